/*
 * Checks that each earning screen reached from the drawer credits its points to the server and
 * shows matching totals. Taps go through the real views, and each one is followed by settle so the
 * loading dialog and the server reply complete before toasts and server.earned are compared.
 * earnOnceADay drives a once-a-day button through one credit and then one refusal. The video and
 * top-user tests count repeated credits of type "5". The last test reads the drawer's ad object by
 * reflection and fires a load event by hand.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;


import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DrawerActivity;
import com.app.earnsmartly.utils.GlobalVariables;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class EarningTest extends DrawerTestBase {

    /** Taps a once-a-day button twice: the first adds the points, the second is refused. */
    private void earnOnceADay(View button, String type, int points, String refusal) {
        button.performClick();
        // The loading dialog must be showing before settle and gone after it, which shows the
        // request finished.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        settle();
        assertFalse(loading.isShowing());
        assertEquals(points + " points added", latestToast());
        assertEquals(points, server.earned(id(user), type));

        button.performClick();
        settle();
        assertEquals(refusal, latestToast());
        // The second tap must leave the earned amount unchanged, not just show the refusal.
        assertEquals(points, server.earned(id(user), type));
    }

    @Test
    public void eachVideoButtonShowsTheAdAndAddsVideoPoints() {
        View v = show(R.id.nav_Watch_Video).getView();
        int[] buttons = {R.id.Video_wall, R.id.Video_wall1, R.id.Video_wall2};
        for (int i = 0; i < buttons.length; i++) {
            v.findViewById(buttons[i]).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            settle();
            assertFalse(loading.isShowing());
            assertEquals("Video Points Added Successfully", latestToast());
            // Each of the three buttons adds 5 under type "5", so after button i the amount is
            // 5*(i+1): 5, then 10, then 15.
            assertEquals(5 * (i + 1), server.earned(id(user), "5"));
        }
        // Showing the item again builds a fresh screen, which reads the server total of 15.
        assertEquals("Total Points:15", text(show(R.id.nav_Watch_Video).getView(), R.id.totalPoints));
    }

    @Test
    public void dailyCheckInAddsItsPointsOnceADay() {
        View v = show(R.id.nav_daily_check_in).getView();
        earnOnceADay(v.findViewById(R.id.daily), "2", 10, "You have already checked in today");
        assertEquals("Total Points:10", text(show(R.id.nav_daily_check_in).getView(), R.id.totalPoints));
    }

    @Test
    public void thirtyDayChallengeAddsItsPointsOnceADay() {
        View v = show(R.id.nav_30_days_challenge).getView();
        earnOnceADay(v.findViewById(R.id.thirty), "8", 20, "Today's challenge is already done");
        assertEquals("Total Points:20", text(show(R.id.nav_30_days_challenge).getView(), R.id.totalPoints));
    }

    @Test
    public void magicRewardAddsItsPointsOnceADay() {
        show(R.id.nav_magic_rewards);
        // This menu item starts MagicReward as an activity, so the test checks the started class
        // and then builds that activity itself.
        assertEquals(MagicReward.class.getName(), startedClass(drawer));
        MagicReward magic = Robolectric.buildActivity(MagicReward.class).setup().get();
        settle();
        earnOnceADay(magic.findViewById(R.id.magic), GlobalVariables.EARNING_TYPE_MAGIC_REWARD, 10,
                "Today's magic reward is already collected");
        // A freshly built activity reads the total from the server again.
        MagicReward again = Robolectric.buildActivity(MagicReward.class).setup().get();
        settle();
        assertEquals("Total Points:10", text(again.getWindow().getDecorView(), R.id.totalPoints));
    }

    @Test
    public void topUserScreensFromTheDrawerCreditTheirRewardedVideo() {
        // Opening either top-user screen credits 5 under type "5" with no tap. Two screens give
        // 10, which the dashboard then shows as both the video points and the total.
        assertTrue(show(R.id.nav_user_earning) instanceof TopUserEarning);
        assertEquals("Video Points Added Successfully", latestToast());
        assertEquals(5, server.earned(id(user), "5"));
        assertTrue(show(R.id.nav_user_referral) instanceof topUserReferral);
        assertEquals(10, server.earned(id(user), "5"));

        View dashboard = show(R.id.nav_dashboard).getView();
        assertEquals("Video Points :10", text(dashboard, R.id.totalwatchvideoearning));
        assertEquals("Total Points :10", text(dashboard, R.id.totalPoints));
    }

    /** An ad that only loads credits nothing; the shown ad does. */
    @Test
    public void topUserScreenCreditsNothingWhenTheAdOnlyLoads() throws Exception {
        show(R.id.nav_user_earning);
        assertEquals(5, server.earned(id(user), "5"));
        // interstitial is a private field of DrawerActivity. The eventListener in its config is
        // the callback the ad SDK would call.
        Object ad = field(drawer, DrawerActivity.class, "interstitial");
        Object listener = field(field(ad, ad.getClass(), "config"), AerServConfig.class, "eventListener");
        ((AerServEventListener) listener).onAerServEvent(AerServEvent.LOAD_TRANSACTION, new ArrayList<>());
        settle();
        // Firing only LOAD_TRANSACTION must leave the amount at the 5 credited when the screen
        // opened.
        assertEquals(5, server.earned(id(user), "5"));
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField searches only the given class and not its superclasses, which is why
        // the declaring type is passed in. setAccessible lifts private access.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
