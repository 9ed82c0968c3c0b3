package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.json.JSONArray;

/** Pages of home's image slider: one per record of the slider module. */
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
        View page = new View(context);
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
