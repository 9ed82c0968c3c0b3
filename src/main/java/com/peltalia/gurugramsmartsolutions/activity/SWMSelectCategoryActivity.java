/*
 * Shows a searchable list of SWM categories that arrive in the launching intent, and hands the
 * tapped one back as the activity result. onCreate sets the layout and toolbar, then calls initUI,
 * loadItems and setData in that order: views and the search watcher first, then the category
 * lists, then the title, empty view, adapter and clear button. Each search edit runs filter, which
 * rebuilds filteredCategories from allCategories and switches between the list and the empty view.
 * A row tap returns a new category holding only the id and name, under result code 300, and closes
 * the screen.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.grievances.activities.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.model.swm.SWMCategory;

import app.resources.ViewIds;
import app.resources.LayoutIds;
import app.resources.MipmapRes;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class SWMSelectCategoryActivity extends BaseActivity {
    private EditText searchBox;
    private RecyclerView categoryList;
    private CategoryAdapter adapter;
    private TextView emptyView;
    private TextView titleView;
    private ImageView clearButton;
    private LinearLayout container;
    private int itemPosition;
    private String selectedText;
    /**
     * Rows the adapter shows; filter refills this same list in place, and getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<SWMCategory> filteredCategories = new ArrayList<>();
    /**
     * Every category from the intent; loadItems sets it once and filtering only reads it.
     */
    private List<SWMCategory> allCategories = new ArrayList<>();
    private int position = 0;

    /**
     * Matches by case-insensitive substring over all categories, so "gar" keeps a category named
     * "Garbage Pickup"; an empty query restores the full list.
     */
    private void filter(String text) {
        if (!TextUtils.isEmpty(text)) {
            filteredCategories.clear();
            for (SWMCategory item : allCategories) {
                // Categories with a null name never match a non-empty query, but they do appear
                // when the query is empty.
                if (item.getCategoryName() != null && item.getCategoryName().toLowerCase().contains(text.toLowerCase())) {
                    filteredCategories.add(item);
                }
            }
        } else {
            filteredCategories.clear();
            filteredCategories.addAll(allCategories);
        }
        // Must come after the list is rebuilt so the adapter redraws against the new contents;
        // adapter is only assigned in setData, so filter must not run before it.
        adapter.notifyDataSetChanged();
        if (filteredCategories != null && filteredCategories.size() > 0) {
            emptyView.setVisibility(View.GONE);
            categoryList.setVisibility(View.VISIBLE);
            // Restores the default "No ... available!" text and icon while results exist, so the
            // view is ready if the list later empties.
            emptyView.setText("No " + getIntent().getStringExtra("issueName") + " available!");
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(MipmapRes.iconNoData), null, null);
        } else {
            // No category matched, so the list is hidden and the "no match" message and icon
            // replace it.
            emptyView.setVisibility(View.VISIBLE);
            categoryList.setVisibility(View.GONE);
            emptyView.setText(getResources().getString(StringIds.noMatchFound));
            emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(MipmapRes.iconNoResults), null, null);
        }
    }


    private void initUI() {
        container = (LinearLayout) findViewById(ViewIds.categoryContainer);
        categoryList = findViewById(ViewIds.modifiedOn);
        emptyView = findViewById(ViewIds.emptytv);
        searchBox = findViewById(ViewIds.searchText);
        titleView = findViewById(ViewIds.modifiedDateTag);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed before filtering, but the clear button below tests the raw
                // text, so a query of only spaces shows the clear button along with the full list.
                filter(s.toString().trim());
                if (s.toString() != null && s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setData() {
        titleView.setVisibility(View.VISIBLE);
        // The title keeps its layout text unless issueName is present and non-empty.
        if (getIntent().hasExtra("issueName") && getIntent().getStringExtra("issueName") != null && getIntent().getStringExtra("issueName").length() > 0) {
            titleView.setText(getIntent().getStringExtra("issueName"));
        }
        emptyView.setText("No " + getIntent().getStringExtra("issueName") + " available!");
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(MipmapRes.iconNoData), null, null);
        itemPosition = getIntent().getIntExtra("item_position", -1);
        // Name of the category already chosen; onBindViewHolder marks the row whose name equals
        // it, ignoring case.
        selectedText = getIntent().getStringExtra("SELECTED_TEXT");
        LinearLayoutManager manager = new LinearLayoutManager(SWMSelectCategoryActivity.this);
        categoryList.setLayoutManager(manager);
        adapter = new CategoryAdapter();
        categoryList.setAdapter(adapter);
        clearButton = findViewById(ViewIds.clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires the text watcher, which restores the full list and hides
                // this button.
                searchBox.setText("");
            }
        });
    }

    private void loadItems() {
        // Expects the launching intent to carry the category list as a serializable extra under
        // "itemsList".
        allCategories = (List<SWMCategory>) getIntent().getSerializableExtra("itemsList");
        filteredCategories.addAll(allCategories);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_select_panels);
        setToolBar(true, false, false, BuildConfig.SHOW_CALL_EMERGENCY,false,"gurugramcreatcomplaint");
        initUI();
        loadItems();
        // setData runs after loadItems, so the adapter attached here starts out with every
        // category.
        setData();
    }

    class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public boolean enabled;

        public CategoryAdapter() {
            this.enabled = false;
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public View rowView;
            public TextView nameText;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                rowView = itemView;
                nameText = itemView.findViewById(ViewIds.nameTextView);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemCategory, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            return filteredCategories.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CategoryViewHolder) {
                CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
                // position indexes filteredCategories, so rows follow the current search results.
                final SWMCategory item = filteredCategories.get(position);
                // Appending an empty string makes a null name show as the text "null".
                viewHolder.nameText.setText(item.getCategoryName() + "");
                if (selectedText != null && item.getCategoryName() != null && selectedText.length() > 0 && selectedText.equalsIgnoreCase(item.getCategoryName())) {
                    viewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(MipmapRes.iconSelected), null);
                } else {
                    // Clearing the drawable matters because rows are recycled and may still show
                    // another row's selection mark.
                    viewHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                viewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result carries a fresh category with only the id and name copied
                        // from the tapped item.
                        SWMCategory category = new SWMCategory();
                        category.setCategoryId(item.getCategoryId());
                        category.setCategoryName(item.getCategoryName());
                        Intent backIntent = new Intent();
                        backIntent.putExtra("item", category);
                        // The caller receives result code 300 with the chosen category under the
                        // "item" extra.
                        setResult(300, backIntent);
                        ActivityCompat.finishAfterTransition(SWMSelectCategoryActivity.this);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return filteredCategories.size();
        }
    }

}
