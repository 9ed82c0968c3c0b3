/*
 * Shows event types from EventTypesFetcher in a single-choice list and returns the one tapped.
 * eventTypes and names are kept in step, index for index, so the adapter displays names while a
 * click reads the matching descriptor. onCreate requests the first page. onScroll asks for the
 * next page after the last loaded type's search key. onSuccess and onFailure both clear loading
 * and hide the progress view.
 */
package com.peltalia.grievances.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import app.api.requests.EventTypesFetcher;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.schema.EventDescriptor;
import complaints.IssueItem;
import listeners.EventTypesListener;

/**
 * The issue-type picker of PushEventActivity: the city's citizen event types by name, a page at a time, the one
 * chosen before (SELECTED_TEXT) checked. A tap returns it as "item" with result code 300.
 */
public class SelectComplaintSpinnerItemsActivity extends BaseActivity implements EventTypesListener {
    /**
     * PushEventActivity tells a selection apart by this result code.
     */
    public static final int RESULT_ITEM_SELECTED = 300;
    /**
     * Parallel to names: entry i of each list describes the same type, and both grow only in
     * onSuccess.
     */
    private final List<EventDescriptor> eventTypes = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_select_complaint_items);
        ((TextView) findViewById(ViewIds.select_items_title)).setText(getIntent().getStringExtra("issueName"));
        list = findViewById(ViewIds.select_items_list);
        // The adapter wraps names directly, so adding to it and calling notifyDataSetChanged is
        // enough to show a new page.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            EventDescriptor type = eventTypes.get(position);
            // The type's name is passed as both the first and second IssueItem argument. Entity
            // type and domain come from the descriptor.
            setResult(RESULT_ITEM_SELECTED, new Intent().putExtra("item",
                    new IssueItem(type.getName(), type.getName(), type.getEntityType(), type.getDomain())));
            finish();
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                EventDescriptor last = eventTypes.isEmpty() ? null : eventTypes.get(eventTypes.size() - 1);
                // Example: 20 types loaded out of 50. Once the last row shows, first + visible
                // reaches total = 20 and the next page is fetched. Paging stops when total reaches
                // the last descriptor's totalCount.
                if (!loading && last != null && first + visible >= total && total < last.getTotalCount()) {
                    loading = true;
                    new EventTypesFetcher().fetchEventTypesAfter(SelectComplaintSpinnerItemsActivity.this,
                            SelectComplaintSpinnerItemsActivity.this, last.getSearchAfter().get(0));
                }
            }
        });
        // loading is set before the first fetch so that scroll events during it don't start a
        // second request.
        loading = true;
        new EventTypesFetcher().fetchEventTypes(this, this);
    }

    @Override
    public void onSuccess(List<EventDescriptor> page) {
        loading = false;
        findViewById(ViewIds.select_items_progress).setVisibility(View.GONE);
        // The page is appended, never replaced, so earlier pages stay in both lists.
        for (EventDescriptor type : page) {
            eventTypes.add(type);
            names.add(type.getName());
        }
        adapter.notifyDataSetChanged();
        // This check is repeated after every page, because the earlier choice may only arrive in a
        // later one. indexOf gives -1 when the name is not in the list.
        int selected = names.indexOf(getIntent().getStringExtra("SELECTED_TEXT"));
        if (selected >= 0) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(selected, true);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure, loading is cleared and the progress view hidden, so the next scroll to the
        // end can try again.
        loading = false;
        findViewById(ViewIds.select_items_progress).setVisibility(View.GONE);
        Utilities.showToast(this, errorMessage);
    }
}
