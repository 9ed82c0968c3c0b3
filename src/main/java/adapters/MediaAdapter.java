/*
 * Shows a list of media entries as square tiles, each a quarter of the screen width. Each entry's
 * code decides how its tile is drawn. A checked entry already carries its own bitmap. Any other
 * entry is loaded from a server path held in its summary, with the server address prefixed when
 * the path is relative: Glide loads images, and a downloader fetches video thumbnails. Tapping a
 * remote video opens its address in the browser. Tapping the thumbnail asks for confirmation
 * before the hosting SWMCreateComplaintActivity removes the entry. The context must be an Activity
 * for the screen metrics and a BaseActivity for the browser call.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.ui.dialog.DialogHelper2;
import app.ui.dialog.ListItem;
import app.ui.dialog.PositionCallback;

import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.groupchat.utils.ImageUtils;
import com.peltalia.mycity.utils.BuildConfig;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ListItem> mediaItems;


    public MediaAdapter(Context context, List<ListItem> mediaItems) {
        this.context = context;
        this.mediaItems = mediaItems;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * An out-of-range position makes the list throw.
     */
    public ListItem getMedia(int position) {
        return mediaItems.get(position);
    }

    /**
     * The PositionCallback is built with this row's position at bind time, and both onYes
     * overloads pass the id they receive to removeMedia. If the context is not a
     * SWMCreateComplaintActivity, the cast throws; the exception is caught and printed, and
     * nothing is removed.
     */
    private void setDeleteListener(final int position, MediaViewHolder holder) {
        //Ask for confirmation before removing the media item
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper2.showAlertDialog(context, context.getString(StringIds.deleteTitle),
                        context.getString(StringIds.deleteMessage), new PositionCallback(position) {
                            @Override
                            public void onYes(int id) {
                                try {
                                    ((SWMCreateComplaintActivity) context).removeMedia(id);

                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onYes(int id, String modeType) {
                                try {
                                    ((SWMCreateComplaintActivity) context).removeMedia(id);

                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        });
            }
        });
    }

    private void bindMedia(int position, MediaViewHolder holder) {
        final ListItem media = getMedia(position);
        // Clearing the listener first stops a recycled holder from keeping a previous video's
        // browser action; only the remote video branch sets a new one.
        holder.mediaView.setOnClickListener(null);
        //Check if media is video or image and behave accordingly
        if (media.isChecked()) {
            holder.progressBar.setVisibility(View.GONE);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);
            if (media.getCode().equalsIgnoreCase("audio")) {
                holder.mediaView.setImageResource(DrawableIds.audioIcon);

            }
            else if (media.getCode().equalsIgnoreCase("image")) {
                holder.mediaView.setImageBitmap(media.getIcon());


            }
            else {
                // The video case returns early so the play icon it just showed is not hidden
                // below; any other code also returns, leaving the image unchanged.
                if (media.getCode().equalsIgnoreCase("video")) {
                    holder.mediaView.setImageBitmap(media.getIcon());
                    //Shows the play icon over thumbnail view to indicate the contained media is a video
                    holder.playButton.setVisibility(View.VISIBLE);
                }
                return;

            }
            // Reached only for audio and image, where no play icon applies.
            holder.playButton.setVisibility(View.GONE);
        }
        else {

            // An unchecked entry is drawn from its server path, so the thumbnail overlay and play
            // icon are hidden first.
            holder.thumbnail.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
            //Load the thumbnail according to the media type
            if (media.getCode().equalsIgnoreCase("audio")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.mediaView.setImageResource(DrawableIds.audioFallbackIcon);

            }
            else if (media.getCode().equalsIgnoreCase("image")) {
                holder.progressBar.setVisibility(View.GONE);

                //Prefix relative paths with the server address and load the image into the thumbnail
                String url = media.getSummary();
                // A path that does not contain "http" counts as relative and gets the server
                // address in front; a null summary is passed on unchanged.
                if (url != null && !url.contains("http")) {
                    url = BuildConfig.serverUrl("https://dashboard.smartcityimphal.com/afs/1.0.0") + url;
                }

                // The fallback icon is shown while the image loads and again if the load fails.
                BaseRequestOptions<RequestOptions> options = new RequestOptions().placeholder(DrawableIds.imageFallbackIcon)
                        .error(DrawableIds.imageFallbackIcon).dontAnimate().centerCrop().dontTransform();
                Glide.with(context).load(url)
                        .apply(options)
                        .into(holder.mediaView);

                return;

            }
            else if (media.getCode().equalsIgnoreCase("video")) {
                holder.progressBar.setVisibility(View.GONE);
                //Shows the play icon over thumbnail view to indicate the contained media is a video
                holder.mediaView.setImageResource(MipmapRes.videoThumbnail);
                holder.playButton.setVisibility(View.VISIBLE);
                //Prefix relative paths with the server address and download the thumbnail
                String url = media.getSummary();
                if (url != null && !url.contains("http")) {
                    url = BuildConfig.serverUrl("https://dashboard.smartcityimphal.com/afs/1.0.0") + url;
                }

                // The address is kept on the play button's tag, and the click listener reads it at
                // tap time, so a tap opens the entry the holder shows now.
                holder.playButton.setTag(url);

                // The downloader is given both the image view and the progress bar, and execute
                // starts it on the address.
                ImageUtils.ImageDownloader downloader = new ImageUtils.ImageDownloader(holder.mediaView, holder.progressBar);
                downloader.execute(url);

                //Open the video in the browser when tapped
                holder.mediaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity) context).navigateTOBrowser(holder.playButton.getTag().toString());
                    }

                });

                return;


            }
            else {
                holder.progressBar.setVisibility(View.GONE);
                holder.mediaView.setImageResource(DrawableIds.imageFallbackIcon);
            }

        }




    }

    @Override
    public void onBindViewHolder(final MediaViewHolder holder, int position) {

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each tile is a square a quarter of the screen width wide, less its 10 px right margin.
        // On a 1080 px screen that is 270 - 10 = 260 px, and four tiles with their margins fill 4
        // × 270 = 1080 px.
        int heightPixels = metrics.widthPixels / 4 - 10;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(heightPixels, heightPixels);
        params.setMargins(0, 0, 10, 0);
        holder.container.setLayoutParams(params);


        holder.thumbnail.setTag(Integer.valueOf(position));

        bindMedia(position, holder);

        // The delete listener is set on every bind, so the dialog refers to the position this
        // holder shows now.
        setDeleteListener(position, holder);
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(LayoutIds.mediaItemLayout, parent, false);


        MediaViewHolder mediaViewHolder = new MediaViewHolder(convertView);
        return mediaViewHolder;
    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        private ImageView mediaView;
        private ImageView thumbnail;
        private ImageView playButton;
        private RelativeLayout container;
        private ProgressBar progressBar;

        public MediaViewHolder(View itemView) {
            super(itemView);

            //Initialize the views
            thumbnail = (ImageView) itemView.findViewById(ViewIds.viewIdThumbnail);
            mediaView = (ImageView) itemView.findViewById(ViewIds.viewIdMedia);
            playButton = (ImageView) itemView.findViewById(ViewIds.viewIdPlay);
            container = (RelativeLayout) itemView.findViewById(ViewIds.viewIdContainer);
            progressBar = (ProgressBar) itemView.findViewById(ViewIds.viewIdProgress);

        }

    }

}
