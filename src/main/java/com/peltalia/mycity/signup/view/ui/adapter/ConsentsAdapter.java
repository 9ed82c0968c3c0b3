/*
 * Binds a list of consent entries into rows, each with a name label, an expand toggle that shows a
 * description panel, a read-more link and an agreement checkbox. Agreement state is kept in the
 * adapter's own name set so recycled rows show the right tick, while expand state is read back
 * from the hosting TermsActivity on every bind. Every toggle change forwards the consent's name to
 * that activity: expanding goes to setCSelectedPolicies/removeCPolicies, agreeing goes to
 * setmSelectedPolicies/removePolicies. The context passed in must be a TermsActivity, because
 * binding and the click handlers cast it.
 */
package com.peltalia.mycity.signup.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.Datum;
import com.peltalia.mycity.signup.view.ui.TermsActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConsentsAdapter extends RecyclerView.Adapter<ConsentsAdapter.MyViewHolder> {

    private Context mContext;
    private List<Datum> mConsents;
    /**
     * Names the user has ticked the agreement box for, keyed by name so the state survives view
     * recycling; two consents with the same name share one entry.
     */
    private final Set<String> mAgreedNames = new HashSet<>();


    /**
     * Holds one row's views: tncArrow expands or collapses the tncRL panel, tncCB records
     * agreement, tncRM opens the consent URL.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tncLabel, tncWV, tncRM;
        private CheckBox tncArrow, tncCB;
        private LinearLayout tncRL;

        public MyViewHolder(View view) {
            super(view);

            tncLabel = (TextView) view.findViewById(R.id.terms_cond_label);
            tncArrow = (CheckBox) view.findViewById(R.id.terms_cond_arraow);
            tncCB = (CheckBox) view.findViewById(R.id.terms_cond_check_box);
            tncWV = (TextView) view.findViewById(R.id.terms_cond_we_view);
            tncRL = (LinearLayout) view.findViewById(R.id.terms_cond_rl);
            tncRM = (TextView) view.findViewById(R.id.terms_cond_read_more);

        }
    }

    /**
     * The context is cast to TermsActivity during binding and in the listeners, so any other
     * Context type throws ClassCastException.
     */
    public ConsentsAdapter(Context mContext, List<Datum> consents) {
        this.mContext = mContext;
        this.mConsents = consents;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_row_consents, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mConsents.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (mConsents != null && mConsents.size() > 0) {
            final Datum consent = mConsents.get(position);

            // Concatenating with "" turns a null name or description into the text "null" instead
            // of passing null to setText.
            holder.tncLabel.setText("" + consent.getName());
            holder.tncWV.setText("" + consent.getDescription());

            holder.tncRM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TermsActivity) mContext).navigateTOBrowser(consent.getUrl());
                }
            });

            // The null check comes first so URLUtil is only asked about real strings; the link
            // shows only for a URL it accepts.
            if (consent.getUrl() == null || !URLUtil.isValidUrl(consent.getUrl())) {
                holder.tncRM.setVisibility(View.GONE);
            } else {
                holder.tncRM.setVisibility(View.VISIBLE);
            }

            holder.tncLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the arrow here fires the arrow's change listener, so tapping the
                    // label behaves like tapping the arrow.
                    holder.tncArrow.setChecked(!holder.tncArrow.isChecked());
                }
            });

            // Setting a new listener replaces the one left by a previously bound consent, so later
            // arrow changes report this row's name.
            holder.tncArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TermsActivity activity = ((TermsActivity) mContext);
                    if (isChecked) {
                        activity.setCSelectedPolicies(consent.getName(), true);
                        holder.tncRL.setVisibility(View.VISIBLE);
                    } else {
                        activity.removeCPolicies(consent.getName());
                        holder.tncRL.setVisibility(View.GONE);
                    }
                }
            });

            // The old listener, bound to another consent, is detached first, so restoring the tick
            // below cannot add or remove the wrong name.
            holder.tncCB.setOnCheckedChangeListener(null);
            holder.tncCB.setChecked(mAgreedNames.contains(consent.getName()));
            holder.tncCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TermsActivity activity = ((TermsActivity) mContext);
                    if (isChecked) {
                        // The local set is updated before the activity, keeping the tick in step
                        // with what a later rebind will restore.
                        mAgreedNames.add(consent.getName());
                        activity.setmSelectedPolicies(consent.getName(), consent.getDescription());
                    } else {
                        mAgreedNames.remove(consent.getName());
                        activity.removePolicies(consent.getName());
                    }
                }
            });


            // The arrow listener for this consent is already attached, so a state change here
            // calls back into the activity with the state it already reports.
            if (((TermsActivity) mContext).isChecked(consent.getName())) {
                holder.tncArrow.setChecked(true);
                holder.tncRL.setVisibility(View.VISIBLE);
            } else {
                holder.tncArrow.setChecked(false);
                holder.tncRL.setVisibility(View.GONE);
            }
        }
    }
}
