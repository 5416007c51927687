/*
 * Applies and saves the music-volume slider: every progress change sets SoundManager's volume
 * right away, and the final value is written to the volume column of the setting table when the
 * finger lifts.
 */
package com.talritia.rummy.offline.dialog;

import android.widget.SeekBar;

import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.util.AppLogger;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsDialog dialog;

    VolumeSeekBarListener(SettingsDialog settingsdialog) {
        super();
        this.dialog = settingsdialog;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppLogger.debug(this.dialog.logTag, "progress:=>" + progress + ";%=" + (((float) progress) / 100.0f));
        // Progress maps to a 0 to 1 gain for both channels, e.g. 75 gives 0.75 left and right.
        SoundManager.getInstance().setVolume(((float) progress) / 100.0f, ((float) progress) / 100.0f);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        AppLogger.debug(this.dialog.logTag, "start: => " + seekBar.getProgress());
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        AppLogger.debug(this.dialog.logTag, "stop: > " + seekBar.getProgress());

        // Only the released value is saved; SettingsDialog parses this column back as the slider's
        // start.
        String strsql = "update setting set volume=" + seekBar.getProgress();

        DatabaseManager.getInstance().execute(strsql);
    }
}
