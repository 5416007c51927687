/*
 * Main-thread handler that shows the shared alert dialog when it receives the show message that
 * AlertDialogManager.show posts. It reads the fields show stored, gets a dialog for the current
 * Activity through getDialog, applies icons and listeners only where set, then shows it so it
 * cannot be cancelled. A dialog already showing is left alone, so a second show before the first
 * closes changes nothing.
 */
package com.talritia.ggg.audio;

import android.os.Handler;
import android.os.Message;

import com.talritia.ggg.util.AppLogger;

final class AlertDialogHandler extends Handler {

	private final String tag = this.getClass().getSimpleName();

	public AlertDialogHandler() {

		// The constructor reads CurrentActivity.activity for the main looper. That field must be
		// set before AlertDialogManager is first loaded, because the handler is built in its
		// static initializer.
		super(CurrentActivity.activity.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			if (msg.what == 0x200) {

				// do show alert.
				AlertDialogManager.dialog = AlertDialogManager.getDialog();
				if (AlertDialogManager.dialog != null
						&& !AlertDialogManager.dialog.isShowing()) {

					AppLogger.debug(tag, "CommonAlertDialog show.");

					// An id of zero or less means no icon, and the matching set call is skipped.
					if( AlertDialogManager.titleId > 0 ){
						AlertDialogManager.dialog
								.setCenterIcon(AlertDialogManager.titleId);
					}

					if( AlertDialogManager.messageId > 0 ){
						AlertDialogManager.dialog
								.setLeftIcon(AlertDialogManager.messageId);
					}

					if( AlertDialogManager.neutralId > 0 ){
						AlertDialogManager.dialog
								.setRightIcon(AlertDialogManager.neutralId);
					}

					if (AlertDialogManager.positiveListener != null)
						AlertDialogManager.dialog
								.setCenterClickListener(AlertDialogManager.positiveListener);

					if (AlertDialogManager.negativeListener != null)
						AlertDialogManager.dialog
								.setLeftClickListener(AlertDialogManager.negativeListener);

					if (AlertDialogManager.neutralListener != null)
						AlertDialogManager.dialog
								.setRightClickListener(AlertDialogManager.neutralListener);

					AlertDialogManager.dialog
							.setMessage(AlertDialogManager.message);

					// Neither the back key nor an outside tap closes it, so only code such as
					// AlertDialogManager.dismiss removes it.
					AlertDialogManager.dialog.setCancelable(false);
					AlertDialogManager.dialog.setCanceledOnTouchOutside(false);
					AlertDialogManager.dialog.show();
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, and the dialog is then not shown.
			e.printStackTrace();
		}
	}

}
