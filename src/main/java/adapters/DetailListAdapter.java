/*
 * Binds a list of DetailItem records into RecyclerView rows, one row per record.
 * onCreateViewHolder inflates the row layout, and DetailHolder looks up its ten text views once.
 * onBindViewHolder then fills them from the record at the bound position, putting a localized
 * label before each value. The adapter keeps the list and Context given to its constructor. The
 * Context is also cast to BaseActivity to read the device's current location for the distance
 * line.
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

import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.utils.Utilities;

import detail.DetailItem;
import util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailListAdapter extends RecyclerView.Adapter<DetailListAdapter.DetailHolder> {

    /**
     * Once the constructor runs, this holds the caller's list itself, so later changes to that
     * list show up after the usual notify calls. The empty list created here is replaced at once.
     */
    private List<DetailItem> items = new ArrayList<>();

    private Context context;


    public DetailListAdapter(Context context, List<DetailItem> items) {

        this.items = items;
        this.context = context;

    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row take the parent's layout
        // params while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.detailListItem, viewGroup, false);
        DetailHolder holder = new DetailHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(DetailHolder holder, final int position) {
        final DetailItem item = items.get(position);

        // A null record leaves the row showing what it was last bound with, because a recycled
        // holder is not reset anywhere else.
        if (item != null) {

            // Each text field follows one pattern: label, a space, then the value, or the label
            // and a dash when the value is null. This way these fields never keep a previous
            // record's text.
            if (item.getFirstValue() != null)
                holder.firstView.setText(context.getString(StringIds.firstLabel) + " " + item.getFirstValue());
            else
                holder.firstView.setText(context.getString(StringIds.firstLabel) + " -");


            if (item.getSecondValue() != null)
                holder.secondView.setText(context.getString(StringIds.secondLabel) + " " + item.getSecondValue());
            else
                holder.secondView.setText(context.getString(StringIds.secondLabel) + " -");


            if (item.getThirdValue() != null)
                holder.thirdView.setText(context.getString(StringIds.thirdLabel) + " " + item.getThirdValue());
            else
                holder.thirdView.setText(context.getString(StringIds.thirdLabel) + " -");


            // Only speed gets a unit suffix: a speed of 40 reads as the label followed by "40
            // kmph".
            if (item.getSpeed() != null)
                holder.speedView.setText(context.getString(StringIds.speedLabel) + " " + item.getSpeed() + " kmph");
            else
                holder.speedView.setText(context.getString(StringIds.speedLabel) + " -");


            if (item.getFourthValue() != null)
                holder.fourthView.setText(context.getString(StringIds.fourthLabel) + " " + item.getFourthValue());
            else
                holder.fourthView.setText(context.getString(StringIds.fourthLabel) + " -");


            if (item.getFifthValue() != null) {


                holder.fifthView.setText(context.getString(StringIds.fifthLabel) + " " + item.getFifthValue());
            } else {

                holder.fifthView.setText(context.getString(StringIds.fifthLabel) + " -");
            }


            if (item.getSixthValue() != null)
                holder.sixthView.setText(context.getString(StringIds.sixthLabel) + " " + item.getSixthValue());
            else
                holder.sixthView.setText(context.getString(StringIds.sixthLabel) + " -");


            if (item.getSeventhValue() != null)
                holder.seventhView.setText(context.getString(StringIds.seventhLabel) + " " + item.getSeventhValue());
            else
                holder.seventhView.setText(context.getString(StringIds.seventhLabel) + " -");


            // Unlike the other fields, a missing date hides the view instead of showing a dash.
            // The visible branch must therefore set VISIBLE again for rows recycled from a hidden
            // state. The two patterns passed read a month-first 12-hour time with an AM/PM marker
            // and write a day-first 24-hour time.
            if (item.getDate() != null) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(context.getString(StringIds.dateLabel) + " " + DateUtils.formatDate(item.getDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy HH:mm:ss", false));
            } else {
                holder.dateView.setVisibility(View.GONE);
            }

            // Any exception ends in the dash form instead of failing the bind. This covers parsing
            // a null or non-numeric latitude or longitude, casting a Context that is not a
            // BaseActivity, and reading the current location.
            try {


                holder.distanceView.setText(context.getString(StringIds.distanceLabel) + " " + Utilities.distance(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()), ((BaseActivity)context).getCurrentLocation(context.getApplicationContext()).latitude, ((BaseActivity)context).getCurrentLocation(context.getApplicationContext()).longitude));

            } catch (Exception e) {
                holder.distanceView.setText(context.getString(StringIds.distanceLabel) + " -");
            }

        }


    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class DetailHolder extends RecyclerView.ViewHolder {

        TextView firstView, secondView, thirdView, fourthView, fifthView, sixthView, seventhView, speedView, distanceView,dateView;


        /**
         * Each child view is found once per inflated row, so later binds only set text.
         */
        public DetailHolder(View itemView) {
            super(itemView);

            firstView = (TextView) itemView.findViewById(ViewIds.firstText);
            secondView = (TextView) itemView.findViewById(ViewIds.secondText);
            distanceView = (TextView) itemView.findViewById(ViewIds.distanceText);
            thirdView = (TextView) itemView.findViewById(ViewIds.thirdText);
            speedView = (TextView) itemView.findViewById(ViewIds.speedText);
            fourthView = (TextView) itemView.findViewById(ViewIds.fourthText);
            fifthView = (TextView) itemView.findViewById(ViewIds.fifthText);
            sixthView = (TextView) itemView.findViewById(ViewIds.sixthText);
            seventhView = (TextView) itemView.findViewById(ViewIds.seventhText);
            dateView = (TextView) itemView.findViewById(ViewIds.dateText);


        }
    }


}
