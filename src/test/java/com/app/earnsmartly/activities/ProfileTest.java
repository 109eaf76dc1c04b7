/*
 * Robolectric tests of the profile path. The drawer's Profile item sends a password user to a
 * password-check screen and a social-login user straight to ProfileFragment. The profile screen
 * shows the stored user, writes edits back to the test server's user record and uploads a camera
 * picture. Each test builds its activities with Robolectric, then checks the result through the
 * shared server object and user records from AppTestBase. The picture test has to run its steps in
 * order: permission request, denial dialog, grant, action list, camera result.
 */
package com.app.earnsmartly.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.backend.BackendServer;
import com.app.earnsmartly.fragments.ProfileFragment;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTestBase {

    /** The screen the drawer's Profile item starts, once the drawer has the user's data. */
    private Intent profileFromDrawer() {
        // The drawer is built and settled before the item is chosen, because the callers expect
        // the item to start a different screen for password and social users.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_profile));
        return nextStarted(drawer);
    }

    /**
     * The cast requires the id to be a TextView or a subclass such as EditText, and an id missing
     * from the activity's layout throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The password check runs three rounds (empty, wrong, correct), and only the last one may
     * start the profile screen.
     */
    @Test
    public void passwordUserOpensProfileThroughTheServersPasswordCheck() {
        signedInUser();
        Intent next = profileFromDrawer();
        assertEquals(profiledialog.class.getName(), next.getComponent().getClassName());
        profiledialog check = Robolectric.buildActivity(profiledialog.class, next).setup().get();
        settle();
        assertEquals("Total Points:0", text(check, R.id.totalPoints));
        EditText pass = check.findViewById(R.id.password);

        // With the field empty, the error is set at click time, before any settle, and no toast
        // follows afterwards.
        check.findViewById(R.id.submit).performClick();
        assertEquals("Incorrect Password", pass.getError().toString());
        settle();
        assertNull(latestToast());

        // secret13 differs by one character from secret12, the password that matches below, and
        // after the server's refusal the check screen starts nothing.
        pass.setText("secret13");
        check.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("Wrong password", latestToast());
        assertNull(nextStarted(check));

        pass.setText("secret12");
        check.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("Password matched", latestToast());
        assertEquals(ProfileFragment.class.getName(), startedClass(check));
        // On success the check screen's dialog, found as Robolectric's latest dialog, is no longer
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void socialLoginUserGoesStraightToProfile() {
        // Registration goes through social_Login with loginType "1", and under_user_id is set to
        // "0" before signing in; with that record the Profile item opens ProfileFragment with no
        // password step.
        post("social_Login", "email", "ravi@gmail.com", "device_token", "", "loginType", "1",
                "social_Token", "token", "fullname", "Ravi Kumar");
        BackendServer.User ravi = server.userByEmail("ravi@gmail.com");
        ravi.under_user_id = "0";
        signIn(ravi);
        assertEquals(ProfileFragment.class.getName(), profileFromDrawer().getComponent().getClassName());
    }

    @Test
    public void profileShowsStoredDataSavesChangesAndUploadsPicture() throws Exception {
        BackendServer.User asha = signedInUser();
        // The stored gender, city and privacy flag, plus 25 points added through
        // addDirectEarningPoints, are what the screen must show once settled.
        asha.gender = "Female";
        asha.city = "Pune";
        asha.phone_privacy = "1";
        post("addDirectEarningPoints", "user_id", String.valueOf(asha.id), "earning_type", "5", "points", "25");
        // ProfileFragment is built here as an activity on its own, not through the drawer.
        ProfileFragment profile = Robolectric.buildActivity(ProfileFragment.class).setup().get();
        settle();
        assertEquals("Asha Rao", text(profile, R.id.tv_name));
        assertEquals("asha@example.com", text(profile, R.id.et_email));
        assertEquals("9876543210", text(profile, R.id.et_phone));
        assertEquals("Pune", text(profile, R.id.et_City));
        assertEquals("Female", ((Spinner) profile.findViewById(R.id.gender)).getSelectedItem());
        CheckBox privacy = profile.findViewById(R.id.phone_Privacy);
        assertTrue(privacy.isChecked());
        assertEquals("Total Points:25", text(profile, R.id.totalPoints));

        EditText name = profile.findViewById(R.id.et_name);
        // A name of one space is rejected on click with the field error, and no settle is needed
        // before the check.
        name.setText(" ");
        profile.findViewById(R.id.btn_update).performClick();
        assertEquals("Name required", name.getError().toString());
        name.setText("Asha R. Rao");
        ((EditText) profile.findViewById(R.id.et_City)).setText("Mumbai");
        ((Spinner) profile.findViewById(R.id.gender)).setSelection(2);
        // Spinner position 2 is saved as "Other" and the unchecked box as "0"; the record and the
        // shown name are read only after settle.
        privacy.setChecked(false);
        profile.findViewById(R.id.btn_update).performClick();
        settle();
        assertEquals("Profile updated", latestToast());
        assertEquals("Asha R. Rao", asha.fullname);
        assertEquals("Mumbai", asha.city);
        assertEquals("Other", asha.gender);
        assertEquals("0", asha.phone_privacy);
        assertEquals("Asha R. Rao", text(profile, R.id.tv_name));

        // The picture: the app asks for the permissions, the system answers (denied, then granted).
        ShadowActivity shadow = shadowOf(profile);
        // The request's code and permission list are reused in both answers below, so the screen
        // receives them as replies to its own request.
        profile.findViewById(R.id.iv_user).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        profile.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This app needs permission to use this feature. You can grant them in app settings.",
                ((TextView) settings.findViewById(android.R.id.message)).getText().toString());
        settings.dismiss();

        // The permissions are granted in the shadow application as well as reported granted, so
        // any later permission check by the screen also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        profile.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the action list leads to the camera capture, and idling the main looper runs
        // the click's handling before the started intent is read.
        actions.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // A 16 by 16 bitmap is returned under the "data" extra as the camera's result.
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        settle();
        assertEquals("Profile picture updated", latestToast());
        assertNotNull(asha.profile_pic);
        // Files are keyed by the text after the last slash of profile_pic; for "a/b/c.jpg" the key
        // is "c.jpg".
        BackendServer.UploadedFile stored = server.files.get(asha.profile_pic.substring(asha.profile_pic.lastIndexOf('/') + 1));
        // Exactly one file, non-empty, must be in the app's EarnSmartly folder, and its bytes must
        // equal what the server stored.
        File[] saved = new File(profile.getFilesDir(), "EarnSmartly").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), stored.bytes);
    }
}
