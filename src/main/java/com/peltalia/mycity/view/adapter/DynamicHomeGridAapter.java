/*
 * Backs a dashboard grid of module tiles built from a list of DashboardSectionsResponse entries.
 * getView binds each tile's icon, title, size and animation, and attaches a click handler. The
 * handler either routes straight to a screen through navigateToViewType or first fetches a form
 * schema from the server. For pond and farm tiles, setcFOGDetails shows a coloured health dot,
 * either from an asynchronous Retrofit call or from the last cached response. The two request
 * flags and the cache helper are shared by all tiles of one adapter instance. The context has to
 * be an activity, because sizing casts it to BaseActivity and most navigation casts it to
 * BaseAppActivity.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DrainageActivity;
import com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity;
import com.peltalia.gurugramsmartsolutions.activity.OFCActivity;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;
import com.peltalia.gurugramsmartsolutions.activity.STPActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsActivity;
import com.peltalia.gurugramsmartsolutions.activity.SWMComplaintsImphalActivity;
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
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicNextFormActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicTabbedActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity;
import com.peltalia.mycity.view.ui.weather.WeatherReportActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import support.ResponseCache;

public class DynamicHomeGridAapter extends BaseAdapter {
    /**
     * The grid's host activity. getView casts it to BaseActivity for the device width, and the
     * click paths cast it to BaseAppActivity, so any other context type fails at those casts.
     */
    Context context;
    List<DashboardSectionsResponse> gridImageTextList;
    /**
     * Request gates shared by every tile this adapter binds. setcFOGDetails sets one before it
     * starts a pond/farm request and clears it again when a response returns matching ponds. The
     * flags are reached only through this adapter instance.
     */
    private boolean isPondRequestAlreadySent, isFarmRequestAlreadySent;
    /**
     * Holds the last successful PondResponse per tile description. The online callback writes to
     * it and the offline branch of setcFOGDetails reads from it.
     */
    private CacheHelper<PondResponse> mCacheHelper;
    private boolean showOther;
    private AppPreferences mAppPreferences;
    private DashboardSectionsResponse dynamicSectionObject;

    /**
     * Keeps the caller's list reference rather than a copy. It also creates the single cache
     * helper that the network callback and the offline path share.
     */
    public DynamicHomeGridAapter(Context c, List<DashboardSectionsResponse> gridImageTextList, boolean showOther) {
        super();
        context = c;
        this.gridImageTextList = gridImageTextList;
        this.showOther = showOther;
        mCacheHelper = new CacheHelper<>(c, PondResponse.class);
    }

    /**
     * Creates the preferences helper on first use and reuses it afterwards. Every login check and
     * mobile-number lookup in this adapter goes through this accessor.
     */
    public AppPreferences getAppPreferences() {
        if (mAppPreferences == null)
            mAppPreferences = new AppPreferences();
        return mAppPreferences;
    }

    /**
     * One tile per list entry. The adapter's own code reads gridImageTextList by position rather
     * than through getItem or getItemId.
     */
    public int getCount() {
        return gridImageTextList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds one tile. It reuses the recycled view's Holder when there is one, loads the icon, sets
     * the title and size, and installs a click listener for this position. Then it refreshes the
     * health dot and replays the grow-in animation. The device width comes from casting the
     * context to BaseActivity, so the adapter only works inside such an activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DynamicHomeGridAapter.Holder holder;

        // Only a new view is inflated and searched with findViewById. The Holder is stored as the
        // view's tag, so a recycled view skips these lookups and takes its Holder from the tag
        // instead.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_item_dashboard_option, null);

            holder = new Holder();
            holder.textView = (TextView) convertView.findViewById(R.id.texts);
            holder.imageView = (ImageView) convertView.findViewById(R.id.images);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.main_layout);
            holder.farmType = convertView.findViewById(R.id.farm_type);
            holder.llGridItem = convertView.findViewById(R.id.ll_grid_item);
            holder.image_layout = convertView.findViewById(R.id.image_layout);


            convertView.setTag(holder);
        } else {
            holder = (DynamicHomeGridAapter.Holder) convertView.getTag();
        }


        // A non-null icon URL is loaded with Glide. A null one falls back to the placeholder
        // drawable without any network load.
        if (gridImageTextList.get(position).getIconUrl() != null) {

            String afsIP = BuildConfig.serverUrl("https://dashboard.city.example/afs/1.0.0");
            String image = gridImageTextList.get(position).getIconUrl();
            // A path without "http" is treated as relative and appended to the server base from
            // BuildConfig.serverUrl. For example, "/icons/water.png" becomes base +
            // "/icons/water.png", while a full URL is used unchanged.
            if (image!=null && !image.contains("http")) {
                image = afsIP + image;
            }

            // The placeholder is shown in the image view while Glide loads the icon.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.module_place_holders);

            Glide.with(context).load(image).apply(options).into(holder.imageView);
        } else {
            holder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.module_place_holders));
        }

        String title = gridImageTextList.get(position).getTitle();

        holder.textView.setText(title);

        // The background is set again on every bind, so a recycled view always carries the module
        // background.
        holder.llGridItem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.module_bg_background));
        // Each tile is sized from the device width: 80% of it split three ways for width and 75%
        // split three ways for height. For example, a width of 1080 px gives tiles of 288 x 270
        // px.
        holder.llGridItem.setLayoutParams(new LinearLayout.LayoutParams((int) ((((BaseActivity) context).getDeviceWidth() * 0.8) / 3), (int) ((((BaseActivity) context).getDeviceWidth() * 0.75) / 3)));
        final Holder holder1 = holder;
        // A new listener replaces the old one on every bind, so the captured position always
        // matches the entry the recycled view currently shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Because && binds tighter than || and the last operand repeats isCitizenView, the
                // test reduces to isPublic or isCitizenView. The update, module and delete flags
                // do not change the outcome. For example, isPublic false and isCitizenView true
                // navigates directly.
                if (gridImageTextList.get(position).isPublic() || gridImageTextList
                        .get(position).isCitizenView() && (gridImageTextList.get(position)
                        .isCitizenUpdate() ||
                        gridImageTextList.get(position)
                                .isCitizenModule() ||
                        gridImageTextList.get(position)
                                .isCitizenDelete()) || gridImageTextList.get(position)
                        .isCitizenView()) {
                    navigateToViewType(holder1, gridImageTextList.get(position));
                } else if (Utilities.isOnline(context)) {
                    // Other modules need a form schema from the server before anything opens. A
                    // progress dialog is shown, and a "getschema" request is sent, limited to
                    // APIConstants.API_LIMIT and filtered by this module's id. When the device is
                    // offline the tap does nothing.
                    ProgressDialogUtils.showDialog(context, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.colorPrimaryDark));
                    DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
                    dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
                    Where where = new Where();
                    where.setModuleId(gridImageTextList.get(position).getId());

                    dynamicRecyclerRequest.setWhere(where);

                    DynamicRecyclerViewController dynamicRecyclerViewController = new
                            DynamicRecyclerViewController(context);

                    dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
                        @Override
                        public void onSuccess(JSONArray jsonArray, String lastUpdatedTime) {

                            // The dialog is dismissed on both the success and failure paths, so it
                            // cannot stay on screen after the request ends.
                            ProgressDialogUtils.dismissDialog();

                            // A null or empty schema array gets the same "schema not defined"
                            // toast as a failed request.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // A logged-out user's schema and section travel in a bare Intent
                                // whose "className" names DynamicFormActivity, and that Intent is
                                // handed to the login dialog. A logged-in user gets the form
                                // started for a result under request code 1.
                                if (!getAppPreferences().isUserAlreadyLoggedIn(context)) {
                                    Intent in = new Intent();
                                    // The whole section object travels as "schemaObjectList" and
                                    // the schema as its JSON string under "schemajson". The direct
                                    // path below uses the same two keys.
                                    in.putExtra("schemaObjectList", gridImageTextList.get(position));
                                    in.putExtra("schemajson", jsonArray.toString());
                                    in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicFormActivity");
                                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
                                } else {
                                    Intent in = new Intent(context, DynamicFormActivity.class);
                                    in.putExtra("schemaObjectList", gridImageTextList.get(position));
                                    in.putExtra("schemajson", jsonArray.toString());
                                    ((BaseAppActivity) context).startActivityForResult(in, 1);
                                }
                            } else {
                                Utilities.showToast(context, context.getString(R.string.schema_not_defined_for_this_module));
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            ProgressDialogUtils.dismissDialog();
                            Utilities.showToast(context, context.getString(R.string.schema_not_defined_for_this_module));

                        }
                    }, dynamicRecyclerRequest, "getschema");
                }
            }
        });

        // The dot is refreshed before the animation starts. Both run on every bind, including
        // binds of recycled views.
        setcFOGDetails(position, holder);
        setScaleAnimation(holder.llGridItem);

        return convertView;
    }

    /**
     * Caches a tile's child views. farmType is the health-dot image, and its tag carries the
     * position the view was last bound to; the pond callbacks compare against that tag.
     */
    public class Holder {
        TextView textView;
        ImageView imageView, farmType;
        LinearLayout layout;
        ViewGroup llGridItem;
        RelativeLayout image_layout;
    }

    /**
     * Routes a tile to its screen. The description is checked first, then uiType, and the first
     * matching branch wins. Most branches cast the context to
     * BaseAppActivity. For modules that need login, a bare Intent holding the extras plus
     * "className" goes to showLoginDialog("dynamicCOntent", ...), so the screen can be started
     * once the user logs in. That name must match the target's fully qualified class name.
     */
    final void navigateToViewType(Holder holder, DashboardSectionsResponse dashboardSectionsResponse) {
        // Pond and farm tiles are matched by description before any uiType check, so their uiType
        // plays no part in routing. A logged-out user gets the "from_cfog" login dialog with the
        // description as its argument.
        if ("MONITOR_MY_POND".equalsIgnoreCase(dashboardSectionsResponse.getDescription()) ||
                "MONITOR_MY_FARM".equalsIgnoreCase(dashboardSectionsResponse.getDescription())) {
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, cFogDashboardActivity.class);
                intent.putExtra("type", dashboardSectionsResponse.getDescription());
                // If this activity is already in the task, REORDER_TO_FRONT brings that instance
                // forward instead of stacking a new copy. The other branches that add this flag
                // behave the same way.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                ((BaseAppActivity) context).showLoginDialog("from_cfog", dashboardSectionsResponse.getDescription());

            }
        } else if (dashboardSectionsResponse.getUiType() == 24) {
            // For a store link, the package name is the text after the first "=" up to any "&",
            // e.g. "...details?id=com.a.b&hl=en" gives "com.a.b". If that app is installed it is launched in
            // a new task; otherwise the link opens in the browser.
            if (dashboardSectionsResponse.getWebUrl().contains("https://play.google.com/store/apps/details")) {
                String packageName = dashboardSectionsResponse.getWebUrl().split("=")[1].split("&")[0];
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else {
                    ((BaseAppActivity) context).navigateTOBrowser(dashboardSectionsResponse.getWebUrl());
                }
            } else {
                ((BaseAppActivity) context).navigateTOBrowser(dashboardSectionsResponse.getWebUrl());
            }

        } else if (dashboardSectionsResponse.getUiType() == 57) {
            // uiType 57 launches one fixed installed app by its package name. If that app is
            // missing, an ACTION_VIEW on its store page is started instead. NEW_TASK is added on
            // both paths because the intent targets another app.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.dimts.gurugaman");
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dimts.gurugaman"));
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 3) {
            // Web modules open DynamicWebViewAppActivity with "url" and "title". A logged-out user
            // is sent to the login dialog first only when isAuthentication is set.
            if (dashboardSectionsResponse.isAuthentication()) {
                if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                    Intent intent = new Intent(context, DynamicWebViewAppActivity.class);
                    intent.putExtra("url", dashboardSectionsResponse.getWebUrl());
                    intent.putExtra("title", dashboardSectionsResponse.getTitle());
                    context.startActivity(intent);
                } else {
                    Intent in = new Intent();
                    in.putExtra("url", dashboardSectionsResponse.getWebUrl());
                    in.putExtra("title", dashboardSectionsResponse.getTitle());
                    in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicWebViewAppActivity");
                    ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
                }
            } else {
                Intent intent = new Intent(context, DynamicWebViewAppActivity.class);
                intent.putExtra("url", dashboardSectionsResponse.getWebUrl());
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 8) {
            // uiTypes 8, 27, 25, 26, 38 and 39 all open the ComingSoonActivity placeholder,
            // carrying only the title.
            Intent intent = new Intent(context, ComingSoonActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 27) {
            Intent intent = new Intent(context, ComingSoonActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 25) {
            Intent intent = new Intent(context, ComingSoonActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 26) {
            Intent intent = new Intent(context, ComingSoonActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 31) {
            // For uiType 31, a logged-out user gets the "from_my_movement_pass" login dialog with
            // the tile title.
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
            } else {
                ((BaseAppActivity) context).showLoginDialog("from_my_movement_pass", dashboardSectionsResponse.getTitle());
            }

        } else if (dashboardSectionsResponse.getUiType() == 38 ||
                dashboardSectionsResponse.getUiType() == 39) {
            Intent intent = new Intent(context, ComingSoonActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 20) {
        } else if (dashboardSectionsResponse.getUiType() == 7) {
        } else if (dashboardSectionsResponse.getUiType() == 9) {
            // Environment tiles, uiType 9 and uiType 46, require login whatever isAuthentication
            // says. The deferred Intent carries both the title and the full section object,
            // although the direct start passes only the title.
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, EnvironmentActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Intent in = new Intent();
                in.putExtra("title", dashboardSectionsResponse.getTitle());
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            }
        } else if (dashboardSectionsResponse.getUiType() == 46) {
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, EnvironmentActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Intent in = new Intent();
                in.putExtra("title", dashboardSectionsResponse.getTitle());
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.gurugramsmartsolutions.activity.EnvironmentActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            }
        } else if (dashboardSectionsResponse.getUiType() == 61) {
            // uiTypes 61, 63, 62, 64 and 49 follow the same login-first pattern. Each has its own
            // activity and a "className" string that must spell that activity's full name exactly.
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, ImphalVMDActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Intent in = new Intent();
                in.putExtra("title", dashboardSectionsResponse.getTitle());
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalVMDActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            }
        } else if (dashboardSectionsResponse.getUiType() == 63) {
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, ImphalPAAActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Intent in = new Intent();
                in.putExtra("title", dashboardSectionsResponse.getTitle());
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalPAAActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            }
        } else if (dashboardSectionsResponse.getUiType() == 62) {
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, ImphalECBActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Intent in = new Intent();
                in.putExtra("title", dashboardSectionsResponse.getTitle());
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalECBActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            }
        } else if (dashboardSectionsResponse.getUiType() == 64) {
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, ImphalATCSActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Intent in = new Intent();
                in.putExtra("title", dashboardSectionsResponse.getTitle());
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalATCSActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            }
        } else if (dashboardSectionsResponse.getUiType() == 49) {
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, ImphalWiFiActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else {
                Intent in = new Intent();
                in.putExtra("title", dashboardSectionsResponse.getTitle());
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.imphal.imphalsmartsolutions.ui.ImphalWiFiActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            }
        } else if (dashboardSectionsResponse.getUiType() == 19) {
            // uiType 19 opens STPActivity with just the title and no login check. uiType 17 below
            // does the same for WaterFlowMeterActivity.
            Intent intent = new Intent(context, STPActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 18) {
            // uiType 18 needs both a login and a validated SWM user flag in preferences. A
            // validated user gets SWMComplaintsImphalActivity, a logged-in but unvalidated user
            // gets a toast, and a logged-out user gets the "from_swm_complaints" dialog. That
            // dialog is reached through a BaseActivity cast.
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                if (getAppPreferences().isSWMUserValidated(context)) {
                    Intent intent = new Intent(context, SWMComplaintsImphalActivity.class);
                    intent.putExtra("title", dashboardSectionsResponse.getTitle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                } else {
                    Utilities.showToast(context, context.getString(R.string.swm_user_no_validated));
                }
            } else {
                ((BaseActivity) context).showLoginDialog("from_swm_complaints", dashboardSectionsResponse.getTitle());
            }
        } else if (dashboardSectionsResponse.getUiType() == 17) {
            Intent intent = new Intent(context, WaterFlowMeterActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 4 ||
                dashboardSectionsResponse.getUiType() == 40) {
            // uiTypes 4 and 40 proceed when the module needs no authentication or the user is
            // logged in. Otherwise login is requested with DynamicListMapViewActivity as the
            // deferred target, and this includes the COVID tile.
            if (!dashboardSectionsResponse.isAuthentication() || getAppPreferences()
                    .isUserAlreadyLoggedIn(context)) {
                // The title, compared case-insensitively, selects the COVID path. Every other tile
                // of these types opens the list/map screen with the section object.
                if (dashboardSectionsResponse.getTitle().equalsIgnoreCase("COVID Dashboard")) {
                    Object o = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The COVID figures come only from ResponseCache under
                        // "covid_dashboard_count", and only on KitKat or newer. With nothing
                        // cached, the tap opens no screen.
                        o = ResponseCache.getInstance().get("covid_dashboard_count", context);
                    }
                    if (o != null) {

                        try {
                            // The cached value is parsed from its string form. Any parse or lookup
                            // error is caught at the end and printed, so a malformed cache entry
                            // also leaves the user on the grid.
                            JSONArray jsonArray = new JSONArray(o.toString());

                            JSONArray haryanaJsonArray = new JSONArray();

                            JSONArray newJsonArray = new JSONArray();

                            JSONObject haryanaJsonObject = new JSONObject();

                            List<String> haryanaDataList = new ArrayList<>();

                            // The "Haryana" entry goes first, followed by the other districts
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Entries without a non-empty "District" are skipped entirely.
                                if (jsonObject.has("District") && !TextUtils.isEmpty(jsonObject.optString("District"))) {
                                    String districtId = jsonObject.getString("District");
                                    // An entry whose District is "Haryana" in any case is held
                                    // aside. If several appear, the last one replaces the earlier
                                    // ones. Districts containing "null" are dropped, and the rest
                                    // keep their original order in haryanaJsonArray.
                                    if (districtId != null && districtId.equalsIgnoreCase("Haryana")) {
                                        try {
                                            haryanaDataList.add(jsonObject.toString());
                                            haryanaJsonObject = jsonObject;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if (districtId.contains("null")) {
                                    } else {
                                        haryanaJsonArray.put(jsonObject);
                                    }
                                }
                            }

                            // haryanaJsonObject starts as an empty object, so the has("District")
                            // test is what shows whether a state entry was found. For example,
                            // [Gurugram, Haryana, "null"] by District becomes [Haryana, Gurugram].
                            if (haryanaJsonObject != null && haryanaJsonObject.has("District")) {
                                newJsonArray.put(haryanaJsonObject);
                            }

                            for (int i = 0; i < haryanaJsonArray.length(); i++) {
                                newJsonArray.put(haryanaJsonArray.getJSONObject(i));
                            }


                            int RESULT_CODE = DynamicNextFormActivity.RESULT_CODE;
                            // The reordered array goes to DynamicNextFormActivity as a string
                            // under "data", alongside the section object. The activity is started
                            // with startActivity, not for a result.
                            Intent intent = new Intent(context, DynamicNextFormActivity.class);
                            intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                            intent.putExtra("data", newJsonArray.toString());
                            context.startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                } else {
                    // DynamicListMapViewActivity receives only the section object and reads its
                    // own configuration from it.
                    Intent intent = new Intent(context, DynamicListMapViewActivity.class);
                    intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                    context.startActivity(intent);
                }
            } else {
                // The deferred path carries the section object and the list/map class name,
                // matching what the direct start would pass.
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicListMapViewActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            }
        } else if (dashboardSectionsResponse.getUiType() == 1 ||
                dashboardSectionsResponse.getUiType() == 40) {
            // For this branch, login is requested first only when isAuthentication is set and
            // nobody is logged in; otherwise DynamicRecyclerviewActivity opens directly. uiTypes
            // 47, 44, 2, 37, 6, 12, 43 and 15 below follow the same shape with their own targets.
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 47) {
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicCityContactsActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicCityContactsActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 44) {
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicTabbedActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicTabbedActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 52) {
            // The POI, OFC and drainage screens, uiTypes 52, 54 and 55, each receive the title and
            // the section object and make no login check.
            Intent intent = new Intent(context, POIActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 53) {
            // The cameras screen gets only the title and is brought to front if it already exists.
            Intent intent = new Intent(context, CamerasActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 54) {
            Intent intent = new Intent(context, OFCActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 55) {
            Intent intent = new Intent(context, DrainageActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 51 ||
                dashboardSectionsResponse.getUiType() == 60) {

        } else if (dashboardSectionsResponse.getUiType() == 58) {
            // uiType 58 opens the ComingSoon placeholder as the other coming-soon types do, but it
            // also passes the section object and omits REORDER_TO_FRONT.
            Intent intent = new Intent(context, ComingSoonActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 59) {
            // uiType 59 opens SWMComplaintsActivity without the login or validation checks that
            // uiType 18 applies.
            Intent intent = new Intent(context, SWMComplaintsActivity.class);
            intent.putExtra("title", dashboardSectionsResponse.getTitle());
            intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 2) {
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicMapViewActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicMapViewActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 37) {
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicGeoFencingMapViewActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicGeoFencingMapViewActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 5) {
            // Complaints require login whatever isAuthentication says. After the start,
            // overridePendingTransition(0, 0) suppresses the activity switch animation.
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent intent = new Intent(context, ComplaintsDashboardActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                ((BaseAppActivity) context).overridePendingTransition(0, 0);
            } else {
                ((BaseAppActivity) context).showLoginDialog("from_my_complaints", dashboardSectionsResponse.getTitle());
            }
        } else if (dashboardSectionsResponse.getUiType() == 6) {
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.weather.WeatherReportActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, WeatherReportActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 10) {
            // Announcements receive only the module id under "moduleId", not the section object,
            // and make no login check.
            Intent intent = new Intent(context, AnnouncementsActivity.class);
            intent.putExtra("moduleId", dashboardSectionsResponse.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 11) {
            // News opens with the section object and no login check.
            Intent intent = new Intent(context, NewsUpdatesActivity.class);
            intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
            context.startActivity(intent);
        } else if (dashboardSectionsResponse.getUiType() == 12) {
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 43) {
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 14 ||
                dashboardSectionsResponse.getUiType() == 42) {
            // Detail tiles, uiType 14 and uiType 42, pass the title, the module id and the uiType
            // under "UITYPE" rather than the section object. Both the direct and deferred paths
            // use the same keys.
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("title", dashboardSectionsResponse.getTitle());
                in.putExtra("moduleId", dashboardSectionsResponse.getId());
                in.putExtra("UITYPE", dashboardSectionsResponse.getUiType());
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicDetailsViewActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicDetailsViewActivity.class);
                intent.putExtra("title", dashboardSectionsResponse.getTitle());
                intent.putExtra("moduleId", dashboardSectionsResponse.getId());
                intent.putExtra("UITYPE", dashboardSectionsResponse.getUiType());
                context.startActivity(intent);
            }
        } else if (dashboardSectionsResponse.getUiType() == 15) {
            if (dashboardSectionsResponse.isAuthentication() && !getAppPreferences().isUserAlreadyLoggedIn(context)) {
                Intent in = new Intent();
                in.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                in.putExtra("className", "com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity");
                ((BaseAppActivity) context).showLoginDialog("dynamicCOntent", in);
            } else {
                Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
                intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
                context.startActivity(intent);
            }
        } else {
            // Any uiType not matched above falls back to the generic recycler screen with the
            // section object, with no login check.
            Intent intent = new Intent(context, DynamicRecyclerviewActivity.class);
            intent.putExtra("DashboardSectionsResponse", dashboardSectionsResponse);
            context.startActivity(intent);
        }
    }

    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size on both axes around its own centre, using pivots
        // of 0.5 relative to itself, over 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    /**
     * Shows or hides the coloured health dot on pond and farm tiles. When online it requests the
     * user's ponds or farms unless a request for that tile is still gated, and colours the dot in
     * the callback. When offline it colours the dot from the last cached response. Other tiles,
     * and all tiles for a logged-out user, get the dot hidden.
     */
    private void setcFOGDetails(final int position, final Holder holder) {
        // Stamps the dot with the position this view now shows. A callback that finishes after the
        // view was recycled for another position sees a different tag and leaves the view alone.
        holder.farmType.setTag(position);
        // The description is null-checked before either comparison, so tiles without a description
        // go straight to the hidden-dot branch at the end.
        if (gridImageTextList.get(position).getDescription() != null &&
                (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM") ||
                        gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_POND"))) {
            if (getAppPreferences().isUserAlreadyLoggedIn(context)) {
                if (Utilities.isOnline(context)) {
                    String productType = "";
                    boolean makeAPICallFlag = false;
                    // MONITOR_MY_FARM asks for product type "AgriFog" and is gated by
                    // isPondRequestAlreadySent. MONITOR_MY_POND asks for "AquaFog" and is gated by
                    // isFarmRequestAlreadySent. The gate is set before the call, so rebinding the
                    // tile while scrolling does not start a second request.
                    if (gridImageTextList.get(position).getDescription().equalsIgnoreCase("MONITOR_MY_FARM")) {
                        productType = "AgriFog";
                        if (!isPondRequestAlreadySent) {
                            makeAPICallFlag = true;
                            isPondRequestAlreadySent = true;
                        }
                    } else {
                        productType = "AquaFog";
                        if (!isFarmRequestAlreadySent) {
                            makeAPICallFlag = true;
                            isFarmRequestAlreadySent = true;
                        }
                    }

                    // When no request is made, the dot keeps whatever visibility and image the
                    // view already had.
                    if (makeAPICallFlag) {

                        try {
                            // A leading "+91" is removed before sending. For example,
                            // "+919876543210" becomes "9876543210", and a number without that
                            // prefix is sent as stored.
                            String mobileNumber = getAppPreferences().getUDMobileNumber(context);
                            if (mobileNumber.startsWith("+91")) {
                                mobileNumber = mobileNumber.replaceFirst("\\+(91)", "");
                            }

                            String discoveryType = "GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER";

                            // The request body has the shape {discoveryType, flag:false,
                            // data:{phoneNumber, productType, village}}. It is built with org.json
                            // and then re-parsed by Gson into a JsonElement, which is the type
                            // getAllPonds takes.
                            JSONObject request = new JSONObject();
                            request.put("discoveryType", discoveryType);
                            request.put("flag", false);

                            JSONObject data = new JSONObject();
                            JSONObject filter = new JSONObject();
                            data.put("phoneNumber", mobileNumber);
                            data.put("productType", productType);
                            data.put("village", "Imphal Citizen App");

                            request.put("data", data);

                            JsonElement jsonElement = new Gson().fromJson(request.toString(), JsonElement.class);
                            // The call is enqueued, so both callbacks run later, after getView has
                            // returned. By then the holder may belong to another position, which
                            // is why each callback re-checks the tag.
                            new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, true)
                                    .getAllPonds("city.example", jsonElement).enqueue(new Callback<PondResponse>() {
                                @Override
                                public void onResponse(Call<PondResponse> call, Response<PondResponse> response) {
                                    // Computed once at the start of the callback. Every later view
                                    // update in this callback depends on it.
                                    boolean isSameTile = Integer.valueOf(position).equals(holder.farmType.getTag());
                                    if (response.isSuccessful()) {
                                        // A successful response is cached under "cfog_pond_count"
                                        // plus the description, for example
                                        // "cfog_pond_countMONITOR_MY_POND". This happens before
                                        // any filtering and whether or not the tile is still on
                                        // screen. The offline branch reads the same key.
                                        mCacheHelper.putObject("cfog_pond_count" + gridImageTextList.get(position).getDescription(), response.body());
                                        PondResponse pondResponse = response.body();
                                        // A body with no ponds, a non-successful response or a
                                        // network failure hides the dot here.
                                        if (pondResponse != null && pondResponse.getPonds() != null && !pondResponse.getPonds().isEmpty()) {
                                            List<Pond> pondList = pondResponse.getPonds();
                                            // Only ponds assigned to this user's phone count
                                            // toward the dot, so a non-empty response can still
                                            // end with the dot hidden.
                                            pondList = getFilteredList(pondList);


                                            if (pondList != null && pondList.size() > 0) {

                                                // Health levels are compared after lower-casing, and
                                                // a value other than bad, medium or good counts
                                                // toward none of them. For example, levels "Good",
                                                // "Medium" and "good" give medium=1 and good=2.
                                                int bad = 0, medium = 0, good = 0;
                                                for (Pond pond : pondList) {
                                                    switch (pond.getPondHealthLevel().toLowerCase()) {
                                                        case "bad":
                                                            bad++;
                                                            break;
                                                        case "medium":
                                                            medium++;
                                                            break;
                                                        case "good":
                                                            good++;
                                                            break;
                                                    }

                                                    // Each counted pond clears a gate according to its
                                                    // product type: AgriFog clears
                                                    // isPondRequestAlreadySent and any other type clears
                                                    // isFarmRequestAlreadySent. This lets the next bind
                                                    // of that tile request again. When no pond survives
                                                    // filtering, or the call fails, the gate stays set.
                                                    if (pond.getProductType().equalsIgnoreCase("AgriFog")) {
                                                        isPondRequestAlreadySent = false;
                                                    } else {
                                                        isFarmRequestAlreadySent = false;
                                                    }
                                                }

                                                // The counts and gate resets above still happen for
                                                // a recycled view; only the view update is skipped.
                                                if (!isSameTile) return;
                                                // The dot shows the worst level present, in the
                                                // order bad, then medium, then good. In the example
                                                // above, medium=1 selects the moderate dot.
                                                if (bad > 0) {
                                                    holder.farmType.setVisibility(View.VISIBLE);
                                                    holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_bad));
                                                } else if (medium > 0) {
                                                    holder.farmType.setVisibility(View.VISIBLE);
                                                    holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_moderate));
                                                } else if (good > 0) {
                                                    holder.farmType.setVisibility(View.VISIBLE);
                                                    holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_good));
                                                } else
                                                    holder.farmType.setVisibility(View.GONE);

                                            } else if (isSameTile) {
                                                holder.farmType.setVisibility(View.GONE);
                                            }
                                        } else if (isSameTile) {
                                            holder.farmType.setVisibility(View.GONE);
                                        }
                                    } else if (isSameTile) {
                                        holder.farmType.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(Call<PondResponse> call, Throwable t) {
                                    // A network failure hides the dot only if the view still shows
                                    // this position. The request gate is not cleared here.
                                    if (Integer.valueOf(position).equals(holder.farmType.getTag())) {
                                        holder.farmType.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Offline: derive the health dot from the last cached response
                    int bad = 0, medium = 0, good = 0;
                    // Reads the cached response synchronously for this tile's description. With
                    // nothing cached, or with no ponds matching the user, all counts stay zero and
                    // the dot is hidden below.
                    PondResponse pondResponse = mCacheHelper.getObject("cfog_pond_count" + gridImageTextList.get(position).getDescription());
                    if (pondResponse != null && pondResponse.getPonds() != null && !pondResponse.getPonds().isEmpty()) {
                        List<Pond> pondList = pondResponse.getPonds();
                        pondList = getFilteredList(pondList);


                        for (Pond pond : pondList) {
                            switch (pond.getPondHealthLevel().toLowerCase()) {
                                case "bad":
                                    bad++;
                                    break;
                                case "medium":
                                    medium++;
                                    break;
                                case "good":
                                    good++;
                                    break;
                            }
                        }
                    }

                    // Uses the same worst-level order as the online callback. No tag check is
                    // needed here because this runs inside the current bind.
                    if (bad > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_bad));
                    } else if (medium > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_moderate));
                    } else if (good > 0) {
                        holder.farmType.setVisibility(View.VISIBLE);
                        holder.farmType.setImageDrawable(context.getResources().getDrawable(R.drawable.dot_pond_good));
                    } else {
                        holder.farmType.setVisibility(View.GONE);
                    }
                }
            } else {
                // A logged-out user sees no dot on pond or farm tiles, even if a cached response
                // exists.
                holder.farmType.setVisibility(View.GONE);
            }
        } else {
            // Hiding the dot explicitly for other tiles clears it from a recycled view that last
            // showed a pond or farm tile.
            holder.farmType.setVisibility(View.GONE);
        }
    }

    private List<Pond> getFilteredList(List<Pond> pondResponse) {
        // Every "+91" in the stored number is removed here, whereas setcFOGDetails strips only a
        // leading one.
        String number = getAppPreferences().getUDMobileNumber(context);
        if (number.contains("+91")) {
            number = number.replace("+91", "");
        }
        List<Pond> list = new ArrayList<>();

        // Null or empty input skips the loop and returns an empty new list, so callers can iterate
        // the result without a null check.
        if (pondResponse != null && !pondResponse.isEmpty()) {
            for (Pond pond : pondResponse) {
                List<Pond.AssignedTo> assignedToList = pond.getAssignedTo();
                for (Pond.AssignedTo assignedTo : assignedToList) {
                    // An assignee matches when its phone contains the user's number as a
                    // substring. For example, the number "9876543210" matches the assignee phone
                    // "919876543210" as well as "+919876543210".
                    if (assignedTo.getPhone() != null && assignedTo.getPhone().contains(number)) {
                        list.add(pond);
                        // Stops at the first matching assignee, so a pond with several matching
                        // entries is added once and the output keeps the input order.
                        break;
                    }
                }
            }
        }
        return list;
    }
}
