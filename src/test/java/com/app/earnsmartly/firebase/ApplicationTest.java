/*
 * Checks that the Robolectric application is MyFirebaseAnalyticsService and that, once started,
 * its mFirebaseAnalytics field is set, read through reflection with setAccessible.
 */
package com.app.earnsmartly.firebase;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.earnsmartly.AppTestBase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApplicationTest extends AppTestBase {

    @Test
    public void applicationStartsWithItsAnalyticsInstance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyFirebaseAnalyticsService);
        Field analytics = MyFirebaseAnalyticsService.class.getDeclaredField("mFirebaseAnalytics");
        analytics.setAccessible(true);
        assertNotNull(analytics.get(app));
    }
}
