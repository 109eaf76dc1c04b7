/*
 * Robolectric tests of the registration screen. A valid form creates an account on the test server
 * and returns to login, each invalid field shows its own error and creates no account, and a taken
 * email shows the server's message. submit builds a fresh RegisterActivity, fills the four fields
 * in FIELDS order, clicks register and settles, so every call starts from a new screen with no
 * earlier errors.
 */
package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends AppTestBase {

    /**
     * The order of these ids fixes the order of submit's arguments: name, email, password,
     * contact.
     */
    private static final int[] FIELDS = {R.id.et_fullname, R.id.et_email, R.id.et_password, R.id.et_contact};

    private RegisterActivity submit(String... values) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // values needs at least FIELDS.length entries or the loop throws
        // ArrayIndexOutOfBoundsException; any extra entries are ignored.
        for (int i = 0; i < FIELDS.length; i++) {
            field(register, FIELDS[i]).setText(values[i]);
        }
        register.findViewById(R.id.btn_register).performClick();
        settle();
        return register;
    }

    private static EditText field(RegisterActivity register, int id) {
        return register.findViewById(id);
    }

    /**
     * Returns null when the field has no error, so assertEquals works in both cases.
     */
    private static String error(RegisterActivity register, int id) {
        CharSequence error = field(register, id).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void registerFromLoginMakesAccountAndReturnsToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), startedClass(login));

        RegisterActivity register = submit("Asha Rao", "asha@example.com", "secret12", "9876543210");

        BackendServer.User user = server.userByEmail("asha@example.com");
        assertEquals("Asha Rao", user.fullname);
        assertEquals("secret12", user.password);
        assertEquals("9876543210", user.contact);
        // A plain registration is stored with loginType "0", unlike the "1" sent for social login.
        assertEquals("0", user.loginType);
        assertEquals("Registered successfully, please login", latestToast());
        assertEquals(LoginActivity.class.getName(), startedClass(register));
        assertTrue(register.isFinishing());
    }

    @Test
    public void fieldChecksShowTheirErrorsWithoutAccount() {
        // The count is taken first so that the final check proves none of the five rejected
        // submits added a user.
        int users = server.users.size();
        assertEquals("Full name required", error(submit("", "asha@example.com", "secret12", "9876543210"), R.id.et_fullname));
        assertEquals("Email required", error(submit("Asha Rao", "", "secret12", "9876543210"), R.id.et_email));
        assertEquals("Email not valid", error(submit("Asha Rao", "asha.example.com", "secret12", "9876543210"), R.id.et_email));
        // Five characters fail the length rule, and the message is compared exactly as the screen
        // sets it.
        assertEquals("Password must be 6 chars required", error(submit("Asha Rao", "asha@example.com", "12345", "9876543210"), R.id.et_password));
        RegisterActivity register = submit("Asha Rao", "asha@example.com", "secret12", "");
        assertEquals("Contact required", error(register, R.id.et_contact));
        assertEquals(users, server.users.size());
        assertNull(latestToast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void takenEmailShowsServerAnswer() {
        // The base class's register creates the existing account, whose password must still be
        // secret12 after the second attempt.
        register("Asha Rao", "asha@example.com", "secret12");
        int users = server.users.size();

        RegisterActivity register = submit("Other Asha", "asha@example.com", "other123", "9000000000");

        assertEquals("Email already registered", latestToast());
        assertEquals(users, server.users.size());
        assertEquals("secret12", server.userByEmail("asha@example.com").password);
        assertNull(startedClass(register));
        assertFalse(register.isFinishing());
    }
}
