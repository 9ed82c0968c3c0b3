/*
 * Shows up to three Attachment tiles using the same overflow scheme as the comment gallery. The
 * first two tiles, or all three when there are exactly three items, show media; otherwise the
 * third tile becomes a "+n" counter. Each bind sizes the tile from the screen width, fills it
 * through bindMedia and attaches the remove listener. A tap opens ImageFullScreenActivity with the
 * whole attachment list and the tapped position, and a confirmed removal goes to
 * PushEventActivity.removeMedia. The context must be an Activity for the metrics lookup.
 */
package app.grievances.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.DialogHelper2;
import app.ui.dialog.PositionCallback;
import app.model.task.Attachment;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.peltalia.grievances.activities.ImageFullScreenActivity;
import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.mycity.groupchat.utils.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.List;

public class PushMediaAdapter extends RecyclerView.Adapter<PushMediaAdapter.MediaViewHolder> {
    /**
     * The whole list is put into the intent after a cast to Serializable. Its implementation must
     * therefore be Serializable, such as an ArrayList, or a tap throws ClassCastException.
     */
    private List<Attachment> items;
    private Context context;
    private LayoutInflater inflater;

    public PushMediaAdapter(Context context, List<Attachment> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView mediaImage, removeButton, playIcon;
        private RelativeLayout container;
        private ProgressBar progressBar;
        private TextView overflowCount;

        public MediaViewHolder(View view) {
            super(view);
            removeButton = view.findViewById(ViewIds.remove_button);
            mediaImage = view.findViewById(ViewIds.media_image);
            playIcon = view.findViewById(ViewIds.play_icon);
            container = view.findViewById(ViewIds.media_container);
            progressBar = view.findViewById(ViewIds.media_progress);
            overflowCount = view.findViewById(ViewIds.overflow_count);
        }
    }

    /**
     * Each bind replaces the listener, so the captured position is this holder's latest. Both
     * onYes variants cast the context to PushEventActivity. Any exception, including a
     * ClassCastException from another host, is printed and swallowed.
     */
    private void setRemoveListener(final int position, final MediaViewHolder viewHolder) {
        viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogHelper2.showAlertDialog(context, context.getString(StringIds.remove_media_title), context.getString(StringIds.remove_media_message), new PositionCallback(position) {
                    @Override
                    public void onYes(int position) {
                        try {
                            ((PushEventActivity) context).removeMedia(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onYes(int id, String data) {
                        try {
                            ((PushEventActivity) context).removeMedia(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void bindMedia(final int position, final MediaViewHolder holder) {
        Attachment attachment = getItem(position);

        // Both are reset because holders are recycled. Only the video branch turns the play icon
        // back on, and the remove button stays hidden on every tile bound here.
        holder.removeButton.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
        // With three items, all three tiles show media. With four or more, tile 2 becomes the
        // counter.
        if (position < 2 || (position == 2 && this.items.size() == 3)) {

            // Audio is ruled out before image and video are checked. Audio and any unknown type
            // both end with the stock placeholder.
            if (!attachment.getType().equalsIgnoreCase("audio")) {
                if (attachment.getType().equalsIgnoreCase("image")) {
                    holder.progressBar.setVisibility(View.GONE);
                    // If the URL contains no "http" substring anywhere, it is prefixed with the
                    // content-service base from BuildConfig.serverUrl. For example, "/files/a.jpg"
                    // becomes that base followed by "/files/a.jpg". Null is passed to Glide
                    // unchanged.
                    String imageUrl = attachment.getUrl();
                    // Relative paths are served from the content service
                    if (imageUrl != null && !imageUrl.contains("http"))
                        imageUrl = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://portal.example/afs/1.0.0") + imageUrl;
                    RequestBuilder<Drawable> thumbnail = Glide.with(this.context).load(imageUrl);
                    // The same placeholder is shown while loading and on error. dontTransform is
                    // then applied to these options, which clears their transformations,
                    // centerCrop included.
                    BaseRequestOptions<RequestOptions> options = new RequestOptions().error(MipmapRes.ic_placeholder).placeholder(MipmapRes.ic_placeholder).centerCrop().dontAnimate();
                    thumbnail.apply(options.dontTransform()).into(holder.mediaImage);
                } else if (attachment.getType().equalsIgnoreCase("video")) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mediaImage.setImageResource(MipmapRes.ic_placeholder);
                    holder.playIcon.setVisibility(View.VISIBLE);
                    String imageUrl = attachment.getUrl();
                    if (imageUrl != null && !imageUrl.contains("http"))
                        imageUrl = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://portal.example/afs/1.0.0") + imageUrl;
                    // The resolved URL is kept as the play icon's tag.
                    holder.playIcon.setTag(imageUrl);
                    // The placeholder set above shows until ImageDownloader, which also receives
                    // the progress bar, changes the tile image.
                    new ImageUtils.ImageDownloader(holder.mediaImage, holder.progressBar).execute(imageUrl);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mediaImage.setImageResource(MipmapRes.ic_placeholder);
                }
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(MipmapRes.ic_placeholder);
            }

        } else {
            // The last tile shows how many more items there are
            holder.mediaImage.setImageDrawable(context.getResources().getDrawable(DrawableIds.more_media_background));
            holder.overflowCount.setVisibility(View.VISIBLE);
            // size - 2 counts the items from position 2 onward. With six items, tile 2 shows "+4".
            holder.overflowCount.setText("+" + (this.items.size() - 2));
            holder.progressBar.setVisibility(View.GONE);
        }

        // Every tile opens the list at its own position, so the counter tile opens at 2. The
        // attachments are sent as they are, with their URLs unprefixed.
        holder.mediaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, ImageFullScreenActivity.class);
                i.putExtra("ISSUE_NAME", context.getString(StringIds.push_media_issue_name));
                i.putExtra("images", (Serializable) items);
                i.putExtra("SELECTED_POSITION", position);
                context.startActivity(i);

            }
        });
    }

    public Attachment getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, final int position) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The width is truncated to an int, giving roughly three tiles per screen width. On a 1080
        // px screen, 1080 / 3.25 is about 332.3, so the container is 332 by 332 with a 10 px right
        // margin.
        int width = (int) (displaymetrics.widthPixels / 3.25);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.setMargins(0, 0, 10, 0);
        holder.container.setLayoutParams(params);

        // The tag records the bound position. The dialog uses the position captured by
        // setRemoveListener.
        holder.removeButton.setTag(position);
        bindMedia(position, holder);
        setRemoveListener(position, holder);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(LayoutIds.item_push_media, parent, false);

        return new MediaViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // At most three tiles are shown
        if (this.items.size() < 3) {
            return this.items.size();
        } else {
            return 3;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
