/*
 * An activity, not a fragment, that shows one page in a WebView: onCreate sets up the toolbar, a
 * progress dialog and the WebView's settings and client, then loads the URL extra.
 */
package com.app.earnsmartly.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.earnsmartly.R;

/**
 * Opens a web shortcut: the "URL" extra in a WebView, under a toolbar titled with the "Name" extra.
 */
public class webviewFragment extends AppCompatActivity {

    WebView web_View;
    public static final String TAG = "webviewFragment";

    ProgressDialog progDailog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_backward));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("Name"));
        // The toolbar arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The dialog is shown when the page follows a link and dismissed when a page finishes;
        // since it is cancelable, the user can also close it.
        progDailog = new ProgressDialog(this);
        progDailog.setIndeterminate(false);
        progDailog.setCancelable(true);
        web_View = (WebView) findViewById(R.id.web_View);
        web_View.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport zooms out so the page fits the screen width.
        web_View.getSettings().setLoadWithOverviewMode(true);
        web_View.getSettings().setUseWideViewPort(true);
        web_View.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progDailog.show();
                // Loading the link here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progDailog.dismiss();
            }
        });
        // This first load shows no dialog, since only shouldOverrideUrlLoading calls show.
        web_View.loadUrl(getIntent().getStringExtra("URL"));
    }
}
