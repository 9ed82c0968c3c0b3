package com.peltalia.mycity.view.ui;

import androidx.appcompat.app.AppCompatActivity;

/** The city's announcements (home tile uiType 10). */
public class AnnouncementsActivity extends AppCompatActivity {
}
