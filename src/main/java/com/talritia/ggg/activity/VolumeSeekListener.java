/*
 * Drives the music volume from the settings slider. Each progress change sets the player live to
 * progress/100 on both channels, so 45 gives 0.45. The final value goes to the setting table's
 * volume column when the touch ends.
 */
package com.talritia.ggg.activity;

import android.widget.SeekBar;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.AppLogger;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingActivity activity;
	VolumeSeekListener(SettingActivity settingActivity){this.activity=settingActivity;}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		AppLogger.debug(activity.logTag, "progress:=>" + progress + ";%="
				+ (progress / 100f));
		// set music player volume.
		SoundManager.getInstance().setVolume(progress / 100f, progress / 100f);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		AppLogger.debug(activity.logTag, "start: => " + seekBar.getProgress());
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		AppLogger.debug(activity.logTag, "stop: > " + seekBar.getProgress());

		// Only the database row is updated here. SoundManager.volume keeps its earlier fraction.
		String query = "update setting set volume=" + seekBar.getProgress();
		DatabaseManager.getInstance().execute(query);
	}
}
