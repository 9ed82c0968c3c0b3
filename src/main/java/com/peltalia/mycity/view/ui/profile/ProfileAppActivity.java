/*
 * Shows the signed-in user's profile: the header views are first filled from values cached in app
 * preferences, then, when online, replaced by a server fetch whose result is also written back to
 * those preferences. Callers change the profile through the updateProfile overloads,
 * updateProfiles or a picture upload. Each builds a partial UpdateProfileUserRequest and passes it
 * to callGetUpdateProfileAPI, which adds the cached identity fields and sends it. The shared
 * toastMessage field carries each caller's success text to the update callback, which shows it and
 * then resets it. Listeners registered through the public setters are told when a fetch completes
 * or a map pin is chosen.
 */
package com.peltalia.mycity.view.ui.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import listeners.DialogListener;
import dialogs.AttachmentPicker;
import callbacks.ServiceCallback;
import response.UploadResponse;
import app.upload.FileUploadCallback;

import com.google.android.material.tabs.TabLayout;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.service.model.request.profile.Attributes;
import com.peltalia.mycity.service.model.request.profile.UpdateProfileUserRequest;
import com.peltalia.mycity.service.model.response.profile.GeoHomeAddress;
import com.peltalia.mycity.service.model.response.profile.GetProfileUserDetailsResponse;
import com.peltalia.mycity.service.model.response.profile.Location;
import com.peltalia.mycity.service.model.response.profile.PhysicalHomeAddress;
import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;
import com.peltalia.mycity.service.profile.GetProfileUserDetailsController;
import com.peltalia.mycity.service.profile.GetUpdateProfileDetailsController;
import com.peltalia.mycity.utils.PhoneNumberUtils;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.ProfileUserDetailsCallback;
import com.peltalia.mycity.viewmodel.UpdateProfileUserCallback;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Implements two success callbacks, one for the details fetch and one for the update call, plus a
 * retry hook. The two onSuccess overloads are told apart only by their response type.
 */
public class ProfileAppActivity extends BaseAppActivity implements ProfileUserDetailsCallback, UpdateProfileUserCallback, Utilities.RetryListener {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private ProgressBar mProgressPabr;
    private LinearLayout mainLayout, mUserEmailLayout;
    private TextView mUserNameTextView, mNameTextView, mUserMobileTextView, mUserEmailTextView;
    private CircleImageView mProfilePicImageView;
    public static final int HOME_ADDRESS_FRAGMENT = 1;
    public static final int EMERGENCY_CNTACTS_FRAGMENT = 2;
    /**
     * Set to true once the camera permission is known to be granted. The edit button opens the
     * picker only when this flag and showGallery are both true.
     */
    public boolean showCamera = false;
    /**
     * Set to true only when the storage permission is granted; for a runtime grant, only the first
     * result in the array is checked.
     */
    public boolean showGallery = false;
    private List<Fragment> fragments;
    private TabLayout tabLayout;
    private EmergencyContactsFragment emergencyContactsFragment;
    /**
     * Shared, mutable list of contact numbers. It is cleared and refilled from the cache, the
     * fetch response and the update response, and it is written back to preferences after each
     * refill.
     */
    public List<String> jEmergencyContacts;
    /**
     * Public so listeners can read the latest server copy. onProfileSuccessConditions reads it to
     * fill the home-location preferences.
     */
    public PhysicalHomeAddress jPhysicalHomeAddress;
    public GeoHomeAddress jGeoHomeAddress;
    public Attributes jAttributes;
    public UpdateProfileUserRequest jUpdateProfileUserRequest;
    private HomeAddressRefreshListener homeAddressRefreshListener;
    private EmergencyContactsRefreshListener emergencyContactsRefreshListener;
    /**
     * Success text for the update in flight. Each update entry point overwrites it,
     * onSuccess(UpdateProfileUserResponse) shows it and then restores this default.
     */
    private String toastMessage = "Updated profile succesfully!";
    private ImageView ivProfileEdit;
    static Boolean isSelfQuarantineTouched = false;
    static boolean isTrackMeTouched = false;
    private boolean isfromUserDetails = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_new);
	    // The notification button is requested only when the user is already logged in; otherwise
	    // false is passed whatever the build flag says.
	    setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, false, BuildConfig.SHOW_OVER_FLOW_BUTTON, "fromProfile");
        // Must run before initUI, which clears and fills this list; without it that call would hit
        // a null list.
        jEmergencyContacts = new ArrayList<>();
        initUI();
        // Offline, the screen keeps the cached values filled in by initUI and shows the retry view.
        if (Utilities.isOnline(this, mainLayout, this)) {
            callGetProfileUsersDetailsAPI();
        }
        // Both checks run at start-up, so a missing grant is asked for before the user first taps
        // the edit button.
        checkCameraPermission();
        checkStoragePermission();
    }

    /**
     * Request code 3 ties the prompt to the camera branch of onRequestPermissionsResult. The flag
     * is set right away only when the permission is already held; otherwise it is set later, from
     * the result callback.
     */
    public void checkCameraPermission() {
        if (!(ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3);
        } else {
            showCamera = true;
        }
    }

    /**
     * Both storage permissions must already be held to set the flag. If either is missing, both
     * are requested together under code 4.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showGallery = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }

    /**
     * Handles only the first permission in each request. A grant sets the matching flag. A denial
     * shows a toast only when the system reports that no rationale should be shown, which is the
     * case once the user has chosen not to be asked again. The Activity version of
     * shouldShowRequestPermissionRationale needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            boolean shouldShowRequestPermissionRationale;
            // If the request was cancelled and the array is empty, this read throws, and the catch
            // below absorbs it, so nothing changes.
            String permissionStr = permissions[0];
            switch (requestCode) {
                case 3:
                    if (grantResults.length <= 0)
                        return;
                    if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED))
                        shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissionStr);
                    else {
                        showCamera = true;
                        return;
                    }
                    if (shouldShowRequestPermissionRationale)
                        return;
                    Utilities.showToast(this, getString(R.string.permission_camera_denied));
                    break;
                case 4:
                    if (grantResults.length <= 0)
                        return;
                    // For code 4 only grantResults[0], the write-storage result, decides
                    // showGallery; the read result is not examined.
                    if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED))
                        shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissionStr);
                    else {
                        showGallery = true;
                        return;
                    }
                    if (shouldShowRequestPermissionRationale)
                        return;
                    Utilities.showToast(this, getString(R.string.permission_storage_denied));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog opened before the call and shows the server's message. The screen
     * keeps the cached values filled in by initUI.
     */
    @Override
    public void onFailure(String errorMessage) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, errorMessage);
    }

    @Override
    public void onSuccess(final GetProfileUserDetailsResponse jResponse) {
        if (jResponse != null) {
            // Makes the avatar spinner visible. Both Glide listener branches hide it again when
            // the load succeeds or fails.
            mProgressPabr.setVisibility(View.VISIBLE);
            String url = jResponse.getProfilePic();
            // Paths without "http" are treated as relative and get the server base prefixed:
            // "/files/me.jpg" becomes serverUrl(...) + "/files/me.jpg". A full URL or null passes
            // through unchanged.
            url = url != null && (!url.contains("http")) ? com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.city.example/afs/1.0.0") + url : url;
            // Both callbacks return true, which tells Glide the event is handled, so Glide neither
            // sets the drawable nor applies the error image. onResourceReady therefore sets the
            // image itself, and on failure the default-avatar placeholder stays in view.
            Glide.with(this).load(url).apply(new RequestOptions().error(R.mipmap.default_user_profile).placeholder(R.mipmap.default_user_profile).centerCrop().dontAnimate().dontTransform()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mProgressPabr.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mProfilePicImageView.setImageDrawable(resource);
	                mProgressPabr.setVisibility(View.GONE);
                    return true;
                }
            }).into(mProfilePicImageView);
            // Cleared first so that repeated fetches do not pile up duplicates. If the server
            // sends no contacts, the list stays empty and the cached contacts in preferences are
            // left as they were.
            jEmergencyContacts.clear();
            if (jResponse.getEmergencyContacts() != null) {
                jEmergencyContacts.addAll(jResponse.getEmergencyContacts());
                getAppPreferences().setUDEmergencyContacts(getApplicationContext(), jEmergencyContacts);
            }
            // These three assignments must come before the listener refresh and
            // onProfileSuccessConditions below, since both may read these fields.
            jPhysicalHomeAddress = jResponse.getPhysicalHomeAddress();
            jGeoHomeAddress = jResponse.getGeoHomeAddress();
            jAttributes = jResponse.getAttributes();
            mUserNameTextView.setText(jResponse.getFirstname());
            mNameTextView.setText(jResponse.getFirstname());
            // An email containing "city.example" is hidden just like a missing one. The same rule
            // is applied to the cached email in initUI.
            if (jResponse.getEmail() != null && (!jResponse.getEmail().contains("city.example"))) {
                mUserEmailTextView.setText(jResponse.getEmail());
                mUserEmailLayout.setVisibility(View.VISIBLE);
            } else {
                mUserEmailLayout.setVisibility(View.GONE);
            }
            mUserMobileTextView.setText(PhoneNumberUtils.phoneNumberFormat(this, jResponse.getMobile()));
            // Each listener is optional and stays null until a setter registers it, so each call
            // is guarded.
            if (getHomeAddressRefreshListener() != null)
                getHomeAddressRefreshListener().onRefresh();
            if (getEmergencyContactsRefreshListener() != null)
                getEmergencyContactsRefreshListener().onRefresh();
            // Preferences are written only after the views and listeners have been updated. The
            // dialog is closed last, once that work is done.
            onProfileSuccessConditions(jResponse);
            ProgressDialogUtils.dismissDialog();
        }
    }

    /**
     * Binds the views, attaches a one-page adapter, and fills the header, avatar and contacts from
     * preferences. This gives the screen content before the fetch returns, or when the device is
     * offline. It ends by wiring the edit button.
     */
    private void initUI() {
        mProgressPabr = findViewById(R.id.profile_pb);
        mainLayout = findViewById(R.id.main_layout);
        mViewPager = findViewById(R.id.container);
        tabLayout = findViewById(R.id.tabs);
        mUserNameTextView = findViewById(R.id.user_name);
        mNameTextView = findViewById(R.id.name);
        mUserMobileTextView = findViewById(R.id.user_mobile);
        mUserEmailTextView = findViewById(R.id.user_email);
        mUserEmailLayout = findViewById(R.id.email_layout);
        mProfilePicImageView = findViewById(R.id.profile_image);
        ivProfileEdit = findViewById(R.id.img_btn_profile_edit);
        // The adapter must exist before setTabPager hands it to the ViewPager.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        setTabPager();
        // These two listeners keep the tabs and pages in step in both directions: a swipe selects
        // the tab, and a tab tap moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // swallow touches on the first tab
        ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(0).setOnTouchListener((v, event) -> true);
        fragments = new Vector<>();
        fragments.add(Fragment.instantiate(this, HomeAddressFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, EmergencyContactsFragment.class.getName()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Cached values shown until the fetch replaces them. The email uses the same
        // "city.example" filter as onSuccess.
        mUserNameTextView.setText(getAppPreferences().getUDFirstName(getApplicationContext()));
        mNameTextView.setText(getAppPreferences().getUDFirstName(getApplicationContext()));
        if (getAppPreferences().getUDEmail(getApplicationContext()) != null && (!getAppPreferences().getUDEmail(getApplicationContext()).contains("city.example"))) {
            mUserEmailTextView.setText(getAppPreferences().getUDEmail(getApplicationContext()));
            mUserEmailLayout.setVisibility(View.VISIBLE);
        } else {
            mUserEmailLayout.setVisibility(View.GONE);
        }
        mUserMobileTextView.setText(PhoneNumberUtils.phoneNumberFormat(this, getAppPreferences().getUDMobileNumber(getApplicationContext())));
        String url = getAppPreferences().getUDProfilePic(getApplicationContext());
        // Same relative-path rule as in onSuccess: a stored path without "http" gets the server
        // base prefixed.
        url = url != null && (!url.contains("http")) ? com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.city.example/afs/1.0.0") + url : url;
        Glide.with(this).load(url).apply(new RequestOptions().error(R.mipmap.default_user_profile).placeholder(R.mipmap.default_user_profile).centerCrop().dontAnimate().dontTransform()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mProgressPabr.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mProfilePicImageView.setImageDrawable(resource);
                mProgressPabr.setVisibility(View.GONE);
                return true;
            }
        }).into(mProfilePicImageView);
        jEmergencyContacts.clear();
        // Seeds the shared list from the cached contacts. onSuccess later clears it and refills it
        // from the server.
        jEmergencyContacts.addAll(getAppPreferences().getUDEmergencyContacts(getApplicationContext()));
        addAttachement();
    }

    /**
     * Sets the edit button's handler. When online, a tap re-runs both permission checks. Since
     * runtime grants arrive asynchronously, the picker opens only on a tap where both flags are
     * already true; a tap while a grant is missing just asks again.
     */
    private void addAttachement() {
        ivProfileEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isOnline(ProfileAppActivity.this)) {
                    checkCameraPermission();
                    checkStoragePermission();
                    // The two checks just above can set these flags when the permissions were
                    // already held, so a user who granted both earlier gets the picker on this
                    // same tap.
                    if (showGallery && showCamera) {
                        showAttachmentView(view);
                    } else if (!showGallery) {
                        checkStoragePermission();
                    } else if (!showCamera) {
                        checkCameraPermission();
                    }
                }
            }
        });
    }

    /**
     * Pager adapter with one page. Position 0 builds the emergency-contacts fragment, passing
     * EMERGENCY_CNTACTS_FRAGMENT, and keeps it in emergencyContactsFragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    emergencyContactsFragment = EmergencyContactsFragment.newInstance(EMERGENCY_CNTACTS_FRAGMENT);
                    return emergencyContactsFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // With a count of 1, getItem is asked only for position 0, so the null default branch
            // is not reached by the pager.
            return 1;
        }
    }

    private void setTabPager() {
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * Opens the blocking progress dialog before the request. It is closed by onSuccess with a
     * non-null response, onFailure or onProfileUserDetialsFailure.
     */
    private void callGetProfileUsersDetailsAPI() {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        new GetProfileUserDetailsController(this).getProfileUserData(this);
    }

    /**
     * Hides the soft keyboard, using the tapped view's window token, before showing the attachment
     * options over mainLayout.
     */
    private void showAttachmentView(View button) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(button.getWindowToken(), 0);
        getPeltaliaAattachmentView(this, "city.example").showAttachmentOptions(mainLayout, this, this, true, true, false, false, false, 10);
    }

    /**
     * super is not called, so results are handled only here rather than passed on to fragments.
     * Results other than RESULT_OK are ignored. An intent carrying "pin_latuitude" is a map-pin
     * result and goes to the home-address listener. Any other OK result goes to the attachment
     * picker.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("pin_latuitude")) {
                // Missing coordinate extras default to 0. The address and pincode strings are both
                // derived from the same latitude and longitude through Utilities helpers.
                String address = getAddress(data.getDoubleExtra("pin_latuitude", 0), data.getDoubleExtra("pin_longitude", 0));
                String pincodeFromLatLog = Utilities.getPincodeString(this, data.getDoubleExtra("pin_latuitude", 0), data.getDoubleExtra("pin_longitude", 0));
                if (getHomeAddressRefreshListener() != null) {
                    getHomeAddressRefreshListener().onLocation(data.getDoubleExtra("pin_latuitude", 0), data.getDoubleExtra("pin_longitude", 0), address, pincodeFromLatLog);
                }
            } else {
                // Only camera and gallery results lead anywhere: both upload the image. Audio and
                // video are accepted and ignored, and errors become a toast.
                getPeltaliaAattachmentView(this, "city.example").handleActivityResult(requestCode, resultCode, data, this, new AttachmentPicker.AttachmentPickerListener() {
                    @Override
                    public void onAudio(@NonNull Intent audio) {

                    }

                    @Override
                    public void onCamera(@Nullable File file) {
                        sendImageAttachment(file);
                    }

                    @Override
                    public void onVideo(@Nullable File file, @Nullable Bitmap bmp) {
                    }

                    public void onError(@NonNull String message) {
                        Utilities.showToast(ProfileAppActivity.this, message);
                    }

                    @Override
                    public void onGallery(@Nullable File file) {
                        sendImageAttachment(file);
                    }
                });
            }
        }
    }

    public String getAddress(double latitude, double longitude) {
        return Utilities.getAddressString(this, latitude, longitude);
    }

    /**
     * Uploads the chosen image, then sends a profile update carrying the new picture URL. The
     * progress dialog opened here stays up through the upload and is closed either on upload
     * failure, on an unusable upload response, or by the update callback. When offline the method
     * does nothing.
     */
    public void sendImageAttachment(final File imagefile) {
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            FileUploadCallback fileUploadCallback = new FileUploadCallback(this);
            fileUploadCallback.upload(imagefile.getPath(), "https://dashboard.city.example/", "image", "afs", "1.0.0", "Bearer " + getAppPreferences().getToken(ProfileAppActivity.this), new ServiceCallback() {
                @Override
                public void onSuccess(UploadResponse response) {
                    // Connectivity is checked again because the upload is asynchronous. If the
                    // device went offline or the response has no path, the dialog is closed and no
                    // update is sent.
                    if (response != null && response.getPath() != null && Utilities.isOnline(ProfileAppActivity.this)) {
                        // The request carries an absolute URL, made by prefixing the server base
                        // to the relative path returned by the upload.
                        String imageurl = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.city.example/afs/1.0.0") + response.getPath();
                        UpdateProfileUserRequest updateProfileUserRequest = new UpdateProfileUserRequest();
                        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                        updateProfileUserRequest.setGetProfileUserDetailsRespprofilePic(imageurl);
                        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
                        updateProfileUserRequest.setGetProfileUserDetailsRespusername(getAppPreferences().getUDuserName(getApplicationContext()));
                        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
                        // Must be set before callGetUpdateProfileAPI, because the update callback
                        // reads this field when the response arrives.
                        toastMessage = "Profile picture updated successfully!";
                        callGetUpdateProfileAPI(updateProfileUserRequest);

                    } else {
                        ProgressDialogUtils.dismissDialog();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    ProgressDialogUtils.dismissDialog();
                    Utilities.showToast(ProfileAppActivity.this, errorMessage);
                }
            });
        }
    }

    /**
     * Each listener slot holds one reference: a later setter call replaces the earlier listener,
     * and passing null unregisters it.
     */
    public HomeAddressRefreshListener getHomeAddressRefreshListener() {
        return homeAddressRefreshListener;
    }

    public void setHomeAddressRefreshListener(HomeAddressRefreshListener userLocationRefreshListener) {
        this.homeAddressRefreshListener = userLocationRefreshListener;
    }

    /**
     * onRefresh runs after each successful details fetch. onLocation runs after a map-pin result
     * with the pin's coordinates and its reverse-geocoded address and pincode.
     */
    public interface HomeAddressRefreshListener {
        void onRefresh();

        void onLocation(double latitude, double longitude, String address, String pincodeFromLatLog);
    }

    /**
     * Called after each successful details fetch, once the shared contacts list has been refilled.
     */
    public interface EmergencyContactsRefreshListener {
        void onRefresh();
    }

    public EmergencyContactsRefreshListener getEmergencyContactsRefreshListener() {
        return emergencyContactsRefreshListener;
    }

    public void setEmergencyContactsRefreshListener(EmergencyContactsRefreshListener userEmergencyContactsRefreshListener) {
        this.emergencyContactsRefreshListener = userEmergencyContactsRefreshListener;
    }

    /**
     * Takes the request-model address classes, not the response-model ones held in
     * jPhysicalHomeAddress and jGeoHomeAddress. The id, role and email set here are set again from
     * the same preferences by callGetUpdateProfileAPI.
     */
    public void updateProfile(com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress physicalHomeAddress, com.peltalia.mycity.service.model.request.profile.GeoHomeAddress geoHomeAddress) {
        UpdateProfileUserRequest updateProfileUserRequest = new UpdateProfileUserRequest();
        updateProfileUserRequest.setPhysicalHomeAddress(physicalHomeAddress);
        updateProfileUserRequest.setGeoHomeAddress(geoHomeAddress);
        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
        toastMessage = "Address updated successfully!";
        callGetUpdateProfileAPI(updateProfileUserRequest);
    }

    /**
     * Sends the full replacement list. When offline the call does nothing, and toastMessage is
     * left unchanged.
     */
    public void updateProfile(List<String> emergencyContacts) {
        if (Utilities.isOnline(this)) {
            UpdateProfileUserRequest updateProfileUserRequest = new UpdateProfileUserRequest();
            updateProfileUserRequest.setEmergencyContacts(emergencyContacts);
            updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
            updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
            updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
            toastMessage = "Emergency contacts updated Successfully!";
            callGetUpdateProfileAPI(updateProfileUserRequest);
        }
    }

    /**
     * The fencing flag is sent as the string "true" or "false", while the consent flag is sent as
     * a boolean. The caller supplies the success text, which is why the field is written through
     * this.
     */
    public void updateProfile(boolean fencingStatus, boolean isSelfQurantineConsent, String toastMessage) {
        UpdateProfileUserRequest updateProfileUserRequest = new UpdateProfileUserRequest();
        Attributes attributes = new Attributes();
        attributes.setSelfQuaratine("" + fencingStatus);
        attributes.setProfile(isSelfQurantineConsent);
        updateProfileUserRequest.setAttributes(attributes);
        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
        this.toastMessage = toastMessage;
        callGetUpdateProfileAPI(updateProfileUserRequest);
    }

    /**
     * Sets only the trackMe attribute; the other attributes stay unset in this request.
     */
    public void updateProfiles(boolean isTrackMeConsent) {
        UpdateProfileUserRequest updateProfileUserRequest = new UpdateProfileUserRequest();
        Attributes attributes = new Attributes();
        attributes.setTrackMe(isTrackMeConsent);
        updateProfileUserRequest.setAttributes(attributes);
        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
        toastMessage = "Track Me details updated Successfully!";
        callGetUpdateProfileAPI(updateProfileUserRequest);
    }

    /**
     * The positive button finishes the activity and drops unsaved edits; the negative button only
     * closes the dialog. The listener is attached by create before the texts are set and the
     * dialog is shown.
     */
    public void showDiscardDialogue() {
        getPeltaliaAlertDialog().create(this, new DialogListener() {
            @Override
            public void onPositivebuttonClick() {
                finish();
            }

            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }
        });
        getPeltaliaAlertDialog().setTitle("Discard Changes");
        getPeltaliaAlertDialog().setMessage("Would you like to discard the changes?");
        getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel).toUpperCase());
        getPeltaliaAlertDialog().setPositiveText(getString(R.string.discard));
        getPeltaliaAlertDialog().show();
    }

    /**
     * Called from the retry view. It runs the same connectivity gate as onCreate, so a retry while
     * still offline shows the retry state again instead of fetching.
     */
    @Override
    public void retry() {
        if (Utilities.isOnline(this, mainLayout, this)) {
            callGetProfileUsersDetailsAPI();
        }
    }

    /**
     * The toast is shown even when the response is null. A non-null response refreshes the avatar
     * and writes the profile fields to preferences, and onProfileUpdateConditions then rewrites
     * the coordinates and home address. In both cases the dialog is closed and the default toast
     * text is restored.
     */
    @Override
    public void onSuccess(UpdateProfileUserResponse jResponse) {
	    Utilities.showToast(this, toastMessage);
        if (jResponse != null) {
            mProgressPabr.setVisibility(View.VISIBLE);
            String url = jResponse.getGetProfileUserDetailsRespprofilePic();
            url = url != null && (!url.contains("http")) ? com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.city.example/afs/1.0.0") + url : url;
            Glide.with(this).load(url).apply(new RequestOptions().error(R.mipmap.default_user_profile).placeholder(R.mipmap.default_user_profile).centerCrop().dontAnimate().dontTransform()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mProgressPabr.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mProfilePicImageView.setImageDrawable(resource);
	                mProgressPabr.setVisibility(View.GONE);
                    return true;
                }
            }).into(mProfilePicImageView);

            // A null role keeps the cached one. The other fields below are written even when null.
            if (jResponse.getRoleId() != null) {
                getAppPreferences().setUDRole(getApplicationContext(), jResponse.getRoleId());
            }
            getAppPreferences().setUDProfilePic(getApplicationContext(), jResponse.getGetProfileUserDetailsRespprofilePic());
            getAppPreferences().setUDUserID(getApplicationContext(), jResponse.getUserId());
            getAppPreferences().setUDUserName(getApplicationContext(), jResponse.getUsername());
            getAppPreferences().setUDFirstName(getApplicationContext(), jResponse.getFirstname());
            getAppPreferences().setUDLastName(getApplicationContext(), jResponse.getLastname());
            getAppPreferences().setName(getApplicationContext(), jResponse.getFirstname() == null ? null : jResponse.getFirstname().trim());
            getAppPreferences().setUDEmail(getApplicationContext(), jResponse.getEmail());
            getAppPreferences().setUDMobileNumber(getApplicationContext(), jResponse.getMobile());
            getAppPreferences().setUDAddress(getApplicationContext(), jResponse.getAddress());
            // Coordinates are stored in the order [longitude, latitude]: for [77.6, 12.9],
            // latitude becomes "12.9" and longitude "77.6". onProfileUpdateConditions then
            // overwrites these values with geo home coordinates when the response has them.
            Location location = jResponse.getLocation();
            if (location != null && location.getCoordinates() != null && location.getCoordinates().size() > 0) {
                getAppPreferences().setUDLatitude(getApplicationContext(), location.getCoordinates().get(1).toString());
                getAppPreferences().setUDLongitude(getApplicationContext(), location.getCoordinates().get(0).toString());
            }
            // This call clears jEmergencyContacts, so the addAll below leaves exactly the server's
            // list. If the response has no contacts, the list ends up empty and the cached
            // contacts are left as they were.
            onProfileUpdateConditions(jResponse);
            if (jResponse.getEmergencyContacts() != null) {
                jEmergencyContacts.addAll(jResponse.getEmergencyContacts());
                getAppPreferences().setUDEmergencyContacts(getApplicationContext(), jEmergencyContacts);
            }
        }
        // Restores the default so that a later update that does not set its own text does not
        // repeat this one.
        toastMessage = "Updated profile succesfully!";
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * A failed details fetch only closes the dialog; no message is shown, and the cached values
     * stay on screen.
     */
    @Override
    public void onProfileUserDetialsFailure(String errorMessge) {
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * Every update path ends here. Role, id, address, names, username, email and mobile are copied
     * from preferences, overwriting whatever the caller set for those fields, so each request
     * echoes the cached profile alongside the changed part. The tenant id is fixed. The progress
     * dialog opens before the controller call.
     */
    private void callGetUpdateProfileAPI(UpdateProfileUserRequest updateProfileUserRequest) {
        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsRespaddress(getAppPreferences().getUDAddress(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsRespfirstname(getAppPreferences().getUDFirstName(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsResplastname(getAppPreferences().getUDLastName(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsRespusername(getAppPreferences().getUDuserName(getApplicationContext()));
        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
        updateProfileUserRequest.setMobile(getAppPreferences().getUDMobileNumber(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsResptenantId("city.example");
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        new GetUpdateProfileDetailsController(this).getUpdateProfileUserData(this, updateProfileUserRequest);
    }

    /**
     * Writes the fetched profile to preferences. The composite address, the current coordinates,
     * the consent id and the home-address entries are filled from the response and from the fields
     * set in onSuccess.
     */
    private void onProfileSuccessConditions(GetProfileUserDetailsResponse response) {
        if (response.getRoleId() != null) {
            getAppPreferences().setUDRole(getApplicationContext(), response.getRoleId());
        }
        getAppPreferences().setUDProfilePic(getApplicationContext(), response.getProfilePic());
        getAppPreferences().setUDUserID(getApplicationContext(), response.getUserId());
        getAppPreferences().setUDUserName(getApplicationContext(), response.getUsername());
        getAppPreferences().setUDFirstName(getApplicationContext(), response.getFirstname());
        getAppPreferences().setUDLastName(getApplicationContext(), response.getLastname());
        getAppPreferences().setName(getApplicationContext(), response.getFirstname() == null ? null : response.getFirstname().trim());
        getAppPreferences().setUDEmail(getApplicationContext(), response.getEmail());
        getAppPreferences().setUDMobileNumber(getApplicationContext(), response.getMobile());
        if (response.getPhysicalHomeAddress() != null && response.getPhysicalHomeAddress().getLocation() != null) {
            // Composite address format "location;landmark;pincode", for example "12 Main St;Near
            // Park;560001". A null landmark or pincode is concatenated as the text "null". The raw
            // address is used only when there is no home location.
            getAppPreferences().setUDAddress(getApplicationContext(), response.getPhysicalHomeAddress().getLocation() + ";" + response.getPhysicalHomeAddress().getLandmark() + ";" + response.getPhysicalHomeAddress().getPincode());
        } else if (response.getAddress() != null) {
            getAppPreferences().setUDAddress(getApplicationContext(), response.getAddress());
        }

        // Geo home coordinates take precedence over the general location; index 1 is latitude and
        // index 0 is longitude.
        if (response.getGeoHomeAddress() != null && response.getGeoHomeAddress().getCoordinates() != null && response.getGeoHomeAddress().getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), response.getGeoHomeAddress().getCoordinates().get(1) .toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), response.getGeoHomeAddress().getCoordinates().get(0) .toString());
        }else if (response.getLocation() != null && response.getLocation().getCoordinates() != null && response.getLocation().getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), response.getLocation().getCoordinates().get(1) .toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), response.getLocation().getCoordinates().get(0) .toString());
        }

        // When the geo home address has no coordinates, this rewrites the stored latitude and
        // longitude from the location alone. When the location has none either, both become
        // empty strings.
        Location location = response.getLocation();
        boolean hasGeoHomeCoordinates = response.getGeoHomeAddress() != null && response.getGeoHomeAddress().getCoordinates() != null && response.getGeoHomeAddress().getCoordinates().size() > 0;
        if (!hasGeoHomeCoordinates && location != null && location.getCoordinates() != null && location.getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), location.getCoordinates().get(1).toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), location.getCoordinates().get(0).toString());
        } else if (!hasGeoHomeCoordinates) {
            getAppPreferences().setUDLatitude(getApplicationContext(), "");
            getAppPreferences().setUDLongitude(getApplicationContext(), "");
        }
        // Stores the consent id under a fixed preference key, even when the response value is
        // null.
        getAppPreferences().setStringValue(getApplicationContext(), "com.peltalia.mycity.utils.imphal.com.credetentials.consentid", response.getConsentId());
        // Uses the field assigned in onSuccess just before this call. The home parts are stored
        // separately and also as one utils PhysicalHomeAddress object.
        if (jPhysicalHomeAddress != null) {
            getAppPreferences().setUDHomeLocation(getApplicationContext(), jPhysicalHomeAddress.getLocation());
            getAppPreferences().setUDHomeLandmark(getApplicationContext(), jPhysicalHomeAddress.getLandmark());
            getAppPreferences().setUDHomePincode(getApplicationContext(), jPhysicalHomeAddress.getPincode());

            com.peltalia.mycity.utils.PhysicalHomeAddress physicalHomeAddress = new com.peltalia.mycity.utils.PhysicalHomeAddress();
            physicalHomeAddress.setLocation(jPhysicalHomeAddress.getLocation());
            physicalHomeAddress.setLandmark(jPhysicalHomeAddress.getLandmark());
            physicalHomeAddress.setPincode(jPhysicalHomeAddress.getPincode());
            getAppPreferences().setUDPhysicalHomeAddress(getApplicationContext(), physicalHomeAddress);

        }
        // Home latitude and longitude are written only when there are at least two coordinates.
        // Exactly one coordinate clears both to empty strings. A null geo home address leaves the
        // earlier home values in place.
        if (jGeoHomeAddress != null && jGeoHomeAddress .getCoordinates().size() > 0) {
            if (jGeoHomeAddress.getCoordinates().size() > 1) {
                getAppPreferences().setUDHomeLatitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(1).toString());
                getAppPreferences().setUDHomeLongitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(0).toString());
            } else {
                getAppPreferences().setUDHomeLatitude(getApplicationContext(), "");
                getAppPreferences().setUDHomeLongitude(getApplicationContext(), "");
            }
        }


    }

    /**
     * Writes the update response to preferences. Unlike the fetch path, it replaces
     * jPhysicalHomeAddress and jGeoHomeAddress with the response values, even when those are null.
     * It also clears the shared contacts list, which the caller then refills.
     */
    private void onProfileUpdateConditions(UpdateProfileUserResponse response) {
        if (response.getRoleId() != null) {
            getAppPreferences().setUDRole(getApplicationContext(), response.getRoleId());
        }
        getAppPreferences().setUDProfilePic(getApplicationContext(), response.getGetProfileUserDetailsRespprofilePic());
        Location location = response.getLocation();

        // Must run before the addAll in onSuccess(UpdateProfileUserResponse), which relies on this
        // clear to avoid keeping stale contacts.
        jEmergencyContacts.clear();

        // The assignment inside the condition updates the shared field before the null test, so a
        // response without a home address sets it to null.
        if ((jPhysicalHomeAddress = response.getPhysicalHomeAddress()) != null) {
            getAppPreferences().setUDHomeLocation(getApplicationContext(), jPhysicalHomeAddress.getLocation());
            getAppPreferences().setUDHomeLandmark(getApplicationContext(), jPhysicalHomeAddress.getLandmark());
            getAppPreferences().setUDHomePincode(getApplicationContext(), jPhysicalHomeAddress.getPincode());

            com.peltalia.mycity.utils.PhysicalHomeAddress physicalHomeAddress = new com.peltalia.mycity.utils.PhysicalHomeAddress();
            physicalHomeAddress.setLocation(jPhysicalHomeAddress.getLocation());
            physicalHomeAddress.setLandmark(jPhysicalHomeAddress.getLandmark());
            physicalHomeAddress.setPincode(jPhysicalHomeAddress.getPincode());
            getAppPreferences().setUDPhysicalHomeAddress(getApplicationContext(), physicalHomeAddress);

        }
        // Here the home coordinates are written whenever there is at least one entry. Index 1
        // holds latitude, as in the fetch path.
        if ((jGeoHomeAddress = response.getGeoHomeAddress()) != null && jGeoHomeAddress.getCoordinates().size() > 0) {
            getAppPreferences().setUDHomeLatitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(1).toString());
            getAppPreferences().setUDHomeLongitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(0).toString());
        }
        // Uses the same "location;landmark;pincode" composite format as
        // onProfileSuccessConditions.
        if (response.getPhysicalHomeAddress() != null && response.getPhysicalHomeAddress().getLocation() != null) {
            getAppPreferences().setUDAddress(getApplicationContext(), response.getPhysicalHomeAddress().getLocation() + ";" + response.getPhysicalHomeAddress().getLandmark() + ";" + response.getPhysicalHomeAddress().getPincode());
        } else if (response.getAddress() != null) {
            getAppPreferences().setUDAddress(getApplicationContext(), response.getAddress());
        }

        // Same precedence as the fetch path: geo home first, then the general location. This
        // overwrites the latitude and longitude that onSuccess wrote from the location just before
        // this call.
        if (response.getGeoHomeAddress() != null && response.getGeoHomeAddress().getCoordinates() != null && response.getGeoHomeAddress().getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), response.getGeoHomeAddress().getCoordinates().get(1) .toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), response.getGeoHomeAddress().getCoordinates().get(0) .toString());
        }else if (response.getLocation() != null && response.getLocation().getCoordinates() != null && response.getLocation().getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), response.getLocation().getCoordinates().get(1) .toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), response.getLocation().getCoordinates().get(0) .toString());
        }
    }
}
