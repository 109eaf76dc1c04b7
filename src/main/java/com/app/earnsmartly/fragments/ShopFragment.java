/*
 * Shows the user's total points between two banner ads on the shop screen. onCreateView reads the
 * user id from the session, finds the points label, sets up the shop and small banners, then
 * starts the points request. Its callback fills the label from the first totals entry, or with 0
 * when that amount is null. The resume, pause and destroy overrides pass each lifecycle step to
 * the banner stored in the field, but only when it is non-null.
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
import androidx.recyclerview.widget.RecyclerView;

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

public class ShopFragment extends EarnSamrtlyFragment {


    String TAG = "ShopFragment";
    View view;
    SessionManager sessionManager;
    /**
     * Session values keyed by name; only UserID is read here.
     */
    HashMap<String, String> userDetails;
    RecyclerView recyclerView;
    AppCompatActivity activity;
    String userId;
    TextView totalPoints;
    private AerServBanner banner = null;
    public ShopFragment() {

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_shop, container, false);
        sessionManager = new SessionManager(getActivity());
        userDetails =  sessionManager.getUserDetails();
        userId = userDetails.get("UserID");
        Log.e(TAG,"UserData "+userId);
        // Looked up before the request starts so the callback has a label to write.
        totalPoints = view.findViewById(R.id.totalPoints);

        loadBanner();
        loadBannerAd2();

        getUserTotalPoints();


        return view;
    }

    /**
     * Shows the shop_banner view with its own placement id, holding the banner only in a local
     * variable.
     */
    private void loadBanner(){

        AerServConfig config = new AerServConfig(getActivity(), "YOUR_SHOP_BANNER_PLACEMENT_ID");
        AerServBanner banner = view.findViewById(R.id.shop_banner);
        banner.configure(config).show();

    }

    /**
     * Same setup as loadBanner, for the small_banner view with a different placement id.
     */
    private void loadBannerAd2(){

        AerServConfig config = new AerServConfig(getActivity(), "YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = view.findViewById(R.id.small_banner);
        banner.configure(config).show();

    }
    private void getUserTotalPoints() {

            // Runs asynchronously; with Retrofit on Android the callback arrives on the main
            // thread, so it can set the label directly.
            WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
                @Override
                public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {

                    UserTotalPoints userTotalPoints = response.body();
                    Log.e("DashBoard", "" + userTotalPoints);

                    if (response.isSuccessful()) {
                        UserTotalPoints.Data data = userTotalPoints.getData();
                        Log.e("DashBoard", "" + data );
                        // Only the first totals entry is read; a null amount falls to the else
                        // branch, so the label reads "Total Points:0".
                        String usertotalpoints = data.getTotaluserpoints().get(0).getEaring_amount();
                        Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                        if (usertotalpoints != null) {
                            totalPoints.setText("Total Points:" + usertotalpoints);
                        }else {
                            totalPoints.setText("Total Points:0");
                        }

                    } else {
                        // A non-2xx response leaves the label as in the layout and shows a retry
                        // toast.
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();

                    }
                }

                @Override
                public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        }
    /**
     * play, pause and kill follow the fragment's resume, pause and destroy, and each is skipped
     * while the field is null.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if(banner != null)
        {
            banner.play();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(banner != null)
        {
            banner.pause();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(banner != null)
        {
            banner.kill();
        }
    }

}
