/*
 * Builds the app's home screen and runs its emergency help flow. Dashboard sections come from the
 * server and are grouped by category into three-column grids; the footer, flash-news ticker, image
 * slider and banner pager are filled by separate content requests. Content loads start in onCreate
 * and run again on pull-to-refresh or a cms broadcast, and each answer writes only the views its
 * own callback owns. getSectionsCategoryData turns the sorted section list into dashboardGridItems
 * and mBannerDashboar, which onSuccess then draws and setBannerData fetches content for. initViews
 * must run before initUI and the content requests, since their callbacks write into the views it
 * finds.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaExpandableHeightGridView;
import com.peltalia.customviews.PeltaliaImageView;
import com.peltalia.customviews.PeltaliaScrollTextView;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenRequest;
import com.peltalia.mycity.firebase.service.model.RegistrationTokenResponse;
import com.peltalia.mycity.mylocation.MyLocationListener;
import com.peltalia.mycity.mylocation.MyLocationUsingLocationAPI;
import com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService;
import com.peltalia.mycity.service.dashboard.GetDashboardSectionsController;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.model.response.sos.SOSResponse;
import com.peltalia.mycity.service.sos.GetSOSController;
import com.peltalia.mycity.service.sos.UsersPanicContoller;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.signup.service.usermanagement.RegFCMDeviceToken;
import com.peltalia.mycity.signup.viewmodel.RegFCMTokenApiCallback;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.TextSizeConverter;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.BannerAdapter;
import com.peltalia.mycity.view.adapter.DynamicHomeGridAapter;
import com.peltalia.mycity.view.adapter.FlashNewsPagerAdapter;
import com.peltalia.mycity.view.model.DynamicKeyOrderSchemaObject;
import com.peltalia.mycity.view.model.Enum;
import com.peltalia.mycity.view.model.OneOf;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.helper.SMSHelper;
import com.peltalia.mycity.view.ui.weather.WeatherReportActivity;
import com.peltalia.mycity.view.ui.widget.OverlayService;
import com.peltalia.mycity.viewmodel.DashboardSectionsCallback;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;
import com.peltalia.mycity.viewmodel.GetSOSCallback;
import com.peltalia.mycity.viewmodel.UsersPanicCallback;

import com.bumptech.glide.request.RequestOptions;

import listeners.DialogListener;

import dialoglisteners.QuantelaNotifyDialogListener;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for sections, location, panic, SOS, token registration and
 * network retry. Those answers arrive in the methods below, not in separate objects.
 */
public class DynamicSectionHomeAppActivity extends BaseAppActivity implements DashboardSectionsCallback, MyLocationListener, UsersPanicCallback, GetSOSCallback, RegFCMTokenApiCallback, Utilities.RetryListener {

    /**
     * Log tag, also used by Logger.error in the panic handler.
     */
    public static final String TAG = "HomeAppActivity";
    private ViewGroup mainLayout;
    protected ShimmerFrameLayout allIssuesRecyclerView;
    /**
     * Working copy of the last sections answer. onSuccess refills this same list object and sorts
     * it, and the grouping then reads from it.
     */
    private List<DashboardSectionsResponse> dashboardSectionsResponseList;
    /**
     * One inner list per drawn group, in screen order. getSectionsCategoryData replaces the whole
     * outer list on each run.
     */
    private ArrayList<ArrayList<DashboardSectionsResponse>> dashboardGridItems;
    /**
     * The group being filled while getSectionsCategoryData walks the sections. It is added to
     * dashboardGridItems when that group closes.
     */
    private ArrayList<DashboardSectionsResponse> dashboardDAOsList;
    /**
     * Name and id of the open group. A null categoryId means no group is open, so both are reset
     * to null before each grouping run.
     */
    private String category = null;
    private String categoryId = null;
    private ImageView tv_100help;
    /**
     * Holds the service that listenLocationInBackground used to schedule the repeating location
     * alarm.
     */
    AlarmManager alarmManager;
    /**
     * Request codes that onRequestPermissionsResult matches against. The camera code is public;
     * the others are private.
     */
    private final int PERMISSIONS_CALLPHONE_REQUEST_CODE = 2;
    private final int PERMISSIONS_READSMS_REQUEST_CODE = 3;
    private final int PERMISSIONS_LOCATIOn_REQUEST_CODE = 5;
    public final int PERMISSIONS_CAMERA_REQUEST_CODE = 4;
    /**
     * Set true once a sections answer or a sections failure has arrived.
     */
    private boolean activityLoaded = false;
    /**
     * Guards onResume so the two broadcast receivers are registered only once per activity
     * instance.
     */
    private boolean receiversRegistered = false;
    /**
     * Intent extra key under which the access token is handed to LocationIntervalService.
     */
    public static final String ACCESSTOKEN ="accesstoken";
    /**
     * Last location reported by onLocationSuccess. It stays null until the first report, and while
     * it is null callEmergencyPolice installs the location API again.
     */
    private Location mLatestLocation;
    private TextView mWelcomeText;
    private LinearLayout viewProductLayout;
    private SwipeRefreshLayout pullToRefresh;
    /**
     * Stores the raw sections list under a fixed key after each successful load.
     */
    private CacheHelper<List> mCacheHelper;
    /**
     * Modules with uiType 30, collected by getSectionsCategoryData. setBannerData sends one
     * content request for each of them.
     */
    private ArrayList<DashboardSectionsResponse> mBannerDashboar;
    /**
     * Message text of the alert dialog on screen. The emergency countdown rewrites it on every
     * tick, and showLoginDialog sets it to its own prompt.
     */
    private String callString;
    private BannerAdapter mBannerAdapter;
    private ViewPager banner_view_pager;
    /**
     * Created together with the activity, so its callbacks run on the thread that built the
     * activity. onDestroy removes runnable from it.
     */
    private Handler viewPagerHandler = new Handler();
    /**
     * Flips the banner pager between pages 0 and 1. It does not post itself again; the next run is
     * posted by the pager's onPageSelected listener, which setCurrentItem triggers.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (banner_view_pager != null) {
                // getChildCount counts the page views the pager holds, not the adapter's items.
                // With one page or none, the run ends without moving.
                if (banner_view_pager.getChildCount() > 1) {
                    if (banner_view_pager.getCurrentItem() == 1) {
                        banner_view_pager.setCurrentItem(0);
                    } else if (banner_view_pager.getCurrentItem() == 0) {
                        banner_view_pager.setCurrentItem(1);
                    }
                } else {
                    return;
                }

            }
        }
    };

    /**
     * Drives the flash-news slider. getImageSliderData and its page listener post newsrunnable
     * here with a 5 s delay.
     */
    private Handler newsviewPagerHandler = new Handler();
    /**
     * Moves the slider on by one page and wraps around: with lenght 3 the pages go 0, 1, 2, 0. The
     * next run is posted by onPageSelected after the page changes.
     */
    private Runnable newsrunnable = new Runnable() {
        @Override
        public void run() {
            if (news_view_pager != null && lenght > 1) {
                if (news_view_pager.getCurrentItem() == lenght - 1) {
                    news_view_pager.setCurrentItem(0);
                } else {
                    news_view_pager.setCurrentItem(news_view_pager.getCurrentItem() + 1);
                }
            }
        }
    };
    private TextView mNoDataFoundTV;
    private int cachePosition1;
    private ViewPager news_view_pager;
    /**
     * Item count of the last non-empty slider answer, read by newsrunnable to know where to wrap.
     */
    int lenght;
    /**
     * Indicator dots, rebuilt from scratch by addBottomDots.
     */
    private TextView[] dots;
    private LinearLayout dotsLayout;
    /**
     * Ticker that shows every flash-news title on one scrolling line.
     */
    private PeltaliaScrollTextView newsTextView;
    /**
     * Fixed schema array parsed in getNewsData. getJsonData and getschemaData read its element 0.
     */
    public JSONArray getSchemaJsonArray;
    /**
     * These fields hold the current item while addDatatoObject walks the news items. getJsonData
     * rewrites them for each index.
     */
    private JSONObject listItemJsonObject;
    private JSONObject schemaJsonObject;
    private JSONObject schemaFormatObject;
    private JSONObject schemaObject;
    private JSONObject dataObject;
    /**
     * Keys of the current item's data object. schemakeysArray holds the schema's field keys, which
     * addDatatoObject iterates.
     */
    private String[] keysArray;
    private String[] schemakeysArray;
    /**
     * Fields of one item after schema mapping. dynamicKeyOrderSchemaObjectsArrArrList holds one
     * such list for each item that kept at least one field.
     */
    private ArrayList<DynamicKeyOrderSchemaObject> dynamicKeyOrderSchemaObjectsList;
    private ArrayList<ArrayList<DynamicKeyOrderSchemaObject>> dynamicKeyOrderSchemaObjectsArrArrList;
    /**
     * Adapter of the last grid that createDynamicGrid built; each call replaces it.
     */
    private DynamicHomeGridAapter dynamicHomeGridAapter;
    private LinearLayout mHomeScreenDashboardLayout;
    private ImageView mLogoImageView;
    private ImageView weatherIcon;
    private LinearLayout mSocialMediaLayout;
    private TextView mAddressTextview;
    private LinearLayout mPhoneAndEmailLayout;
    private TextView mCopyRightTV;


    /**
     * Pairs with MyLocationUsingLocationAPI.install in onCreate. After a stop, the location API is
     * installed again only by callEmergencyPolice, and only when no location is known.
     */
    @Override
    protected void onStop() {
        MyLocationUsingLocationAPI.stopRequest();
        super.onStop();
    }

    /**
     * Looks up the views that later setup and the slider, ticker and section callbacks write into.
     * It must run before any of those.
     */
    private void initViews() {
        allIssuesRecyclerView = findViewById(R.id.complaints_all_issues_recyler_view);
        mNoDataFoundTV = findViewById(R.id.no_data_tv);
        mainLayout = findViewById(R.id.main_content);
        tv_100help = findViewById(R.id.tv_100help);
        mWelcomeText = findViewById(R.id.welcome_text);
        viewProductLayout = findViewById(R.id.customOptionLL);
        pullToRefresh = findViewById(R.id.swipe_refresh);
        banner_view_pager = findViewById(R.id.banner_view_pager);
        news_view_pager = findViewById(R.id.news_view_pager);
        newsTextView = (PeltaliaScrollTextView) findViewById(R.id.news_text);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        weatherIcon = findViewById(R.id.weather_icon);
    }

    /**
     * Wires the help button, the weather icon and pull-to-refresh, and sets the welcome text from
     * the login state.
     */
    private void initUI() {
        tv_100help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leads either to the countdown flow or to a permission request.
                checkCallPhonePermission();
            }
        });

        weatherIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fixed module document, parsed here rather than fetched, so the weather screen
                // opens without waiting for a sections answer.
                String jsonString=
                        "{\"title\":\"Weather\",\"description\":\"Weather\",\"iconUrl\":\"/containers/getfile/imphal.com/CITIZEN/weather_forecasting_1635270855544.png\",\"tenantId\":\"imphal.com\",\"uiType\":6,\"categoryId\":\"QPXhWHABKygZ9tNoy3MA\",\"isAuthentication\":false,\"feedType\":\"Manual\",\"platformType\":\"Mobile & Web\",\"webUrl\":\"\",\"isCitizenCreate\":false,\"moduleLevel\":\"main\",\"parentModuleId\":\"\",\"markerIconUrl\":\"\",\"docType\":\"Module\",\"id\":\"T1DnWHABF9FaeGJqiH6-\",\"moduleOrder\":-1,\"isNotificationEnabled\":false,\"isPublic\":true,\"permissions\":[\"VIEW\"],\"_search_after\":[\"T1DnWHABF9FaeGJqiH6-\"],\"_total_count\":1,\"created\":\"2020-02-18T15:25:33.709Z\",\"lastUpdated\":\"2022-01-03T13:36:02.316Z\"}";
                DashboardSectionsResponse dto1 = new Gson().fromJson(jsonString,DashboardSectionsResponse.class);
                Intent weatherReportActivity = new Intent(DynamicSectionHomeAppActivity.this, WeatherReportActivity.class);
                // WeatherReportActivity reads the module from this extra key. putExtra accepts the
                // object only because DashboardSectionsResponse is Serializable or Parcelable.
                weatherReportActivity.putExtra("DashboardSectionsResponse",dto1);
                startActivity(weatherReportActivity);
            }
        });

        // A pull reloads the sections with the progress dialog, plus the news and the slider.
        // Footer and SOS requests are not repeated here; banners are fetched again through
        // onSuccess.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                callDashboardSectionsAPI(true);
                getNewsData();
                getImageSliderData();


            }
        });
        // Logged in, the text is the first name, a newline, then the welcome words and the city
        // name. Logged out, it is a space, a newline and a space, the same text onNewIntent sets
        // on logout.
        if(getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())) {
            mWelcomeText.setText(getAppPreferences().getUDFirstName(getApplicationContext())+"\n"+getString(R.string.welcome_to)+" "+getString(R.string.to_small)+" Imphal");
        } else {
            mWelcomeText.setText(" "+"\n"+" ");
        }
    }

    /**
     * Order matters here. The layout and lists come first, then services, location, views, footer
     * requests and UI wiring, and last the content requests whose callbacks use those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede every findViewById call below.
        setContentView(R.layout.home_screen_dymanic_sections);
        dashboardSectionsResponseList = new ArrayList<>();
        mBannerDashboar = new ArrayList<>();
        if (getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext())) {
            // Logged-in users get the notification icon as BuildConfig sets it; guests get it
            // turned off.
            setToolBar(false, BuildConfig.SHOW_GROUP, BuildConfig.SHOW_NOTIFICATION, false, true, "fromHome");
        } else {
            setToolBar(false, BuildConfig.SHOW_GROUP, false, false, true, "fromHome");
        }

        dashboardGridItems = new ArrayList<>();
        mCacheHelper = new CacheHelper<List>(DynamicSectionHomeAppActivity.this, List.class);
        // The overlay service is started on every create. startService on a service that is
        // already running only delivers another start command.
        startService(new Intent(DynamicSectionHomeAppActivity.this, OverlayService.class));

        // "none" is the preference value when no user id is stored. Only signed-in users start the
        // background message listener.
        if (!getAppPreferences().getUDuserID(getApplicationContext()).equalsIgnoreCase("none")) {
            listenMessagesBackground();
        }

        // Registers this activity for location results before anything reads mLatestLocation.
        MyLocationUsingLocationAPI.install(this, this);
        initViews();
        getBotomBarDetails();
        initUI();
        // Schedules background location only if permission is already granted; this call never
        // asks for it.
        checkLocationPermission();
        // Clears any option views from the layout before the first sections answer fills it.
        viewProductLayout.removeAllViews();
        // The list was created a few lines up, so it is never null here. n therefore ends false,
        // and the first load runs without the progress dialog.
        boolean n = true;
        if (dashboardSectionsResponseList != null) {
            n = false;
        } else {
            dashboardSectionsResponseList = new ArrayList<>();
        }
        callDashboardSectionsAPI(n);
        // Fetches the SOS numbers into preferences; onSuccessSOS stores them.
        callGetSOSAPI();
        getNewsData();
        getImageSliderData();
        // A device with no stored user id registers its push token as a guest.
        if(getAppPreferences().getUDuserID(this).equalsIgnoreCase("none")) {
            createRegisterFCMNotiPayload();
        }
    }

    /**
     * Finds the footer views, then starts four independent content requests. Each answer fills
     * only its own part of the footer, in whatever order the answers arrive.
     */
    private void getBotomBarDetails() {
        mHomeScreenDashboardLayout = findViewById(R.id.bottom_home_screen_layout);
        mLogoImageView = findViewById(R.id.footer_logo);
        mSocialMediaLayout = findViewById(R.id.social_media_layout);
        mAddressTextview = findViewById(R.id.address_text_view);
        mPhoneAndEmailLayout = findViewById(R.id.phone_and_email_layout);
        mCopyRightTV = findViewById(R.id.copyright_tv);

        getLogoData();
        getSocialLinksData();
        getAddressData();
        getEmailAndPhoneData();
    }

    /**
     * Shows the first item of its module as title, address and pincode on three lines. For
     * example, title "Office", address "Main Road" and pincode "123456" give "Office\nMain
     * Road\n123456".
     */
    private void getAddressData() {
        DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
        // Newest first and capped at the shared API limit, as in the other footer requests.
        dynamicRecyclerRequest.setOrder("lastUpdated DESC");
        dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
        Where where = new Where();
        where.setModuleId("eRp5K3EBI27-a-T87jlK");
        dynamicRecyclerRequest.setWhere(where);
        DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
        // The last argument names the content type shared by the footer, slider, news and banner
        // requests.
        dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
            @Override
            public void onSuccess(JSONArray jsonObject, String moduleType) {
                // A null or empty answer leaves the address text as it was.
                if(jsonObject!=null&&jsonObject.length()>0) {
                    try {
                        JSONObject jsonObject1 = jsonObject.getJSONObject(0).getJSONObject("data");
                        String address  = jsonObject1.getString("title")+"\n"+jsonObject1.getString("address");
                        address = address+"\n"+jsonObject1.getString("pincode");
                        mAddressTextview.setText(address);

                    } catch (Exception e) {
                        // A missing title, address or pincode throws JSONException; the text is
                        // left unchanged.
                        e.printStackTrace();
                    }
                }
            }
            // Failures are ignored, and the footer keeps whatever it already showed.
            @Override
            public void onFailure(String msg) {
                 }
        }, dynamicRecyclerRequest, "cmscontent");
    }

    /**
     * Two independent requests fill the two slots of footerViews. Each callback attaches its own
     * row, the email row first whichever answer comes first.
     */
    private void getEmailAndPhoneData() {
        // Slot 0 holds the email row and slot 1 the phone row. The array is final so both
        // callbacks can write into it.
        final View[] footerViews = new View[2];
        // Cleared before either request is sent, so a reload starts from an empty row.
        mPhoneAndEmailLayout.removeAllViews();

        //for email
        DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
        dynamicRecyclerRequest.setOrder("lastUpdated DESC");
        dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
        Where where = new Where();
        where.setModuleId("4B5zK3EBIJRqYorpLDM3");
        dynamicRecyclerRequest.setWhere(where);
        DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
        dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
            @Override
            public void onSuccess(JSONArray jsonObject, String moduleType) {
                if(jsonObject!=null&&jsonObject.length()>0) {
                    try {
                        JSONObject jsonObject1 = jsonObject.getJSONObject(0).getJSONObject("data");
                        // Inflating with a null parent drops the root's layout_ attributes, so
                        // addView gives the row default LinearLayout params.
                        footerViews[0] = getLayoutInflater().inflate(R.layout.layout_footer_info, null);
                        ImageView mImageView = footerViews[0].findViewById(R.id.place_holder_iv);
                        TextView mTextView = footerViews[0].findViewById(R.id.place_holder_text_view);
                        // Glide loads the icon URL asynchronously into the row's image view.
                        Glide.with(DynamicSectionHomeAppActivity.this).load(jsonObject1.getString("image")).into(mImageView);
                        mTextView.setText(jsonObject1.getString("Email"));
                        // Index 0 keeps email first even when the phone row was added earlier.
                        mPhoneAndEmailLayout.addView(footerViews[0], 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String msg) { }
        }, dynamicRecyclerRequest, "cmscontent");

        //for phonenumber

        dynamicRecyclerRequest = new DynamicRecyclerRequest();
        dynamicRecyclerRequest.setOrder("lastUpdated DESC");
        dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
        where = new Where();
        where.setModuleId("Dx57K3EBIJRqYorplDQx");
        dynamicRecyclerRequest.setWhere(where);
        dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
        dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
            @Override
            public void onSuccess(JSONArray jsonObject, String moduleType) {
                if(jsonObject!=null&&jsonObject.length()>0) {
                    try {
                        JSONObject jsonObject1 = jsonObject.getJSONObject(0).getJSONObject("data");
                        footerViews[1] = getLayoutInflater().inflate(R.layout.layout_footer_info, null);
                        ImageView mImageView = footerViews[1].findViewById(R.id.place_holder_iv);
                        TextView mTextView = footerViews[1].findViewById(R.id.place_holder_text_view);
                        Glide.with(DynamicSectionHomeAppActivity.this).load(jsonObject1.getString("image")).into(mImageView);
                        mTextView.setText(jsonObject1.getString("PhoneNumber"));
                        // Sizes are raw pixels, not dp: a 12 by 12 pixel icon with a 5 px left
                        // margin and a 2 px right margin.
                        LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(12,12);
                        layoutParams.setMargins(5,0,2,0);
                        mImageView.setLayoutParams(layoutParams);
                        // Appended, so it lands after the email row when that row is already
                        // there.
                        mPhoneAndEmailLayout.addView(footerViews[1]);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String msg) { }
        }, dynamicRecyclerRequest, "cmscontent");



    }

    /**
     * Adds one clickable icon per item of its module, and each icon opens its own item's link.
     */
    private void getSocialLinksData() {

        // Cleared before the request so that a reload does not add a second set of icons.
        mSocialMediaLayout.removeAllViews();
        DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
        dynamicRecyclerRequest.setOrder("lastUpdated DESC");
        dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
        Where where = new Where();
        where.setModuleId("ehp7K3EBI27-a-T8JDkB");
        dynamicRecyclerRequest.setWhere(where);
        DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
        dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
            @Override
            public void onSuccess(JSONArray jsonObject, String moduleType) {
                if(jsonObject!=null&&jsonObject.length()>0) {
                    try {
                        for(int i =0;i<jsonObject.length();i++){
                            // This local dataObject hides the field of the same name. Each icon's
                            // listener captures its own item, so a click opens that item's link.
                            JSONObject dataObject  = jsonObject.getJSONObject(i).getJSONObject("data");
                            ImageView mImageView = new PeltaliaImageView(DynamicSectionHomeAppActivity.this);
                            Glide.with(DynamicSectionHomeAppActivity.this).load(dataObject.getString("image")).into(mImageView);
                            // click listener for socail media layout
                            mImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // The link is read at click time. If the key is missing,
                                        // the exception is printed and nothing opens.
                                        navigateTOBrowser(dataObject.getString("link"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Icons are 35 by 35 pixels with 5 px margins on each side.
                            LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(35,35);
                            layoutParams.setMargins(5,0,5,0);
                            mImageView.setLayoutParams(layoutParams);
                            // Icons are added in answer order, which is newest first.
                            mSocialMediaLayout.addView(mImageView);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String msg) { }
        }, dynamicRecyclerRequest, "cmscontent");
    }

    private void getLogoData() {
        DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
        dynamicRecyclerRequest.setOrder("lastUpdated DESC");
        dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
        Where where = new Where();
        where.setModuleId("Ch55K3EBIJRqYorpcDQH");
        dynamicRecyclerRequest.setWhere(where);
        DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
        dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
            @Override
            public void onSuccess(JSONArray jsonObject, String moduleType) {
                if(jsonObject!=null&&jsonObject.length()>0) {
                    try {
                        JSONObject jsonObject1 = jsonObject.getJSONObject(0).getJSONObject("data");
                        Glide.with(DynamicSectionHomeAppActivity.this).load(jsonObject1.getString("image")).into(mLogoImageView);
                        mCopyRightTV.setText(jsonObject1.getString("CopyRights"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(String msg) { }
        }, dynamicRecyclerRequest, "cmscontent");
    }

    /**
     * Fills the slider pager from its module and starts the auto-advance. It is public and is also
     * called from pull-to-refresh.
     */
    public void getImageSliderData() {
        DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
        dynamicRecyclerRequest.setOrder("lastUpdated DESC");
        dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
        Where where = new Where();
        where.setModuleId("_f6QKooB3GH5t1v79scz");
        dynamicRecyclerRequest.setWhere(where);
        DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
        dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
            @Override
            public void onSuccess(JSONArray jsonObjec, String moduleType) {
                try {
                    if(jsonObjec!=null&&jsonObjec.length()>0) {
                        news_view_pager.setVisibility(View.VISIBLE);
                        // The adapter gets the raw array, with one page per item.
                        FlashNewsPagerAdapter adapter = new FlashNewsPagerAdapter(DynamicSectionHomeAppActivity.this, jsonObjec);
                        news_view_pager.setAdapter(adapter);
                        dotsLayout.setVisibility(View.VISIBLE);
                        // newsrunnable reads this count to know where to wrap around.
                        lenght = jsonObjec.length();
                        // Draws one dot per item, with the first dot lit.
                        addBottomDots(0,jsonObjec.length());
                        // First auto-advance after 5 s; later ones are posted by onPageSelected.
                        newsviewPagerHandler.postDelayed(newsrunnable, 5000);
                        //Auto scroll; one listener, whatever the number of reloads
                        news_view_pager.clearOnPageChangeListeners();
                        news_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // Called throughout a swipe, so the dots are rebuilt many times
                                // per page change. The lit dot follows position, which is the
                                // leftmost page in view.
                                addBottomDots(position,jsonObjec.length());
                            }
                            @Override
                            public void onPageSelected(int position) {
                                // Any page change, whether by swipe or by newsrunnable, restarts
                                // the 5 s wait, and that keeps the rotation going.
                                newsviewPagerHandler.removeCallbacks(newsrunnable);
                                newsviewPagerHandler.postDelayed(newsrunnable, 5000);
                            }
                            @Override
                            public void onPageScrollStateChanged(int state) {                           }
                        });
                    } else {
                        // An empty answer hides the pager and leaves the dots layout as it was.
                        news_view_pager.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    news_view_pager.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(String msg) { }
        }, dynamicRecyclerRequest, "cmscontent");
    }


    // Rebuilds the page indicator dots and highlights the dot of the current page.
    private void addBottomDots(int currentPage, int total) {
        // Rebuilds every dot on each call. With total 4 and currentPage 2 it adds four dark
        // bullets and lights the third. currentPage must be below total, or the last line throws
        // ArrayIndexOutOfBoundsException.
        dots = new TextView[total];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // An HTML bullet entity, rendered as text.
            dots[i].setText(Html.fromHtml("&#8226;"));
            // setTextSize with one argument uses sp units.
            dots[i].setTextSize(15);
            dots[i].setTextColor(getResources().getColor(R.color.dot_dark_screen5));
            dotsLayout.addView(dots[i]);
        }

        dots[currentPage].setTextColor(getResources().getColor(R.color.dot_light_screen5));
    }

    /**
     * True once the camera permission is known to be granted. checkCameraPermission and the camera
     * branch of onRequestPermissionsResult set it.
     */
    public boolean showCamera = false;
    public void checkCameraPermission() {
        // Without the permission this only asks for it. The answer arrives in
        // onRequestPermissionsResult under PERMISSIONS_CAMERA_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_CAMERA_REQUEST_CODE);

        } else {
            showCamera = true;
        }
    }

    /**
     * Shows the progress dialog; onSuccess(UsersPanicResponse) or onFailure dismisses it.
     */
    private void callUserPanicAPI() {
        ProgressDialogUtils.showDialog(DynamicSectionHomeAppActivity.this,
                getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        new UsersPanicContoller(DynamicSectionHomeAppActivity.this).createUsersPanic(this);
    }

    /**
     * Both fine and coarse location must already be granted. Otherwise nothing happens, since this
     * method never requests permission.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
        } else {
            listenLocationInBackground();
        }
    }

    /**
     * Shown after the emergency call. Its next button raises a panic for a logged-in user or asks
     * a guest to log in with the "from_smspolice" origin; close only dismisses it.
     */
    private void notifyCitizenAfterSMS(String message, SpannableStringBuilder locationAddressString) {
        // create must come before the setters and show, because they act on the dialog it builds.
        getPeltaliaNotifyDialog().create(DynamicSectionHomeAppActivity.this, new QuantelaNotifyDialogListener() {
            @Override
            public void onNextButtonClick() {
                if (getAppPreferences().isUserAlreadyLoggedIn(DynamicSectionHomeAppActivity.this)) {
                    getPeltaliaNotifyDialog().dismiss();
                    callUserPanicAPI();

                } else {
                    getPeltaliaNotifyDialog().dismiss();
                    showLoginDialog("from_smspolice");
                }
            }

            @Override
            public void onCloseButtonClick() {
                getPeltaliaNotifyDialog().dismiss();

            }
        });
        getPeltaliaNotifyDialog().setTitle(message);
        getPeltaliaNotifyDialog().setSpannedMessage(locationAddressString);
        getPeltaliaNotifyDialog().setDescription(getString(R.string.notify_citizen));
        getPeltaliaNotifyDialog().setNextText(getString(R.string.click_here));
        getPeltaliaNotifyDialog().show();
    }



    /**
     * Builds a comma-separated recipient list and hands it, with the user id, to SMSHelper.
     * Officer "X" with contacts "A,B" gives "X,A,B", and with no contacts it gives "X". With no
     * officer ("none"), the fixed number comes first.
     */
    private void callCalculateAddressSendSMS() {
        String phone_Number = "";
        if(getAppPreferences().getFieldOfficerNumber(getApplicationContext()).equalsIgnoreCase("none")) {
            phone_Number = "+910000000000"+","+getSMStoEmergencyContacts();
            SMSHelper.calculateAddressAndSendSMS(DynamicSectionHomeAppActivity.this,getAppPreferences().getUDuserID(getApplicationContext()),phone_Number);
        } else {
            if(TextUtils.isEmpty(getSMStoEmergencyContacts())) {
                phone_Number = getAppPreferences().getFieldOfficerNumber(getApplicationContext());
                SMSHelper.calculateAddressAndSendSMS(DynamicSectionHomeAppActivity.this,getAppPreferences().getUDuserID(getApplicationContext()),phone_Number);
            } else {
                phone_Number = getAppPreferences().getFieldOfficerNumber(getApplicationContext())+","+getSMStoEmergencyContacts();
                SMSHelper.calculateAddressAndSendSMS(DynamicSectionHomeAppActivity.this,getAppPreferences().getUDuserID(getApplicationContext()),phone_Number);
            }
        }
    }

    /**
     * Shows a confirm dialog with a live countdown. Cancel stops everything, go ahead calls at
     * once, and letting the timer run out also calls. Either call path shows the notice 500 ms
     * later when SHOW_GROUP is set.
     */
    private void callEmergencyPolice() {

        // With no location known yet, location updates are installed again before the call.
        if (mLatestLocation == null) {
            MyLocationUsingLocationAPI.install(this, this);
        }

        // Countdown before the police call is placed automatically
        callString = getString(R.string.call_status, "10");
        // Six seconds long, with one tick per second.
        CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 4300 ms shows 4.
                long seconds = millisUntilFinished / 1000;
                callString = getString(R.string.call_status, "" + seconds);
                // Hindi and Malayalam get the plain message. Other languages get the text styled
                // from index 26 to the end.
                if (isInHindi() || isInMalayalam()) {
                    getPeltaliaAlertDialog().setMessage(callString);
                } else {
                    getPeltaliaAlertDialog().setSpannedMessage(buildSpannableString(callString, 26, callString.length()));
                }

            }

            // Runs only if the timer was not cancelled. It enables the help button again before
            // calling.
            public void onFinish() {
                tv_100help.setEnabled(true);
                getPeltaliaAlertDialog().dismiss();
                callPolice();
                // The notice is posted 500 ms after the call intent has been started.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fills the police-notice string with the city name.
                        String mImphalText = String.format(getResources().getString(R.string.jaipup_police), "Imphal");
                        if (BuildConfig.SHOW_GROUP) {
                            notifyCitizenAfterSMS(getString(R.string.call_connected_successfully), buildSpannableString(mImphalText, 0, mImphalText.length()));
                        }
                    }
                }, 500);

            }
        };

        // Both buttons enable the help button again and cancel the timer, so onFinish cannot place
        // a second call.
        getPeltaliaAlertDialog().create(DynamicSectionHomeAppActivity.this, new DialogListener() {
            @Override
            public void onNegativeButtonClick() {
                tv_100help.setEnabled(true);
                getPeltaliaAlertDialog().dismiss();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onPositivebuttonClick() {
                tv_100help.setEnabled(true);
                getPeltaliaAlertDialog().dismiss();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Calls at once, without waiting for the countdown to end.
                callPolice();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String mImphalText = String.format(getResources().getString(R.string.jaipup_police), "Imphal");
                        if (BuildConfig.SHOW_GROUP) {
                            notifyCitizenAfterSMS(getString(R.string.call_connected_successfully), buildSpannableString(mImphalText, 0, mImphalText.length()));
                        }
                    }
                }, 500);
            }
        });
        getPeltaliaAlertDialog().setTitle(getString(R.string.are_you_in_emergency));
        if (isInHindi()) {
            getPeltaliaAlertDialog().setMessage(callString);
        } else {
            if (isInMalayalam()) {
                getPeltaliaAlertDialog().setMessage(callString);
            } else {
                getPeltaliaAlertDialog().setSpannedMessage(buildSpannableString(callString, 26, callString.length()));
            }
        }
        // The buttons, the dialog and the countdown are the same in every language.
        getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel_call));
        getPeltaliaAlertDialog().setPositiveText(getString(R.string.go_ahead));

        // The dialog is shown before the timer starts, because every tick writes into it.
        getPeltaliaAlertDialog().show();
        countDownTimer.start();
    }

    /**
     * The help button: with the phone permission, the emergency flow (countdown, call, panic);
     * without it, the base class asks for it.
     */
    @Override
    public void checkCallPhonePermission() {
        // The permission is checked on each tap; only a granted permission reaches the countdown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            super.checkCallPhonePermission();
        } else {
            // Disabled so a second tap cannot open a second countdown. Every way out of the dialog
            // enables it again.
            tv_100help.setEnabled(false);
            callEmergencyPolice();
        }
    }

    /**
     * Calls the stored emergency contact, or the fixed number when the preference is "none". The
     * overload that takes a Context does the dialing.
     */
    private void callPolice() {

        String phone_Number ="";
        if(getAppPreferences().getEmergencyContactNumber(getApplicationContext()).equalsIgnoreCase("none")) {
            phone_Number = "+910000000000";
            callPolice(DynamicSectionHomeAppActivity.this, phone_Number);
        } else {
            phone_Number = getAppPreferences().getEmergencyContactNumber(getApplicationContext());
            callPolice(DynamicSectionHomeAppActivity.this, phone_Number);
        }
    }


    /*Start Runtime permission*/
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the result first.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only the first permission of the request is examined. An empty array throws here,
            // and the catch below ends the method quietly.
            String readSMSPermr = permissions[0];
            switch (requestCode) {
                case PERMISSIONS_CALLPHONE_REQUEST_CODE: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                        // When shouldShowRequestPermissionRationale returns false after a denial,
                        // the system will not ask again, so the user is told by a toast instead.
                        if (!shouldShowRequestPermissionRationale(readSMSPermr)) {
                            Utilities.showToast(DynamicSectionHomeAppActivity.this, getString(R.string.permission_call_denied));
                        }
                    }
                    break;
                }

                case PERMISSIONS_READSMS_REQUEST_CODE: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(readSMSPermr)) {
                            Utilities.showToast(DynamicSectionHomeAppActivity.this, getString(R.string.permission_sms_denied));
                        }
                    }
                    break;
                }
                case PERMISSIONS_LOCATIOn_REQUEST_CODE: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(readSMSPermr)) {
                            Utilities.showToast(DynamicSectionHomeAppActivity.this, getString(R.string.permission_location_denied));
                        }
                    }
                    break;
                }

                // For the camera, a grant sets showCamera. A denial clears it only when no
                // rationale would be shown.
                case PERMISSIONS_CAMERA_REQUEST_CODE: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(readSMSPermr)) {
                                Utilities.showToast(DynamicSectionHomeAppActivity.this, getString(R.string.permission_camera_denied));
                                showCamera = false;
                            }
                        } else {
                            showCamera = true;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the logged-out flag by dropping the notification icon and blanking the welcome text,
     * which matches a guest's state after onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.hasExtra("user_logged_out") &&
                intent.getBooleanExtra("user_logged_out", false)) {
          setToolBar(false, BuildConfig.SHOW_GROUP, false, false, true, "fromHome");
            mWelcomeText.setText(" "+"\n"+" ");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered at the first resume only, as onDestroy unregisters them once.
        if (receiversRegistered) {
            return;
        }
        receiversRegistered = true;
        try {
            // The sos action fetches the SOS numbers again, and the cms action reloads the
            // sections. Both come from the app's own push handling, so the receivers are not
            // exported. Failures are printed and ignored.
            ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter("com.peltalia.mycity.utils.imphal.com.credetentials.sos"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ContextCompat.registerReceiver(this, broadcastReceiver1, new IntentFilter("com.peltalia.mycity.utils.imphal.com.credetentials.cms"), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every loading state and shows the no-data text. Grids already on screen are left in
     * place.
     */
    @Override
    public void onSectionFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        activityLoaded = true;
        pullToRefresh.setRefreshing(false);
        allIssuesRecyclerView.setVisibility(View.GONE);
        allIssuesRecyclerView.stopShimmerAnimation();
        mNoDataFoundTV.setVisibility(View.VISIBLE);
    }

    /**
     * When Utilities.isOnline returns false, nothing is sent here. This activity is passed as its
     * RetryListener, and retry() calls back in with the loader on.
     */
    private void callDashboardSectionsAPI(boolean shouldShowLoader) {

        if (Utilities.isOnline(this, mainLayout, this)) {
            // The shimmer is hidden before the request, and onSuccess hides it again.
            allIssuesRecyclerView.setVisibility(View.GONE);
            mNoDataFoundTV.setVisibility(View.GONE);
            if (shouldShowLoader) {
                ProgressDialogUtils.showDialog(DynamicSectionHomeAppActivity.this,
                        getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            }
            GetDashboardSectionsController getDashboardSectionsController = new GetDashboardSectionsController(DynamicSectionHomeAppActivity.this);
            getDashboardSectionsController.getDashboardSections(this);
        }
    }


    /**
     * The request is turned into a Gson JSON tree. The answer comes to
     * onSuccess(RegistrationTokenResponse, String) or to onRegFCMFailure.
     */
    private void callRegFCMTokenAPI(RegistrationTokenRequest request) {
        JsonElement rquestJson = new Gson().toJsonTree(request);
        RegFCMDeviceToken regFCMDeviceToken = new RegFCMDeviceToken(this);
        regFCMDeviceToken.createFCMToken(rquestJson, "CITIZEN", this);
    }

    /**
     * A guest registration: the device id and the stored push token, with fixed user, OS, app and
     * tenant values.
     */
    private void createRegisterFCMNotiPayload() {
        RegistrationTokenRequest registrationTokenRequest = new RegistrationTokenRequest();
        registrationTokenRequest.setDeviceId(Utilities.getDeviceId(getApplicationContext()));
        registrationTokenRequest.setDeviceToken(getAppPreferences().getGCMID(getApplicationContext()));
        registrationTokenRequest.setUserId("GUEST_USER");
        registrationTokenRequest.setOsType("ANDROID");
        registrationTokenRequest.setAppId("CITIZEN");
        registrationTokenRequest.setTenantId("imphal.com");
        callRegFCMTokenAPI(registrationTokenRequest);
    }


    /**
     * The location is only stored; nothing here reacts to a new one.
     */
    @Override
    public void onLocationSuccess(String message, Location location) {
        mLatestLocation = location;
    }


    /**
     * Failures are shown to the user as a toast.
     */
    @Override
    public void onLocationFailure(String message) {
        Utilities.showToast(DynamicSectionHomeAppActivity.this, message);
    }

    /**
     * Appends a header row (name plus an optional icon) and a three-column grid for one group to
     * categoryLayout. The grid's adapter gets the group's list itself.
     */
    private void createDynamicGrid(final List<DashboardSectionsResponse> dashboardSectionsResponseList,
                                   ViewGroup categoryLayout, String categoryName, String categoryIcon) {
        LayoutInflater inflater = (LayoutInflater)
                this.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.section_header_title, null);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(categoryName);
        ImageView categeory_icon_imageview = (ImageView) convertView.findViewById(R.id.title_imagevie);
        RelativeLayout categeory_icon_imageview_layout = (RelativeLayout) convertView.findViewById(R.id.title_imagevie_layout);
        // A null or empty icon URL hides the icon container instead of showing the placeholder.
        if(categoryIcon!=null&&categoryIcon.length()> 0) {
            categeory_icon_imageview_layout.setVisibility(View.VISIBLE);
            ImageView img = (ImageView) categeory_icon_imageview;
            // The same placeholder drawable is shown while loading and on error.
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().error(this.getResources().getDrawable(R.mipmap.place_holder_dashbaord_section_title))
                    .placeholder(this.getResources().getDrawable(R.mipmap.place_holder_dashbaord_section_title))).load(categoryIcon).into(img);
        } else {
            categeory_icon_imageview_layout.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, 0, 0);
        convertView.setLayoutParams(layoutParams1);
        categoryLayout.addView(convertView);
        // A new grid is made for each group; setExpanded(true) is set on it before it is added.
        final PeltaliaExpandableHeightGridView peltaliaExpandableHeightGridView = new PeltaliaExpandableHeightGridView(this);
        GridView.LayoutParams gridParams = new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT);
        peltaliaExpandableHeightGridView.setLayoutParams(gridParams);
        // Three columns, stretched to fill the width, with 20 px gaps.
        peltaliaExpandableHeightGridView.setNumColumns(3);
        peltaliaExpandableHeightGridView.setGravity(Gravity.CENTER);
        peltaliaExpandableHeightGridView.setVerticalSpacing(20);
        peltaliaExpandableHeightGridView.setHorizontalSpacing(20);
        peltaliaExpandableHeightGridView.setColumnWidth(android.widget.GridView.AUTO_FIT);
        peltaliaExpandableHeightGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        peltaliaExpandableHeightGridView.setExpanded(true);
        // The adapter gets the group list itself, not a copy. The field keeps only the last grid's
        // adapter.
        dynamicHomeGridAapter = new DynamicHomeGridAapter(DynamicSectionHomeAppActivity.this,dashboardSectionsResponseList,true);
        peltaliaExpandableHeightGridView.setAdapter(dynamicHomeGridAapter);
        peltaliaExpandableHeightGridView.invalidate();

        // Inner scrolling is turned off on API 21 and above, where setNestedScrollingEnabled
        // exists.
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.VERSION.SDK_INT >= 21) {
                peltaliaExpandableHeightGridView.setNestedScrollingEnabled(false);
            }
        }
        // These params replace the GridView params set above and give a 20 px bottom margin before
        // the next group.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 20);
        peltaliaExpandableHeightGridView.setLayoutParams(layoutParams);
        categoryLayout.addView(peltaliaExpandableHeightGridView);
    }

    /**
     * Schedules LocationIntervalService to run two seconds from now and then every two minutes,
     * waking the device, with the current access token in the intent.
     */
    private void listenLocationInBackground() {
        Intent myIntent = new Intent(DynamicSectionHomeAppActivity.this, LocationIntervalService.class);
        // The token is read once, here. With FLAG_CANCEL_CURRENT, a later call replaces the old
        // PendingIntent together with its extras.
        myIntent.putExtra(ACCESSTOKEN, getAppPreferences().getToken(getApplicationContext()));

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.SECOND, 2);
        // API 31 and later require a mutability flag on every PendingIntent, so FLAG_IMMUTABLE is
        // set.
        PendingIntent service =
                PendingIntent.getService(getApplicationContext(),
                        1212, myIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // location push repeats every two minutes
        long repeatInterval = 1000 * 60 * 2;

        alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        // setRepeating is inexact from API 19 on, so the system may shift when the service runs.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), repeatInterval, service);
    }

    private void listenMessagesBackground() {
        startService(new Intent(this, ListenFirebaseMessagesBackgroundService.class));
    }

    @Override
    public void onRegFCMFailure(String error, String errorDetail) {
        Utilities.showToast(DynamicSectionHomeAppActivity.this, error);
    }

    /**
     * A successful registration needs no action here.
     */
    @Override
    public void onSuccess(RegistrationTokenResponse response, String moduleId) {
    }

    /**
     * A non-null answer becomes a local chat record: group, name, creator, time, panic location
     * and id, and status "raised". The record is stored in the database, then the chat screen
     * opens for that group. A null answer only dismisses the dialog.
     */
    @Override
    public void onSuccess(UsersPanicResponse usersPanicResponse) {
        ProgressDialogUtils.dismissDialog();
        if (usersPanicResponse != null) {
            Chats chats = new Chats();
            chats.setGroup_chat_id(usersPanicResponse.getGroupId());
            // The name is "Panic on ", then the created time reformatted to day, short month and
            // two-digit year, then " from " and the stored name.
            chats.setChat_name("Panic on " + Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS","dd MMM, yy",usersPanicResponse.getCreated())  +" from " + getAppPreferences().getName(getApplicationContext()));
            chats.setCreated_by_user_id(usersPanicResponse.getUserId());
            chats.setCreated_by_user_name(getAppPreferences().getName(getApplicationContext()));
            try {
                // A time that fails to parse is logged, and the record is stored without a
                // last-updated time.
                chats.setLast_updated_time(Utilities.getDateAsLong(usersPanicResponse.getLastUpdated()));
            }catch (ParseException e){
                Logger.error(TAG, e.getMessage());
            }
            // Latitude and longitude come from the base class's current location, which is read
            // separately for each value.
            chats.setPanic_latitude(getCurrentLocation(getApplicationContext()).latitude);
            chats.setPanic_longitude(getCurrentLocation(getApplicationContext()).longitude);
            chats.setPanic_id(usersPanicResponse.getPanicId());
            chats.setStatus_of_user("raised");
            BaseApplication.getInstance().setUpDb().insertChats(DynamicSectionHomeAppActivity.this,chats);

            Intent incidentsScreen = new Intent(DynamicSectionHomeAppActivity.this, ChatBoxAppActivity.class);
            incidentsScreen.putExtra("latitude", getCurrentLocation(getApplicationContext()).latitude);
            incidentsScreen.putExtra("longitude", getCurrentLocation(getApplicationContext()).longitude);
            incidentsScreen.putExtra("isFromUser",true);
            incidentsScreen.putExtra("groupId",usersPanicResponse.getGroupId());
            // REORDER_TO_FRONT brings an existing chat screen forward instead of starting another
            // one on top.
            incidentsScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(incidentsScreen);
        }
    }

    /**
     * onFailure(String) from every implemented interface that declares it lands here. It only
     * dismisses the progress dialog.
     */
    @Override
    public void onFailure(String error) {
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * Caches the answer, copies it into the field list, sorts and groups it, redraws the grids and
     * starts the banner requests. A null answer shows the no-data text and keeps the old grids.
     */
    @Override
    public void onSuccess(List<DashboardSectionsResponse> dashboardSectionsResponseList) {
        ProgressDialogUtils.dismissDialog();
        activityLoaded = true;
        if (dashboardSectionsResponseList != null) {
            // The answer is cached as received, before the copy is sorted.
            mCacheHelper.putObject("dashboard_sections_response_cache_key", dashboardSectionsResponseList);
            // Cleared and refilled so the field keeps the same list object.
            this.dashboardSectionsResponseList.clear();
            this.dashboardSectionsResponseList.addAll(dashboardSectionsResponseList);
            dashboardGridItems.clear();
            // getSectionsCategoryData opens a group only while categoryId is null. A leftover id
            // from the last run would make the first section compare against a group that no
            // longer exists.
            category = null;
            categoryId = null;
            // Categorized sections come first, in ascending category order, and uncategorized ones
            // after them. Collections.sort is stable, so equal orders keep the answer's order:
            // orders 2, null, 1 become 1, 2, null.
            Collections.sort(this.dashboardSectionsResponseList, new Comparator<DashboardSectionsResponse>() {
                @Override
                public int compare(DashboardSectionsResponse dto, DashboardSectionsResponse t1) {
                    if (dto.getCategory() != null && t1.getCategory() != null) {
                        if (dto.getCategory().getOrder() < t1.getCategory().getOrder()) {
                            return -1;
                        } else if (dto.getCategory().getOrder() > t1.getCategory().getOrder()) {
                            return 1;
                        }
                    } else if (dto.getCategory() != null) {
                        return -1;
                    } else if (t1.getCategory() != null) {
                        return 1;
                    }
                    return 0;
                }
            });
            // Rebuilds dashboardGridItems and mBannerDashboar from the sorted list.
            getSectionsCategoryData(this.dashboardSectionsResponseList);
            viewProductLayout.removeAllViews();
            View customOptionViewSpaceView = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) TextSizeConverter.convertDpToPixel(
                    this, 40));
            customOptionViewSpaceView.setLayoutParams(layoutParams);
            customOptionViewSpaceView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // A grid is built only for groups whose first section has a category. A group led by
            // an uncategorized section is skipped.
            for (int i = 0; i < dashboardGridItems.size(); i++) {
                if (dashboardGridItems.get(i).get(0).getCategory() != null) {
                    createDynamicGrid(dashboardGridItems.get(i), viewProductLayout
                            , dashboardGridItems.get(i).get(0).getCategory().getName(), dashboardGridItems.get(i).get(0).getCategory().getIconUrl());
                }
            }
            // Fetches banner content for the uiType 30 modules just collected.
            setBannerData();
            // dashboardGridItems is never null here; an empty list shows the no-data text.
            if(dashboardGridItems!=null&&dashboardGridItems.size()>0) {
                mNoDataFoundTV.setVisibility(View.GONE);
            } else {
                mNoDataFoundTV.setVisibility(View.VISIBLE);
            }
        } else {
            mNoDataFoundTV.setVisibility(View.VISIBLE);

        }
        // Ends the pull-to-refresh spinner on every path.
        pullToRefresh.setRefreshing(false);
        try {
            allIssuesRecyclerView.stopShimmerAnimation();
            allIssuesRecyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same sort, grouping and drawing as onSuccess on the list already held, with no
     * request and no cache write.
     */
    private void setCacheData() {
        if (dashboardSectionsResponseList != null && !dashboardSectionsResponseList.isEmpty()) {
            dashboardGridItems.clear();
            category = null;
            categoryId = null;
            Collections.sort(dashboardSectionsResponseList, new Comparator<DashboardSectionsResponse>() {
                @Override
                public int compare(DashboardSectionsResponse dto, DashboardSectionsResponse t1) {
                    if (dto.getCategory() != null && t1.getCategory() != null) {
                        if (dto.getCategory().getOrder() < t1.getCategory().getOrder()) {
                            return -1;
                        } else if (dto.getCategory().getOrder() > t1.getCategory().getOrder()) {
                            return 1;
                        }
                    } else if (dto.getCategory() != null) {
                        return -1;
                    } else if (t1.getCategory() != null) {
                        return 1;
                    }
                    return 0;
                }
            });
            getSectionsCategoryData(dashboardSectionsResponseList);
            viewProductLayout.removeAllViews();
            View customOptionViewSpaceView = new View(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) TextSizeConverter.convertDpToPixel(
                    this, 40));
            customOptionViewSpaceView.setLayoutParams(layoutParams);
            customOptionViewSpaceView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            for (int i = 0; i < dashboardGridItems.size(); i++) {
                if (dashboardGridItems.get(i).get(0).getCategory() != null) {
                    createDynamicGrid(dashboardGridItems.get(i), viewProductLayout
                            , dashboardGridItems.get(i).get(0).getCategory().getName(), dashboardGridItems.get(i).get(0).getCategory().getIconUrl());
                }
            }
            setBannerData();
            if(dashboardGridItems!=null&&dashboardGridItems.size()>0) {
                mNoDataFoundTV.setVisibility(View.GONE);
            } else {
                mNoDataFoundTV.setVisibility(View.VISIBLE);
            }
        } else {
            mNoDataFoundTV.setVisibility(View.VISIBLE);
        }
        pullToRefresh.setRefreshing(false);
        try {
            allIssuesRecyclerView.stopShimmerAnimation();
            allIssuesRecyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the sorted sections once, splits them into groups by category id and sets access flags
     * on each one. For example, A(cat 1), B(cat 1), C(cat 2) gives [[A, B], [C]]: B joins A's open
     * group, C closes it and opens its own, and the last index closes C's group. Equal ids must be
     * adjacent, which the caller's sort gives only when distinct categories have distinct orders.
     */
    private void getSectionsCategoryData(List<DashboardSectionsResponse> dashboardSectionsDAOs) {

        // Fresh lists on each run. The caller's clear of dashboardGridItems acts on the list that
        // is replaced here.
        dashboardGridItems = new ArrayList<>();
        dashboardDAOsList = new ArrayList<>();
        mBannerDashboar = new ArrayList<>();

        for (int i = 0; i < dashboardSectionsDAOs.size(); i++) {
            // uiType 30 sections go to the banner list instead of into any group.
            if (dashboardSectionsDAOs.get(i).getUiType() != 30) {
                if (dashboardSectionsDAOs.get(i).getCategory() != null && dashboardSectionsDAOs.get(i).getCategory().getId() != null) {
                    // No group is open, so this section opens one.
                    if (categoryId == null) {
                        dashboardDAOsList = new ArrayList<>();
                        category = dashboardSectionsDAOs.get(i).getCategory().getName();
                        categoryId = dashboardSectionsDAOs.get(i).getCategory().getId();
                        DashboardSectionsResponse dashboardSectionsDAO =
                                dashboardSectionsDAOs.get(i);
                        // Public sections need no login. For the others, permission names matched
                        // without regard to case set the create, update, delete and view flags,
                        // and unknown names are ignored. The branches below apply the same rule.
                        if (dashboardSectionsDAOs.get(i).isPublic()) {
                            dashboardSectionsDAO.setAuthentication(false);
                        } else {
                            dashboardSectionsDAO.setAuthentication(true);
                            if (dashboardSectionsDAO.getPermissions() != null && dashboardSectionsDAO.getPermissions().size() > 0) {
                                for (int p = 0; p < dashboardSectionsDAO.getPermissions().size(); p++) {
                                    if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("CREATE")) {
                                        dashboardSectionsDAO.setCitizenModule(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("UPDATE")) {
                                        dashboardSectionsDAO.setCitizenUpdate(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("DELETE")) {
                                        dashboardSectionsDAO.setCitizenDelete(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("VIEW")) {
                                        dashboardSectionsDAO.setCitizenView(true);
                                    }

                                }
                            }
                        }
                        dashboardDAOsList.add(dashboardSectionsDAO);
                        // At the last index the open group would never be closed otherwise, so it
                        // is sorted and added here.
                        if (i == dashboardSectionsDAOs.size() - 1) {
                            Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                                @Override
                                public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                                    if (o1.getTitle() != null &&
                                            o2.getTitle() != null) {
                                        // Group members sort by title without regard to case, with
                                        // null titles last.
                                        return o1.getTitle().toLowerCase().compareTo(o2.getTitle().toLowerCase());
                                    } else if (o1.getTitle() != null) {
                                        return -1;
                                    } else if (o2.getTitle() != null) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            dashboardGridItems.add(dashboardDAOsList);

                        }

                    } else if (!categoryId.equalsIgnoreCase(dashboardSectionsDAOs.get(i).getCategory().getId())) {
                        // A new category id closes the open group, sorted by title, and opens a
                        // new group holding this section.
                        Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                            @Override
                            public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                                if (o1.getTitle() != null &&
                                        o2.getTitle() != null) {
                                    return o1.getTitle().toLowerCase().compareTo(o2.getTitle().toLowerCase());
                                } else if (o1.getTitle() != null) {
                                    return -1;
                                } else if (o2.getTitle() != null) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        dashboardGridItems.add(dashboardDAOsList);
                        dashboardDAOsList = new ArrayList<>();
                        category = dashboardSectionsDAOs.get(i).getCategory().getName();
                        categoryId = dashboardSectionsDAOs.get(i).getCategory().getId();
                        DashboardSectionsResponse dashboardSectionsDAO =
                                dashboardSectionsDAOs.get(i);
                        if (dashboardSectionsDAOs.get(i).isPublic()) {
                            dashboardSectionsDAO.setAuthentication(false);

                        } else {
                            dashboardSectionsDAO.setAuthentication(true);
                            if (dashboardSectionsDAO.getPermissions() != null && dashboardSectionsDAO.getPermissions().size() > 0) {
                                for (int p = 0; p < dashboardSectionsDAO.getPermissions().size(); p++) {
                                    if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("CREATE")) {
                                        dashboardSectionsDAO.setCitizenModule(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("UPDATE")) {
                                        dashboardSectionsDAO.setCitizenUpdate(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("DELETE")) {
                                        dashboardSectionsDAO.setCitizenDelete(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("VIEW")) {
                                        dashboardSectionsDAO.setCitizenView(true);
                                    }

                                }
                            }
                        }
                        dashboardDAOsList.add(dashboardSectionsDAO);
                        if (i == dashboardSectionsDAOs.size() - 1) {
                            Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                                @Override
                                public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                                    if (o1.getTitle() != null &&
                                            o2.getTitle() != null) {
                                        return o1.getTitle().toLowerCase().compareTo(o2.getTitle().toLowerCase());
                                    } else if (o1.getTitle() != null) {
                                        return -1;
                                    } else if (o2.getTitle() != null) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            dashboardGridItems.add(dashboardDAOsList);

                        }
                    } else if (categoryId.equalsIgnoreCase(dashboardSectionsDAOs.get(i).getCategory().getId())) {
                        // Same category id: the section joins the open group.
                        DashboardSectionsResponse dashboardSectionsDAO =
                                dashboardSectionsDAOs.get(i);
                        if (dashboardSectionsDAOs.get(i).isPublic()) {
                            dashboardSectionsDAO.setAuthentication(false);

                        } else {
                            dashboardSectionsDAO.setAuthentication(true);
                            if (dashboardSectionsDAO.getPermissions() != null && dashboardSectionsDAO.getPermissions().size() > 0) {
                                for (int p = 0; p < dashboardSectionsDAO.getPermissions().size(); p++) {
                                    if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("CREATE")) {
                                        dashboardSectionsDAO.setCitizenModule(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("UPDATE")) {
                                        dashboardSectionsDAO.setCitizenUpdate(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("DELETE")) {
                                        dashboardSectionsDAO.setCitizenDelete(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("VIEW")) {
                                        dashboardSectionsDAO.setCitizenView(true);
                                    }

                                }
                            }
                        }
                        dashboardDAOsList.add(dashboardSectionsDAO);
                        if (i == dashboardSectionsDAOs.size() - 1) {
                            Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                                @Override
                                public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                                    if (o1.getTitle() != null &&
                                            o2.getTitle() != null) {
                                        return o1.getTitle().toLowerCase().compareTo(o2.getTitle().toLowerCase());
                                    } else if (o1.getTitle() != null) {
                                        return -1;
                                    } else if (o2.getTitle() != null) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            dashboardGridItems.add(dashboardDAOsList);

                        }
                    }
                } else {
                    // A section without a category that follows a group adds the open group as it
                    // stands and starts a new list holding only this section. For example, A(cat
                    // 1), U(none) gives [[A], [U]], and onSuccess draws no grid for [U]. An
                    // uncategorized section with no open group, or a section whose category has a
                    // null id, is not placed anywhere.
                    if (dashboardSectionsDAOs.get(i).getCategory() == null && categoryId != null) {
                        dashboardGridItems.add(dashboardDAOsList);
                        dashboardDAOsList = new ArrayList<>();
                        DashboardSectionsResponse dashboardSectionsDAO =
                                dashboardSectionsDAOs.get(i);
                        if (dashboardSectionsDAOs.get(i).isPublic()) {
                            dashboardSectionsDAO.setAuthentication(false);
                        } else {
                            dashboardSectionsDAO.setAuthentication(true);
                            if (dashboardSectionsDAO.getPermissions() != null && dashboardSectionsDAO.getPermissions().size() > 0) {
                                for (int p = 0; p < dashboardSectionsDAO.getPermissions().size(); p++) {
                                    if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("CREATE")) {
                                        dashboardSectionsDAO.setCitizenModule(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("UPDATE")) {
                                        dashboardSectionsDAO.setCitizenUpdate(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("DELETE")) {
                                        dashboardSectionsDAO.setCitizenDelete(true);
                                    } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("VIEW")) {
                                        dashboardSectionsDAO.setCitizenView(true);
                                    }

                                }
                            }
                        }
                        dashboardDAOsList.add(dashboardSectionsDAO);
                        if (i == dashboardSectionsDAOs.size() - 1) {
                            Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                                @Override
                                public int compare(DashboardSectionsResponse o1, DashboardSectionsResponse o2) {
                                    if (o1.getTitle() != null &&
                                            o2.getTitle() != null) {
                                        return o1.getTitle().toLowerCase().compareTo(o2.getTitle().toLowerCase());
                                    } else if (o1.getTitle() != null) {
                                        return -1;
                                    } else if (o2.getTitle() != null) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            dashboardGridItems.add(dashboardDAOsList);

                        }
                    }
                }

            } else {
                // Banner sections get the same access flags, then go to mBannerDashboar.
                DashboardSectionsResponse dashboardSectionsDAO =
                        dashboardSectionsDAOs.get(i);
                if (dashboardSectionsDAOs.get(i).isPublic()) {
                    dashboardSectionsDAO.setAuthentication(false);
                } else {
                    dashboardSectionsDAO.setAuthentication(true);
                    if (dashboardSectionsDAO.getPermissions() != null && dashboardSectionsDAO.getPermissions().size() > 0) {
                        for (int p = 0; p < dashboardSectionsDAO.getPermissions().size(); p++) {
                            if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("CREATE")) {
                                dashboardSectionsDAO.setCitizenModule(true);
                            } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("UPDATE")) {
                                dashboardSectionsDAO.setCitizenUpdate(true);
                            } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("DELETE")) {
                                dashboardSectionsDAO.setCitizenDelete(true);
                            } else if (dashboardSectionsDAO.getPermissions().get(p).equalsIgnoreCase("VIEW")) {
                                dashboardSectionsDAO.setCitizenView(true);
                            }

                        }
                    }
                }
                mBannerDashboar.add(dashboardSectionsDAO);
                // A banner at the last index closes the open group, as a module with a category there would.
                if (i == dashboardSectionsDAOs.size() - 1 && categoryId != null) {
                    // The same title order as the comparators above, written as a lambda.
                    Collections.sort(dashboardDAOsList, (o1, o2) -> o1.getTitle() == null ? (o2.getTitle() == null ? 0 : 1)
                            : o2.getTitle() == null ? -1 : o1.getTitle().toLowerCase().compareTo(o2.getTitle().toLowerCase()));
                    dashboardGridItems.add(dashboardDAOsList);
                }
            }

        }

    }

    /**
     * Sends one content request per banner module. Each answer keeps only items whose data has a
     * StateName of "India" or "Manipur", in any case. If any remain, it builds a new adapter and
     * shows the pager; if none remain, it hides the pager. With several banner modules, the last
     * answer to arrive decides.
     */
    private void setBannerData() {

        if (!mBannerDashboar.isEmpty()) {
            for (int i = 0; i < mBannerDashboar.size(); i++) {
                // Unlike the footer requests, these set no order and no limit.
                DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
                Where where = new Where();
                // Each request's callback keeps its own module, not the loop's last one.
                final DashboardSectionsResponse bannerModule = mBannerDashboar.get(i);
                where.setModuleId(mBannerDashboar.get(i).getId());
                dynamicRecyclerRequest.setWhere(where);
                DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
                dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
                    @Override
                    public void onSuccess(JSONArray jsonObjec, String moduleType) {
                        List<Object> dynamicRecyclerList = new ArrayList<>();
                        for (int p = 0; p < jsonObjec.length(); p++) {
                            try {
                                // Items without a data object are skipped, and an item that throws
                                // is printed and skipped.
                                if (jsonObjec.getJSONObject(p) != null && jsonObjec.getJSONObject(p).has("data") && jsonObjec.getJSONObject(p).get("data") != null) {
                                    JSONObject dataObject = jsonObjec.getJSONObject(p).getJSONObject("data");
                                    if (dataObject.has("StateName")) {
                                        String stataName = dataObject.optString("StateName");
                                        if (stataName.equalsIgnoreCase("India")
                                                || stataName.equalsIgnoreCase("Manipur")) {
                                            // Each kept item is passed to the adapter as a JSON
                                            // string, together with its module.
                                            dynamicRecyclerList.add(dataObject.toString());

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (dynamicRecyclerList.size() > 0) {
                            mBannerAdapter = new BannerAdapter(DynamicSectionHomeAppActivity.this, dynamicRecyclerList, bannerModule);

                            banner_view_pager.setAdapter(mBannerAdapter);
                            // One listener, whatever the number of answers and reloads.
                            banner_view_pager.clearOnPageChangeListeners();
                            banner_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                public void onPageSelected(int position) {
                                    viewPagerHandler.removeCallbacks(runnable);
                                    // Restarts the 10 s wait on each page change, which keeps the
                                    // banner rotation going.
                                    viewPagerHandler.postDelayed(runnable, 10000);
                                }

                                public void onPageScrolled(int arg0, float arg1, int arg2) {
                                }

                                public void onPageScrollStateChanged(int arg0) {
                                }
                            });
                            banner_view_pager.setVisibility(View.VISIBLE);

                            // The first flip comes 10 s after the pager is filled.
                            viewPagerHandler.postDelayed(runnable, 10000);
                        } else {
                            // An answer with no matching items hides the pager, even if an earlier
                            // answer had shown it.
                            banner_view_pager.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        banner_view_pager.setVisibility(View.GONE);
                    }
                }, dynamicRecyclerRequest, "cmscontent");

            }
        } else {
            // Without banner modules the pager stays hidden.
            banner_view_pager.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the list in preferences as Gson JSON. A null or empty answer stores null, so old
     * contacts are not kept.
     */
    @Override
    public void onSuccessSOS(List<SOSResponse> sosResponseList) {
        if (sosResponseList != null && sosResponseList.size() > 0) {
            String serviceResponse = new Gson().toJson(sosResponseList);
            getAppPreferences().setSOSContacts(DynamicSectionHomeAppActivity.this, serviceResponse);
        } else {
            getAppPreferences().setSOSContacts(DynamicSectionHomeAppActivity.this, null);
        }

    }

    /**
     * The answer arrives in onSuccessSOS. The sos broadcast also runs this.
     */
    private void callGetSOSAPI() {
        GetSOSController getSOSController = new GetSOSController(this);
        getSOSController.getSOSNumbers(this);

    }

    /**
     * Called through the RetryListener passed to Utilities.isOnline. It reloads the sections with
     * the loader.
     */
    @Override
    public void retry() {
        callDashboardSectionsAPI(true);
    }

    @Override
    public void setNotificationCount(int count) {
        super.setNotificationCount(count);
    }

    /**
     * The login prompt, used for any origin. The positive button passes fromWhere on to
     * navigateToLogin.
     */
    @Override
    public void showLoginDialog(String fromWhere) {
        callString = getString(R.string.login_dialog_popup);
        getPeltaliaAlertDialog().create(DynamicSectionHomeAppActivity.this, new DialogListener() {
            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }

            @Override
            public void onPositivebuttonClick() {
                getPeltaliaAlertDialog().dismiss();
                navigateToLogin(DynamicSectionHomeAppActivity.this, fromWhere);
            }
        });
        getPeltaliaAlertDialog().setTitle(getString(R.string.need_signin_access));
        // In Hindi the dialog is shown without the message text.
        if (!isInHindi()) {
            getPeltaliaAlertDialog().setMessage(callString);
        }
        // The buttons and the dialog show in Hindi too.
        getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel));
        getPeltaliaAlertDialog().setPositiveText(getString(R.string.login));
        getPeltaliaAlertDialog().show();
    }

    /**
     * Redraws the grids from the current dashboardGridItems without regrouping, without banner
     * requests and without touching the loaders.
     */
    private void refreshData() {
        viewProductLayout.removeAllViews();
        View customOptionViewSpaceView = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) TextSizeConverter.convertDpToPixel(
                this, 40));
        customOptionViewSpaceView.setLayoutParams(layoutParams);
        customOptionViewSpaceView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        for (int i = 0; i < dashboardGridItems.size(); i++) {
            if (dashboardGridItems.get(i).get(0).getCategory() != null) {
                createDynamicGrid(dashboardGridItems.get(i), viewProductLayout
                        , dashboardGridItems.get(i).get(0).getCategory().getName(), dashboardGridItems.get(i).get(0).getCategory().getIconUrl());
            }
        }
       if(dashboardGridItems!=null&&dashboardGridItems.size()>0) {
            mNoDataFoundTV.setVisibility(View.GONE);
       } else {
           mNoDataFoundTV.setVisibility(View.VISIBLE);
       }

    }

    /**
     * Every result is forwarded to the location API; the base onActivityResult is not called from
     * here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        MyLocationUsingLocationAPI.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException. It
        // is caught here, for example when the activity is destroyed before its first resume.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(broadcastReceiver1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending slider and banner runs are removed so that none of them touch the pagers after
        // destroy.
        newsviewPagerHandler.removeCallbacks(newsrunnable);
        viewPagerHandler.removeCallbacks(runnable);

        super.onDestroy();
    }


    /**
     * On the sos broadcast, fetches the SOS numbers again.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            callGetSOSAPI();
        }
    };
    /**
     * On the cms broadcast, reloads the sections without the progress dialog.
     */
    private BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callDashboardSectionsAPI(false);
        }
    };

    /**
     * Sets a TextView's marquee speed through reflection on its private marquee object. For an
     * AppCompatTextView the field is looked up on the direct superclass. The speed field is
     * mPixelsPerSecond from API 21 on and mScrollUnit before that. A missing field or an access
     * failure is printed and the speed stays as it was; a null textView does nothing.
     */
    public static void setMarqueeSpeed(TextView textView, float speed) {
        if (textView != null) {
            Field field = null;
            try {
                if (textView instanceof AppCompatTextView) {
                    field = textView.getClass().getSuperclass().getDeclaredField("mMarquee");
                } else {
                    field = textView.getClass().getDeclaredField("mMarquee");
                }
                if (field != null) {
                    field.setAccessible(true);
                    Object obj = field.get(textView);
                    if (obj != null) {
                        String pixelName = "mScrollUnit";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            pixelName = "mPixelsPerSecond";
                        }
                        Field mPixelsPerSecond = obj.getClass().getDeclaredField(pixelName);
                        mPixelsPerSecond.setAccessible(true);
                        // setFloat needs the field's exact primitive type.
                        mPixelsPerSecond.setFloat(obj, speed); //has to be float
                    }
                } else {
                    Logger.error("Marquee", "mMarquee object is null.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads flash news. The ticker shows every item's Title joined by " || ", so items "A" and "B"
     * give "A || B". A tap opens the news list screen, and each item is also mapped through the
     * fixed schema into dynamicKeyOrderSchemaObjectsArrArrList.
     */
    public void getNewsData() {
        DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
        dynamicRecyclerRequest.setOrder("lastUpdated DESC");
        dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
        Where where = new Where();
        where.setModuleId("dOagKooBGfYcwU1mW4Dy");
        dynamicRecyclerRequest.setWhere(where);
        DynamicRecyclerViewController dynamicRecyclerViewController = new DynamicRecyclerViewController(this);
        dynamicRecyclerViewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
            @Override
            public void onSuccess(JSONArray jsonObjec, String moduleType) {
                try {
                    if(jsonObjec!=null&&jsonObjec.length()>0) {
                        newsTextView.setVisibility(View.VISIBLE);
                        String news_text=null;
                        // Both lists are recreated for each answer, so items from a previous load
                        // do not remain.
                        dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
                        dynamicKeyOrderSchemaObjectsArrArrList = new ArrayList<>();
                        // Fixed schema with Title, Description and Download fields; only element 0
                        // is read.
                        getSchemaJsonArray = new JSONArray("[{\"moduleType\":\"Flash News\",\"moduleId\":\"dOagKooBGfYcwU1mW4Dy\",\"format\":{\"schema\":{\"Description\":{\"cmpntId\":\"1638785885404\",\"elementKey\":\"Text Area\",\"allowedCharacters\":\".+\",\"minLength\":1,\"pattern\":\".+\",\"description\":\"Description\",\"type\":\"textarea\",\"required\":true,\"maxLength\":1000,\"key\":\"Description\",\"hideElement\":false,\"order\":1},\"Title\":{\"cmpntId\":\"1638785876052\",\"elementKey\":\"Text Input\",\"allowedCharacters\":\".+\",\"minLength\":1,\"pattern\":\".+\",\"description\":\"Title\",\"type\":\"string\",\"maxLength\":50,\"required\":true,\"key\":\"Title\",\"hideElement\":false,\"order\":0},\"Download\":{\"cmpntId\":\"1638785904010\",\"elementKey\":\"File Upload\",\"description\":\"Download\",\"maxFileSize\":10,\"resourceContainer\":\"CITIZEN\",\"type\":\"file\",\"required\":false,\"key\":\"Download\",\"hideElement\":false,\"order\":2}}},\"tenantId\":\"imphal.com\",\"schemaType\":\"WEB\",\"docType\":\"Schema\",\"id\":\"kzBAj30BkDfe6lBniFLD\",\"_search_after\":[null],\"_total_count\":1,\"created\":\"2021-12-06T10:18:16.897Z\",\"lastUpdated\":\"2021-12-06T10:19:44.312Z\"}]");
                        for (int i = 0; i<jsonObjec.length(); i++){
                            // The first title starts the text, and later ones are joined with " ||
                            // ".
                            if(news_text!=null&&news_text.length()>0){
                                // optJSONObject returns null for a missing data object, so the
                                // next call throws NullPointerException and the catch hides the
                                // ticker.
                                news_text = news_text+" || "+jsonObjec.optJSONObject(i).optJSONObject("data").optString("Title");
                            } else {
                                news_text = jsonObjec.optJSONObject(i).optJSONObject("data").optString("Title");
                            }
                        }
                        newsTextView.setText(news_text);
                        // The ticker starts scrolling only after its text is set.
                        newsTextView.startScroll();
                        // Must run before addDatatoObject, whose second argument is the
                        // schemakeysArray this call fills.
                        getschemaData();
                        addDatatoObject(jsonObjec,schemakeysArray);
                        newsTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A fixed module document for the news list, so a tap works
                                // without a sections answer.
                                String jsonString=
                                        "{\"title\":\"Flash News\",\"description\":\"Imphal Smart City Flash News\",\"iconUrl\":\"/containers/getfile/imphal.com/CITIZEN/news_1630064563999_1638785827620.png\",\"tenantId\":\"imphal.com\",\"uiType\":1,\"categoryId\":\"UlaEvXwB8Z65pzuG7AiZ\",\"isAuthentication\":false,\"feedType\":\"Manual\",\"platformType\":\"Mobile & Web\",\"webUrl\":\"\",\"isCitizenCreate\":false,\"moduleLevel\":\"main\",\"parentModuleId\":\"\",\"markerIconUrl\":\"\",\"docType\":\"Module\",\"id\":\"dOagKooBGfYcwU1mW4Dy\",\"isNotificationEnabled\":false,\"isPublic\":true,\"permissions\":[\"VIEW\"],\"_search_after\":[null],\"_total_count\":1,\"created\":\"2021-12-06T10:17:24.526Z\",\"lastUpdated\":\"2021-12-06T11:00:32.666Z\"}";
                                DashboardSectionsResponse dto1 = new Gson().fromJson(jsonString,DashboardSectionsResponse.class);
                                Intent dynamiccontents = new Intent(DynamicSectionHomeAppActivity.this, DynamicRecyclerviewActivity.class);
                                dynamiccontents.putExtra("DashboardSectionsResponse",dto1);
                                startActivity(dynamiccontents);
                            }
                        });

                    } else {
                        // With no news, both the slider pager and the ticker are hidden.
                        news_view_pager.setVisibility(View.GONE);
                        newsTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    news_view_pager.setVisibility(View.GONE);
                    newsTextView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(String msg) { }
        }, dynamicRecyclerRequest, "cmscontent");
    }


    /**
     * For each item, builds one field object per schema key. Description, order, required and type
     * come from the schema, paging data and ids come from the item, and the value is read
     * according to the field type. Fields with shouldAdd false are dropped. Each item's kept
     * fields are sorted by order, the first image file is moved to the front, and the list is
     * added if it is not empty.
     */
    private void addDatatoObject(JSONArray jsonObjecarray, String[] keysArray){

        for (int i=0; i<jsonObjecarray.length();i++) {

            //for Loop to get data of each object
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();

            // getJsonData points the item fields at index i, and everything below reads them.
            getJsonData(jsonObjecarray, i);

            for (int k = 0; k < keysArray.length; k++) {

                //for each loop to check property of one item
                try {
                    // A key the schema lacks makes get throw, and the outer catch skips that key.
                    JSONObject fieldJsonObject = (JSONObject) schemaObject.get(keysArray[k]);
                    DynamicKeyOrderSchemaObject dynamicKeyOrderSchemaObject = new DynamicKeyOrderSchemaObject();
                    dynamicKeyOrderSchemaObject.setKeyName(keysArray[k]);
                    dynamicKeyOrderSchemaObject.setDescription(fieldJsonObject.getString("description"));
                    dynamicKeyOrderSchemaObject.setOrder(fieldJsonObject.getInt("order"));
                    dynamicKeyOrderSchemaObject.setRequired(fieldJsonObject.getBoolean("required"));
                    dynamicKeyOrderSchemaObject.setType(fieldJsonObject.getString("type"));
                    boolean shouldAdd = true;
                    try {
                        ArrayList<String> searchAfterList = new ArrayList<>();
                        if(listItemJsonObject.has("_search_after") && !listItemJsonObject.isNull("_search_after")) {
                            JSONArray array =  listItemJsonObject.getJSONArray("_search_after");
                            // Copies the _search_after entries as strings. The loop ends at the
                            // break once w reaches the array's length, so length 1 gives one
                            // entry.
                            for(int w=0; array!=null; w++) {
                                if (w <= array.length() - 1) {
                                    searchAfterList.add(array.getString(w));
                                } else {
                                    break;
                                }
                            }
                        }
                        dynamicKeyOrderSchemaObject.set_search_after(searchAfterList);

                        if(listItemJsonObject.has("_total_count") && !listItemJsonObject.isNull("_total_count")) {
                            dynamicKeyOrderSchemaObject.set_total_count(listItemJsonObject.getInt("_total_count"));
                        }

                        if(listItemJsonObject!=null&&listItemJsonObject.has("userId")) {
                            dynamicKeyOrderSchemaObject.setUserId(listItemJsonObject.getString("userId"));
                        }
                        if(listItemJsonObject!=null&&listItemJsonObject.has("id")) {
                            dynamicKeyOrderSchemaObject.setId(listItemJsonObject.getString("id"));
                        }


                        dynamicKeyOrderSchemaObject.setElementKey(fieldJsonObject.getString("elementKey"));
                        // labelView fields show their key name as the value.
                        if (fieldJsonObject.getString("elementKey")
                                .equalsIgnoreCase("labelView")) {
                            dynamicKeyOrderSchemaObject.setKeyValue(keysArray[k]);
                        } else if (fieldJsonObject.getString("type")
                                .equalsIgnoreCase("location")
                                || fieldJsonObject.getString("type")
                                .equalsIgnoreCase("map")
                                ) {
                            try {
                                // A location value can be an object with latitude and longitude,
                                // or a string such as "12.5,77.1", which splits into 12.5 and
                                // 77.1. Neither form, or a missing key, drops the field.
                                JSONObject locObj = dataObject
                                        .getJSONObject(keysArray[k]);
                                dynamicKeyOrderSchemaObject.setLatitude(locObj
                                        .getDouble("latitude"));
                                dynamicKeyOrderSchemaObject.setLongitude(locObj
                                        .getDouble("longitude"));
                            } catch (Exception e) {
                                try {
                                    // location may also be stored as "latitude,longitude"
                                    String locationString = dataObject
                                            .getString(keysArray[k]);
                                    String[] locationStringArray = locationString.split(",");
                                    dynamicKeyOrderSchemaObject.setLatitude(Double.parseDouble(locationStringArray[0]));
                                    dynamicKeyOrderSchemaObject.setLongitude(Double.parseDouble(locationStringArray[1]));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    shouldAdd = false;
                                }

                            }

                        }
                        else if (fieldJsonObject.getString("type")
                                .equalsIgnoreCase("select")) {
                            try {
                                // For select, every schema enum entry is listed, with its selected
                                // flag set from the data. A missing key, an empty enum or an empty
                                // value drops the field.
                                if (dataObject.has(
                                        keysArray[k])) {
                                    JSONArray enumArray = fieldJsonObject
                                            .getJSONArray("enum");
                                    // An array value is a multi-select, and an entry is selected
                                    // if its value matches any array element, ignoring case. Enum
                                    // values X and Y with data ["y"] mark only Y.
                                    if (dataObject.get(keysArray[k]) instanceof JSONArray) {
                                        JSONArray valueArray = dataObject
                                                .getJSONArray(keysArray[k]);
                                        if (enumArray != null
                                                && enumArray.length() > 0) {
                                            if (valueArray != null
                                                    && valueArray.length() > 0) {
                                                ArrayList<Enum> enumArrayList = new ArrayList<>();
                                                for (int j = 0; j < enumArray
                                                        .length(); j++) {
                                                    JSONObject jsonObject = enumArray
                                                            .getJSONObject(j);
                                                    String enumValue = jsonObject
                                                            .getString("value");
                                                    String enumKey = jsonObject
                                                            .getString("key");
                                                    boolean isSelected = false;

                                                    for (int l = 0; l < valueArray
                                                            .length(); l++) {
                                                        if (valueArray
                                                                .getString(l)
                                                                .equalsIgnoreCase(
                                                                        enumValue)) {
                                                            isSelected = true;
                                                            break;
                                                        }

                                                    }
                                                    Enum enumObj = new Enum();
                                                    enumObj.setKey(enumKey);
                                                    enumObj.setValue(enumValue);
                                                    enumObj.setSelected(isSelected);
                                                    enumArrayList
                                                            .add(enumObj);
                                                }

                                                dynamicKeyOrderSchemaObject
                                                        .setEnum(enumArrayList);
                                                dynamicKeyOrderSchemaObject
                                                        .setMultiple(true);
                                            } else {
                                                shouldAdd = false;
                                            }
                                        } else {
                                            shouldAdd = false;
                                        }
                                    } else {
                                        // A string value is a single select, and only the entry
                                        // equal to it, ignoring case, is selected.
                                        String valueString = dataObject
                                                .getString(keysArray[k]);

                                        if (enumArray != null
                                                && enumArray.length() > 0) {
                                            if (valueString != null
                                                    && valueString.length() > 0) {
                                                ArrayList<Enum> enumArrayList = new ArrayList<>();
                                                for (int j = 0; j < enumArray
                                                        .length(); j++) {
                                                    JSONObject jsonObject = enumArray
                                                            .getJSONObject(j);
                                                    String enumValue = jsonObject
                                                            .getString("value");
                                                    String enumKey = jsonObject
                                                            .getString("key");
                                                    boolean isSelected = false;

                                                    if (valueString
                                                            .equalsIgnoreCase(enumValue)) {
                                                        isSelected = true;
                                                    }
                                                    Enum enumObj = new Enum();
                                                    enumObj.setKey(enumKey);
                                                    enumObj.setValue(enumValue);
                                                    enumObj.setSelected(isSelected);
                                                    enumArrayList
                                                            .add(enumObj);
                                                }

                                                dynamicKeyOrderSchemaObject
                                                        .setEnum(enumArrayList);
                                                dynamicKeyOrderSchemaObject
                                                        .setMultiple(false);
                                            } else {
                                                shouldAdd = false;
                                            }
                                        } else {
                                            shouldAdd = false;
                                        }

                                    }

                                } else {
                                    shouldAdd = false;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // On a parse failure the raw text is kept as the value, but the
                                // field is still dropped. If that read throws too, the middle
                                // catch skips the key.
                                dynamicKeyOrderSchemaObject.setKeyValue(dataObject
                                        .getString(keysArray[k]));
                                shouldAdd = false;
                            }

                        } else if (fieldJsonObject.getString("type")
                                .equalsIgnoreCase("radio")) {
                            try {
                                // For radio, the schema's oneOf entries (value and description)
                                // are listed, with the one equal to the data value selected. No
                                // options, an empty value or any failure drops the field.
                                JSONArray enumArray = fieldJsonObject
                                        .getJSONArray("oneOf");
                                String valueString = dataObject
                                        .getString(keysArray[k]);
                                if (enumArray != null && enumArray.length() > 0) {
                                    if (valueString != null
                                            && valueString.length() > 0) {
                                        ArrayList<OneOf> oneOfArrayList = new ArrayList<>();
                                        for (int j = 0; j < enumArray.length(); j++) {

                                            JSONObject jsonObject = enumArray
                                                    .getJSONObject(j);
                                            String enumValue = jsonObject
                                                    .getString("value");
                                            String enumDescription = jsonObject
                                                    .getString("description");
                                            boolean isSelected = false;
                                            if (valueString
                                                    .equalsIgnoreCase(enumValue)) {
                                                isSelected = true;
                                            }
                                            OneOf oneOf = new OneOf();
                                            oneOf.setDescription(enumDescription);
                                            oneOf.setValue(enumValue);
                                            oneOf.setSelected(isSelected);
                                            oneOfArrayList.add(oneOf);

                                        }
                                        dynamicKeyOrderSchemaObject
                                                .setOneOf(oneOfArrayList);
                                    } else {
                                        shouldAdd = false;
                                    }
                                } else {
                                    shouldAdd = false;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                shouldAdd = false;
                            }

                        } // for check box
                        else if (fieldJsonObject.getString("type")
                                .equalsIgnoreCase("checkbox")) {
                            try {

                                // For checkbox, the raw value is kept as text, so true becomes
                                // "true". A missing key throws and drops the field.
                                dynamicKeyOrderSchemaObject.setKeyValue(""
                                        + dataObject.get(keysArray[k]));

                            } catch (Exception e) {
                                e.printStackTrace();
                                shouldAdd = false;
                            }

                        } else if (fieldJsonObject.getString("type").equalsIgnoreCase("file")
                                || fieldJsonObject.getString("type").equalsIgnoreCase("image")) {

                            // For file and image, the value is kept as text when it is present and
                            // its text is neither empty nor "null" in any case. Otherwise the
                            // field is dropped and given an empty value.
                            if (dataObject.has(
                                    keysArray[k])&&dataObject.get(keysArray[k])!=null&&dataObject.get(keysArray[k]).toString()!=null&&!dataObject.get(keysArray[k]).toString().equalsIgnoreCase("null")&&dataObject.get(keysArray[k]).toString().length()>0) {

                                dynamicKeyOrderSchemaObject.setKeyValue(""
                                        + dataObject.get(keysArray[k]));
                            } else {
                                shouldAdd = false;
                                dynamicKeyOrderSchemaObject.setKeyValue("");
                            }

                        } else {
                            // Every other type uses the same presence test as files.
                            try {
                                if (dataObject.has(
                                        keysArray[k])&&dataObject.get(keysArray[k])!=null&&dataObject.get(keysArray[k]).toString()!=null&&!dataObject.get(keysArray[k]).toString().equalsIgnoreCase("null")&&dataObject.get(keysArray[k]).toString().length()>0) {
                                    dynamicKeyOrderSchemaObject.setKeyValue(""
                                            + dataObject.get(keysArray[k]));
                                } else {
                                    shouldAdd = false;
                                    dynamicKeyOrderSchemaObject.setKeyValue("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                shouldAdd = false;
                                dynamicKeyOrderSchemaObject.setKeyValue("");
                            }

                        }

                        // The title is the item's moduleType. A missing moduleType throws, and the
                        // inner catch skips the field.
                        dynamicKeyOrderSchemaObject.setTitle(listItemJsonObject.getString("moduleType"));
                        // The module id is set only when the schema's and the item's moduleId
                        // match, ignoring case.
                        if (schemaJsonObject.getString("moduleId").equalsIgnoreCase(listItemJsonObject.getString("moduleId"))) {
                            dynamicKeyOrderSchemaObject.setModuleId(schemaJsonObject.getString("moduleId"));
                        }


                        if (shouldAdd) {
                            dynamicKeyOrderSchemaObjectsList
                                    .add(dynamicKeyOrderSchemaObject);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dynamicKeyOrderSchemaObjectsList != null
                    && dynamicKeyOrderSchemaObjectsList.size() > 0) {
                // Sorted by schema order, so in the fixed schema Title (0) comes before
                // Description (1) and Download (2).
                Collections.sort(dynamicKeyOrderSchemaObjectsList,
                        new Comparator<DynamicKeyOrderSchemaObject>() {
                            @Override
                            public int compare(
                                    DynamicKeyOrderSchemaObject arg0,
                                    DynamicKeyOrderSchemaObject arg1) {
                                return arg0.getOrder().compareTo(arg1.getOrder());
                            }
                        });
                // move the first image file to the front
                for (int k = 0; k < dynamicKeyOrderSchemaObjectsList.size(); k++) {
                    // Only type "file" qualifies, and the extension test is a substring match, so
                    // "a.png?v=1" counts. The break moves at most one field.
                    if (dynamicKeyOrderSchemaObjectsList.get(k).getType().equalsIgnoreCase("file")) {
                        if (dynamicKeyOrderSchemaObjectsList.get(k).getKeyValue().toString().contains(".jpg")
                                || dynamicKeyOrderSchemaObjectsList.get(k).getKeyValue().toString().contains(".jpeg")
                                || dynamicKeyOrderSchemaObjectsList.get(k).getKeyValue().toString().contains(".png")
                                || dynamicKeyOrderSchemaObjectsList.get(k).getKeyValue().toString().contains(".svg")
                                || dynamicKeyOrderSchemaObjectsList.get(k).getKeyValue().toString().contains(".img")
                                || dynamicKeyOrderSchemaObjectsList.get(k).getKeyValue().toString().contains(".bmp")) {
                            // Removing and then adding at index 0 shifts the fields before it down
                            // by one and keeps their order.
                            DynamicKeyOrderSchemaObject object = dynamicKeyOrderSchemaObjectsList.remove(k);
                           dynamicKeyOrderSchemaObjectsList.add(0,object);

                            break;
                        }
                    }
                }
                dynamicKeyOrderSchemaObjectsArrArrList.add(dynamicKeyOrderSchemaObjectsList);
            }
        }
    }

    /**
     * Points listItemJsonObject, dataObject, schemaObject and both key arrays at item i and at the
     * fixed schema. Failures are printed; a failure partway leaves the later fields holding the
     * previous item's values.
     */
    private void getJsonData(JSONArray jsonObjec, int i){

        try {

            listItemJsonObject = (JSONObject) jsonObjec.get(i);
            schemaJsonObject = (JSONObject) getSchemaJsonArray.get(0);
            // Also resets the field list, as addDatatoObject does just before this call.
            dynamicKeyOrderSchemaObjectsList = new ArrayList<>();
            dataObject = (JSONObject) listItemJsonObject.get("data");
            schemaFormatObject = (JSONObject) schemaJsonObject.get("format");
            schemaObject = (JSONObject) schemaFormatObject.get("schema");
            keysArray = getkeys(dataObject);
            schemakeysArray = getkeys(schemaObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the object's keys in its iteration order; an object with no keys gives an empty
     * array.
     */
    private String[] getkeys(JSONObject jsonobject)
    {
        Iterator iterator = jsonobject.keys();
        List keys = new ArrayList();
        while ( iterator.hasNext() )
        {
            keys.add( (String)iterator.next() );
        }
        String[] arr = new String[keys.size()];
        arr = (String[]) keys.toArray( arr );
        return arr;
    }


    /**
     * Fills schemakeysArray from the fixed schema. A failure is swallowed and leaves the array as
     * it was.
     */
    private void getschemaData(){

        try {
            schemakeysArray = getkeys(getSchemaJsonArray.getJSONObject(0)
                    .getJSONObject("format").getJSONObject("schema"));
        } catch (Exception e) {
        }

    }

}
