/*
 * Robolectric tests of notifications. The notification list shows the test server's entries and
 * falls back to an empty text when there are none. The messaging service posts one system
 * notification per push, and tapping it opens that list. push plays FCM's part by building a
 * RemoteMessage with notification keys and calling onMessageReceived directly.
 */
package com.app.earnsmartly.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.AppTestBase;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.notification;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationTest extends AppTestBase {

    private notification showList() {
        notification screen = Robolectric.buildActivity(notification.class).setup().get();
        settle();
        return screen;
    }

    /** The host's part: FCM handing a notification message to the app's service. */
    private static void push(MyFirebaseMessagingService service, String title, String body) {
        // The title and body go under gcm.n.title and gcm.n.body, next to gcm.n.e, and the test
        // reads them back from the posted notification.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("gcm.n.e", "1").addData("gcm.n.title", title).addData("gcm.n.body", body).build());
    }

    @Test
    public void listShowsTheServersNotifications() {
        RecyclerView list = showList().findViewById(R.id.recycler_view);
        // Two rows come from the server's seeded content, and row 1 is then compared field by
        // field with the second entry of "notifications".
        assertEquals(2, list.getChildCount());
        String[] ids = {"title", "description", "created_at"};
        int[] views = {R.id.notifyTitle, R.id.notifyDesc, R.id.notifyDate};
        for (int i = 0; i < ids.length; i++) {
            // The ids array and the views array pair up by index: title with notifyTitle,
            // description with notifyDesc, created_at with notifyDate.
            String expected = server.content.getAsJsonArray("notifications").get(1).getAsJsonObject().get(ids[i]).getAsString();
            assertEquals(expected, ((TextView) list.getChildAt(1).findViewById(views[i])).getText().toString());
        }
    }

    @Test
    public void noNotificationsShowTheEmptyText() {
        // Gson's asList is a view backed by the JsonArray, so clearing it empties the server's
        // list before the screen loads.
        server.content.getAsJsonArray("notifications").asList().clear();
        notification screen = showList();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_notification_list).getVisibility());
    }

    @Test
    public void eachPushPostsANotificationThatOpensTheList() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        push(service, "Double points", "Videos give double points today");
        push(service, "New deals", "Three new deals are up");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Two pushes must leave two separate notifications rather than one replacing the other,
        // and the later push is at index 1.
        assertEquals(2, posted.size());
        Notification last = posted.get(1);
        assertEquals("New deals", last.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Three new deals are up", last.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent's saved intent must target the notification list activity.
        assertEquals(notification.class.getName(), shadowOf(last.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
