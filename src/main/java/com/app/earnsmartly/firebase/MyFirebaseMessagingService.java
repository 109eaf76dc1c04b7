/*
 * Turns incoming Firebase messages that carry a notification payload into system notifications
 * that open the notification screen. onMessageReceived logs any data payload and copies the title
 * and body into GlobalVariables. It then makes sure the channel exists on Android 8 and later, and
 * builds and posts the notification. A static counter gives each posted notification its own id,
 * so later messages don't replace earlier ones.
 */
package com.app.earnsmartly.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.notification;
import com.app.earnsmartly.utils.GlobalVariables;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Holds the next notification id. It is static, so every instance in the process shares it,
     * and it starts again at 1 when the process restarts.
     */
    public static  int NOTIFICATION_ID = 1;

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            // Stored in shared static fields, which the builder below reads back as the title and
            // text.
            GlobalVariables.NOTIFICTION_TITLE = remoteMessage.getNotification().getTitle();
            GlobalVariables.NOTIFICTION_BODY = remoteMessage.getNotification().getBody();
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.e(TAG, "Message data payload: " + remoteMessage.getNotification().getTitle());


            NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8 a notification must name an existing channel; creating a channel that
            // already exists leaves it as is, so this runs on every message.
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES. O) {
                NotificationChannel mChannel = new NotificationChannel("YOUR_CHANNEL_ID","YOUR_CHANNEL_NAME",NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription("YOUR_NOTIFICATION_CHANNEL_DISCRIPTION");
                notificationManager.createNotificationChannel(mChannel);
            }

            Intent notificationIntent = new Intent(this, notification.class);

            // With CLEAR_TOP, if the notification screen is already in the task, the activities
            // above it are closed instead of stacking another copy.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Uses request code 0 and FLAG_ONE_SHOT, so this pending intent can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


            // This channel id must match the one created above, or the notification won't show on
            // Android 8 and later.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),"YOUR_CHANNEL_ID")
                    .setSmallIcon(R.mipmap.ic_earn_smartly)
                    .setContentTitle(GlobalVariables.NOTIFICTION_TITLE)
                    .setContentText(GlobalVariables.NOTIFICTION_BODY)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setVibrate(new long[]{1000,1000,1000,1000,1000})
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            // Wraps the counter. At 1073741843 it resets to 0, that notification posts with id 0,
            // and the counter moves to 1.
            if (NOTIFICATION_ID > 1073741842) {
                NOTIFICATION_ID = 0;
            }
            // Post-increment: the current value is used as the id, then the counter advances for
            // the next message.
            notificationManager.notify(NOTIFICATION_ID++, notificationBuilder.build());
        }

    }


}
