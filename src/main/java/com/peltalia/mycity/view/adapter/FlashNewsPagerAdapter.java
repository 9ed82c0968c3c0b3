/*
 * Builds each slider page in code as a FrameLayout, with a Glide-loaded image filling it and a
 * title strip pinned to its bottom edge. Each array element is expected to hold a "data" object
 * with "image" and "Title". A missing element, an element that is no object, or a missing "data"
 * all fall back to an empty object, so the page still builds with empty strings. As in the banner
 * pager, the page view is its own key object.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.peltalia.mycity.R;

import org.json.JSONArray;
import org.json.JSONObject;

/** Pages of home's image slider: one per record of the slider module, its data's image with its Title below. */
public class FlashNewsPagerAdapter extends PagerAdapter {
    private final Context context;
    private final JSONArray items;

    public FlashNewsPagerAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        JSONObject item = items.optJSONObject(position);
        // optJSONObject is called a second time instead of keeping the first result; both calls
        // read the same key of the same object.
        JSONObject data = item == null || item.optJSONObject("data") == null ? new JSONObject() : item.optJSONObject("data");
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide shows the placeholder while the image loads and the same drawable when the load
        // fails, so the page is never left without an image.
        Glide.with(context).load(data.optString("image")).placeholder(R.mipmap.module_place_holders)
                .error(R.mipmap.module_place_holders).into(image);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(data.optString("Title"));
        title.setTextColor(ContextCompat.getColor(context, R.color.white));
        title.setBackgroundColor(ContextCompat.getColor(context, R.color.home_footer));
        // Both views sit in one FrameLayout, so the title overlays the bottom of the image instead
        // of pushing it up.
        page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
