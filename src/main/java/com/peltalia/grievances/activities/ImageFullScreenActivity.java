package com.peltalia.grievances.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.model.task.Attachment;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * One media item of a complaint or its history, full screen, under the name: the "images" list at
 * SELECTED_POSITION. A video opens in a player on a tap.
 */
public class ImageFullScreenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_image_full_screen);
        List<Attachment> images = (List<Attachment>) getIntent().getSerializableExtra("images");
        int position = getIntent().getIntExtra("SELECTED_POSITION", 0);
        ((TextView) findViewById(ViewIds.full_screen_title)).setText(getIntent().getStringExtra("ISSUE_NAME"));
        ((TextView) findViewById(ViewIds.full_screen_position)).setText((position + 1) + " / " + images.size());
        Attachment media = images.get(position);
        String url = media.getUrl();
        if (url != null && !url.contains("http")) {
            url = com.peltalia.mycity.utils.BuildConfig.serverUrl("https://dashboard.city.example/afs/1.0.0") + url;
        }
        ImageView image = findViewById(ViewIds.full_screen_image);
        Glide.with(this).load(url).into(image);
        if ("video".equalsIgnoreCase(media.getType())) {
            String videoUrl = url;
            View play = findViewById(ViewIds.full_screen_play);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(v -> navigateTOBrowser(videoUrl));
        }
    }
}
