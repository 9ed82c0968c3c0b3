/*
 * Pages the signed-in user's pushed events into a ComplaintsAdapter2. The issues list is shared
 * with the adapter, so every change to it is followed by a notify call. A null entry at the end is
 * the loader row, and it is present exactly while adapter.showFooter is true. load sends a query
 * through PushedEventsFetcher, which reports back to onSuccess or onFailure. Both of those first
 * drop the loader row and clear loading.
 */
package com.peltalia.grievances.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.requests.PushedEventsFetcher;
import app.grievances.adapters.ComplaintsAdapter2;
import app.model.task.Task2;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import listeners.IssuesCallback;
import query.IssueQuery;

/**
 * The citizen's tasks, newest first, a page at a time: scrolling to the last row loads the next page after it
 * (searchafter), with the adapter's loader row in its place meanwhile.
 */
public class IssueListFragment extends Fragment implements IssuesCallback {
    private final List<Task2> issues = new ArrayList<>();
    private ComplaintsAdapter2 adapter;
    private TextView emptyText;
    /**
     * While set, this stops the scroll listener from requesting another page.
     */
    private boolean loading;
    /**
     * The total number of matches reported by the server. It stays 0 until a page arrives, which
     * keeps the scroll listener from paging.
     */
    private int totalCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_issue_list, container, false);
        emptyText = view.findViewById(ViewIds.empty_issues_text);
        RecyclerView list = view.findViewById(ViewIds.issues_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(manager);
        adapter = new ComplaintsAdapter2(getActivity(), issues, 1, this, false, false, true);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 rows loaded out of 45, the next page is requested when row 19
                // becomes the last visible row and no load is running.
                if (!loading && issues.size() < totalCount && manager.findLastVisibleItemPosition() == issues.size() - 1) {
                    // The cursor is read from the last real row before the null loader row is
                    // appended.
                    String after = issues.get(issues.size() - 1).getSearchAfter().get(0);
                    adapter.showFooter = true;
                    issues.add(null);
                    adapter.notifyItemInserted(issues.size() - 1);
                    load(after);
                }
            }
        });
        refreshList();
        return view;
    }

    /** Loads the first page again, as after a complaint was added or withdrawn. */
    public void refreshList() {
        // Clearing first makes the first page replace the list instead of extending it. Resetting
        // totalCount stops paging until fresh data arrives.
        issues.clear();
        adapter.showFooter = false;
        totalCount = 0;
        adapter.notifyDataSetChanged();
        load(null);
    }

    private void load(String after) {
        // Being offline is reported through onFailure, so any loader row is removed just as for a
        // failed request.
        if (!Utilities.isOnline(getActivity())) {
            onFailure(getString(StringIds.no_internet_message));
            return;
        }
        loading = true;
        IssueQuery query = new IssueQuery();
        // The query keeps only events owned by the stored user id, newest first. API_LIMIT sets
        // the page size.
        query.setWhere(Collections.singletonMap("event.owner.userId", new AppPreferences().getUDuserID(getActivity())));
        query.setOrder("created DESC");
        query.setLimit(APIConstants.API_LIMIT);
        // With no cursor, the first page is fetched. With one, results continue after that search
        // key.
        if (after != null) {
            query.setSearchafter(Collections.singletonList(after));
        }
        new PushedEventsFetcher().fetchPushedEvents(getActivity(), query, "myissues", this);
    }

    private void hideLoaderRow() {
        loading = false;
        if (adapter.showFooter) {
            adapter.showFooter = false;
            // The loader row is always the last entry, since onScrolled appends it, so removing
            // the last index drops it.
            issues.remove(issues.size() - 1);
        }
    }

    @Override
    public void onSuccess(List<Task2> tasks) {
        hideLoaderRow();
        // A null page adds nothing, but the loader row is still removed and the view refreshed.
        if (tasks != null) {
            issues.addAll(tasks);
        }
        if (!issues.isEmpty()) {
            // The total is taken from the first task, on the assumption that every task carries
            // the same total.
            totalCount = issues.get(0).getTotalCount();
        }
        adapter.notifyDataSetChanged();
        // The empty text shows only when no row at all has loaded.
        emptyText.setVisibility(issues.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String errorMessage) {
        // Rows already loaded stay. Only the loader row goes, so a later scroll to the end can ask
        // for the page again.
        hideLoaderRow();
        adapter.notifyDataSetChanged();
        Utilities.showToast(getActivity(), errorMessage);
    }
}
