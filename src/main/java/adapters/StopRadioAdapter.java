package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.peltalia.gurugramsmartsolutions.activity.STPActivity;

import fleet.FleetListItem;

import java.util.ArrayList;

/**
 * Shows each FleetListItem as a radio button. Tapping one hands its position and the whole list to
 * the STPActivity.
 */
public class StopRadioAdapter extends BaseAdapter {
    private ArrayList<FleetListItem> items;
    private Context context;
    private LayoutInflater inflater;

    public StopRadioAdapter(Context context, ArrayList<FleetListItem> beats) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.context = context;
        // The list is kept by reference, not copied, so a tap passes on exactly the list the
        // caller supplied.
        items = beats;

        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The number of items in the list, or 0 when there is no list.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * Returns the item at the given position, or null when there is no list.
     *
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        if (items != null)
            return items.get(position);
        else
            return null;
    }

    /**
     * Use the array index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is only the position and does not follow an item if the list is reordered.
        return position;
    }

    /**
     * Make a view to hold each row.
     *
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.

        RadioHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to reinflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.radioButtonRow, null);

            // Creates a ViewHolder and store a reference to the radio button
            // we want to bind data to.
            holder = new RadioHolder();
            holder.radioButton = convertView.findViewById(ViewIds.nameText);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the radio button.
            holder = (RadioHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.

        holder.radioButton.setText(items.get(position).getTitle() + " ("
                + items.get(position).getRangeStart() + " - " + items.get(position).getRangeEnd()
                + ")");

        // Text reads as the title and then the range, for example "North (1 - 20)". A fresh
        // listener is set on every bind, so a reused button reports the position it now shows
        // rather than the one it was created for.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {

            // The context must be an STPActivity, otherwise the tap throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((STPActivity) context).fetchPropertyValues(position, items);
            }
        });
        return convertView;
    }

    static class RadioHolder {
        RadioButton radioButton;
    }

}
