/*
 * Pages through a list of Attachment media, one inflated page per item, loading each image with
 * Glide. instantiateItem builds a page, turns a relative URL into a full one using the server base
 * from BuildConfig, and then sets up the page by type. An image becomes zoomable; a video shows a
 * play icon and, on click, opens its URL through the hosting BaseActivity. Each page's root view
 * is returned as its key object, which isViewFromObject compares by identity and destroyItem
 * removes. With a null list the pager still shows a single placeholder page.
 */
package app.grievances.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.model.task.Attachment;

import com.peltalia.mycity.commonresources.activities.BaseActivity;

import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.peltalia.mycity.utils.BuildConfig;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    private List<Attachment> items;
    private String urlPrefix;

    /**
     * The context must be a BaseActivity whenever a video page can be clicked, because that click
     * casts it.
     */
    public ImagePagerAdapter(Context context, String urlPrefix, List<Attachment> items) {
        this.context = context;
        this.items = items;
        this.urlPrefix = urlPrefix;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list still reports one page, so the pager draws the placeholder branch of
        // instantiateItem once.
        if (items != null) {
            return items.size();
        } else {
            return 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires every page object to be a RelativeLayout. instantiateItem returns the
        // inflated root, so the item layout's root must be a RelativeLayout.
        return view == (RelativeLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(LayoutIds.IMAGE_PAGER_ITEM, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(ViewIds.IMAGE_VIEW);
        ImageView playIcon = (ImageView) itemView.findViewById(ViewIds.PLAY_ICON);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(ViewIds.IMAGE_PROGRESS_BAR);

        if (items != null) {
            if (items != null && items.size() > 0) {
                String url = items.get(position).getUrl();
                // Any URL that does not contain "http" is treated as relative and joined to the
                // server base. For example, "/media/a.jpg" becomes the base followed by
                // "/media/a.jpg". A null URL is passed to Glide as it is.
                if (url != null && !url.contains("http")) {
                    url = BuildConfig.serverUrl("https://portal.example/afs/1.0.0") + url;
                }
                final String finalURL = url;
                // The play icon is tagged with the final URL so the video click can read it back
                // later.
                playIcon.setTag(finalURL);
                try {
                    Glide.with(context).load(url) //media is a string url
                            .apply(new RequestOptions()
                                    .error(MipmapRes.PLACEHOLDER_IMAGE).placeholder(MipmapRes.PLACEHOLDER_IMAGE)
                                    .centerCrop().dontAnimate().dontTransform())
                            .listener(new RequestListener<Drawable>() {
                                // Returning false lets Glide still apply the error or loaded
                                // drawable itself. Both callbacks only hide the spinner.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<Drawable> target,
                                        boolean isFirstResource) {

                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model,
                                        Target<Drawable> target, DataSource dataSource,
                                        boolean isFirstResource) {

                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getType() must be non-null. Anything other than "video", in any letter case, is
                // shown as a zoomable photo.
                if (items.get(position).getType().equalsIgnoreCase("video")) {
                    playIcon.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((BaseActivity) context).navigateTOBrowser(playIcon.getTag().toString());
                        }
                    });
                } else {
                    PhotoViewAttacher photoView = new PhotoViewAttacher(imageView);
                    photoView.update();
                    playIcon.setVisibility(View.GONE);
                }
                // setTransitionName exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= 21) {
                    imageView.setTransitionName(
                            context.getString(StringIds.IMAGE_TRANSITION));
                }
            }
        } else {
            imageView.setImageDrawable(
                    context.getResources().getDrawable(MipmapRes.PLACEHOLDER_IMAGE));
        }

        // The page has to be added to the container before it is returned; the same object is what
        // destroyItem later removes.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((RelativeLayout) object);
    }
}
