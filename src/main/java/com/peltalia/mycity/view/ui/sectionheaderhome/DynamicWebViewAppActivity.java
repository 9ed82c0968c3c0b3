/*
 * Reads both extras directly instead of through DynamicRecyclerviewActivity.module, and turns on
 * JavaScript before loading the page.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.BaseAppActivity;

/** A module's web page (home tile uiType 3): "url" in the app, under "title". */
public class DynamicWebViewAppActivity extends BaseAppActivity {
    public static int g;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_web_view);
        DynamicRecyclerviewActivity.showTitle(this, getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
