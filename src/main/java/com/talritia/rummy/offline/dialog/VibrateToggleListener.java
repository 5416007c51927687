/*
 * Stores the vibration toggle's state under the vibrate key of the preferences SettingsDialog
 * passed in, which SettingsDialog reads back as the toggle's starting state.
 */
package com.talritia.rummy.offline.dialog;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

final class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsDialog dialog;
    private final ToggleButton vibrateToggle;

    private final SharedPreferences preferences;

    VibrateToggleListener(SettingsDialog settingsdialog, ToggleButton togglebutton, SharedPreferences preferences2) {
        super();
        this.dialog = settingsdialog;
        this.vibrateToggle = togglebutton;
        this.preferences = preferences2;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.vibrateToggle.setChecked(isChecked);
        // commit writes synchronously, so the value is stored before the callback returns.
        this.preferences.edit().putBoolean("vibrate", isChecked).commit();
    }
}
