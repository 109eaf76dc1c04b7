/*
 * Checks the earning-history screens against the test server. The transaction-history hub in the
 * drawer must start each history screen, each screen must list only the entries posted with its
 * earning type, and each must show its empty text when it has none. The HISTORIES table ties each
 * screen to its earning-type code, list and empty-text view, and the tests loop over it, so a new
 * history means a new row. The bank history is checked on its own through a redeem request,
 * because its rows come from payouts, not earning types.
 */
package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryTest extends AppTestBase {

    /** Each earning history: its screen, earning type, list and empty text. */
    private static final Object[][] HISTORIES = {
            {DailyHistory.class, "2", R.id.list_daily, R.id.tv_no_daily_history_list},
            {SpinHistory.class, "3", R.id.list_spin, R.id.tv_no_spin_history_list},
            {VideoHistory.class, "5", R.id.video_list, R.id.tv_no_video_history_list},
            {thirtydayshistory.class, "8", R.id.list_thirtydays, R.id.tv_no_30_days_history_list},
            {Magichistory.class, "6", R.id.list_magic, R.id.tv_no_magic_history_list},
            {PlayGamesHistory.class, "7", R.id.list_games, R.id.tv_no_games_history_list},
    };

    /**
     * Builds and sets up the screen, then calls settle() before returning, so callers inspect it
     * after its startup work has run.
     */
    private Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        return activity;
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order; any other
     * leaf adds nothing. For a RecyclerView this yields the texts of all bound rows, so assertions
     * can look for a value without knowing the row layout.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void hubOpensEachHistory() {
        signedInUser();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        // Selecting the menu item directly runs the same handler as a tap in the drawer; the hub
        // then appears as a fragment in the content frame.
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_transaction_history));
        settle();
        Fragment hub = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame_navigation);
        // Each pair is a hub button and the screen it must start; BankHistory appears here but not
        // in HISTORIES.
        Object[][] rows = {
                {R.id.dailyhistory, DailyHistory.class}, {R.id.Spin, SpinHistory.class},
                {R.id.Video_wall, VideoHistory.class}, {R.id.thirtydailyhistory, thirtydayshistory.class},
                {R.id.magicHistory, Magichistory.class}, {R.id.play_games, PlayGamesHistory.class},
                {R.id.bank, BankHistory.class},
        };
        for (Object[] row : rows) {
            hub.getView().findViewById((Integer) row[0]).performClick();
            // The hub is a fragment, so the screens it starts are recorded on the drawer that
            // hosts it.
            assertEquals(((Class<?>) row[1]).getName(), startedClass(drawer));
        }
    }

    @Test
    public void eachHistoryListsOnlyItsOwnEarnings() {
        String id = String.valueOf(signedInUser().id);
        for (Object[] h : HISTORIES) {
            String type = (String) h[1];
            // Points are "1" followed by the type, so type "5" posts 15 points; every screen's
            // amount is unique and a row from another type would not match.
            post("addDirectEarningPoints", "user_id", id, "points", "1" + type, "earning_type", type);
        }
        for (Object[] h : HISTORIES) {
            Activity screen = open((Class<? extends Activity>) h[0]);
            String type = (String) h[1];
            RecyclerView list = screen.findViewById((Integer) h[2]);
            // All six earnings belong to the same user and differ only in earning type, so exactly
            // one row proves the screen filters by type.
            assertEquals(type, 1, list.getAdapter().getItemCount());
            List<String> shown = texts(list);
            // The row must carry the particulars text the server keeps for this type.
            assertTrue(type + " " + shown, shown.contains(server.particulars.get(type)));
            // Either the bare amount or the amount followed by " coins" passes, so screens may
            // show either form.
            assertTrue(type + " " + shown, shown.contains("1" + type) || shown.contains("1" + type + " coins"));
            assertEquals(View.GONE, screen.findViewById((Integer) h[3]).getVisibility());
        }
    }

    @Test
    public void historiesWithoutEntriesShowTheirEmptyText() {
        signedInUser();
        for (Object[] h : HISTORIES) {
            Activity screen = open((Class<? extends Activity>) h[0]);
            assertEquals(h[0].toString(), View.VISIBLE, screen.findViewById((Integer) h[3]).getVisibility());
            // With no entries the list itself is hidden, not just left empty.
            assertEquals(View.GONE, screen.findViewById((Integer) h[2]).getVisibility());
        }
        // The bank history is not in the table, so only its empty text is checked, by its own id.
        Activity bank = open(BankHistory.class);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.tv_no_bank_history_list).getVisibility());
    }

    @Test
    public void bankHistoryListsThePayouts() {
        String id = String.valueOf(signedInUser().id);
        // The 100 earned coins give the 40-coin redeem a balance to draw from; payment method "1"
        // must appear in the row as "By: Paytm".
        post("addDirectEarningPoints", "user_id", id, "points", "100", "earning_type", "5");
        post("redeemCoin", "user_id", id, "email", "asha@example.com", "amount", "40",
                "payment_method", "1", "sendTo", "9123456789");
        Activity screen = open(BankHistory.class);
        RecyclerView list = screen.findViewById(R.id.list_bank);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("40 coins"));
        assertTrue(shown.toString(), shown.contains("By: Paytm"));
        assertTrue(shown.toString(), shown.contains("Account: 9123456789"));
        // The transaction id is made by the server, so it is read back from the stored payout
        // rather than written into the test.
        assertTrue(shown.toString(), shown.contains("Transaction Id: " + server.payouts.get(0).transaction_id));
        assertFalse(screen.findViewById(R.id.tv_no_bank_history_list).isShown());
    }
}
