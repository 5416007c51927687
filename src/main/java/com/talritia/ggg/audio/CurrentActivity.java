/*
 * Static slot for the Activity in front, used as the context by the dialog and sound helpers.
 */
package com.talritia.ggg.audio;

import android.app.Activity;

public final class CurrentActivity {

	public static Activity activity = null ;
}
