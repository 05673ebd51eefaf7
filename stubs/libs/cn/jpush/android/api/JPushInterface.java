/*
 * Plain stand-in for the JPush client (cn.jpush.android.api), a push service that is not rebuilt
 * here. No push server exists: registration yields no id, and pushes reach the app only as the
 * broadcasts that jpush.MyReceiver declares.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Log.i(TAG, "no push service here: not registered");
    }

    /** No push server registers this device, so there is no id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i(TAG, "notification opened: " + msgId + " (not reported: no push service here)");
    }

    /** Tags go to the push server, which does not exist here; nothing is set. */
    public static void setTags(Context context, int sequence, java.util.Set<String> tags) {
        Log.i(TAG, "tags " + tags + " not set: no push service here");
    }
}
