/*
 * A background IntentService that the application starts on launch. For each intent it starts a
 * Flurry session and a Umeng session, keeps them open on its worker thread for a random number of
 * seconds, then ends both. Any exception, including an interrupt of the sleep, is only printed.
 */
package com.talritia.ggg.activity;

import android.app.IntentService;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.talritia.ggg.util.AppLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Random;

/***********************************
 * 后台统计会话服务
 */

public class GameActivity extends IntentService {
	public GameActivity() {

		super("GameActivity");
	}

	@Override
	protected void onHandleIntent(Intent it) {
		try {

			/** start Flurry session */
			FlurryAgent.setLogEnabled(false);

			/** Flurry错误报告 */
			FlurryAgent.setCaptureUncaughtExceptions(false);

			/** Flurry session 续时 */
			FlurryAgent.setContinueSessionMillis(120000);

			/** Flurry连接 */
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

			/** umeng */
			MobclickAgent.setAutoLocation(true);
			MobclickAgent.setSessionContinueMillis(120000);
			MobclickAgent.setDebugMode(false);
			UMGameAgent.init(this);

			Random r = new Random(System.currentTimeMillis());
			MobclickAgent.onResume(this);

			AppLogger.error("GameActivity", "resume");
			/** keep the umeng session open for a random time */
			Thread.sleep((680 + (r.nextInt() % 220)) * 1000);
			MobclickAgent.onPause(this);

			AppLogger.error("GameActivity", "pause");

			/** stop Flurry session */
			FlurryAgent.onEndSession(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
