/*
 * Requests the news module's records through NewsUpdateController, using a request built from the
 * module's id, and answers through NewsUpdateCallback. Each NewsResponse is converted to a
 * JSONObject through Gson, so that rows and details use the same JSON helpers as the other module
 * screens. items keeps those objects in row order, which lets a tap's position select the record
 * to open.
 */
package com.peltalia.mycity.view.ui.news;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.news.NewsResponse;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.news.NewsUpdateController;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.viewmodel.NewsUpdateCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The news module's items, newest first (home tile uiType 11); a tap opens the item's details. */
public class NewsUpdatesActivity extends BaseAppActivity implements NewsUpdateCallback {
    /**
     * Indexes match the shown rows one to one, because onSuccess adds exactly one item for each
     * row.
     */
    private final List<JSONObject> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        DashboardSectionsResponse module = DynamicRecyclerviewActivity.module(getIntent());
        DynamicRecyclerviewActivity.showTitle(this, module.getTitle());
        // The list's tap handler reads items by position, so it works only for rows that onSuccess
        // has already added.
        new NewsUpdateController(this).getUpateNews(this, DynamicRecyclerviewActivity.contentsRequest(module.getId()));
        ((ListView) findViewById(R.id.module_list)).setOnItemClickListener((parent, view, position, id) ->
                DynamicRecyclerviewActivity.openDetails(this, module.getTitle(), items.get(position)));
    }

    @Override
    public void onSuccess(List<NewsResponse> news) {
        List<String[]> rows = new ArrayList<>();
        for (NewsResponse item : news) {
            try {
                // Serialises the response and parses it again, turning its fields into JSON keys
                // for row and openDetails.
                items.add(new JSONObject(new Gson().toJson(item)));
            } catch (JSONException e) {
                // An empty object keeps positions aligned if parsing fails, so a tap on that row
                // still opens details, only with no fields.
                items.add(new JSONObject());
            }
            // Builds the row from the object just added, which is the last item.
            rows.add(DynamicRecyclerviewActivity.row(items.get(items.size() - 1)));
        }
        DynamicRecyclerviewActivity.showRows(this, rows);
    }

    @Override
    public void onFailure(String message) {
        DynamicRecyclerviewActivity.showMessage(this, message);
    }
}
