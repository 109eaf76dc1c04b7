/*
 * Drives the forgot-password screen through its email field and submit button and checks three
 * outcomes against the test server. A registered email gets a reset mail with no toast, an unknown
 * one shows the server's message as a toast, and a blank or malformed one is refused with a field
 * error before any dialog appears.
 */
package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ForgotPasswordTest extends AppTestBase {

    /**
     * Builds a fresh screen for each call, so every submission starts with an empty field and no
     * error left from an earlier one; the activity is returned so callers can read the field's
     * error.
     */
    private ForgotPasswordActivity submit(String email) {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.et_email_phone)).setText(email);
        forgot.findViewById(R.id.btn_submit).performClick();
        return forgot;
    }

    @Test
    public void knownEmailFromLoginGetsResetMail() {
        register("Asha Rao", "asha@example.com", "secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), startedClass(login));

        submit("asha@example.com");
        // The progress dialog is taken right after the click and before settle(), so the test can
        // check it shows while the request is out and is gone once the answer is handled.
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        settle();

        assertEquals(List.of("asha@example.com"), server.resetMails);
        assertFalse(checking.isShowing());
        assertNull(latestToast());
    }

    @Test
    public void unknownEmailShowsServerAnswer() {
        submit("nobody@example.com");
        settle();

        assertEquals("Email not registered", latestToast());
        assertTrue(server.resetMails.isEmpty());
    }

    @Test
    public void emptyOrBadEmailShowsFieldErrorWithoutCall() {
        ForgotPasswordActivity forgot = submit("");
        assertEquals("Email required", ((EditText) forgot.findViewById(R.id.et_email_phone)).getError().toString());
        forgot = submit("asha@");
        assertEquals("Email is not valid", ((EditText) forgot.findViewById(R.id.et_email_phone)).getError().toString());
        // No dialog at all shows that neither rejected submission reached the request step.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
