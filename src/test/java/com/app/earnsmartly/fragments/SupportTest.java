/*
 * Checks the drawer's support screens against the backend replacement, whose tickets and feedbacks
 * lists record what the app submitted. The screens are the ticket, feedback and contact screens
 * plus the content screens. Submissions go through send, which first shows that an empty message
 * is stopped on the field with no request, then submits real text and lets the reply arrive. The
 * contact screen is checked for its seed texts, for the pages its social buttons open and for the
 * support contact it adds once permissions are granted. The last two tests switch the backend to
 * error replies. One checks the retry toasts. The other checks that leaving screens before their
 * replies arrive stores only the one feedback sent beforehand.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DrawerActivity;
import com.app.earnsmartly.backend.BackendServer;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SupportTest extends DrawerTestBase {

    /** Sends an empty message (refused on the field, no call), then the given text. */
    private EditText send(View screen, int buttonId, String error, String message) {
        EditText msg = screen.findViewById(R.id.msg);
        screen.findViewById(buttonId).performClick();
        settle();
        // getError gives a CharSequence or null; prefixing "" turns it into a String for the
        // comparison, and a missing error would read "null".
        assertEquals(error, "" + msg.getError());
        // Both lists are empty, which proves the empty message sent no request of either kind.
        assertTrue(server.tickets.isEmpty() && server.feedbacks.isEmpty());
        msg.setText(message);
        screen.findViewById(buttonId).performClick();
        settle();
        return msg;
    }

    @Test
    public void ticketReachesTheServerAndAnEmptyOneIsRefused() {
        View screen = open(R.id.nav_create_ticket);
        EditText msg = send(screen, R.id.submit_button, "enter", "No points for yesterday's video");
        assertEquals(1, server.tickets.size());
        BackendServer.Ticket ticket = server.tickets.get(0);
        assertEquals(id(user), ticket.user_id);
        assertEquals(user.email, ticket.email);
        assertEquals("No points for yesterday's video", ticket.additionalInfo);
        // The toast joins the app's text with the server's own message, "Ticket created", with no
        // space between them.
        assertEquals("Ticket Is CreatedTicket created", latestToast());
        assertEquals("", msg.getText().toString());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() {
        View screen = open(R.id.nav_feedback);
        EditText msg = send(screen, R.id.send, "ENTER YOUR FEEDBACK", "Great app");
        assertEquals(1, server.feedbacks.size());
        assertEquals(user.email, server.feedbacks.get(0).email);
        assertEquals("Great app", server.feedbacks.get(0).feedBack);
        // Built the same way: the app's thanks followed by the server's "Feedback received".
        assertEquals("Thankyou For Your FeedbackFeedback received", latestToast());
        assertEquals("", msg.getText().toString());
    }

    @Test
    public void contactShowsTheServersDetailsAndSocialButtonsOpenTheirPages() {
        View contact = open(R.id.nav_contact);
        // The seed's phone field holds two numbers separated by a comma; the first gets the
        // general label and the second the account label.
        String[] phones = seed("contact", 0, "phone").split(",");
        assertEquals(seed("contact", 0, "address"), text(contact, R.id.address));
        assertEquals(phones[0] + "(General Question)", text(contact, R.id.phone));
        assertEquals(phones[1] + "(AccountRelated)", text(contact, R.id.phonet));
        assertEquals(seed("contact", 0, "email"), text(contact, R.id.email));
        assertEquals(seed("about", 0, "appdesc"), text(contact, R.id.about));

        String[] pages = {"facebook.com", "t.me", "instagram.com", "youtube.com", "twitter.com", "app-site.example"};
        int[] buttons = {R.id.Face, R.id.Telegram, R.id.Inst, R.id.you, R.id.Twit, R.id.earnsmartly};
        for (int i = 0; i < buttons.length; i++) {
            contact.findViewById(buttons[i]).performClick();
            Intent page = nextStarted(drawer);
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            // The data string is the failure message, so a wrong URL shows up in the report.
            assertTrue(page.getDataString(), page.getData().getHost().endsWith(pages[i]));
        }
        // WhatsApp first asks in a dialog, and only its positive button opens the channel page.
        contact.findViewById(R.id.What).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(nextStarted(drawer).getDataString().contains("Whatsapp-Telegram-Channels"));
    }

    @Test
    public void grantingContactPermissionsAddsTheSupportContact() {
        open(R.id.nav_contact);
        // Opening the contact screen is what requests the permissions. The test grants exactly
        // what was asked and answers with two PERMISSION_GRANTED results.
        ShadowActivity.PermissionsRequest asked = shadowOf(drawer).getLastRequestedPermission();
        shadowOf(drawer.getApplication()).grantPermissions(asked.requestedPermissions);
        // An empty cursor makes every contacts query come back without rows.
        shadowOf(drawer.getContentResolver()).setCursor(new RoboCursor());
        drawer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // With no rows the app reports the contact missing and inserts it, and the first insert
        // must carry the name EarnSmartly.
        assertEquals(" not exists", latestToast());
        assertEquals("EarnSmartly", shadowOf(drawer.getContentResolver()).getInsertStatements().get(0).getContentValues().get("name"));
    }

    @Test
    public void errorRepliesAskToTryAgain() {
        openDrawer();
        backendAnswersErrors();
        for (int screen : new int[] {R.id.nav_create_ticket, R.id.nav_contact, R.id.nav_qna, R.id.nav_help_material, R.id.nav_feedback}) {
            // Toasts are cleared for each screen, so one screen's message cannot satisfy the next
            // screen's check.
            ShadowToast.reset();
            open(screen);
            assertTrue(ShadowToast.showedToast("Please try again"));
        }
        send(open(R.id.nav_feedback), R.id.send, "ENTER YOUR FEEDBACK", "Great app");
        // The feedback submit's error text is lower-case, unlike the screens' "Please try again".
        assertEquals("please try again", latestToast());
    }

    /** The user leaves before the replies arrive: feedback sent, then each screen opened and left at once. */
    @Test
    public void leavingBeforeTheReplyIsSafe() {
        // Kept as a controller so the activity can be paused, stopped and destroyed below.
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        drawer = controller.get();
        settle();
        View feedback = open(R.id.nav_feedback);
        ((EditText) feedback.findViewById(R.id.msg)).setText("Great app");
        feedback.findViewById(R.id.send).performClick();
        // The feedback goes out before error replies are switched on, so it is the only submission
        // that can be stored.
        backendAnswersErrors();
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        for (int screen : new int[] {R.id.nav_create_ticket, R.id.nav_contact, R.id.nav_qna, R.id.nav_help_material,
                R.id.nav_terms_conditions, R.id.nav_blog, R.id.nav_About, R.id.nav_feedback}) {
            drawer.onNavigationItemSelected(nav.getMenu().findItem(screen));
            // Transactions run at once but the looper is not settled, so each screen's replies are
            // still pending when the next screen replaces it.
            drawer.getSupportFragmentManager().executePendingTransactions();
        }
        // Destroying before settling makes every pending reply land after the activity is gone,
        // and exactly one stored feedback must remain.
        controller.pause().stop().destroy();
        settle();
        assertEquals(1, server.feedbacks.size());
    }
}
