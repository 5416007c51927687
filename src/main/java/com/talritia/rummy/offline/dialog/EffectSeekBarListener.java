/*
 * Listens to the sound-effect seek bar in SettingsDialog. Drags only write debug lines under the
 * dialog's logTag, and the chosen progress is saved to the effect column of the setting table once
 * the finger lifts.
 */
package com.talritia.rummy.offline.dialog;

import android.widget.SeekBar;

import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.AppLogger;

final class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsDialog dialog;

    EffectSeekBarListener(SettingsDialog settingsdialog) {
        super();
        this.dialog = settingsdialog;
    }

    /**
     * Logs the progress and progress divided by 100, e.g. 40 logs 0.4; nothing is applied to
     * playback here.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppLogger.debug(this.dialog.logTag, "progress:=>" + progress + ";%=" + (((float) progress) / 100.0f));
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        AppLogger.debug(this.dialog.logTag, "start: => " + seekBar.getProgress());
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        AppLogger.debug(this.dialog.logTag, "stop: > " + seekBar.getProgress());

        // Saved only on release, so one database write happens per drag rather than one per step.
        String strsql = "update setting set effect=" + seekBar.getProgress();

        DatabaseManager.getInstance().execute(strsql);
    }
}
