/*
 * Plays a game page whose address arrives in the "GameUrl" intent extra, inside a WebView with
 * JavaScript enabled and pages scaled to the screen width. Links followed inside the game load in
 * the same WebView, with a cancelable progress dialog until the page finishes. Unlike the other
 * screens, it extends AppCompatActivity directly, so it does not use EarnSmartlyActivity's
 * helpers.
 */
package com.app.earnsmartly.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.earnsmartly.R;

public class PlayGamesDetails extends AppCompatActivity {

    WebView web_View;
    public static final String TAG = "PlayGamesDetails";

    ProgressDialog progDailog;
    String gameUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_games_details);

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

        // One dialog shared by the client callbacks below: shown when a link is followed,
        // dismissed when a page finishes; cancelable so the user can close it if a page stalls.
        progDailog = new ProgressDialog(this);
        progDailog.setIndeterminate(false);
        progDailog.setCancelable(true);
        web_View = (WebView) findViewById(R.id.games_web_view);
        web_View.getSettings().setJavaScriptEnabled(true);
        web_View.getSettings().setLoadWithOverviewMode(true);
        // Zooms the page out so its full layout width fits the screen.
        web_View.getSettings().setUseWideViewPort(true);
        web_View.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progDailog.show();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progDailog.dismiss();

            }
        });
        // getStringExtra yields null when the caller set no "GameUrl".
        gameUrl = getIntent().getStringExtra("GameUrl");
        Log.e(TAG, "" + gameUrl);
        web_View.loadUrl(gameUrl);
    }
}
