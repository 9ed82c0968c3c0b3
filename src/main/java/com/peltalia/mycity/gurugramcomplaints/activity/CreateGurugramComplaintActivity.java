/*
 * Drives the grievance form end to end. On create it wires the views and fetches areas and
 * categories in parallel; a category choice triggers a sub-category fetch; picked attachments
 * collect in mediaDataList; and submit chains uploadMedia and create. uploadedUrls is the shared
 * progress marker between those two steps, and its size is the index of the next file to upload.
 * Protected hooks let a subclass swap the layout, grievance type, media grid and description
 * source while keeping the same flow.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.adapter.IssueRecyclerMediaAdapter;
import com.peltalia.mycity.gurugramcomplaints.adapter.IssuesSpinnerAdapter;
import com.peltalia.mycity.gurugramcomplaints.sao.MediaData;
import com.peltalia.mycity.gurugramcomplaints.service.GurugramComplaintsService;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetAreaResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.upload.FileUploadCallback;
import callbacks.ServiceCallback;
import dialogs.AttachmentPicker;
import response.UploadResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raises a complaint: area, category and sub-category (row 0 of each list is its prompt), a
 * description, the location and media from the attachment picker. Submit uploads each medium, then
 * creates the complaint with their URLs and closes with RESULT_OK.
 */
public class CreateGurugramComplaintActivity extends BaseGurugramComplaintsActivity {
    /**
     * Shared with the media grid adapter, which reads the same list; every change is followed by
     * notifyDataSetChanged.
     */
    protected final List<MediaData> mediaDataList = new ArrayList<>();
    /**
     * Filled in upload order, so entry i is the URL of mediaDataList entry i.
     */
    private final List<String> uploadedUrls = new ArrayList<>();
    private final GurugramComplaintsService service = GurugramComplaintsService.create();
    private RecyclerView.Adapter<?> mediaAdapter;
    private Spinner areaSpinner, categorySpinner, subCategorySpinner;
    private EditText etAddress;
    /**
     * Kept so a newer category choice can cancel the request still running for the previous one.
     */
    private Call<List<GetSubCategoryResponse>> subCategoryCall;

    protected int getLayout() {
        return R.layout.activity_create_gurugram_complaint;
    }

    /** The kind of grievance this form raises; it also picks the categories. */
    protected String getType() {
        // The same value is sent as the complaint's type in create.
        return "complaint";
    }

    protected RecyclerView.Adapter<?> createMediaAdapter() {
        return new IssueRecyclerMediaAdapter(this, mediaDataList);
    }

    protected String getDescription() {
        // Trimmed but never checked, so an empty description can be submitted.
        return ((EditText) findViewById(R.id.etDescription)).getText().toString().trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(getLayout());
        setToolBar(true, BuildConfig.SHOW_GROUP, BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, true, "fromcreatecomplaint");
        if (getIntent().hasExtra("title")) {
            ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title").toUpperCase());
        }
        areaSpinner = findViewById(R.id.spArea);
        categorySpinner = findViewById(R.id.spCategory);
        subCategorySpinner = findViewById(R.id.spSubCategory);
        etAddress = findViewById(R.id.etAddress);
        RecyclerView mediaList = findViewById(R.id.rvMedia);
        mediaList.setLayoutManager(new GridLayoutManager(this, 4));
        mediaAdapter = createMediaAdapter();
        mediaList.setAdapter(mediaAdapter);
        // The picker's chosen file comes back through onActivityResult.
        findViewById(R.id.btAttach).setOnClickListener(v -> getPeltaliaAattachmentView(this, GurugramComplaintsService.TENANT)
                .showAttachmentOptions(v, this, this, true, true, true, true, false, 30));
        findViewById(R.id.btSubmit).setOnClickListener(v -> submit());
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt row, whose id is null, so choosing it clears the
                // sub-categories instead of fetching. The spinner also reports its first row when
                // an adapter is set.
                loadSubCategories(position > 0 ? ((GetCategoryResponse) parent.getItemAtPosition(position)).getId() : null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The two requests run concurrently, and either may answer first. Until then submit sees
        // no adapter and refuses.
        loadAreasAndCategories();
    }

    private void loadAreasAndCategories() {
        service.getAreas(GurugramComplaintsService.TENANT).enqueue(new ListCallback<GetAreaResponse>() {
            @Override
            void onList(List<GetAreaResponse> list) {
                // The prompt goes in at index 0, so real areas start at position 1, which is what
                // submit checks.
                list.add(0, new GetAreaResponse(getString(R.string.select_area)));
                areaSpinner.setAdapter(IssuesSpinnerAdapter.getIssueAreaAdapter(CreateGurugramComplaintActivity.this, list));
            }
        });
        service.getCategories(GurugramComplaintsService.TENANT, getType()).enqueue(new ListCallback<GetCategoryResponse>() {
            @Override
            void onList(List<GetCategoryResponse> list) {
                list.add(0, new GetCategoryResponse(null, getString(R.string.select_category)));
                categorySpinner.setAdapter(IssuesSpinnerAdapter.getIssueCategoryAdapter(CreateGurugramComplaintActivity.this, list));
            }
        });
    }

    /** The category's sub-categories; none (only the prompt) while no category is chosen. */
    private void loadSubCategories(String categoryId) {
        // A cancelled call ends in ListCallback.onFailure, which ignores it, so a late answer for
        // an older category cannot replace the current list.
        if (subCategoryCall != null) {
            subCategoryCall.cancel();
            subCategoryCall = null;
        }
        List<GetSubCategoryResponse> prompt = new ArrayList<>();
        prompt.add(new GetSubCategoryResponse(getString(R.string.select_sub_category)));
        // The prompt-only list goes in at once, so the old category's sub-categories vanish and
        // the selection falls back to 0 while loading.
        subCategorySpinner.setAdapter(IssuesSpinnerAdapter.getIssueSubCategoryAdapter(this, prompt));
        if (categoryId == null) {
            return;
        }
        subCategoryCall = service.getSubCategories(GurugramComplaintsService.TENANT, categoryId);
        subCategoryCall.enqueue(new ListCallback<GetSubCategoryResponse>() {
            @Override
            void onList(List<GetSubCategoryResponse> list) {
                // The same prompt object is reused as row 0 of the fetched list.
                list.add(0, prompt.get(0));
                subCategorySpinner.setAdapter(IssuesSpinnerAdapter.getIssueSubCategoryAdapter(CreateGurugramComplaintActivity.this, list));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each callback below turns one picked item into a MediaData row through addMedia.
        getPeltaliaAattachmentView(this, GurugramComplaintsService.TENANT).handleActivityResult(requestCode, resultCode, data, this,
                new AttachmentPicker.AttachmentPickerListener() {
                    @Override
                    public void onAudio(Intent data) {
                        // Audio has no thumbnail, only the recorded file's path.
                        addMedia("AUDIO_TYPE", null, data.getStringExtra("audio_record_path"));
                    }

                    @Override
                    public void onCamera(File file) {
                        // Camera files take the gallery path, so a recorded video is still typed
                        // by its MIME type.
                        onGallery(file);
                    }

                    @Override
                    public void onGallery(File file) {
                        String mime = FileUploadCallback.getMimeType(file.getPath());
                        // A MIME type starting with video marks a video; any other type, or none
                        // found, marks an image.
                        addMedia(mime != null && mime.startsWith("video") ? "VEDIO_TYPE" : "IMAGE_TYPE",
                                AttachmentPicker.getImageThumbnail(Uri.fromFile(file), CreateGurugramComplaintActivity.this), file.getPath());
                    }

                    @Override
                    public void onVideo(File file, Bitmap thumbnail) {
                        addMedia("VEDIO_TYPE", thumbnail, file.getPath());
                    }
                });
    }

    private void addMedia(String type, Bitmap thumbnail, String path) {
        mediaDataList.add(new MediaData(type, thumbnail, path));
        mediaAdapter.notifyDataSetChanged();
    }

    /** Called by the media grid once the removal is confirmed. */
    public void removeMedia(int position) {
        // position indexes mediaDataList and must be within it.
        mediaDataList.remove(position);
        mediaAdapter.notifyDataSetChanged();
    }

    private void submit() {
        // Each spinner must be past its prompt row; selected also returns 0 before a list has
        // arrived.
        if (selected(areaSpinner) == 0 || selected(categorySpinner) == 0 || selected(subCategorySpinner) == 0) {
            Utilities.showToast(this, getString(R.string.select_area_category_sub_category));
            return;
        }
        // The dialog stays up until an upload fails or the create request answers.
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        // Clearing restarts the chain from the first file, so a retry after a failed upload sends
        // every file again.
        uploadedUrls.clear();
        uploadMedia();
    }

    private static int selected(Spinner spinner) {
        // A Spinner with no adapter reports INVALID_POSITION (-1), which would slip past the zero
        // check, so it counts as no choice.
        return spinner.getAdapter() == null ? 0 : spinner.getSelectedItemPosition();
    }

    /** Uploads the media one after another, then creates the grievance. */
    private void uploadMedia() {
        // With three files, sizes 0, 1 and 2 upload files 0, 1 and 2 in turn, and size 3 moves on
        // to create. With no files, create runs at once.
        if (uploadedUrls.size() == mediaDataList.size()) {
            create();
            return;
        }
        // The next file is the one at index uploadedUrls.size(), and the request carries the
        // user's token as a bearer credential.
        new FileUploadCallback(this).upload(mediaDataList.get(uploadedUrls.size()).getFilePath(), "https://dashboard.city.example/",
                "image", "afs", "1.0.0", "Bearer " + getAppPreferences().getToken(this), new ServiceCallback() {
                    @Override
                    public void onSuccess(UploadResponse response) {
                        // Only the first returned file's URL is kept, one per upload, and the next
                        // upload starts from this callback.
                        uploadedUrls.add(response.getFiles().get(0).getUrl());
                        uploadMedia();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // A failed upload ends the chain; the form stays open with its inputs for
                        // another submit.
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(CreateGurugramComplaintActivity.this, errorMessage);
                    }
                });
    }

    private void create() {
        GetComplaintsRaisedByUserResponse complaint = new GetComplaintsRaisedByUserResponse();
        complaint.setType(getType());
        // The casts hold because submit allowed only non-prompt rows, each an item of a fetched
        // list.
        complaint.setArea(((GetAreaResponse) areaSpinner.getSelectedItem()).getAreaName());
        complaint.setGrivCate(((GetCategoryResponse) categorySpinner.getSelectedItem()).getCategoryName());
        complaint.setGrivSubCate(((GetSubCategoryResponse) subCategorySpinner.getSelectedItem()).getSubCategoryName());
        complaint.setDescription(getDescription());
        complaint.setLocation(etAddress.getText().toString().trim());
        // Two uploads give url1,url2; no media gives an empty string.
        complaint.setImage(TextUtils.join(",", uploadedUrls));
        service.createComplaint("Bearer " + getAppPreferences().getToken(this), GurugramComplaintsService.TENANT, complaint)
                .enqueue(new Callback<GetComplaintsRaisedByUserResponse>() {
                    @Override
                    public void onResponse(Call<GetComplaintsRaisedByUserResponse> call, Response<GetComplaintsRaisedByUserResponse> response) {
                        ProgressDialogUtils.dismissDialog();
                        // Success needs both a 2xx status and a parsed body, whose ticket number
                        // the toast shows.
                        if (response.isSuccessful() && response.body() != null) {
                            Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.grievance_submitted, response.body().getTicketNo()));
                            // RESULT_OK lets the screen that started this one know a grievance was
                            // created.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A failed status or an empty body keeps the form open for another
                            // try.
                            Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.grievance_not_submitted));
                        }
                    }

                    @Override
                    public void onFailure(Call<GetComplaintsRaisedByUserResponse> call, Throwable t) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.grievance_not_submitted));
                    }
                });
    }

    /** A list answer; a failed or empty one leaves the list as it is. */
    private abstract static class ListCallback<T> implements Callback<List<T>> {
        /**
         * Called only with the non-null body of a 2xx answer, so implementations may insert into
         * it without null checks.
         */
        abstract void onList(List<T> list);

        @Override
        public void onResponse(Call<List<T>> call, Response<List<T>> response) {
            if (response.isSuccessful() && response.body() != null) {
                onList(response.body());
            }
        }

        @Override
        public void onFailure(Call<List<T>> call, Throwable t) {
        }
    }
}
