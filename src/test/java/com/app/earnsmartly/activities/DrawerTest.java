package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.backend.BackendServer;
import com.app.earnsmartly.fragments.*;
import com.app.earnsmartly.utils.SessionManager;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DrawerTest extends AppTestBase {

    private DrawerActivity drawer() {
        signedInUser();
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();
        return activity;
    }

    private static String header(DrawerActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    private static Fragment shown(DrawerActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame_navigation);
    }

    /** The host's drawing: lets the drawer's slide animation run to its end. */
    private static void drawFrames(DrawerLayout layout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void headerShowsServerDataAndEachNavItemOpensItsScreen() {
        BackendServer.User sponsor = register("Sponsor", "sponsor@example.com", "secret12");
        BackendServer.User asha = register("Asha Rao", "asha@example.com", "secret12");
        post("addDirectEarningPoints", "user_id", String.valueOf(asha.id), "earning_type", "5", "points", "30");
        post("addDirectEarningPoints", "user_id", String.valueOf(asha.id), "earning_type", "3", "points", "12");
        asha.under_user_id = String.valueOf(sponsor.id);
        signIn(asha);
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();

        assertEquals("Asha Rao", header(activity, R.id.tv_title));
        assertEquals("Refer Id : " + asha.ref_id, header(activity, R.id.textView));
        assertEquals("Total Points :42", header(activity, R.id.totalcoins));
        assertTrue(shown(activity) instanceof HomeFragment);

        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_home, HomeFragment.class);
        screens.put(R.id.nav_dashboard, DashBoard.class);
        screens.put(R.id.nav_profile, profiledialog.class);
        screens.put(R.id.nav_redeem, ReedemPoints.class);
        screens.put(R.id.nav_Watch_Video, WatchVideoFragment.class);
        screens.put(R.id.nav_App_Install, AppInstallFragment.class);
        screens.put(R.id.nav_shop_earn, ShopFragment.class);
        screens.put(R.id.nav_spin_wheel, SpinFragment.class);
        screens.put(R.id.nav_daily_check_in, Dailycheckin.class);
        screens.put(R.id.nav_games, PlayGames.class);
        screens.put(R.id.nav_offer_wall, OfferWall.class);
        screens.put(R.id.nav_magic_rewards, MagicReward.class);
        screens.put(R.id.nav_30_days_challenge, Thirtydayschallenge.class);
        screens.put(R.id.nav_web_browser, WebBrowser.class);
        screens.put(R.id.nav_invite_earn, ReferEarnFragment.class);
        screens.put(R.id.nav_my_network, MyNetwork.class);
        screens.put(R.id.nav_user_earning, TopUserEarning.class);
        screens.put(R.id.nav_user_referral, topUserReferral.class);
        screens.put(R.id.nav_bank_details, optiondialog.class);
        screens.put(R.id.nav_nomiee_details, NomineeDetails.class);
        screens.put(R.id.nav_transaction_history, History.class);
        screens.put(R.id.nav_blog, BlogFragment.class);
        screens.put(R.id.nav_news, News.class);
        screens.put(R.id.nav_create_ticket, CreateFragment.class);
        screens.put(R.id.nav_qna, FQA.class);
        screens.put(R.id.nav_help_material, Help.class);
        screens.put(R.id.nav_feedback, FeedBackFragment.class);
        screens.put(R.id.nav_terms_conditions, TermCondition.class);
        screens.put(R.id.nav_contact, ContactFragment.class);
        screens.put(R.id.nav_About, About.class);

        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(screens.size() + 1, nav.getMenu().size());
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            MenuItem item = nav.getMenu().findItem(screen.getKey());
            assertTrue(activity.onNavigationItemSelected(item));
            settle();
            String name = item.getTitle() + ": ";
            Intent started = null;
            for (Intent next; (next = nextStarted(activity)) != null; ) {
                if (started == null && next.getComponent() != null) {
                    started = next;
                }
            }
            if (Fragment.class.isAssignableFrom(screen.getValue())) {
                assertEquals(name, screen.getValue(), shown(activity).getClass());
            } else {
                assertEquals(name, screen.getValue().getName(), started.getComponent().getClassName());
                Robolectric.buildActivity(screen.getValue().asSubclass(Activity.class), started).setup();
                settle();
            }
        }

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_rate_us));
        Intent rate = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
    }

    @Test
    public void optionsMenuAndTelegramPopUp() {
        DrawerActivity activity = drawer();

        // The drawer shows the telegram pop-up at start and dismisses it at once.
        telegrampopup popup = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof telegrampopup) {
                popup = (telegrampopup) dialog;
            }
        }
        assertNotNull(popup);
        assertFalse(popup.isShowing());
        popup.findViewById(R.id.btn_join_telegram).performClick();
        assertEquals("http://t.me/ExampleChannelOfficial", nextStarted(activity).getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_notification);
        assertEquals(notification.class.getName(), startedClass(activity));

        shadowOf(activity).clickMenuItem(R.id.action_telegram);
        Intent telegram = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, telegram.getAction());
        assertEquals("http://t.me/ExampleChannelOfficial", telegram.getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_whatsapp);
        AlertDialog whatsapp = latestAlert();
        assertTrue(whatsapp.isShowing());
        assertEquals("Join Our WhatsApp Broadcast Channel Just send us massage JOIN to +91-9000000000 ",
                ((TextView) whatsapp.findViewById(android.R.id.message)).getText().toString());
        whatsapp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://app.example/Whatsapp-Telegram-Channels", nextStarted(activity).getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_logout);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertFalse(session.isUserLoggedIn());
        assertNull(session.getUserDetails().get("UserID"));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void backAsksToConfirmExitOnlyOnTheFirstScreen() {
        DrawerActivity activity = drawer();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);

        // With the drawer open, Back closes it and asks nothing.
        layout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        drawFrames(layout);
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_qna));
        settle();
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        activity.onBackPressed();
        AlertDialog exit = latestAlert();
        assertTrue(exit.isShowing());
        assertEquals("Are you sure,You want to exit",
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
