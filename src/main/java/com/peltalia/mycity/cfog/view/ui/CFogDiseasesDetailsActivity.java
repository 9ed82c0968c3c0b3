/*
 * Shows one disease's title, description, recommendations and factors, taken from a
 * CFogDiseasesResponse passed in the launching intent. onCreate sets the layout, reads the intent
 * extras, wires the views and toolbar, then fills the text. The toolbar background and status bar
 * colour follow the productType extra: AgriFog, in any case, gets its own pair, and anything else
 * gets the default pair.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;

import app.resources.ColorIds;
import app.resources.MipmapRes;

public class CFogDiseasesDetailsActivity extends BaseCFogActivity{

    private Toolbar mToolbar;
    private ImageView mBackButton;
    private String productType;
    private CFogDiseasesResponse cFogDiseasesResponse;
    private TextView descTitleTV;
    private TextView descMsgTV;
    private TextView recommendationsTitleTV;
    private TextView recommendationsMsgTV;
    private  TextView factorsTitleTV;
    private TextView factorsMsgTV;

    /**
     * Method to get the intent data
     */
    private void getIntentData(){

        // Both extras are required. A missing disease_details makes setData fail, and a missing
        // productType makes initUI fail on its comparison.
        cFogDiseasesResponse = (CFogDiseasesResponse)getIntent().getSerializableExtra("disease_details");

        productType = getIntent().getStringExtra("productType");
    }

    /**
     * Method to initialize the UI
     */
    private void initUI(){

        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mBackButton = (ImageView)findViewById(R.id.back_button);
        descTitleTV = findViewById(R.id.descTitleTVID);
        descMsgTV = findViewById(R.id.descMsgTVID);
        recommendationsTitleTV = findViewById(R.id.recommendationsTitleTVID);
        recommendationsMsgTV = findViewById(R.id.recommendationsMsgTVID);
        factorsTitleTV = findViewById(R.id.factorsTitleTVID);
        factorsMsgTV = findViewById(R.id.factorsMsgTVID);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //setting toolbar
        setSupportActionBar(mToolbar);
        // The layout's back_button ImageView takes the place of the standard up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//hides the default up button

        //loading toolbar based on product type
        if (productType.equalsIgnoreCase("AgriFog")){
            mToolbar.setBackground(getResources().getDrawable(MipmapRes.agriFogToolbarBackground));
            // Uses the int overload from BaseCFogActivity, replacing the colour that its onCreate
            // already set.
            setStatusBarColor(getResources().getColor(ColorIds.agriFogStatusBar));
        }else {
            mToolbar.setBackground(getResources().getDrawable(MipmapRes.defaultToolbarBackground));
            setStatusBarColor(getResources().getColor(ColorIds.defaultStatusBar));
        }
    }

    /**
     * Method to set the data
     */
    private void setData(){
        descTitleTV.setText(cFogDiseasesResponse.getTitle());
        descMsgTV.setText(cFogDiseasesResponse.getInfo().getDesc());
        // These two headings are fixed English text, unlike the other fields, which come from the
        // response.
        recommendationsTitleTV.setText("Recommendations");
        recommendationsMsgTV.setText(cFogDiseasesResponse.getInfo().getRecommendations());
        factorsTitleTV.setText("Factors");
        factorsMsgTV.setText(cFogDiseasesResponse.getInfo().getFactors());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_fog_disease_details);
        // Order matters: initUI reads productType, and setData reads the response and the views.
        // So the extras must be read first, and the views must be found before setData.
        getIntentData();
        initUI();
        setData();
    }



}
