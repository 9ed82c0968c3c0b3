package com.peltalia.grievances.activities;

import android.content.Intent;
import android.os.Bundle;

import com.peltalia.mycity.commonresources.BuildConfig;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

/**
 * The signed-in citizen's complaints (home tile uiType 5): the list of their tasks in an IssueListFragment, and
 * "report an issue", which opens PushEventActivity. The list reloads when a screen it opened reports a change.
 */
public class ComplaintsDashboardActivity extends BaseActivity {
    /** The tile's title, such as "Complaints"; the list's rows and the screens they open name the issue after it. */
    public String title;
    private IssueListFragment issueListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_complaints_dashboard);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : getString(StringIds.my_complaints));
        issueListFragment = new IssueListFragment();
        getSupportFragmentManager().beginTransaction().replace(ViewIds.issue_list_container, issueListFragment).commitNow();
        findViewById(ViewIds.report_issue_button).setOnClickListener(v ->
                startActivityForResult(new Intent(this, PushEventActivity.class).putExtra("title", title), 1000));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            issueListFragment.refreshList();
        }
    }
}
