package com.talritia.ggg.activity;

import android.view.View;

// 返回按钮监听
final class BackClickListener implements View.OnClickListener{
	final SettingActivity activity;
	/**
	 * Holds the settings screen.
	 */
	BackClickListener(SettingActivity settingActivity){this.activity=settingActivity;}
	@Override
	public final void onClick(View v) {
	}
}
