// The start (README, "Start the app"), not a test: it does the host's part and no more. It starts the
// backend replacement on 127.0.0.1, points the app at it, does what a device does at start (the
// manifest's providers, Retrofit's callbacks on the main looper), starts the app from its launcher,
// SplashActivity, lets the splash timer run and prints the screen the user lands on, with a picture in
// target/start.png under -Drobolectric.graphicsMode=NATIVE (Robolectric's native graphics, x86_64). With -Demail=... -Dpassword=... it signs in through the Login screen first.
// Run by: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.app.earnsmartly.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.SplashActivity;
import com.app.earnsmartly.webServices.WebRequest;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("earnsmartly.api", server.baseUrl());
        System.setProperty("earnsmartly.news", server.newsUrl());
        System.setProperty("cpalead.tracker", server.trackerUrl());
        WebRequest.apiInterface = null;
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        System.out.println("Backend replacement at " + server.baseUrl());

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        screen = next(screen);

        String email = System.getProperty("email");
        if (email != null && screen.findViewById(R.id.btn_login) != null) {
            System.out.println("Signing in as " + email);
            ((TextView) screen.findViewById(R.id.et_email_phone)).setText(email);
            ((TextView) screen.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                System.out.println("=== Dialog");
                printTexts(dialog.getWindow().getDecorView());
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                settle();
            }
            screen = next(screen);
        }

        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("=== " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        picture(screen.getWindow().getDecorView());
        server.stop();
    }

    /** The activity the screen started, as the system would start it, or the screen itself. */
    private static Activity next(Activity screen) throws Exception {
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (started == null) {
            return screen;
        }
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(type, started).setup().get();
        settle();
        return next;
    }

    /** Runs the main looper until it has had nothing to do for a second (the backend answers in ms). */
    private static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
    }

    /** Prints the texts (or else the hints) of the shown text views, with their id names. */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String name = "";
            if (view.getId() > 0) {
                try {
                    name = view.getResources().getResourceEntryName(view.getId()) + ": ";
                } catch (Resources.NotFoundException e) {
                    // an id without a name
                }
            }
            if (text.getText().length() > 0) {
                System.out.println("  " + name + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  " + name + "[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void picture(View root) {
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Picture: target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        } catch (Exception | LinkageError e) {
            System.out.println("No picture: Robolectric's native graphics do not run here (" + e + ")");
        }
    }
}
