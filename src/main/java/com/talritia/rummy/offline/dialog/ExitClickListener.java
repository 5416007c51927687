/*
 * Handles the yes button of the leave-table alert. A standalone game started from the splash
 * screen finishes the activity, and any other game leaves. The alert then closes.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.activity.BaseGameActivity;

final class ExitClickListener implements android.view.View.OnClickListener {
	final DeclareDialog dialog;

	ExitClickListener(DeclareDialog declareDialog) {
		dialog = declareDialog;
	}

	public final void onClick(View v) {
		try {
			SoundManager.getInstance().playEffect(R.raw.shortpress);
			if ((BaseGameActivity.getInstance().standalone) && (BaseGameActivity.getInstance().fromSplash))
				BaseGameActivity.getInstance().finish();
			else
				BaseGameActivity.getInstance().leaveGame();
			// Any exception from these steps is caught and dropped, so if leaving throws, the
			// alert stays open.
			AlertDialogManager.dismiss();
		} catch (final Exception e) {
		}
	}
}
