/*
 * Shows the user's point totals split by earning source and routes taps on each source tile to its
 * history screen or to a notice. onCreateView binds ten label views and ten tiles, registers the
 * fragment itself as the single click listener for every tile and reads the user ID from the
 * session store. It then starts one asynchronous points request and a banner ad. The request
 * callback fills each label from the first entry of the matching list in the response, and onClick
 * tells the tiles apart by the tapped view's ID.
 */
package com.app.earnsmartly.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DailyHistory;
import com.app.earnsmartly.activities.Magichistory;
import com.app.earnsmartly.activities.PlayGamesHistory;
import com.app.earnsmartly.activities.SpinHistory;
import com.app.earnsmartly.activities.VideoHistory;
import com.app.earnsmartly.activities.thirtydayshistory;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acting as the listener lets all ten tiles share one onClick, which distinguishes them by view
 * ID.
 */
public class DashBoard extends EarnSamrtlyFragment implements View.OnClickListener {

    TextView totalPoints;
    /**
     * userid is sent with the points request; email is read from the session and kept only in this
     * field.
     */
    String email, userid;

    /**
     * Tappable tiles, one per earning source; each is registered with this fragment in
     * onCreateView and matched by its ID in onClick.
     */
    LinearLayout dailyCheckin, playGames, offerWall, appInstall, spinnerWall, thirtyDays, watchVideos, magicReward, levelPoints, referalPoints;

    Activity activity;
    SessionManager session;

    View v;
    /**
     * Labels filled from the points response; each keeps its layout text when its amount is null
     * or the request fails.
     */
    TextView totalReferralEarning, totalWatchVideoEarning, totalSpinnerEarning, totalMagicRewardEarning, totalLevelEarning,
            totalDailyCheckin, totalThirtyDays, totalGamesPoints, totalAppInstall;

    public DashBoard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_dash_board, container, false);
        activity = getActivity();

        totalReferralEarning = v.findViewById(R.id.totalreferralearning);
        totalWatchVideoEarning = v.findViewById(R.id.totalwatchvideoearning);
        totalSpinnerEarning = v.findViewById(R.id.totalspinnerearning);
        totalMagicRewardEarning = v.findViewById(R.id.totalmagicrewardearning);
        totalLevelEarning = v.findViewById(R.id.totallevelearning);
        totalDailyCheckin = v.findViewById(R.id.totaldailycheckinearning);
        totalThirtyDays = v.findViewById(R.id.totalthirtyearning);
        totalGamesPoints = v.findViewById(R.id.totalplaygamesearning);
        totalPoints = v.findViewById(R.id.totalPoints);
        totalAppInstall = v.findViewById(R.id.totalappearning);

        appInstall = v.findViewById(R.id.appInstall);
        dailyCheckin = v.findViewById(R.id.dailyCheckin);
        offerWall = v.findViewById(R.id.offerWall);
        spinnerWall = v.findViewById(R.id.spinWall);
        magicReward = v.findViewById(R.id.magicReward);
        playGames = v.findViewById(R.id.playGames);
        thirtyDays = v.findViewById(R.id.thirtyDays);
        watchVideos = v.findViewById(R.id.watchVideo);
        levelPoints = v.findViewById(R.id.levelWall);
        referalPoints = v.findViewById(R.id.referalWall);

        // All tiles share one listener, so a new tile needs both a registration here and a case in
        // onClick. Without the registration taps never arrive, and without the case they do
        // nothing.
        appInstall.setOnClickListener(this);
        dailyCheckin.setOnClickListener(this);
        offerWall.setOnClickListener(this);
        spinnerWall.setOnClickListener(this);
        magicReward.setOnClickListener(this);
        playGames.setOnClickListener(this);
        thirtyDays.setOnClickListener(this);
        watchVideos.setOnClickListener(this);
        levelPoints.setOnClickListener(this);
        referalPoints.setOnClickListener(this);

        session = new SessionManager(getActivity());
        HashMap<String, String> userDetais = session.getUserDetails();
        email = userDetais.get("UserEmail");
        userid = userDetais.get("UserID");

        // Asynchronous: the labels change only when the callback runs, after the view has been
        // returned.
        getUserTotalPoints();

        loadBannerAd2();

        return v;
    }


    /**
     * Fills small_banner with the same placement string used for the small banner in Dailycheckin
     * and Deals.
     */
    private void loadBannerAd2() {
        AerServConfig aerServConfig = new AerServConfig(getActivity(), "1068940");
        ((AerServBanner) v.findViewById(R.id.small_banner)).configure(aerServConfig).show();
    }


    /**
     * The server signals success through a positive status field as well as the HTTP status, so
     * both are checked before any list is read.
     */
    private void getUserTotalPoints() {
        WebRequest.getClient().getusertotalpoints(userid).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints usertotalPoints = response.body();
                Log.e("DashBoard", "" + usertotalPoints);
                if (response.isSuccessful()) {
                    if (usertotalPoints.getStatus() > 0) {
                        UserTotalPoints.Data data = usertotalPoints.getData();
                        Log.e("DashBoard", "" + data);

                        // Each breakdown is the earing_amount of the first entry of its list. For
                        // example, a spinner list whose first amount is "40" yields "Spinner
                        // Points :40" on the spinner label.
                        String totalSpinnerPoints = data.getSpinnerPoints().get(0).getEaring_amount();
                        String totalwatchpoints = data.getVideosPoint().get(0).getEaring_amount();
                        String totalInatllPoints = data.getInstallPoint().get(0).getEaring_amount();
                        String totalReferalPoinst = data.getReferralPoint().get(0).getEaring_amount();
                        String totalLevelpoints = data.getLevelPoint().get(0).getEaring_amount();
                        String totalMagicPoints = data.getMagicPoints().get(0).getEaring_amount();
                        String totalGamesPoints = data.getTotalgamespoints().get(0).getEaring_amount();
                        String totalPoinst = data.getTotaluserpoints().get(0).getEaring_amount();
                        String totalDailyCheckin = data.getTotalDailyCheckinPoints().get(0).getEaring_amount();
                        String thirtyDaysPoints = data.getTotalThirtyDaysPoints().get(0).getEaring_amount();

                        Log.e("DashBoard", "" + data.getTotaluserpoints().get(0).getEaring_amount() + totalInatllPoints + totalReferalPoinst
                                + totalMagicPoints + totalSpinnerPoints + totalwatchpoints);

                        // The local strings for daily check-in and games share names with their
                        // label fields, so those two fields are reached through DashBoard.this.
                        // The other locals have different names and need no qualifier.
                        if (totalDailyCheckin != null) {
                            DashBoard.this.totalDailyCheckin.setText("Daily CheckIn Points :" + totalDailyCheckin);
                        }
                        // Install points go to the totalAppInstall label under "Total Points :",
                        // the same prefix the overall total uses below.
                        if (totalInatllPoints != null) {
                            totalAppInstall.setText("Total Points :" + totalInatllPoints);
                        }
                        if (thirtyDaysPoints != null) {
                            totalThirtyDays.setText("30 Days Points :" + thirtyDaysPoints);
                        }

                        if (totalPoinst != null) {
                            totalPoints.setText("Total Points :" + totalPoinst);
                        }
                        if (totalGamesPoints != null) {
                            DashBoard.this.totalGamesPoints.setText("Games Points :" + totalGamesPoints);
                        }


                        if (totalwatchpoints != null) {
                            totalWatchVideoEarning.setText("Video Points :" + totalwatchpoints);
                        }
                        if (totalLevelpoints != null) {
                            totalLevelEarning.setText("Level Earning :" + totalLevelpoints);
                        }
                        if (totalMagicPoints != null) {
                            totalMagicRewardEarning.setText("Magic Points :" + totalMagicPoints);
                        }
                        if (totalReferalPoinst != null) {
                            totalReferralEarning.setText("Referral Points :" + totalReferalPoinst);
                        }
                        if (totalSpinnerPoints != null) {
                            totalSpinnerEarning.setText("Spinner Points :" + totalSpinnerPoints);
                        }


                    } else {
                        // A zero or negative status, like an HTTP failure below, only toasts and
                        // leaves every label unchanged.
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                // A network failure is only logged; no message is shown and the labels keep their
                // layout text.
                t.printStackTrace();
            }

        });

    }

    /**
     * The parameter v is the tapped tile and hides the fragment's root-view field of the same name
     * inside this method.
     */
    @Override
    public void onClick(View v) {
        // Six tiles (spinWall, magicReward, playGames, thirtyDays, watchVideo and dailyCheckin)
        // open a history activity. The other four (offerWall, appInstall, referalWall and
        // levelWall) only show a toast.
        switch (v.getId()) {
            case R.id.offerWall:
                showToast(getActivity(), "You Don't have any History");
                break;
            case R.id.spinWall:
                Intent spinHistory = new Intent(getActivity(), SpinHistory.class);
                startActivity(spinHistory);

                break;
            case R.id.magicReward:
                Intent magic = new Intent(getActivity(), Magichistory.class);
                startActivity(magic);

                break;
            case R.id.playGames:
                Intent games = new Intent(getActivity(), PlayGamesHistory.class);
                startActivity(games);

                break;
            // The thirtyDays tile opens thirtydayshistory even though the local is named
            // dailyHistory; the daily check-in tile opens DailyHistory further down.
            case R.id.thirtyDays:
                Intent dailyHistory = new Intent(getActivity(), thirtydayshistory.class);
                startActivity(dailyHistory);
                break;
            case R.id.watchVideo:

                Intent videoHistory = new Intent(getActivity(), VideoHistory.class);
                startActivity(videoHistory);

                break;

            case R.id.referalWall:

                showToast(getActivity(), "Referral History will be Seen Soon");

                break;
            case R.id.levelWall:
                showToast(getActivity(), "Level History will be Seen Soon");
                break;
            case R.id.appInstall:

                showToast(getActivity(), "You Don't have any History");
                break;
            case R.id.dailyCheckin:
                Intent dailyCheckin = new Intent(getActivity(), DailyHistory.class);
                startActivity(dailyCheckin);
                break;


        }
    }
}
