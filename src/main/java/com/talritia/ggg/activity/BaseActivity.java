/*
 * Base for the app's screens, sharing their lifecycle work. It records itself as CurrentActivity
 * on create, new intent and resume, and it pauses and resumes SoundManager music with the screen.
 * When destroyed it closes the loading spinner and any alert built on it. It takes over the volume
 * keys so that the music stream, the stored volume setting and any open volume slider stay in
 * step. Flurry sessions follow onStart and onStop, and Umeng follows onPause and onResume.
 * SmartFox server events arrive through dispatch and are handed to onServerEvent for subclasses.
 */
package com.talritia.ggg.activity;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.audio.CurrentActivity;
import com.talritia.ggg.audio.LoadingManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.util.AppLogger;
import com.talritia.rummy.offline.activity.Game3Activity;
import com.umeng.analytics.MobclickAgent;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;

@SuppressWarnings("deprecation")
public abstract class BaseActivity extends Activity implements IEventListener {

    private final String tag = getClass().getSimpleName();

    @Override
    public void finish() {
        super.finish();
    }

    /*
     * 定义当前活动的Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppLogger.error(tag, "onCreate");

        // AlertDialogManager and LoadingManager build their dialogs on CurrentActivity.activity,
        // so it has to point at this screen before any dialog is shown.
        CurrentActivity.activity = this;
    }

    /*
     * 关闭loading和alert
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppLogger.error(tag, "onDestroy");

        // The spinner is closed no matter which Activity it was built on.
        LoadingManager.dismiss();
        // The alert is closed only if it was built on this Activity, so a dialog already made for
        // the next screen stays up. A dialog's context is a wrapper, so its base context is the
        // one compared.
        if (AlertDialogManager.dialog != null
                && AlertDialogManager.dialog.isShowing()
                && ((ContextWrapper) AlertDialogManager.dialog.getContext()).getBaseContext() == this) {
            AlertDialogManager.dismiss();
        }
    }

    /*
     * 监听当前系统提供的音量键控制
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On Back, the loading spinner is closed before normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoadingManager.dismiss();
        }

        // isAdjusted is set only by the first press of a volume key. Held-key repeats leave it
        // false but still return true below, so holding a key moves the volume one step.
        boolean isAdjusted = false;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AppLogger.error(tag, "音量DOWN");

            if (event.getRepeatCount() == 0) {
                SoundManager.getInstance().audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                isAdjusted = true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AppLogger.error(tag, "音量UP");

            if (event.getRepeatCount() == 0) {
                SoundManager.getInstance().audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                isAdjusted = true;
            }
        }

        if (isAdjusted) {

            float maxVolume = SoundManager.getInstance().maxVolume;
            float streamVolume = SoundManager.getInstance().audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);

            AppLogger.error(tag, "MusicManager" + "maxVolume:" + maxVolume
                    + ";" + "streamVolume:" + streamVolume);

            // Gives the stream level as a fraction of its maximum. For example, 9 of 15 gives 0.6,
            // and the int cast makes 60.
            float vf = streamVolume / maxVolume;

            int vi = (int) (vf * 100);

            // The volume is saved on a 0–100 scale, both in the setting table and in the cached
            // Setting. SettingActivity and SoundManager read it on that scale and divide by 100.
            String query = "update setting set volume=" + vi;

            DatabaseManager.getInstance().execute(query);

            // store data.
            AppData d = AppData.getInstance();
            Setting s = d.loadSetting();
            s.setVolume(vi + "");

            // volume keeps the 0–1 fraction, which playBackgroundMusic and playEffect fall back on
            // when no level is stored. setVolume applies it to the music player at once.
            SoundManager.getInstance().volume = vf;
            SoundManager.getInstance().setVolume(vf, vf);

            // The settings screen's slider is moved to the new level so it does not show a stale
            // value. The in-game menu slider below gets the same update.
            if (SettingActivity.instance != null) {
                SettingActivity.instance.volumeSeekBar.setProgress(vi);
                SettingActivity.instance.volumeSeekBar.invalidate();
            }

            if( Game3Activity.getInstance() != null && Game3Activity.getInstance().menuDialog != null && Game3Activity.getInstance().menuDialog.isShowing()){
                Game3Activity.getInstance().menuDialog.volumeBar
                        .setProgress(vi);
                Game3Activity.getInstance().menuDialog.volumeBar
                        .invalidate();
            }
            if (Game3Activity.getInstance() != null
                    && Game3Activity.getInstance().menuDialog != null
                    && Game3Activity.getInstance().menuDialog.isShowing()) {
                Game3Activity.getInstance().menuDialog.volumeBar
                        .setProgress(vi);
                Game3Activity.getInstance().menuDialog.volumeBar
                        .invalidate();
            }

        } else if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Other keys fall through to the default handling. Volume keys return true so the
            // system does not adjust the volume a second time.
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppLogger.error(tag, "onPause");

        // While enabled is false, playEffect makes no sound, and resumeMusic and
        // playBackgroundMusic do not start the player.
        SoundManager.getInstance().enabled = false;
        SoundManager.getInstance().pauseMusic();

        MobclickAgent.onPause(this);
    }

    /*
     * 定义当前活动的Activity
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        AppLogger.error(tag, "onNewIntent");

        CurrentActivity.activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLogger.error(tag, "onResume");

        // enabled must be set before resumeMusic, which restarts the player only when enabled is
        // true.
        SoundManager.getInstance().enabled = true;
        SoundManager.getInstance().resumeMusic();

        // It is set again here because a screen returning from behind another does not run
        // onCreate again.
        CurrentActivity.activity = this;

        MobclickAgent.onResume(this);
    }

    /*
     * 启动Flurry会话
     */
    @Override
    protected void onStart() {
        super.onStart();

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setCaptureUncaughtExceptions(false);

        // A session started within 120 seconds of the last one ending continues that Flurry
        // session.
        FlurryAgent.setContinueSessionMillis(120000);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        AppLogger.error(tag, "onStart");

    }

    @Override
    public void dispatch(BaseEvent baseEvent) {
        // This is the SmartFox listener entry point, and it forwards every event unchanged.
        onServerEvent(baseEvent);
    }

    /**
     * Handles an event the server sent; screens at a table override it.
     */
    public void onServerEvent(BaseEvent event) {
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends the session opened in onStart.
        FlurryAgent.onEndSession(this);

        AppLogger.error(tag, "onStop");
    }

}
