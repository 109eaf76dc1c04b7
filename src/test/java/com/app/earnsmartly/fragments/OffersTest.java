/*
 * Checks the offer wall, app-install and games screens against the server's seeded "apps" and
 * "games" arrays, and follows a row's click into its detail activity. The row helper forces a
 * measure and layout so the RecyclerView binds its rows before they are read. The games list has
 * ad rows mixed in, which the fourth test checks by adding games and reading the row after the
 * last ad. The last test empties both arrays and expects no adapter and a toast.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.AppDetails;
import com.app.earnsmartly.activities.PlayGamesDetails;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OffersTest extends DrawerTestBase {

    /** Lays the list out so its rows exist, and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // An exact 1080 by 10000 pixel size is tall enough to bind every row these tests read.
        // findViewHolderForAdapterPosition answers null for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void offerWallListsTheServersOffersAndOpensTheirDetails() {
        View v = show(R.id.nav_offer_wall).getView();
        RecyclerView list = v.findViewById(R.id.rv_offer_wall);
        JsonArray apps = server.content.getAsJsonArray("apps");
        assertEquals(apps.size(), list.getAdapter().getItemCount());
        JsonObject second = apps.get(1).getAsJsonObject();
        View offer = row(list, 1);
        assertEquals(second.get("title").getAsString(), text(offer, R.id.tv_app_title));

        offer.performClick();
        Intent details = shadowOf(drawer).getNextStartedActivity();
        assertEquals(AppDetails.class.getName(), details.getComponent().getClassName());
        // Building the activity from the captured intent carries its extras, so the details screen
        // shows the second app's data.
        AppDetails screen = Robolectric.buildActivity(AppDetails.class, details).setup().get();
        assertEquals(second.get("title").getAsString(), text(screen.getWindow().getDecorView(), R.id.tv_app_details_title));
        assertEquals(second.get("description").getAsString(), text(screen.getWindow().getDecorView(), R.id.tv_app_details_desc));
        // Points are shown with " COINS" appended, so 50 would show as "50 COINS".
        assertEquals(second.get("points").getAsString() + " COINS", text(screen.getWindow().getDecorView(), R.id.tv_app_details_points));
    }

    @Test
    public void appInstallShowsTheUsersTotal() {
        // 5 points of type "5" give the install screen a total of 5.
        earn(user, "5", 5);
        assertEquals("Total Points :5", text(show(R.id.nav_App_Install).getView(), R.id.totalPoints));
    }

    @Test
    public void playOpensTheGamesPage() {
        View v = show(R.id.nav_games).getView();
        RecyclerView list = v.findViewById(R.id.rv_play_games);
        JsonArray games = server.content.getAsJsonArray("games");
        assertEquals(games.size(), list.getAdapter().getItemCount());
        JsonObject third = games.get(2).getAsJsonObject();
        View game = row(list, 2);
        assertEquals(third.get("game_name").getAsString(), text(game, R.id.tv_game_name));

        game.findViewById(R.id.btn_play).performClick();
        Intent page = shadowOf(drawer).getNextStartedActivity();
        assertEquals(PlayGamesDetails.class.getName(), page.getComponent().getClassName());
        PlayGamesDetails screen = Robolectric.buildActivity(PlayGamesDetails.class, page).setup().get();
        WebView web = screen.findViewById(R.id.games_web_view);
        // The details activity loads the game's game_link into its WebView.
        assertEquals(third.get("game_link").getAsString(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gamesAfterAnAdRowOpenTheirOwnPage() {
        // eight games: rows 3, 6 and 9 are ads, the rows after them map back to their game, and
        // the last game has a row of its own
        JsonArray games = server.content.getAsJsonArray("games");
        for (int i = 4; i <= 8; i++) {
            // Each of the five added games, ids 4 to 8, is a copy of the first seeded game with
            // its own name and link.
            JsonObject game = games.get(0).getAsJsonObject().deepCopy();
            game.addProperty("id", i);
            game.addProperty("game_name", "Game " + i);
            game.addProperty("game_link", "https://example.com/games/" + i);
            games.add(game);
        }
        RecyclerView list = show(R.id.nav_games).getView().findViewById(R.id.rv_play_games);
        // Eight games plus ad rows at 3, 6 and 9 make 11 rows, so row 10 is the eighth game.
        assertEquals(11, list.getAdapter().getItemCount());
        // Ad rows have no play button.
        assertNull(row(list, 9).findViewById(R.id.btn_play));
        View game = row(list, 10);
        assertEquals("Game 8", text(game, R.id.tv_game_name));
        game.findViewById(R.id.btn_play).performClick();
        // The play button passes the game's link in the GameUrl extra.
        assertEquals("https://example.com/games/8", shadowOf(drawer).getNextStartedActivity().getStringExtra("GameUrl"));
    }

    @Test
    public void emptyOfferAndGameListsShowTheServersMessage() {
        // asList gives a live view of the JsonArray, so clearing it empties the server's content.
        server.content.getAsJsonArray("apps").asList().clear();
        server.content.getAsJsonArray("games").asList().clear();
        RecyclerView offers = show(R.id.nav_offer_wall).getView().findViewById(R.id.rv_offer_wall);
        // With no items the screen sets no adapter at all.
        assertNull(offers.getAdapter());
        assertEquals("No data found", latestToast());
        RecyclerView games = show(R.id.nav_games).getView().findViewById(R.id.rv_play_games);
        assertNull(games.getAdapter());
        assertEquals("No data found", latestToast());
    }
}
