/*
 * Fills the about screen with two banner ads, the app description fetched from the server, and the
 * signed-in user's total points. onCreateView inflates the layout first, because every helper
 * finds its views through it. It then reads the user id from the session and starts both requests.
 * Retrofit runs them in the background and answers later on the main thread. Each callback returns
 * early once the fragment is no longer attached to an activity, so it never updates a screen that
 * has gone.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.AboutResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class About extends EarnSamrtlyFragment {
    View view;
    TextView about;
    TextView totalPoints;
    AppCompatActivity activity;
    SessionManager session;
    String email;
    String userid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_about, container, false);
        about = (TextView) view.findViewById(R.id.about);
        totalPoints = (TextView) view.findViewById(R.id.totalPoints);
        session = new SessionManager(getActivity());
        // Reads the session keys UserEmail and UserID; the points request sends the id.
        HashMap<String, String> userDetails = session.getUserDetails();
        email = userDetails.get("UserEmail");
        userid = userDetails.get("UserID");
        // The banner helpers must run after inflation, because they look up their views through
        // the view field.
        loadBanner();
        loadBannerAd2();
        getAboutapp();
        getUserTotalPoints();

        return view;
    }


    /**
     * Shows the small banner in the small_banner slot with its own placement config; unlike the
     * other helpers, this one is public.
     */
    public void loadBannerAd2() {
        // Instantiate a Banner
        AerServConfig config1 = new AerServConfig(getActivity(), "YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = ((AerServBanner) view.findViewById(R.id.small_banner));

        banner.configure(config1).show();
    }

    private void getAboutapp() {
        WebRequest.getClient().AboutResponseAPi().enqueue(new Callback<AboutResponse>() {
            @Override
            public void onResponse(Call<AboutResponse> call, Response<AboutResponse> response) {
                // The fragment detached before the answer arrived, so there is nothing to update
                // and no context for a toast.
                if (getActivity() == null) return;
                AboutResponse aboutResponse = response.body();
                Log.e("Response", "" + (aboutResponse != null ? aboutResponse.getStatus() : null));
                if (response.isSuccessful()) {
                    // Only the first entry's description is shown, so the list must hold at least
                    // one entry; any later entries are ignored.
                    List<AboutResponse.Data> data = aboutResponse.getData();

                    Log.e("Response", "" + data.get(0).getAppdesc());
                    about.setText(data.get(0).getAppdesc());

                } else {
                    // On an error status, the toast shows the response body converted to a string.
                    Toast.makeText(getActivity(), "" + aboutResponse, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AboutResponse> call, Throwable t) {
                // Network or parsing failures are only printed, and the description view keeps its
                // layout text.
                t.printStackTrace();
            }
        });

    }

    private void loadBanner() {
        // Instantiate a Banner
        AerServConfig config = new AerServConfig(getActivity(), "YOUR_BANNER_PLACEMENT_ID");
        AerServBanner banner = (AerServBanner) view.findViewById(R.id.about_banner);
        banner.configure(config).show();
    }

    /**
     * Asks the server for the points of the session's user id and shows the earning amount of the
     * first entry.
     */
    private void getUserTotalPoints() {
        WebRequest.getClient().getusertotalpoints(userid).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                if (getActivity() == null) return;
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                if (response.isSuccessful()) {
                    // A status of 1 or more counts as success here.
                    if (userTotalPoints.getStatus() > 0 && !userTotalPoints.getData().getTotaluserpoints().isEmpty()) {
                        UserTotalPoints.Data data = userTotalPoints.getData();
                        // Only a null amount is guarded below.
                        Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                        String earing_amount = data.getTotaluserpoints().get(0).getEaring_amount();
                        if (earing_amount != null) {
                            Log.e("DashBoard", "" + earing_amount);
                            // Example: status 1 and a first entry with amount "250" give "Total
                            // Points :250".
                            totalPoints.setText("Total Points :" + earing_amount);
                        }
                    } else {
                        // Reached when the status is 0 or below, or when the points list is empty.
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // On failure, the points text stays as it was.
                t.printStackTrace();

            }
        });
    }

}
