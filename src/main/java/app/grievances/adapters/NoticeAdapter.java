/*
 * Binds a list of Advisory notices into RecyclerView rows that show a title, an optional label, a
 * description and a relative date. onCreateViewHolder inflates the row, NoticeHolder finds its
 * four text views, and onBindViewHolder fills them for each position. A row's id is simply its
 * position.
 */
package app.grievances.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.utils.Utilities;

import advisories.Advisory;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {
    private List<Advisory> items;
    private Context context;

    public NoticeAdapter(Context context,List<Advisory> items) {
        this.items=items;
        this.context = context;
    }
    public Advisory getItem(int position) {
        return items.get(position);
    }
    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        Advisory notice = getItem(position);
        if (notice.getTitle() != null) {
            holder.title.setText(notice.getTitle());
        }
        // A null title hides the title with INVISIBLE, so the row keeps its space; a null label
        // uses GONE and takes no space.
        holder.title.setVisibility(notice.getTitle() != null ? View.VISIBLE : View.INVISIBLE);
        if(notice.getLabel() != null){
            // The label gets a trailing colon, so a label "Road" shows as "Road:".
            holder.label.setText(notice.getLabel()+":");
            holder.label.setVisibility(View.VISIBLE);
        }else{
           holder.label.setVisibility(View.GONE);
        }
        holder.label.setVisibility(notice.getLabel() != null ? View.VISIBLE : View.GONE);
        // The description and date are written only when present. A reused holder therefore keeps
        // the previous row's text in these views when the new values are null.
        if (notice.getDescription() != null) {
            if (notice.getDescription() != null) {
                holder.description.setText(notice.getDescription());
            }

        }

        // The date string must match the pattern dd MMM yyyy hh:mm a, a 12-hour clock with an
        // AM/PM marker. The parsed milliseconds are then turned into relative "ago" text by
        // Utilities.getTimeAgo.
        if (notice.getDate()!=null){
            long millis = Utilities.getMillisFromDateFormat(notice.getDate(),
                    "dd MMM yyyy hh:mm a",true);
            holder.date.setText(Utilities.getTimeAgo(millis,context));
        }

    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.NOTICE_ITEM, parent, false);
        return new NoticeHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when notices are inserted or removed.
        return position;
    }

    public class NoticeHolder extends RecyclerView.ViewHolder {
        public TextView title,description,date,label;
        public NoticeHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(ViewIds.NOTICE_TITLE);
            description = (TextView) view.findViewById(ViewIds.NOTICE_DESCRIPTION);
            date = (TextView) view.findViewById(ViewIds.NOTICE_DATE);
            label = (TextView)view.findViewById(ViewIds.NOTICE_LABEL);
        }
    }
}
