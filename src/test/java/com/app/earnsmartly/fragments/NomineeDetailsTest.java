/*
 * Checks the nominee form opened from the drawer. Valid input is stored on the server with the
 * user's id and email. Each invalid field shows its own error and no nominee is stored. The class
 * builds the drawer itself rather than using DrawerTestBase, and each test signs in before
 * openNominee builds it.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DrawerActivity;
import com.app.earnsmartly.backend.BackendServer;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NomineeDetailsTest extends AppTestBase {

    private View openNominee() {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_nomiee_details));
        settle();
        return drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame_navigation).getView();
    }

    private static EditText fill(View screen, int id, String text) {
        EditText field = screen.findViewById(id);
        // Clears any error left by an earlier submit, so the next assertion sees only the new
        // error.
        field.setError(null);
        field.setText(text);
        return field;
    }

    @Test
    public void validNomineeReachesTheServer() {
        BackendServer.User user = signedInUser();
        View screen = openNominee();
        fill(screen, R.id.nominee_name, "Ravi Rao");
        fill(screen, R.id.nominee_contact, "9000012345");
        EditText relation = fill(screen, R.id.nominee_relation, "Brother");
        screen.findViewById(R.id.submit_button).performClick();
        settle();

        assertEquals(1, server.nominees.size());
        BackendServer.Nominee nominee = server.nominees.get(0);
        assertEquals(String.valueOf(user.id), nominee.user_id);
        assertEquals(user.email, nominee.email);
        assertEquals("Ravi Rao", nominee.nominee_name);
        assertEquals("9000012345", nominee.nominee_contact);
        assertEquals("Brother", nominee.nominee_relation);
        // After success the form shows this toast and clears the relation field.
        assertEquals("Nominee details added", latestToast());
        assertEquals("", relation.getText().toString());
    }

    @Test
    public void nomineeChecksShowTheirErrorsWithoutACall() {
        signedInUser();
        View screen = openNominee();
        // A name made only of spaces is treated as empty.
        EditText name = fill(screen, R.id.nominee_name, "  ");
        screen.findViewById(R.id.submit_button).performClick();
        // No settle comes before this check, so the error is set during the click itself.
        assertEquals("Nominee name required", String.valueOf(name.getError()));

        fill(screen, R.id.nominee_name, "Ravi Rao");
        // Nine digits, one short of the ten required.
        EditText contact = fill(screen, R.id.nominee_contact, "900001234");
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter 10 digit number", String.valueOf(contact.getError()));

        fill(screen, R.id.nominee_contact, "9000012345");
        EditText relation = fill(screen, R.id.nominee_relation, "");
        screen.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals("Relation required", String.valueOf(relation.getError()));
        // None of the three submits stored a nominee.
        assertTrue(server.nominees.isEmpty());
    }
}
