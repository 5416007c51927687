/*
 * Sends each named event to both Umeng and Flurry analytics with the same title and, in the second
 * form, the same key-value map; Umeng also receives the activity held in CurrentActivity.activity
 * as its context.
 */
package com.talritia.ggg.util;

import com.flurry.android.FlurryAgent;
import com.talritia.ggg.audio.CurrentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class EventTracker
{
	/**
	 * logEvent
	 * 
	 * @param title
	 */
	public static void logEvent(final String title)
	{
		MobclickAgent.onEvent(CurrentActivity.activity, title);
		FlurryAgent.logEvent(title);
	}

	/**
	 * logEventWithParams
	 * 
	 * @param title
	 * @param data
	 */
	public static void logEventWithParams(final String title, final HashMap<String, String> data)
	{
		MobclickAgent.onEvent(CurrentActivity.activity, title, data);
		FlurryAgent.logEvent(title, data);
	}
}
