/*
 * Shows the web page whose URL arrives in the intent extra "Shopurl", inside an in-app WebView
 * with JavaScript enabled. Links the user follows load in the same WebView. A cancelable progress
 * dialog is shown while each such page loads and is dismissed when it finishes.
 */
package com.app.earnsmartly.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.app.earnsmartly.R;

public class ShopDetails extends AppCompatActivity {

    WebView web_View;
    public static final String TAG = "ShopDetails";

    ProgressDialog progDailog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);

        progDailog = new ProgressDialog(this);
        progDailog.setIndeterminate(false);
        progDailog.setCancelable(true);
        web_View = (WebView)findViewById( R.id.web_View);
        web_View.getSettings().setJavaScriptEnabled(true);
        web_View.getSettings().setLoadWithOverviewMode(true);
        web_View.getSettings().setUseWideViewPort(true);
        web_View.setWebViewClient(new WebViewClient() {

            // Returning true after loadUrl keeps navigation inside this WebView. The dialog is
            // shown only for followed links, not for the first page loaded below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progDailog.show();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including the first, so dismiss can run on a
                // dialog that was never shown.
                progDailog.dismiss();

            }
        });
        // Passes the extra straight to loadUrl.
        web_View.loadUrl(getIntent().getStringExtra("Shopurl"));
    }
}
