/*
 * Shows a prize wheel whose slices come from a server list and lets the user spin it. The landed
 * value is sent to the server with the current time, and the spin button is then locked behind a
 * 30-minute countdown. onCreateView wires up the ad banners, the session user, the wheel items and
 * the points total. A spin plays a sound until onStopRotation reads the chosen slice, starts the
 * timer and calls passData; if passData succeeds, a rewarded video opens. The countdown state is
 * shared by startTimer, onPause and onResume, which save it to SharedPreferences and rebuild it so
 * the lock outlasts leaving the screen.
 */
package com.app.earnsmartly.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServInterstitial;
import com.aerserv.sdk.AerServSdk;
import com.app.earnsmartly.R;
import com.app.earnsmartly.response.SpinWheelText;
import com.app.earnsmartly.response.UserResponseApi;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpinFragment extends Fragment {

    View view;
    @BindView(R.id.spin)
    Button spin;
    SpinningWheelView wheel;
    @BindView(R.id.select_item)
    TextView selectedItem;
    Activity activity;
    private AerServBanner banner = null;
    TextView totalPoints;
    /**
     * Created empty only so onCreateView can release it and replace it with the wheel sound.
     * onStopRotation stops and re-prepares it, and onDestroy releases it.
     */
    MediaPlayer mp = new MediaPlayer();
    /**
     * 30 minutes (30 × 60 × 1000 = 1800000 ms). This is the lock after each spin and the reset
     * value when the countdown ends or has gone stale.
     */
    private static final long START_TIME_IN_MILLIS = 1800000;
    TextView mTextViewCountDown;
    private boolean mTimerRunning;
    /**
     * startTimer sets this to the expected end time, but onPause overwrites it with the moment of
     * pausing, which onResume uses to work out the time that has passed.
     */
    private long mEndTime;
    /**
     * onResume fills this in before any spin can start the timer, and onTick keeps it current so
     * onPause can save it.
     */
    private long mTimeLeftInMillis;
    /**
     * Holds one label per server entry's amount and is replaced as a whole on each successful
     * fetch.
     */
    List<String> spinItem = new ArrayList<>();
    private CountDownTimer mCountDownTimer;

    SessionManager session;

    String email;
    String userid;
    AerServInterstitial interstitial;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragement_spin, container, false);
        activity = getActivity();

        // The ad SDK is started before either banner below is configured.
        AerServSdk.init(activity, "AERSERV_APP_ID");
        loadBannerAd();
        // Binding has to happen before spin gets its click listener further down. loadBannerAd can
        // run first because it only needs the inflated view.
        ButterKnife.bind(this, view);
        loadBannerAd2();
        session = new SessionManager(FacebookSdk.getApplicationContext());
        totalPoints = (TextView) view.findViewById(R.id.totalPoints);
        // The empty placeholder player is released before being replaced by one created, and so
        // prepared, for the wheel sound.
        mp.release();
        mp = MediaPlayer.create(getActivity(),R.raw.spinwheel);
        HashMap<String, String> userDetails = session.getUserDetails();

        email = userDetails.get("UserEmail");
        userid = userDetails.get("UserID");
        // The request is asynchronous and Retrofit delivers its callback on the main thread after
        // this method returns. wheel, which is assigned further down, is therefore set before the
        // callback uses it.
        getSpinWheelItem();

        spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onSpinRotation();

            }
        });

        wheel = (SpinningWheelView) view.findViewById(R.id.wheel);
        mTextViewCountDown = (TextView) view.findViewById(R.id.timer);

        // userid is read from the session above, before this request needs it.
        getUserTotalPoints();
        return view;

    }

    private void loadBannerAd2() {

        AerServConfig aerServSmall = new AerServConfig(getActivity(), "AERSERV_SMALL_BANNER_PLACEMENT");
        AerServBanner aerServSmallAd = (AerServBanner) view.findViewById(R.id.small_banner);
        aerServSmallAd.configure(aerServSmall).show();
    }

    private void getUserTotalPoints() {
        Log.e("Spin", "" + userid);
        WebRequest.getClient().getusertotalpoints(userid).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {

                if (response.isSuccessful()) {

                    UserTotalPoints statsResponse = response.body();
                    Log.e("DashBoard", "" + statsResponse);

                    // Only the first entry of the points list is shown. A non-positive status or
                    // an empty list shows a retry toast, while an unsuccessful HTTP response shows
                    // nothing.
                    if (statsResponse.getStatus() > 0 && !statsResponse.getData().getTotaluserpoints().isEmpty()) {

                        UserTotalPoints.Data data = statsResponse.getData();
                        Log.e("DashBoard", "" + data);

                        String total = data.getTotaluserpoints().get(0).getEaring_amount();
                        Log.e("DashBoard", "" + statsResponse.getData().getTotaluserpoints().get(0).getEaring_amount());
                        if (total != null) {
                            totalPoints.setText("Total Points:" + total);

                        }
                    } else {
                        Toast.makeText(getActivity(), "please try again", Toast.LENGTH_LONG).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<UserTotalPoints> call, Throwable t) {
                t.printStackTrace();
            }


        });

    }

    private void loadBannerAd() {
        AerServConfig aerServSmall = new AerServConfig(getActivity(), "AERSERV_SPIN_BANNER_PLACEMENT");
        AerServBanner aerServSmallAd = (AerServBanner) view.findViewById(R.id.spinbanner);
        aerServSmallAd.configure(aerServSmall).show();
    }


    private void getSpinWheelItem() {


        Call<SpinWheelText> api = WebRequest.getClient().getSpinWheelTextApi();

        api.enqueue(new Callback<SpinWheelText>() {
            @Override
            public void onResponse(Call<SpinWheelText> call, Response<SpinWheelText> response) {
                if (response.isSuccessful()) {
                    SpinWheelText body = response.body();
                    List<SpinWheelText.DataBean> data = body.getData();
                    if (data != null) {

                        // Clearing first means a repeat load replaces the labels instead of adding
                        // to them.
                        spinItem.clear();
                        for (int i = 0; i < data.size(); i++) {
                            spinItem.add(data.get(i).getAmount());

                        }

                        wheel.setItems(spinItem);

                    } else {
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SpinWheelText> call, Throwable t) {

            }
        });

    }

    private void onSpinRotation() {
        // Starts the spin and the sound together. onStopRotation in the listener set below handles
        // the result once the wheel settles.
        wheel.rotate(50, 9000, 50);
        mp.start();
        wheel.setOnRotationListener(new SpinningWheelView.OnRotationListener() {

            @Override
            public void onRotation() {

                mp.start();

            }

            @Override
            public void onStopRotation(Object item) {
                // A MediaPlayer must be prepared again after stop before start can play it.
                // prepareAsync does this in the background, so the next spin's start works.
                mp.stop();
                mp.prepareAsync();

                String selecteditem = (String) wheel.getSelectedItem();
                Log.e("Test","Selected "+selecteditem);
                Toast.makeText(getActivity(), "" + selecteditem, Toast.LENGTH_LONG).show();

                selectedItem.setText("Coins: " + selecteditem);

                // The time is taken in a fixed GMT+05:30 zone whatever the device's zone is, and
                // each field is zero-padded: hour 9, minute 5, second 7 gives "09:05:07".
                TimeZone timeZone = TimeZone.getTimeZone("GMT+05:30");
                Calendar calendar = Calendar.getInstance(timeZone);

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);

                String currentTime = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":"
                        + String.format("%02d", second);
                Log.e("Time", "" + currentTime);
                // The timer starts before the result is sent, so the button locks at once even if
                // the request later fails.
                startTimer();


                passData(userid, selecteditem, currentTime);
            }
        });
    }



    private void loadRewardedVideo() {
        // Credits video points once the rewarded ad transaction loads
        AerServEventListener aerServEventListener = new AerServEventListener() {
            @Override
            public void onAerServEvent(AerServEvent aerServEvent, List<Object> list) {
                switch (aerServEvent) {
                    case LOAD_TRANSACTION:

                        WebRequest.getClient().getuserresponseapi(userid, "", "5", "", "").enqueue(new Callback<UserResponseApi>() {
                            @Override
                            public void onResponse(Call<UserResponseApi> call, Response<UserResponseApi> response) {
                                UserResponseApi body = response.body();
                                if (response.isSuccessful()) {
                                    Toast.makeText(activity, "Video Points Added Successfully", Toast.LENGTH_SHORT).show();
                                } else {

                                    Toast.makeText(getActivity(), "PLease try again" + (body != null ? body.getMessage() : ""), Toast.LENGTH_SHORT).show();

                                }
                            }

                            @Override
                            public void onFailure(Call<UserResponseApi> call, Throwable t) {
                                t.printStackTrace();

                            }
                        });
                        break;
                }
            }
        };

        Map<String, String> pubKeys = new HashMap<String, String>();
        pubKeys.put("key", "rewardedvideo");

        // Attaches the listener that reacts to LOAD_TRANSACTION, and enables the back button with
        // a 10000 ms timeout before the interstitial is shown.
        AerServConfig config = new AerServConfig(getActivity(), "AERSERV_REWARDED_VIDEO_PLACEMENT")
                .setPubKeys(pubKeys)
                .setEventListener(aerServEventListener).enableBackButton(true)
                .setBackButtonTimeout(10000);
        interstitial = new AerServInterstitial(config);
        interstitial.show();
    }


    private void startTimer() {

        // The end time is the current time plus whatever time is left, which is 30 minutes for a
        // fresh spin.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis;

        // Ticks every 1000 ms to refresh the display. onFinish resets the remaining time to the
        // full 30 minutes, shows 00:00 and re-enables the button through setWheelMovement.
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                mTimerRunning = false;
                mTimeLeftInMillis = START_TIME_IN_MILLIS;
                mTextViewCountDown.setText("00:00");
                setWheelMovement();
            }
        }.start();
        // The flag is set after the timer starts, so setWheelMovement disables the spin button
        // right away.
        mTimerRunning = true;
        setWheelMovement();


    }

    private void setWheelMovement() {
        if (mTimerRunning) {

            spin.setEnabled(false);
        } else {
            spin.setEnabled(true);
        }
    }

    private void updateCountDownText() {
        long time = mTimeLeftInMillis;
        // Whole seconds are split into minutes and remainder: 125000 ms gives 125 s, which is 2
        // minutes and 5 seconds, shown as "02:05".
        int minutes = (int) (time / 1000) / 60;
        int seconds = (int) (time / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        mTextViewCountDown.setText(timeLeftFormatted);
    }

    /**
     * upoint is the wheel label that was landed on, and ctime is the formatted GMT+05:30 time.
     */
    private void passData(String userid, final String upoint, String ctime) {
        Call<UserResponseApi> Api = WebRequest.getClient().getuserresponseapi(userid, upoint, "3", ctime, "");
        Log.e("response : ", userid + "\n" + ctime + "\n" + upoint);
        Api.enqueue(new Callback<UserResponseApi>() {
            @Override
            public void onResponse(Call<UserResponseApi> call, Response<UserResponseApi> response) {

                Log.e("Spin points", upoint);

                if (response.isSuccessful()) {
                    UserResponseApi statusResponse = response.body();
                    // A positive status shows the server message and opens the rewarded video. Any
                    // other status only shows the message.
                    if (statusResponse.getStatus() > 0) {
                        Log.e("Spin points", statusResponse.getMessage());
                        Toast.makeText(getActivity(), "" + statusResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        loadRewardedVideo();


                    } else {
                        Toast.makeText(getActivity(), "" + statusResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Please Try Agian: Check Your Network", Toast.LENGTH_LONG).show();
                    mTimerRunning = false;
                }
            }

            @Override
            public void onFailure(Call<UserResponseApi> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();

        if (banner != null) {
            banner.pause();
        }
        // Records the moment of pausing, so onResume can subtract the time spent away.
        mEndTime = System.currentTimeMillis();

        SharedPreferences prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("millisLeft", mTimeLeftInMillis);
        editor.putLong("mEndTime", mEndTime);
        editor.putBoolean("timerRunning", mTimerRunning);
        editor.apply();


        // Cancelling stops ticks while paused. onResume restarts the countdown from the saved
        // remainder.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (banner != null) {

            banner.play();
        }

        long nowTime = System.currentTimeMillis();
        SharedPreferences prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // When nothing was saved yet, the defaults give a full 30 minutes and a stopped timer.
        mTimeLeftInMillis = prefs.getLong("millisLeft", START_TIME_IN_MILLIS);
        mEndTime = prefs.getLong("mEndTime", 0);
        mTimerRunning = prefs.getBoolean("timerRunning", false);

        if (mTimerRunning) {
            // Example: 600000 ms were left and the screen comes back 100000 ms later, so 500000 ms
            // remain and the timer restarts. If more time has passed than was left, the lock is
            // not restored.
            mTimeLeftInMillis = mTimeLeftInMillis - (nowTime - mEndTime);
            if (mTimeLeftInMillis > 0) {
                startTimer();
            } else {
                mTimeLeftInMillis = START_TIME_IN_MILLIS;
                mTimerRunning = false;
            }
        } else {
            mTimeLeftInMillis = START_TIME_IN_MILLIS;
            mTimerRunning = false;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sound player that onCreateView created.
        mp.release();
        if (banner != null) {
            banner.kill();
        }
    }
}
