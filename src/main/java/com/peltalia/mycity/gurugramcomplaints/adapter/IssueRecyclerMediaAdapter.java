/*
 * Shows attachments in a grid of square cells whose look depends on where each one lives and what
 * kind of media it is. Local items show their in-memory bitmap (or an audio icon) plus a delete
 * button, while remote items load images through Glide or show fixed placeholders. On every bind,
 * onBindViewHolder sizes the cell from the screen width, then prepareCellType sets its content and
 * handleDeleteAttachment wires the delete button. Deleting is handed back to the hosting
 * complaint-creation screen through its removeMedia method.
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
import com.peltalia.mycity.gurugramcomplaints.activity.CreateGurugramComplaintActivity;
import app.ui.dialog.PositionCallback;
import app.ui.dialog.DialogHelper2;
import com.peltalia.mycity.gurugramcomplaints.sao.MediaData;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The context must be an Activity for the window metrics and a CreateGurugramComplaintActivity for
 * deletes to reach removeMedia.
 */
public class IssueRecyclerMediaAdapter extends RecyclerView.Adapter<IssueRecyclerMediaAdapter.ViewHolder>{

    private List<MediaData> mediaDataList;
    private Context context;
    private LayoutInflater inflater;


    public IssueRecyclerMediaAdapter(Context context, List<MediaData> mediaDataList) {
        this.context = context;
        this.mediaDataList = mediaDataList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A new listener replaces the old one on each bind, so the captured index always matches the
     * position this holder was last bound to.
     */
    private void handleDeleteAttachment(final int i, ViewHolder vh){
        vh.cancleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is built with the bound index, and both onYes forms ask the host
                // screen to remove that position.
                DialogHelper2.showAlertDialog(context,  context.getString(R.string.delete_attachment),  context.getString(R.string.delete_attachment_msg), new PositionCallback(i) {

                    @Override
                    public void onYes(int position) {
                        // If the context is not the complaint-creation screen, the cast throws and
                        // the error is only logged, so nothing is removed.
                        try{
                            ((CreateGurugramComplaintActivity)context).removeMedia(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onYes(int position, String populateValue) {
                        try{
                            ((CreateGurugramComplaintActivity)context).removeMedia(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

            }
        });

    }

    private void prepareCellType(int position, ViewHolder vh) {
        MediaData mediaData = getItem(position);
        // Local items are still being attached, so they get the delete button and never show a
        // loading spinner.
        if (mediaData.isLocal()) {
            vh.mProgressBar.setVisibility(View.GONE);
            vh.cancleImage.setVisibility(View.VISIBLE);
            // Type strings are compared case-insensitively and must match the exact spellings used
            // here, including "VEDIO_TYPE".
            if (mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE")) {
                BitmapFactory.Options opti = new BitmapFactory.Options();
                opti.inSampleSize = 1;
                vh.mediaImage.setImageBitmap(mediaData.getBitmap());
                vh.videoPlayImg.setVisibility(View.VISIBLE);
            } else {
                vh.videoPlayImg.setVisibility(View.GONE);
            }

            // Audio has no bitmap to show, so a fixed icon stands in; a local item of any other
            // unknown type keeps whatever image the reused cell last showed.
            if (mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")) {
                vh.mediaImage.setImageResource(R.mipmap.attach_audio);
            }

            if (mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")) {
                vh.mediaImage.setImageBitmap(mediaData.getBitmap());
            }

        } else {
            // Remote items cannot be deleted here and never show the play overlay, even for video.
            vh.cancleImage.setVisibility(View.GONE);
            vh.videoPlayImg.setVisibility(View.GONE);
            if (mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")) {
                vh.mProgressBar.setVisibility(View.GONE);
                vh.mediaImage.setImageResource(R.mipmap.audio_placeholder_gridview);
            } else if (mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")) {
                vh.mProgressBar.setVisibility(View.GONE);

                // Only remote images are fetched; the placeholder shows while loading and also
                // stays if the URL fails.
                Glide.with(context)
                        .load(mediaData.getFileUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.complaints_placeholder_gridview)
                                .error(R.mipmap.complaints_placeholder_gridview)
                                .dontAnimate()
                                .centerCrop()
                                .dontTransform())
                        .into(vh.mediaImage);
            } else if (mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE")) {
                vh.mProgressBar.setVisibility(View.GONE);
                vh.mediaImage.setImageResource(R.mipmap.video_placeholder_gridview);
            }
            else{
                vh.mProgressBar.setVisibility(View.GONE);
                vh.mediaImage.setImageResource(R.mipmap.complaints_placeholder_gridview);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mediaDataList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public MediaData getItem(int i) {
        return mediaDataList.get(i);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        // Reads the real display width on every bind so cells fit four per row.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A quarter of the width minus the 10 px right margin; on a 1080 px screen each cell is
        // 260 px square and takes 270 px with its margin, so four fill the row exactly.
        int width = (metrics.widthPixels)/4-10;
        RelativeLayout.LayoutParams parms=new RelativeLayout.LayoutParams(width, width);
        parms.setMargins(0,0,10,0);
        holder.mediaLayout.setLayoutParams(parms);

        // Tags the delete button with its position so other code reading the tag sees the current
        // index.
        holder.cancleImage.setTag(i);
        prepareCellType(i, holder);
        handleDeleteAttachment(i, holder);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.media_grid_item2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * Views are cached once per inflated row; media_layout must be a RelativeLayout because its
     * params are replaced with RelativeLayout.LayoutParams.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView cancleImage,mediaImage, videoPlayImg;
        private RelativeLayout mediaLayout;
        private ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            cancleImage = itemView.findViewById(R.id.close_image);
            mediaImage = itemView.findViewById(R.id.image_attach);
            videoPlayImg = itemView.findViewById(R.id.videoplay);
            mediaLayout = itemView.findViewById(R.id.media_layout);
            mProgressBar = itemView.findViewById(R.id.image_progress);

        }
    }
}
