/*
 * Feeds a grid with one cell per InfoItem: getCount and getItem read the list given at
 * construction, and getView writes each item's title and value into a grid_item_info cell.
 */
package com.peltalia.mycity.cfog.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.InfoItem;

import java.util.List;

/** The labelled values of a tapped graph point, one cell each. */
public class GridAdapterInfo extends BaseAdapter {
    private final Context context;
    /**
     * Kept as given, not copied, so a change to the caller's list changes what the grid shows.
     */
    private final List<InfoItem> items;

    public GridAdapterInfo(Context context, List<InfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public InfoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not stay with its item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is offered and inflates only otherwise; both texts are
        // set every time, so a reused cell never keeps the previous item's values.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.grid_item_info, parent, false);
        ((TextView) view.findViewById(R.id.info_title)).setText(getItem(position).getTitle());
        ((TextView) view.findViewById(R.id.info_value)).setText(getItem(position).getValue());
        return view;
    }
}
