/*
 * Exercises the spin-wheel fragment inside one DrawerActivity under Robolectric, against the
 * backend replacement held in server. openSpin creates the activity on first use and then selects
 * the wheel from the drawer menu on every call, so later calls reuse the same activity and go
 * through its navigation. A spin is a click followed by moving the main looper's clock forward.
 * That lets the wheel stop, sends the spin earning and the rewarded video's earning to the server,
 * and starts the half-hour countdown. The tests then check points, the disabled button and the
 * release of the wheel's sound through the fragment's fields and the server's earnings.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DrawerActivity;
import com.app.earnsmartly.backend.BackendServer;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class SpinTest extends AppTestBase {

    private DrawerActivity drawer;

    /**
     * MediaInfo(1000, 0) gives the wheel sound a 1000 ms duration and no preparation delay, under
     * the URI built from the app package and the raw resource id.
     */
    @Before
    public void registerSpinSound() {
        // the host's part: Robolectric plays no media it was not told about
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.app.earnsmartly/" + R.raw.spinwheel),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private SpinFragment openSpin() {
        // The activity is built once per test, so a second openSpin navigates inside the same
        // activity, which is what lets state kept across visits be checked.
        if (drawer == null) {
            drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
            settle();
        }
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_spin_wheel));
        settle();
        // The cast fails if any screen other than the wheel occupies the content frame after
        // navigation.
        return (SpinFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame_navigation);
    }

    /** Clicks Spin and idles the looper for the wheel's turn, then lets the calls after it finish. */
    private void spin(SpinFragment fragment) {
        fragment.spin.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
    }

    @Test
    public void spinStoresTheItemItStopsOnThenTheVideoAfterIt() {
        BackendServer.User user = signedInUser();
        String id = String.valueOf(user.id);
        SpinFragment fragment = openSpin();
        List<String> served = new ArrayList<>();
        // The wheel's items must be the "amount" values of the server's spinnerValues, in the same
        // order.
        for (JsonElement item : server.content.getAsJsonArray("spinnerValues")) {
            served.add(item.getAsJsonObject().get("amount").getAsString());
        }
        assertEquals(served, fragment.spinItem);

        spin(fragment);
        String stopped = (String) fragment.wheel.getSelectedItem();
        assertTrue(served.contains(stopped));
        assertEquals("Coins: " + stopped, fragment.selectedItem.getText().toString());
        // Type "3" is the spin earning, and the sum equals the stopped amount only while this spin
        // is the user's only one.
        assertEquals(Integer.parseInt(stopped), server.earned(id, "3"));
        // The spin's earning is the first the server recorded, ahead of the video's.
        BackendServer.Earning spinEarning = server.earnings.get(0);
        assertEquals("3", spinEarning.earning_type);
        // The app sends the spin's clock time as HH:mm:ss, and the server stores it unchanged.
        assertTrue(spinEarning.spinnerTime.matches("\\d\\d:\\d\\d:\\d\\d"));
        // the rewarded video after the spin
        assertEquals("Video Points Added Successfully", latestToast());
        // The video after the spin adds 5 points under type "5".
        assertEquals(5, server.earned(id, "5"));
        // the timer runs and holds the button
        assertFalse(fragment.spin.isEnabled());
        // The countdown starts at 30:00, the half hour for which the button stays disabled.
        assertEquals("30:00", fragment.mTextViewCountDown.getText().toString());

        SpinFragment again = openSpin();
        // Total Points shows the server's balance, which is all earnings minus payouts, so a stop
        // on 20 reads "Total Points:25".
        assertEquals("Total Points:" + (Integer.parseInt(stopped) + 5),
                ((TextView) again.getView().findViewById(R.id.totalPoints)).getText().toString());
    }

    @Test
    public void theTimerHoldsTheButtonAcrossVisitsForHalfAnHour() {
        signedInUser();
        SpinFragment fragment = openSpin();
        spin(fragment);
        assertFalse(fragment.spin.isEnabled());

        // leaving the screen and coming back keeps the button held
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_dashboard));
        settle();
        SpinFragment back = openSpin();
        Button button = back.spin;
        assertFalse(button.isEnabled());

        // Thirty-one minutes passes the 30-minute hold, so the countdown reaches 00:00 and the
        // same button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertTrue(button.isEnabled());
        assertEquals("00:00", back.mTextViewCountDown.getText().toString());
    }

    /** Back to the wheel from the back stack: the old sound is released, the items come once. */
    @Test
    public void returningToTheWheelReleasesItsSoundAndKeepsOneCopyOfTheItems() {
        signedInUser();
        SpinFragment fragment = openSpin();
        List<String> items = new ArrayList<>(fragment.spinItem);
        MediaPlayer sound = fragment.mp;
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_dashboard));
        settle();
        drawer.onBackPressed();
        settle();
        // Back pops the dashboard, and the wheel returns as the same fragment instance rather than
        // a new one.
        assertSame(fragment, drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame_navigation));
        // END is the state a released MediaPlayer reaches, so the sound of the first visit must
        // have been released when its view went away.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        // Compared with the copy taken before leaving, so a second load on return must not append
        // the items again.
        assertEquals(items, fragment.spinItem);
    }
}
