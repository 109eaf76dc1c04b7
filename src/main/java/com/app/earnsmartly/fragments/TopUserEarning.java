/*
 * Loads the top earners list once when the view is created and shows it in a vertical
 * RecyclerView, or shows the no-users label when the server returns an empty list. The request
 * takes no arguments. An unsuccessful status gives a retry toast, and a failed call is only
 * printed.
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
import com.app.earnsmartly.adapters.TopEarningAdapter;
import com.app.earnsmartly.response.TopUserEarningResponse;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUserEarning extends EarnSamrtlyFragment {


    String TAG = "TopUSerEarning";

    RecyclerView recyclerView;
    TextView tv_no_user_list;

    View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_top_user_earning, container, false);
        recyclerView=view.findViewById(R.id.rv_top_user_earn);
        tv_no_user_list=view.findViewById(R.id.tv_no_user_list);

        // Vertical and not reversed, so the first item from the server is drawn at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        initData();
        return view;
    }

    private void initData() {

        // No user id is sent; every user requests the same list.
        Call<TopUserEarningResponse> call = WebRequest.getClient().thirtydayresponseapi();

        call.enqueue(new Callback<TopUserEarningResponse>() {
            @Override
            public void onResponse(Call<TopUserEarningResponse> call, Response<TopUserEarningResponse> response) {

                // The body is read only when the HTTP status is successful.
                if (response.isSuccessful()){

                    TopUserEarningResponse listResp = response.body();

                    Log.e(TAG,"ListResp000 "+response.body().getStatus());

                    List<TopUserEarningResponse.DataBean> DataList=listResp.getData();

                    Log.e(TAG,"DataList000 "+listResp.getData());

                    Log.e(TAG,"DataList.size "+listResp.getData());

                    // An empty list hides the RecyclerView and reveals tv_no_user_list; any other
                    // size hides the label and binds a new TopEarningAdapter.
                    if (DataList.size()!=0){

                        Log.e(TAG,"getting if");

                        tv_no_user_list.setVisibility(View.GONE);

                        TopEarningAdapter adapter=new TopEarningAdapter(getActivity(),DataList);
                        recyclerView.setAdapter(adapter);



                    }else {

                        recyclerView.setVisibility(View.GONE);
                        tv_no_user_list.setVisibility(View.VISIBLE);
                        Log.e(TAG,"getting else");

                    }
                }else {
                    // showToast comes from EarnSamrtlyFragment.
                    showToast(getActivity(),"Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<TopUserEarningResponse> call, Throwable t) {
                // A transport failure is only printed, leaving both views as inflated.
                t.printStackTrace();

            }
        });
    }
}
