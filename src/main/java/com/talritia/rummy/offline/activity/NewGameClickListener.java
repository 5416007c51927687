package com.talritia.rummy.offline.activity;

import android.content.DialogInterface;

/**
 * Blocks further input before calling onSeen for this player's seat.
 */
final class NewGameClickListener implements DialogInterface.OnClickListener {
	 final BaseGameActivity activity;

	   NewGameClickListener(BaseGameActivity activity) {
	      this.activity = activity;
	   }

	   @Override
	   public final void onClick(DialogInterface dialog, int which) {
	      // Cleared first so no second action slips in while onSeen runs.
	      this.activity.canAct = false;
	      this.activity.gameController.onSeen(this.activity.dataModel.getMyPid());
	      dialog.dismiss();
	   }
	}
