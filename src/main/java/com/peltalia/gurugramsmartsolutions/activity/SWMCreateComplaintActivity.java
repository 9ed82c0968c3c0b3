/*
 * Lets the user file a complaint: choose a category fetched from the server, describe the problem
 * by typing or speech, set a location by panning a map, optionally attach one image, and send it
 * all as a multipart request. onCreate asks for camera and storage permissions, starts loading the
 * map, binds views and listeners, and fetches categories in the background. Each map camera move
 * updates currentLatLng and, after a 500 ms pause, refreshes the address labels. The category
 * comes back from a separate screen through onActivityResult. Attachments come back from the
 * attachment picker the same way. Submitting validates category and text, then posts
 * currentLatLng, selectedCategory and the first image path.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMCategory;
import com.peltalia.mycity.commonresources.repository.SWMRepository;
import com.peltalia.mycity.utils.BitmapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import adapters.MediaAdapter;

import dialogs.AttachmentPicker.AttachmentPickerListener;

import app.ui.dialog.ListItem;

import app.model.event.Attachment;
import app.model.event.Media;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives map readiness and camera moves through the two map interfaces, and retry() from
 * Utilities.RetryListener simply re-runs the whole submission.
 */
public class SWMCreateComplaintActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, Utilities.RetryListener {
    private static final String LOG_TAG = SWMCreateComplaintActivity.class.getSimpleName();
    private TextView submitText;
    private TextView addressText;
    private TextView categoryText;
    private TextView headerText;
    private TextView infoText;
    private ImageView speechButton;
    private ImageView locateButton;
    /**
     * Set in initViews from the "title" extra, or from a default string when the extra is absent;
     * used in labels, hints and validation messages.
     */
    public String issueTitle = null;
    private PeltaliaTextView addressDetailText;
    private PeltaliaTextView titleText;
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    private LatLng currentLatLng;
    private LinearLayout attachmentButton;
    private LinearLayout attachmentContainer;
    private SWMCategory selectedCategory;
    private EditText complaintEdit;
    private EditText secondaryEdit;
    private RecyclerView mediaRecycler;
    private MediaAdapter mediaAdapter;
    /**
     * Backs the media grid and gets a row for every image, video or audio attachment, while
     * mediaPaths gets a path only for images added through setMediaData; submitComplaint uploads
     * just the first path.
     */
    private List<ListItem> mediaItems = new ArrayList<>();
    List<Media> attachmentEntries = new ArrayList<>();
    List<Attachment> selectionEntries = new ArrayList<>();
    List<String> mediaPaths = new ArrayList<>();
    /**
     * Both flags are only ever set to true here, by the check methods or by permission results,
     * and never reset within this class.
     */
    public boolean cameraGranted = false;
    public boolean storageGranted = false;
    /**
     * Filled asynchronously by loadCategories and handed to the category screen, so it is empty if
     * the user opens that screen before the response arrives.
     */
    private List<SWMCategory>categories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_swm_create_complaint);
        // Any exception while tuning the shared-element transitions is printed and ignored, so the
        // screen still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getSharedElementEnterTransition().setDuration(500);
                getWindow().getSharedElementReturnTransition().setDuration(500).setInterpolator(new DecelerateInterpolator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The notification icon is shown only for a logged-in user.
        setToolBar(
                true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                BuildConfig.SHOW_OVER_FLOW_BUTTON,null
        );
        categories = new ArrayList<>();
        // Storage is checked here only when camera access already exists; otherwise the storage
        // request is chained from the camera permission result (request code 3).
        checkCameraPermission();
        if (cameraGranted) {
            checkStoragePermission();
        }
        // initViews must run before addAttachment and initUI, because both use view fields that
        // are only assigned in initViews.
        syncMap();
        initViews();
        addAttachment();
        initUI();
        loadCategories();
    }

    /**
     * Builds a JSON object with the text, category id, coordinates, the mobile number with every
     * "+91" removed (a "+91" plus ten digits becomes the ten digits) and an empty ImgUrl. It sends
     * that JSON as one part, plus an optional image part.
     */
    private void submitComplaint() {
        if(Utilities.isOnline(this)) {
            // currentLatLng stays null until onMapReady sets it, so submitting before the map
            // loads only shows a message.
            if (currentLatLng == null) {
                Utilities.showToast(this, getString(StringIds.map_not_ready));
                return;
            }
            ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.progress_primary),
                    getResources().getColor(ColorIds.progress_secondary));
            // The user id is the stored mobile number with the country code stripped.
            String number = getAppPreferences().getUDMobileNumber(getApplicationContext());
            number = number.replace("+91", "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Complaint", complaintEdit.getText().toString());
                jsonObject.put("CategoryId", selectedCategory.getCategoryId());
                jsonObject.put("Lat", currentLatLng.latitude);
                jsonObject.put("Lng", currentLatLng.longitude);
                jsonObject.put("UserId", number);
                jsonObject.put("ImgUrl", "");
                // The whole JSON text travels as a single request body labelled
                // multipart/form-data.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), jsonObject.toString());
                MultipartBody.Part file = null;
                // Only the first stored image path is uploaded, as a part named "image" under the
                // file's own name. With no image the part stays null.
                if(!mediaPaths.isEmpty()){
                    File imageFile = new File(mediaPaths.get(0));
                    RequestBody  reqFile = RequestBody.create(MediaType.parse("image/*"), imageFile);
                    file= MultipartBody.Part.createFormData("image", imageFile.getName(), reqFile);
                }
                Map<String,RequestBody> map = new HashMap<>();
                map.put("input",requestFile);
                // Retrofit delivers these callbacks on the main thread, so they can close the
                // dialog, show toasts and finish the activity directly.
                SWMRepository.getSWMClient(this).createComplaint(requestFile,
                        file).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ProgressDialogUtils.dismissDialog();
                        if(response.isSuccessful()){
                            // Result code 1000 tells the caller a complaint was created. On an
                            // unsuccessful response or a failure, the dialog closes and the screen
                            // stays open; an unsuccessful response also shows a failure message.
                            setResult(1000);
                            finish();
                        }else{
                            Utilities.showToast(getApplicationContext(), getString(StringIds.request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ProgressDialogUtils.dismissDialog();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            Utilities.showToast(this,getString(StringIds.no_internet));
        }
    }
    /**
     * Called only from onCreate, so the category list is filled once. Nothing is added unless the
     * response succeeds with a non-empty body.
     */
    private void loadCategories() {
        if (Utilities.isOnline(this)) {
            SWMRepository.getSWMClient(this).getSWMCategories().enqueue(new Callback<List<SWMCategory>>() {
                @Override
                public void onResponse(Call<List<SWMCategory>> call, Response<List<SWMCategory>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if(!response.body().isEmpty()){
                                // Reverses the response list in place before appending, so a
                                // server order of A, B, C is shown as C, B, A.
                                Collections.reverse(response.body());
                                categories.addAll(response.body());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<SWMCategory>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                    Utilities.showToast(getApplicationContext(),
                            getString(StringIds.request_failed));
                }
            });
        }else{
            Utilities.showToast(this,getString(StringIds.no_internet));
        }
    }

    /**
     * Called at the end of initViews, after every view field it uses has been assigned.
     */
    private void initListeners() {

        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline the tap does nothing and shows no message.
                if (Utilities.isOnline(SWMCreateComplaintActivity.this)) {
                    // Request code 200 pairs with the category case in onActivityResult, which
                    // expects result code 300 and the chosen category under "item".
                    Intent i = new Intent(SWMCreateComplaintActivity.this, SWMSelectCategoryActivity.class);
                    i.putExtra("issueName", "Complaint Type");
                    i.putExtra("itemsList", (Serializable) categories);
                    startActivityForResult(i, 200);
                }
            }
        });
        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a named category, then non-blank text, then more than nine
                // trimmed characters; only when all three pass does submission start. For example,
                // "bin full" (8 characters) passes the blank check but fails the length check.
                if (selectedCategory == null || selectedCategory.getCategoryName() == null) {
                    Utilities.showToast(SWMCreateComplaintActivity.this, issueTitle != null ?
                            getString(StringIds.select_category_prefix) + " " + issueTitle + " " + getString(StringIds.select_category_suffix) :
                            getString(StringIds.select_category));
                } else if (complaintEdit.getText().toString() == null ||
                        complaintEdit.getText().toString().trim() == null ||
                        complaintEdit.getText().toString().trim().length() <= 0) {
                    // The error is shown on the field itself and focus moves there, so the user
                    // sees which input to fix.
                    complaintEdit.setError(getString(StringIds.empty_complaint_prefix) + " " + issueTitle +
                            " " + getString(StringIds.empty_complaint_suffix));
                    complaintEdit.requestFocus();
                } else if (complaintEdit.getText().toString() == null ||
                        complaintEdit.getText().toString().trim() == null ||
                        complaintEdit.getText().toString().trim().length() <= 9) {
                    // The description must be longer than nine characters
                    complaintEdit.setError(getString(StringIds.complaint_too_short) + " " + issueTitle);
                    complaintEdit.requestFocus();
                } else {
                    submitComplaint();
                }
            }
        });
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentLocation is only called once the map exists.
                if (googleMap == null) {
                    Utilities.showToast(SWMCreateComplaintActivity.this, getString(StringIds.map_not_ready));
                    return;
                }
                // Re-centres at zoom 12; when the camera settles, onCameraChange updates
                // currentLatLng and the address labels.
                CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(getCurrentLocation(SWMCreateComplaintActivity.this), 12);
                googleMap.animateCamera(camera);
            }
        });
    }

    /**
     * The picker opens only if both permission flags are already true at the time of the tap. A
     * grant that arrives later sets its flag but does not open the picker, so the user has to tap
     * again.
     */
    private void addAttachment() {
        attachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCameraPermission();
                if (cameraGranted)
                    checkStoragePermission();
                if (storageGranted && cameraGranted)
                    showAttachmentView(view);
                else if (cameraGranted && !storageGranted)
                    checkStoragePermission();
                else if (!cameraGranted)
                    checkCameraPermission();
            }
        });
    }

    /**
     * Adds no map marker; it fills the two address labels by looking up the address for
     * currentLatLng.
     */
    private void addMarker() {
        if (googleMap != null) {
            // A latitude of exactly 0 is treated as no position yet, and the labels are left
            // unchanged.
            if (currentLatLng != null && currentLatLng.latitude != 0) {
                addressText.setText(Utilities.getCompleteAddressString(this, currentLatLng.latitude, currentLatLng.longitude));
                addressDetailText.setText(Utilities.getAddressString(this, currentLatLng.latitude, currentLatLng.longitude));
            }
        } else {
            Utilities.showToast(this, getString(StringIds.map_not_ready));
        }
    }

    /**
     * Returns false and shows the limit message once any attachment exists, so the picker can only
     * be opened while the list is empty.
     */
    private boolean handleMoreAttachments() {
        if (mediaItems != null && mediaItems.size() > 0) {
            Utilities.showToast(this, getString(StringIds.attachment_limit));
            return false;
        }
        return true;
    }


    /**
     * Moves the cursor to the end of the secondary field and then hides it. Makes the complaint
     * field scroll internally and shows attachments in a four-column grid.
     */
    private void initUI() {
        secondaryEdit.setSelection(secondaryEdit.getText().length());
        complaintEdit.setScroller(new Scroller(getApplicationContext()));
        complaintEdit.setVerticalScrollBarEnabled(true);
        // Later changes to mediaItems are followed by notifyDataSetChanged so the grid redraws.
        mediaAdapter = new MediaAdapter(this, mediaItems);
        mediaRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        mediaRecycler.setAdapter(mediaAdapter);
        secondaryEdit.setVisibility(View.GONE) ;
    }

    /**
     * Resolves issueTitle first, because every label below is built from it.
     */
    private void initViews() {
        issueTitle = getIntent().hasExtra("title") && getIntent().getStringExtra("title") !=
                null ? getIntent().getStringExtra("title") : getString(StringIds.default_title);
        locateButton = findViewById(ViewIds.locate_button);
        categoryText = findViewById(ViewIds.category_text);
        speechButton = findViewById(ViewIds.speech_button);
        complaintEdit = findViewById(ViewIds.complaint_input);
        secondaryEdit = findViewById(ViewIds.secondary_input);
        addressText = findViewById(ViewIds.address_text);
        attachmentButton = findViewById(ViewIds.attachment_button);
        attachmentContainer = findViewById(ViewIds.attachment_container);
        mediaRecycler = findViewById(ViewIds.media_list);
        submitText = findViewById(ViewIds.submit_text);
        addressDetailText = findViewById(ViewIds.address_detail_text);
        titleText = findViewById(ViewIds.title_text);
        headerText = findViewById(ViewIds.header_text);
        infoText = findViewById(ViewIds.info_text);

        if (issueTitle != null) {
            titleText.setText(issueTitle.toUpperCase());
            headerText.setText(issueTitle + " " + getString(StringIds.type_label));
            categoryText.setText(getString(StringIds.select_label) + " " + issueTitle + " " + getString(StringIds.type_label));
            infoText.setText(issueTitle + " " + getString(StringIds.details_label));
            // The hint uses the lowercase title followed by an ellipsis.
            complaintEdit.setHint(getString(StringIds.hint_prefix) + " " + issueTitle.toLowerCase() + "...");
        }
        // Listeners are attached last, after every view they touch has been found.
        initListeners();
    }

    /**
     * Posted through handler after camera moves so the address lookup runs only once the camera
     * has rested.
     */
    private Runnable markerRunnable = new Runnable() {
        @Override
        public void run() {
            addMarker();
        }
    };
    /**
     * Created as a field while the activity is being constructed on the main thread, so posted
     * runnables run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Clean up any current markers
        googleMap.clear();

        // The camera target becomes the complaint location, so panning the map is how the user
        // picks the place.
        currentLatLng = cameraPosition.target;

        // Removing the pending runnable before posting it again debounces the lookup. Moves at 0,
        // 200 and 400 ms trigger a single address lookup at about 900 ms.
        handler.removeCallbacks(markerRunnable);
        handler.postDelayed(markerRunnable, 500);
    }

    /**
     * Removes the same index from mediaItems and mediaPaths and redraws. Any exception, such as an
     * index out of range, is printed and swallowed.
     */
    public void removeMedia(int position) {
        try {
            if (mediaItems != null && mediaItems.size() > 0) {
                mediaItems.remove(position);
                mediaPaths.remove(position);
                mediaAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMediaData(File file) {
        try {
            // Decodes a sampled, correctly rotated bitmap for the thumbnail. If this throws, the
            // error is logged and neither list changes.
            Bitmap extractedBitmap = BitmapUtils.handleSamplingAndRotationBitmap(SWMCreateComplaintActivity.this, Uri.fromFile(file));
            ListItem mediaItem = new ListItem();
            mediaItem.setChecked(true);
            mediaItem.setCode("image");
            mediaItem.setIcon(extractedBitmap);
            // The absolute path is kept both on the item and in mediaPaths, and mediaPaths is what
            // submitComplaint uploads.
            mediaItem.setNote(file.getAbsolutePath());
            mediaItems.add(mediaItem);
            mediaPaths.add(file.getAbsolutePath());
            mediaAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error(LOG_TAG, e.getMessage());
        }
    }

    private void showAttachmentView(View view) {
        // Hides the soft keyboard before the attachment options appear in attachmentContainer.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (handleMoreAttachments()) {
            getPeltaliaAattachmentView(this, "city.example").showAttachmentOptions(attachmentContainer, SWMCreateComplaintActivity.this, SWMCreateComplaintActivity.this, true, true, false, false, false, 10);
        }
    }

    private void syncMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(ViewIds.map_fragment);
        // onMapReady runs later, once the map is loaded; until then googleMap and currentLatLng
        // stay null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // The camera listener is registered before the first camera move, so the initial animation
        // also sets currentLatLng and fills the address labels.
        googleMap.setOnCameraChangeListener(this);
        currentLatLng = getCurrentLocation(SWMCreateComplaintActivity.this);
        CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(currentLatLng, 12);
        googleMap.animateCamera(camera);
    }

    /**
     * Request code 3 pairs with the camera case in onRequestPermissionsResult. When a request is
     * made, the flag stays false until that result arrives.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3);
        } else {
            cameraGranted = true;
        }
    }

    /**
     * Both write and read storage must be granted for the flag to be set; otherwise both are
     * requested together under code 4.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            storageGranted = true;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            switch (requestCode) {
                case 3: {
                    // An empty grantResults array (an interrupted request) leaves everything
                    // unchanged.
                    if (grantResults.length > 0) {
                        // The storage check runs whatever the camera outcome, which is how the
                        // storage request follows the camera request.
                        checkStoragePermission();
                        if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                            cameraGranted = true;
                        } else {
                            // The denial message appears only when the system will no longer show
                            // a rationale, for example after the user chose not to be asked again.
                            if (!shouldShowRequestPermissionRationale(permissions[0]))
                                Utilities.showToast(this, getString(StringIds.camera_permission_denied));
                        }
                    }
                    break;
                }
                case 4: {
                    if (grantResults.length > 0) {
                        // grantResults[0] is the result for WRITE_EXTERNAL_STORAGE, the first
                        // permission in the code-4 request.
                        if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                            storageGranted = true;
                        } else {
                            if (!shouldShowRequestPermissionRationale(permissions[0]))
                                Utilities.showToast(this, getString(StringIds.storage_permission_denied));
                        }
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 100: speech input, 200: category selection, anything else goes to the attachment picker
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SPEECH_REQUEST_CODE: {
                // Only the top recognition result is used; it replaces the whole complaint text,
                // and the cursor moves to its end.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        complaintEdit.setText(result.get(0));
                        if(complaintEdit.getText().toString()!= null && complaintEdit.getText().toString().length()>0) {
                            complaintEdit.setSelection(complaintEdit.getText().toString().length());
                        }
                    }
                }
                break;
            }
            case 200: {
                // Result code 300 means a category was picked. It is read from the "item" extra
                // and its name replaces the prompt text.
                if (resultCode == 300) {
                    selectedCategory = (SWMCategory) data.getSerializableExtra("item");
                    categoryText.setText(selectedCategory.getCategoryName());
                }
                break;
            }
            default: {
                // Hands every other request code to the attachment view, which calls back by media
                // type; camera and gallery images go through setMediaData.
                getPeltaliaAattachmentView(this, "city.example").handleActivityResult(requestCode, resultCode, data, this, new AttachmentPickerListener() {
                    @Override
                    public void onCamera(File file) {
                        setMediaData(file);
                    }

                    @Override
                    public void onGallery(File file) {
                        setMediaData(file);
                    }

                    @Override
                    public void onVideo(File file, Bitmap extractedBitmapFromVideo) {
                        // Video and audio rows go into mediaItems only, not mediaPaths, so
                        // submitComplaint never uploads them.
                        Uri fileUri = Uri.fromFile(file);
                         ListItem mediaItem = new ListItem();
                        mediaItem.setChecked(true);
                        mediaItem.setCode("video");
                        mediaItem.setLink(fileUri);
                        mediaItems.add(mediaItem);
                        mediaAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAudio(Intent data) {
                        ListItem mediaItem = new ListItem();
                        mediaItem.setChecked(true);
                        mediaItem.setCode("audio");
                        // The audio row keeps the recording path from the "audio_record_path"
                        // extra as its title.
                        mediaItem.setTitle(data.getStringExtra("audio_record_path"));
                        mediaItems.add(mediaItem);
                        mediaAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation for the activity that was just closed.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button closes the screen without setting a result.
        if (id == android.R.id.home) {
            this.finish();
        }
        // Returns true for every item, so no menu selection falls through to the base class.
        return true;
    }

    @Override
    public void retry() {
        // Runs the whole submission again, including the online and location checks.
        submitComplaint();
    }
}
