/*
 * Reports an app install to a remote tracker and lets the app report later events against the same
 * guid. track decides whether to start, and ftrack stores the context in a static field and posts
 * trackingRunnable on the main looper. Each tick of that runnable launches a ServerNotify task
 * unless one is already in flight. A task whose POST completes marks the install as sent in the
 * "cpalead" preferences, removes the runnable and clears the static context. postInstall is
 * separate: each call sends one GET for one event and never retries. The static context, handler
 * and notifying flag are shared between the runnable, both task types and the entry points.
 */
package com.midenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

public final class CPAleadTrack {

    private static Context context;
    private static Handler handler;
    // True while a server notification is in flight, so a tick starts no second one.
    private static boolean notifying;

    /**
     * Synchronized on the class. On an emulator the persisted "cpaleadSent" flag is ignored, so
     * every call starts tracking again; on a device, tracking starts only until one notification
     * has succeeded.
     */
    public synchronized static void track(Context context) {
        if(isEmulator()) {
            ftrack(context);
        } else {
            SharedPreferences shared = context.getSharedPreferences("cpalead", Context.MODE_PRIVATE);
            boolean cpaleadSent = shared.getBoolean("cpaleadSent", false);
            if (!cpaleadSent) {
                ftrack(context);
            }
        }
    }

    /**
     * Nothing starts when get_guid returns "". The thread runs the advertising-ID lookup off the
     * main thread, and the handler post runs the first tick as soon as the main looper is free.
     */
    protected synchronized static void ftrack(Context nContext) {

        context = nContext;

        if ( !get_guid(context).equals("") ) {

            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {

                    getAdsID(context);

                }
            });

            t.start();

            // trackingRunnable re-posts through this static handler, so it must be assigned before
            // the first tick runs.
            handler = new Handler(Looper.getMainLooper());
            handler.post(trackingRunnable);

        }

    }

    // Starts a server notification and reschedules itself every second until it is removed.
    private static Runnable trackingRunnable = new Runnable() {
        @Override
        public void run() {
            if(notifying) {
                // the previous request has not answered yet; wait for it
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                notifying = true;
                (new CPAleadTrack()).new ServerNotify("v4").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                notifying = true;
                (new CPAleadTrack()).new ServerNotify("v4").execute();
            }
            // The runnable re-posts itself every second; a tick starts a new request only once the
            // previous one has answered. It stops only when a request succeeds, or when a task
            // finds the context cleared.
            handler.postDelayed(trackingRunnable, 1000);
        }
    };

    /**
     * Lookup order: a non-empty referral guid, then the fixed "test_device" on an emulator, then
     * the stored "utm_content". It falls back to "", which ftrack treats as having no guid.
     */
    private static String get_guid(Context context) {
        // prefer the guid from the referral receiver, else the stored one
        if(ReferralReceiver.guid!=null&&!ReferralReceiver.guid.equals("")) {
            return ReferralReceiver.guid;
        } else if(isEmulator()) // allow testing in emulator mode.
            return "test_device";
        else {
            SharedPreferences shared = context.getSharedPreferences("cpalead", Context.MODE_PRIVATE);
            return shared.getString("utm_content", "");
        }
    }

    /**
     * Any single match counts: for example, a FINGERPRINT starting with "generic", or a BRAND and
     * DEVICE that both start with "generic".
     */
    public static boolean isEmulator() {
        return ((Build.FINGERPRINT.startsWith("generic"))
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT));
    }

    /**
     * Maps an empty helper result to the literal "GooglePlayConnectionFailed", so the gplayid
     * field is never sent blank.
     */
    private static String getAdsID(Context context) {

        String GoogleAdsID = CPAleadTrackGpsHelper.getAdvertisingId(context);

        if (!GoogleAdsID.equals("")) {
            return GoogleAdsID;
        } else {
            return "GooglePlayConnectionFailed";
        }

    }

    private static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Inner, non-static class, so callers create it through a throwaway outer instance. Its
     * version string ends up in the "js" form field.
     */
    private class ServerNotify extends AsyncTask<Void, Void, String> {

        private String version;

        public ServerNotify(String version) {
            this.version = version;
        }

        @Override
        protected String doInBackground(Void... unused) {
            // The context is null after a success or after a PostInstall has finished. Removing
            // the callbacks here stops the every-second loop.
            if(context==null){
                handler.removeCallbacks(trackingRunnable);
                return "";
            }

            try {

                String GoogleAdsIDx = getAdsID(context);

                HttpParams myParams = new BasicHttpParams();
                myParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                DefaultHttpClient client = new DefaultHttpClient(myParams);
                // The endpoint can be replaced through the "cpalead.tracker" system property;
                // otherwise the built-in default is used.
                HttpPost post = new HttpPost(System.getProperty("cpalead.tracker", "https://tracker.example/postback/cpi/receiver.php"));

                List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
                nameValuePair.add(new BasicNameValuePair("action", "servernotify"));
                nameValuePair.add(new BasicNameValuePair("gplayid", GoogleAdsIDx));
                nameValuePair.add(new BasicNameValuePair("device_id", getAndroidID(context)));
                nameValuePair.add(new BasicNameValuePair("is_emu", ""+isEmulator()));
                nameValuePair.add(new BasicNameValuePair("man", android.os.Build.MANUFACTURER));
                nameValuePair.add(new BasicNameValuePair("mod", android.os.Build.MODEL));
                nameValuePair.add(new BasicNameValuePair("ver", android.os.Build.VERSION.RELEASE));
                nameValuePair.add(new BasicNameValuePair("sdk", ""+android.os.Build.VERSION.SDK_INT));
                nameValuePair.add(new BasicNameValuePair("pak", context.getPackageName()));
                SharedPreferences shared = context.getSharedPreferences("cpalead", Context.MODE_PRIVATE);
                String ref = shared.getString("ref", "");
                // Joins the version and the stored referrer with a space. For example, ref "abc"
                // gives "v4 abc", and an empty ref gives "v4 ".
                nameValuePair.add(new BasicNameValuePair("js", version+" "+ref));
                String guid = get_guid(context);
                nameValuePair.add(new BasicNameValuePair("guid", guid));

                post.setEntity(new UrlEncodedFormEntity(nameValuePair));
                // The response is never examined, so any request that completes without throwing
                // counts as delivered. An exception returns "", and the next tick tries again.
                client.execute(post);
                client.getConnectionManager().shutdown();
                if(isEmulator())
                    Log.v("CPAleadTrack", "Tracking SDK install success.");
            } catch (Exception exception) {
                return "";
            }
            // null is the success marker that onPostExecute checks; "" means failure.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, the same thread as the ticks. Clearing the flag here lets
            // the next tick send again, whatever the result was.
            notifying = false;
            if(result==null) {
                try {
                    SharedPreferences shared = context.getSharedPreferences("cpalead", Context.MODE_PRIVATE);
                    // commit writes synchronously. Once this flag is true, later track calls on a
                    // real device do nothing.
                    shared.edit().putBoolean("cpaleadSent", true).commit();
                    handler.removeCallbacks(trackingRunnable);
                    context = null;
                } catch(Exception ex) {

                }
            }
        }
    }

    /**
     * Null arguments are only logged. Each valid call starts one independent task, with no queue
     * and no retry.
     */
    public static void postInstall(Context context, String event){
        if(context==null || event==null){
            Log.v("CPAleadTrack", "postInstall: context and action cannot be null");
        }else{

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                (new CPAleadTrack()).new PostInstall("v5", context)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, event);
            } else {
                (new CPAleadTrack()).new PostInstall("v5", context).execute(event);
            }

        }
    }

    private class PostInstall extends AsyncTask<String, Void, String> {

        private String version;
        private Context caller;

        public PostInstall(String version, Context caller) {
            this.version = version;
            this.caller = caller;
        }

        @Override
        protected String doInBackground(String... param) {
            try {
                String guid = get_guid(caller);
                HttpParams myParams = new BasicHttpParams();
                myParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                DefaultHttpClient client = new DefaultHttpClient(myParams);

                // The guid and the event are URL-encoded as UTF-8; for example, the event "level
                // 2" becomes "level+2". Appending "" turns a null event into the text "null".
                String link = System.getProperty("cpalead.tracker", "https://tracker.example/postback/cpi/receiver.php") + "?clickid=" + URLEncoder.encode(guid, "UTF-8") + "&event=" + URLEncoder.encode(param[0] + "", "UTF-8") + "&action=postinstall";
                HttpGet get = new HttpGet(link);

                client.execute(get);
                client.getConnectionManager().shutdown();

                Log.v("CPAleadTrack", "postInstall: sent event: " + URLEncoder.encode(param[0] + "", "UTF-8"));
            } catch (Exception e) {
                // A failure is only logged, and the event is dropped.
                Log.v("CPAleadTrack", "postInstall: event not sent", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Clears the shared static context. If the install loop is still running, its next
            // ServerNotify sees null and removes trackingRunnable.
            context = null;
        }
    }

}
