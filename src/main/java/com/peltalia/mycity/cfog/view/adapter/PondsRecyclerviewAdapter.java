/*
 * Shows a list of Pond entries as clickable cards in a RecyclerView. onCreateViewHolder inflates
 * one row layout and wraps it in MyViewHolder, which looks up the row's views once.
 * onBindViewHolder then fills those views from the pond at the given position: its name, its area
 * in acres, title labels chosen by the adapter's type, a coloured and labelled health badge, and a
 * relative last-updated time. Because holders are recycled, each bind resets every value it might
 * change. Tapping a card hands the pond to the dashboard presenter of the hosting
 * cFogDashboardActivity.
 */
package com.peltalia.mycity.cfog.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.utils.Utilities;

import java.text.ParseException;
import java.util.List;

public class PondsRecyclerviewAdapter extends RecyclerView.Adapter<PondsRecyclerviewAdapter.MyViewHolder> {

    /**
     * Held as the caller's list, not a copy. getItemCount and onBindViewHolder read it directly,
     * so a null list fails on the first count.
     */
    private List<Pond> ponds;
    private Context context;
    /**
     * Chooses the row titles. MONITOR_MY_FARM, in any case, gives farm titles, any other value
     * gives pond titles, and null leaves the layout's own title text.
     */
    private String type;
    /**
     * Caches the row's views at creation so that binding does not search the view tree for each
     * recycled row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pondName, pondArea,  pondHL,  pondLU;
        public LinearLayout mainlayout;
        public CardView cardViewLayout;
        private TextView nameTitleTV;
        private TextView healthLevelTitleTV;


        public MyViewHolder(View view) {
            super(view);
            pondName = (TextView) view.findViewById(R.id.pond_name);
            pondArea = (TextView) view.findViewById(R.id.pond_area);
            pondHL = (TextView) view.findViewById(R.id.pond_health_level);
            pondLU = (TextView) view.findViewById(R.id.pond_last_updated);
            mainlayout = (LinearLayout) view.findViewById(R.id.main_layout);
            cardViewLayout = (CardView) view.findViewById(R.id.card_view_layout);
            nameTitleTV = view.findViewById(R.id.nameTitleTVID);
            healthLevelTitleTV = view.findViewById(R.id.healthLevelTitleTVID);

        }
    }

    public PondsRecyclerviewAdapter(Context context, String type, List<Pond> ponds) {
        this.context = context;
        this.ponds = ponds;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return ponds.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Pond pond = ponds.get(position);
        // The empty-string concatenation turns a null name into the text null instead of failing
        // in setText.
        holder.pondName.setText(""+pond.getPondName());
        //set pond area value
        holder.pondArea.setText(pond.getPondArea() + " Acre");

        //set screen titles
        //Monitor my Farm - Farm Name, otherwise Pond Name
        if (type != null) {
            if (type.equalsIgnoreCase("MONITOR_MY_FARM")) {
                holder.nameTitleTV.setText(context.getResources().getString(R.string.farm_name));
                holder.healthLevelTitleTV.setText(context.getResources().getString(R.string.farm_health_level));
            } else {
                holder.nameTitleTV.setText(context.getResources().getString(R.string.pond_name));
                holder.healthLevelTitleTV.setText(context.getResources().getString(R.string.health_level));
            }
        }

        //3 types of background based on health level; mutate() keeps each row its own copy of the shared shape
        if (pond.getPondHealthLevel() != null && pond.getPondHealthLevel().equalsIgnoreCase("good")){
            ((GradientDrawable)holder.pondHL.getBackground().mutate()).setColor(context.getResources().getColor(R.color.pond_good));
        }else if (pond.getPondHealthLevel() != null && pond.getPondHealthLevel().equalsIgnoreCase("bad")){
            ((GradientDrawable)holder.pondHL.getBackground().mutate()).setColor(context.getResources().getColor(R.color.pond_bad));
        }else if (pond.getPondHealthLevel() != null && pond.getPondHealthLevel().equalsIgnoreCase("medium")){
            ((GradientDrawable)holder.pondHL.getBackground().mutate()).setColor(context.getResources().getColor(R.color.pond_moderate));
        }else {
            ((GradientDrawable)holder.pondHL.getBackground().mutate()).setColor(context.getResources().getColor(R.color.pond_good));
        }

        //set text please keep outside else
        holder.pondHL.setText("");
        // pondHL was cleared just above, so a recycled row that gets a pond with a null or unknown
        // level does not keep the previous pond's label.
        if (pond.getPondHealthLevel() != null){
            // Lowercasing makes this match case-insensitively, like the colour checks above. For a
            // null or unrecognised level the text stays empty, although the colour falls back to
            // pond_good.
            switch (pond.getPondHealthLevel().toLowerCase()){
                case "good":
                    holder.pondHL.setText(context.getResources().getString(R.string.good_camelcase));
                    break;
                case "medium":
                    holder.pondHL.setText(context.getResources().getString(R.string.moderate_camelcase));
                    break;
                case "bad":
                    holder.pondHL.setText(context.getResources().getString(R.string.bad));
                    break;
            }
        }

        try {
            // A ParseException from the date is logged, and pondLU is cleared.
            holder.pondLU.setText("" + Utilities.getTimeAgo(Utilities.getDateAsLong(pond.getLastUpdated()), context));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.pondLU.setText("");
        }

        // A new listener replaces the old one on every bind and captures this row's pond. The cast
        // requires the adapter's context to be a cFogDashboardActivity; any other context throws
        // ClassCastException on tap.
        holder.cardViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((cFogDashboardActivity)context).cFogDashboardPresenter.navigateToDashboard(context, pond);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves RecyclerView to attach it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_row_pond, parent, false);

        return new MyViewHolder(itemView);
    }
}
