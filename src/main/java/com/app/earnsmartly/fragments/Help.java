/*
 * Shows the user's point total, two banners and a button that opens promotional material in an
 * external app. onCreateView inflates the layout and configures the main banner. It then reads the
 * user ID from a session built on the host activity, starts the asynchronous points request,
 * configures the small banner and wires the button.
 */
package com.app.earnsmartly.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class Help extends Fragment {

    View view;
    AppCompatActivity activity;
    Button downloadMsg;
    TextView totalPoints;
    String userId;

    /**
     * The lifecycle overrides act on this only when it holds a banner.
     */
    private AerServBanner banner = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_help, container, false);

        loadBanner();
        // This session is built on the host activity, unlike the other fragments, which use the
        // Facebook SDK application context.
        SessionManager sessionManager = new SessionManager(getActivity());
        HashMap<String, String> loginDetails = sessionManager.getUserDetails();
        userId = loginDetails.get("UserID");
        // Must follow the userId assignment, because the request captures userId when it is built.
        getUserTotalPoints();
        loadBannerAd2();



        downloadMsg = (Button) view.findViewById(R.id.download_book);



        // The intent names no component, so the system picks whichever installed app can view the
        // web address.
        downloadMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent();

                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://app-site.example/promotional-material/"));
                startActivity(browserIntent);


            }
        });

        return view;
    }

    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(getActivity(), "AERSERV_SMALL_BANNER_PLACEMENT_ID");
        ((AerServBanner) view.findViewById(R.id.small_banner)).configure(config).show();
    }

    private void getUserTotalPoints() {
        // The label is looked up before the call is enqueued, so it exists when the callback
        // writes to it.
        totalPoints = view.findViewById(R.id.totalPoints);
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userId);
        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                // Returns early once the fragment has been detached, because views and toasts need
                // a live activity.
                if (getActivity() == null) return;
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                Log.e("DashBoard", "" + data);
                // The short-circuit order means data is checked for null before its list is read,
                // and only element 0 is used.
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                    // Unlike the other fragments, a null amount leaves the label's current text
                    // untouched instead of showing 0.
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    }
                } else {
                    // Shown for a non-2xx reply, a missing body or an empty totals list.
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // Network failures are only printed, with no message to the user.
                t.printStackTrace();
            }
        });
    }

    /**
     * Configures and shows the large banner found under help_banner in the inflated view.
     */
    private void loadBanner() {
        AerServConfig config = new AerServConfig(getActivity(), "AERSERV_BANNER_PLACEMENT_ID");
        ((AerServBanner) view.findViewById(R.id.help_banner)).configure(config).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null)
            banner.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null)
            banner.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null)
            banner.kill();
    }
}
