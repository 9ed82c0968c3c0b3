package com.peltalia.mycity.view.ui;

import android.os.Bundle;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;

/** A module not open yet (home tiles uiType 8, 25-27, 38, 39, 58): its title and "coming soon". */
public class ComingSoonActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        DynamicRecyclerviewActivity.showTitle(this, getIntent().getStringExtra("title"));
        DynamicRecyclerviewActivity.showMessage(this, getString(R.string.coming_soon));
    }
}
