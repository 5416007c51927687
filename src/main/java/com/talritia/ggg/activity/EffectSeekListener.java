/*
 * Listens to the settings screen's effect slider. Progress and touch start are only logged. When
 * the touch ends, the slider value is written into the effect column of the setting table.
 */
package com.talritia.ggg.activity;

import android.widget.SeekBar;

import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.util.AppLogger;

	final class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {
		EffectSeekListener(SettingActivity settingActivity) {
			super();
			this.activity = settingActivity;
		}
		final SettingActivity activity;

		@Override
		public final void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			AppLogger.debug(activity.logTag , "progress:=>" + progress + ";%=" + progress / 100f);
			return;
		}

		@Override
		public final void onStartTrackingTouch(SeekBar seekBar) {
			AppLogger.debug(activity.logTag , "start: => " + seekBar.getProgress());
			return;
		}

		@Override
		public final void onStopTrackingTouch(SeekBar seekBar) {
			AppLogger.debug(activity.logTag, "stop: > " + seekBar.getProgress());
			// The value is saved only when the finger lifts, so one drag costs a single database
			// write. Nothing changes the sound while dragging.
			final String query = "update setting set effect="
					+ seekBar.getProgress();
			DatabaseManager.getInstance().execute(query);
			return;
		}
	}
