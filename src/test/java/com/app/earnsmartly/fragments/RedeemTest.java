/*
 * Checks the redeem screen: its total, the account spinner for the chosen payment method, a
 * successful payout, the refusals, an error reply, and a reply that arrives after the screen is
 * gone. The class keeps its own drawer field and opens menu items the same way DrawerTestBase
 * does, building the drawer on first use. Tests that change the backend or add the fragment
 * directly build the drawer themselves first. Data is posted before the screen opens, and the
 * screen is opened again to see a new total.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DrawerActivity;
import com.app.earnsmartly.backend.BackendServer;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RedeemTest extends AppTestBase {

    private DrawerActivity drawer;

    /** Builds the drawer for the signed-in user and opens a menu item as the drawer does. */
    private View openFromDrawer(int navItem) {
        // Built once per test, and later calls reuse the same activity.
        if (drawer == null) {
            drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
            settle();
        }
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        drawer.onNavigationItemSelected(nav.getMenu().findItem(navItem));
        settle();
        Fragment shown = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame_navigation);
        return shown.getView();
    }

    /**
     * Position 0 is the default bank method, 1 is the Paytm number and 2 is the PayPal email, as
     * the tests below show.
     */
    private void choose(View screen, int position) {
        ((Spinner) screen.findViewById(R.id.payselector)).setSelection(position);
        settle();
    }

    @Test
    public void redeemWithinBalanceRecordsPayoutAndLowersTotal() {
        BackendServer.User user = signedInUser();
        String id = String.valueOf(user.id);
        // 100 points and one bank account, so the account row is visible with that account
        // selected.
        post("addDirectEarningPoints", "user_id", id, "points", "100", "earning_type", "5");
        post("addBankDetails", "userId", id, "bankname", "State Bank", "accountno", "1234567890123",
                "ifsc", "SBIN0001234", "holder", "Asha Rao");

        View screen = openFromDrawer(R.id.nav_redeem);
        assertEquals("Total Points:100", ((TextView) screen.findViewById(R.id.totalPoints)).getText().toString());
        Spinner accounts = screen.findViewById(R.id.activeaccount);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_layout).getVisibility());
        assertEquals("1234567890123", accounts.getSelectedItem());

        EditText amount = screen.findViewById(R.id.redeempoints);
        amount.setText("40");
        screen.findViewById(R.id.redeemCoins).performClick();
        settle();

        assertEquals("Redeem request submitted", latestToast());
        assertEquals(1, server.payouts.size());
        BackendServer.Payout payout = server.payouts.get(0);
        assertEquals("40", payout.amount);
        // No method was chosen, so the default bank method and its account are used.
        assertEquals("Bank", payout.payment_method);
        assertEquals("1234567890123", payout.sendTo);
        assertEquals("", amount.getText().toString());
        // The 100 balance less the 40 redeemed leaves 60.
        assertEquals(60, server.balance(id));

        // Opening the screen again shows the lowered total.
        screen = openFromDrawer(R.id.nav_redeem);
        assertEquals("Total Points:60", ((TextView) screen.findViewById(R.id.totalPoints)).getText().toString());
    }

    @Test
    public void eachMethodLoadsItsOwnAccountsOrAsksForDetails() {
        BackendServer.User user = signedInUser();
        String id = String.valueOf(user.id);
        post("addPaytmDetails", "userid", id, "paytmPhoneNo", "9123456789");
        post("addPaypalDetails", "user_id", id, "email", user.email, "paypal_email", "asha@upi");

        View screen = openFromDrawer(R.id.nav_redeem);
        // no bank account stored
        assertEquals(View.GONE, screen.findViewById(R.id.account_layout).getVisibility());
        assertEquals("Please Add Bank Details", latestToast());

        choose(screen, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_layout).getVisibility());
        Spinner accounts = screen.findViewById(R.id.activeaccount);
        // Exactly one account is stored for each of the other two methods.
        assertEquals(1, accounts.getCount());
        assertEquals("9123456789", accounts.getSelectedItem());

        choose(screen, 2);
        assertEquals(1, accounts.getCount());
        assertEquals("asha@upi", accounts.getSelectedItem());
    }

    @Test
    public void emptyAmountAndAmountOverBalanceAreRefused() {
        BackendServer.User user = signedInUser();
        String id = String.valueOf(user.id);
        post("addDirectEarningPoints", "user_id", id, "points", "30", "earning_type", "5");
        post("addPaytmDetails", "userid", id, "paytmPhoneNo", "9123456789");

        View screen = openFromDrawer(R.id.nav_redeem);
        choose(screen, 1);
        EditText amount = screen.findViewById(R.id.redeempoints);

        screen.findViewById(R.id.redeemCoins).performClick();
        settle();
        // An empty amount sets an error on the field.
        assertEquals("Enter Redeem Points", String.valueOf(amount.getError()));

        amount.setError(null);
        // One point more than the 30 balance.
        amount.setText("31");
        screen.findViewById(R.id.redeemCoins).performClick();
        settle();
        assertEquals("Insufficient points", latestToast());
        assertTrue(server.payouts.isEmpty());
        // After the refusal there is no payout and the balance is unchanged.
        assertEquals(30, server.balance(id));
    }

    /** An error status with no body: the screen stays and a tap with no account asks for one. */
    @Test
    public void errorRepliesLeaveTheScreenUsable() {
        signedInUser();
        // The drawer is built before error replies are turned on, so its own startup calls get
        // normal replies. openFromDrawer then reuses this drawer.
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();
        backendAnswersErrors();
        View screen = openFromDrawer(R.id.nav_redeem);
        ((EditText) screen.findViewById(R.id.redeempoints)).setText("40");
        screen.findViewById(R.id.redeemCoins).performClick();
        settle();
        // With error replies no account is loaded, so the tap asks for an active account instead
        // of sending.
        assertEquals("Please Select Active Account", latestToast());
    }

    /** The user leaves before the redeem reply comes back. */
    @Test
    public void redeemReplyAfterLeavingIsDropped() {
        BackendServer.User user = signedInUser();
        String id = String.valueOf(user.id);
        post("addDirectEarningPoints", "user_id", id, "points", "100", "earning_type", "5");
        post("addPaytmDetails", "userid", id, "paytmPhoneNo", "9123456789");
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();
        FragmentManager fm = drawer.getSupportFragmentManager();
        // Added directly so the test holds the fragment and can remove it.
        ReedemPoints redeem = new ReedemPoints();
        fm.beginTransaction().add(R.id.content_frame_navigation, redeem).commitNow();
        settle();
        View screen = redeem.getView();
        choose(screen, 1);
        ((EditText) screen.findViewById(R.id.redeempoints)).setText("40");
        screen.findViewById(R.id.redeemCoins).performClick();
        // Removed right after the tap, before settle lets the reply arrive.
        fm.beginTransaction().remove(redeem).commitNow();
        settle();
        // The request still reaches the server, leaving 100 - 40 = 60, and the late reply must not
        // fail the test even though the fragment has been removed.
        assertEquals(60, server.balance(id));
    }
}
