/*
 * Settings screen with a vibration toggle, a music volume slider, an effect slider and a back
 * button, each wired to its own listener class. On create it records itself as CurrentActivity and
 * in the static instance, which lets BaseActivity's volume keys move its slider, then fills each
 * control from stored values. The back key and the back button both play the short press effect
 * before the screen closes.
 */
package com.talritia.ggg.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.CurrentActivity;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.util.AppLogger;

/***********************************
 * 总的设置界面类
 */
public class SettingActivity extends com.talritia.ggg.activity.BaseActivity {

	/** 总的设置界面 实例 */
	public static SettingActivity instance;

	/** 调节音量 seekBar */
	public SeekBar volumeSeekBar;

	/** 调节音效 seekBar */
	public SeekBar effectSeekBar;

	/** 返回按钮 */
	private ImageButton backButton;

	/** 设置音效大小 */
	private final SeekBar.OnSeekBarChangeListener effectListener = new EffectSeekListener(this);

	/** 设置音量高低 */
	private final SeekBar.OnSeekBarChangeListener volumeListener = new VolumeSeekListener(this);

	/**
	 * The runtime class name, shared with the slider listeners as their debug log tag.
	 */
	final String logTag = this.getClass().getSimpleName();

	/*
	 * 初始化创建设置界面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_setting);

		AppLogger.debug(logTag, "onCreate");

		CurrentActivity.activity = this;

		instance = this;

		/** 设置界面的振动开关 */
		ToggleButton toggle = (ToggleButton) findViewById(R.id.app_setting_vibrationButton);
		// Opens the same "CAPSA" file that GGGApplication loads. Vibration counts as on when the
		// key was never written.
		SharedPreferences pref = this.getSharedPreferences("CAPSA", Context.MODE_PRIVATE);
		boolean vibration = pref.getBoolean("vibrate", true);
		toggle.setChecked(vibration);
		toggle.setOnCheckedChangeListener(new VibrateToggleListener(this,toggle, pref));

		/** 设置界面的音量调节 */
		volumeSeekBar = (SeekBar) findViewById(R.id.app_setting_btnVoice);
		// The listener is attached before setProgress. When the start value differs from the
		// current one, onProgressChanged fires and sets the music volume.
		volumeSeekBar.setOnSeekBarChangeListener(volumeListener);

		AppData d = AppData.getInstance();
		Setting s = d.loadSetting();

		// A stored volume is a 0–100 string, and parseInt throws on a non-numeric one. When it is
		// empty, the live fraction is scaled, so 0.6 becomes 60.
		if (s.getVolume() != null && !s.getVolume().equals("")) {
			volumeSeekBar.setProgress(Integer.parseInt(s.getVolume()));
		} else {
			volumeSeekBar.setProgress((int) (SoundManager.getInstance().volume * 100));
		}

		/** 设置界面的音效调节 */
		effectSeekBar = (SeekBar) findViewById(R.id.app_setting_btnEffect);
		effectSeekBar.setOnSeekBarChangeListener(effectListener);

		if (s.getEffect() != null && !s.getEffect().equals("")) {
			effectSeekBar.setProgress(Integer.parseInt(s.getEffect()));
		} else {
			// With no stored effect level, the slider starts from the music volume fraction.
			effectSeekBar.setProgress((int) (SoundManager.getInstance().volume * 100));
		}

		/** 设置界面的返回首页按钮 */
		this.backButton = (ImageButton) findViewById(R.id.app_back_btn);
		this.backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			/** 点击back 界面按键声音 */
			SoundManager.getInstance().playEffect(R.raw.shortpress);
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 暂停界面
	 */
	@Override
	protected void onPause() {

		super.onPause();
	}

	/*
	 * 开启界面
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
