/*
 * Checks the Kiip base screen. KiipScreen records each onStart, onStop and onPoptart call, and the
 * test compares that record with the lifecycle the controller drives. A poptart must end in a
 * shown alert dialog and exactly one KiipFragmentCompat, both after a stop and restart and after
 * recreation.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.app.earnsmartly.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import me.kiip.sdk.KiipFragmentCompat;
import me.kiip.sdk.Poptart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class BaseActivityTest extends AppTestBase {

    /** A screen built on the Kiip base, recording where the session callbacks arrive. */
    public static class KiipScreen extends BaseActivity {
        /**
         * Static, so it outlives recreate and would keep calls from earlier tests; the test clears
         * it first.
         */
        static final List<String> calls = new ArrayList<>();

        @Override
        protected void onStart() {
            calls.add("start");
            super.onStart();
        }

        @Override
        protected void onStop() {
            calls.add("stop");
            super.onStop();
        }

        @Override
        public void onPoptart(Poptart poptart) {
            calls.add("poptart");
            super.onPoptart(poptart);
        }
    }

    /**
     * Idling the main looper lets a posted dialog show run first; the fragment count catches a
     * second KiipFragmentCompat being added.
     */
    private static void assertPoptartShown(KiipScreen screen) {
        screen.onPoptart(new Poptart());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KiipFragmentCompat).count());
    }

    @Test
    public void kiipSessionFollowsStartAndStopAndPoptartReachesTheFragment() {
        KiipScreen.calls.clear();
        ActivityController<KiipScreen> controller = Robolectric.buildActivity(KiipScreen.class).setup();
        // Setup alone already yields a poptart right after start, and stopping yields another
        // right after stop.
        assertEquals(List.of("start", "poptart"), KiipScreen.calls);
        controller.pause().stop();
        assertEquals(List.of("start", "poptart", "stop", "poptart"), KiipScreen.calls);
        controller.start().resume();
        assertPoptartShown(controller.get());

        // Resetting the shadow dialogs means the second check only sees a dialog shown after
        // recreate.
        ShadowAlertDialog.reset();
        controller.recreate();
        assertPoptartShown(controller.get());
    }
}
