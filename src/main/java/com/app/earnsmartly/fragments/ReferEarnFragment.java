/*
 * Shows the signed-in user's refer code and total points, and offers ways to pass the invite on.
 * onCreateView reads the user id and refer code from the session, starts the points and profile
 * requests, wires four buttons to one onClick, and shows a small banner ad. The two Retrofit
 * callbacks run later and write into totalPoints and tvRefer. The profile callback also replaces
 * inviteCode, which shareIntent reads when the share button is pressed. A callback that arrives
 * after the fragment has left its activity returns without touching the views.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.EnglishSharelist;
import com.app.earnsmartly.activities.HindiSharelist;
import com.app.earnsmartly.response.GetUserProfileResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferEarnFragment extends EarnSamrtlyFragment implements View.OnClickListener {
    /**
     * Only the profile callback logs under this tag; the points callback uses its own literal
     * tags.
     */
    String TAG = "ReferEarn";

    @BindView(R.id.btn_share_tour)
    Button btnShare;
    @BindView(R.id.btn_English)
    Button english;
    @BindView(R.id.btn_Hindi)
    Button hindi;
    @BindView(R.id.download_book)
    Button downloadbook;
    View view;
    /**
     * Both start from the session map under the keys UserID and UserRefCode, and userId is the key
     * sent with both requests.
     */
    String userId,inviteCode;
    TextView totalPoints,tvRefer;
    SessionManager session;
    AppCompatActivity activity;

    public ReferEarnFragment() {
        // Required empty public constructor

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_refer_earn, container, false);

        // Fills the four @BindView buttons through ReferEarnFragment_ViewBinding. They are null
        // before this call, so the setOnClickListener calls below must come after it.
        ButterKnife.bind(this, view);
        MobileAds.initialize(getActivity());
        userId = new SessionManager(getActivity()).getUserDetails().get("UserID");
        inviteCode = new SessionManager(getActivity()).getUserDetails().get("UserRefCode");
        getUserTotalPoints();
        // Both requests run asynchronously, so the refer code and points appear only after their
        // callbacks; until the profile call succeeds, inviteCode is the session's refer code.
        getProfileApi();


        // Assigning tvRefer after the profile request has started still works. Retrofit delivers
        // enqueue callbacks on the main thread, and that thread can run them only after
        // onCreateView has returned.
        tvRefer = view.findViewById(R.id.tv_refer_code);

        loadBannerAd2();

        // All four buttons share this listener, so onClick tells them apart by view id.
        btnShare.setOnClickListener(this);
        english.setOnClickListener(this);
        hindi.setOnClickListener(this);
        downloadbook.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_English:
                startActivity(new Intent(getActivity(), EnglishSharelist.class));
                break;
            case R.id.btn_Hindi:
                startActivity(new Intent(getActivity(), HindiSharelist.class));
                break;
            case R.id.btn_share_tour:
                shareIntent();
                break;
            case R.id.download_book:
                // This is an implicit view intent, so the system chooses which installed app opens
                // the link.
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                Uri data = Uri.parse("https://www.promo-site.example/promotional-material/");
                browserIntent.setData(data);
                startActivity(browserIntent);
                break;
        }
    }

    public void  loadBannerAd2(){

        // The placement id selects the ad unit shown in the small_banner view. view must already
        // be inflated when this runs.
        AerServConfig config = new AerServConfig(getActivity(), "YOUR_SMALL_BANNER_PLACEMENT_ID");
        AerServBanner banner = view.findViewById(R.id.small_banner);
        banner.configure(config).show();


    }
    /**
     * If the profile call has not completed yet, the shared text ends with the session's refer code.
     */
    private void shareIntent() {

        // Sends the invite as plain text; for example, with refer code ABC123 the text ends with
        // "Use Refer Code to:ABC123".
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: http://play.google.com/store/apps/details?id=" + getActivity().getPackageName() +"\nUse Refer Code to:" + inviteCode);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);

    }

    private void getProfileApi() {

        WebRequest.getClient().getUserProfileApi(userId).enqueue(new Callback<GetUserProfileResponse>() {
            @Override
            public void onResponse(Call<GetUserProfileResponse> call, Response<GetUserProfileResponse> response) {
                // The response can arrive after the fragment is detached. Then getActivity is
                // null, and the view updates and toasts below would have no context.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    GetUserProfileResponse getPostDetails = response.body();
                    Log.e(TAG, "GetUserProfile " + getPostDetails);
                    // A positive id counts as success, and only the first data entry supplies the
                    // refer code.
                    if (getPostDetails.getId() > 0) {
                        List<GetUserProfileResponse.DataBean> dataList = getPostDetails.getData();
                        Log.e(TAG, "dataList " + dataList.size());

                        GetUserProfileResponse.DataBean profileResponse = dataList.get(0);
                        inviteCode = profileResponse.getRef_id();
                        // The label is set only here, so until a non-null ref_id arrives it keeps
                        // the layout's text.
                        if(inviteCode != null){
                            tvRefer.setText("Your Refer Code: "+ inviteCode);
                        }

                    } else {
                        showToast(getActivity(), "Please try again");

                    }
                } else {
                    showToast(getActivity(), "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<GetUserProfileResponse> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
            }
        });


    }

    private void getUserTotalPoints() {

        // Looked up before the request is queued so the callback's setText has a target.
        totalPoints = view.findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                // Same detachment guard as in the profile callback.
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    UserTotalPoints getDetailes1 = response.body();
                    Log.e("devlog", "ftdfgcftg" + getDetailes1.getStatus());
                    // Only a positive status with a totals entry is read as success; else a retry toast.
                    if (getDetailes1.getStatus() > 0 && !getDetailes1.getData().getTotaluserpoints().isEmpty()) {
                        Log.e("REfer", "getting status 1");

                        UserTotalPoints.Data data = getDetailes1.getData();
                        Log.e("Refer", "" + data);
                        // Only the first totals entry is read.
                        String usertotalpoints = data.getTotaluserpoints().get(0).getEaring_amount();

                         // A null amount leaves the points label unchanged; an amount of "150"
                         // shows "Total Points :150".
                         if (usertotalpoints != null) {
                            totalPoints.setText("Total Points :" + usertotalpoints);
                        }
                    } else {
                        Log.e("REfer", "getting status 0");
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
}
