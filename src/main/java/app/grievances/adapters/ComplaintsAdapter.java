/*
 * Shows a list of Complaint records as swipeable RecyclerView rows, and opens detail or advisory
 * screens from them. onCreateViewHolder inflates a row, and ComplaintHolder looks up its views
 * once. onBindViewHolder then fills the title, thumbnail, status badge, posted time and location,
 * and attaches click and swipe listeners for that position. applyStatusStyle picks the badge by
 * choosing one of six style methods from the lowercased status text. Rows share one piece of
 * state, openSwipeLayout, which the swipe and click listeners read and replace. A details click
 * converts the complaint into a Task2 with image attachments and starts the details activity for a
 * result.
 */
package app.grievances.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.model.task.Attachment;
import app.model.task.Event;
import app.model.task.Task2;

import com.peltalia.grievances.activities.CFOGAdvisoriesActivity;
import com.peltalia.grievances.activities.CFOGComplaintsActivity;
import com.peltalia.grievances.activities.CfogComplaintDetails;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import complaints.Complaint;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import org.json.JSONArray;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * The adapter keeps the list reference it was given, so later changes to that list appear only
 * after the caller notifies the adapter.
 */
public class ComplaintsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItem and getItemCount read this list directly, so it must be non-null and positions must
     * stay within 0 to size-1.
     */
    private List<Complaint> items;
    /**
     * Used for resources, Glide loads and starting activities. The details click casts it to
     * Activity, so for that path the adapter must be created with an Activity.
     */
    private Context context;
    /**
     * This is the last row that began a swipe. Swipe and click handlers call reset() on it before
     * switching rows or leaving the screen.
     */
    private SwipeLayout openSwipeLayout;
     /**
      * Extra key under which the Task2 built on a details click is sent to the details screen.
      */
     private String issueResponseKey = "allissueresponse";
    /**
     * Extra key for the list-type flag, which is always sent as false.
     */
    private String listTypeKey = "maplisttype";
    private AppPreferences preferences = new AppPreferences();
    /**
     * Prefix placed before the hours text when the in-progress style shows an SLA line.
     */
    private String slaPrefix = "SLA to fix: ";
    public ComplaintsAdapter(Context context, List<Complaint> items) {
        this.items=items;
        this.context = context;
    }

    /**
     * Each style method sets the label text, oval background and text colour, plus the same swipe
     * setup: left swipe off, right swipe on, footer hidden. Holders are reused across rows, so
     * each method sets slaText and statusGroup visibility explicitly and a previous row's state
     * cannot carry over.
     */
    private void applyAssignedStyle(ComplaintHolder holder) {
        holder.slaText.setVisibility(View.GONE);

        holder.statusText.setText(context.getString(StringIds.ASSIGNED));
        holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.PINK_OVAL_BACKGROUND));
        holder.statusText.setTextColor(context.getResources().getColor(ColorIds.INDIGO2));

        holder.statusGroup.setVisibility(View.INVISIBLE);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.footerLayout.setVisibility(View.GONE);

    }

    /**
     * Closed and resolved rows show statusGroup. The other styles make it INVISIBLE, which hides
     * it but keeps its space in the layout.
     */
    private void applyClosedStyle(ComplaintHolder holder) {
        holder.statusGroup.setVisibility(View.VISIBLE);
        holder.slaText.setVisibility(View.GONE);

        holder.statusText.setText(context.getString(StringIds.CLOSED));
        holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.GREY_OVAL_BACKGROUND));
        holder.statusText.setTextColor(context.getResources().getColor(ColorIds.INDIGO2));

        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.footerLayout.setVisibility(View.GONE);

    }

    /**
     * Uses the green background. The other styles use pink (assigned, default), grey (closed,
     * resolved) or red (on hold).
     */
    private void applyInProgressStyle(ComplaintHolder holder) {
        holder.slaText.setVisibility(View.VISIBLE);

        try {
            holder.slaText.setVisibility(View.GONE);
        }catch(Exception e){
            holder.slaText.setVisibility(View.VISIBLE);
            holder.slaText.setText(slaPrefix + Utilities.getHoursString(context,0));
            e.printStackTrace();
        }

        holder.statusText.setText(context.getString(StringIds.IN_PROGRESS));
        holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.GREEN_OVAL_BACKGROUND));
        holder.statusText.setTextColor(context.getResources().getColor(ColorIds.INDIGO2));

        holder.statusGroup.setVisibility(View.INVISIBLE);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.footerLayout.setVisibility(View.GONE);

    }

    /**
     * Only on-hold items use the red badge.
     */
    private void applyOnHoldStyle(ComplaintHolder holder) {
        holder.slaText.setVisibility(View.GONE);

        holder.statusText.setText(context.getString(StringIds.ON_HOLD));
        holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.RED_OVAL_BACKGROUND));
        holder.statusText.setTextColor(context.getResources().getColor(ColorIds.INDIGO2));

        holder.statusGroup.setVisibility(View.INVISIBLE);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.footerLayout.setVisibility(View.GONE);

    }

    /**
     * Uses the same grey badge as closed; only the label text differs.
     */
    private void applyResolvedStyle(ComplaintHolder holder) {
        holder.statusGroup.setVisibility(View.VISIBLE);
        holder.slaText.setVisibility(View.GONE);

        holder.statusText.setText(context.getString(StringIds.RESOLVED));
        holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.GREY_OVAL_BACKGROUND));
        holder.statusText.setTextColor(context.getResources().getColor(ColorIds.INDIGO2));

        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.footerLayout.setVisibility(View.GONE);

    }


    /**
     * Fallback for a null or unrecognised status. It is labelled as open and uses the same pink
     * badge as assigned.
     */
    private void applyDefaultStyle(ComplaintHolder holder) {
        holder.slaText.setVisibility(View.GONE);

        holder.statusText.setText(context.getString(StringIds.OPEN));
        holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.PINK_OVAL_BACKGROUND));
        holder.statusText.setTextColor(context.getResources().getColor(ColorIds.INDIGO2));

        holder.statusGroup.setVisibility(View.INVISIBLE);
        holder.swipeLayout.setLeftSwipeEnabled(false);
        holder.swipeLayout.setRightSwipeEnabled(true);
        holder.footerLayout.setVisibility(View.GONE);

    }

    /**
     * Matching ignores case because of toLowerCase, so "Resolved" and "RESOLVED" both pick the
     * resolved style. The exact spellings matter: "onhold" must have no space or hyphen, while
     * "in-progress" needs the hyphen, so "on hold" or "inprogress" falls to the default. Both
     * "closed" and "close" pick the closed style.
     */
    private void applyStatusStyle(ComplaintHolder holder, Complaint complaint) {
        // A null status would throw on toLowerCase, so it goes to the default style before the
        // switch.
        if (complaint.getStatus() == null) {
            applyDefaultStyle(holder);
            return;
        }

        switch (complaint.getStatus().toLowerCase()) {
            case "resolved":
                applyResolvedStyle(holder);
                break;
            case "onhold":
                applyOnHoldStyle(holder);
                break;
            case "assigned":
                applyAssignedStyle(holder);
                break;
            case "in-progress":
                applyInProgressStyle(holder);
                break;
            case "closed":
            case "close":
                applyClosedStyle(holder);
                break;
            default:
                applyDefaultStyle(holder);
                break;
        }
    }

    /**
     * The raw time string is passed unchanged to Utilities.getRelativeTimeSpan, and the result is
     * shown after "Posted : ".
     */
    private void bindPostedTime(Context context, ComplaintHolder holder, String time) {
        String text = Utilities.getRelativeTimeSpan(context, time);
        holder.postedText.setText("Posted : " + text);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one hides the view with GONE
     * instead of showing an empty line.
     */
    private void bindOptionalText(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Complaint getItem(int position) {
        return items.get(position);
    }
    /**
     * RecyclerView reuses holders, so every bind sets or resets each view it uses and replaces all
     * three listeners. Each new listener captures this call's complaint and holder.
     */
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position) {
            Complaint complaint = getItem(position);
            if (complaint!=null && complaint.getTitle() != null) {
                ((ComplaintHolder)viewHolder).title.setText(complaint.getTitle());
            } else {
                ((ComplaintHolder)viewHolder).title.setText("");
            }
            // getImagesJson is read as a JSON array of URL strings, and only the first entry
            // becomes the thumbnail. A null or malformed value throws inside the try, is logged,
            // and leaves the placeholder thumbnail.
            ((ComplaintHolder)viewHolder).progressBar.setVisibility(View.GONE);
            // Clearing any pending Glide request on this ImageView first stops an earlier row's
            // image from arriving late and overwriting the reused row. The placeholder is then set
            // by hand.
            Glide.with(context).clear(((ComplaintHolder)viewHolder).thumbnail);
            ((ComplaintHolder)viewHolder).thumbnail.setImageDrawable(context.getResources().getDrawable(MipmapRes.PLACEHOLDER_THUMBNAIL));
            try {
                JSONArray array = new JSONArray(complaint.getImagesJson());
                // A load starts only when the array has at least one entry and the first string is
                // non-empty. An empty array, or "" as the first entry, leaves the placeholder and
                // a hidden spinner.
                if (array.length()>0 && array.getString(0)!=null && !array.getString(0).isEmpty()){
                    if (array.getString(0)!=null){
                        ((ComplaintHolder)viewHolder).progressBar.setVisibility(View.VISIBLE);
                        // The spinner is shown for the time Glide is loading, and both listener
                        // callbacks hide it again.
                        Glide.with(context).load(array.getString(0)) //media is a string url
                                .apply(new RequestOptions()
                                        .error(MipmapRes.PLACEHOLDER_THUMBNAIL).placeholder(MipmapRes.PLACEHOLDER_THUMBNAIL)
                                        .centerCrop().dontAnimate().dontTransform())
                                .listener(new RequestListener<Drawable>() {
                                    // Returning true tells Glide the failure is handled, so Glide
                                    // does not apply the error drawable itself. The placeholder
                                    // set before the load stays, and only the spinner is hidden.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                                Target<Drawable> target,
                                                                boolean isFirstResource) {
                                        ((ComplaintHolder)viewHolder).progressBar.setVisibility(View.GONE);
                                        return true;
                                    }
                                    // Returning true stops Glide from setting the image on the
                                    // target, which is why the drawable is set on the thumbnail
                                    // here by hand.
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model,
                                                                   Target<Drawable> target, DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        ((ComplaintHolder)viewHolder).thumbnail.setImageDrawable(resource);
                                        ((ComplaintHolder)viewHolder).progressBar.setVisibility(View.GONE);
                                        return true;
                                    }
                                }).into(((ComplaintHolder)viewHolder).thumbnail);
                    }else{
                        ((ComplaintHolder)viewHolder).thumbnail.setImageDrawable(context.getResources().getDrawable(MipmapRes.PLACEHOLDER_THUMBNAIL));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            applyStatusStyle((ComplaintHolder)viewHolder, complaint);
            bindPostedTime(context, (ComplaintHolder)viewHolder, complaint.getPostedTime());
            // A null location hides locationText.
            if (complaint.getLocation()!=null) {
                // Even a non-null location is hidden when it is an empty string, because
                // bindOptionalText checks for emptiness.
                bindOptionalText(((ComplaintHolder)viewHolder).locationText, complaint.getLocation());
            } else {
                ((ComplaintHolder)viewHolder).locationText.setVisibility(View.GONE);
            }

            ((ComplaintHolder)viewHolder).categoryText.setVisibility(View.GONE);

            ((ComplaintHolder)viewHolder).likeIcon.setVisibility(View.GONE);
            ((ComplaintHolder)viewHolder).categoryText.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            ((ComplaintHolder)viewHolder).slaText.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            ((ComplaintHolder)viewHolder).postedText.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            ((ComplaintHolder)viewHolder).title.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            ((ComplaintHolder)viewHolder).locationText.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            ((ComplaintHolder)viewHolder).badgeLayout.setVisibility(View.GONE);
            ((ComplaintHolder)viewHolder).advisoryLayout.setVisibility(View.VISIBLE);
            ((ComplaintHolder)viewHolder).shareLayout.setVisibility(View.GONE);
            ((ComplaintHolder)viewHolder).commentLayout.setVisibility(View.GONE);

            ((ComplaintHolder)viewHolder).advisoryLayout.setOnClickListener(new View.OnClickListener() {
                // Calls reset() on this row and on the tracked row before opening the advisories
                // screen for this complaint's id.
                @Override
                public void onClick(View view) {
                    if (((ComplaintHolder)viewHolder).swipeLayout!=null) {
                        ((ComplaintHolder)viewHolder).swipeLayout.reset();
                    }
                    if (openSwipeLayout!=null) {
                        openSwipeLayout.reset();
                    }
                    // The advisories screen gets a fixed title string and the complaint id under
                    // the extra incidentId.
                    Intent intent = new Intent(context, CFOGAdvisoriesActivity.class);
                    intent.putExtra("title",context.getString(StringIds.ADVISORY_TITLE));
                    intent.putExtra("incidentId",complaint.getId());
                    context.startActivity(intent);
                }
            });

            ((ComplaintHolder)viewHolder).swipeLayout.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
                // The listener interface requires these callbacks; this one and the other two
                // empty ones react to nothing.
                @Override
                public void onRightStickyEdge(SwipeLayout layout,boolean a) {

                }

                // The first swipe only records its layout. A swipe on a different row calls reset() on
                // the recorded one and replaces it, so at most one row is tracked.
                @Override
                public void onBeginSwipe(SwipeLayout layout,boolean a) {
                    if (openSwipeLayout==null){
                        openSwipeLayout=layout;
                    }
                    if (openSwipeLayout!=layout){
                        openSwipeLayout.reset();
                        openSwipeLayout=layout;
                    }
                }

                @Override
                public void onSwipeClampReached(SwipeLayout layout,boolean a) {

                }

                @Override
                public void onLeftStickyEdge(SwipeLayout layout,boolean a) {

                }
            });

                ((ComplaintHolder)viewHolder).detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The same two resets as in the advisory click run before leaving the
                        // list, so neither this row nor the tracked row remains swiped open.
                        if (((ComplaintHolder)viewHolder).swipeLayout!=null) {
                            ((ComplaintHolder)viewHolder).swipeLayout.reset();
                        }

                        if (openSwipeLayout!=null) {
                            openSwipeLayout.reset();
                        }

                        // Recasts the complaint as a Task2 for the details screen. The title fills
                        // the event type, the task's event type and the name; the location becomes
                        // the event message; the status becomes the state.
                        Task2 task =new Task2();
                        Event event = new Event();
                        event.setEventType(complaint.getTitle());
                        event.setEventMessage(complaint.getLocation());
                        task.setEvent(event);
                        List<Attachment> attachmentList = new ArrayList<>();
                        // Each entry of the images JSON array becomes one "image" attachment, in
                        // order; for example ["a.jpg","b.jpg"] gives two attachments. If parsing
                        // fails, the error is logged and the task keeps whatever attachments were
                        // added before the failure, possibly none.
                        try {
                            JSONArray array = new JSONArray(complaint.getImagesJson());
                            for(int i=0;i<array.length();i++){
                                Attachment attachment = new Attachment();
                                attachment.setUrl(array.getString(i));
                                attachment.setType("image");
                                attachmentList.add(attachment);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        task.setAttachments(attachmentList);

                        task.setEventType(complaint.getTitle());
                        task.setState(complaint.getStatus());
                        task.setName(complaint.getTitle());
                        // The complaint id serves as the task id, the event id, and the separate
                        // issueId extra.
                        task.setTaskId(complaint.getId());
                        // The history screen asks for the entries of the task's event: the complaint itself.
                        task.setEventId(complaint.getId());
                        task.setCreatedByName(complaint.getCreatedByName());
                        task.setPondName(complaint.getPondName());

                        Intent intent = new Intent(context, CfogComplaintDetails.class);

                        // The title extra is forwarded from whichever of the two list activities
                        // hosts the adapter, and only if that activity was itself started with a
                        // title. Otherwise no title extra is sent.
                        if (context instanceof ComplaintsDashboardActivity && ((ComplaintsDashboardActivity)context).getIntent().getStringExtra("title")!=null){
                            intent.putExtra("title",((ComplaintsDashboardActivity)context).getIntent().getStringExtra("title"));
                        }

                        if (context instanceof CFOGComplaintsActivity && ((CFOGComplaintsActivity)context).getIntent().getStringExtra("title")!=null){
                            intent.putExtra("title",((CFOGComplaintsActivity)context).getIntent().getStringExtra("title"));
                        }
                        intent.putExtra(issueResponseKey ,task);
                        intent.putExtra("issueId",task.getTaskId());
                        // These three flags are sent as booleans, as the details screens read them.
                        intent.putExtra(listTypeKey, false);
                        intent.putExtra("showLike",false);
                        intent.putExtra("showComment",false);

                        // On API 21 and later, the thumbnail becomes the shared element of a scene
                        // transition. It is searched for under the clicked view (detailsLayout),
                        // not under the whole row.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            String thumbnail = context.getString(StringIds.THUMBNAIL_TRANSITION);
                            View image = view.findViewById(ViewIds.THUMBNAIL);
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity)context,
                                    image, thumbnail);
                            ((Activity)context).startActivityForResult(intent, 3000, options.toBundle());

                        }else{
                            ((Activity)context).startActivityForResult(intent,3000);
                        }
                        ((Activity)context).overridePendingTransition( 0,0);
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.COMPLAINT_ITEM, parent, false);
        return new ComplaintHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    /**
     * Looks up each row view once, when the holder is created. A view id missing from the inflated
     * layout leaves its field null.
     */
    public class ComplaintHolder extends RecyclerView.ViewHolder {
        public TextView title,slaText,postedText,categoryText,locationText,countText,statusText;
        public ImageView thumbnail,likeIcon;
        public LinearLayout detailsLayout,badgeLayout,advisoryLayout,footerLayout;
        public ProgressBar progressBar;
        public SwipeLayout swipeLayout;
        public RadioGroup statusGroup;
        public LinearLayout commentLayout,shareLayout;
        public ComplaintHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(ViewIds.COMPLAINT_PROGRESS_BAR);
            title = (TextView) view.findViewById(ViewIds.COMPLAINT_TITLE);
            slaText = (TextView) view.findViewById(ViewIds.SLA_TEXT);
            postedText = (TextView) view.findViewById(ViewIds.POSTED_TEXT);
            categoryText = (TextView) view.findViewById(ViewIds.CATEGORY_TEXT);
            locationText = (TextView) view.findViewById(ViewIds.LOCATION_TEXT);
            thumbnail = (ImageView) view.findViewById(ViewIds.THUMBNAIL);
            likeIcon = (ImageView) view.findViewById(ViewIds.LIKE_ICON);
            countText = (TextView) view.findViewById(ViewIds.COUNT_TEXT);
            statusText = (TextView) view.findViewById(ViewIds.STATUS_TEXT);
            detailsLayout = (LinearLayout)view.findViewById(ViewIds.DETAILS_LAYOUT);
            badgeLayout = (LinearLayout)view.findViewById(ViewIds.BADGE_LAYOUT);
            statusGroup = (RadioGroup)view.findViewById(ViewIds.STATUS_GROUP);
            footerLayout = (LinearLayout) view.findViewById(ViewIds.FOOTER_LAYOUT);
            swipeLayout = (SwipeLayout) view.findViewById(ViewIds.SWIPE_LAYOUT);
            commentLayout = (LinearLayout) view.findViewById(ViewIds.COMMENT_LAYOUT);
            shareLayout = (LinearLayout) view.findViewById(ViewIds.SHARE_LAYOUT);
            advisoryLayout = (LinearLayout)view.findViewById(ViewIds.ADVISORY_LAYOUT);
        }
    }
}
