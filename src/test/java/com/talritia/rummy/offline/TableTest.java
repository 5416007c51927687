package com.talritia.rummy.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatia.scoring.ScoreEngine;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.database.DatabaseManager;
import com.talritia.rummy.offline.activity.Game3Activity;
import com.talritia.rummy.offline.cards.CardImageCache;

import org.junit.Before;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the table as the host does: the launcher activity from the manifest, its window focus,
 * then the main looper until the deal is on the table and the game has started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public abstract class TableTest {
	protected ActivityController<Game3Activity> controller;
	protected Game3Activity table;

	/** Each test is a new install: the settings database opens anew. */
	@Before
	public void newInstall() throws Exception {
		// The instance is static and outlives a test; clearing it makes the next use open the
		// database anew.
		Field database = DatabaseManager.class.getDeclaredField("instance");
		database.setAccessible(true);
		database.set(null, null);
	}

	@SuppressWarnings("unchecked")
	protected Game3Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// a device has a home screen app
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = "com.android.launcher3";
		home.activityInfo.name = "Launcher";
		// Registered before the activity starts, for a table that looks up the home screen app.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher entry; the cast fails if it is not a
		// Game3Activity.
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		controller = Robolectric.buildActivity((Class<Game3Activity>) main, launcher);
		table = controller.create().start().resume().visible().windowFocusChanged(true).get();
		// Polls up to 100 × 100 ms of looper time for the game to start; the tests' own asserts
		// catch a table that never starts.
		for (int i = 0; i < 100 && !table.gameStarted; i++) {
			idle(100);
		}
		idle(100);
		return table;
	}

	/** Clicks a table view as a tap well apart from the last one (the table drops double taps). */
	protected void click(int id) {
		// The 400 ms and the reset lastClickTime keep the tap from counting as a double tap.
		idle(400);
		table.lastClickTime = 0;
		table.findViewById(id).performClick();
		idle(100);
	}

	/** Taps a view at its centre, or drags from there by dx (and a few pixels down) when dx is not 0. */
	protected static void touch(View view, int dx) {
		// Screen coordinates; send turns them into the view's own.
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		send(view, MotionEvent.ACTION_DOWN, x, y, at);
		if (dx != 0) {
			// The drag also moves 5 px down.
			y += 5;
			send(view, MotionEvent.ACTION_MOVE, x + dx, y, at);
		}
		send(view, MotionEvent.ACTION_UP, x + dx, y, at);
	}

	protected static void send(View view, int action, float rawX, float rawY, int[] at) {
		// Down time and event time are both 0.
		MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
		event.offsetLocation(-at[0], -at[1]);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool and must not be used after this.
		event.recycle();
	}

	/**
	 * The new deal is played: its first discard is on the pile, it is my turn, and Draw gives me a
	 * fourteenth card.
	 */
	protected void drawOnTheNewDeal() {
		idle(2000);
		// assertSame: the discard shows the very bitmap cached for the top discard's id.
		assertSame(CardImageCache.getInstance().cardImages[AppData.getInstance().getTopDiscard()],
				((BitmapDrawable) table.chowButton.getDrawable()).getBitmap());
		assertTrue(table.isMyTurn());
		click(R.id.button_bet);
		idle(2000);
		// 13 dealt plus the one drawn.
		assertEquals(14, ScoreEngine.getInstance().piles[0].tiles.size());
	}

	/** The text of the last toast the app showed in its own layout. */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// A toast without this text view in its layout makes findViewById return null and the
		// getText call throw.
		return ((TextView) toast.getView().findViewById(R.id.view_toast_tv)).getText().toString();
	}

	/**
	 * Checks a settings screen: the sliders start at the setting table's 20 and 80, a drag saves
	 * each, and the vibration switch turns vibration off in the preferences.
	 */
	protected static void slideAndSwitchOff(SeekBar music, SeekBar effect, View vibration) {
		assertEquals(20, music.getProgress());
		assertEquals(80, effect.getProgress());
		// A quarter width right of centre lands near 75; a quarter left lands near 25.
		touch(music, music.getWidth() / 4);
		touch(effect, -effect.getWidth() / 4);
		assertTrue(music.getProgress() > 50 && effect.getProgress() < 50);
		assertEquals(String.valueOf(music.getProgress()), AppData.loadSetting().getVolume());
		assertEquals(String.valueOf(effect.getProgress()), AppData.loadSetting().getEffect());
		vibration.performClick();
		// The default true means only a stored false passes.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("CAPSA", Context.MODE_PRIVATE)
				.getBoolean("vibrate", true));
	}

	/** Lets the first-open notice and its side panel come and go. */
	protected static void settle() {
		idle(5000);
	}

	protected static void idle(long millis) {
		// Advances the main looper's clock and runs what falls due; no wall-clock time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Draws one frame at the current time, as the window's renderer does. */
	private static void frame(View root, Bitmap bitmap) throws Exception {
		// Sets the hidden drawing time so animations are drawn at the looper's current clock.
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(root);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		drawingTime.setLong(info, SystemClock.uptimeMillis());
		root.draw(new Canvas(bitmap));
	}

	/** Draws the view's window into a PNG under target/screenshots and returns the file. */
	protected static File screenshot(View root, String name) throws Exception {
		idle(100);
		// createBitmap throws IllegalArgumentException if the root has not been laid out to a
		// non-zero size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// the first frame starts the views' pending animations; the second shows where they end
		frame(root, bitmap);
		// 1600 ms between the frames lets started animations reach their end.
		idle(1600);
		frame(root, bitmap);
		// Relative to the working directory.
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getAbsoluteFile();
	}
}
