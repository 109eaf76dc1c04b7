/*
 * Shows the web page whose address arrives in the "webURL" intent extra, inside a WebView with
 * JavaScript enabled and pages scaled to the screen width. Links tapped in the page load in the
 * same WebView, with a cancelable progress dialog shown until the page finishes. The toolbar's
 * navigation icon acts as the back button.
 */
package com.app.earnsmartly.News;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.app.earnsmartly.R;
import com.app.earnsmartly.utils.EarnSmartlyActivity;

public class DetailArticle extends EarnSmartlyActivity {

    WebView webView;
    ProgressDialog progDailog;
    public static final String TAG = "DetailArticle";
    String webURL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);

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

        // Built once here and shared by the client callbacks below: shouldOverrideUrlLoading shows
        // it and onPageFinished dismisses it. Being cancelable, the user can close it if a page
        // never finishes.
        progDailog = new ProgressDialog(this);
        progDailog.setIndeterminate(false);
        progDailog.setCancelable(true);
        webView = (WebView) findViewById(R.id.article_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport below, the page is zoomed out so its full layout width
        // fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {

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
        // getStringExtra yields null when the extra was not set.
        webURL = getIntent().getStringExtra("webURL");
        Log.e(TAG, "" + webURL);
        webView.loadUrl(webURL);
    }
}
