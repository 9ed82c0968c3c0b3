package com.peltalia.mycity.view.ui;

import androidx.appcompat.app.AppCompatActivity;

/** A module not open yet: its title (home tiles uiType 8, 25-27, 38, 39, 58). */
public class ComingSoonActivity extends AppCompatActivity {
}
