/*
 * Shows passenger counts as label and count rows in a list. The first row is an adult total, the
 * second a child total, and each row after that is one category name whose count is looked up in a
 * map keyed by that name. The totals are fixed at construction, and the name list and map are kept
 * by reference.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;

public class PassengerCountAdapter extends BaseAdapter {
    private Context context;
    private HashMap<String, Integer> counts;
    private ArrayList<String> names;

    private int adultCount,childCount;

    public PassengerCountAdapter(Context context, HashMap<String, Integer> counts, ArrayList<String> names,int adultCount,int childCount) {
        this.context = context;
        this.counts = counts;
        this.names = names;
        this.adultCount=adultCount;
        this.childCount=childCount;

    }

    // Two fixed rows come before one row per name
    @Override
    public int getCount() {
        return names.size()+2;
    }

    @Override
    public Object getItem(int position) {
        // Rows have no backing item object, and every row reports id 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountHolder holder;
        final String name;
        // A recycled row brings its holder back through the view tag, so the child lookups happen
        // only when a row is first inflated.
        if (convertView == null) {
            holder = new CountHolder();
            convertView = LayoutInflater.from(context).inflate(LayoutIds.passengerCountRow, parent, false);
            holder.labelView = convertView.findViewById(ViewIds.labelText);
            holder.countView = convertView.findViewById(ViewIds.countText);
            convertView.setTag(holder);
        } else {
            holder = (CountHolder) convertView.getTag();
        }
        if(position==0){
            holder.labelView.setText(context.getString(StringIds.adultLabel)+" "+context.getString(StringIds.countSuffix));
            holder.countView.setText(""+adultCount);
        }
        else if(position==1){
            holder.labelView.setText(context.getString(StringIds.childLabel)+" Passenger "+context.getString(StringIds.passengerSuffix));
            holder.countView.setText(""+childCount);
        }

        else{
            // Positions from 2 on map to names shifted past the two fixed rows: position 2 shows
            // names[0], position 5 shows names[3]. A name missing from counts shows the text null,
            // because String.valueOf on a null Integer gives that.
            name=this.names.get(position-2);
            holder.labelView.setText(context.getString(StringIds.categoryLabel)+" "+name+" "+context.getString(StringIds.countSuffix));
            holder.countView.setText(""+String.valueOf(this.counts.get(name)));
        }

        return convertView;
    }

    private static class CountHolder {
        TextView labelView, countView;

    }
}
