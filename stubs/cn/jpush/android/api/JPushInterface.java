// Stand-in for the outside JPush SDK (cn.jpush.android.api, not served by any package registry).
// The real JPushInterface starts the JPush push-notification service; this one only remembers the
// calls, as there is no push service to talk to.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    static boolean sDebugMode;
    static boolean sInitialized;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sInitialized = true;
    }
}
