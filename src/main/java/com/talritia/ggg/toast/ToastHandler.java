/*
 * Fades out and then removes the floating toast view, in two messages. Message 0 carries a
 * ToastWindow: it fades the window's animated image from opaque to transparent over 1500 ms and
 * schedules message 1 after the same delay. Message 1 carries the toast view, removes it through
 * the current activity's window manager and clears the image background. The window is held only
 * weakly by the handler.
 */
package com.talritia.ggg.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.talritia.ggg.R;
import com.talritia.ggg.audio.CurrentActivity;

import java.lang.ref.WeakReference;

/** Toast动画处理 */
final class ToastHandler extends Handler {

	/** 弱引用 */
	WeakReference<ToastWindow> windowRef;

	ToastHandler(ToastWindow window) {
		windowRef = new WeakReference<ToastWindow>(window);
	}

	@SuppressLint("NewApi")
	@Override
	public final void handleMessage(Message msg) {
		ToastWindow window = windowRef.get();
		View toastView = null;
		switch (msg.what) {
		case 0:
			ToastWindow target = (ToastWindow) msg.obj;
			AlphaAnimation animation = new AlphaAnimation(1, 0);
			animation.setDuration(1500);
			// 动画结束后保留状态
			animation.setFillAfter(true);
			target.animationView.startAnimation(animation);

			Message msg2 = new Message();
			msg2.what = 1;
			msg2.obj = target.toastView;
			window.handler.sendMessageDelayed(msg2, 1500);

			break;
		case 1:
			toastView = (View) msg.obj;
			try {
				// Removal uses the activity held in CurrentActivity, not the window's own context.
				// Any exception is printed and the message is dropped.
				WindowManager wm = (WindowManager) CurrentActivity.activity.getSystemService(Context.WINDOW_SERVICE);
				if (wm != null) {
					wm.removeView(toastView);
					ImageView imagetwo = (ImageView) toastView.findViewById(R.id.winGif);
					imagetwo.setBackgroundDrawable(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
