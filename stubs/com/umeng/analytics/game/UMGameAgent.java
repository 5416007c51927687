/* Plain stand-in for the Umeng game analytics service: logs each call, sends nothing. */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {
    /** Each call as "methodName:arg1,arg2" (Context arguments left out), for tests. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append(':');
        for (int i = 0; i < args.length; i++) sb.append(i > 0 ? "," : "").append(args[i]);
        calls.add(sb.toString());
        Log.d("UMGameAgent", sb.toString());
    }

    public static void init(Context context) { record("init"); }

    public static void startLevel(String level) { record("startLevel", level); }

    public static void finishLevel(String level) { record("finishLevel", level); }

    public static void buy(String item, int number, double price) { record("buy", item, number, price); }
}
