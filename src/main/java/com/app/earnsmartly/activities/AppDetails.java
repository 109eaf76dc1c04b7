/*
 * Shows one app offer described by the intent extras AppTitle, AppLogo, AppDesc, AppUrl and
 * AppPoints, with a small AerServ banner ad above. Each extra is applied only when present, so a
 * missing one leaves the layout's default text or image. The install button opens AppUrl through
 * the system, which picks the app that handles that address.
 */
package com.app.earnsmartly.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.utils.EarnSmartlyActivity;
import com.squareup.picasso.Picasso;

public class AppDetails extends EarnSmartlyActivity {

    String TAG = "AppDetails";
    ImageView ivAppLogo;
    TextView tvAppTitle, tvAppDesc, tvAppPoints;
    Button btnInstall;
    String appTitle, appLogo, appDesc, appUrl, appPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must run after setContentView, since loadBannerAd2 looks up the small_banner view in
        // this layout.
        loadBannerAd2();

        ivAppLogo = (ImageView) findViewById(R.id.iv_app_details_logo);
        tvAppTitle = (TextView) findViewById(R.id.tv_app_details_title);
        tvAppDesc = (TextView) findViewById(R.id.tv_app_details_desc);
        tvAppPoints = (TextView) findViewById(R.id.tv_app_details_points);
        btnInstall = (Button) findViewById(R.id.btn_install_app);

        appTitle = getIntent().getStringExtra("AppTitle");
        appLogo = getIntent().getStringExtra("AppLogo");
        appDesc = getIntent().getStringExtra("AppDesc");
        appUrl = getIntent().getStringExtra("AppUrl");
        appPoints = getIntent().getStringExtra("AppPoints");
        Log.e(TAG, "App " + appTitle + " " + appUrl + " " + appPoints);

        if (appTitle != null) {
            tvAppTitle.setText(appTitle);
        }
        if (appDesc != null) {
            tvAppDesc.setText(appDesc);
        }
        if (appLogo != null) {
            // Picasso shows ic_user until the logo downloads into the view.
            Picasso.get().load(appLogo).placeholder(R.drawable.ic_user).into(ivAppLogo);
        }
        if (appPoints != null) {
            // A points extra of "50", for example, is shown as "50 COINS".
            tvAppPoints.setText(appPoints + " COINS");
        }

        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No target component is set, so the system resolves which installed app handles
                // the URI.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(appUrl));
                startActivity(i);
            }
        });
    }

    /**
     * Creates the AerServ config for this activity and placement, then configures and shows the
     * banner view from the layout.
     */
    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(this, "YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = (AerServBanner) findViewById(R.id.small_banner);
        banner.configure(config).show();
    }
}
