/*
 * Builds each banner page in code as a single centred TextView, without a layout file. The text
 * starts with the module's title, followed by the parsed record's StateName on its own line and
 * then each other key as "key: value", in the order that keys() yields them. The page view itself
 * is the object the pager keys on, so isViewFromObject compares identity and destroyItem removes
 * that same view.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Pages of home's banner pager: one per record (its data as JSON text) of a banner module, showing the module's
 * title, the record's StateName and its other fields.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Each element's toString() must be JSON object text; the page count is the size of this list.
     */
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
        // A null module title becomes "", so the page text then starts with a line break.
        StringBuilder text = new StringBuilder(module.getTitle() == null ? "" : module.getTitle());
        try {
            // If the text is no JSON object, the exception is printed and the page shows only the
            // title.
            JSONObject data = new JSONObject(items.get(position).toString());
            // optString gives "" for a missing StateName, which leaves an empty line. For example,
            // the title "Cases" with {"StateName":"A","Total":"5"} gives "Cases\nA\nTotal: 5".
            text.append('\n').append(data.optString("StateName"));
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("StateName")) {
                    text.append('\n').append(key).append(": ").append(data.optString(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView page = new TextView(context);
        page.setText(text);
        page.setGravity(Gravity.CENTER);
        page.setTextColor(ContextCompat.getColor(context, R.color.white));
        page.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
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
