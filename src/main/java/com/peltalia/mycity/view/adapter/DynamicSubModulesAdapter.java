/*
 * Shows dashboard sub-modules as a grid of tiles and turns a tap on a tile into navigation.
 * onBindViewHolder fills each cell from a DashboardSectionsResponse, loads its icon with Glide,
 * sizes it from the host's device width and attaches a click listener. Public or citizen-viewable
 * modules go straight to navigateToViewType, which picks a target activity first by description
 * and then by uiType; other modules first fetch a form schema over the network. Tiles described as
 * MONITOR_MY_FARM or MONITOR_MY_POND also fetch the user's ponds, cache the response, filter it
 * through getFilteredList and show a health dot, using the cache when offline. The Context given
 * to the constructor must be castable to both BaseActivity and BaseAppActivity, because binding
 * and navigation make both casts.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.gurugramsmartsolutions.activity.OFCActivity;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;
import com.peltalia.gurugramsmartsolutions.activity.STPActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.gurugramsmartsolutions.activity.WaterFlowMeterActivity;
import com.peltalia.mycity.R;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.interactor.CFogAppCOnfigAPIRetrofitInteractor;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalATCSActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalECBActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalPAAActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalVMDActivity;
import com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalWiFiActivity;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.BuildConfig;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;
import com.peltalia.mycity.view.ui.AnnouncementsActivity;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.ComingSoonActivity;
import com.peltalia.mycity.view.ui.news.NewsUpdatesActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicCityContactsActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicGeoFencingMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicTabbedActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity;
import com.peltalia.mycity.view.ui.weather.WeatherReportActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has a single view type: every position is inflated from the same sub-module grid layout and
 * wrapped in a MyViewHolder, so the casts to MyViewHolder throughout hold for every holder this
 * adapter creates.
 */
public class DynamicSubModulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, Glide, preferences and starting activities. Binding and navigation cast
     * it to BaseActivity and BaseAppActivity, so it has to be such an activity and not an
     * application context.
     */
    Context context;
    /**
     * Backing list, read by position on every bind and every tap. The adapter keeps the reference
     * it was given, so after the list changes a RecyclerView notify call is needed before the grid
     * shows the change.
     */
    List<DashboardSectionsResponse> gridImageTextList;
    /**
     * Holds the last successful pond response for each module. The key is "cfog_pond_count" plus
     * the tile description, so farm and pond tiles get separate entries. It is written after each
     * successful online fetch and read back only when the device is offline.
     */
    private CacheHelper<PondResponse> mCacheHelper;

    /**
     * Stays null until the first getAppPreferences call, so read it only through that method.
     */
    private AppPreferences mAppPreferences;
    private boolean showOther;

    /**
     * Stores the list and flag as given and creates the pond cache typed to PondResponse. It makes
     * no network calls; fetching starts in onBindViewHolder.
     */
    public DynamicSubModulesAdapter(Context mcontext, List<DashboardSectionsResponse> arrimageTextList, boolean showOther) {
        this.context = mcontext;
        this.gridImageTextList = arrimageTextList;
        this.showOther = showOther;
        mCacheHelper = new CacheHelper<>(context, PondResponse.class);
    }

    // Keeps only the ponds assigned to the current user's mobile number
    private List<Pond> getFilteredList(List<Pond> ponds) {
        // The logged-in user's mobile number from preferences is the value each pond's assignees
        // are matched against.
        String currentUserNumber = getAppPreferences().getUDMobileNumber(context);

        // Every "+91" occurrence is removed before matching, so a stored "+91123" is compared as
        // "123". A number without that text passes through unchanged.
        if (currentUserNumber.contains("+91")) {
            currentUserNumber = currentUserNumber.replace("+91", "");
        }

        // For a null or empty input the result is an empty list, never null, so callers can
        // iterate it directly.
        List<Pond> filteredPonds = new ArrayList<>();
        if (ponds != null && !ponds.isEmpty()) {
            for (Pond pond : ponds) {

                // A pond is kept when any assignee's phone contains the user's number as a
                // substring. For example, number "123" matches phone "0123". The break stops at
                // the first matching assignee, so a pond that lists the same user twice is added
                // only once.
                for (Pond.AssignedTo assignedTo : pond.getAssignedTo()) {
                    // Assignees without a phone are skipped and never match.
                    if (assignedTo.getPhone() != null && assignedTo.getPhone().contains(currentUserNumber)) {
                        filteredPonds.add(pond);
                        break;
                    }
                }
            }
        }

        return filteredPonds;
    }

    /**
     * Looks up the cell's child views once per inflated layout so that binding does no view
     * lookups. llGridItem is null-checked during binding, so a layout without that view still
     * binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        RelativeLayout image_layout;
        TextView titleTextView;
        LinearLayout layout;
        ImageView farmType;
        ViewGroup llGridItem;


        public MyViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.texts);
            imageView = (ImageView) view.findViewById(R.id.images);
            layout = (LinearLayout) view.findViewById(R.id.main_layout);
            farmType = (ImageView) view.findViewById(R.id.farm_type);
            llGridItem = view.findViewById(R.id.ll_grid_item);
            titleTextView = view.findViewById(R.id.title_texts);
            image_layout = view.findViewById(R.id.image_layout);

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing the parent
        // still lets the layout's own layout params be applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_sub_module_option, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * The radii array holds x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * so only the two left corners get a 20 px radius. Both gradient stops use the same colour
     * value, so the linear gradient draws as a flat fill. Each call builds a new drawable, so no
     * two views share one instance.
     */
    public GradientDrawable leftCornerRadius() {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{-1, -1});
        gd.setCornerRadii(new float[]{20, 20, 0, 0, 0, 0, 20, 20});
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        return gd;
    }

    /**
     * Mirror of leftCornerRadius: only the top-right and bottom-right corners get a 20 px radius,
     * with the same flat fill.
     */
    public GradientDrawable rightCornerRadius() {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{-1, -1});
        gd.setCornerRadii(new float[]{0, 0, 20, 20, 20, 20, 0, 0});
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        return gd;
    }

    /**
     * Same flat fill and rectangle as the others. No radius is set, so all four corners stay
     * square.
     */
    public GradientDrawable fullNOCornerRadius() {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{-1, -1});
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        return gd;
    }

    /**
     * setCornerRadius applies one 20 px radius to all four corners at once, rather than the
     * per-corner arrays used above.
     */
    public GradientDrawable fullCornerRadius() {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{-1, -1});
        gd.setCornerRadius(20f);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        return gd;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The module title becomes both the cell text and the tag on the clickable layout.
        final String singleListItem = gridImageTextList.get(position).getTitle();
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.layout.setTag(singleListItem);

        // Without a category name the text is set to an empty string, which clears any name left
        // over from the item a recycled cell showed before.
        if (gridImageTextList.get(position).getCategory() != null && gridImageTextList.get(position).getCategory().getName() != null) {
            viewHolder.titleTextView.setText(gridImageTextList.get(position).getCategory().getName());
        } else {
            viewHolder.titleTextView.setText("");
        }

        viewHolder.textView.setText(singleListItem);

        if (gridImageTextList.get(position).getIconUrl() != null) {


            // A URL that does not contain "http" anywhere is treated as a relative path and
            // prefixed with the server base from BuildConfig. Absolute URLs are loaded unchanged.
            String string = gridImageTextList.get(position).getIconUrl();
            if (string != null && !string.contains("http")) {
                string = BuildConfig.serverUrl("https://assets.example/afs/1.0.0") + string;
            }

            // The placeholder shows while the image loads. Glide ties the request to the context
            // and replaces any earlier request into the same ImageView, so a recycled cell does
            // not later show the previous item's icon.
            Glide.with(context).load(string).apply(new RequestOptions().placeholder(R.mipmap.module_place_holders)).into(viewHolder.imageView);
        } else {
            // With no icon URL the placeholder is set directly and no Glide request is made.
            Drawable d = context.getResources().getDrawable(R.mipmap.module_place_holders);
            viewHolder.imageView.setImageDrawable(d);
        }

        if (viewHolder.llGridItem != null) {

            // The background is reset on every bind so that each cell looks the same whatever item
            // it showed before.
            viewHolder.llGridItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.module_bg_background));
            // Each value is cast to int first and then divided by 3 with integer division. For a
            // device width of 1080 the width is (int)864.0/3 = 288 and the height is (int)810.0/3
            // = 270. Three tiles across then fill about 80% of the screen width.
            viewHolder.llGridItem.setLayoutParams(new LinearLayout.LayoutParams((int) (0.8 * ((BaseActivity) context).getDeviceWidth()) / 3, (int) (0.75 * ((BaseActivity) context).getDeviceWidth()) / 3));
        }

        // The listener captures the position from bind time, so a tap reads the list entry that
        // was at that index when this cell was last bound.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Public modules, and modules flagged for citizen view, open at once through
                // navigateToViewType without any schema request.
                if (gridImageTextList.get(position).isPublic() || (gridImageTextList.get(position).isCitizenView() && (gridImageTextList.get(position).isCitizenUpdate() || gridImageTextList.get(position).isCitizenModule() || gridImageTextList.get(position).isCitizenDelete() || gridImageTextList.get(position).isCitizenView()))) {
                    navigateToViewType((MyViewHolder) holder, gridImageTextList.get(position));
                } else {

                    // Every other module needs a form schema from the server. When the device is
                    // offline the tap has no effect and no message is shown.
                    if (Utilities.isOnline(context)) {
                        // Both callbacks below dismiss this dialog, so it closes on success and on
                        // failure alike.
                        ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.colorPrimaryDark));
                        DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
                        // The request asks only for this module id's schema, capped at
                        // APIConstants.API_LIMIT records, and is sent under the "getschema"
                        // operation given as the last argument.
                        dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
                        Where where = new Where();

                        where.setModuleId(gridImageTextList.get(position).getId());

                        dynamicRecyclerRequest.setWhere(where);
                        DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(context);
                        dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
                            @Override
                            public void onFailure(String error) {
                                // A failed request shows the same "schema not defined" message as
                                // an empty schema, so the user sees the same message in both
                                // cases.
                                ProgressDialogUtils.dismissDialog();
                                Utilities.showToast(context, context.getString(R.string.schema_not_defined_for_this_module));
                            }

                            @Override
                            public void onSuccess(JSONArray schemaJson, String url) {
                                ProgressDialogUtils.dismissDialog();
                                // A null or empty array counts as no schema, and no screen is
                                // opened.
                                if (schemaJson != null && schemaJson.length() > 0) {
                                    // Logged-out users do not reach the form directly. An intent
                                    // with no target class carries the section, the schema JSON
                                    // and the class name to open, and is handed to the host's
                                    // login dialog under the "dynamicCOntent" key.
                                    if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {

                                        Intent intent = new Intent();
                                        // The section entry is cast to Serializable to travel as
                                        // an extra, so DashboardSectionsResponse must implement
                                        // Serializable or this cast throws.
                                        intent.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                        intent.putExtra("schemajson", schemaJson.toString());
                                        intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                                        ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);

                                    } else {
                                        // Logged-in users open the form for a result with request
                                        // code 1, so the host activity's onActivityResult receives
                                        // the form's outcome.
                                        Intent intent = new Intent(context, DynamicFormActivity.class);
                                        intent.putExtra("schemaObjectList", (Serializable) gridImageTextList.get(position));
                                        intent.putExtra("schemajson", schemaJson.toString());
                                        ((BaseAppActivity) context).startActivityForResult(intent, 1);
                                    }
                                } else {
                                    Utilities.showToast(context, context.getString(R.string.schema_not_defined_for_this_module));
                                }


                            }
                        }, dynamicRecyclerRequest, "getschema");
                    }
                }
            }
        });

        // Pond/farm modules show a dot coloured by the worst health level among the user's ponds
        if (gridImageTextList.get(position).getDescription() != null && (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM") || gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_POND"))
                && getAppPreferences().iscFogUserAlreadyLoggedIn(context)) {

            // Online, the ponds are fetched fresh. Offline, the branch below reads the last cached
            // response for this module.
            if (Utilities.isOnline(context)) {

                // Both bodies ask for the first ten ponds, offset 0, sorted by pondName ascending.
                // They differ only in productType: AgriFog for MONITOR_MY_FARM and AquaFog for
                // MONITOR_MY_POND. Only these ten are filtered and counted, so ponds past the
                // first page never change the dot.
                String jsonBody = gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM") ? "{\"limit\":10,\"offset\":0,\"sortBy\":\"pondName\",\"sortDirection\":\"ASC\",\"productType\":\"AgriFog\"}" : "{\"limit\":10,\"offset\":0,\"sortBy\":\"pondName\",\"sortDirection\":\"ASC\",\"productType\":\"AquaFog\"}";

                // The call is enqueued, so its result arrives after this bind has returned.
                // Retrofit on Android delivers the callbacks on the main thread, where touching
                // views is allowed.
                CFogAppCOnfigAPIRetrofitInteractor interactor = new CFogAppCOnfigAPIRetrofitInteractor();
                interactor.getFOAppConfigRetrofit(context, true).getAllPonds("city.example", new Gson().fromJson(jsonBody, JsonElement.class)).enqueue(new Callback<PondResponse>() {
                    @Override
                    public void onResponse(Call<PondResponse> call, Response<PondResponse> response) {

                        // An unsuccessful HTTP response hides the dot. A successful one with no
                        // ponds hides it too.
                        if (response.isSuccessful()) {

                            // The cache is written before the position check, so the latest
                            // response is stored even when this holder has since been recycled for
                            // another item.
                            mCacheHelper.putObject("cfog_pond_count" + gridImageTextList.get(position).getDescription(), response.body());
                            // While the request was in flight the holder may have been rebound to
                            // a different position. Returning here keeps a late response from
                            // drawing this module's dot on another tile.
                            if (holder.getAdapterPosition() != position) {
                                return;
                            }

                            PondResponse pondResponse = response.body();
                            if (pondResponse != null && pondResponse.getPonds() != null && !pondResponse.getPonds().isEmpty()) {

                                // Only ponds assigned to the logged-in user's number count toward
                                // the dot. The cache above still holds the full, unfiltered body.
                                List<Pond> pondList = getFilteredList(pondResponse.getPonds());

                                if (pondList != null && pondList.size() > 0) {
                                    // The dot shows the worst level present. For example, levels
                                    // good, Medium, good give good=2 and moderate=1, so the
                                    // moderate dot is drawn.
                                    int bad = 0, moderate = 0, good = 0;
                                    for (Pond pond : pondList) {
                                        // Levels are compared case-insensitively. Any value other
                                        // than good, bad or medium is not counted at all.
                                        switch (pond.getPondHealthLevel().toLowerCase()) {
                                            case "good":
                                                good++;
                                                break;
                                            case "bad":
                                                bad++;
                                                break;
                                            case "medium":
                                                moderate++;
                                                break;
                                        }
                                    }

                                    // Checked in the order bad, medium, good, so one bad pond
                                    // outweighs any number of good ones. If no pond has a
                                    // recognised level, all counts stay zero and the dot is
                                    // hidden.
                                    if (bad > 0) {
                                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_bad));
                                    } else if (moderate > 0) {
                                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_moderate));
                                    } else if (good > 0) {
                                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_good));
                                    } else {
                                        ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                                    }
                                } else {
                                    ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                                }

                            } else {
                                // With no ponds in the response the indicator is hidden
                                ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                            }
                        } else if (holder.getAdapterPosition() == position) {
                            ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PondResponse> call, Throwable t) {
                        // A network failure hides the dot only while the holder still shows this
                        // position, so the state of a recycled holder is left alone. The cache is
                        // not changed on failure.
                        if (holder.getAdapterPosition() == position) {
                            ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // Offline, the last stored response for this module description is used instead.
                // With no cache entry, or an entry with no ponds, the dot is hidden.
                PondResponse response = mCacheHelper.getObject("cfog_pond_count" + gridImageTextList.get(position).getDescription());
                if (response != null && response.getPonds() != null && !response.getPonds().isEmpty()) {

                    // The cached body is unfiltered, so it is filtered again against the number
                    // now in preferences. A change of user is therefore reflected even without a
                    // network.
                    List<Pond> pondList = getFilteredList(response.getPonds());

                    // The counting follows the online path, including case-insensitive levels and
                    // ignoring values it does not recognise.
                    int bad = 0, moderate = 0, good = 0;
                    for (Pond pond : pondList) {
                        switch (pond.getPondHealthLevel().toLowerCase()) {
                            case "good":
                                good++;
                                break;
                            case "bad":
                                bad++;
                                break;
                            case "medium":
                                moderate++;
                                break;
                        }
                    }

                    // The precedence is the same as in the online branch, so the same response
                    // gives the same dot whether it came from the network or from the cache.
                    if (bad > 0) {
                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_bad));
                    } else if (moderate > 0) {
                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_moderate));
                    } else if (good > 0) {
                        ((MyViewHolder) holder).farmType.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_good));
                    } else {
                        ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                    }
                } else {
                    ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
                }
            }
        } else {
            ((MyViewHolder) holder).farmType.setVisibility(View.GONE);
        }

        // The grow-in animation restarts on every bind, so tiles also animate when they scroll
        // back into view or are rebound after a notify.
        if (viewHolder.llGridItem != null) {
            setScaleAnimation(viewHolder.llGridItem);
        }

        // The title view is hidden for every cell at the end of binding, whatever category name
        // was set earlier.
        viewHolder.titleTextView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The count is read from the backing list on each call, so it follows the list's current
        // size.
        return gridImageTextList.size();
    }

    /**
     * Description checks run before any uiType check, so a MONITOR tile opens the pond screens
     * whatever its uiType. Many types share one gate: if the section does not require
     * authentication, or the user is logged in, the target starts at once. Otherwise an intent
     * with no target class, carrying the same extras plus a "className" naming the target, goes to
     * the host's showLoginDialog under "dynamicCOntent".
     */
    final void navigateToViewType(MyViewHolder viewHolder, DashboardSectionsResponse dashboardarray) {

        if ("MONITOR_MY_POND".equalsIgnoreCase(dashboardarray.getDescription()) || "MONITOR_MY_FARM".equalsIgnoreCase(dashboardarray.getDescription())) {
            // This uses the separate cFog login state, not the main app login checked by the other
            // branches.
            if (getAppPreferences().iscFogUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, cFogDashboardActivity.class);
                intent.putExtra("type", dashboardarray.getDescription());
                // REORDER_TO_FRONT brings an instance of the activity already in the task to the
                // front instead of stacking a new one. The new extras then reach that instance
                // through onNewIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                context.startActivity(intent);
            } else {
                ((BaseAppActivity) context).showLoginDialog("from_cfog", dashboardarray.getDescription());
            }
        } else {

            // uiType 3 opens the in-app web view with the section's URL and title, behind the
            // shared authentication gate.
            if (dashboardarray.getUiType() == 3) {

                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent intent_playground = new Intent(context, DynamicWebViewAppActivity.class);
                    intent_playground.putExtra("url", dashboardarray.getWebUrl());
                    intent_playground.putExtra("title", dashboardarray.getTitle());
                    context.startActivity(intent_playground);
                } else {

                    Intent intent = new Intent();
                    intent.putExtra("url", dashboardarray.getWebUrl());
                    intent.putExtra("title", dashboardarray.getTitle());
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);

                }
            } else if (dashboardarray.getUiType() == 24) {
                ((BaseAppActivity) context).navigateTOBrowser(dashboardarray.getWebUrl());
            } else if (dashboardarray.getUiType() == 9) {

                // uiType 9 tiles do nothing when tapped.
                return;

            } else if (dashboardarray.getUiType() == 46) {

                // uiTypes 46, 61, 63, 62, 64, 49, 19, 18 and 17 each open one fixed activity,
                // passing only the title and the reorder flag, with no login check.
                Intent intent_playground = new Intent(context, EnvironmentActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);

            } else if (dashboardarray.getUiType() == 61) {

                Intent intent_playground = new Intent(context, ImphalVMDActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);

            } else if (dashboardarray.getUiType() == 63) {

                Intent intent_playground = new Intent(context, ImphalPAAActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);

            } else if (dashboardarray.getUiType() == 62) {

                Intent intent_playground = new Intent(context, ImphalECBActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);

                return;
            } else if (dashboardarray.getUiType() == 64) {

                Intent intent_playground = new Intent(context, ImphalATCSActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);

                return;
            } else if (dashboardarray.getUiType() == 52) {

                // uiTypes 52, 54 and 55 also pass the whole section object. They set no reorder
                // flag, so each tap starts a new instance of the screen.
                Intent intent_playground = new Intent(context, POIActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.putExtra("DashboardSectionsResponse", dashboardarray);
                context.startActivity(intent_playground);

            } else if (dashboardarray.getUiType() == 53) {
                // uiType 53 opens the cameras screen with the title and the reorder flag, built in
                // a single chained expression.
                context.startActivity(new Intent(context, CamerasActivity.class).putExtra("title", dashboardarray.getTitle()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            } else if (dashboardarray.getUiType() == 54) {

                Intent intent_playground = new Intent(context, OFCActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.putExtra("DashboardSectionsResponse", dashboardarray);
                context.startActivity(intent_playground);

            } else if (dashboardarray.getUiType() == 55) {
                Intent intent_playground = new Intent(context, DrainageActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.putExtra("DashboardSectionsResponse", dashboardarray);
                context.startActivity(intent_playground);
            } else if (dashboardarray.getUiType() == 58) {
                // uiType 58 opens the coming-soon screen, and unlike the other coming-soon types
                // it also passes the section object.
                Intent intent_playground = new Intent(context, ComingSoonActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.putExtra("DashboardSectionsResponse", dashboardarray);
                context.startActivity(intent_playground);
            } else if (dashboardarray.getUiType() == 59) {
                // uiType 59 opens the SWM complaints screen with the title and section and no
                // login check.
                Intent intent_playground = new Intent(context, SWMComplaintsActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.putExtra("DashboardSectionsResponse", dashboardarray);
                context.startActivity(intent_playground);
            } else if (dashboardarray.getUiType() == 49) {
                Intent intent_playground = new Intent(context, ImphalWiFiActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);
            } else if (dashboardarray.getUiType() == 19) {
                Intent intent_playground = new Intent(context, STPActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);
            } else if (dashboardarray.getUiType() == 18) {
                Intent intent_playground = new Intent(context, SWMActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);
            } else if (dashboardarray.getUiType() == 17) {
                Intent intent_playground = new Intent(context, WaterFlowMeterActivity.class);
                intent_playground.putExtra("title", dashboardarray.getTitle());
                intent_playground.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_playground);
            } else if (dashboardarray.getUiType() == 4 || dashboardarray.getUiType() == 40) {

                // uiTypes 4 and 40 open the list-and-map view behind the shared authentication
                // gate.
                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent intent_sub = new Intent(context, DynamicListMapViewActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }

            } else if (dashboardarray.getUiType() == 8) {
                // uiTypes 8, 27, 25, 26, 38 and 39 all open the coming-soon screen with the module
                // title and the reorder flag.
                Intent intent_base = new Intent(context, ComingSoonActivity.class);
                intent_base.putExtra("title", dashboardarray.getTitle());
                intent_base.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_base);
            } else if (dashboardarray.getUiType() == 27) {
                Intent intent_base = new Intent(context, ComingSoonActivity.class);
                intent_base.putExtra("title", dashboardarray.getTitle());
                intent_base.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_base);
            } else if (dashboardarray.getUiType() == 25) {
                Intent intent_base = new Intent(context, ComingSoonActivity.class);
                intent_base.putExtra("title", dashboardarray.getTitle());
                intent_base.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_base);
            } else if (dashboardarray.getUiType() == 26) {
                Intent intent_base = new Intent(context, ComingSoonActivity.class);
                intent_base.putExtra("title", dashboardarray.getTitle());
                intent_base.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_base);
            } else if (dashboardarray.getUiType() == 31) {
                // uiType 31 only prompts a login through "from_my_movement_pass" when the user is
                // logged out. For a logged-in user the tap does nothing here.
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    ((BaseActivity) context).showLoginDialog("from_my_movement_pass", dashboardarray.getTitle());
                }
            } else if (dashboardarray.getUiType() == 38 || dashboardarray.getUiType() == 39) {
                Intent intent_base = new Intent(context, ComingSoonActivity.class);
                intent_base.putExtra("title", dashboardarray.getTitle());
                intent_base.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_base);
            } else if (dashboardarray.getUiType() == 20 || dashboardarray.getUiType() == 7) {
                // nothing to open for these types
            } else if (dashboardarray.getUiType() == 1 || dashboardarray.getUiType() == 40) {

                // uiType 1 opens the generic recycler view behind the gate. uiTypes 12, 43 and 15
                // below go to the same screen.
                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent intent_sub = new Intent(context, DynamicRecyclerviewActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }
            } else if (dashboardarray.getUiType() == 47) {

                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    // uiType 47 opens the city contacts screen, passing the section behind the
                    // gate.
                    Intent intent_sub = new Intent(context, DynamicCityContactsActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {

                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicCityContactsActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }

            } else if (dashboardarray.getUiType() == 44) {

                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    // uiType 44 opens the tabbed screen, passing the section behind the gate.
                    Intent intent_sub = new Intent(context, DynamicTabbedActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicTabbedActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);


                }
            } else if (dashboardarray.getUiType() == 2) {
                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    // uiType 2 opens the plain map view, passing the section behind the gate.
                    Intent intent_sub = new Intent(context, DynamicMapViewActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }
            } else if (dashboardarray.getUiType() == 37) {
                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    // uiType 37 opens the geofencing map view, passing the section behind the
                    // gate.
                    Intent intent_sub = new Intent(context, DynamicGeoFencingMapViewActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicGeoFencingMapViewActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }
            } else if (dashboardarray.getUiType() == 5) {
                // uiType 5 ignores isAuthentication and always needs a login, prompted through the
                // "from_my_complaints" dialog with the title.
                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    ((BaseActivity) context).showLoginDialog("from_my_complaints", dashboardarray.getTitle());
                } else {
                    Intent intent_base = new Intent(context, ComplaintsDashboardActivity.class);
                    intent_base.putExtra("title", dashboardarray.getTitle());
                    intent_base.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // overridePendingTransition(0, 0) right after startActivity turns off the
                    // transition animation for this screen change.
                    context.startActivity(intent_base);
                    ((BaseAppActivity) context).overridePendingTransition(0, 0);
                }
            } else if (dashboardarray.getUiType() == 6) {

                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    // uiType 6 opens the weather report, passing the section behind the gate.
                    Intent intent_sub = new Intent(context, WeatherReportActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.weather.WeatherReportActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }
            } else if (dashboardarray.getUiType() == 10) {
                // uiType 10 passes only the module id, not the section object, and has no login
                // check.
                Intent intent_sub = new Intent(context, AnnouncementsActivity.class);
                intent_sub.putExtra("moduleId", dashboardarray.getId());

                intent_sub.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent_sub);
            } else if (dashboardarray.getUiType() == 11) {
                // uiType 11 opens news updates with the section and no login check.
                Intent intent_base = new Intent(context, NewsUpdatesActivity.class);
                intent_base.putExtra("DashboardSectionsResponse", dashboardarray);
                context.startActivity(intent_base);
            } else if (dashboardarray.getUiType() == 12) {

                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    // uiType 12 opens the same recycler view screen as uiType 1.
                    Intent intent_sub = new Intent(context, DynamicRecyclerviewActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }
            } else if (dashboardarray.getUiType() == 43) {

                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    // uiType 43 opens the same recycler view screen as uiType 1.
                    Intent intent_sub = new Intent(context, DynamicRecyclerviewActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }
            } else if (dashboardarray.getUiType() == 14 || dashboardarray.getUiType() == 42) {
                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {

                    // uiTypes 14 and 42 share the details screen. The uiType is passed as "UITYPE"
                    // so the two reach that screen as distinct values, together with the title and
                    // module id.
                    Intent detail = new Intent(context, DynamicDetailsViewActivity.class);
                    detail.putExtra("title", dashboardarray.getTitle());
                    detail.putExtra("moduleId", dashboardarray.getId());
                    detail.putExtra("UITYPE", dashboardarray.getUiType());
                    context.startActivity(detail);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("title", dashboardarray.getTitle());
                    intent.putExtra("moduleId", dashboardarray.getId());
                    intent.putExtra("UITYPE", dashboardarray.getUiType());
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }
            } else if (dashboardarray.getUiType() == 15) {
                if (!dashboardarray.isAuthentication() || getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    // uiType 15 opens the same recycler view screen as uiType 1.
                    Intent intent_sub = new Intent(context, DynamicRecyclerviewActivity.class);
                    intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                    context.startActivity(intent_sub);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("DashboardSectionsResponse", dashboardarray);
                    intent.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", intent);
                }

            } else if (dashboardarray.getUiType() == 51) {
                // uiType 51 tiles do nothing when tapped.
                return;
            } else {

                // Any uiType not listed above opens the generic recycler view with no
                // authentication check, even when the section is flagged as needing one.
                Intent intent_sub = new Intent(context, DynamicRecyclerviewActivity.class);
                intent_sub.putExtra("DashboardSectionsResponse", dashboardarray);
                context.startActivity(intent_sub);
            }
        }
    }


    private void setScaleAnimation(View view) {
        // Scales from 0 to full size on both axes around the view's own centre (pivot 0.5, 0.5
        // relative to itself) over 1000 ms. A view animation changes only how the view is drawn,
        // so the cell keeps its full layout size during the animation.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    public AppPreferences getAppPreferences() {
        // Created on the first call and reused afterwards, so every caller in the adapter shares
        // one AppPreferences instance.
        if (mAppPreferences == null) {
            mAppPreferences = new AppPreferences();
        }
        return mAppPreferences;
    }

}
