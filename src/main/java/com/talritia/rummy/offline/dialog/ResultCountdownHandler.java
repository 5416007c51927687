/*
 * Drives GameResultDialog's countdown on the thread that built it: each message 0 shows
 * remainingSeconds in the countdown text, decrements it and schedules the next tick one second
 * later. After 0 has been shown, the next tick resets the table through Game3Activity and closes
 * the dialog.
 */
package com.talritia.rummy.offline.dialog;

import android.os.Handler;
import android.os.Message;

import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.activity.Game3Activity;

import java.lang.ref.WeakReference;

final class ResultCountdownHandler extends Handler {
    /**
     * Weak, so a pending delayed message does not keep a closed dialog reachable; once it is
     * collected, get returns null and the resulting exception is caught below.
     */
    WeakReference<GameResultDialog> dialogRef;

    ResultCountdownHandler(GameResultDialog gameresultdialog) {
        this.dialogRef = new WeakReference(gameresultdialog);
    }

    public final void handleMessage(Message msg) {
        try {
            GameResultDialog dd = this.dialogRef.get();
            switch (msg.what) {
                case 0:
                    // Starting at 10 this shows 10 down to 0 over ten seconds, and the eleventh
                    // tick, at -1, ends the round.
                    if (dd.remainingSeconds >= 0) {
                        String tips = String.format(dd.context.getResources().getString(R.string.text_game_result_countdown), dd.remainingSeconds);
                        dd.countdownText.setText(tips);
                        dd.remainingSeconds = dd.remainingSeconds - 1;
                        dd.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                        break;
                    } else {
                        Game3Activity.getActiveInstance().resetTable();
                        dd.dismiss();
                        break;
                    }
            }
        } catch (Exception _ex) {
            _ex.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
