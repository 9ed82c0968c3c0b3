/*
 * Shows one comment's media as up to three tiles. The first two tiles, or all three when there are
 * exactly three items, show an audio, image or video picture; otherwise the third tile becomes a
 * "+n" counter for the rest. Tile sizes come from screen metrics read once in the constructor,
 * which is why the context must be an Activity. Tapping any tile starts ImageFullScreenActivity
 * with the whole list, not only the shown tiles, and the tapped position.
 */
package app.grievances.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import comments.ImageItem;
import app.model.task.Attachment;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.peltalia.grievances.activities.ImageFullScreenActivity;
import com.peltalia.mycity.groupchat.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.GridViewHolder> {
    private List<ImageItem> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Screen size in pixels, captured once at construction and reused on every bind.
     */
    int screenWidth, screenHeight;

    public GalleryGridAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;


    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView image, overlay, playIcon;
        private RelativeLayout container;
        private ProgressBar progressBar;
        private TextView countText;

        public GridViewHolder(View view) {
            super(view);
            overlay = view.findViewById(ViewIds.remove_button);
            image = view.findViewById(ViewIds.media_image);
            playIcon = view.findViewById(ViewIds.play_icon);
            container = view.findViewById(ViewIds.media_container);
            progressBar = view.findViewById(ViewIds.media_progress);
            countText = view.findViewById(ViewIds.overflow_count);
        }
    }

    /**
     * The overlay view, found under the remove_button id, gets a listener that does nothing. This
     * makes it clickable, so taps on it are consumed rather than passed to the views beneath.
     */
    private void bindEmptyClick(final int pos, final GridViewHolder holder) {

        holder.overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on the overlay are consumed without action
            }
        });
    }

    private void bindImage(final int pos, final GridViewHolder holder) {
        ImageItem item = getItem(pos);

        // Both are hidden first because holders are recycled. Only the video branch turns the play
        // icon back on.
        holder.overlay.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);


        // Tiles 0 and 1 always show media, and tile 2 does only when the list has exactly three
        // items. With five items, getItemCount returns 3: tiles 0 and 1 show media and tile 2
        // shows "+3", standing for items 2 to 4.
        if (pos < 2 || (pos == 2 && this.items.size() == 3)) {

            // Hides a counter left on a recycled holder by an earlier overflow tile.
            holder.countText.setVisibility(View.GONE);
            if (item.getType().equalsIgnoreCase("audio")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.image.setImageResource(MipmapRes.ic_audio);
            } else if (item.getType().equalsIgnoreCase("image")) {
                // If the URL contains no "http" substring anywhere, it is prefixed with the
                // content-service base from BuildConfig.serverUrl. A full URL, or null, is passed
                // on unchanged.
                String imageUrl = item.getUrl();
                // Relative paths are served from the content service
                if (imageUrl != null && !imageUrl.contains("http"))
                    imageUrl = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://portal.example/afs/1.0.0") + imageUrl;

                // Unlike the other branches, this one leaves the progress bar as it is and hands
                // it to ImageUtils.updateImage together with the tile image.
                new ImageUtils().updateImage(context, imageUrl, "images", holder.image, holder.progressBar);

            } else if (item.getType().equalsIgnoreCase("video")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.image.setImageResource(MipmapRes.ic_placeholder);
                String imageUrl = item.getUrl();
                if (imageUrl != null && !imageUrl.contains("http"))
                    imageUrl = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://portal.example/afs/1.0.0") + imageUrl;

                // The placeholder set above shows until ImageDownloader, which also receives the
                // progress bar, changes the tile image.
                new ImageUtils.ImageDownloader(holder.image, holder.progressBar).execute(imageUrl);

                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setTag(imageUrl);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
        } else {
            // The last tile shows how many more items there are
            holder.image.setImageDrawable(context.getDrawable(DrawableIds.more_media_background));
            holder.countText.setVisibility(View.VISIBLE);
            // size - 2 counts the items from position 2 onward, the counter tile's own slot
            // included. With four items it shows "+2".
            holder.countText.setText("+" + (this.items.size() - 2));
            holder.progressBar.setVisibility(View.GONE);
        }

        // Set on every tile, the counter tile included, which opens at position 2. The list is
        // rebuilt on each tap as new Attachment objects carrying only type and the raw URL,
        // without the server prefix applied above.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<Attachment> answers = new ArrayList<>();
                for (int index = 0; index < items.size(); index++) {
                    Attachment grievanceMedia = new Attachment();
                    grievanceMedia.setType(items.get(index).getType());
                    grievanceMedia.setUrl(items.get(index).getUrl());

                    answers.add(grievanceMedia);
                }
                Intent i = new Intent(context, ImageFullScreenActivity.class);
                // REORDER_TO_FRONT brings an existing ImageFullScreenActivity instance forward
                // instead of stacking a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("ISSUE_NAME", context.getString(StringIds.comment_media_issue_name));
                i.putExtra("images", answers);
                i.putExtra("SELECTED_POSITION", pos);
                i.putExtra("show_other", true);

                context.startActivity(i);

            }
        });
    }

    public ImageItem getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int pos) {

        // Tiles are square, a sixth of the screen width less 10 px, with a 10 px right margin. The
        // progress bar is a seventh of the width less 10 px. On a 1080 px screen this gives 170 by
        // 170 tiles, and since 1080 / 7 truncates to 154, a 144 by 144 progress bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((screenWidth / 6) - 10, (screenWidth / 6) - 10);
        params.setMargins(0, 0, 10, 0);

        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((screenWidth / 7) - 10, (screenWidth / 7) - 10);

        holder.container.setLayoutParams(params);
        holder.progressBar.setLayoutParams(progressParams);

        holder.overlay.setTag(pos);
        bindImage(pos, holder);
        // Runs after bindImage and reattaches the overlay's empty listener on every bind.
        bindEmptyClick(pos, holder);
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflater.inflate(LayoutIds.item_gallery_media, parent, false);

        return new GridViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // At most three tiles are shown
        if (this.items.size() < 3)
            return this.items.size();
        else {
            return 3;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
