/*
 * Holds the single spinner dialog that LoadingHandler shows. getDialog creates it on
 * CurrentActivity.activity when none exists. dismiss resets the message text, drops every queued
 * handler message and closes a visible spinner.
 */
package com.talritia.ggg.audio;

import com.talritia.ggg.toast.LoadingDialog;
import com.talritia.ggg.util.AppLogger;

public final class LoadingManager {
	
	static LoadingDialog dialog;

	public static String message = "Loading...";

	private static LoadingHandler handler = new LoadingHandler();
	private static String tag = "CommonLoading";

    public static void dismiss(){
    	message = "Loading...";
    	AppLogger.debug(tag, "CommonLoading close in " + CurrentActivity.activity.getClass().getSimpleName());
    	/** remove pending messages so no dialog window is leaked. */
    	handler.removeCallbacksAndMessages(null);
        if( dialog != null && dialog.isShowing() ){
        	dialog.dismiss();
        	dialog = null;
        }
    }
	
	public static LoadingDialog getDialog() {
		// An existing dialog is reused even after CurrentActivity has changed.
		if (dialog == null)
			dialog = new LoadingDialog(CurrentActivity.activity);
		return dialog;
	}
	

}
