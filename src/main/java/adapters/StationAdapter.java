/*
 * Shows StationItem records as RecyclerView rows. onCreateViewHolder inflates the station item
 * layout into a StationHolder, which finds its three text views once. onBindViewHolder then writes
 * the name, a prefixed device id and the status label of the station at each position into those
 * views.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import alert.StationItem;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;

import resources.R;

/** The water-flow stations as a list: name, device id and the status label the screen set. */
public class StationAdapter extends RecyclerView.Adapter<StationAdapter.StationHolder> {
    private final Context context;
    private final ArrayList<StationItem> stations;

    /**
     * Keeps the caller's list itself rather than a copy, so the rows follow later changes to that
     * list once the adapter is notified.
     */
    public StationAdapter(Context context, ArrayList<StationItem> stations) {
        this.context = context;
        this.stations = stations;
    }

    @NonNull
    @Override
    public StationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StationHolder(LayoutInflater.from(context).inflate(LayoutIds.stationItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StationHolder holder, int position) {
        StationItem station = stations.get(position);
        holder.name.setText(station.getName());
        // The device line is the localized prefix, a space, then the id; for example, a prefix P
        // and id D12 give "P D12".
        holder.device.setText(context.getString(R.string.device_id_text) + " " + station.getDeviceId());
        holder.status.setText(station.getStatusLabel());
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    static class StationHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView device;
        final TextView status;

        StationHolder(View view) {
            super(view);
            name = view.findViewById(ViewIds.nameText);
            device = view.findViewById(ViewIds.deviceText);
            // The status label goes into the view with id valueText, not a view named for status.
            status = view.findViewById(ViewIds.valueText);
        }
    }
}
