/*
 * Collects a report, made of an issue type picked on another screen, a text description, a map
 * location and optional image, video or audio attachments, and pushes it to the server as an
 * Event. The map camera's target is the report location, and the address views are filled 500 ms
 * after the camera stops moving. On submit, each attachment is uploaded with one call per item,
 * and each successful upload appends to two result lists. Once either list reaches the attachment
 * count, submitEvent builds and pushes the event; with no attachments it is pushed at once. A
 * successful push clears the attachment state, returns RESULT_OK and closes the screen.
 */
package com.peltalia.grievances.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.grievances.adapters.CfogMediaAdapter;
import dialogs.AttachmentPicker;
import callbacks.ServiceCallback;
import complaints.IssueItem;
import listeners.DialogListener;
import app.model.event.Address;
import app.model.event.Attachment;
import app.model.event.Event;
import app.model.event.Geometry;
import app.model.event.Media;
import response.UploadResponse;
import app.model.task.Task2;
import app.ui.dialog.ListItem;
import listeners.EventPushListener;
import app.api.requests.EventPusher;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import push.EventPushResponse;
import app.upload.FileUploadCallback;
import comment.CommentUser;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own map-ready callback and camera-change listener, and as a RetryListener
 * its retry() restarts the whole upload path through uploadMedia.
 */
public class PushEventActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, Utilities.RetryListener {

    private static final String TAG = "PushEventActivity";
    public static final int INITIAL_INDEX = 0;
    /**
     * Set true by checkCameraPermission or checkStoragePermission when the permission is already
     * held, or by onRequestPermissionsResult on a grant; nothing in this class sets them back to
     * false. The attachment picker opens only when both are true.
     */
    public boolean cameraPermissionGranted = false;
    public boolean storagePermissionGranted = false;
    /**
     * issueId is set only when the launch intent carries "issueId", and the submit button uploads
     * only while it is null; title comes from the intent or a default string and is built into
     * every label and error message.
     */
    public String issueId, title = null;
    private GoogleMap map;
    /**
     * The current report point, written by onMapReady and by every camera change; submitEvent
     * refuses to push while it is null.
     */
    private LatLng location;
    private SupportMapFragment mapFragment;
    private RecyclerView mediaList;

    private EditText descriptionInput;
    private PeltaliaTextView titleView, shortAddressView;
    private TextView addressView, isssueNameView, subtitleView, submitButton, issueSelectorView;
    private ImageView locationButton, speechButton;
    /**
     * One ListItem per attachment, shown in the grid: the note holds the local file path and the
     * code holds "image", "video" or "audio". An item's position here is the index uploadFile uses
     * to read its type back.
     */
    private List<ListItem> mediaItems = new ArrayList<>();


    //Handler and Callback for map pin movement.
    private Handler handler = new Handler();
    private Task2 issueResponse;
    private CfogMediaAdapter mediaAdapter;
    /**
     * Filled in step by uploadFile, one Media and one Attachment with the same type and URL per
     * successful upload; the Media list goes into the event, while mediaEntries is only counted.
     */
    List<Media> uploadedMedia = new ArrayList<>();
    List<Attachment> mediaEntries = new ArrayList<>();
    ArrayList<Object> pendingItems;
    private LinearLayout attachmentButton, attachmentContainer;

    /**
     * Absolute paths of image and video items only, since audio items are added without a path
     * here; removeMedia drops a path by matching the removed item's note.
     */
    List<String> mediaPaths = new ArrayList<>();
    /**
     * Set from the selection screen's result (request code 200); supplies the entity type, domain
     * and event type of the event, and submit requires its event type to be non-null.
     */
    private IssueItem selectedItem;
    /**
     * A single Runnable instance, so onCameraChange can cancel the pending run before posting a
     * new one.
     */
    private Runnable addMarkerTask = new Runnable() {
        public void run() {
            addMarker();
        }
    };


    /**
     * Clears both result lists first so a retry does not count uploads from an earlier attempt,
     * then starts one upload per attachment, passing its index. It does anything only when
     * Utilities.isOnline reports a connection.
     */
    private void uploadMedia() {
        if (Utilities.isOnline(this)) {
            uploadedMedia.clear();
            mediaEntries.clear();
            if (mediaItems != null && mediaItems.size() > 0) {
                for (int index = 0; index < mediaItems.size(); index++) {
                    uploadFile(mediaItems.get(index).getNote(), mediaItems.get(index).getCode(), index);
                }
            } else {
                // With no attachments there is nothing to wait for, so the event is pushed
                // straight away.
                submitEvent();
            }
        }
    }

    /**
     * Builds the Event from the location, the uploaded media, selectedItem, the description and
     * the stored user details, then hands it to EventPusher. The progress dialog shown here is
     * dismissed in both listener callbacks.
     */
    private void submitEvent() {
        // Returning before the dialog is shown leaves no dialog open on this path.
        if (location == null) {
            Utilities.showToast(this, getString(StringIds.MAP_LOAD_ERROR));
            return;
        }
        ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.PRIMARY_COLOR), getResources().getColor(ColorIds.SECONDARY_COLOR));
        Event event = new Event();

        // An empty media list is sent as null, not as an empty list.
        event.setMedia(uploadedMedia != null && uploadedMedia.size() > 0 ? uploadedMedia : null);

        Geometry geometry = new Geometry();
        List<Double> coordinates = new ArrayList<>();
        // Longitude goes first, then latitude, as in GeoJSON points, and onMapReady reads them
        // back in that order: a point at latitude 12.97, longitude 77.59 is sent as [77.59,
        // 12.97].
        coordinates.add(location.longitude);
        coordinates.add(location.latitude);
        geometry.setCoordinates(coordinates);
        geometry.setType("point");

        Address address = new Address();
        address.setGeoAddress(geometry);
        // The physical address is found by reverse geocoding the location at submit time, not
        // taken from the address views.
        address.setPhysicalAddress(Utilities.getAddressString(PushEventActivity.this, location.latitude, location.longitude));
        address.setType("geo");

        event.setAddress(address);

        ArrayList<String> entityIds = new ArrayList<>();
        // The id is "entityId" followed by the current millisecond clock, so a clock reading of
        // 1234 gives "entityId1234".
        entityIds.add("entityId" + System.currentTimeMillis());

        event.setEntityId(entityIds);
        event.setEntityType(selectedItem.getEntityType());
        event.setDomain(selectedItem.getDomain());
        event.setTenantId("city.example");
        event.setEventType(selectedItem.getEventType());
        event.setEventMessage(descriptionInput.getText().toString());
        event.setEventProperties(new ArrayList<>());
        event.setRegionId(new ArrayList<>());
        event.setCriticality("high");

        CommentUser user = new CommentUser();
        // Appending "" turns each preference value into a String, so a null value is sent as the
        // text "null".
        user.setName(getAppPreferences().getUDFirstName(getApplicationContext()) + "");
        user.setUserId(getAppPreferences().getUDuserID(getApplicationContext()) + "");
        user.setRole(getAppPreferences().getUDRole(getApplicationContext()) + "");
        user.setType("CITIZEN");
        event.setOwner(user);

        EventPusher eventPusher = new EventPusher();
        eventPusher.pushEvent2(this, event, new EventPushListener() {
            @Override
            public void onSuccess(EventPushResponse eventPushResponse) {
                ProgressDialogUtils.dismissDialog();
                // A null response still dismisses the dialog but keeps the screen and its
                // attachments as they are.
                if (eventPushResponse != null) {
                    mediaPaths.clear();
                    mediaItems.clear();
                    uploadedMedia.clear();
                    mediaEntries.clear();
                    Utilities.showToast(getApplicationContext(), getString(StringIds.SUBMIT_SUCCESS_PREFIX) + " " + title + " " + getString(StringIds.SUBMIT_SUCCESS_SUFFIX));
                    // RESULT_OK tells the launching activity that an event was pushed.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                ProgressDialogUtils.dismissDialog();
                Utilities.showToast(getApplicationContext(), error);

            }
        });
    }


    private void setListeners() {
        // Opens the issue-type picker under request code 200, whose result sets selectedItem in
        // onActivityResult; nothing happens while offline.
        issueSelectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isOnline(PushEventActivity.this)) {
                    Intent selectComplaintSpinnerItemsActivity = new Intent(PushEventActivity.this,
                            SelectComplaintSpinnerItemsActivity.class);
                    selectComplaintSpinnerItemsActivity.putExtra("item_position", 0);
                    selectComplaintSpinnerItemsActivity.putExtra("issueName", isssueNameView.getText().toString());
                    selectComplaintSpinnerItemsActivity.putExtra("SELECTED_TEXT", issueSelectorView.getText().toString());
                    startActivityForResult(selectComplaintSpinnerItemsActivity, 200);
                }
            }
        });

        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recognized text comes back in onActivityResult under SPEECH_REQUEST_CODE.
                promptSpeechInput();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs a chosen issue with an event type; without one, a toast naming
                // the title is shown instead.
                if (selectedItem != null && selectedItem.getEventType() != null) {
                    // The first check rejects empty or whitespace-only text. The second needs at
                    // least 10 characters after trimming, so "pothole" (7) gets the invalid-issue
                    // error and "big pothole" (11) passes.
                    if (descriptionInput.getText().toString() == null || descriptionInput.getText().toString().trim() == null || descriptionInput.getText().toString().trim().length() <= 0) {
                        descriptionInput.setError(getString(StringIds.EMPTY_FIELD_PREFIX) + " " + title + " " + getString(StringIds.EMPTY_FIELD_SUFFIX));
                        descriptionInput.requestFocus();
                        return;
                    } else if (descriptionInput.getText().toString() == null || descriptionInput.getText().toString().trim() == null || descriptionInput.getText().toString().trim().length() <= 9) {
                        descriptionInput.setError(getString(StringIds.INVALID_ISSUE_PREFIX) + " " + title);
                        descriptionInput.requestFocus();
                        return;
                    }
                    // Uploading and pushing run only when the screen was opened without an
                    // issueId.
                    if (issueId == null) {
                        uploadMedia();
                    }
                } else {
                    Utilities.showToast(PushEventActivity.this, (title != null ? getString(StringIds.ISSUE_ERROR_PREFIX) + " " + title + " " + getString(StringIds.ISSUE_ERROR_SUFFIX) : getString(StringIds.GENERIC_ERROR)));
                }
            }
        });

        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map == null) {
                    Utilities.showToast(PushEventActivity.this, getString(StringIds.MAP_LOAD_ERROR));
                    return;
                }
                // Recenters at zoom 12 on the device location; the resulting camera change then
                // moves location and the address views through onCameraChange.
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(getCurrentLocation(PushEventActivity.this), 12);
                map.animateCamera(center);
            }
        });
    }

    /**
     * fileName is the item's local path, image its type code, and i its index in mediaItems, which
     * the response handler uses to read the type again. Each call shows the progress dialog.
     */
    private void uploadFile(String fileName, String image, int i) {
        // The progress dialog is dismissed when an upload fails or returns no path, or just before
        // submitEvent shows its own dialog.
        ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.PRIMARY_COLOR), getResources().getColor(ColorIds.SECONDARY_COLOR));
        FileUploadCallback fileUploadCallback = new FileUploadCallback(this);
        fileUploadCallback.upload(fileName, "https://dashboard.city.example/", image, "afs", "1.0.0", "Bearer " + getAppPreferences().getToken(this),
                new ServiceCallback() {
                    @Override
                    public void onFailure(String errorMessage) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(PushEventActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(UploadResponse uploadResponse) {
                        // A null response or path dismisses the dialog and records nothing for
                        // this item.
                        if (uploadResponse == null || uploadResponse.getPath() == null) {
                            ProgressDialogUtils.dismissDialog();
                            return;
                        }
                        if (uploadResponse != null && uploadResponse.getPath() != null) {
                            // The stored URL is the server base from BuildConfig.serverUrl with
                            // the returned path appended.
                            String imagePath = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.city.example/afs/1.0.0") + uploadResponse.getPath();
                            Media media = new Media();
                            media.setType(mediaItems.get(i).getCode());
                            media.setUrl(imagePath);
                            uploadedMedia.add(media);

                            Attachment attachment = new Attachment();
                            attachment.setType(mediaItems.get(i).getCode());
                            attachment.setUrl(imagePath);
                            mediaEntries.add(attachment);
                        }
                        // Submit the event once every attachment has been uploaded
                        if (mediaEntries.size() == mediaItems.size() || uploadedMedia.size() == mediaItems.size()) {
                            // With three attachments, only the callback that brings a list to size
                            // 3 submits; the first two just add their entries.
                            ProgressDialogUtils.dismissDialog();
                            submitEvent();
                        }
                    }
                });
    }


    /**
     * Adds one attachment row with a thumbnail, made by AttachmentPicker for images and by
     * ThumbnailUtils at micro size for videos. An exception before the add only logs, and then the
     * item is left out.
     */
    private void addMedia(File file, String type) {
        try {
            ListItem mediaItem = new ListItem();
            mediaItem.setChecked(true);
            mediaItem.setNote(file.getAbsolutePath());
            mediaItem.setCode(type);
            if (type.equalsIgnoreCase("image")) {
                mediaItem.setIcon(AttachmentPicker.getImageThumbnail(Uri.fromFile(file), PushEventActivity.this));
            } else {
                mediaItem.setIcon(ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(),
                        MediaStore.Images.Thumbnails.MICRO_KIND));
            }
            mediaItems.add(mediaItem);
            mediaPaths.add(file.getAbsolutePath());
            // The grid reads mediaItems, so every change to that list here is followed by
            // notifyDataSetChanged.
            mediaAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Logger.error(TAG, ex.getMessage());
        }

    }
    
    /**
     * Permission requests are answered later in onRequestPermissionsResult, so a tap that triggers
     * a request does not open the picker; a later tap after both grants does.
     */
    private void addAttachment() {
        attachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraPermission();
                if (cameraPermissionGranted) {
                    checkStoragePermission();
                }
                // When not both are held, the branches below ask again for whichever permission is
                // still missing.
                if (storagePermissionGranted && cameraPermissionGranted) {
                    showAttachmentView(v);
                } else if (cameraPermissionGranted && !storagePermissionGranted) {
                    checkStoragePermission();
                } else if (!cameraPermissionGranted) {
                    checkCameraPermission();
                }
            }
        });
    }

    /**
     * Fills the full and short address views by reverse geocoding location; no marker is drawn
     * here.
     */
    private void addMarker() {
        if (map != null) {
            // A latitude of exactly 0.0 is treated as no location, and the views keep their old
            // text.
            if (location != null && location.latitude != 0.0d) {
                addressView.setText(Utilities.getCompleteAddressString(PushEventActivity.this, location.latitude, location.longitude));
                shortAddressView.setText(Utilities.getAddressString(PushEventActivity.this, location.latitude, location.longitude));
            }
        } else {
            Utilities.showToast(this, getString(StringIds.MAP_LOAD_ERROR));
        }

    }

    /**
     * Reads the issue id and its Task2 from the intent, then binds mediaItems to a four-column
     * grid.
     */
    private void initUI() {
        descriptionInput.setScroller(new Scroller(getApplicationContext()));
        descriptionInput.setVerticalScrollBarEnabled(true);

        // issueResponse is read only together with issueId, and onMapReady uses its coordinates to
        // place the camera.
        if (getIntent().hasExtra("issueId")) {
            issueId = getIntent().getExtras().getString("issueId");
            issueResponse = (Task2) getIntent().getSerializableExtra("allissueresponse");
        }

        mediaAdapter = new CfogMediaAdapter(this, mediaItems);
        mediaList.setLayoutManager(new GridLayoutManager(this, 4));
        mediaList.setAdapter(mediaAdapter);
    }

    /**
     * Takes the title from the intent, or the default string when the extra is missing or null,
     * finds the views and builds the title-based labels.
     */
    private void initViews() {
        if (getIntent().hasExtra("title") && getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        } else {
            title = getString(StringIds.DEFAULT_TITLE);
        }

        locationButton = findViewById(ViewIds.LOCATION_BUTTON);
        issueSelectorView = findViewById(ViewIds.ISSUE_SELECTOR);
        speechButton = findViewById(ViewIds.SPEECH_BUTTON);

        descriptionInput = findViewById(ViewIds.DESCRIPTION_INPUT);
        addressView = findViewById(ViewIds.ADDRESS);
        attachmentButton = findViewById(ViewIds.ATTACHMENT_BUTTON);
        attachmentContainer = findViewById(ViewIds.ATTACHMENT_CONTAINER);
        mediaList = findViewById(ViewIds.MEDIA_LIST);
        submitButton = findViewById(ViewIds.SUBMIT_BUTTON);
        shortAddressView = findViewById(ViewIds.SHORT_ADDRESS);
        titleView = findViewById(ViewIds.TITLE);
        isssueNameView = findViewById(ViewIds.ISSUE_NAME);
        subtitleView = findViewById(ViewIds.SUBTITLE);

        if (title != null) {
            titleView.setText(getString(StringIds.TITLE_PREFIX) + " " + title);
            isssueNameView.setText(title + " " + getString(StringIds.ISSUE_SUFFIX));
            // This exact text is what onBackPressed compares against to tell whether an issue has
            // been chosen.
            issueSelectorView.setText(getString(StringIds.ISSUE_PREFIX) + " " + title + " " + getString(StringIds.ISSUE_SUFFIX));
            subtitleView.setText(title + " " + getString(StringIds.SUBTITLE_SUFFIX));
            descriptionInput.setHint(getString(StringIds.HINT_PREFIX) + " " + title.toLowerCase() + "...");
        }

        // Runs last because the listeners attach to the views found above.
        setListeners();
    }


    private void showAttachmentView(View v) {
        // Hides the keyboard before the attachment options are shown inside attachmentContainer.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        getPeltaliaAattachmentView(this, "city.example").showAttachmentOptions(
                attachmentContainer,
                this,
                this,
                true,
                true,
                false,
                true,
                false, 10);

    }

    /**
     * Leaves without asking only when the selector still shows its default prompt, the description
     * is empty and there are no attachments; choosing an issue, typing any text or adding a file
     * makes it ask to discard.
     */
    @Override
    public void onBackPressed() {
        if(issueSelectorView.getText().toString().equalsIgnoreCase(getString(StringIds.ISSUE_PREFIX) + " " + title + " " + getString(StringIds.ISSUE_SUFFIX))) {
            if (descriptionInput.getText().toString() == null || descriptionInput.getText().toString().length() <= 0) {
                if (mediaItems != null && mediaItems.size() > 0) {
                    showDiscardDialogue();
                } else {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            } else {
                showDiscardDialogue();
            }
        } else {
            showDiscardDialogue();
        }
    }

    /**
     * Each camera move clears the map's overlays and moves location to the camera target. The
     * pending address update is cancelled and posted again, so a burst of moves geocodes once, 500
     * ms after the last.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        map.clear();
        location = cameraPosition.target;
        handler.removeCallbacks(addMarkerTask);
        handler.postDelayed(addMarkerTask, 500);
    }

    /**
     * addAttachment must follow initViews because it uses attachmentButton found there.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.LAYOUT_PUSH_EVENT);

        // Sets the shared-element transitions to 500 ms on API 21 and above; any exception is only
        // printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getSharedElementEnterTransition().setDuration(500);
                getWindow().getSharedElementReturnTransition().setDuration(500).setInterpolator(new DecelerateInterpolator());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The notification button is shown only for a logged-in user.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);

        pendingItems = new ArrayList<>();
        // Storage is asked for here only when the camera is already granted; otherwise the camera
        // result handler asks for it.
        checkCameraPermission();
        if (cameraPermissionGranted) {
            checkStoragePermission();
        }
        syncMap();
        initViews();
        addAttachment();
        initUI();
    }

    /**
     * Registers the camera listener, then starts from the issue's stored coordinates when they
     * exist, or from the device location otherwise, and animates there at zoom 12.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraChangeListener(this);
        LatLng currentLocation = null;
        if (issueResponse != null && issueResponse.getAddress() != null && issueResponse.getAddress().getGeoAddress() != null && issueResponse.getAddress().getGeoAddress().getCoordinates() != null && issueResponse.getAddress().getGeoAddress().getCoordinates().size() > 0) {
            // Index 1 is read as latitude and index 0 as longitude, matching the order submitEvent
            // writes: [77.59, 12.97] becomes LatLng(12.97, 77.59).
            currentLocation = new LatLng((Double) issueResponse.getAddress().getGeoAddress().getCoordinates().get(1), (Double) issueResponse.getAddress().getGeoAddress().getCoordinates().get(0));
            location = currentLocation;
        } else {
            currentLocation = getCurrentLocation(this);
            location = currentLocation;
        }
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(currentLocation, 12);
        map.animateCamera(center);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button closes the screen without the discard prompt that back shows; every
            // item returns true.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Request code 3 is the camera and 4 is storage, matching checkCameraPermission and
     * checkStoragePermission. A grant sets the matching flag. A denial shows a toast only when
     * shouldShowRequestPermissionRationale is false, and any exception is printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            switch (requestCode) {
                case 3: {
                    if (grantResults.length > 0) {
                        // Storage is asked for after every camera answer, granted or denied, which
                        // chains the two prompts.
                        checkStoragePermission();
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(StringIds.PERMISSION_CAMERA_DENIED));
                            }
                        } else {
                            cameraPermissionGranted = true;
                        }
                    }
                    break;
                }
                case 4: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(StringIds.PERMISSION_STORAGE_DENIED));
                            }
                        } else {
                            storagePermissionGranted = true;
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case SPEECH_REQUEST_CODE:
                //Receiving speech input
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        // The first result replaces the description, and the cursor is moved to
                        // the end of the new text.
                        descriptionInput.setText(result.get(0));
                        if (descriptionInput.getText().toString() != null && descriptionInput.getText().toString().length() > 0) {
                            descriptionInput.setSelection(descriptionInput.getText().toString().length());
                        }
                    }
                }
                break;

            case 200:
                //selected issue is set to the String
                if (resultCode == SelectComplaintSpinnerItemsActivity.RESULT_ITEM_SELECTED) {
                    // The selector then shows the item's name, which no longer matches the default
                    // prompt that onBackPressed checks.
                    selectedItem = (IssueItem) data.getSerializableExtra("item");
                    issueSelectorView.setText(selectedItem.getName());
                }
                break;

            default: {
                // Every other request code goes to the attachment handler, which calls back
                // through one of the four methods below.
                getPeltaliaAattachmentView(this, "city.example").handleActivityResult(requestCode, resultCode, data, this,
                        new AttachmentPicker.AttachmentPickerListener() {
                            @Override
                            public void onGallery(File attachmentFile) {
                                // Locale.ROOT keeps the lowercasing independent of the device
                                // language, so "/x/IMG.JPG" becomes "/x/img.jpg" and matches
                                // ".jpg".
                                String fileName = attachmentFile.getAbsolutePath().toLowerCase(Locale.ROOT);
                                String mimeType = URLConnection.guessContentTypeFromName(fileName);
                                // The extension is matched, ignoring case, as a substring anywhere
                                // in the absolute path or by its image MIME type. Anything else is
                                // treated as video.
                                if ((mimeType != null && mimeType.startsWith("image/")) ||
                                        fileName.contains(".jpg") ||
                                        fileName.contains(".jpeg") ||
                                        fileName.contains(".png") ||
                                        fileName.contains(".svg") ||
                                        fileName.contains(".img") ||
                                        fileName.contains(".bmp")
                                ) {
                                    addMedia(attachmentFile, "image");
                                } else {
                                    addMedia(attachmentFile, "video");
                                }
                            }

                            @Override
                            public void onCamera(File attachmentFile) {
                                // Camera captures are always added as images.
                                addMedia(attachmentFile, "image");
                            }

                            @Override
                            public void onAudio(Intent data) {
                                // An audio item stores its recorded path as the note, like the
                                // other items, and adds no entry to mediaPaths.
                                ListItem mediaItem = new ListItem();
                                mediaItem.setChecked(true);
                                mediaItem.setCode("audio");
                                // The path comes from the "audio_record_path" extra of the
                                // returned intent.
                                mediaItem.setNote(data.getStringExtra("audio_record_path"));
                                mediaItems.add(mediaItem);
                                mediaAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onVideo(File attachmentFile, Bitmap videoThumbNail) {
                                addMedia(attachmentFile, "video");
                            }
                        });
            }
        }
    }

    /**
     * The map arrives asynchronously in onMapReady, so map is null until then, and the location
     * button and addMarker show the map-load error in the meantime.
     */
    private void syncMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.MAP_FRAGMENT);
        mapFragment.getMapAsync(this);
    }

    //Check if the Camera permission has been granted. If It has been granted move
    //forward. Else request for permission
    public void checkCameraPermission() {
        // Request code 3 routes the answer to the camera case of onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        } else {
            cameraPermissionGranted = true;
        }
    }


    //check for storage permission.
    public void checkStoragePermission() {
        // Both write and read access must be held; if either is missing, both are requested
        // together under code 4.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            storagePermissionGranted = true;
        }
    }





    @Override
    public void retry() {
        // uploadMedia clears the earlier results, so every attachment is uploaded again, including
        // those that already succeeded.
        uploadMedia();
    }

    /**
     * Removes the row at index and its path from mediaPaths by matching the note; an audio note
     * has no entry there, so the path list stays unchanged. An out-of-range index is caught and
     * printed.
     */
    public void removeMedia(int index) {
        try {
            if (mediaItems != null && mediaItems.size() > 0) {
                mediaPaths.remove(mediaItems.remove(index).getNote());
                mediaAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the discard dialog again on each call: the negative button only dismisses it, and the
     * positive one closes the screen with the slide animation, dropping all input.
     */
    public void showDiscardDialogue() {
        getPeltaliaAlertDialog().create(this, new DialogListener() {
            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }

            @Override
            public void onPositivebuttonClick() {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        getPeltaliaAlertDialog().setTitle("Discard Changes");
        getPeltaliaAlertDialog().setMessage("Would you like to discard the changes?");
        getPeltaliaAlertDialog().setPositiveText(getString(StringIds.POSITIVE_BUTTON).toUpperCase());
        getPeltaliaAlertDialog().setNegativeText(getString(StringIds.NEGATIVE_BUTTON));
        getPeltaliaAlertDialog().show();
    }
}
