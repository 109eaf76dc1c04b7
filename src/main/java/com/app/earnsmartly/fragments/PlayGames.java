/*
 * Displays the list of games and the user's point total inside a fragment. onCreateView inflates
 * the layout and reads the user id from SessionManager. It then starts three independent tasks:
 * the points request, the banner ad and the games request. The two Retrofit callbacks fill their
 * views whenever each response arrives, in no fixed order. The view and userId fields must be set
 * before those tasks start, because the helper methods read both.
 */
package com.app.earnsmartly.fragments;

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
import com.app.earnsmartly.adapters.PlayGamesAdapter;
import com.app.earnsmartly.response.PlayGamesResponse;
import com.app.earnsmartly.response.UserTotalPoints;
import com.app.earnsmartly.utils.EarnSamrtlyFragment;
import com.app.earnsmartly.utils.SessionManager;
import com.app.earnsmartly.webServices.WebRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The games from getGameLinkApi; a game's play button opens it in PlayGamesDetails.
 */
public class PlayGames extends EarnSamrtlyFragment {

    public static final String TAG = "PlayGames";

    /**
     * Kept as a field so the helper methods can look up child views after onCreateView has
     * returned.
     */
    View view;
    RecyclerView rv_play_games;
    TextView totalPoints;
    SessionManager sessionManager;
    String userId;

    public PlayGames() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_play_games, container, false);
        sessionManager = new SessionManager(getActivity());
        // Read before getUserTotalPoints runs, because that request sends this id.
        userId = sessionManager.getUserDetails().get("UserID");
        Log.e(TAG, "UserData " + userId);

        rv_play_games = view.findViewById(R.id.rv_play_games);
        // Vertical and not reversed, so the first game in the response is shown at the top.
        rv_play_games.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The points and games requests run concurrently; getUserTotalPoints also assigns
        // totalPoints, so that field is set only from here on.
        getUserTotalPoints();
        loadBannerAd2();
        getPlayGames();

        return view;
    }

    private void loadBannerAd2() {
        // Binds the banner to the activity context and a placement id; show() then begins loading
        // the ad into the small_banner view.
        AerServConfig aerServConfig = new AerServConfig(getActivity(), "1068940");
        ((AerServBanner) view.findViewById(R.id.small_banner)).configure(aerServConfig).show();
    }

    private void getPlayGames() {
        // enqueue returns at once, and Retrofit on Android delivers the callback on the main
        // thread, so the adapter can be set directly.
        WebRequest.getClient().getPlayGamesApi().enqueue(new Callback<PlayGamesResponse>() {
            @Override
            public void onResponse(Call<PlayGamesResponse> call, Response<PlayGamesResponse> response) {
                // The body is read before the status check; for a non-2xx response it is null and
                // is only logged.
                PlayGamesResponse playGamesResponse = response.body();
                Log.e(TAG, "ListResp " + playGamesResponse);
                if (response.isSuccessful()) {
                    List<PlayGamesResponse.Data> dataList = playGamesResponse.getData();
                    Log.e(TAG, "DataList " + dataList.size());
                    // An empty list shows the server's message instead of an adapter; the "" +
                    // prefix turns a null message into the text "null".
                    if (dataList.size() != 0) {
                        PlayGamesAdapter adapter = new PlayGamesAdapter(getActivity(), dataList);
                        rv_play_games.setAdapter(adapter);
                    } else {
                        showToast(getActivity(), "" + playGamesResponse.getMessage());
                    }
                } else {
                    showToast(getActivity(), "Please Try Again");
                }
            }

            @Override
            public void onFailure(Call<PlayGamesResponse> call, Throwable t) {
                // Network failures are only logged, so the list stays empty and no toast is shown.
                t.printStackTrace();
            }
        });
    }

    private void getUserTotalPoints() {
        totalPoints = view.findViewById(R.id.totalPoints);
        WebRequest.getClient().getusertotalpoints(userId).enqueue(new Callback<UserTotalPoints>() {
            @Override
            public void onResponse(Call<UserTotalPoints> call, Response<UserTotalPoints> response) {
                UserTotalPoints usertotalPoints = response.body();
                Log.e("DashBoard", "" + usertotalPoints);
                // A null body or missing data both fall through to the retry toast below.
                UserTotalPoints.Data data = usertotalPoints != null ? usertotalPoints.getData() : null;
                if (response.isSuccessful() && data != null) {
                    // Only the first totaluserpoints entry is read; an earning amount of "250"
                    // shows as "Total Points :250".
                    String totalPointss = data.getTotaluserpoints().get(0).getEaring_amount();
                    // A null amount leaves the points text as it was.
                    if (totalPointss != null) {
                        totalPoints.setText("Total Points :" + totalPointss);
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
