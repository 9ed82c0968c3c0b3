/*
 * Fetches the city's announcements with GetAnnouncemnetsContoller, which answers through the
 * AnnouncementsResponseCallback methods, and turns each announcement into a two-line row for
 * DynamicRecyclerviewActivity.showRows. onCreate sets the layout and then calls load, which is
 * protected so that a subclass can change the title and the request while reusing the row building
 * and the failure message.
 */
package com.peltalia.mycity.view.ui;

import android.os.Bundle;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.announcements.GetAnnouncemnetsContoller;
import com.peltalia.mycity.service.model.response.AnnouncementsResponse;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;
import com.peltalia.mycity.viewmodel.AnnouncementsResponseCallback;

import java.util.ArrayList;
import java.util.List;

/** The city's announcements, newest first (home tile uiType 10): title, text and time of each. */
public class AnnouncementsActivity extends BaseAppActivity implements AnnouncementsResponseCallback {
    public static int g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        // Runs after setContentView, so load and the callbacks always work on the inflated module
        // list layout.
        load();
    }

    protected void load() {
        DynamicRecyclerviewActivity.showTitle(this, getString(R.string.announcements));
        new GetAnnouncemnetsContoller(this).getNotification(this);
    }

    @Override
    public void onAnnouncementSuccess(List<AnnouncementsResponse> announcements) {
        List<String[]> rows = new ArrayList<>();
        for (AnnouncementsResponse announcement : announcements) {
            // Example: title "Water cut", description "Ward 5" and time "10:00" give the row
            // ["Water cut", "Ward 5\n10:00"].
            rows.add(new String[]{announcement.getTitle(), announcement.getDescription() + "\n" + announcement.getLastUpdated()});
        }
        // A failure shows only the message, and no rows are shown.
        DynamicRecyclerviewActivity.showRows(this, rows);
    }

    @Override
    public void onAnnouncementFailure(String message) {
        DynamicRecyclerviewActivity.showMessage(this, message);
    }
}
