/*
 * Shows a searchable list of the current user's complaints, fetched with a Retrofit call from
 * SWMRepository keyed by the stored mobile number and drawn by SwmComplaintsImageAdapter. A
 * successful non-empty response is reversed and stored in allComplaints. The search box's own text
 * is then set again, so the text watcher rebuilds filteredComplaints with the current query.
 * filteredComplaints is the instance the adapter was built on and is only cleared and refilled in
 * place. A result code of 1000 from a started activity triggers a fresh load.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMComplaints;
import com.peltalia.mycity.commonresources.repository.SWMRepository;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.StringIds;

import adapters.SwmComplaintsImageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SWMComplaintsImphalActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private PeltaliaLetterSpacingSpanTextView titleView;
    private SwmComplaintsImageAdapter adapter;
    private LinearLayout listContainer;
    private ImageView clearButton;
    private EditText searchInput;
    private TextView emptyView;
    private FloatingActionButton addButton;
    /**
     * The adapter holds this instance, so it is changed only in place and never reassigned.
     */
    private List<SWMComplaints> filteredComplaints = new ArrayList<>();
    /**
     * The full list from the last successful non-empty response. Searches filter from it and never
     * change it.
     */
    private List<SWMComplaints> allComplaints = new ArrayList<>();
    /**
     * Default complaints string, or the "title" extra when present. It is used in the empty-list
     * message.
     */
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.swmComplaints);
        setToolBar(true, BuildConfig.SHOW_GROUP, this.getAppPreferences().isUserAlreadyLoggedIn(this.getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, true, "fromswm");

        // initUI assigns the view fields that initViews and the network callback later use.
        initUI();
        initViews();
    }

    private void loadComplaints() {
        if (Utilities.isOnline(this)) {
            // The stored number must be non-null, since replace is called on it directly.
            String mobileNumber = getAppPreferences().getUDMobileNumber(getApplicationContext());
            // Every "+91" in the string is removed, so "+910000000000" becomes "0000000000" before
            // it is sent.
            mobileNumber = mobileNumber.replace("+91", "");
            ProgressDialogUtils.showDialog(this, getResources().getColor(ColorIds.progressDialogColor), getResources().getColor(ColorIds.progressDialogAccent));
            SWMRepository.getSWMClient(this)
                    .getSWMComplaints(mobileNumber).enqueue(new Callback<List<SWMComplaints>>() {
                @Override
                public void onResponse(Call<List<SWMComplaints>> call, Response<List<SWMComplaints>> response) {
                    // Closed first so the dialog goes away on every response branch.
                    ProgressDialogUtils.dismissDialog();

                    if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                        // Reverses the response's list in place, putting the server's last item
                        // first.
                        Collections.reverse(response.body());
                        // allComplaints is refilled in place and the current query is applied
                        // again, which refills filteredComplaints for the adapter set in initUI.
                        allComplaints.clear();
                        allComplaints.addAll(response.body());
                        searchInput.setText(searchInput.getText());
                        // setText puts the cursor back at the start, so it is moved to the end to
                        // keep typing natural.
                        searchInput.setSelection(searchInput.length());
                    } else {
                        // A null-body or empty response clears the lists; an unsuccessful one keeps
                        // what is shown. The empty message shows when nothing is listed. The
                        // adapter already set stays in place.
                        if (response.isSuccessful()) {
                            allComplaints.clear();
                            filteredComplaints.clear();
                            adapter.notifyDataSetChanged();
                        }
                        emptyView.setVisibility(filteredComplaints.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<List<SWMComplaints>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                    t.getMessage();
                    // On network failure only a toast is shown. Both lists and the visible rows
                    // stay as they were.
                    Utilities.showToast(getApplicationContext(), getString(StringIds.requestFailed));
                }
            });
        } else {
            Utilities.showToast(this, getString(StringIds.noInternet));
        }
    }

    private void initUI() {
        recyclerView = findViewById(ViewIds.complaintsRecycler);
        titleView = findViewById(ViewIds.screenTitle);
        listContainer = findViewById(ViewIds.listContainer);
        clearButton = findViewById(ViewIds.clearSearchIcon);
        searchInput = findViewById(ViewIds.searchInput);
        emptyView = findViewById(ViewIds.emptyText);
        addButton = findViewById(ViewIds.addComplaintFab);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Built on filteredComplaints, so every later change to that list must be followed by a
        // notify call.
        this.adapter = new SwmComplaintsImageAdapter(this, this.filteredComplaints);
        recyclerView.setAdapter(this.adapter);
        // Request code 100 is sent, but onActivityResult reloads on result code 1000 alone.
        addButton.setOnClickListener(v -> {
            Intent intent = new Intent(SWMComplaintsImphalActivity.this, SWMCreateComplaintActivity.class);
            intent.putExtra("title", getString(StringIds.createComplaint));
            startActivityForResult(intent, 100);
        });

    }

    private void initViews() {
        title = getString(StringIds.complaints);
        titleView.setSpacing(10f);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            // Upper-cased for display only. title keeps the extra's original case.
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        if (title != null)
            emptyView.setText(getString(StringIds.emptyPrefix) + " " + title + " " + getString(StringIds.emptySuffix));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filteredComplaints.clear();
                // A query of only whitespace is treated as empty and lists everything. Otherwise
                // the raw text, spaces included, is matched.
                if (s != null && s.toString() != null && s.toString().trim() != null && s.toString().trim().length() > 0) {
                    emptyView.setText(getString(StringIds.noSearchResults));
                    for (SWMComplaints item : allComplaints) {
                        // Matching is case-insensitive over complaint number, category and
                        // complaint text only. Null fields and null items are skipped.
                        if (item != null &&
                                ((item.getComplaintNo() != null && (item.getComplaintNo().toLowerCase().contains(s.toString().toLowerCase()))) ||
                                        ((item.getCategoryName() != null && (item.getCategoryName().toLowerCase().contains(s.toString().toLowerCase())))) ||
                                        ((item.getComplaint() != null && (item.getComplaint().toLowerCase().contains(s.toString().toLowerCase())))))
                        ) {
                            filteredComplaints.add(item);
                        }
                    }
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    // An empty query restores everything and swaps the no-results text back to the
                    // default empty message.
                    filteredComplaints.addAll(allComplaints);
                    emptyView.setText(getString(StringIds.emptyPrefix) + " " + title + " " + getString(StringIds.emptySuffix));
                    clearButton.setVisibility(View.GONE);
                }

                // With no matches the recycler is hidden instead of notified, so stale rows cannot
                // show.
                if (filteredComplaints != null && filteredComplaints.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting "" fires the watcher, which restores the full list and hides this button.
        clearButton.setOnClickListener(v -> searchInput.setText(""));

        // Called after the watcher is attached so the response's setText triggers filtering.
        loadComplaints();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1000 from any activity started here causes a reload.
        if (resultCode == 1000) {
            loadComplaints();
        }
    }

}
