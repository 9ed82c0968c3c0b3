/*
 * Binds vehicle tracking records into RecyclerView rows showing each record's device, location
 * names, speed, distance travelled, type, status and last location time, plus a fixed footer.
 * onCreateViewHolder inflates the row, and RideHolder finds its ten text views once.
 * onBindViewHolder then writes each line as a localized label, a colon and the value. The record
 * list and Context passed to the constructor are kept by reference.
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

import app.model.tracking.VehicleTrackingRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.DateUtils;

public class RideDetailsAdapter extends RecyclerView.Adapter<RideDetailsAdapter.RideHolder> {


    /**
     * The constructor replaces this with the caller's list, so the row count follows that list.
     */
    private List<VehicleTrackingRecord> items = new ArrayList<>();

    private Context context;


    public RideDetailsAdapter(Context context, List<VehicleTrackingRecord> items) {

        this.items = items;
        this.context = context;

    }

    @Override
    public RideHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.rideDetailsItem, viewGroup, false);
        RideHolder holder = new RideHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RideHolder holder, final int position) {
        final VehicleTrackingRecord item = items.get(position);

        // A null record leaves a recycled row showing whatever it last held.
        if(item != null) {


            // Missing values show a dash after the label, so these lines never keep an earlier
            // record's text.
            if(item.getDeviceId() != null)
                holder.deviceIdView.setText(context.getString(StringIds.deviceIdLabel) + ": " + item.getDeviceId());
            else
                holder.deviceIdView.setText(context.getString(StringIds.deviceIdLabel) + ": -");


            // Speed is shown through its own toString with a Kmph suffix, so 35 becomes the label
            // followed by ": 35 Kmph".
            holder.speedView.setText(context.getString(StringIds.speedLabel) + ": " + item.getSpeed().toString()+" Kmph");


            // Ward and beat names treat an empty string like null, so a blank name also shows a
            // dash.
            if(item.getWardName() != null && !item.getWardName().equalsIgnoreCase(""))
                holder.wardNameView.setText(context.getString(StringIds.wardNameLabel) + ": " + item.getWardName());
            else
                holder.wardNameView.setText(context.getString(StringIds.wardNameLabel) + ": -");

            if(item.getBeatName() != null && !item.getBeatName().equalsIgnoreCase(""))
                holder.beatNameView.setText(context.getString(StringIds.beatNameLabel) + ": " + item.getBeatName());
            else
                holder.beatNameView.setText(context.getString(StringIds.beatNameLabel) + ": -");

            if (item.getVehicleType()!= null)
                holder.vehicleTypeView.setText(context.getString(StringIds.vehicleTypeLabel) + ": " + item.getVehicleType());
            else
                holder.vehicleTypeView.setText(context.getString(StringIds.vehicleTypeLabel) + ": -");

            // The distance is read through its string form and parsed. Only a value above zero is
            // formatted, with two decimals in the default locale, so 3.456 shows as 3.46 Kms.
            // Null, empty, zero or negative values fall to the else branch and show 0 Kms.
            if(item.getDistance() != null && item.getDistance().toString() != null && !item.getDistance().toString().equals("") && Double.parseDouble(item.getDistance().toString()) > 0) {
                double kms = Double.parseDouble(item.getDistance().toString());
                holder.distanceView.setText(String.format(Locale.getDefault(), "%s: %.2f Kms", context.getString(StringIds.distanceTravelledLabel), kms));
            }
            else
                holder.distanceView.setText(context.getString(StringIds.distanceTravelledLabel) + ": " + 0 + " Kms" );

            // Type and status are joined into the string directly, so a null value appears as the
            // text null.
            holder.typeView.setText(context.getString(StringIds.typeLabel) + ": " + item.getType());
            holder.statusView.setText(context.getString(StringIds.statusLabel) + ": "+ item.getStatus());
            // The last_updated time is read as the vehicle sheet reads it, an ISO time, and shown
            // day first.
            holder.lastTimeView.setText(context.getString(StringIds.lastTimeLabel) + ": "  + DateUtils.formatDate(item.getLastLocationTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd-MM-yyyy HH:mm:ss", false));
            // The footer pairs a label with a fixed string resource and does not depend on the
            // record.
            holder.footerView.setText(context.getString(StringIds.footerLabel) + ": " + context.getString(StringIds.footerValue));

        }

        


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class RideHolder extends RecyclerView.ViewHolder
    {
        TextView deviceIdView,speedView,wardNameView,beatNameView,vehicleTypeView,distanceView,typeView,statusView,lastTimeView,footerView;

        public RideHolder(View itemView) {
            super(itemView);

            deviceIdView = (TextView) itemView.findViewById(ViewIds.deviceIdText);
            speedView = (TextView) itemView.findViewById(ViewIds.rideSpeedText);
            wardNameView = (TextView) itemView.findViewById(ViewIds.wardNameText);
            beatNameView = (TextView) itemView.findViewById(ViewIds.beatNameText);
            vehicleTypeView = (TextView) itemView.findViewById(ViewIds.vehicleTypeText);
            distanceView = (TextView) itemView.findViewById(ViewIds.rideDistanceText);
            statusView = (TextView) itemView.findViewById(ViewIds.statusText);
            lastTimeView = (TextView) itemView.findViewById(ViewIds.lastTimeText);
            footerView = (TextView) itemView.findViewById(ViewIds.footerText);
            typeView = (TextView) itemView.findViewById(ViewIds.typeText);

        }
    }
}
