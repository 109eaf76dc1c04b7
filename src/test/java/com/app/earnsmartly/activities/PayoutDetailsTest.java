/*
 * Exercises the payout-detail screens reached from the drawer's bank-details hub: bank account,
 * Paytm number, PayPal or UPI id, and KYC document upload. openFromHub walks the real navigation
 * and keeps the signed-in user's id in userId, which later assertions compare with what the server
 * stored. Each screen's checks are shown to make no server call, then a valid submission is
 * matched against server.payoutDetails, keyed by method: "0" bank, "1" Paytm, "2" PayPal or UPI.
 * Error-path tests make the backend answer errors, then stop it, and expect the sending dialog
 * closed and a retry toast.
 */
package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.backend.BackendServer;
import com.app.earnsmartly.fragments.Redeem;
import com.app.earnsmartly.fragments.TotalRedeemPoints;
import com.app.earnsmartly.fragments.paytm;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayoutDetailsTest extends AppTestBase {

    /**
     * The signed-in user's id as a string, set before the screen under test opens and compared
     * with the user_id the server stores.
     */
    private String userId;

    /** Opens the hub from the drawer's bank-details item, then the hub's icon, as the user does. */
    private <T extends Activity> T openFromHub(int icon, Class<T> screen) {
        userId = String.valueOf(signedInUser().id);
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_bank_details));
        // The drawer starts the hub as an activity, so its intent is taken and the hub built from
        // it, keeping any extras the drawer put on it.
        Intent hubIntent = nextStarted(drawer);
        assertEquals(optiondialog.class.getName(), hubIntent.getComponent().getClassName());
        optiondialog hub = Robolectric.buildActivity(optiondialog.class, hubIntent).setup().get();
        settle();
        hub.findViewById(icon).performClick();
        Intent intent = nextStarted(hub);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The payout screen is built from the hub's intent in the same way, with whatever extras
        // the hub added.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Returns null when the field has no error, so tests can tell no error from an empty message.
     */
    private static String error(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    private static void fill(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // Clearing the error first keeps an earlier step's error from being read as the result of
        // this one.
        field.setError(null);
        field.setText(text);
    }

    @Test
    public void validBankDetailsReachTheServer() {
        Redeem bank = openFromHub(R.id.Bank, Redeem.class);
        fill(bank, R.id.bank_name, "State Bank");
        fill(bank, R.id.account_no, "1234567890123");
        fill(bank, R.id.confirm, "1234567890123");
        fill(bank, R.id.ifsc, "SBIN0001234");
        fill(bank, R.id.holdername, "Asha Rao");
        bank.findViewById(R.id.submit_button).performClick();
        settle();

        // Bank details are stored under method key "0"; the first entry is the one just sent.
        BackendServer.PayoutDetail stored = server.payoutDetails.get("0").get(0);
        assertEquals(userId, stored.user_id);
        assertEquals("State Bank", stored.bank_name);
        assertEquals("1234567890123", stored.account_no);
        assertEquals("SBIN0001234", stored.ifsc);
        assertEquals("Asha Rao", stored.holder);
        assertEquals("Bank details added", latestToast());
        // A successful submit empties the form.
        assertEquals("", ((EditText) bank.findViewById(R.id.bank_name)).getText().toString());
    }

    private static void fillBank(Redeem bank) {
        fill(bank, R.id.bank_name, "State Bank");
        fill(bank, R.id.account_no, "1234567890123");
        fill(bank, R.id.confirm, "1234567890123");
        fill(bank, R.id.ifsc, "SBIN0001234");
        fill(bank, R.id.holdername, "Asha Rao");
    }

    /** Submits, then the sending dialog must be gone and the toast say why. */
    private void submitFails(Activity screen, int button, String toast) {
        // Resetting toasts makes sure the toast read below comes from this submit, not from the
        // screen's load or an earlier try.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // The dialog is captured before settle(), while the request is still outstanding.
        Dialog sending = ShadowDialog.getLatestDialog();
        settle();
        assertFalse(sending.isShowing());
        assertEquals(toast, latestToast());
    }

    @Test
    public void bankDetailsStayOutOfTheLog() {
        Redeem bank = openFromHub(R.id.Bank, Redeem.class);
        fillBank(bank);
        bank.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals("Bank details added", latestToast());
        // Every log line, tag and message together, is scanned for the account number and IFSC
        // code entered by fillBank.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            String line = item.tag + " " + item.msg;
            assertFalse(line, line.contains("1234567890123") || line.contains("SBIN0001234"));
        }
    }

    /** An error status with no body, then no network: points, then bank details. */
    @Test
    public void bankScreenSaysPleaseTryAgainOnErrorsAndNoNetwork() {
        userId = String.valueOf(signedInUser().id);
        // Errors are turned on before the screen is built, so its first load of points already
        // fails and shows the retry toast.
        backendAnswersErrors();
        Redeem bank = Robolectric.buildActivity(Redeem.class).setup().get();
        settle();
        assertEquals("Please try again", latestToast());
        fillBank(bank);
        submitFails(bank, R.id.submit_button, "Please try again");
        // Stopping the server makes the second submit fail with no connection at all, a different
        // path from an error status.
        server.stop();
        submitFails(bank, R.id.submit_button, "Please try again");
    }

    @Test
    public void paypalUpiSaysPleaseTryAgainOnErrorsAndNoNetwork() {
        TotalRedeemPoints screen = openFromHub(R.id.Paypal, TotalRedeemPoints.class);
        backendAnswersErrors();
        fill(screen, R.id.upi, "asha@upi");
        submitFails(screen, R.id.submit_bttn, "Please Try Again");
        server.stop();
        submitFails(screen, R.id.submit_bttn, "Please Try Again");
    }

    @Test
    public void bankChecksShowTheirErrorsWithoutACall() {
        Redeem bank = openFromHub(R.id.Bank, Redeem.class);
        // Each step fixes the field that failed before and leaves the next one wrong, so the error
        // must move in form order; for example twelve account digits are refused while thirteen
        // pass on to the confirm check.
        Object[][] steps = {
                // field to fill, its text, the field expected to show an error, the error
                {R.id.bank_name, "SB", R.id.bank_name, "Enter valid Name"},
                {R.id.bank_name, "State Bank", R.id.account_no, "Incorrect number"},
                {R.id.account_no, "123456789012", R.id.account_no, "Incorrect number"},
                {R.id.account_no, "1234567890123", R.id.confirm, "Account Number not match"},
                {R.id.confirm, "1234567890124", R.id.confirm, "Account Number not match"},
                {R.id.confirm, "1234567890123", R.id.ifsc, "Incorrect IFSC code"},
                {R.id.ifsc, "SBI00001234", R.id.ifsc, "Incorrect IFSC code"},
                {R.id.ifsc, "SBIN00012345", R.id.ifsc, "Incorrect IFSC code"},
                {R.id.ifsc, "SBIN0001234", R.id.holdername, "Incorrect Pan Card Number"},
        };
        for (Object[] step : steps) {
            fill(bank, (Integer) step[0], (String) step[1]);
            EditText marked = bank.findViewById((Integer) step[2]);
            // The error is cleared on the field expected to be marked, which may differ from the
            // field just filled.
            marked.setError(null);
            bank.findViewById(R.id.submit_button).performClick();
            settle();
            // The filled text is the assertion message, naming the step that failed.
            assertEquals((String) step[1], step[3], error(marked));
        }
        // No bank entry on the server after all nine steps shows none of them sent a request.
        assertNull(server.payoutDetails.get("0"));
    }

    @Test
    public void paytmStoresPhoneNumberAndChecksIt() {
        paytm screen = openFromHub(R.id.Paytm, paytm.class);
        EditText phone = screen.findViewById(R.id.paytm_number);
        screen.findViewById(R.id.submit_button).performClick();
        // The empty check needs no settle(); the next value has nine digits, one short of ten.
        assertEquals("Paytm number required", error(phone));
        fill(screen, R.id.paytm_number, "912345678");
        screen.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals("Enter 10 digit number", error(phone));
        assertNull(server.payoutDetails.get("1"));

        fill(screen, R.id.paytm_number, "9123456789");
        screen.findViewById(R.id.submit_button).performClick();
        settle();
        // Paytm numbers are stored under method key "1", with the signed-in user's id.
        assertEquals("9123456789", server.payoutDetails.get("1").get(0).paytmPhoneNo);
        assertEquals(userId, server.payoutDetails.get("1").get(0).user_id);
        assertEquals("Paytm number added", latestToast());
    }

    @Test
    public void paypalUpiStoresId() {
        TotalRedeemPoints screen = openFromHub(R.id.Paypal, TotalRedeemPoints.class);
        fill(screen, R.id.upi, "asha@upi");
        screen.findViewById(R.id.submit_bttn).performClick();
        settle();
        // PayPal or UPI ids are stored under method key "2", together with the signed-in user's
        // email.
        BackendServer.PayoutDetail stored = server.payoutDetails.get("2").get(0);
        assertEquals("asha@upi", stored.paypal_email);
        assertEquals("asha@example.com", stored.email);
        assertEquals("Thankyou For Submitting", latestToast());
    }

    /** An empty id gets the message as the field's error, not as its text, so a second tap sends nothing either. */
    @Test
    public void emptyPaypalUpiShowsErrorWithoutACall() {
        TotalRedeemPoints screen = openFromHub(R.id.Paypal, TotalRedeemPoints.class);
        EditText upi = screen.findViewById(R.id.upi);
        for (int tap = 0; tap < 2; tap++) {
            screen.findViewById(R.id.submit_bttn).performClick();
            settle();
        }
        assertEquals("Paypal id required", error(upi));
        assertEquals("", upi.getText().toString());
        assertNull(server.payoutDetails.get("2"));
    }

    @Test
    public void kycUploadsEachCapturedDocumentAndTicksIt() {
        kycDocument kyc = openFromHub(R.id.kyc_Document, kycDocument.class);
        int[] images = {R.id.pancard_img, R.id.adharCard_img, R.id.cheque_img};
        int[] ticks = {R.id.pancard_txt, R.id.adharcard_txt, R.id.cheque_txt};

        // first tap: the permissions are asked for; a refusal leads to the settings dialog
        kyc.findViewById(images[0]).performClick();
        // The permissions the screen asked for are read back so the denial answers them in the
        // same order and count.
        String[] asked = shadowOf(kyc).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        kyc.onRequestPermissionsResult(1, asked, denied);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals("Need Permissions", String.valueOf(
                ((TextView) settings.findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
        settings.dismiss();
        // Storage granted but camera denied is a refusal too.
        int[] cameraDenied = new int[asked.length];
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only the last entry is set
        // to denied.
        cameraDenied[asked.length - 1] = PackageManager.PERMISSION_DENIED;
        kyc.onRequestPermissionsResult(1, asked, cameraDenied);
        // A new dialog, not the dismissed one, must be showing.
        assertTrue(ShadowDialog.getLatestDialog() != settings && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Need Permissions", String.valueOf(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(androidx.appcompat.R.id.alertTitle)).getText()));
        ShadowDialog.getLatestDialog().dismiss();
        // Granting both permissions lets every tap in the loop below reach the source choice.
        shadowOf(kyc.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        for (int type = 0; type < 3; type++) {
            kyc.findViewById(images[type]).performClick();
            AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
            // The first item of the choice leads to the camera, as the action of the captured
            // intent confirms.
            choice.getListView().performItemClick(null, 0, 0);
            Intent capture = shadowOf(kyc).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // The result carries a 40 by 30 bitmap under the "data" extra, where image-capture
            // results put their thumbnail.
            Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
            shadowOf(kyc).receiveResult(capture, Activity.RESULT_OK, result);
            settle();

            // Documents are stored per user and keyed by the loop index, which follows the order
            // of images and ticks.
            BackendServer.Document doc = server.documents.get(userId).get(String.valueOf(type));
            assertTrue(doc.file.endsWith(".jpg"));
            // The name after the URL's last slash must match an uploaded file with content.
            assertTrue(server.files.get(doc.url.substring(doc.url.lastIndexOf('/') + 1)).bytes.length > 0);
            // The tick is the check-mark character U+2713.
            assertEquals("\u2713", ((TextView) kyc.findViewById(ticks[type])).getText().toString());
        }
        // Three stored documents, one per type, show no upload replaced another.
        assertEquals(3, server.documents.get(userId).size());
    }
}
