/*
 * Manages one shared alert dialog for the whole app. show stores the message, icon ids and
 * listeners in static fields and posts a show message 10 ms later. AlertDialogHandler then reads
 * those fields on the main thread and gets the dialog through getDialog. dismiss cancels a pending
 * show and closes a visible dialog.
 */
package com.talritia.ggg.audio;

import android.os.Message;
import android.view.View;

import com.talritia.ggg.toast.BaseDialog;
import com.talritia.ggg.util.AppLogger;

public final class AlertDialogManager {

	public static BaseDialog dialog;
	private static AlertDialogHandler handler = new AlertDialogHandler();
	private static String tag = "CommonAlertDialog";

	public static String message = "";
	static int titleId = 0;
	static int messageId = 0;
	static int neutralId = 0;

	static View.OnClickListener positiveListener = null;
	static View.OnClickListener negativeListener = null;
	static View.OnClickListener neutralListener = null;

	public static void dismiss() {
		AppLogger.debug(tag, "CommonAlertDialog close");
		/** remove pending show messages so no dialog window is leaked. */
		if (handler.hasMessages(0x200))
			handler.removeMessages(0x200);
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				// The dialog is nulled after closing so the next show builds a fresh one. A failed
				// dismiss also drops it.
				dialog = null;
			}
		} catch (Exception e) {
			dialog = null;
		}
	}

	/**
	 * Creates the dialog on CurrentActivity.activity when none exists. When the existing dialog's
	 * context differs from that Activity, the old dialog is dismissed, any error is ignored, and a
	 * new one is built.
	 */
	public static BaseDialog getDialog() {

		if (dialog == null)
			dialog = new BaseDialog(CurrentActivity.activity);
		else if (dialog.getContext() != CurrentActivity.activity ) {
			AppLogger.error(tag, "leak...");
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
			} finally {
				dialog = new BaseDialog(CurrentActivity.activity);
			}
		}
		return dialog;
	}

	public static void show(String msg, int title, int message,
			View.OnClickListener positive, View.OnClickListener negative) {
		AppLogger.debug(tag, "CommonAlertDialog start");
		try {

			AlertDialogManager.message = msg;
			AlertDialogManager.positiveListener = positive;
			AlertDialogManager.negativeListener = negative;
			// The neutral listener and icon are reset on every call, so the handler skips the
			// right-hand settings.
			AlertDialogManager.neutralListener = null;
			AlertDialogManager.titleId = title;
			AlertDialogManager.messageId = message;
			AlertDialogManager.neutralId = 0;

			Message msg1 = new Message();
			msg1.what = 0x200;
			// The message is delivered on the main looper, so show can be called from any thread.
			handler.sendMessageDelayed(msg1, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
