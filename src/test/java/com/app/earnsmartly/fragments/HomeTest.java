/*
 * Checks the home fragment's tabbed pager and the dashboard's totals per kind and its history
 * links. The first test walks all five tabs, checking each tab's title, the pager position and the
 * page fragment's type and state. It finds each page by the tag android:switcher:<pager
 * id>:<position>. The second test posts six kinds of earnings and one referral through the same
 * server calls the app uses. It then opens the dashboard and checks every total and what each tile
 * opens.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DailyHistory;
import com.app.earnsmartly.activities.Magichistory;
import com.app.earnsmartly.activities.PlayGamesHistory;
import com.app.earnsmartly.activities.SpinHistory;
import com.app.earnsmartly.activities.VideoHistory;
import com.app.earnsmartly.activities.thirtydayshistory;
import com.app.earnsmartly.backend.BackendServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class HomeTest extends DrawerTestBase {

    @Test
    public void homeShowsFiveTabsWithTheirPages() {
        HomeFragment home = (HomeFragment) show(R.id.nav_home);
        TabLayout tabs = home.getView().findViewById(R.id.tabs_home);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        String[] titles = {"Home", "VideoWall", "Deals", "News", "Invite & Earn"};
        Class<?>[] pages = {DashBoard.class, WatchVideoFragment.class, Deals.class, News.class, ReferEarnFragment.class};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            // The title is read from the tab's custom view, which must be a TextView.
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
            tabs.getTabAt(i).select();
            settle();
            assertEquals(i, pager.getCurrentItem());
            // For example, the third tab's page is tagged android:switcher:<viewpager id>:2.
            Fragment page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            assertTrue(pages[i].isInstance(page));
            // The selected page must have reached the resumed state, not just been created.
            assertTrue(page.isResumed());
        }
        // the pages show their content from the server
        Fragment deals = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
        tabs.getTabAt(2).select();
        settle();
        // The list must hold one item per seeded "deals" entry.
        assertEquals(server.content.getAsJsonArray("deals").size(),
                ((RecyclerView) deals.getView().findViewById(R.id.list_deals)).getAdapter().getItemCount());
        tabs.getTabAt(4).select();
        settle();
        Fragment invite = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":4");
        // The invite page shows the signed-in user's ref_id.
        assertEquals("Your Refer Code: " + user.ref_id, text(invite.getView(), R.id.tv_refer_code));
    }

    @Test
    public void dashboardShowsPointsPerKindAndOpensHistories() {
        String id = id(user);
        // Types 2, 5, 6, 7 and 8 are posted with empty points, and the totals asserted below show
        // what each of them credits: 10, 5, 10, 10 and 20. Only the spinner post, type 3, sends
        // its own 15.
        post("addDirectEarningPoints", "user_id", id, "points", "", "earning_type", "2", "spinnerTime", "", "created_at", "");
        post("addDirectEarningPoints", "user_id", id, "points", "15", "earning_type", "3", "spinnerTime", "10:00:00", "created_at", "");
        post("addDirectEarningPoints", "user_id", id, "points", "", "earning_type", "5", "spinnerTime", "", "created_at", "");
        post("addDirectEarningPoints", "user_id", id, "points", "", "earning_type", "6", "spinnerTime", "", "created_at", "");
        post("addDirectEarningPoints", "user_id", id, "points", "", "earning_type", "7", "spinnerTime", "", "created_at", "");
        post("addDirectEarningPoints", "user_id", id, "points", "", "earning_type", "8", "spinnerTime", "", "created_at", "");
        BackendServer.User friend = register("Ravi", "ravi@example.com", "secret12");
        // The new user enters the signed-in user's ref_id, which credits the signed-in user 50
        // referral points.
        post("checkRefID", "userid", String.valueOf(friend.id), "isRefID", "1", "refID", user.ref_id, "fullname", "Ravi");
        View v = open(R.id.nav_dashboard);

        // 10 + 15 + 5 + 10 + 10 + 20 + 50 = 120.
        assertEquals("Total Points :120", text(v, R.id.totalPoints));
        assertEquals("Daily CheckIn Points :10", text(v, R.id.totaldailycheckinearning));
        assertEquals("Spinner Points :15", text(v, R.id.totalspinnerearning));
        assertEquals("Video Points :5", text(v, R.id.totalwatchvideoearning));
        assertEquals("Magic Points :10", text(v, R.id.totalmagicrewardearning));
        assertEquals("Games Points :10", text(v, R.id.totalplaygamesearning));
        assertEquals("30 Days Points :20", text(v, R.id.totalthirtyearning));
        assertEquals("Referral Points :50", text(v, R.id.totalreferralearning));

        // tiles and histories are parallel arrays: the tile at index i must start the activity at
        // index i.
        int[] tiles = {R.id.dailyCheckin, R.id.spinWall, R.id.watchVideo, R.id.thirtyDays, R.id.magicReward, R.id.playGames};
        Class<?>[] histories = {DailyHistory.class, SpinHistory.class, VideoHistory.class, thirtydayshistory.class,
                Magichistory.class, PlayGamesHistory.class};
        for (int i = 0; i < tiles.length; i++) {
            v.findViewById(tiles[i]).performClick();
            assertEquals(histories[i].getName(), startedClass(drawer));
        }
        int[] messageTiles = {R.id.offerWall, R.id.appInstall, R.id.referalWall, R.id.levelWall};
        String[] messages = {"You Don't have any History", "You Don't have any History",
                "Referral History will be Seen Soon", "Level History will be Seen Soon"};
        for (int i = 0; i < messageTiles.length; i++) {
            v.findViewById(messageTiles[i]).performClick();
            assertEquals(messages[i], latestToast());
            // These tiles only show a toast, so startedClass finds no started activity.
            assertEquals(null, startedClass(drawer));
        }
    }
}
