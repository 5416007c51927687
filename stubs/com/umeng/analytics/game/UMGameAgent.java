/* Plain stand-in for the Umeng game analytics service: logs each call, sends nothing. */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    private static void record(String method, Object... args) {
        StringBuilder sb = new StringBuilder(method).append(':');
        for (int i = 0; i < args.length; i++) sb.append(i > 0 ? "," : "").append(args[i]);
        Log.d("UMGameAgent", sb.toString());
    }

    public static void init(Context context) { record("init"); }

    public static void startLevel(String level) { record("startLevel", level); }

    public static void finishLevel(String level) { record("finishLevel", level); }

    /**
     * The real agent reports the purchase to Umeng; this only logs it.
     */
    public static void buy(String item, int number, double price) { record("buy", item, number, price); }
}
