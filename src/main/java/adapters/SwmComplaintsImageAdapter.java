/*
 * Lists complaints with a thumbnail image in a RecyclerView and opens a details screen on tap.
 * onBindViewHolder writes the text lines, then handles the image in one of two ways. If the
 * complaint has an image URL, it starts a Glide load with a progress bar. If not, it clears the
 * image view and shows the placeholder. Holder views are looked up once per inflated row, and the
 * list and Context come from the constructor by reference.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalDetailsActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;
import com.peltalia.mycity.utils.Utilities;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class SwmComplaintsImageAdapter extends RecyclerView.Adapter<SwmComplaintsImageAdapter.ComplaintImageHolder> {

    private List<SWMComplaints> items;;
    private Context context;

    public SwmComplaintsImageAdapter(Context context, List<SWMComplaints> items) {

        this.items = items;
        this.context = context;
    }

    @Override
    public ComplaintImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.swmComplaintImageItem, viewGroup, false);
        ComplaintImageHolder holder = new ComplaintImageHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ComplaintImageHolder viewHolder, final int position) {
        final SWMComplaints complaint = items.get(position);


        viewHolder.complaintIdView.setText("Complaint Id : " + complaint.getComplaintId());
        viewHolder.categoryView.setText("Category : " + complaint.getCategoryName());
        viewHolder.complaintNameView.setText("Complaint Name : " + complaint.getComplaint());

        String postedTime = Utilities.getRelativeTimeSpan(context, complaint.getComplaintDate());
        viewHolder.dateView.setText("Posted : " + postedTime);

        // TextUtils.isEmpty treats null and the empty string alike as having no image.
        if(!TextUtils.isEmpty(complaint.getImgUrl())) {
            // The progress bar stays visible until the image has loaded or failed
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            String imageUrl = complaint.getImgUrl();
            // Loading into the same ImageView replaces any earlier Glide request on it, so a
            // recycled row does not receive the previous complaint's image.
            RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            int placeholder = DrawableIds.imagePlaceholder;

            // The same placeholder drawable is used while loading and on error.
            request
                    .apply(requestOptions.placeholder(placeholder).error(placeholder).dontAnimate().centerCrop().dontTransform())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning true tells Glide the listener has handled the result, so
                            // Glide does not set the target itself. That is why the drawable is
                            // set here by hand before the progress bar is hidden.
                            viewHolder.imageView.setImageDrawable(resource);
                            viewHolder.progressBar.setVisibility(View.GONE);
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure only the progress bar is hidden, and returning true marks
                            // the failure as handled by the listener.
                            viewHolder.progressBar.setVisibility(View.GONE);
                            return true;
                        }
                    })
                    .into(viewHolder.imageView);
        } else {
            // With no URL, clearing first cancels any load still pending for this recycled view,
            // so it cannot overwrite the placeholder set next. The progress bar is hidden here
            // because no load will finish to hide it.
            Glide.with(context).clear(viewHolder.imageView);
            viewHolder.imageView.setImageResource(DrawableIds.imagePlaceholder);
            viewHolder.progressBar.setVisibility(View.GONE);
        }

        // The listener is set on every bind so a tap always opens the complaint currently bound.
        // The complaint goes in as an extra, which needs SWMComplaints to be Serializable or
        // Parcelable, along with the title Complaint.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailsIntent = new Intent(context, SWMComplaintsImphalDetailsActivity.class);
                detailsIntent.putExtra("complaint_details", complaint);
                detailsIntent.putExtra("title", "Complaint");
                context.startActivity(detailsIntent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ComplaintImageHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView complaintIdView, categoryView, complaintNameView, dateView;
        ImageView imageView;
        ProgressBar progressBar;

        /**
         * The four text views, the image and the progress bar are found once per inflated row.
         */
        public ComplaintImageHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            complaintIdView = (TextView) itemView.findViewById(ViewIds.complaintNumberText);
            categoryView = (TextView) itemView.findViewById(ViewIds.complaintCategoryText);
            complaintNameView = (TextView) itemView.findViewById(ViewIds.complaintNameText);
            dateView = (TextView) itemView.findViewById(ViewIds.postedText);
            imageView = (ImageView) itemView.findViewById(ViewIds.complaintImage);
            progressBar = (ProgressBar) itemView.findViewById(ViewIds.imageProgress);

        }
    }
}
