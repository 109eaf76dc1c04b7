/*
 * Shows a vertical list of deals fetched from the server, the user's overall point total and a
 * banner ad. onCreateView reads the user ID from the session store, starts two independent
 * asynchronous requests, one for the total and one for the deals, and then binds the RecyclerView.
 * When the deals arrive, a DealAdapter built over the returned list becomes the RecyclerView's
 * adapter; an empty list shows a toast instead.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.DealAdapter;
import com.app.earnsmartly.response.DealsResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Deals extends EarnSamrtlyFragment {
    /**
     * Log tag for this fragment; the points callback below logs under "DashBoard" instead.
     */
    public static final String TAG = "Deals";
    Activity activity;

    TextView totalPoints;
    HashMap<String, String> userDetails;

    String userId;

    SessionManager sessionManager;
    View view;
    RecyclerView rv_deals;

    public Deals() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_deals, container, false);
        activity = getActivity();
        sessionManager = new SessionManager(getActivity());
        userDetails = sessionManager.getUserDetails();

        userId = userDetails.get("UserID");
        Log.e(TAG, "UserData " + userId);

        getUserTotalPoints();
        // The deals request is sent before rv_deals is looked up below. Retrofit on Android posts
        // callbacks to the main thread, so onResponse cannot run until this method has returned
        // and rv_deals is set.
        getDeals();
        loadBannerAd2();

        rv_deals = view.findViewById(R.id.list_deals);
        // Only the layout manager is set here; the adapter arrives later in the deals callback,
        // and until then the list shows nothing.
        rv_deals.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return view;
    }

    private void loadBannerAd2() {
        AerServConfig aerServConfig = new AerServConfig(getActivity(), "1068940");
        ((AerServBanner) view.findViewById(R.id.small_banner)).configure(aerServConfig).show();
    }

    private void getDeals() {
        WebRequest.getClient().getDealsApi().enqueue(new Callback<DealsResponse>() {
            @Override
            public void onResponse(Call<DealsResponse> call, Response<DealsResponse> response) {
                DealsResponse dealsResponse = response.body();
                Log.e(TAG, "ListResp " + response.body());
                if (response.isSuccessful()) {
                    List<DealsResponse.Data> model = dealsResponse.getData();
                    Log.e(TAG, "DataList " + model.size());

                    // A successful but empty list toasts the string form of the response object
                    // instead of filling the list.
                    if (model.size() != 0) {
                        DealAdapter alerAdapter = new DealAdapter(getActivity(), model);
                        rv_deals.setAdapter(alerAdapter);

                    } else {
                        Toast.makeText(getActivity(), "" + response.body(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An unsuccessful response carries no body
                    showToast(getActivity(), dealsResponse != null ? dealsResponse.getMessage() : "Please try again");
                }

            }

            @Override
            public void onFailure(Call<DealsResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Reads only the overall total, the first entry of the total list, so an amount of "120" shows
     * "Total Points :120". Both HTTP success and a positive status field are required before the
     * list is read.
     */
    private void getUserTotalPoints() {
        totalPoints = view.findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {

                if (response.isSuccessful()) {
                    UserTotalPoints usertotalPoints = response.body();
                    Log.e("DashBoard", "" + usertotalPoints);
                    if (usertotalPoints.getStatus() > 0) {
                        UserTotalPoints.Data data = usertotalPoints.getData();
                        Log.e("DashBoard", "" + data);
                        String totalPointss = data.getTotaluserpoints().get(0).getEaring_amount();
                        if (totalPointss != null) {
                            totalPoints.setText("Total Points :" + totalPointss);
                        }

                    } else {
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            // A network failure is only logged; the label keeps its layout text and no message is
            // shown.
            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }

        });

    }
}
