package com.peltalia.mycity.view.ui.sectionheaderhome;

import androidx.appcompat.app.AppCompatActivity;

/** The COVID dashboard's figures (home tile "COVID Dashboard"). */
public class DynamicNextFormActivity extends AppCompatActivity {
    public static int RESULT_CODE;
}
