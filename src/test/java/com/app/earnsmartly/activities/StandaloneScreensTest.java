/*
 * Robolectric tests of screens that run on their own: a rewarded video screen, an AdColony
 * rewarded interstitial with and without location permission, a preloaded interstitial, a
 * downloads list over a storage folder, and two screens that only set a layout. Most ad checks
 * read messages the screens log under fixed tags, gathered by logs. Those checks idle the main
 * looper first, so that posted callbacks have run.
 */
package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StandaloneScreensTest extends AppTestBase {

    /**
     * Keeps only the message texts logged under tag, in log order, so tests can check membership
     * with contains.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void rewardedVideoToastsAfterTheAdsTransaction() {
        // Only create runs; the null check before idling shows the toast comes from posted work,
        // not from create itself.
        Robolectric.buildActivity(Rewardedvideo.class).create();
        assertNull(latestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Points added sucessfully", latestToast());
    }

    @Test
    public void adColonyAdIsRequestedFilledAndShownWithLocationPermission() {
        // Granting fine location before setup decides which request path the screen takes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RewardedInterstitialActivity activity = Robolectric.buildActivity(RewardedInterstitialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View showButton = activity.findViewById(R.id.showbutton);
        View progress = activity.findViewById(R.id.progress);
        assertTrue(logs("AdColonyDemo").contains("onRequestFilled"));
        assertTrue(showButton.isEnabled());
        // Once the request fills, the show button is enabled and the progress view hidden; showing
        // the ad reverses both.
        assertEquals(View.INVISIBLE, progress.getVisibility());

        showButton.performClick();
        assertTrue(logs("AdColonyDemo").contains("onOpened"));
        assertFalse(showButton.isEnabled());
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void adColonyWithoutLocationPermissionRequestsTheAdWithoutLocation() {
        // Both location permissions are denied, so the ad request is made with no location
        // available.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RewardedInterstitialActivity activity = Robolectric.buildActivity(RewardedInterstitialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // onCreate's own request shows its ad as soon as it fills; onResume's request fills too.
        assertTrue(logs("AdColonyDemo").contains("onReward"));
        assertTrue(logs("AdColonyDemo").contains("onRequestFilled"));
        assertTrue(activity.findViewById(R.id.showbutton).isEnabled());
    }

    @Test
    public void interstitialIsPreloadedThenShown() {
        // The shown message is read only after the main looper is idled, once setup's posted work
        // has run.
        Robolectric.buildActivity(inmobinterstitial.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs("inmobinterstitial").contains("Interstitial was shown."));
    }

    @Test
    public void downloadListShowsTheFolderOrSaysThereAreNone() throws Exception {
        Robolectric.buildActivity(DownloadList.class).setup();
        // With no EarnSmartly folder yet, the screen toasts "No Files".
        assertEquals("No Files", latestToast());

        // mkdirs must return true, so the folder must not already exist when this runs.
        File folder = new File(Environment.getExternalStorageDirectory() + "/mounted/EarnSmartly");
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "receipt.pdf").createNewFile());
        // This 27-character name is shown as its first 25 characters, "abcdefghijklmnopqrstuvwxy",
        // while "receipt.pdf" is shown whole.
        assertTrue(new File(folder, "abcdefghijklmnopqrstuvwxyz1.png").createNewFile());
        DownloadList activity = Robolectric.buildActivity(DownloadList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.download_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.download_File_Name)).getText().toString());
        }
        // Sorting by natural order makes the comparison independent of the rows' order on screen.
        names.sort(null);
        assertEquals(List.of("abcdefghijklmnopqrstuvwxy", "receipt.pdf"), names);
    }

    @Test
    public void whatsappMessageAndDialogOpenWithTheirLayouts() {
        // Each screen's content root must hold exactly one child, a FrameLayout.
        for (Class<? extends Activity> screen : List.of(whatsappmsg.class, dialog.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(1, content.getChildCount());
            assertTrue(content.getChildAt(0) instanceof FrameLayout);
        }
    }
}
