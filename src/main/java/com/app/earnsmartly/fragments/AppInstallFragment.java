/*
 * Builds the app-install screen. It inflates and binds its layout with ButterKnife, reads the
 * signed-in user's details from the session, shows two banners and requests the user's total
 * points. Only the large banner is kept in a field; the lifecycle overrides play it on resume,
 * pause it on pause and kill it on destroy. The small banner gets no such calls. The points
 * request is asynchronous, so its callback runs after onCreateView has finished.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppInstallFragment extends EarnSamrtlyFragment {

    TextView totalPoints;
    View view;
    HashMap<String, String> userDetails;
    SessionManager sessionManager;
    String userId;
    String userName;
    String userEmail;
    String userPhone;
    String TAG=AppInstallFragment.class.getSimpleName();
    /**
     * Stays null until loadBanner runs in onCreateView, which is why the lifecycle methods check
     * for null.
     */
    private AerServBanner banner = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_app_install, container, false);
        // ButterKnife binds any annotated views of this fragment to the inflated layout.
        ButterKnife.bind(this, view);
        sessionManager=new SessionManager(getActivity());
        userDetails=sessionManager.getUserDetails();
        userId=userDetails.get( "UserID" );
        userName=userDetails.get("UserName");
        userEmail=userDetails.get("UserEmail");
        userPhone=userDetails.get("UserPhone");
        loadBannerAd2();
        // Called before totalPoints is looked up. This works because Retrofit delivers the answer
        // later on the main thread, after onCreateView has returned.
        getUserTotalPoints();
        // Writes the session's user id, name, email and phone to the log.
        Log.e( TAG, "UserData " +userId+" "+userName+" "+userEmail+" "+userPhone );
        Log.e( TAG, "UserData " +userId );
        totalPoints=(TextView)view.findViewById(R.id.totalPoints);
        loadBanner();


        return view;
    }

    private void loadBanner() {
        AerServConfig config = new AerServConfig(getActivity(), "YOUR_BANNER_PLACEMENT_ID");

        // Kept in the field so the lifecycle callbacks can play, pause and kill it
        banner = (AerServBanner) view.findViewById(R.id.app_banner);

        banner.configure(config).show();
    }

    private void loadBannerAd2() {
        // Instantiate a Banner
        AerServConfig config1 = new AerServConfig(getActivity(), "YOUR_SMALL_BANNER_PLACEMENT_ID");
        // A local variable, so this banner receives no play, pause or kill calls from the
        // lifecycle overrides.
        AerServBanner banner = ((AerServBanner) view.findViewById(R.id.small_banner));
        banner.configure(config1).show();
    }

    private void getUserTotalPoints() {
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                if (response.isSuccessful()) {
                    // Any status above 0 counts as success. The amount comes from the first points
                    // entry, which must exist.
                    if (userTotalPoints.getStatus() > 0) {
                        UserTotalPoints.Data data = userTotalPoints.getData();
                        Log.e("DashBoard", "" + data);
                        String earing_amount = data.getTotaluserpoints().get(0).getEaring_amount();
                        // Example: amount "120" shows "Total Points :120"; a null amount leaves
                        // the text unchanged.
                        if (earing_amount != null) {
                            totalPoints.setText("Total Points :"+earing_amount);
                        }
                    } else {
                        // Covers a status of 0 or below; the outer else shows the same toast for
                        // an HTTP error status.
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    @Override
    public void onResume() {
        // Resumes the large banner once the fragment is in the foreground again.
        super.onResume();
        if (banner != null) {
            banner.play();
        }
    }

    @Override
    public void onPause() {
        // Pauses the large banner while the fragment is out of the foreground.
        super.onPause();
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Kills the large banner when the fragment is destroyed; it is not used again afterwards.
        super.onDestroy();
        if (banner != null) {
            banner.kill();
        }
    }

}
