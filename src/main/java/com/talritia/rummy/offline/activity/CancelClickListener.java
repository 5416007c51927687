/*
 * Dialog button listener whose onClick only dismisses the dialog it was clicked in; the stored
 * activity is not read there.
 */
package com.talritia.rummy.offline.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	 final BaseGameActivity activity;

	   CancelClickListener(BaseGameActivity activity) {
	      this.activity = activity;
	   }

	   @Override
	   public final void onClick(DialogInterface dialog, int which) {
	      dialog.dismiss();
	   }
	}
