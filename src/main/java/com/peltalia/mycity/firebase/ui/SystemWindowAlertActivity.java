/*
 * Shows a popup screen with a title and message taken from the launching intent's extras, and
 * reuses itself for later intents through onNewIntent. OK opens the activity whose class name is
 * in the "class" extra, forwards all extras plus is_from_notification, and closes the popup;
 * Cancel only closes it. Every path reads getExtras() without a null check, so the intent must
 * carry extras.
 */
package com.peltalia.mycity.firebase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltalia.mycity.firebase.R;

public class SystemWindowAlertActivity extends AppCompatActivity {
  private TextView heading, text, ok, cancel, time;
  private LinearLayout mMainlayout;

  private void initData(String str_heading, String str_text) {
    // get device size
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int mWidthPixels = displayMetrics.widthPixels;
    // screen width minus a 50px margin on each side
    int newWidth = mWidthPixels - (2 * 50);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    // set new dimensions on layout
    layoutParams.setMargins(50, 0, 50, 0);
    mMainlayout.setLayoutParams(layoutParams);
    text.setText(str_text);
    heading.setText(str_heading);
    time.setVisibility(View.GONE);
  }

  private void initViews() {
    heading = findViewById(R.id.titl_ajse);
    text = findViewById(R.id.message);
    time = findViewById(R.id.time);
    ok = findViewById(R.id.ok_button);
    cancel = findViewById(R.id.cancel_button);
    mMainlayout = findViewById(R.id.main_layout);
    ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          // If the class name is missing or unknown, the exception is caught and printed, and the
          // popup stays open.
          Intent intent = new Intent(SystemWindowAlertActivity.this, Class.forName(getIntent().getExtras().getString("class")));
          intent.putExtras(getIntent().getExtras());
          intent.putExtra("is_from_notification", true);
          // The target starts as the root of a fresh task, with any earlier activities in that
          // task cleared.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(intent);
          finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    ok.setText(getIntent().getExtras().getString("ok_button"));
    // Lets a long message scroll inside its text view.
    text.setMovementMethod(new ScrollingMovementMethod());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_system_window_alert);
    // Touches outside the window do not dismiss the popup.
    setFinishOnTouchOutside(false);
    // initViews must follow setContentView, because findViewById needs the inflated layout. It
    // must also come before initData, which writes to those views.
    initViews();
    String title = getIntent().getExtras().getString("title");
    String description = getIntent().getExtras().getString("description");
    initData(title, description);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // OK reads getIntent(), so it must be this popup's intent, not the first one's.
    setIntent(intent);
    String title = intent.getExtras().getString("title");
    String description = intent.getExtras().getString("description");
    ok.setText(intent.getExtras().getString("ok_button"));
    initData(title, description);
  }
}
