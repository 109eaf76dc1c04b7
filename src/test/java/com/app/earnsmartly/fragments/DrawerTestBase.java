/*
 * Gives each drawer-screen test a signed-in user, a drawer activity built on first use, and
 * helpers that read labels, list rows, loaded URLs and the server's seeded content. Subclasses
 * call show or open to select a menu item through the activity's own listener, then read the
 * fragment that lands in the content frame. Each step is followed by settle so queued work
 * finishes before any assertion. The drawer field stays null until openDrawer or the first show,
 * so a test can post data before any screen is created.
 */
package com.app.earnsmartly.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DrawerActivity;
import com.app.earnsmartly.backend.BackendServer;
import com.google.android.material.navigation.NavigationView;


import org.junit.Before;
import org.robolectric.Robolectric;

/** A signed-in user (with a sponsor) in the drawer, and what the tests read from its screens. */
public abstract class DrawerTestBase extends AppTestBase {

    protected DrawerActivity drawer;
    protected BackendServer.User user;

    @Before
    public void signInForDrawer() {
        // Runs before each subclass test, so user is set before a test body posts anything for it.
        user = signedInUser();
    }

    protected String id(BackendServer.User u) {
        return String.valueOf(u.id);
    }

    protected void earn(BackendServer.User u, String type, int points) {
        // Always sends an empty spinnerTime. For example, earn(user, "5", 5) records 5 points of
        // type "5" for that user.
        post("addDirectEarningPoints", "user_id", id(u), "earning_type", type, "points", String.valueOf(points), "spinnerTime", "");
    }

    protected void openDrawer() {
        drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        settle();
    }

    /** Picks a drawer item as the user does and answers the fragment it shows. */
    protected Fragment show(int navId) {
        if (drawer == null) {
            openDrawer();
        }
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        // Calls the activity's listener directly, so the drawer panel never has to be opened on
        // screen.
        drawer.onNavigationItemSelected(nav.getMenu().findItem(navId));
        settle();
        // Answers null if the content frame holds no fragment, and open would then throw on
        // getView.
        return drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame_navigation);
    }

    /** The view of the screen a drawer item shows. */
    protected View open(int navId) {
        return show(navId).getView();
    }

    protected static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String row(RecyclerView list, int index, int id) {
        // getChildAt counts attached child views, not adapter positions, so index finds a row only
        // while that row is laid out.
        return text(list.getChildAt(index), id);
    }

    protected static String loadedUrl(Activity activity, int webViewId) {
        // The Robolectric shadow records the last URL passed to loadUrl on that WebView.
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    protected String seed(String list, int index, String field) {
        // Reads one string field of one entry in the seeded content. For example, seed("apps", 1,
        // "title") gives the second app's title.
        return server.content.getAsJsonArray(list).get(index).getAsJsonObject().get(field).getAsString();
    }
}
