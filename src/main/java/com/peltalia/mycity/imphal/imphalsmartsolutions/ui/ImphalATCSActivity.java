package com.peltalia.mycity.imphal.imphalsmartsolutions.ui;

import android.os.Bundle;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicRecyclerviewActivity;

/** Adaptive traffic control signals (home tile uiType 64): no caller or service names its data, so it shows its title. */
public class ImphalATCSActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_list);
        DynamicRecyclerviewActivity.showTitle(this, getIntent().getStringExtra("title"));
    }
}
