/*
 * Shows a menu of seven history sections, where each row in the layout opens its own history
 * activity. onCreateView looks up every row by its ID and gives each a click listener. The
 * listener starts the matching activity with an explicit intent that carries no extras. Apart from
 * the view references, the fragment keeps no state.
 */
package com.app.earnsmartly.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.BankHistory;
import com.app.earnsmartly.activities.DailyHistory;
import com.app.earnsmartly.activities.Magichistory;
import com.app.earnsmartly.activities.PlayGamesHistory;
import com.app.earnsmartly.activities.SpinHistory;
import com.app.earnsmartly.activities.VideoHistory;
import com.app.earnsmartly.activities.thirtydayshistory;

public class History extends Fragment{

    View view;
    /**
     * One clickable row per history section; each is matched to exactly one activity below.
     */
    LinearLayout spin,magicRewards,daily,bank,video,thirtydays,playGames;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Every row is looked up from this root, so a missing ID in the layout would leave its
        // field null and fail when its listener is attached.
        view = inflater.inflate(R.layout.fragment_history, container, false);
        spin = view.findViewById(R.id.Spin);
        video = view.findViewById(R.id.Video_wall);
        bank = view.findViewById(R.id.bank);
        magicRewards = view.findViewById(R.id.magicHistory);
        thirtydays = view.findViewById(R.id.thirtydailyhistory);
        daily = (LinearLayout) view.findViewById(R.id.dailyhistory);
        playGames = (LinearLayout) view.findViewById(R.id.play_games);


        // Opens the thirty-day history screen.
        thirtydays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so the target screen gets only the activity
                // context.
                Intent i=new Intent(getActivity(),thirtydayshistory.class);
                startActivity(i);
            }
        });

        // Opens the spin history screen.
        spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),SpinHistory.class);
                startActivity(i);
            }
        });

        // Opens the video history screen.
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),VideoHistory.class);
                startActivity(i);
            }
        });

        // Opens the bank history screen.
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),BankHistory.class);
                startActivity(i);
            }
        });
        // Opens the daily history screen.
        daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),DailyHistory.class);
                startActivity(i);
            }
        });

        // Opens the magic rewards history screen.
        magicRewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),Magichistory.class);
                startActivity(i);
            }
        });


        // Opens the play-games history screen, using the same pattern as the other rows.
        playGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(),PlayGamesHistory.class);
                startActivity(i);
            }
        });

        return view;
    }
}
