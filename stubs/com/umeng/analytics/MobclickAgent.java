/* Plain stand-in for the Umeng analytics service: logs each call, sends nothing. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Each call as "methodName:arg1,arg2" (Context arguments left out), for tests. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append(':');
        for (int i = 0; i < args.length; i++) sb.append(i > 0 ? "," : "").append(args[i]);
        calls.add(sb.toString());
        Log.d("MobclickAgent", sb.toString());
    }

    public static void onEvent(Context context, String event) { record("onEvent", event); }

    public static void onEvent(Context context, String event, Map<String, String> params) { record("onEvent", event, params); }

    public static void setAutoLocation(boolean enabled) { record("setAutoLocation", enabled); }

    public static void setSessionContinueMillis(long millis) { record("setSessionContinueMillis", millis); }

    public static void setDebugMode(boolean debug) { record("setDebugMode", debug); }

    /**
     * The real agent times sessions between onResume and onPause and reports them to Umeng; here
     * both only record the call, ignoring the context.
     */
    public static void onResume(Context context) { record("onResume"); }

    public static void onPause(Context context) { record("onPause"); }
}
