/*
 * Handles the confirm button of the leave-table prompt shown by GameResultDialog: it plays the
 * short-press sound, asks BaseGameActivity's current instance to leave the game, then closes the
 * prompt.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;

import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.activity.BaseGameActivity;

final class GameResultOkListener implements View.OnClickListener {
    final GameResultDialog dialog;

    GameResultOkListener(GameResultDialog gameresultdialog) {
        super();
        this.dialog = gameresultdialog;
    }

    public final void onClick(View v) {
        // Any exception is swallowed; if leaveGame throws, dismiss is skipped and the prompt stays
        // open.
        try {
            SoundManager.getInstance().playEffect(R.raw.shortpress);
            BaseGameActivity.getInstance().leaveGame();
            AlertDialogManager.dismiss();
        } catch (Exception _ex) {
        }
    }
}
