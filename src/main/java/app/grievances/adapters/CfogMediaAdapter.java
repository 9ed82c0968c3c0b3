/*
 * Shows one tile per ListItem, each sized to a fifth of the screen width. onCreateViewHolder
 * inflates the push-media tile layout. onBindViewHolder sizes the container, calls bindMedia to
 * choose the picture and icons from the item's checked flag and its code (audio, image or video),
 * and calls setRemoveListener to wire the remove button to a confirmation dialog. The hosting
 * activity's removeMedia does the actual removal, and this adapter never notifies itself of the
 * change. The context must be an Activity, because each bind casts it to read display metrics.
 */
package app.grievances.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.DialogHelper2;
import app.ui.dialog.ListItem;
import app.ui.dialog.PositionCallback;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.groupchat.utils.ImageUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CfogMediaAdapter extends RecyclerView.Adapter<CfogMediaAdapter.CfogMediaViewHolder> {
    /**
     * Read by position and never changed here, so the size and order of the list belong to whoever
     * passed it in.
     */
    private List<ListItem> items;
    private Context context;
    private LayoutInflater inflater;

    public CfogMediaAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the views of one tile. They are looked up once in each inflated item_push_media view
     * and then reused across binds.
     */
    public class CfogMediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView mediaImage, removeButton, playIcon;
        private RelativeLayout container;
        private ProgressBar progressBar;

        public CfogMediaViewHolder(View view) {
            super(view);
            removeButton = view.findViewById(ViewIds.remove_button);
            mediaImage = view.findViewById(ViewIds.media_image);
            playIcon = view.findViewById(ViewIds.play_icon);
            container = view.findViewById(ViewIds.media_container);

            progressBar = view.findViewById(ViewIds.media_progress);
        }
    }

    /**
     * Each bind replaces the click listener, so the position captured here is the one from this
     * holder's latest bind. A tap opens a yes/no dialog through DialogHelper2, and the
     * PositionCallback carries that position to onYes.
     */
    private void setRemoveListener(final int position, final CfogMediaViewHolder viewHolder) {
        viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DialogHelper2.showAlertDialog(context, context.getString(StringIds.remove_media_title), context.getString(StringIds.remove_media_message), new PositionCallback(position) {
                    @Override
                    public void onYes(int position) {
                        try {
                            // The hosting activity's type decides which removeMedia is called. Any
                            // other context removes nothing, and an exception thrown by removal is
                            // only printed.
                            if(context instanceof PushEventActivity){
                                ((PushEventActivity) context).removeMedia(position);
                            }else if(context instanceof CFOGPushEventActivity){
                                ((CFOGPushEventActivity)context).removeMedia(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onYes(int id, String data) {
                        // The two-argument variant treats id as the position and casts straight to
                        // PushEventActivity. A ClassCastException from another host lands in the
                        // catch and is printed.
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

    /**
     * Checked items show the remove button and a picture held in memory. Unchecked items have no
     * remove button and show a remote or stock picture. Codes are compared case-insensitively, so
     * "Image" and "IMAGE" both take the image branch.
     */
    private void bindMedia(final int pos, final CfogMediaViewHolder holder) {
        ListItem item = getItem(pos);
        // Clears any listener left on this recycled holder by an earlier bind. Only the unchecked
        // video case sets a new one.
        holder.mediaImage.setOnClickListener(null);
        if (item.isChecked()) {
            // Locally picked media shows its own thumbnail
            holder.progressBar.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.VISIBLE);
            // Audio and image fall through to the line that hides the play icon. Video returns
            // early so its play icon stays visible. Any other code returns without touching the
            // picture or the play icon.
            if (item.getCode().equalsIgnoreCase("audio"))
                holder.mediaImage.setImageResource(DrawableIds.audio_selected);
            else if (item.getCode().equalsIgnoreCase("image")) {
                holder.mediaImage.setImageBitmap(item.getIcon());
            } else if (item.getCode().equalsIgnoreCase("video")) {
                holder.mediaImage.setImageBitmap(item.getIcon());
                holder.playIcon.setVisibility(View.VISIBLE);
                return;
            } else {
                return;
            }
            holder.playIcon.setVisibility(View.GONE);
        } else {
            // Both are reset because the holder may still show a checked item's remove button or
            // an earlier video's play icon.
            holder.removeButton.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);
            if (item.getCode().equalsIgnoreCase("audio")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(DrawableIds.audio_unselected);
            } else if (item.getCode().equalsIgnoreCase("image")) {
                holder.progressBar.setVisibility(View.GONE);
                // getSummary carries the media path. If the path contains no "http" substring
                // anywhere, it is treated as relative and prefixed with the content-service base
                // from BuildConfig.serverUrl. For example, "/files/a.jpg" becomes that base
                // followed by "/files/a.jpg". A full URL, or null, is passed on unchanged.
                String imageUrl = item.getSummary();

                // Relative paths are served from the content service
                if (imageUrl != null && !imageUrl.contains("http"))
                    imageUrl = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://portal.example/afs/1.0.0") + imageUrl;

                RequestBuilder<Drawable> thumbnail = Glide.with(this.context).load(imageUrl);
                // The same placeholder is shown while loading and on error, with no fade.
                // dontTransform is then applied to these options, which clears their
                // transformations, the centerCrop just set included.
                BaseRequestOptions<RequestOptions> options = new RequestOptions().error(DrawableIds.image_placeholder).placeholder(DrawableIds.image_placeholder).centerCrop().dontAnimate();
                thumbnail.apply(options.dontTransform()).into(holder.mediaImage);
            } else if (item.getCode().equalsIgnoreCase("video")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(MipmapRes.ic_video);
                holder.playIcon.setVisibility(View.VISIBLE);
                // The resolved URL is stored as the play icon's tag, so the click listener below
                // reads whatever URL the holder was last bound to.
                String imageUrl = item.getSummary();
                if (imageUrl != null && !imageUrl.contains("http"))
                    imageUrl = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://portal.example/afs/1.0.0") + imageUrl;
                holder.playIcon.setTag(imageUrl);
                // The stock video icon set above is what shows until ImageDownloader, which also
                // receives the progress bar, changes the tile image.
                new ImageUtils.ImageDownloader(holder.mediaImage, holder.progressBar).execute(imageUrl);
                holder.mediaImage.setOnClickListener(new View.OnClickListener() {
                    // The tap opens the tagged URL through BaseActivity.navigateTOBrowser, so this
                    // needs the context to be a BaseActivity.
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity) context).navigateTOBrowser(holder.playIcon.getTag().toString());
                    }
                });
            } else {
                // An unknown code gets the generic placeholder with no icons.
                holder.progressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(DrawableIds.image_placeholder);
            }
        }


    }

    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(CfogMediaViewHolder holder, int pos) {
        // Tile width is a fifth of the screen width in pixels. The container is 10 px narrower
        // than it is tall and has a 10 px right margin. On a 1080 px wide screen, width is 216,
        // giving a 206 by 216 container.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = (displaymetrics.widthPixels / 5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - 10, width);
        params.setMargins(0, 0, 10, 0);
        holder.container.setLayoutParams(params);

        // The tag records the bound position. The removal itself uses the position captured by
        // setRemoveListener.
        holder.removeButton.setTag(pos);
        bindMedia(pos, holder);
        setRemoveListener(pos, holder);

    }

    /**
     * Every item uses the same layout, so viewType is ignored.
     */
    @Override
    public CfogMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(LayoutIds.item_push_media, parent, false);

        return new CfogMediaViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids equal positions, so an item's id changes when an earlier item is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
