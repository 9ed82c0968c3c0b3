package com.peltalia.mycity.view.ui;

import androidx.appcompat.app.AppCompatActivity;

/** The chat of a group, such as a panic's (home's emergency flow). */
public class ChatBoxAppActivity extends AppCompatActivity {
    public static int g;
}
