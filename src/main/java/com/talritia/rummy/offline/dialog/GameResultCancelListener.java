/*
 * Handles the cancel button of the leave-table prompt that GameResultDialog shows on back: it
 * plays the short-press sound and closes the prompt, leaving the result dialog and its countdown
 * running.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;

final class GameResultCancelListener implements View.OnClickListener {
    final GameResultDialog dialog;

    GameResultCancelListener(GameResultDialog gameresultdialog) {
        super();
        this.dialog = gameresultdialog;
    }

    public final void onClick(View v) {
        SoundManager.getInstance().playEffect(R.raw.shortpress);
        AlertDialogManager.dismiss();
    }
}
