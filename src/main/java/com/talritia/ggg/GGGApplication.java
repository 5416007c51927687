/*
 * Holds process-wide state: the static instance, set in the constructor, and the shared "CAPSA"
 * preferences with one editor, opened in onCreate. On creation it also starts the GameActivity
 * background service.
 */
package com.talritia.ggg;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talritia.ggg.activity.GameActivity;

public class GGGApplication extends Application {

    public static long startTime = 0L;

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public static String channel = "";

    public static boolean flag1 = false;
    public static boolean flag2 = false;
    public static boolean flag3 = false;

    private static GGGApplication instance;

    public static GGGApplication getInstance() {
        return instance;
    }

    public GGGApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // init shared preferences
        prefs = getSharedPreferences("CAPSA", MODE_PRIVATE);
        // A single editor is created here and shared. Both prefs fields stay null until onCreate
        // has run, so static users must not read them earlier.
        prefsEditor = prefs.edit();

        // keeps the analytics session open in the background
        startService(new Intent(this, GameActivity.class));
    }

}
