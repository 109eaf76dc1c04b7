/*
 * Shows the month's top referrers in a vertical list. onCreateView finds the list and the
 * empty-list text, then calls initData, which starts one asynchronous request. The request's
 * callback fills the list or shows the empty-list text, toasts on an HTTP error, or only prints
 * the stack trace when the request fails.
 */
package com.app.earnsmartly.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.TopReferralAdapter;
import com.app.earnsmartly.response.TopUserRefferalResponse;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class topUserReferral extends EarnSamrtlyFragment {


    String TAG = "topUserReferral";

    /**
     * Both views are looked up in onCreateView before initData runs, because the request's
     * callback writes to them.
     */
    RecyclerView recyclerView;
    TextView tv_no_user_list;

    View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_top_user_referral, container, false);
        recyclerView = view.findViewById(R.id.rv_top_user_referral);
        tv_no_user_list = view.findViewById(R.id.tv_no_user_list);

        // A RecyclerView lays out no rows without a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        initData();
        return view;
    }

    private void initData() {

        Call<TopUserRefferalResponse> call = WebRequest.getClient().topuserrefferalresponseapi();

        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // changed directly inside them.
        call.enqueue(new Callback<TopUserRefferalResponse>() {
            @Override
            public void onResponse(Call<TopUserRefferalResponse> call, Response<TopUserRefferalResponse> response) {

                // Only 2xx answers land here; other HTTP codes take the toast branch, while a lost
                // connection goes to onFailure instead.
                if (response.isSuccessful()) {

                    TopUserRefferalResponse listResp = response.body();

                    Log.e(TAG, "ListResp " + response.body().getStatus());

                    List<TopUserRefferalResponse.DataBean> DataList = listResp.getData();

                    Log.e(TAG, "DataList " + listResp.getData());

                    // With three entries the text is hidden and the adapter gets three rows; with
                    // none the list is hidden and the text is shown.
                    if (DataList.size() != 0) {

                        tv_no_user_list.setVisibility(View.GONE);

                        TopReferralAdapter adapter = new TopReferralAdapter(getActivity(), DataList);
                        recyclerView.setAdapter(adapter);

                    } else {

                        recyclerView.setVisibility(View.GONE);
                        tv_no_user_list.setVisibility(View.VISIBLE);

                    }
                } else {
                    showToast(getActivity(), "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<TopUserRefferalResponse> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }
}
