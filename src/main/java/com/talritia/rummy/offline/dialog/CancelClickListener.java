/*
 * Closes the leave-table alert that DeclareDialog's back key opens, after a short press sound. The
 * declare dialog and its countdown keep running.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;

final class CancelClickListener implements android.view.View.OnClickListener {

	final DeclareDialog dialog;

	CancelClickListener(DeclareDialog declareDialog) {
		dialog = declareDialog;
	}

	public final void onClick(View v) {
		SoundManager.getInstance().playEffect(R.raw.shortpress);
		AlertDialogManager.dismiss();
	}
}
