/*
 * Shows attachments as square tiles in a RecyclerView, sized to about a quarter of the screen
 * width. Local items (isLocal) show their bitmap, a play badge for video, and a cancel button,
 * while remote items show a Glide-loaded image or a placeholder chosen by media type and no cancel
 * button. Tapping cancel asks for confirmation and then calls removeMedia on the host
 * CreateMomentPassGurugramComplaintActivity with the tile's position and the current mType. The
 * context must therefore be an Activity for the screen-size lookup, and that activity class for
 * removal.
 */
package com.peltalia.mycity.gurugramcomplaints.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateMomentPassGurugramComplaintActivity;
import app.ui.dialog.PositionCallback;
import app.ui.dialog.DialogHelper2;
import com.peltalia.mycity.gurugramcomplaints.sao.MediaData;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;

public class MovementIssueRecyclerMediaAdapter extends RecyclerView.Adapter<MovementIssueRecyclerMediaAdapter.ViewHolder> {

    private Context context;
    private List<MediaData> mediaDataList;
    private LayoutInflater inflater;

    /**
     * Passed back unchanged to removeMedia when a delete is confirmed; it stays 1 until setType is
     * called.
     */
    private int mType = 1;

    public MovementIssueRecyclerMediaAdapter(Context context, List<MediaData> gridDatas) {
        this.context = context;
        this.mediaDataList = gridDatas;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * mType is read only when a delete is confirmed, not at bind time, so a change also applies to
     * tiles that are already shown.
     */
    public void setType(int mType){
        this.mType = mType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView cancleImage;
        private ImageView mediaImage;
        private ImageView videoPlayImg;
        private RelativeLayout mediaLayout;
        private ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            cancleImage = (ImageView) itemView.findViewById(R.id.close_image);
            mediaImage = (ImageView) itemView.findViewById(R.id.image_attach);
            videoPlayImg = (ImageView) itemView.findViewById(R.id.videoplay);
            mediaLayout = (RelativeLayout) itemView.findViewById(R.id.media_layout);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.image_progress);
        }
    }

    public MediaData getItem(int position) {
        return mediaDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mediaDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when earlier items are removed.
        return position;
    }

    @Override
    public MovementIssueRecyclerMediaAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View v = inflater.inflate(R.layout.media_grid_item2, viewGroup, false);
        return new MovementIssueRecyclerMediaAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MovementIssueRecyclerMediaAdapter.ViewHolder holder, final int pos) {

        // Recomputed on every bind from the activity's display; a 1080-pixel-wide screen gives
        // square tiles of 1080 / 4 - 10 = 260 pixels, plus a 10-pixel right margin.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.widthPixels / 4 - 10, width = displayMetrics.widthPixels / 4 - 10;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // Margins (left, top, right, bottom)
        layoutParams.setMargins(0, 0, 10, 0);
        holder.mediaLayout.setLayoutParams(layoutParams);
        // The tag holds the bound position, but the click handler uses the position captured in
        // handleDeleteAttachment.
        holder.cancleImage.setTag(pos);

        prepareCellType(pos, holder);

        // The listener is set again on every bind, so a recycled tile deletes its current position
        // and not the one it had before.
        handleDeleteAttachment(pos, holder);

    }

    private void prepareCellType(int ps, ViewHolder holder) {
        MediaData mediaData = getItem(ps);
        // Local items carry an in-memory bitmap and remote items only a URL, so the two take
        // separate branches; the progress bar is hidden in both.
        if (mediaData.isLocal()) {
            holder.mProgressBar.setVisibility(View.GONE);
            holder.cancleImage.setVisibility(View.VISIBLE);
            // Type strings are compared ignoring case. A video shows the item's bitmap with a play
            // badge, and every other type hides the badge.
            if (!mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE")) {
                holder.videoPlayImg.setVisibility(View.GONE);
            } else {
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();

                int scaleFactor = 1;

                bmOptions.inSampleSize = scaleFactor;
                holder.mediaImage.setImageBitmap(mediaData.getBitmap());
                holder.videoPlayImg.setVisibility(View.VISIBLE);
            }

            // Local audio gets a fixed icon and a local image gets its bitmap. A local type that
            // matches none of these checks keeps whatever image the recycled view had.
            if (mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")) {
                holder.mediaImage.setImageResource(R.mipmap.attach_audio);
            }
            if (mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")) {
                holder.mediaImage.setImageBitmap(mediaData.getBitmap());
            }
        } else {
            // Remote items cannot be deleted from this list, so the cancel button and the play
            // badge are hidden.
            holder.cancleImage.setVisibility(View.GONE);
            holder.videoPlayImg.setVisibility(View.GONE);

            if (mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(R.mipmap.audio_placeholder_gridview);
            }
            if (mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")) {
                holder.mProgressBar.setVisibility(View.GONE);
                // Only remote images are fetched over the network, with the same placeholder shown
                // while loading and on error.
                Glide.with(context).load(mediaData.getFileUrl()).apply(new RequestOptions().error(R.mipmap.complaints_placeholder_gridview).placeholder(R.mipmap.complaints_placeholder_gridview).centerCrop().dontAnimate().dontTransform()).into(holder.mediaImage);
            }
            if (mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE")) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(R.mipmap.video_placeholder_gridview);
            }
            // Any remote type not matched above falls back to the generic placeholder, so every
            // remote tile ends up with some image.
            if (!(mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")
                    || mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")
                    || mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE"))) {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(R.mipmap.complaints_placeholder_gridview);

            }

        }
    }

    /**
     * The position is captured at bind time and handed to PositionCallback, and each onYes
     * overload removes the item at the position it receives.
     */
    private void handleDeleteAttachment(final int position, final ViewHolder holder) {

        holder.cancleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper2.showAlertDialog(context,
                        context.getString(R.string.delete_attachment),
                        context.getString(R.string.delete_attachment_msg), new PositionCallback(position) {
                            @Override
                            public void onYes(int pos, String message) {
                                // If the host is not CreateMomentPassGurugramComplaintActivity,
                                // the cast throws; the exception is only logged and nothing is
                                // removed.
                                try {
                                    ((CreateMomentPassGurugramComplaintActivity) context).removeMedia(pos, mType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onYes(int pos) {
                                try {
                                    ((CreateMomentPassGurugramComplaintActivity) context).removeMedia(pos, mType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
    }


}
