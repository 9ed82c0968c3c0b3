package com.peltalia.mycity.cfog.view.ui;

import android.content.Intent;
import android.os.Bundle;

/** Entry of the pond and farm screens from a push message: opens the dashboard with the message's "type". */
public class cFogSplashActivity extends BaseCFogActivity {

    public static int g;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, cFogDashboardActivity.class).putExtras(getIntent()));
        finish();
    }
}
