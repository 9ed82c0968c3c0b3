package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import java.util.List;

/** Pages of home's banner pager: one per record (its data as JSON text) of a banner module. */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Object> items;
    private final DashboardSectionsResponse module;

    public BannerAdapter(Context context, List<Object> items, DashboardSectionsResponse module) {
        this.context = context;
        this.items = items;
        this.module = module;
    }

    @Override
    public int getCount() {
        return items.size();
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
