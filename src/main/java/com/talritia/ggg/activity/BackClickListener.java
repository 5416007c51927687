package com.talritia.ggg.activity;

import android.view.View;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.SoundManager;

// 返回按钮监听
final class BackClickListener implements View.OnClickListener{
	final SettingActivity activity;
	/**
	 * Holds the settings screen.
	 */
	BackClickListener(SettingActivity settingActivity){this.activity=settingActivity;}
	@Override
	public final void onClick(View v) {
		// Leaves the screen with the click the back key plays.
		SoundManager.getInstance().playEffect(R.raw.shortpress);
		activity.finish();
	}
}
