/*
 * Checks where the splash screen leads once its delay has run, by session state: login with no
 * session, AddReferal for a signed-in user without a sponsor, and the drawer for one with a
 * sponsor.
 */
package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.earnsmartly.AppTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    private String landing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds of main-looper time let the splash's delayed start run, so the tests only
        // need its delay to be under that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return startedClass(splash);
    }

    @Test
    public void withoutSessionSplashOpensLogin() {
        assertEquals(LoginActivity.class.getName(), landing());
    }

    @Test
    public void sessionWithoutSponsorOpensAddReferal() {
        // A freshly registered user is signed in directly, so the session has no sponsor.
        signIn(register("Asha Rao", "asha@example.com", "secret12"));
        assertEquals(AddReferal.class.getName(), landing());
    }

    @Test
    public void sessionWithSponsorOpensDrawer() {
        signedInUser();
        assertEquals(DrawerActivity.class.getName(), landing());
    }

    /** The splash starts one timer, not one in onCreate and another in onResume, so the next screen opens once. */
    @Test
    public void splashOpensTheNextScreenOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(LoginActivity.class.getName(), startedClass(splash));
        // Nothing further started shows the delayed start ran a single time.
        assertNull(nextStarted(splash));
    }
}
