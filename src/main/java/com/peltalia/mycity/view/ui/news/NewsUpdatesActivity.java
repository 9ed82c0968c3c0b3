package com.peltalia.mycity.view.ui.news;

import androidx.appcompat.app.AppCompatActivity;

/** The city's news (home tile uiType 11). */
public class NewsUpdatesActivity extends AppCompatActivity {
}
