/*
 * Shows the terms page in a WebView, with a progress bar, a small banner ad and the signed-in
 * user's points total from the server. onCreateView inflates the layout first, because
 * getUserTotalPoints and loadBannerAd2 look up their views in it. It then sets up the WebView and
 * attaches clients that drive the progress bar and keep link navigation inside the WebView.
 * Finally it loads the page.
 */
package com.app.earnsmartly.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermCondition extends Fragment
{
    View view;
    WebView webView;
    ProgressBar progressBar;
    AppCompatActivity activity;
    public static final String TAG = "PlayGamesDetail";
    TextView totalPoints;



    private static final long START_TIME_IN_MILLIS = 1800000;
    SessionManager session;
    String userid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_term_condition, container, false);

        getUserTotalPoints();
        loadBannerAd2();
        webView = (WebView) view.findViewById(R.id.WebView_term);
        progressBar = (ProgressBar) view.findViewById(R.id.progressterm);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);

        // When the fragment is recreated, the WebView's saved history is restored. The loadUrl
        // call at the end still loads the terms page afterwards.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }
        // Turns on JavaScript. Wide viewport with overview mode fits the page to the screen width,
        // and zoom uses the built-in controls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.WHITE);


        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }

                // At 100 the bar hides, and any lower value shows it, so the bar reappears when a
                // followed link starts loading.
                if (newProgress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps links inside this WebView instead
                // of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        webView.loadUrl("https://termspage.example/terms-and-conditions/");
        return view;
    }

    public void loadBannerAd2()
    {
        AerServConfig aerServSmall = new AerServConfig(getActivity(), "AERSERV_SMALL_BANNER_PLACEMENT");
        AerServBanner aerServSmallAd = (AerServBanner) view.findViewById(R.id.small_banner);
        aerServSmallAd.configure(aerServSmall).show();
    }

    private void getUserTotalPoints()
    {
        totalPoints = (TextView) view.findViewById(R.id.totalPoints);
        // The session is read here, so userid is set before the request below uses it.
        session = new SessionManager(getActivity());
        HashMap<String, String> userDetails = session.getUserDetails();
        userid = userDetails.get("UserID");

        WebRequest.getClient().getusertotalpoints(userid).enqueue(new Callback<UserTotalPoints>()
        {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response)
            {
                // The response can arrive after the fragment has left its activity. getActivity is
                // then null, and returning skips the view and toast updates.
                if (getActivity() == null) return;
                UserTotalPoints statsResponse = response.body();
                Log.e("DashBoard", "" + statsResponse);
                UserTotalPoints.Data data = statsResponse != null ? statsResponse.getData() : null;
                Log.e("DashBoard", "" + data);

                // A null body, missing data, an unsuccessful HTTP response or an empty list all
                // lead to the retry toast. Otherwise only the first entry's amount is shown, and
                // the text is left as it was if that amount is null.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty())
                {
                    String total = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + statsResponse.getData().getTotaluserpoints().get(0).getEaring_amount());
                    if (total != null)
                    {
                        totalPoints.setText("Total Points:" + total);
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),"Please try again",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
