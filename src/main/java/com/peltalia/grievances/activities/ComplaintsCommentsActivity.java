/*
 * Shows the comment thread of one task passed in through the launching intent, and lets the
 * citizen add text or file attachments to it. onCreate reads the task and binds the views, then
 * loadComments fetches the newest page. Scrolling to the top fetches older pages with a
 * search-after cursor, and each page reaches onSuccess, which puts it at the front of the comments
 * list. Sending text or uploading a picked file hides the input row behind a loader until
 * onCommentSent or onAttachmentSent appends the result, or a failure path gives the row back.
 * Camera and storage flags gate the attachment picker, and a receiver registered in onResume and
 * released in onDestroy clears and reloads the thread.
 */
package com.peltalia.grievances.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grievances.adapters.CommentsAdapter;

import callbacks.ServiceCallback;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import dialogs.AttachmentPicker;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.AttachmentListener;
import listeners.CommentSentListener;
import listeners.CommentsListener;

import comment.Comment;

import payloads.CommentAttachment;
import commentrequest.CommentRequest;
import comment.CommentUser;

import app.api.requests.ExecutionLogFetcher;
import app.api.requests.TaskAttachmentSender;
import app.api.requests.TaskMessageSender;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import response.UploadResponse;

import app.model.task.Task2;

import app.upload.FileUploadCallback;

/**
 * The activity hands itself to the fetch and send helpers as their listener, so network results
 * come back to the callback methods below on this same instance.
 */
public class ComplaintsCommentsActivity extends BaseActivity implements CommentsListener, CommentSentListener, AttachmentListener {

    private RelativeLayout rootLayout;
    private RecyclerView commentsList;

    private ImageView attachButton;
    private ImageView sendButton;
    private EditText messageInput;
    private TextView emptyMessageView;
    private TextView titleView;

    public String issueId;
    /**
     * The thread in display order. Index 0 is read as the oldest loaded comment and new sends go
     * at the end; while an older page loads, index 0 holds an empty placeholder Comment.
     */
    public ArrayList<Comment> comments;
    private CommentsAdapter commentsAdapter;
    /**
     * Task read from the intent. Its event id filters every fetch, and its event, task and
     * instance ids tag every outgoing request, so it must be set before any load or send.
     */
    private Task2 issue;

    private LinearLayout commentsContainer;
    private ShimmerFrameLayout shimmerLayout;
    private SlidingSquareLoaderView loaderView;

    /**
     * Set true only by the checks and the permission result handler; nothing in this class sets
     * them back to false, so once true they stay true while the activity lives.
     */
    public boolean cameraGranted = false;
    public boolean storageGranted = false;

    /**
     * True for a first-page load and false for an older page; onSuccess scrolls to the newest
     * comment only when it is true.
     */
    private boolean loadingLatest = true;
    /**
     * Total count taken from the first comment after each page arrives. isLastPage compares the
     * list size with it, and its starting value of 0 makes an empty list count as the last page.
     */
    private int totalCount = 0;

    /**
     * Starts a fresh first-page fetch. The shimmer replaces the list, the empty message and the
     * input row until onSuccess or onFailure hides it again. When offline, nothing changes and no
     * request is made.
     */
    private void loadComments() {
        if (Utilities.isOnline(this)) {
            loadingLatest = true;
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmerAnimation();
            commentsList.setVisibility(View.GONE);
            emptyMessageView.setVisibility(View.GONE);
            commentsContainer.setVisibility(View.GONE);
            // Asks for up to API_LIMIT comments of this event, newest lastUpdated first, with no
            // cursor.
            String query = "{\"order\":\"lastUpdated DESC\",\"where\":{\"eventId\":\"" + issue.getEventId() + "\"},\"limit\":" + APIConstants.API_LIMIT + "}";
            new ExecutionLogFetcher(this).fetchExecutionLog(this, query);
        }
    }

    /**
     * Fetches the page older than date, which is the first search-after value of the current
     * oldest comment. Leaving loadingLatest false keeps the reader's scroll position when the page
     * arrives.
     */
    private void loadMoreComments(String date) {
        if (Utilities.isOnline(this)) {
            loadingLatest = false;
            // Same filter, order and limit as the first page, plus a searchafter cursor, so the
            // server continues after the given value instead of starting over.
            String query = "{\"order\":\"lastUpdated DESC\",\"where\":{\"eventId\":\"" + issue.getEventId() + "\"},\"limit\":" + APIConstants.API_LIMIT + ",\"searchafter\":[\"" + date + "\"]}";
            new ExecutionLogFetcher(this).fetchExecutionLog(this, query);
        }
    }

    /**
     * Posts the typed text as a comment. The loader replaces the input row until onCommentSent or
     * onFailure restores it. The send button calls this only when the text has a non-whitespace
     * character.
     */
    private void sendComment() {
        if (Utilities.isOnline(this)) {

            loaderView.setVisibility(View.VISIBLE);
            loaderView.start();

            commentsContainer.setVisibility(View.GONE);

            hideSoftKeyboard();
            CommentRequest request = new CommentRequest();
            request.setMessage(messageInput.getText().toString());
            request.setEventId(issue.getEventId());
            request.setTaskId(issue.getTaskId());
            request.setSopInstanceId(issue.getSopInstanceId());
            // Author details come from the stored user profile, and the type is always CITIZEN
            // here.
            CommentUser user = new CommentUser();
            user.setName(getAppPreferences().getUDFirstName(getApplicationContext()) + "");
            user.setUserId(getAppPreferences().getUDuserID(getApplicationContext()) + "");
            user.setRole(getAppPreferences().getUDRole(getApplicationContext()) + "");
            user.setType("CITIZEN");

            request.setUser(user);
            request.setTenant("tenant.example");

            // The activity is passed as the listener that receives the sent comment.
            new TaskMessageSender(ComplaintsCommentsActivity.this).
                    sendMessage(issue.getTaskId(), request, ComplaintsCommentsActivity.this);
        }
    }

    /**
     * The first argument applies to the list and the second to the empty message; callers pass
     * opposite values so that exactly one of them shows.
     */
    private void setListVisibility(int scrollListVisibility, int emptyMessageVisibility) {
        commentsList.setVisibility(scrollListVisibility);
        emptyMessageView.setVisibility(emptyMessageVisibility);
    }

    /**
     * The camera check runs first, and storage is checked once camera is granted or answered. A
     * check that finds a permission missing only starts a request, and
     * the grant arrives later in onRequestPermissionsResult. So the picker opens only on a tap
     * made after both flags are already true.
     */
    private void addAttachement() {
        attachButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                messageInput.clearFocus();
                if (Utilities.isOnline(ComplaintsCommentsActivity.this)) {
                    checkCameraPermission();
                    if (cameraGranted) {
                        checkStoragePermission();
                    }
                    // Worked case: on a first tap with neither permission held, only the camera
                    // request starts. Its result handler then starts the storage request, and a
                    // later tap with both flags true opens the picker.
                    if (storageGranted && cameraGranted) {
                        showAttachmentView(attachButton);
                    } else {
                        if (cameraGranted && !storageGranted) {
                            checkStoragePermission();
                        } else if (!cameraGranted) {
                            checkCameraPermission();
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds the views and wires the keyboard, paging, send and text listeners, and creates the
     * adapter. comments must already hold a list when this runs.
     */
    private void initViews() {
        titleView = findViewById(ViewIds.title_text);
        rootLayout = findViewById(ViewIds.root_layout);
        commentsContainer = findViewById(ViewIds.comments_container);
        emptyMessageView = findViewById(ViewIds.empty_message);
        // The launching intent must carry extras with issueName, which fills both the title and
        // the empty-state text.
        titleView.setText("" + getIntent().getExtras().getString("issueName"));
        emptyMessageView.setText("No " + getIntent().getExtras().getString("issueName") + " available");
        attachButton = findViewById(ViewIds.attach_button);
        commentsList = findViewById(ViewIds.comments_list);
        sendButton = findViewById(ViewIds.send_button);
        messageInput = findViewById(ViewIds.message_input);
        shimmerLayout = findViewById(ViewIds.shimmer_layout);
        loaderView = findViewById(ViewIds.loader_view);
        loaderView.setDuration(200);
        loaderView.setDelay(15);
        loaderView.setColor(Color.parseColor("#80000000"));

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        commentsList.setLayoutManager(manager);
        // This listener runs on every layout pass of the window, so keyboardVisible is what limits
        // the scroll to once per keyboard opening.
        commentsList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                commentsList.getWindowVisibleDisplayFrame(r);
                int screenHeight = commentsList.getRootView().getHeight();
                double heightDifference = screenHeight - r.bottom;
                // Worked example: a root height of 2000 gives a threshold of 300. A visible bottom
                // of 1200 leaves a gap of 800, which is read as keyboard open; a bottom of 1950
                // leaves 50, which is read as closed.
                double threshold = screenHeight * 0.15;

                // A large gap below the visible frame means the soft keyboard is open
                if (heightDifference > threshold) {
                    if (!keyboardVisible) {
                        keyboardVisible = true;
                        scrollRecyclerViewToBottom(commentsList);
                    }
                } else {
                    keyboardVisible = false;
                }
            }
        });

        commentsAdapter = new CommentsAdapter(ComplaintsCommentsActivity.this, comments);
        commentsList.setAdapter(commentsAdapter);

        // Loads older comments whenever the first row is visible during a scroll, as long as
        // isLastPage is false.
        commentsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = manager.getChildCount();
                int totalItemCount = manager.getItemCount();
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (!isLastPage()) {
                    if (firstVisibleItemPosition == 0) {
                        // Index 0 is treated as the oldest loaded comment, and its first
                        // search-after value is the cursor for the next page.
                        Comment oldestComment = comments.get(0);
                        if (oldestComment != null && oldestComment.getSearchAfter() != null && oldestComment.getSearchAfter().size() > 0) {
                            if (Utilities.isOnline(ComplaintsCommentsActivity.this)) {
                                // The empty Comment at index 0, together with showHeader, acts as
                                // the loading row that onSuccess and onFailure remove. While it
                                // sits at index 0 the next scroll reads it, so a repeat load
                                // starts only if that empty Comment reports a non-empty
                                // search-after list.
                                commentsAdapter.showHeader = true;
                                comments.add(0, new Comment());
                                commentsAdapter.notifyDataSetChanged();
                                loadMoreComments(oldestComment.getSearchAfter().get(0));
                            }
                        }
                    }
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text with at least one non-whitespace character is sent. Otherwise the
                // field shows an error and nothing is posted.
                if (messageInput.getText().toString().trim() != null
                        && messageInput.getText().toString().trim().length() > 0) {
                    sendComment();
                } else {
                    messageInput.setError("Please enter a message to send");
                }
            }
        });

        messageInput.clearFocus();
        // The button starts disabled, and the watcher below is what enables it, so a blank field
        // cannot be sent by tapping.
        sendButton.setEnabled(false);
        sendButton.setClickable(false);
        messageInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // The button's state follows the trimmed text on each change: typing "hi" enables
                // it, and three spaces disable it again.
                if (s != null && s.toString().trim() != null
                        && s.toString().trim().length() > 0) {
                    sendButton.setClickable(true);
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setClickable(false);
                    sendButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Scrolls to the last row, the newest comment. An empty or missing adapter is left alone, so
     * no invalid position is requested.
     */
    private static void scrollRecyclerViewToBottom(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Hides the keyboard first so it does not cover the picker options shown over rootLayout.
     */
    private void showAttachmentView(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        getPeltaliaAattachmentView(ComplaintsCommentsActivity.this, "tenant.example").
                showAttachmentOptions(rootLayout, ComplaintsCommentsActivity.this, this, true, true, false,
                        true, false, 10);
    }

    /**
     * Shows the list and refreshes the adapter when there is at least one comment; otherwise shows
     * the empty message.
     */
    protected void updateEmptyState() {
        if (comments != null && comments.size() > 0) {
            setListVisibility(View.VISIBLE, View.GONE);
            commentsAdapter.notifyDataSetChanged();
        } else {
            setListVisibility(View.GONE, View.VISIBLE);
        }
    }

    /**
     * Uploads the file, then posts a comment whose single attachment carries the given type and
     * the uploaded file's URL. The loader covers the input row until onAttachmentSent or a failure
     * path restores it. When offline, nothing happens.
     */
    public void uploadAttachment(File file, String type) {
        if (Utilities.isOnline(this)) {

            loaderView.setVisibility(View.VISIBLE);
            loaderView.start();

            commentsContainer.setVisibility(View.GONE);

            hideSoftKeyboard();
            FileUploadCallback uploadCallback = new FileUploadCallback(this);
            // The upload is authorized with the stored token sent as a Bearer value.
            uploadCallback.upload(file.getPath(), "https://dashboard.tenant.example/", type, "afs",
                    "1.0.0",
                    "Bearer " + ComplaintsCommentsActivity.this.getAppPreferences().getToken(this),
                    new ServiceCallback() {
                        @Override
                        public void onSuccess(UploadResponse uploadResponse) {
                            // A response without a path ends the flow quietly: the input row comes
                            // back and no comment is posted.
                            if (uploadResponse == null || uploadResponse.getPath() == null) {
                                loaderView.stop();
                                loaderView.setVisibility(View.GONE);
                                commentsContainer.setVisibility(View.VISIBLE);
                                return;
                            }
                            if (uploadResponse != null) {
                                if (uploadResponse.getPath() != null) {
                                    // The attachment URL joins the configured server base with the
                                    // path the upload returned.
                                    String fileurl = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.tenant.example/afs/1.0.0") + uploadResponse.getPath();
                                    CommentRequest request = new CommentRequest();
                                    ArrayList<CommentAttachment> commentAttachments = new ArrayList<>();
                                    CommentAttachment attachment = new CommentAttachment();
                                    attachment.setType(type);
                                    attachment.setUrl(fileurl);
                                    commentAttachments.add(attachment);
                                    request.setAttachments(commentAttachments);
                                    request.setEventId(issue.getEventId());
                                    request.setTaskId(issue.getTaskId());
                                    request.setSopInstanceId(issue.getSopInstanceId());
                                    CommentUser user = new CommentUser();
                                    user.setName(ComplaintsCommentsActivity.this.getAppPreferences().getUDFirstName(ComplaintsCommentsActivity.this.getApplicationContext()) + "");
                                    user.setUserId(ComplaintsCommentsActivity.this.getAppPreferences().getUDuserID(ComplaintsCommentsActivity.this.getApplicationContext()) + "");
                                    user.setRole(ComplaintsCommentsActivity.this.getAppPreferences().getUDRole(ComplaintsCommentsActivity.this.getApplicationContext()) + "");
                                    user.setType("CITIZEN");
                                    request.setUser(user);
                                    request.setTenant("tenant.example");

                                    // This second request is what makes the file appear in the
                                    // thread; the activity receives the result as its listener.
                                    new TaskAttachmentSender(ComplaintsCommentsActivity.this).sendAttachment(issue.getTaskId(), request, ComplaintsCommentsActivity.this);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // An upload failure shows the error text and gives the input row back,
                            // so the user can pick again.
                            ProgressDialogUtils.dismissDialog();
                            Utilities.showToast(ComplaintsCommentsActivity.this, errorMessage);
                            loaderView.stop();
                            loaderView.setVisibility(View.GONE);
                            commentsContainer.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }


    @Override
    public void onSuccess(List<Comment> comments) {

        try {
            // The loading placeholder is removed before the batch goes in, so it never ends up
            // between old and new comments.
            if (commentsAdapter.showHeader) {
                commentsAdapter.showHeader = false;
                this.comments.remove(0);
                commentsAdapter.notifyItemRemoved(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            if (comments != null) {
                // Worked example: [placeholder, c1..c20] becomes [c1..c20] above, then a batch
                // b1..b20 goes in front to give 40 items. loadingLatest is false for that page, so
                // the view does not jump.
                this.comments.addAll(0, comments);

                updateEmptyState();
                // A first-page load jumps to the newest comment at the end of the list.
                if (loadingLatest)
                    commentsList.scrollToPosition(this.comments.size() - 1);
            }
            if (this.comments != null && this.comments.size() > 0) {
                // The count is read from the first comment in the list, which after a non-empty
                // batch is the batch's first item; isLastPage uses it to stop paging.
                totalCount = this.comments.get(0).getTotalCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmerAnimation();
            commentsContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(String errorMessage) {
        try {
            Utilities.showToast(ComplaintsCommentsActivity.this, errorMessage);
            loaderView.stop();
            loaderView.setVisibility(View.GONE);
            commentsContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmerAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (commentsAdapter.showHeader) {
                commentsAdapter.showHeader = false;
                this.comments.remove(0);
                commentsAdapter.notifyItemRemoved(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachmentSent(Comment comment) {
        ProgressDialogUtils.dismissDialog();
        loaderView.stop();
        loaderView.setVisibility(View.GONE);
        commentsContainer.setVisibility(View.VISIBLE);

        comments.add(comments.size(), comment);
        commentsAdapter.notifyDataSetChanged();
        scrollRecyclerViewToBottom(commentsList);
        if (comments.size() > 0) {
            emptyMessageView.setVisibility(View.GONE);
            commentsList.setVisibility(View.VISIBLE);
        } else {
            emptyMessageView.setVisibility(View.VISIBLE);
            commentsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentSent(Comment comment) {
        messageInput.getText().clear();

        loaderView.stop();
        try {
            commentsContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loaderView.setVisibility(View.GONE);
        commentsContainer.setVisibility(View.VISIBLE);

        comments.add(comments.size(), comment);
        commentsAdapter.notifyDataSetChanged();
        scrollRecyclerViewToBottom(commentsList);
    }

    /**
     * Keyboard state seen on the previous layout pass, so the list scrolls to the bottom only when
     * the keyboard changes from closed to open.
     */
    private boolean keyboardVisible;

    /**
     * Sets cameraGranted at once if the permission is already held. Otherwise it only starts
     * request 3, and the answer arrives in onRequestPermissionsResult.
     */
    public void checkCameraPermission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(ComplaintsCommentsActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        } else {
            cameraGranted = true;
        }
    }

    /**
     * Both storage permissions must be held for storageGranted to be set. If either is missing,
     * both are requested together under code 4.
     */
    public void checkStoragePermission() {
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(ComplaintsCommentsActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        } else {
            storageGranted = true;
        }
    }

    /**
     * Worked example: with totalCount 45, twenty loaded comments mean more pages remain, and at 45
     * or more paging stops. The loading placeholder counts toward the size while a page loads.
     */
    public boolean isLastPage() {
        return comments.size() >= totalCount;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            boolean showRationale;
            switch (requestCode) {
                case 3:
                    // Storage is checked as soon as the camera dialog is answered, whether granted
                    // or not, so the two prompts follow each other.
                    checkStoragePermission();
                    if (grantResults.length <= 0)
                        return;

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        cameraGranted = true;
                    } else {
                        // After a denial where the system would not show a rationale, a toast
                        // names the denied permission. Where it would show one, the handler
                        // returns without a message.
                        showRationale = shouldShowRequestPermissionRationale(
                                permission);
                        if (!showRationale) {
                            Utilities.showToast(this,
                                    getString(StringIds.camera_permission_denied));
                        } else {
                            return;
                        }
                    }

                    break;
                case 4:
                    if (grantResults.length <= 0)
                        return;

                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        storageGranted = true;
                    } else {
                        showRationale = shouldShowRequestPermissionRationale(
                                permission);
                        if (!showRationale) {
                            Utilities.showToast(this,
                                    getString(StringIds.storage_permission_denied));
                        } else {
                            return;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Any broadcast on this action that carries a non-null issue_id clears and reloads the
            // whole list when online. The id is not compared with issueId. The try absorbs registration
            // errors.
            registerReceiver(commentReceiver, new IntentFilter("gov.example.fixit.ComplaintsCommentsActivity"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decides whether onBackPressed reports RESULT_OK to the caller; onCreate starts it false.
     */
    boolean resultChanged = false;
    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three conditions must hold. An intent without issue_id, one with a null value,
            // or one that arrives while offline is ignored and the list is kept.
            if (intent.hasExtra("issue_id") && intent.getStringExtra("issue_id") != null
                    && Utilities.isOnline(ComplaintsCommentsActivity.this)) {
                // The list is cleared first so that loadComments rebuilds the thread from the
                // latest page instead of adding that page to the old one.
                comments.clear();
                commentsAdapter.notifyDataSetChanged();
                loadComments();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        getPeltaliaAattachmentView(ComplaintsCommentsActivity.this, "tenant.example").handleActivityResult(requestCode, resultCode, data, this, new AttachmentPicker.AttachmentPickerListener() {
            @Override
            public void onAudio(Intent intent) {

            }

            @Override
            public void onCamera(File file) {

                // Camera captures are always uploaded as images.
                uploadAttachment(file, "image");
            }

            @Override
            public void onGallery(File file) {
                // The type is chosen, ignoring case, by a substring anywhere in the path or by its
                // image MIME type, not by the suffix. Anything not matched is uploaded as video.
                String fileType = "image";
                String fileName = file.getAbsolutePath().toLowerCase(Locale.ROOT);
                String mimeType = URLConnection.guessContentTypeFromName(fileName);
                if ((mimeType != null && mimeType.startsWith("image/"))
                        || fileName.contains(".jpg")
                        || fileName.contains(".jpeg")
                        || fileName.contains(".png")
                        || fileName.contains(".svg")
                        || fileName.contains(".img")
                        || fileName.contains(".bmp")) {
                    fileType = "image";
                } else {
                    fileType = "video";
                }
                uploadAttachment(file, fileType);
            }

            @Override
            public void onVideo(File file, Bitmap videoBitmap) {

                // Video picks are uploaded with the type video.
                uploadAttachment(file, "video");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When the activity was opened from a notification, back is ignored here: super is not
        // called and the activity stays open.
        if (!getIntent().hasExtra("is_from_notification")) {
            if (resultChanged) {
                setResult(Activity.RESULT_OK);
            }
            // The transition is set just before finish, so the screen slides out to the right.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        try {
            // Unregistering is wrapped in a try because it throws if the receiver is not
            // registered, for example when registration in onResume failed.
            unregisterReceiver(commentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Order matters here: comments must exist before initViews builds the adapter, issue must be
     * read before loadComments builds its query from the event id, and initViews must bind the
     * views that loadComments and addAttachement use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_complaints_comments);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        setTitle(getIntent().getExtras().getString("issueName"));

        comments = new ArrayList<>();
        issueId = getIntent().getExtras().getString("issueId");
        issue = (Task2) getIntent().getSerializableExtra("allissueresponse");


        initViews();
        resultChanged = false;
        comments.clear();
        loadComments();
        addAttachement();
        // Permissions are requested up front, camera first, so a later attach tap can find the
        // flags already set.
        checkCameraPermission();
        if (cameraGranted) {
            checkStoragePermission();
        }
    }
}
