/*
 * Tests the install notice sent to the tracker endpoint once a referrer's guid is known. The guid
 * arrives through an INSTALL_REFERRER broadcast and is kept in the static ReferralReceiver.guid. A
 * later application onCreate starts polling, which posts one servernotify and sets cpaleadSent in
 * the "cpalead" preferences, after which no further notice goes out. The backend replacement
 * records every tracker call in trackerHits with its method, action and parameters, and the tests
 * count those calls with hits.
 */
package com.midenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class InstallTrackingTest extends AppTestBase {

    @After
    public void forgetReferrer() {
        // guid is static and outlives the test, so it is reset to keep one test's referrer out of
        // the next.
        ReferralReceiver.guid = "";
    }

    private long hits(String action) {
        // Calling equals on the action argument counts hits without an action as non-matches
        // instead of throwing.
        return server.trackerHits.stream().filter(hit -> action.equals(hit.action)).count();
    }

    @Test
    public void installNoticeIsPostedOnceTheReferrersGuidIsKnown() {
        Application app = RuntimeEnvironment.getApplication();
        // The application started without a referrer: nothing is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(server.trackerHits.isEmpty());

        // The referrer arrives URL-encoded; decoded it is
        // "utm_source=cpalead&utm_content=guid-42", and the guid taken is the utm_content value.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dcpalead%26utm_content%3Dguid-42"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("guid-42", ReferralReceiver.guid);

        // onCreate runs again by hand so that tracking starts now that the guid is known.
        app.onCreate();
        until(() -> hits("servernotify") == 1
                && app.getSharedPreferences("cpalead", Context.MODE_PRIVATE).getBoolean("cpaleadSent", false));
        BackendServer.TrackerHit notice = server.trackerHits.get(0);
        assertEquals("POST", notice.method);
        assertEquals("guid-42", notice.params.get("guid"));
        assertEquals("com.app.earnsmartly", notice.params.get("pak"));
        // js carries "v4 " followed by the decoded referrer.
        assertEquals("v4 utm_source=cpalead&utm_content=guid-42", notice.params.get("js"));

        // One success ends the polling, and a later start sends nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A zero next-task time means nothing is left scheduled on the main looper, so the polling
        // has stopped.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertEquals(1, hits("servernotify"));

        // Tracking has cleared its context; in a new process the guid is only in the preferences.
        ReferralReceiver.guid = "";
        // The guid is read back from the preferences and sent as clickid in a GET query, along
        // with the event name.
        CPAleadTrack.postInstall(app, "signup");
        until(() -> hits("postinstall") == 1);
        BackendServer.TrackerHit event = server.trackerHits.get(1);
        assertEquals("GET", event.method);
        assertEquals("guid-42", event.params.get("clickid"));
        assertEquals("signup", event.params.get("event"));
    }

    @Test
    public void aSlowReceiverGetsOneInstallNotice() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ReferralReceiver.guid = "guid-7";
        app.onCreate();
        // three more ticks come due before the receiver has answered the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        until(() -> app.getSharedPreferences("cpalead", Context.MODE_PRIVATE).getBoolean("cpaleadSent", false));
        // The sleep gives a second notice from the due ticks time to reach the server before the
        // count.
        Thread.sleep(1000);
        assertEquals(1, hits("servernotify"));
    }
}
