/*
 * Lists complaint summaries in a RecyclerView and opens a details screen when a row is tapped.
 * onCreateViewHolder inflates the row, and ComplaintHolder keeps the root view and four text
 * views. onBindViewHolder fills them with fixed English labels and a relative posted time. It then
 * installs a click listener that hands the bound complaint to the details activity.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintDetailsActivity;
import com.peltalia.mycity.utils.Utilities;

import complaints.ComplaintDetails2;

import java.util.List;

public class SwmComplaintListAdapter extends RecyclerView.Adapter<SwmComplaintListAdapter.ComplaintHolder> {

    /**
     * This is kept by reference from the constructor, and both binding and getItemCount read it
     * directly, so it must not be null.
     */
    private List<ComplaintDetails2> items;;
    private Context context;


    public SwmComplaintListAdapter(Context context, List<ComplaintDetails2> items) {

        this.items = items;
        this.context = context;
    }

    @Override
    public ComplaintHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.swmComplaintItem, viewGroup, false);
        ComplaintHolder holder = new ComplaintHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ComplaintHolder viewHolder, final int position) {
        final ComplaintDetails2 complaint = items.get(position);

        viewHolder.complaintIdView.setText("Complaint No : " + complaint.getComplaintNo());
        viewHolder.complaintTypeView.setText("Complaint Type : " + complaint.getComplaintType());
        viewHolder.consumerNameView.setText("Consumer Name : " + complaint.getConsumerName());

        // The posted line uses Utilities.getRelativeTimeSpan on the complaint date instead of the
        // raw date value.
        String postedTime = Utilities.getRelativeTimeSpan(context, complaint.getComplaintDate());
        viewHolder.postedView.setText("Posted : " + postedTime);

        // The listener is replaced on every bind, so a recycled row always opens the complaint it
        // currently shows, captured through the final local.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detailsIntent = new Intent(context, SWMComplaintDetailsActivity.class);
                // Passing an object through putExtra compiles only if ComplaintDetails2 is
                // Serializable or Parcelable. It travels under the complaint_details key together
                // with a fixed title.
                detailsIntent.putExtra("complaint_details", complaint);
                detailsIntent.putExtra("title", "SWM Complaints");
                context.startActivity(detailsIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
            return items.size();
    }



    public class ComplaintHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView complaintIdView, complaintTypeView, consumerNameView, postedView;


        public ComplaintHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            complaintIdView = (TextView) itemView.findViewById(ViewIds.complaintNumberText);
            complaintTypeView = (TextView) itemView.findViewById(ViewIds.complaintCategoryText);
            consumerNameView = (TextView) itemView.findViewById(ViewIds.complaintNameText);
            postedView = (TextView) itemView.findViewById(ViewIds.postedText);

        }
    }
}
