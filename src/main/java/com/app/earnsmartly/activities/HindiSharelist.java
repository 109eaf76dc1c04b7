/*
 * Shows a vertical list of share items fetched from a web service, under a toolbar with a back
 * arrow. onCreate sets up the RecyclerView and the toolbar, then initData enqueues the request. On
 * a successful response, the body's data list is wrapped in a HindiAdapter and attached. An
 * unsuccessful status or a network failure shows a "please Try again" toast instead. The list has
 * no adapter until the callback runs.
 */
package com.app.earnsmartly.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.adapters.HindiAdapter;
import com.app.earnsmartly.response.InviteandEarnResponse;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HindiSharelist extends AppCompatActivity {

    RecyclerView rv;
    String TAG = "Hindi Share ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindi_sharelist);

        rv = (RecyclerView) findViewById(R.id.hindi_list);
        // A vertical, non-reversed layout manager; RecyclerView lays out nothing without one.
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(this.getResources().getDrawable(R.drawable.ic_backward));
        // setSupportActionBar must come before getSupportActionBar, which reads the bar installed
        // here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                // The toolbar's navigation arrow acts like the system back button and closes this
                // screen.
                onBackPressed();

            }

        });

        initData();


    }



    private void initData()
    {

        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks on
        // the main thread on Android, so the adapter can be attached directly in onResponse.
        Call<InviteandEarnResponse> call = WebRequest.getClient()

                .getenglishshare();

        call.enqueue(new Callback<InviteandEarnResponse>() {

            @Override

            public void onResponse(Call<InviteandEarnResponse> call, Response<InviteandEarnResponse> response)

            {

                if (response.isSuccessful())

                {



                    InviteandEarnResponse newsFeedresponse = response.body();

                    Log.e("BLogresponse", "" + newsFeedresponse.getStatus());

                    // The list is passed to the adapter exactly as getData returns it.
                    List dataList = newsFeedresponse.getData();

                    Log.e(TAG, "DataList " + dataList);

                    HindiAdapter na = new HindiAdapter(HindiSharelist.this, dataList);

                    rv.setAdapter(na);

                }

                else

                {

                    Toast.makeText(HindiSharelist.this, "please Try again", Toast.LENGTH_LONG).show();

                }

            }



            @Override

            public void onFailure(Call<InviteandEarnResponse> call, Throwable t)

            {

                // A failure prints the trace and shows the same toast as an unsuccessful HTTP
                // status.
                t.printStackTrace();
                Toast.makeText(HindiSharelist.this, "please Try again", Toast.LENGTH_LONG).show();

            }

        });

    }



}
