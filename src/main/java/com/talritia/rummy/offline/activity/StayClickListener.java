/*
 * Stay button handler: plays the short press sound effect and closes the alert shown by
 * AlertDialogManager, leaving the game as it is.
 */
package com.talritia.rummy.offline.activity;

import android.view.View;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;

final class StayClickListener implements View.OnClickListener {
	 final BaseGameActivity activity;

	   StayClickListener(BaseGameActivity activity) {
	      this.activity = activity;
	   }

	   @Override
	   public final void onClick(View view) {
	      SoundManager.getInstance().playEffect(R.raw.shortpress);
	      AlertDialogManager.dismiss();
	   }
	}
