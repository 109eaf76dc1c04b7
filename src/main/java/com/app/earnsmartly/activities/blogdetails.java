/*
 * Opens the blog post whose URL comes in the intent extra "Blog_Link", inside a WebView with
 * JavaScript and wide-viewport layout enabled. Followed links stay in the same WebView. A
 * cancelable progress dialog is shown while each one loads and is dismissed whenever a page
 * finishes.
 */
package com.app.earnsmartly.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.earnsmartly.R;
import com.app.earnsmartly.utils.EarnSmartlyActivity;

public class blogdetails extends EarnSmartlyActivity {

    WebView webView;
    ProgressDialog progDailog;
    public static final String TAG = "BlogDetails";
    String blogUrl ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogdetails);

        progDailog = new ProgressDialog(this);
        progDailog.setIndeterminate(false);
        progDailog.setCancelable(true);
        webView = (WebView)findViewById( R.id.blogView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {

            // Returning true after loadUrl keeps followed links in this WebView. The dialog is
            // shown only here, so the first load below runs without it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progDailog.show();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including the first, which never showed the
                // dialog.
                progDailog.dismiss();
            }
        });
        blogUrl = getIntent().getStringExtra("Blog_Link");
        // Concatenating with "" makes a missing extra log as the text "null".
        Log.e(TAG,""+blogUrl);
        // Loaded after the client is set, so link handling and dismissal apply from the first
        // page.
        webView.loadUrl(blogUrl);
    }
}
