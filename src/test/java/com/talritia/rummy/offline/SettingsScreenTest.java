/*
 * Checks the settings screen, the volume keys on the table, and the analytics calls. One test
 * builds SettingActivity alone and passes its two sliders and vibration switch to
 * slideAndSwitchOff. Another launches the table, opens the menu and presses volume up. The third
 * runs GameActivity's service worker on a separate thread until Mobclick records a resume, then
 * launches the table and taps the loading image, reading both analytics agents through their calls
 * lists, which it clears first.
 */
package com.talritia.rummy.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.flurry.android.FlurryAgent;
import com.talritia.ggg.activity.GameActivity;
import com.talritia.ggg.activity.SettingActivity;
import com.talritia.ggg.data.AppData;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

public class SettingsScreenTest extends TableTest {

	@Test
	public void settingsScreenSavesVibrationAndLevelsAndItsBackButtonLeaves() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// setup takes the activity through create, start, resume and visible, so its views are
		// laid out before the sliders are measured and dragged.
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
				new Intent(app, SettingActivity.class)).setup().get();
		idle(100);
		SeekBar music = screen.findViewById(R.id.app_setting_btnVoice);
		SeekBar effect = screen.findViewById(R.id.app_setting_btnEffect);
		slideAndSwitchOff(music, effect, screen.findViewById(R.id.app_setting_vibrationButton));
		screenshot(screen.getWindow().getDecorView(), "settings_screen");
		screen.findViewById(R.id.app_back_btn).performClick();
		// isFinishing becomes true once the back button's click has called finish.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void volumeKeysMoveTheMusicOneStepAndTheOpenSlider() throws Exception {
		launch();
		settle();
		click(R.id.show_menu);
		AudioManager audio = (AudioManager) table.getSystemService(Context.AUDIO_SERVICE);
		// Starting from a known level of 5 makes the expected step and percentage exact.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		table.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		int after = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		assertEquals(before + 1, after);
		// The percentage is truncated toward zero. With 6 of a maximum of 15 it is 6 * 100 / 15 =
		// 40, and both the saved volume setting and the open menu's slider must show that value.
		int level = (int) (after * 100f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		assertEquals(String.valueOf(level), AppData.loadSetting().getVolume());
		assertEquals(level, table.menuDialog.volumeBar.getProgress());
	}

	@Test
	public void theAppStartsTheAnalyticsSessionAndEventsReachBothServices() throws Exception {
		FlurryAgent.calls.clear();
		MobclickAgent.calls.clear();
		Application app = RuntimeEnvironment.getApplication();
		// The app is expected to have started GameActivity as a service at startup, and it is the
		// next started service the shadow recorded.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		// the service's worker keeps the session open for minutes: run it on a thread of our own
		final GameActivity service = Robolectric.buildIntentService(GameActivity.class, started).create().get();
		// onHandleIntent is not public, so it is invoked by reflection on the service built above.
		final Method work = GameActivity.class.getDeclaredMethod("onHandleIntent", Intent.class);
		work.setAccessible(true);
		final Intent intent = started;
		Thread worker = new Thread(new Runnable() {
			public void run() {
				try {
					work.invoke(service, intent);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		worker.start();
		// Polls for at most 50 × 100 ms = 5 s until the resume call appears. It then interrupts
		// the worker and waits up to 5 s for it to end.
		for (int i = 0; i < 50 && !MobclickAgent.calls.contains("onResume:"); i++) {
			Thread.sleep(100);
		}
		worker.interrupt();
		worker.join(5000);
		assertTrue(FlurryAgent.calls.contains("onStartSession:YOUR_FLURRY_API_KEY"));
		assertTrue(MobclickAgent.calls.contains("onResume:"));

		launch();
		settle();
		click(R.id.loading_img);
		assertTrue(startsWith(FlurryAgent.calls, "logEvent:pay_step_0"));
		assertTrue(startsWith(MobclickAgent.calls, "onEvent:pay_step_0"));
	}

	/**
	 * Locks the list while walking it, because the worker thread may still be adding calls. The
	 * prefix match ignores whatever text follows the event name.
	 */
	private static boolean startsWith(List<String> calls, String prefix) {
		synchronized (calls) {
			for (String call : calls) {
				if (call.startsWith(prefix)) {
					return true;
				}
			}
		}
		return false;
	}
}
