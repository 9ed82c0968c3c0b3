/*
 * Binds lamp-status records of CCMS panels to recycler rows, writing each value after its label. A
 * missing value shows as a dash, or as 0 kW for the two power fields. When no total lamp count is
 * stored, the on, off and faulty counts are summed instead. Distance runs from the record's
 * coordinates to the current location. The context must be a BaseActivity for the location lookup
 * and a SmartLightingActivity for row taps, which open that activity's summary sheet for the
 * tapped record.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import ccms.lamp.ElectricianLampStatus;
import ccms.lamp.LampZoneStatus;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltalia.gurugramsmartsolutions.activity.SmartLightingActivity;

import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {

    /**
     * The constructor's list replaces this empty one and is held, not copied, so later changes to
     * it show once the adapter is notified.
     */
    private List<ElectricianLampStatus> items = new ArrayList<>();
    private Context context;


    public DetailAdapter(Context context, List<ElectricianLampStatus> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {

        ElectricianLampStatus item = items.get(position);


        if (item != null) {

            if (item.getCcmsID() != null) {
                holder.nameView.setText(context.getString(StringIds.labelCcmsId) + " " + item.getCcmsID());
            }
            else {
                holder.nameView.setText(context.getString(StringIds.labelCcmsId) + " -");
            }


            if (item.getOnLamps() != null) {
                holder.onLampsView.setText(context.getString(StringIds.labelOnLamps) + " " + item.getOnLamps());
            }
            else {
                holder.onLampsView.setText(context.getString(StringIds.labelOnLamps) + " -");
            }

            if (item.getOffLamps() != null) {
                holder.offLampsView.setText(context.getString(StringIds.labelOffLamps) + " " + item.getOffLamps());
            }
            else {
                holder.offLampsView.setText(context.getString(StringIds.labelOffLamps) + " -");
            }

            if (item.getFaultyLamps() != null) {
                holder.faultyLampsView.setText(context.getString(StringIds.labelFaultyLamps) + " " + item.getFaultyLamps());
            }
            else {
                holder.faultyLampsView.setText(context.getString(StringIds.labelFaultyLamps) + " -");
            }

            if (item.getTotalLamps() != null) {
                holder.totalLampsView.setText(context.getString(StringIds.labelTotalLamps) + " " + item.getTotalLamps());
            }
            else {

                // With no stored total, the three counts are parsed and summed: off "3", faulty
                // "1" and on "10" give 14. A null or non-numeric count makes parseInt throw, and
                // the catch shows a dash.
                try {
                    holder.totalLampsView.setText(context.getString(StringIds.labelTotalLamps)
                            + " " + (Integer.parseInt(item.getOffLamps()) + Integer.parseInt(item.getFaultyLamps()) + Integer.parseInt(item.getOnLamps())));
                }
                catch (Exception e) {
                    holder.totalLampsView.setText(context.getString(StringIds.labelTotalLamps) + " -");
                }


            }

            if (item.getActivePower() != null) {
                holder.kwView.setText(context.getString(StringIds.labelActivePower) + " " + item.getActivePower() + " kW");
            }
            else {
                holder.kwView.setText(context.getString(StringIds.labelActivePower) + " 0 kW");
            }

            if (item.getTotalload() != null) {
                holder.powerView.setText(context.getString(StringIds.labelTotalLoad) + " " + item.getTotalload() + " kW");
            }
            else {
                holder.powerView.setText(context.getString(StringIds.labelTotalLoad) + " 0 kW");
            }

            // The extra detail line is hidden on every bind, whatever the record holds.
            holder.hiddenView.setVisibility(View.GONE);
            // A row is one CCMS panel's zone of lamps: a tap opens its summary sheet, the row's status read as a
            // LampZoneStatus (same keys, but its update time comes under "ccmsupdateTime", so it is copied there).
            holder.itemView.setOnClickListener(v -> {
                // Gson builds the tree from the item's serialized field names, so the copy into
                // LampZoneStatus carries over only the fields whose names match in both classes.
                JsonObject zone = new Gson().toJsonTree(item).getAsJsonObject();
                zone.add("ccmsupdateTime", zone.get("lastUpdated"));
                ((SmartLightingActivity) context).showSummarySheet(new Gson().fromJson(zone, LampZoneStatus.class));
            });

            // Latitude and longitude arrive as strings. A null or unparsable coordinate, a null
            // current location or a context that is not a BaseActivity all end in the catch and
            // show a dash.
            try {
                holder.distanceView.setText(context.getString(StringIds.labelDistance)
                        + " " + Utilities.distance(Double.parseDouble(item.getLatitude()),
                        Double.parseDouble(item.getLongitude()), ((BaseActivity) context).getCurrentLocation(context.getApplicationContext()).latitude,
                        ((BaseActivity) context).getCurrentLocation(context.getApplicationContext()).longitude));
            }
            catch (Exception e) {
                holder.distanceView.setText(context.getString(StringIds.labelDistance) + " -");
            }


        }

    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row its layout params from the
        // parent, and RecyclerView attaches the row itself.
        final View layoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.detailItem, parent, false);
        return new DetailViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder and reused for every record later bound to it.
         */
        TextView nameView;
        TextView onLampsView;
        TextView offLampsView;
        TextView faultyLampsView;
        TextView totalLampsView;
        TextView kwView;
        TextView powerView;
        TextView hiddenView;
        TextView distanceView;

        public DetailViewHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(ViewIds.viewIdCcmsId);
            onLampsView = (TextView) view.findViewById(ViewIds.viewIdOnLamps);
            distanceView = (TextView) view.findViewById(ViewIds.viewIdDistance);
            offLampsView = (TextView) view.findViewById(ViewIds.viewIdOffLamps);
            faultyLampsView = (TextView) view.findViewById(ViewIds.viewIdFaultyLamps);
            kwView = (TextView) view.findViewById(ViewIds.viewIdActivePower);
            powerView = (TextView) view.findViewById(ViewIds.viewIdTotalLoad);
            hiddenView = (TextView) view.findViewById(ViewIds.viewIdHiddenDetail);
            totalLampsView = (TextView) view.findViewById(ViewIds.viewIdTotalLamps);

        }
    }


}
