/* Plain stand-in for the Flurry analytics service: logs each call, sends nothing. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    /** Each call as "methodName:arg1,arg2" (Context arguments left out), for tests. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private FlurryAgent() {}

    private static void record(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append(':');
        for (int i = 0; i < args.length; i++) sb.append(i > 0 ? "," : "").append(args[i]);
        calls.add(sb.toString());
        Log.d("FlurryAgent", sb.toString());
    }

    public static void setLogEnabled(boolean enabled) { record("setLogEnabled", enabled); }

    public static void setCaptureUncaughtExceptions(boolean capture) { record("setCaptureUncaughtExceptions", capture); }

    public static void setContinueSessionMillis(long millis) { record("setContinueSessionMillis", millis); }

    /**
     * Unlike the real agent, which starts a session that reports to the Flurry service, this only
     * records the API key and ignores the context.
     */
    public static void onStartSession(Context context, String apiKey) { record("onStartSession", apiKey); }

    public static void onEndSession(Context context) { record("onEndSession"); }

    public static void logEvent(String event) { record("logEvent", event); }

    public static void logEvent(String event, Map<String, String> params) { record("logEvent", event, params); }
}
