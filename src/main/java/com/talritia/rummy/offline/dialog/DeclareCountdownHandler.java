/*
 * Counts down the declare dialog's timer. Each message with what 0 lowers secondsLeft, clamps it
 * at 0, shows it and posts the next one a second later, so ticks continue after reaching 0.
 */
package com.talritia.rummy.offline.dialog;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DeclareCountdownHandler extends Handler {

	WeakReference<DeclareDialog> dialogRef;

	DeclareCountdownHandler(DeclareDialog declareDialog) {
		dialogRef = new WeakReference(declareDialog);
	}

	@Override
	public final void handleMessage(Message message) {
		try {
			// Once the dialog has been collected, get() yields null. The resulting exception is
			// caught and no further tick is posted.
			DeclareDialog dialog = dialogRef.get();
			switch (message.what) {
			case 0:
				dialog.secondsLeft--;
				if (dialog.secondsLeft < 0) {
					dialog.secondsLeft = 0;
				}
				dialog.countdownText.setText(dialog.secondsLeft + "");
				dialog.countdownHandler.sendEmptyMessageDelayed(0, 1000);
				break;
			default:
				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(message);
	}
}
