package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.backend.BackendServer;
import com.app.earnsmartly.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AddReferalTest extends AppTestBase {

    private BackendServer.User user;

    private AddReferal submit(String code) {
        user = signIn(register("Asha Rao", "asha@example.com", "secret12"));
        AddReferal addReferal = Robolectric.buildActivity(AddReferal.class).setup().get();
        ((EditText) addReferal.findViewById(R.id.et_referral_id)).setText(code);
        addReferal.findViewById(R.id.btn_submit_referral).performClick();
        settle();
        return addReferal;
    }

    private static String sessionParent() {
        return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get("UserPhone");
    }

    @Test
    public void sponsorsReferCodeSetsSponsorAndOpensDrawer() {
        BackendServer.User sponsor = register("Sponsor", "sponsor@example.com", "secret12");

        AddReferal addReferal = submit(sponsor.ref_id);

        assertEquals(String.valueOf(sponsor.id), user.under_user_id);
        assertEquals(String.valueOf(sponsor.id), sessionParent());
        assertEquals("Referral code applied", latestToast());
        assertEquals(DrawerActivity.class.getName(), startedClass(addReferal));
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() {
        AddReferal addReferal = submit("");
        assertEquals("Refer Id required", ((EditText) addReferal.findViewById(R.id.et_referral_id)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) addReferal.findViewById(R.id.et_referral_id)).setText("ES9999");
        addReferal.findViewById(R.id.btn_submit_referral).performClick();
        settle();
        assertEquals("Invalid referral code", latestToast());
        assertNull(user.under_user_id);
        assertNull(sessionParent());
        assertNull(startedClass(addReferal));
    }

    @Test
    public void skipJoinsWithoutSponsorAndOpensDrawer() {
        user = signIn(register("Asha Rao", "asha@example.com", "secret12"));
        AddReferal addReferal = Robolectric.buildActivity(AddReferal.class).setup().get();

        addReferal.findViewById(R.id.btn_skip_referral).performClick();
        settle();

        assertEquals("0", user.under_user_id);
        assertEquals("0", sessionParent());
        assertEquals(DrawerActivity.class.getName(), startedClass(addReferal));
    }
}
