/*
 * Shows a list of camera entries as radio buttons, each labelled with the entry's name and status.
 * Each row keeps a holder in its view tag, so a recycled row skips the child lookup. A tap passes
 * the row position and the whole list back to the hosting activity, so the context given to the
 * constructor must be a CamerasActivity.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import bins.BinItem;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;

import java.util.ArrayList;

public class CameraListAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BinItem> items;

    public CameraListAdapter(Context context, ArrayList<BinItem> items) {
        this.context = context;
        this.items = items;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so the list view shows no rows instead of failing.
        if (null != items) {

            return items.size();
        }
        else {

            return 0;
        }
    }

    @Override
    public Object getItem(final int i) {

        if (null != items) {

            return items.get(i);
        }
        else {

            return null;
        }
    }

    @Override
    public long getItemId(final int i) {

        // The position doubles as the id, so an id stays tied to an entry only while the list
        // keeps its order.
        return i;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {

        View convertView = view;
        CameraViewHolder holder;

        // A holder is created only when a row is first inflated and stored in its tag; later binds
        // of that row read it back from the tag.
        if (null == convertView) {

            convertView = inflater.inflate(LayoutIds.cameraItem, null);

            holder = new CameraViewHolder();

            holder.radioButton = (RadioButton) convertView.findViewById(ViewIds.viewIdCameraRadio);

            convertView.setTag(holder);
        }
        else {

            holder = (CameraViewHolder) convertView.getTag();
        }


        holder.radioButton.setText(items.get(position).getName() + " (Status: " + items.get(position).getStatus() + ")");

        // A new listener is set on every bind so a recycled button reports the position it shows
        // now, not the one it was first bound to.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                ((CamerasActivity) context).onDialogItemClick(position, items);
            }
        });

        return convertView;
    }

    static class CameraViewHolder {

        RadioButton radioButton;
    }
}
