package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChangePasswordTest extends AppTestBase {

    private BackendServer.User asha;
    private changepasswordactivity screen;

    /** Drawer > Profile > profiledialog's "Change password" link, as a password user reaches it. */
    private void open() {
        asha = signedInUser();
        profiledialog check = Robolectric.buildActivity(profiledialog.class).setup().get();
        settle();
        check.findViewById(R.id.create_password).performClick();
        Intent next = nextStarted(check);
        assertEquals(changepasswordactivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(changepasswordactivity.class, next).setup().get();
        settle();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private void submit(String old, String pass, String confirm) {
        field(R.id.oldpassword).setText(old);
        field(R.id.newpassword).setText(pass);
        field(R.id.confirm_password).setText(confirm);
        screen.findViewById(R.id.submittpassword).performClick();
        settle();
    }

    private boolean loginWorks(String password) {
        return post("login", "email", "asha@example.com", "userpassword", password, "device_token", "")
                .contains("\"status\":1");
    }

    @Test
    public void serverChecksOldPasswordAndNewOneWorksAtNextLogin() {
        open();
        assertEquals("Total Points:0", ((TextView) screen.findViewById(R.id.totalPoints)).getText().toString());

        submit("secret12", "newpass1", "newpass1");
        assertEquals("newpass1", asha.password);
        assertEquals(profiledialog.class.getName(), startedClass(screen));
        assertTrue(loginWorks("newpass1"));
        assertFalse(loginWorks("secret12"));

        // The server refuses a wrong old password and keeps the password it has.
        submit("secret12", "another1", "another1");
        assertEquals("newpass1", asha.password);
        assertTrue(loginWorks("newpass1"));
    }

    @Test
    public void fieldChecksMarkTheirOwnFieldWithoutCallingTheServer() {
        open();

        submit("", "", "");
        assertEquals("Incorrect Password", field(R.id.oldpassword).getError().toString());
        assertNull(field(R.id.newpassword).getError());

        submit("secret12", "abc12", "abc12");
        assertEquals("Password must be 6 chars required", field(R.id.newpassword).getError().toString());

        submit("secret12", "newpass1", "newpass2");
        assertEquals("Confirm password not matched", field(R.id.confirm_password).getError().toString());

        assertEquals("secret12", asha.password);
        assertNull(nextStarted(screen));
    }
}
