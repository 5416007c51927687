package com.talritia.rummy.offline.activity;

import android.content.DialogInterface;

/**
 * Blocks further input before calling takeDiscard for this player's seat.
 */
final class TakeDiscardClickListener implements DialogInterface.OnClickListener {
	 final BaseGameActivity activity;

	   TakeDiscardClickListener(BaseGameActivity activity) {
	      this.activity = activity;
	   }

	   @Override
	   public final void onClick(DialogInterface dialog, int which) {
	      // Cleared first so no second action slips in while takeDiscard runs.
	      this.activity.canAct = false;
	      this.activity.gameController.takeDiscard(this.activity.dataModel.getMyPid());
	      // Dismissed only after takeDiscard returns. If it throws, the dialog stays open and
	      // canAct stays false.
	      dialog.dismiss();
	   }
	}
