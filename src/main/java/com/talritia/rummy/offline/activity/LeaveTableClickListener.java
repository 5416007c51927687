/*
 * Leave-table button handler: when exitOnBack allows it, it plays a click sound, finishes or
 * leaves the game, and closes the alert; otherwise it shows a cannot-leave toast.
 */
package com.talritia.rummy.offline.activity;

import android.view.View;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.toast.ToastUtil;
import com.talritia.rummy.offline.R;

final class LeaveTableClickListener implements View.OnClickListener {
	 final BaseGameActivity activity;

	   LeaveTableClickListener(BaseGameActivity activity) {
	      this.activity = activity;
	   }

	   @Override
	   public final void onClick(View view) {
	      try {
	         if(this.activity.exitOnBack) {
	            SoundManager.getInstance().playEffect(R.raw.shortpress);
	            // A standalone game opened from the splash screen simply finishes; every other
	            // case goes through leaveGame.
	            if(this.activity.standalone && this.activity.fromSplash) {
	               this.activity.finish();
	            } else {
	               this.activity.leaveGame();
	            }

	            AlertDialogManager.dismiss();
	         } else {
	            ToastUtil.showLongToast(this.activity, this.activity.getString(R.string.cannot_leave_now));
	         }
	      } catch (Exception e) {
	         ;
	      }

	   }
	}
