package com.talritia.rummy.offline.activity;

import android.view.View;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;

/**
 * Plays the click sound and closes the open alert dialog without leaving.
 */
final class ExitClickListener implements View.OnClickListener {
	 final BaseGameActivity activity;

	   ExitClickListener(BaseGameActivity activity) {
	      this.activity = activity;
	   }

	   @Override
	   public final void onClick(View view) {
	      SoundManager.getInstance().playEffect(2131034113);
	      AlertDialogManager.dismiss();
	   }
	}
