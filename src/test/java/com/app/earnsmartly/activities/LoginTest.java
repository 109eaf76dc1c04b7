/*
 * Drives the login screen through email and password, Google sign-in and the Facebook button, and
 * checks what each path writes to the session and which screen it starts. Password and Google
 * logins store the user's id, referral code, name and email through SessionManager, then route by
 * sponsor: a user whose under_user_id is set reaches the drawer, one without goes to AddReferal.
 * Google results are fed back with receiveResult under request code 9001, and the Facebook setup
 * is read by reflection from the callback manager and login button. Field errors, cancelled
 * sign-ins and refused logins must leave the session signed out.
 */
package com.app.earnsmartly.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.backend.BackendServer;
import com.app.earnsmartly.utils.SessionManager;
import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    /**
     * Reads the stored session through a new SessionManager on the application context, so the
     * test sees what the login screen saved.
     */
    private static Map<String, String> session() {
        return new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails();
    }

    private static boolean signedIn() {
        return new SessionManager(RuntimeEnvironment.getApplication()).isUserLoggedIn();
    }

    /**
     * Each call builds a new screen, fills both fields, taps login and settles, so one test can
     * try several inputs in turn.
     */
    private LoginActivity loginWith(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email_phone)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        return login;
    }

    @Test
    public void rightPasswordStoresSessionAndOpensDrawerAfterTelegramDialog() {
        BackendServer.User sponsor = register("Sponsor", "sponsor@example.com", "secret12");
        BackendServer.User user = register("Asha Rao", "asha@example.com", "secret12");
        // Setting under_user_id on the server's record gives the user a sponsor before logging in.
        user.under_user_id = String.valueOf(sponsor.id);

        LoginActivity login = loginWith("asha@example.com", "secret12");

        assertEquals("Login Sucessfully", latestToast());
        assertEquals(String.valueOf(user.id), session().get("UserID"));
        assertEquals(user.ref_id, session().get("UserRefCode"));
        assertEquals("Asha Rao", session().get("UserName"));
        assertEquals("asha@example.com", session().get("UserEmail"));
        // The sponsor's id is expected under the session's "UserPhone" key.
        assertEquals(String.valueOf(sponsor.id), session().get("UserPhone"));
        // Login stops at this dialog; the drawer start and the finishing of the login screen are
        // checked only after its positive button is tapped.
        AlertDialog joinUs = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(joinUs.isShowing());
        joinUs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(DrawerActivity.class.getName(), startedClass(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void userWithoutSponsorGoesToAddReferal() {
        BackendServer.User user = register("Asha Rao", "asha@example.com", "secret12");

        LoginActivity login = loginWith("asha@example.com", "secret12");

        assertEquals(AddReferal.class.getName(), startedClass(login));
        assertEquals(String.valueOf(user.id), session().get("UserID"));
        // Without a sponsor the "UserPhone" entry is absent rather than empty.
        assertNull(session().get("UserPhone"));
    }

    @Test
    public void fieldChecksAndWrongPasswordStoreNothing() {
        register("Asha Rao", "asha@example.com", "secret12");

        LoginActivity login = loginWith("", "secret12");
        assertEquals("Email required", ((EditText) login.findViewById(R.id.et_email_phone)).getError().toString());
        login = loginWith("asha@example", "secret12");
        assertEquals("Email not valid", ((EditText) login.findViewById(R.id.et_email_phone)).getError().toString());
        login = loginWith("asha@example.com", "12345");
        // "12345" has five characters, one short of the six the message asks for.
        assertEquals("Password must be 6 chars required", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        // No toast after the three field errors shows none of them produced a server answer.
        assertNull(latestToast());
        assertFalse(signedIn());

        login = loginWith("asha@example.com", "wrongpass");
        // A wrong password for a registered email gets this server message, stores no session and
        // starts no screen.
        assertEquals("Not Verified! Check Your Email", latestToast());
        assertFalse(signedIn());
        assertNull(startedClass(login));
    }

    /** The account Play services hands back, in the form its own storage keeps one. */
    private static Intent signedInResult(String id, String email, String name) throws Exception {
        // The account is built from JSON whose expirationTime is the current time in seconds plus
        // 3600, so it is an hour from expiry when the screen reads it.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + id + "\",\"email\":\"" + email
                + "\",\"displayName\":\"" + name + "\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"obfuscatedIdentifier\":\"" + id + "\",\"grantedScopes\":[\"email\",\"profile\",\"openid\"]}");
        // "googleSignInAccount" is the extra the result intent carries the account under.
        return new Intent().putExtra("googleSignInAccount", account);
    }

    private LoginActivity googleSignIn(String id, String email, String name) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_google).performClick();
        assertEquals(SignInHubActivity.class.getName(), startedClass(login));
        // The started intent and its request code are taken so the result below can be delivered
        // to the same request, which the screen made with code 9001.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, signedInResult(id, email, name));
        settle();
        return login;
    }

    @Test
    public void googleSignInMakesSocialUserAndOpensAddReferal() throws Exception {
        LoginActivity login = googleSignIn("108823", "ravi@gmail.com", "Ravi Kumar");

        // Google sign-in creates a server user with loginType "1", the display name as fullname
        // and the Google id as social_Token.
        BackendServer.User user = server.userByEmail("ravi@gmail.com");
        assertEquals("1", user.loginType);
        assertEquals("Ravi Kumar", user.fullname);
        assertEquals("108823", user.social_Token);
        assertEquals("Login Sucessfully", latestToast());
        assertEquals(String.valueOf(user.id), session().get("UserID"));
        assertEquals(user.ref_id, session().get("UserRefCode"));
        assertEquals(AddReferal.class.getName(), startedClass(login));
    }

    @Test
    public void googleSignInCancelledSponsoredOrManualAccount() throws Exception {
        BackendServer.User sponsor = register("Sponsor", "sponsor@example.com", "secret12");
        // The user count is noted so the cancelled sign-in can be shown to create nobody.
        int users = server.users.size();
        LoginActivity cancelled = Robolectric.buildActivity(LoginActivity.class).setup().get();
        cancelled.findViewById(R.id.iv_google).performClick();
        // The cancellation comes back as RESULT_CANCELED with a SIGN_IN_CANCELLED status in the
        // "googleSignInStatus" extra.
        shadowOf(cancelled).receiveResult(nextStarted(cancelled), Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        settle();
        assertFalse(signedIn());
        assertEquals(users, server.users.size());
        assertNull(startedClass(cancelled));

        // Posting social_Login directly creates the Google user ahead of time, so a sponsor can be
        // set before the screen signs in.
        post("social_Login", "email", "ravi@gmail.com", "device_token", "", "loginType", "1",
                "social_Token", "108823", "fullname", "Ravi Kumar");
        server.userByEmail("ravi@gmail.com").under_user_id = String.valueOf(sponsor.id);

        LoginActivity login = googleSignIn("108823", "ravi@gmail.com", "Ravi Kumar");
        assertEquals(DrawerActivity.class.getName(), startedClass(login));
        assertEquals(String.valueOf(sponsor.id), session().get("UserPhone"));

        // Clearing the "EarnSmartlyPref" preferences drops the session left by the previous
        // sign-in, so the last case starts signed out.
        RuntimeEnvironment.getApplication().getSharedPreferences("EarnSmartlyPref", Context.MODE_PRIVATE).edit().clear().commit();
        // A Google sign-in with the email of a manually registered account is refused with a
        // toast, starts nothing and stores no session.
        LoginActivity manual = googleSignIn("108999", "sponsor@example.com", "Sponsor");
        assertEquals("User registered this mail manually", latestToast());
        assertNull(startedClass(manual));
        assertFalse(signedIn());
    }

    /** A fresh Login screen of a signed-in user with a sponsor opens the drawer. */
    @Test
    public void signedInUserWithSponsorOpensDrawerFromAFreshLogin() {
        signedInUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(DrawerActivity.class.getName(), startedClass(login));
    }

    @Test
    public void facebookButtonHasCallbackAndPermissionsAndStartsFacebookLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Facebook SDK keys its login callback by this request code, and the button must start
        // FacebookActivity with the same code.
        int loginCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
        // The callback map and getPermissions are private, so reflection confirms the screen
        // registered a login callback and asked for public_profile and email.
        Field callbacks = CallbackManagerImpl.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        assertTrue(((Map<?, ?>) callbacks.get(login.callbackManager)).containsKey(loginCode));
        Method permissions = LoginButton.class.getDeclaredMethod("getPermissions");
        permissions.setAccessible(true);
        assertEquals(List.of("public_profile", "email"), permissions.invoke(login.loginButton));

        login.loginButton.performClick();
        assertEquals(FacebookActivity.class.getName(), startedClass(login));
        assertEquals(loginCode, shadowOf(login).getNextStartedActivityForResult().requestCode);
    }
}
