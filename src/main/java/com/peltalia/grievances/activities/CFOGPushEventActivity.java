/*
 * Lets a user report a grievance, complaint or incident about one pond. The pond outline is drawn
 * on a satellite map, and the user types a title, gives a description by typing or by voice, and
 * attaches media. onCreate asks for camera and storage access, finds the views and normalises the
 * title in initViews, requests the map, wires the attach button, then reads intent extras and
 * styles the screen in initUI. A valid submit runs uploadAttachments, which calls uploadFile for
 * each item; each returned path becomes a URL in uploadedUrls. When that count equals the item
 * count, submitGrievance posts one JSON event and closes the screen on success. mediaItems and
 * mediaPaths are index-matched lists shared by the adapter, the picker callbacks and removeMedia.
 */
package com.peltalia.grievances.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.model.cfog.Geo;
import com.peltalia.mycity.utils.BitmapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.grievances.adapters.CfogMediaAdapter;
import dialogs.AttachmentPicker;
import callbacks.ServiceCallback;
import app.upload.FileUploadCallback;
import app.ui.dialog.ListItem;
import network.ApiClient;
import response.UploadResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import requests.EventRequest;
import requests.GrievanceData;
import requests.IncidentBody;
import requests.RequestHeaders;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.task.Task2;

/**
 * The map calls back through onMapReady once syncMap has requested it, and retry from
 * Utilities.RetryListener reruns the whole upload pass.
 */
public class CFOGPushEventActivity extends BaseActivity implements OnMapReadyCallback, Utilities.RetryListener {

    private static final String LOG_TAG = "CFOGPushEventActivity";
    private FrameLayout mapContainer;
    /**
     * Set from the intent in initUI when an issueId extra exists; while it is non-null, a valid
     * submit starts no upload.
     */
    public String issueId;
    private Task2 allIssueResponse;
    private Toolbar toolbar;
    private PeltaliaTextView headerTitle;
    private ImageView backButton;
    private Geo geoDetails;
    private SupportMapFragment mapFragment;
    private ImageView speechButton;
    private TextView submitButton;
    private EditText descriptionEditText, titleEditText;
    private TextView counterText;
    private ImageView attachButton;
    private LinearLayout attachmentContainer;
    private RecyclerView mediaRecyclerView;
    /**
     * The same list instance is handed to CfogMediaAdapter in initUI, so adding or removing here
     * followed by notifyDataSetChanged is what refreshes the grid; each item's note holds a file
     * path and its code holds the media type.
     */
    private List<ListItem> mediaItems = new ArrayList<>();
    ArrayList<Object> objectList;
    private CfogMediaAdapter mediaAdapter;
    private TextView titleText;
    private TextView subtitleText;
    private PeltaliaTextView infoLabel;
    /**
     * Holds the absolute paths of items added through setMediaData only, so the submit check on
     * its size requires a gallery or camera image.
     */
    List<String> mediaPaths = new ArrayList<String>();
    /**
     * Set true by checkCameraPermission or a granted result for request 3, and read by the attach
     * button to decide whether to open the picker.
     */
    public boolean cameraPermissionGranted = false;
    public boolean storagePermissionGranted = false;
    /**
     * Normalised in initViews (trailing s dropped, known nouns localised), then reused in hints,
     * validation errors and every result toast.
     */
    public String title = null;
    /**
     * Filled by upload callbacks and compared with mediaItems.size() to detect that the last
     * upload has finished; cleared at the start of each pass.
     */
    ArrayList<String> uploadedUrls = new ArrayList<>();

    /**
     * Offline, this returns without uploading and without any message. With no items it goes
     * straight to submitGrievance, though the submit button only gets here when an image is
     * attached.
     */
    private void uploadAttachments() {
        if (Utilities.isOnline(this)) {
        // Clearing first means a retry pass counts only its own URLs toward the completion check
        // in uploadFile.
        uploadedUrls.clear();
        if (mediaItems != null && mediaItems.size() > 0) {
            for (int i = 0; i < mediaItems.size(); i++) {
                // The note is passed as the file path and the code ("image", "audio" or "video")
                // as the media type. The position is passed along but not read inside uploadFile.
                uploadFile(mediaItems.get(i).getNote(),mediaItems.get(i).getCode(),i);
            }
        } else {
            submitGrievance();
        }}
    }

    /**
     * Builds a request in the shape of an HTTP event (method, path, headers, body) whose body
     * wraps the grievance data. The event is serialised to a JSON tree and sent to createGrievance
     * with the stored bearer token.
     */
    private void submitGrievance() {
        if (Utilities.isOnline(this)) {
        try {
            // These four extras come from the launching intent and are sent as they are; a missing
            // extra is sent as null.
            String pond_number = getIntent().getStringExtra("phoneNo");
            String pondId = getIntent().getStringExtra("pondId");
            String pondName = getIntent().getStringExtra("pondName");
            String type = getIntent().getStringExtra("type");

            EventRequest eventObject = new EventRequest();
            eventObject.setBase64Encoded(false);
            eventObject.setHttpMethod("POST");
            RequestHeaders header = new RequestHeaders();
            header.setContentType("application/json");
            eventObject.setHeaders(header);
            eventObject.setPath("/adapters/inbound/incidentsdata");
            IncidentBody incidentsData = new IncidentBody();

            GrievanceData grievanceData = new GrievanceData();
            grievanceData.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
            grievanceData.setTitle(titleEditText.getText().toString());
            grievanceData.setDescription(descriptionEditText.getText().toString());
            grievanceData.setUserName(getAppPreferences().getUDFirstName(getApplicationContext()));
            grievanceData.setPhoneNumber(pond_number);
            grievanceData.setPondName(pondName);
            grievanceData.setType(type);
            grievanceData.setSource("Civic Portal Mobile");
            grievanceData.setPondId(pondId);
            // createdAt and updatedAt use the same pattern with a literal Z, but each reads the
            // clock separately, so they can differ by a millisecond.
            grievanceData.setCreatedAt(Utilities.getDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true));
            grievanceData.setStatus("open");
            grievanceData.setUpdatedAt(Utilities.getDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true));
            // By this point the list holds one URL per media item, because the method is called
            // from uploadFile only when the counts match.
            grievanceData.setAttachments(uploadedUrls);
            // A long plus a String concatenates, so a time of 1000 ms, pond P7 and user u42 give
            // "1000P7u42".
            grievanceData.setUniqueId(Calendar.getInstance().getTimeInMillis() + pondId + getAppPreferences().getUDuserID(getApplicationContext()));
            incidentsData.setData(grievanceData);
            eventObject.setBody(incidentsData);

            Gson gson = new Gson();

            // Dismissed in both onResponse and onFailure.
            ProgressDialogUtils.showDialog(CFOGPushEventActivity.this, CFOGPushEventActivity.this.getResources().getColor(ColorIds.dialogPrimary), CFOGPushEventActivity.this.getResources().getColor(ColorIds.dialogAccent));
            JsonElement object = gson.toJsonTree(eventObject);

            Call<ResponseBody> call = ApiClient.getService(this).createGrievance("Bearer " + getAppPreferences().getToken(getApplicationContext()), "municipal.example", object);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful()) {
                        // Matching the localised headings picks the localised noun for the toast;
                        // any other title is inserted as it stands.
                        if (title != null && title.equalsIgnoreCase(getString(StringIds.grievanceTitle))) {
                            Utilities.showToast(getApplicationContext(), getString(StringIds.submitSuccessPrefix) + " " + getString(StringIds.grievance) + " " + getString(StringIds.submitSuccessSuffix));
                        } else if (title != null && title.equalsIgnoreCase(getString(StringIds.complaintTitle))) {
                            Utilities.showToast(getApplicationContext(), getString(StringIds.submitSuccessPrefix) + " " + getString(StringIds.complaint) + " " + getString(StringIds.submitSuccessSuffix));
                        } else
                            Utilities.showToast(getApplicationContext(), getString(StringIds.submitSuccessPrefix) + " " + title + " " + getString(StringIds.submitSuccessSuffix));
                        // Only a 2xx response closes the screen with RESULT_OK. Any other status
                        // dismisses the dialog, shows a failure message and stays.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // Unlike the success path, a non-2xx response always uses the raw title in
                        // the failure message.
                        Utilities.showToast(getApplicationContext(), getString(StringIds.submitFailurePrefix) + " " + title + " " + getString(StringIds.submitFailureSuffix));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                    // A Throwable may have a null message, so toString is used as a fallback to
                    // keep contains from failing.
                    String errmsg = t.getMessage() != null ? t.getMessage() : t.toString();
                    // Only a message containing "Bad Request" gets the noun-based failure text;
                    // any other failure shows the raw error text.
                    if (errmsg.contains("Bad Request")) {
                        if (title != null && title.equalsIgnoreCase(getString(StringIds.grievanceTitle))) {
                            Utilities.showToast(getApplicationContext(), getString(StringIds.submitFailurePrefix) + " " + getString(StringIds.grievance) + " " + getString(StringIds.submitFailureSuffix));
                        } else if (title != null && title.equalsIgnoreCase(getString(StringIds.complaintTitle))) {
                            Utilities.showToast(getApplicationContext(), getString(StringIds.submitFailurePrefix) + " " + getString(StringIds.complaint) + " " + getString(StringIds.submitFailureSuffix));
                        } else
                            Utilities.showToast(getApplicationContext(), getString(StringIds.submitFailurePrefix) + " " + title + " " + getString(StringIds.submitFailureSuffix));
                    } else {
                        Utilities.showToast(getApplicationContext(), errmsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }}
        else
            Utilities.showToast(this, getString(StringIds.noInternet));
    }

    /**
     * Called from initViews after speechButton, submitButton and both text fields are found; it
     * wires the speech button as well as submit.
     */
    private void bindSubmitButton() {
        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: trimmed title not empty, trimmed description not empty,
                // trimmed description longer than 9 characters, then at least one image path. The
                // first failure sets an error or shows a toast and stops.
                if (titleEditText.getText().toString() != null && titleEditText.getText().toString().trim() != null && titleEditText.getText().toString().trim().length() > 0) {
                    if (descriptionEditText.getText().toString() != null && descriptionEditText.getText().toString().trim() != null && descriptionEditText.getText().toString().trim().length() > 0) {
                        // A description needs at least 10 characters after trimming: "broken" (6)
                        // shows the too-short error, while "pipe broken" (11) passes.
                        if (descriptionEditText.getText().toString() != null && descriptionEditText.getText().toString().trim() != null && descriptionEditText.getText().toString().trim().length() > 9) {
                            if (mediaPaths.size() > 0) {
                                // When an issueId was passed in, valid input with an image does
                                // nothing here.
                                if (issueId == null)
                                    uploadAttachments();
                            } else {
                                Utilities.showToast((CFOGPushEventActivity) CFOGPushEventActivity.this, getString(StringIds.attachImageRequired));
                            }
                        } else {
                            descriptionEditText.setError(getString(StringIds.descriptionTooShort) + " " + title);
                            descriptionEditText.requestFocus();
                            return;
                        }
                    } else {
                        descriptionEditText.setError(getString(StringIds.pleaseEnter) + " " + title + " " + getString(StringIds.descriptionLabel));
                        descriptionEditText.requestFocus();
                        return;
                    }
                } else {
                    titleEditText.setError(getString(StringIds.pleaseEnter) + " " + title + " " + getString(StringIds.titleLabel));
                    titleEditText.requestFocus();
                }


            }
        });
    }

    /**
     * Called once per media item by uploadAttachments. Each success appends one URL to
     * uploadedUrls, and the success that brings its size up to mediaItems.size() starts
     * submitGrievance.
     */
    private void uploadFile(String filePath, String mediaType, int position) {
        // Each upload opens the progress dialog. It is dismissed by any single failure or pathless
        // success, or once the URL count matches the item count.
        ProgressDialogUtils.showDialog(CFOGPushEventActivity.this, CFOGPushEventActivity.this.getResources().getColor(ColorIds.dialogPrimary), CFOGPushEventActivity.this.getResources().getColor(ColorIds.dialogAccent));
        // Each call creates its own FileUploadCallback, and the shared uploadedUrls list is the
        // only thing tying the results together.
        FileUploadCallback fup = new FileUploadCallback(this);
        // The token is read from preferences for every file, and the same base address and version
        // strings are sent with every upload.
        fup.upload(filePath, "https://dashboard.municipal.example/", mediaType, "afs", "1.0.0", "Bearer " + getAppPreferences().getToken(this), new ServiceCallback() {
            @Override
            public void onFailure(String error) {
                // A failed upload adds no URL, so the counts can never match in this pass; the
                // user must submit again or retry, and both clear the list first.
                ProgressDialogUtils.dismissDialog();
                Utilities.showToast((CFOGPushEventActivity) CFOGPushEventActivity.this, error);
            }

            @Override
            public void onSuccess(UploadResponse response) {
                // A success with no path dismisses the dialog and adds no URL, so this batch never
                // triggers submitGrievance.
                if (response == null || response.getPath() == null) {
                    ProgressDialogUtils.dismissDialog();
                    return;
                }
                if (response != null && response.getPath() != null) {
                    // The stored URL is the string returned by BuildConfig.serverUrl for the fixed
                    // base, with the returned path appended.
                    String url = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.municipal.example/afs/1.0.0") + response.getPath();
                    uploadedUrls.add(url);
                }
                // Submit once every attachment has been uploaded
                if (uploadedUrls.size() == mediaItems.size()) {
                    ProgressDialogUtils.dismissDialog();
                    submitGrievance();
                }
            }
        });
    }

    /**
     * Only installs the click listener; it is called once from onCreate after initViews has found
     * attachButton.
     */
    private void addAttachment() {

        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCameraPermission();
                if (cameraPermissionGranted) {
                    checkStoragePermission();
                }
                // The camera check runs on every click, and storage is checked once camera is
                // granted; either may raise a permission request. The picker opens only once both
                // flags are true.
                if (storagePermissionGranted && cameraPermissionGranted) {
                    showAttachmentView(view);
                } else if (cameraPermissionGranted && !storagePermissionGranted) {
                    checkStoragePermission();
                } else if (!cameraPermissionGranted) {
                    checkCameraPermission();
                }
            }
        });
    }

    /**
     * Returns false and shows a toast once one or more items exist, so only a single attachment
     * can be added; with zero items it returns true.
     */
    private boolean handleMoreAttachments() {
        boolean canAttach = true;
        if (mediaItems != null && mediaItems.size() >= 1) {
            Utilities.showToast(this, getString(StringIds.attachmentLimitReached));
            canAttach = false;
        }
        return canAttach;
    }

    /**
     * Must run after initViews because it uses views found there. It reads the optional issue
     * extras, sets up the media grid and applies the pond colours.
     */
    private void initUI() {

        // Places the cursor at the end of any existing title text.
        titleEditText.setSelection(titleEditText.getText().length());
        descriptionEditText.setScroller(new Scroller(this.getApplicationContext()));
        descriptionEditText.setVerticalScrollBarEnabled(true);
        if (getIntent().hasExtra("issueId")) {
            Bundle b = getIntent().getExtras();
            issueId = b.getString("issueId");
            allIssueResponse = (Task2) getIntent().getSerializableExtra("allissueresponse");
        }
        mediaAdapter = new CfogMediaAdapter(this, mediaItems);
        // The media grid shows four items per row.
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mediaRecyclerView.setAdapter(mediaAdapter);
        if (getIntent().getStringExtra("pondId") != null) {
            // When pondId is present, type must also be present or this call throws; "AgriFog" is
            // matched ignoring case, and anything else gets the other theme.
            if (getIntent().getStringExtra("type").equalsIgnoreCase("AgriFog")) {
                toolbar.setBackground(getResources().getDrawable(MipmapRes.agriFogToolbarBackground));
                setStatusBarColor(getResources().getColor(ColorIds.agriFogStatusBar));
            } else {
                toolbar.setBackground(getResources().getDrawable(MipmapRes.cfogToolbarBackground));
                setStatusBarColor(getResources().getColor(ColorIds.cfogStatusBar));
            }
            // This overrides the status bar colour just set from resources. A missing colorCode
            // gives 0, which is fully transparent.
            setStatusBarColor(getIntent().getIntExtra("colorCode", 0));
            // The cast requires the submit button's background in the layout to be a
            // GradientDrawable, or a ClassCastException is thrown.
            GradientDrawable backgroundGradient = (GradientDrawable) submitButton.getBackground();
            backgroundGradient.setColor(getIntent().getIntExtra("colorCode", 0));
        }
    }

    /**
     * Finds every view used later and derives the display title. It must run before syncMap,
     * addAttachment and initUI, which all use fields set here.
     */
    private void initViews() {
        mapContainer = findViewById(ViewIds.mapContainer);
        // The map takes a quarter of the screen height, so 2000 px gives 500 px; when screenHeight
        // is not positive, the layout height is kept.
        if (screenHeight > 0) {
            mapContainer.getLayoutParams().height = screenHeight / 4;
        }
        backButton = findViewById(ViewIds.backButton);
        toolbar = findViewById(ViewIds.toolbar);
        headerTitle = findViewById(ViewIds.headerTitle);

        title = getIntent().getStringExtra("title");
        // A single trailing "s" or "S" is dropped, so "Grievances" becomes "Grievance" for the
        // header; a known noun is then replaced by its localised word for the hints.
        if (title != null && (title.endsWith("s") || title.endsWith("S"))) {
            title = title.substring(0, title.length() - 1);
        }

        if (title != null) {
            // The header shows the title after the trailing letter is dropped but before the noun
            // is localised, so "Incidents" shows as "Incident".
            headerTitle.setText(title);
        }
        if (title != null && title.equalsIgnoreCase("grievance")) {
            title = getString(StringIds.grievance);
        } else if (title != null && title.equalsIgnoreCase("complaint")) {
            title = getString(StringIds.complaint);
        } else if (title != null && title.equalsIgnoreCase("incident")) {
            title = getString(StringIds.incident);
        }
        speechButton = findViewById(ViewIds.speechButton);
        descriptionEditText = findViewById(ViewIds.descriptionEditText);
        titleEditText = findViewById(ViewIds.titleEditText);
        counterText = findViewById(ViewIds.counterText);
        attachButton = findViewById(ViewIds.attachButton);
        attachmentContainer = findViewById(ViewIds.attachmentContainer);
        mediaRecyclerView = findViewById(ViewIds.mediaRecyclerView);
        submitButton = findViewById(ViewIds.submitButton);
        infoLabel = findViewById(ViewIds.infoLabel);
        titleText = findViewById(ViewIds.titleText);
        subtitleText = findViewById(ViewIds.subtitleText);
        if (title != null) {
            titleText.setText(title + " " + getString(StringIds.titleHeadingSuffix));
            subtitleText.setText(title + " " + getString(StringIds.descriptionHeadingSuffix));
            // Hints use the lowercased title, so "Grievance" produces a hint built around
            // "grievance".
            titleEditText.setHint(getString(StringIds.enterHint) + " " + title.toLowerCase() + " " + getString(StringIds.titleLabel));
            descriptionEditText.setHint(getString(StringIds.describeHint) + " " + title.toLowerCase() + "...");
        }

        // Bound here rather than in onCreate because the listeners read title and the text fields,
        // all set just above.
        bindSubmitButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Used for both gallery and camera results. The file is decoded into a thumbnail with
     * BitmapUtils, and the path is stored in both the item note and mediaPaths so the two lists
     * stay index-matched.
     */
    private void setMediaData(File file) {
        try {
            ListItem fileData = new ListItem();
            Bitmap bitmap = BitmapUtils.handleSamplingAndRotationBitmap(this, Uri.fromFile(file));
            fileData.setChecked(true);
            fileData.setCode("image");
            fileData.setIcon(bitmap);
            fileData.setNote(file.getAbsolutePath());
            mediaItems.add(fileData);
            mediaPaths.add(file.getAbsolutePath());
            mediaAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // The decode happens before either list is changed, so a failure here only logs and
            // leaves both lists as they were.
            Logger.error(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Hides the soft keyboard before the picker appears, then opens the picker only while
     * handleMoreAttachments allows another item.
     */
    private void showAttachmentView(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (handleMoreAttachments())
            getPeltaliaAattachmentView(this, "municipal.example")
                    .showAttachmentOptions(attachmentContainer, this, this, true,
                            true, false, false, false, 10);
    }

    /**
     * Reads the geo extra before requesting the map so it is ready when onMapReady runs. The map
     * fragment must exist in the layout.
     */
    private void syncMap() {
        geoDetails = (Geo) getIntent().getSerializableExtra("geo_details");
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.mapFragment);
        mapFragment.getMapAsync(this);
    }

    /**
     * When access is already granted, the flag is set at once; otherwise the flag changes only
     * later, in onRequestPermissionsResult for request 3.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 3 = camera permission request
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        } else {
            cameraPermissionGranted = true;
            return;
        }
    }

    /**
     * Both write and read access must be granted for the flag to be set here; if either is
     * missing, both are requested together under code 4.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            // 4 = storage permission request
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        } else {
            storagePermissionGranted = true;
            return;
        }
    }

    /**
     * The annotation is needed because shouldShowRequestPermissionRationale on Activity exists
     * only from API 23.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            switch (requestCode) {
                case 4: {
                    if (grantResults.length > 0) {
                        // Only the first result, the write permission, decides the storage flag;
                        // the read result is not checked.
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            storagePermissionGranted = true;
                        } else {

                            // When the system says a rationale should be shown, nothing happens;
                            // the toast appears only when it says none should be shown, as after a
                            // permanent denial.
                            if (shouldShowRequestPermissionRationale(permissions[0])) {

                            } else {
                                Utilities.showToast(CFOGPushEventActivity.this, getString(StringIds.storagePermissionDenied));
                            }
                        }
                    }

                    break;
                }
                case 3: {
                    if (grantResults.length > 0) {
                        // Storage is asked for whether camera was granted or denied, so both
                        // prompts can appear one after another from a single attach click.
                        checkStoragePermission();
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            cameraPermissionGranted = true;
                        } else {
                            if (shouldShowRequestPermissionRationale(permissions[0])) {

                            } else {
                                Utilities.showToast(CFOGPushEventActivity.this, getString(StringIds.cameraPermissionDenied));
                            }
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
     * Speech results are handled here. Every other request code goes to the attachment picker,
     * which calls back one of the four listener methods by media type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SPEECH_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        // The first recognition result replaces the whole description rather than
                        // being appended to it.
                        descriptionEditText.setText(result.get(0));
                    }
                }
                break;
            default:
                getPeltaliaAattachmentView(this, "municipal.example")
                        .handleActivityResult(requestCode, resultCode, data, this, new AttachmentPicker.AttachmentPickerListener() {
                            @Override
                            public void onAudio(Intent intent) {
                                ListItem fileData = new ListItem();
                                fileData.setChecked(true);
                                fileData.setCode("audio");
                                // Audio items keep their path in the note, like the other items,
                                // and are not added to mediaPaths.
                                fileData.setNote(intent.getStringExtra("audio_record_path"));
                                mediaItems.add(fileData);
                                mediaAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onGallery(File file) {
                                setMediaData(file);
                            }

                            @Override
                            public void onCamera(File file) {
                                setMediaData(file);
                            }

                            @Override
                            public void onVideo(File file, Bitmap thumbnail) {
                                Uri uri = Uri.fromFile(file);
                                ListItem fileData = new ListItem();
                                fileData.setChecked(true);
                                fileData.setCode("video");
                                fileData.setLink(uri);
                                mediaItems.add(fileData);
                                mediaAdapter.notifyDataSetChanged();
                            }
                        });
        }
    }

    /**
     * The order matters: permission checks first, then initViews, because syncMap, addAttachment
     * and initUI all use the views it finds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityCfogPushEvent);
        try {
            // Shared-element transitions exist from API 21. Enter and return each last 500 ms, and
            // the return eases out.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Transition slide = getWindow().getSharedElementEnterTransition();
                slide.setDuration(500);
                Transition ret = getWindow().getSharedElementReturnTransition();
                ret.setDuration(500).setInterpolator(new DecelerateInterpolator());
            }
        } catch (Exception e) {
            // Any exception from the transition setup is only printed, and start-up continues with
            // the default transitions.
            e.printStackTrace();
        }

        objectList = new ArrayList<>();

        // The camera request fires at start-up, and storage once camera is granted or answered.
        // The granted flags are set only by these checks or by permission results, and are never
        // reset to false.
        checkCameraPermission();
        if (cameraPermissionGranted) {
            checkStoragePermission();
        }
        initViews();
        syncMap();
        addAttachment();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets map options, outlines the pond's first coordinate ring, and centres the camera on the
     * ring's first point at zoom 15.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        PolygonOptions polygonOptions = new PolygonOptions();
        if (geoDetails != null &&
                geoDetails.getCoordinates() != null &&
                geoDetails.getCoordinates().size() > 0 && geoDetails.getCoordinates().get(0).size() > 0) {

            // Each point is stored as [longitude, latitude]
            for (int i = 0; i < geoDetails.getCoordinates().get(0).size(); i++) {

                // Index 1 is latitude and index 0 is longitude, so a point stored as [77.5, 12.9]
                // becomes LatLng(12.9, 77.5).
                polygonOptions.add(new LatLng(geoDetails.getCoordinates().get(0).get(i).get(1),
                        geoDetails.getCoordinates().get(0).get(i).get(0)));
            }
            // Close the ring with the first point
            polygonOptions.add(new LatLng(geoDetails.getCoordinates().get(0).get(0).get(1),
                    geoDetails.getCoordinates().get(0).get(0).get(0)));
            // The camera moves only when at least one point was read; otherwise the map keeps its
            // default view.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                    geoDetails.getCoordinates().get(0).get(0).get(1),
                    geoDetails.getCoordinates().get(0).get(0).get(0)), 15));
        }
        Polygon polygon;
        // The stroke colour is bad for "bad", moderate for "medium", and good for anything else,
        // including "good"; comparisons ignore case. The polygon is added even when no points were
        // read.
        if (geoDetails != null && geoDetails.getPondHealthLevel() != null && !geoDetails.getPondHealthLevel().equalsIgnoreCase("good")) {
            if (geoDetails.getPondHealthLevel().equalsIgnoreCase("bad")) {
                polygon = googleMap.addPolygon(polygonOptions);
                polygon.setStrokeColor(getResources().getColor(ColorIds.healthBad));
            } else if (geoDetails.getPondHealthLevel().equalsIgnoreCase("medium")) {
                polygon = googleMap.addPolygon(polygonOptions);
                polygon.setStrokeColor(getResources().getColor(ColorIds.healthModerate));
            } else {
                polygon = googleMap.addPolygon(polygonOptions);
                polygon.setStrokeColor(getResources().getColor(ColorIds.healthGood));
            }
        } else {
            polygon = googleMap.addPolygon(polygonOptions);
            polygon.setStrokeColor(getResources().getColor(ColorIds.healthGood));
        }

    }

    /**
     * Returns true for every item, so all menu selections are consumed here, though only home has
     * an action.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Takes an index from the media grid and removes that index from both lists, assuming they
     * share indices. An index outside either list throws, and the exception is caught and printed.
     */
    public void removeMedia(int index) {
        try {
            if (mediaItems != null && mediaItems.size() > 0) {
                mediaItems.remove(index);
                mediaPaths.remove(index);
                mediaAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void retry() {
        uploadAttachments();
    }
}
