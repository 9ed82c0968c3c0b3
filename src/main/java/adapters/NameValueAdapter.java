package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import fleet.LocationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists LocationItem rows, each as a name beside its value.
 */
public class NameValueAdapter extends BaseAdapter {
    private ArrayList<LocationItem> items = new ArrayList<LocationItem>();
    private Context context;
    private LayoutInflater inflater;


    public NameValueAdapter(Context c, List<LocationItem> items) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.context = c;
        // Copies the entries, so later changes to the caller's list never reach this adapter.
        // Passing a null list throws here.
        this.items.addAll(items);
        inflater = LayoutInflater.from(context);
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
        // The id is just the position, so it does not stay with an item if the list order changes.
        return position;
    }

    /**
     * Make a view to hold each row.
     * 
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls
        // to findViewById() on each row.

        RowHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to reinflate it. We only inflate a new View when the convertView
        // supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.nameValueRow, null);

            // Creates a ViewHolder and store references to the two children
            // views
            // we want to bind data to.
            holder = new RowHolder();
            // Both children are looked up once per inflated row, and the tag carries them to every
            // later reuse of that row.
            holder.name = convertView.findViewById(ViewIds.nameText);
            holder.value = convertView.findViewById(ViewIds.valueText);


            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (RowHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.

        holder.name.setText(items.get(position).getName());

        // Name and value are both rewritten on every call, because a recycled row still shows the
        // text of the item it held before.
        holder.value.setText(items.get(position).getValue());

        return convertView;
    }

    static class RowHolder {

        TextView name, value;
    }

}
