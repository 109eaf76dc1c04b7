/*
 * Shows a list of question-and-answer entries fetched from the server, along with the user's point
 * total and two ad banners. onCreateView inflates the layout and reads the user ID from the
 * session. It then configures both banners and starts two independent asynchronous Retrofit calls,
 * one for the point total and one for the list. Each callback returns early once the fragment is
 * detached, and otherwise fills its views or shows a retry toast. Network failures only print a
 * stack trace. The RecyclerView's layout manager is set synchronously in onCreateView, so it is in
 * place before the list callback attaches an adapter.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.FndAdapter;
import com.app.earnsmartly.response.FQAResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;
import com.facebook.FacebookSdk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FQA extends Fragment {

    /**
     * Inflated root, which both banner helpers search for their views; it has to be assigned
     * before they run.
     */
    View view;
    Activity activity;
    RecyclerView recyclerView;
    SessionManager session;
    /**
     * Read from the session under "UserID" and passed as is to the points request, so a missing
     * entry sends null.
     */
    String userId;
    TextView totalPoints, tv_no_answer_list;

    /**
     * The lifecycle overrides forward play, pause and kill only while this holds a banner.
     */
    private AerServBanner banner = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fq, container, false);
        activity = getActivity();


        recyclerView = view.findViewById(R.id.fqa_list);

        tv_no_answer_list = view.findViewById(R.id.tv_no_answer_list);

        // The session is built on the Facebook SDK's application context rather than on the host
        // activity.
        session = new SessionManager(FacebookSdk.getApplicationContext());
        userId = session.getUserDetails().get("UserID");

        totalPoints = view.findViewById(R.id.totalPoints);
        // Both banner helpers and the points request depend on the view lookups above, so they
        // come after inflation.
        loadBanner();
        getUserTotalPoints();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        loadBannerAd2();

        getFnq();
        return view;
    }

    private void loadBannerAd2() {
        AerServConfig config = new AerServConfig(getActivity(), "AERSERV_SMALL_BANNER_PLACEMENT_ID");
        ((AerServBanner) view.findViewById(R.id.small_banner)).configure(config).show();
    }

    private void getFnq() {
        // Retrofit's enqueue runs the call off the main thread and delivers both callbacks on the
        // main thread.
        Call<FQAResponse> call = WebRequest.getClient().fqaresponseapi();
        call.enqueue(new Callback<FQAResponse>() {
            @Override
            public void onResponse(Call<FQAResponse> call, Response<FQAResponse> response) {
                // A reply can arrive after the user has left; getActivity() is then null and
                // touching views or showing a toast would fail, so the callback stops here.
                if (getActivity() == null) return;
                FQAResponse fqaResponse = response.body();
                // A non-2xx response has an empty body, so it is read only when present.
                Log.e("FAQ Response", "" + (fqaResponse != null ? fqaResponse.getStatus() : null));
                // isSuccessful alone does not guarantee a parsed body, so both checks gate the
                // list read; any other outcome shows a toast that appends the body, which prints
                // "null" on an error.
                if (response.isSuccessful() && fqaResponse != null) {
                    // The raw list goes straight into FndAdapter, which receives the same list
                    // instance.
                    List list = fqaResponse.getData();
                    Log.e("FQA", "DataList " + list.size());
                    // With zero entries only the placeholder text is shown, and no adapter is
                    // attached.
                    if (list.size() != 0) {
                        tv_no_answer_list.setVisibility(View.GONE);
                        FndAdapter fndAdapter = new FndAdapter(list, getContext());
                        recyclerView.setAdapter(fndAdapter);
                    } else {
                        tv_no_answer_list.setVisibility(View.VISIBLE);
                    }
                } else
                    Toast.makeText(getActivity(), "Please try again" + fqaResponse, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<FQAResponse> call, Throwable t) {
                // The user sees no message on a network failure, and the views keep whatever they
                // showed before.
                t.printStackTrace();
            }
        });
    }

    private void loadBanner() {
        AerServConfig config = new AerServConfig(getActivity(), "AERSERV_BANNER_PLACEMENT_ID");
        ((AerServBanner) view.findViewById(R.id.faq_banner)).configure(config).show();
    }


    /**
     * Fetches the total for userId and writes it into the totalPoints label.
     */
    private void getUserTotalPoints() {
        Call<UserTotalPoints> call = WebRequest.getClient().getusertotalpoints(userId);
        call.enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                if (getActivity() == null) return;
                UserTotalPoints userTotalPoints = response.body();
                Log.e("DashBoard", "" + userTotalPoints);
                UserTotalPoints.Data data = userTotalPoints != null ? userTotalPoints.getData() : null;
                Log.e("DashBoard", "" + data);
                // The short-circuit order means data is checked for null before its list is read.
                // For example, a first element with amount "120" shows "Total Points:120", and a
                // null amount shows "Total Points:0".
                if (response.isSuccessful() && data != null && !data.getTotaluserpoints().isEmpty()) {
                    // Only the first element of the totals list is read.
                    String points = data.getTotaluserpoints().get(0).getEaring_amount();
                    Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount());
                    if (points != null) {
                        totalPoints.setText("Total Points:" + points);
                    } else {
                        totalPoints.setText("Total Points:" + 0);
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
        // No-op unless a banner has been stored in the field.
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
