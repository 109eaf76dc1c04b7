/*
 * Tests the community screens opened from the drawer: top earners, top referrers and the user's
 * own network. They use DrawerTestBase's signed-in user, whose under_user_id names a sponsor on
 * the test server. Each test earns points or joins new users by refer code, opens a drawer item
 * and reads the row text.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.backend.BackendServer;

import org.junit.Test;

public class CommunityTest extends DrawerTestBase {

    private BackendServer.User sponsor() {
        // Looks the sponsor up by the user's under_user_id, so it only works if that id names a
        // stored user.
        return server.user(user.under_user_id);
    }

    /** A new user who joins with the given refer code. */
    private void joinUnder(BackendServer.User referrer, String email) {
        BackendServer.User joiner = register("Joiner", email, "secret12");
        // isRefID "1" with the referrer's ref_id places the new account under that referrer.
        post("checkRefID", "userid", id(joiner), "isRefID", "1", "refID", referrer.ref_id, "fullname", joiner.fullname);
    }

    @Test
    public void topUsersByEarningRankTheMonthsEarners() {
        // The sponsor's 100 points outrank the user's 30, so the sponsor is row 0 with "100".
        earn(sponsor(), "3", 100);
        earn(user, "8", 30);
        RecyclerView list = open(R.id.nav_user_earning).findViewById(R.id.rv_top_user_earn);
        assertEquals(2, list.getChildCount());
        assertEquals(id(sponsor()), row(list, 0, R.id.topusernameEarn));
        assertEquals("100", row(list, 0, R.id.topearnpoints));
        assertEquals(id(user), row(list, 1, R.id.topusernameEarn));
    }

    @Test
    public void topUsersByReferralRankTheMonthsReferrers() {
        joinUnder(user, "one@example.com");
        joinUnder(sponsor(), "two@example.com");
        joinUnder(sponsor(), "three@example.com");
        // Two joins give the sponsor 100 and one join gives the user 50, 50 per referral; the
        // user's 500 earned points do not change this ranking.
        earn(user, "3", 500);
        RecyclerView list = open(R.id.nav_user_referral).findViewById(R.id.rv_top_user_referral);
        assertEquals(2, list.getChildCount());
        assertEquals(id(sponsor()), row(list, 0, R.id.topuserNamereferral));
        assertEquals("100", row(list, 0, R.id.topreferralpoints));
        assertEquals(id(user), row(list, 1, R.id.topuserNamereferral));
        assertEquals("50", row(list, 1, R.id.topreferralpoints));
    }

    @Test
    public void noReferrersShowTheEmptyText() {
        View screen = open(R.id.nav_user_referral);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_user_list).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rv_top_user_referral).getVisibility());
    }

    @Test
    public void myNetworkShowsReferCodeAndSponsor() {
        View network = open(R.id.nav_my_network);
        assertEquals("Your Refer Code: " + user.ref_id, text(network, R.id.tv_refer_code));
        assertEquals("Your Sponsor: " + user.under_user_id, text(network, R.id.tv_sponsor));
    }

    @Test
    public void myNetworkOfAUserWhoJoinedWithoutSponsorShowsNone() {
        // isRefID "0" with an empty refID records a join without a sponsor, shown as "None".
        post("checkRefID", "userid", id(user), "isRefID", "0", "refID", "", "fullname", user.fullname);
        View network = open(R.id.nav_my_network);
        assertEquals("Your Sponsor: None", text(network, R.id.tv_sponsor));
    }
}
