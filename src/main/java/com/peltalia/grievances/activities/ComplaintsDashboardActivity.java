package com.peltalia.grievances.activities;

import androidx.appcompat.app.AppCompatActivity;

/** The user's complaints (home tile uiType 5). */
public class ComplaintsDashboardActivity extends AppCompatActivity {
}
