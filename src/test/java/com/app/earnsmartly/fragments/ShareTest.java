/*
 * Drives the Refer & Earn screen through its English and Hindi share flows under Robolectric and
 * checks the texts that reach the share intents. Each flow goes from the drawer screen to a list
 * activity and then to a share activity. At each step the test takes the intent the previous
 * screen started and builds the next activity from it with start, so the activities open in the
 * order a user would open them. The user's refer id appears in every share text. The backend
 * numbers refer ids as "ES" followed by 1000 plus the user's id. Two more tests cover backend
 * error replies: one arriving after the fragment is gone, and one on the share screens opened on
 * their own.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.EnglishSharelist;
import com.app.earnsmartly.activities.HindiSharelist;
import com.app.earnsmartly.activities.englishshare;
import com.app.earnsmartly.activities.hindishare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends DrawerTestBase {

    /**
     * Checks that the intent names the expected activity before building it, so a screen that
     * starts the wrong class fails here and the message shows both class names.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Copies the row truncation: a text longer than 25 characters keeps its first 25 and gets
     * "....." appended, so a 30-character description shows as 25 characters plus five dots, while
     * one of exactly 25 stays whole.
     */
    private static String shortened(String text) {
        return text.length() > 25 ? text.substring(0, 25) + "....." : text;
    }

    @Test
    public void referAndEarnSharesTheReferCodeAndTheEnglishTexts() {
        View refer = open(R.id.nav_invite_earn);
        // A user with id 1 has refer id ES1001, so this label would read "Your Refer Code:
        // ES1001".
        assertEquals("Your Refer Code: " + user.ref_id, text(refer, R.id.tv_refer_code));
        refer.findViewById(R.id.btn_share_tour).performClick();
        Intent share = nextStarted(drawer);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked, and the refer id follows "to:" with no space.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Use Refer Code to:" + user.ref_id));

        refer.findViewById(R.id.btn_English).performClick();
        EnglishSharelist list = start(EnglishSharelist.class, nextStarted(drawer));
        RecyclerView rows = list.findViewById(R.id.English);
        // getChildCount counts only laid-out rows, so both entries must be on screen for this
        // check and for getChildAt(1) below.
        assertEquals(2, rows.getChildCount());
        String second = seed("userGuide", 1, "english_description");
        // Row 1 holds the second userGuide entry's English description, cut as shortened cuts it.
        assertEquals(shortened(second), row(rows, 1, R.id.intvitedata));
        rows.getChildAt(1).performClick();

        englishshare screen = start(englishshare.class, nextStarted(list));
        assertEquals(second, text(screen, R.id.gettingenglishitext));
        assertEquals("Sponser Id: " + user.ref_id, text(screen, R.id.Sponserid));
        screen.findViewById(R.id.btn_English).performClick();
        // The shared text joins the description and the sponsor label with no separator, and
        // unlike the on-screen label it has no space after the colon.
        assertEquals(second + "Sponser Id:" + user.ref_id, nextStarted(screen).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void hindiShareListOpensItsShareScreen() {
        View refer = open(R.id.nav_invite_earn);
        refer.findViewById(R.id.btn_Hindi).performClick();
        HindiSharelist list = start(HindiSharelist.class, nextStarted(drawer));
        RecyclerView rows = list.findViewById(R.id.hindi_list);
        assertEquals(2, rows.getChildCount());
        String first = seed("userGuide", 0, "hindi_description");
        // The Hindi row shows the first entry's Hindi description, in a view with its own id.
        assertEquals(shortened(first), row(rows, 0, R.id.Invitedata));
        rows.getChildAt(0).performClick();

        hindishare screen = start(hindishare.class, nextStarted(list));
        assertEquals(first, text(screen, R.id.gettinghinditext));
        assertEquals("Sponser Id: " + user.ref_id, text(screen, R.id.sponserid));
        screen.findViewById(R.id.btn_Hindi).performClick();
        assertEquals(first + "Sponser Id:" + user.ref_id, nextStarted(screen).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Error replies that come after the user has left Refer & Earn. */
    @Test
    public void errorRepliesAfterLeavingShowNothing() {
        openDrawer();
        backendAnswersErrors();
        // Clears toasts from opening the drawer, so only toasts shown after the removal are
        // counted.
        ShadowToast.reset();
        FragmentManager fm = drawer.getSupportFragmentManager();
        ReferEarnFragment refer = new ReferEarnFragment();
        // The fragment is added and removed synchronously while the error replies to its requests
        // are still pending; settle then delivers them after it has gone, and no toast may appear.
        fm.beginTransaction().add(R.id.content_frame_navigation, refer).commitNow();
        fm.beginTransaction().remove(refer).commitNow();
        settle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** With no profile answer the share text still carries the refer id. */
    @Test
    public void shareScreensShareTheReferIdWithoutTheProfileAnswer() {
        backendAnswersErrors();
        // The share screen is started directly, with the text in the "DataEnglish" extra as a list
        // row would send it, so with error replies "Earn " and refer id ES1001 would give "Earn
        // Sponser Id:ES1001".
        englishshare english = start(englishshare.class, new Intent(RuntimeEnvironment.getApplication(), englishshare.class).putExtra("DataEnglish", "Earn "));
        english.findViewById(R.id.btn_English).performClick();
        assertEquals("Earn Sponser Id:" + user.ref_id, nextStarted(english).getStringExtra(Intent.EXTRA_TEXT));
        // The Hindi screen reads its text from the "Data" extra instead.
        hindishare hindi = start(hindishare.class, new Intent(RuntimeEnvironment.getApplication(), hindishare.class).putExtra("Data", "Kamaiye "));
        hindi.findViewById(R.id.btn_Hindi).performClick();
        assertEquals("Kamaiye Sponser Id:" + user.ref_id, nextStarted(hindi).getStringExtra(Intent.EXTRA_TEXT));
    }
}
