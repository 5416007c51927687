/*
 * Closes SettingsDialog through cancel when its close image is tapped, so a cancel listener on the
 * dialog also runs.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;

final class SettingsCancelListener implements View.OnClickListener {
    final SettingsDialog dialog;

    SettingsCancelListener(SettingsDialog settingsdialog) {
        super();
        this.dialog = settingsdialog;
    }

    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
