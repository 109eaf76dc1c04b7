package com.app.earnsmartly.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.earnsmartly.activities.LoginActivity;

import java.util.HashMap;

/**
 * Keeps the signed-in user in SharedPreferences. The parent (sponsor) id is kept under
 * "UserPhone"; SplashActivity reads it there to decide whether the referral step is still due.
 */
public class SessionManager {

    private static final String PREF_NAME = "EarnSmartlyPref";

    private static final String IS_USER_LOGIN = "IsUserLoggedIn";
    private static final String KEY_USER_ID = "UserID";
    private static final String KEY_REF_CODE = "UserRefCode";
    private static final String KEY_NAME = "UserName";
    private static final String KEY_EMAIL = "UserEmail";
    private static final String KEY_PARENT_ID = "UserPhone";
    private static final String KEY_TOKEN = "Token";

    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * A null parentId leaves no "UserPhone" entry, so getUserDetails() returns null for it.
     */
    public void createUserLoginSession(String userId, String refCode, String userName, String email, String parentId) {
        editor.putBoolean(IS_USER_LOGIN, true);
        editor.putString(KEY_USER_ID, userId);
        editor.putString(KEY_REF_CODE, refCode);
        editor.putString(KEY_NAME, userName);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PARENT_ID, parentId);
        editor.commit();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_USER_ID, pref.getString(KEY_USER_ID, null));
        user.put(KEY_REF_CODE, pref.getString(KEY_REF_CODE, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_PARENT_ID, pref.getString(KEY_PARENT_ID, null));
        return user;
    }

    public boolean isUserLoggedIn() {
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    /**
     * Clears the stored session and opens LoginActivity as a new task, so back does not return to
     * the signed-in screens.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();

        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The device token kept in the session, or null when none has been stored.
     */
    public String getToken() {
        return pref.getString(KEY_TOKEN, null);
    }
}
