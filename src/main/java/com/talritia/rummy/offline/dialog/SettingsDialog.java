/*
 * Shows sliders for music volume and sound-effect level plus a vibration toggle. onCreate seeds
 * each control from saved data, the sliders from the Setting loaded by AppData and the toggle from
 * the CAPSA shared preferences, while the listener classes apply and store changes. Each slider
 * keeps its own listener instance created with the dialog, and both share logTag for debug output.
 */
package com.talritia.rummy.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.util.AppLogger;
import com.talritia.rummy.offline.R;

public final class SettingsDialog extends Dialog {
    private ImageView closeButton;
    /**
     * Created with the dialog so onCreate can attach it; it holds this dialog only to read logTag.
     */
    private final SeekBar.OnSeekBarChangeListener effectListener = new EffectSeekBarListener(this);
    public SeekBar effectBar;
    public SeekBar volumeBar;
    private final SeekBar.OnSeekBarChangeListener volumeListener = new VolumeSeekBarListener(this);
    /**
     * Always "SettingsDialog", the simple class name.
     */
    final String logTag = getClass().getSimpleName();

    public SettingsDialog(Context context) {
        super(context, R.style.SettingsDialog);
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_dialog);
        setCanceledOnTouchOutside(true);
        AppLogger.debug(this.logTag, "onCreate");
        this.volumeBar = (SeekBar) findViewById(R.id.volume_seekbar);
        // The listener is attached before setProgress below, so loading a saved value that differs
        // from the bar's current progress also runs VolumeSeekBarListener and applies it to
        // SoundManager.
        this.volumeBar.setOnSeekBarChangeListener(this.volumeListener);
        AppData.getInstance();

        Setting setting = AppData.loadSetting();
        // A missing or empty saved volume falls back to SoundManager's volume scaled to 0 to 100,
        // e.g. 0.8 gives 80; Integer.parseInt throws on non-numeric text.
        if (setting.getVolume() == null || setting.getVolume().equals("")) {
            this.volumeBar.setProgress((int) (SoundManager.getInstance().volume * 100.0f));
        } else {
            this.volumeBar.setProgress(Integer.parseInt(setting.getVolume()));
        }
        this.effectBar = (SeekBar) findViewById(R.id.effect_seekbar);
        this.effectBar.setOnSeekBarChangeListener(this.effectListener);
        if (setting.getEffect() == null || setting.getEffect().equals("")) {
            // The effect bar falls back to the same SoundManager volume, since no separate effect
            // level is read here.
            this.effectBar.setProgress((int) (SoundManager.getInstance().volume * 100.0f));
        } else {
            this.effectBar.setProgress(Integer.parseInt(setting.getEffect()));
        }
        this.closeButton = (ImageView) findViewById(R.id.settings_close);
        this.closeButton.setOnClickListener(new SettingsCancelListener(this));
        ToggleButton vibrateToggle = (ToggleButton) findViewById(R.id.vibrate_toggle);
        SharedPreferences preferences = getContext().getSharedPreferences("CAPSA", 0);
        // Vibration defaults to on when the key has never been stored.
        vibrateToggle.setChecked(preferences.getBoolean("vibrate", true));
        vibrateToggle.setOnCheckedChangeListener(new VibrateToggleListener(this, vibrateToggle, preferences));
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // cancel closes the dialog, and super still runs afterwards.
            cancel();
        }
        return super.onKeyDown(keyCode, event);
    }
}
