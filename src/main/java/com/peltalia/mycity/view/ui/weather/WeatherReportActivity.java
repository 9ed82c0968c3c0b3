package com.peltalia.mycity.view.ui.weather;

import androidx.appcompat.app.AppCompatActivity;

/** The weather forecast (home's weather icon, tile uiType 6). */
public class WeatherReportActivity extends AppCompatActivity {
}
