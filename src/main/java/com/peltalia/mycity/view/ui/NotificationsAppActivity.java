/*
 * Keeps AnnouncementsActivity's onCreate and callbacks and changes only load: a different title,
 * and a request filtered by the signed-in user's id.
 */
package com.peltalia.mycity.view.ui;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.announcements.GetAnnouncemnetsContoller;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;

/** The signed-in citizen's own announcements, newest first (the toolbar's notifications action). */
public class NotificationsAppActivity extends AnnouncementsActivity {

    @Override
    protected void load() {
        DynamicRecyclerviewActivity.showTitle(this, getString(R.string.toolbar_notifications));
        new GetAnnouncemnetsContoller(this).getNotifications(this, getAppPreferences().getUDuserID(this));
    }
}
