/*
 * Shows the blog screen: a small banner, the user's total points and a vertical list of posts from
 * the server. onCreateView inflates the layout, reads the user id from the session, starts the
 * points request and shows the banner. It then sets up the RecyclerView with a linear layout and
 * dividers before starting the blog request. Both requests run in the background. Their callbacks
 * return early if the fragment has lost its activity; otherwise they fill the points text or set a
 * new BlogAdapter on the list.
 */
package com.app.earnsmartly.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.BlogAdapter;
import com.app.earnsmartly.response.BLogResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlogFragment extends EarnSamrtlyFragment {
    View view;
    /**
     * Captured at the start of onCreateView for the divider decoration below.
     */
    Activity activity;
    RecyclerView recyclerView;
    TextView totalPoints;
    SessionManager session;
    String email;
    String userid;
 String TAG="BlogFragement";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         activity = getActivity();
        view = inflater.inflate(R.layout.fragment_blog, container, false);
        session = new SessionManager(getActivity());
        totalPoints = (TextView) view.findViewById(R.id.totalPoints);
        HashMap<String, String> userDetails = session.getUserDetails();
        email = userDetails.get("UserEmail");
        // The user id is sent with the points request.
        userid = userDetails.get("UserID");
        // Enqueued before the list is set up; the answer only arrives after onCreateView has
        // returned, by which time totalPoints has been found.
        getUserTotalPoints();
        loadBannerAd2();
        recyclerView = (RecyclerView) view.findViewById(R.id.lstBlog);
        // Vertical and not reversed, so posts appear top to bottom in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Draws a divider between rows for the vertical list.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Runs last, once the RecyclerView has its layout manager, so the adapter can be attached
        // as soon as the answer arrives.
        initData();

        return view;
    }
    private void loadBannerAd2() {
        // Instantiate a Banner
        AerServConfig config1 = new AerServConfig(getActivity(), "YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = ((AerServBanner) view.findViewById(R.id.small_banner));
        banner.configure(config1).show();
    }

    private void initData() {
        WebRequest.getClient().blogresponseapi().enqueue(new Callback<BLogResponse>() {
            @Override
            public void onResponse(Call<BLogResponse> call, Response<BLogResponse> response) {
                if (getActivity() == null) return;
                // Each successful answer replaces the adapter with a new one built from the
                // returned list.
                if (response.isSuccessful()) {

                    BLogResponse blogresponse = response.body();
                    Log.e("BLogresponse", "" + response.body().getId());
                    List<BLogResponse.Data> dataList = blogresponse.getData();
                    Log.e(TAG,"DataList "+dataList);
                    BlogAdapter blogAdapter = new BlogAdapter(getActivity(),dataList);
                    recyclerView.setAdapter(blogAdapter);
                } else {
                    // On an HTTP error status, the list keeps whatever it showed before.
                    Toast.makeText(getActivity(), "please Try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BLogResponse> call, Throwable t) {

                // Failures are only printed, and the list keeps its current contents.
                t.printStackTrace();
            }
        });
    }

    private void getUserTotalPoints() {
        WebRequest.getClient().getusertotalpoints(userid).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {


                    UserTotalPoints userTotalPoints = response.body();
                    Log.e("DashBoard", "" + userTotalPoints);
                    // Requires a status above 0 and at least one points entry; only the first
                    // entry's amount is used.
                    if (userTotalPoints.getStatus() > 0 && !userTotalPoints.getData().getTotaluserpoints().isEmpty()) {
                        UserTotalPoints.Data data = userTotalPoints.getData();
                        Log.e("DashBoard", "" + data);
                        String earing_amount = data.getTotaluserpoints().get(0).getEaring_amount();
                        if (earing_amount != null) {
                            // Example: status 2 and a first amount of "75" give "Total Points
                            // :75".
                            totalPoints.setText("Total Points :" + earing_amount);
                        }
                    } else {
                        // Reached when the status is 0 or below, or when there are no points
                        // entries.
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // On failure, the points text stays unchanged.
                t.printStackTrace();

            }
        });
    }


}
