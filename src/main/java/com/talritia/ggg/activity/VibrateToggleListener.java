/*
 * Saves the settings screen's vibration toggle to the "vibrate" key of the given preferences each
 * time the toggle's state changes.
 */
package com.talritia.ggg.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final ToggleButton toggle ;
	private final SharedPreferences pref ;
	final SettingActivity activity;

	VibrateToggleListener(SettingActivity settingActivity , ToggleButton toggle, SharedPreferences pref){
		this.activity = settingActivity;
		this.toggle = toggle;
		this.pref = pref;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean checked) {

		toggle.setChecked(checked);

		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("vibrate", checked);
		// commit writes synchronously, so the value is stored before this callback returns.
		editor.commit();
	}
}
