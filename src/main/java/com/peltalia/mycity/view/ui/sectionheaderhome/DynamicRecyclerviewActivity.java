/*
 * Starts two independent requests at creation, one for the module's sub-modules and one for its
 * contents. Whichever answers arrive fill the tile grid and the list. The contents are kept as
 * records in the same order as the list rows, so a tapped position maps to its record. The static
 * helpers read the ids module_title, module_list and module_message, which every screen calling
 * them must provide. They also build the one contents filter that the other module screens send.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.dashboard.GetDashboardSectionsController;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.view.adapter.DynamicSubModulesAdapter;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DashboardSectionsCallback;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A module's screen (home tiles uiType 1, 12, 15, 43 and any other; the news ticker): its sub-modules as tiles,
 * then its contents as a list; a tap opens the item's details. The static helpers serve the other module screens.
 */
public class DynamicRecyclerviewActivity extends BaseAppActivity implements DynamicRecyclerCallback, DashboardSectionsCallback {
    private JSONArray records = new JSONArray();
    private DashboardSectionsResponse module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        module = module(getIntent());
        showTitle(this, module.getTitle());
        // The two requests are not ordered against each other; each answer updates only its own
        // view.
        new GetDashboardSectionsController(this).getDashboardSections(this, module.getId());
        loadContents(this, module.getId(), this);
        ((ListView) findViewById(R.id.module_list)).setOnItemClickListener((parent, view, position, id) ->
                openDetails(this, module.getTitle(), records.optJSONObject(position)));
    }

    @Override
    public void onSuccess(JSONArray jsonArray, String moduleType) {
        // The array is replaced as a whole so positions in the click listener match the rows built
        // below.
        records = jsonArray;
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            rows.add(row(records.optJSONObject(i)));
        }
        showRows(this, rows);
    }

    @Override
    public void onFailure(String message) {
        showMessage(this, message);
    }

    /** The module's sub-modules as tiles, with the flags home gives its own tiles. */
    @Override
    public void onSuccess(List<DashboardSectionsResponse> subModules) {
        // With no sub-modules the tile grid is never made visible.
        if (subModules == null || subModules.isEmpty()) {
            return;
        }
        for (DashboardSectionsResponse sub : subModules) {
            // Authentication is required exactly for the sub-modules that are not public.
            sub.setAuthentication(!sub.isPublic());
            // Permissions are read only for non-public sub-modules. Each flag is ORed, so a flag
            // already true stays true, and matching ignores case. Example: ["view","Create"] sets
            // citizenView and citizenModule and leaves update and delete as they were.
            for (String permission : sub.isPublic() || sub.getPermissions() == null ? new ArrayList<String>() : sub.getPermissions()) {
                sub.setCitizenModule(sub.isCitizenModule() || permission.equalsIgnoreCase("CREATE"));
                sub.setCitizenUpdate(sub.isCitizenUpdate() || permission.equalsIgnoreCase("UPDATE"));
                sub.setCitizenDelete(sub.isCitizenDelete() || permission.equalsIgnoreCase("DELETE"));
                sub.setCitizenView(sub.isCitizenView() || permission.equalsIgnoreCase("VIEW"));
            }
        }
        RecyclerView tiles = findViewById(R.id.module_sub_modules);
        tiles.setLayoutManager(new GridLayoutManager(this, 3));
        tiles.setAdapter(new DynamicSubModulesAdapter(this, subModules, false));
        tiles.setVisibility(View.VISIBLE);
    }

    /**
     * A failed sub-module request is ignored, leaving only the contents list.
     */
    @Override
    public void onSectionFailure(String message) {
    }

    /** The module a screen was opened for: a tile puts the object, a push message its JSON text. */
    public static DashboardSectionsResponse module(Intent intent) {
        // A String extra is parsed with Gson into the module; any other value is cast, and a
        // missing extra gives null.
        Serializable extra = intent.getSerializableExtra("DashboardSectionsResponse");
        return extra instanceof String ? new Gson().fromJson((String) extra, DashboardSectionsResponse.class)
                : (DashboardSectionsResponse) extra;
    }

    /** The filter of a module's contents, newest first. */
    public static DynamicRecyclerRequest contentsRequest(String moduleId) {
        DynamicRecyclerRequest request = new DynamicRecyclerRequest();
        // The filter is capped at APIConstants.API_LIMIT records and restricted to this module id.
        // The map, geo-fence and weather screens send this same filter.
        request.setOrder("lastUpdated DESC");
        request.setLimit(APIConstants.API_LIMIT);
        Where where = new Where();
        where.setModuleId(moduleId);
        request.setWhere(where);
        return request;
    }

    public static void loadContents(Context context, String moduleId, DynamicRecyclerCallback callback) {
        // Passes the shared filter, with the name cmscontent, to the controller, and gives it the
        // caller as the receiver of the answer.
        new DynamicRecyclerViewController(context).getRecyclerViewTypeData(callback, contentsRequest(moduleId), "cmscontent");
    }

    public static void showTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.module_title)).setText(title);
    }

    /** Shows the message instead of the list. */
    public static void showMessage(Activity activity, String message) {
        TextView view = activity.findViewById(R.id.module_message);
        // The list is left as it is; only the message view is set and shown.
        view.setText(message);
        view.setVisibility(View.VISIBLE);
    }

    /** Shows rows of a title and a text, or no_data_found when there are none. */
    public static void showRows(Activity activity, List<String[]> rows) {
        List<Map<String, String>> items = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, String> item = new HashMap<>();
            // Only the first two entries of each row are used, as the two text lines of
            // simple_list_item_2.
            item.put("title", row[0]);
            item.put("text", row[1]);
            items.add(item);
        }
        ((ListView) activity.findViewById(R.id.module_list)).setAdapter(new SimpleAdapter(activity, items,
                android.R.layout.simple_list_item_2, new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // The message view is reset to no_data_found and shown only when rows is empty, so an
        // earlier error message is hidden once rows arrive.
        activity.findViewById(R.id.module_message).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((TextView) activity.findViewById(R.id.module_message)).setText(R.string.no_data_found);
    }

    /** A content record as a row: its Title, and its other fields one a line. */
    public static String[] row(JSONObject record) {
        // A null record, or one without a data object, gives an empty title and an empty text.
        JSONObject data = record == null ? null : record.optJSONObject("data");
        StringBuilder text = new StringBuilder();
        for (String[] field : fields(data)) {
            if (!field[0].equals("Title")) {
                // Example: data {"Title":"Park","Open":"9-5","Fee":"0"} gives the title Park and
                // the text "Open: 9-5", then "Fee: 0" on the next line.
                text.append(text.length() > 0 ? "\n" : "").append(field[0]).append(": ").append(field[1]);
            }
        }
        return new String[]{data == null ? "" : data.optString("Title"), text.toString()};
    }

    /** The record data's fields as key and value. */
    public static List<String[]> fields(JSONObject data) {
        List<String[]> fields = new ArrayList<>();
        // A null data gives an empty list. Fields come in the order data.keys() returns them, and
        // optString turns nested values into their JSON text.
        for (Iterator<String> keys = data == null ? new ArrayList<String>().iterator() : data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.add(new String[]{key, data.optString(key)});
        }
        return fields;
    }

    /** Opens a content record's details. */
    public static void openDetails(Context context, String title, JSONObject record) {
        // The record travels as JSON text; a null record becomes the text null.
        context.startActivity(new Intent(context, DynamicDetailsViewActivity.class).putExtra("title", title)
                .putExtra("schemaObjectList", String.valueOf(record)));
    }
}
