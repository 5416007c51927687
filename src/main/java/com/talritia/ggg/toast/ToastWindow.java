/*
 * Shows a message, a picture or an animation as a toast-like popup at a given screen offset, but
 * only when no home-screen app is in the foreground. show collects the packages that answer the
 * HOME intent and checks each foreground process against them. Types 1 and 2 put text or a bitmap
 * into a system Toast. Type 3 adds the view straight to the window manager and hands it to
 * ToastHandler, which fades it out and removes it.
 */
package com.talritia.ggg.toast;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talritia.ggg.R;

import java.util.ArrayList;
import java.util.List;

/**
 ** 模拟Toast的窗口(浮窗)
 ** 
 */
public final class ToastWindow {

	private final Context context;
	/**
	 * Replaced on every visible show. ToastHandler reads it to remove the floating view.
	 */
	View toastView;
	ImageView animationView;

	// 定义处理对象
	final ToastHandler handler;

	public ToastWindow(Context context) {
		this.context = context;
		// ToastHandler calls the no-argument Handler constructor, which binds it to the calling
		// thread's Looper, so this window must be built on a thread that has one.
		handler = new ToastHandler(this);
	}

	/**
	 * For location, 0–2 selects the left-side views, 3–4 selects the right-side views with x
	 * measured from the right edge, and any other value selects the common style. The paddings are
	 * pixel offsets truncated to int. Type 1 shows strMsg as HTML, type 2 shows the bitmap and
	 * type 3 shows the animation; any other type shows nothing.
	 */
	public final void show(String strMsg, int location, float paddingLeft, float paddingTop, int type, Bitmap bitmap) {

		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolveinfos = pm.queryIntentActivities(intent, 0);
		List<String> pkgStrings = new ArrayList<String>();
		// Becomes true when a foreground process name equals a package that handles HOME, which
		// means a launcher is on top.
		Boolean isDesktop = false;
		for (int i = 0; i < resolveinfos.size(); i++) {
			String packageName = resolveinfos.get(i).activityInfo.packageName;
			pkgStrings.add(packageName);
		}

		// 获取顶部程序信息
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				for (int i = 0; i < pkgStrings.size(); i++) {
					if (pkgStrings.get(i).equals(appProcess.processName)) {
						isDesktop = true;
						break;
					}
				}

			}
		}

		// 仅在非主界面时显示
		if (!isDesktop) {
			View view = View.inflate(context, R.layout.toast_msg, null);
			toastView = view;
			TextView textView = null;
			Toast toast = null;
			if (type == 1) {

				toast = new Toast(context);
				if (location == 0 || location == 1 || location == 2) {
					textView = (TextView) toastView.findViewById(R.id.winMsgL);
				} else if (location == 3 || location == 4) {
					textView = (TextView) toastView.findViewById(R.id.winMsgR);
				} else {
					textView = (TextView) toastView.findViewById(R.id.winMsg);
				}
				textView.setVisibility(View.VISIBLE);

				textView.setText(Html.fromHtml(strMsg));

			} else if (type == 2) {

				toast = new Toast(context);
				ImageView imageView = (ImageView) toastView.findViewById(R.id.winImage);
				BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
				if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
					bitmapDrawable.getBitmap().recycle();
				}
				if (location == 0 || location == 1 || location == 2) {
					imageView.setBackgroundResource(R.drawable.x_image_case_left);
				} else if (location == 3 || location == 4) {
					imageView.setBackgroundResource(R.drawable.x_image_case_right);
				} else {
					imageView.setBackgroundResource(R.drawable.x_image_case_common);
				}
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(View.VISIBLE);
			} else if (type == 3) {
				animationView = (ImageView) toastView.findViewById(R.id.winGif);
				// Clears the drawable callbacks on the view before it gets a new background.
				releaseView(animationView);
				try {
					// Resource 0 clears the background, so there is no animation to start.
					animationView.setBackgroundResource(0);
					animationView.setVisibility(View.VISIBLE);
					final AnimationDrawable an_drawable = (AnimationDrawable) animationView.getBackground();

					if (an_drawable != null)
						animationView.post(new ToastAnimationStarter(this, an_drawable));
					WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					params.height = LayoutParams.WRAP_CONTENT;
					params.width = LayoutParams.WRAP_CONTENT;
					// The window ignores touches and focus and keeps the screen on while it is
					// shown.
					params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE;
					params.type = LayoutParams.TYPE_TOAST;
					params.format = PixelFormat.TRANSLUCENT;
					params.windowAnimations = android.R.style.Animation_Toast;

					if (location == 3 || location == 4) {
						params.gravity = Gravity.TOP | Gravity.RIGHT;
						// getWidth() returns 0 because the freshly inflated view has not been laid
						// out yet, so for example paddingLeft 40.7 gives x 40.
						params.x = (int) paddingLeft + toastView.getWidth();
						params.y = (int) paddingTop;
					} else {
						params.gravity = Gravity.TOP | Gravity.LEFT;
						params.x = (int) paddingLeft;
						params.y = (int) paddingTop;
					}
					try {
						if (wm != null) {
							wm.addView(toastView, params);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Message 0 starts the fade at once; ToastHandler removes the view about 1500
					// ms later.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = this;
					handler.sendMessageDelayed(msg, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (type == 1 || type == 2) {
				toast.setView(toastView);
				toast.setDuration(Toast.LENGTH_SHORT);
				if (type == 2) {
					// Picture toasts sit 20 pixels higher; for example, paddingTop 300 becomes
					// 280.
					paddingTop = paddingTop - 20;
				}

				if (location == 3 || location == 4) {

					// y is paddingTop minus the view height. The view has not been laid out here,
					// so the height is 0, and paddingTop 300.9 gives y 300.
					toast.setGravity(Gravity.TOP | Gravity.RIGHT, (int) paddingLeft + toastView.getWidth(), (int) paddingTop - toastView.getHeight());
				} else {

					toast.setGravity(Gravity.TOP | Gravity.LEFT, (int) paddingLeft, (int) paddingTop - toastView.getHeight());
				}
				toast.show();

			}

		}
	}

	/**
	 * Detaches background callbacks recursively and empties any view group after visiting its
	 * children. An ImageView has no children, so only its own background is detached.
	 */
	private void releaseView(View view_) {
		if (view_.getBackground() != null) {
			view_.getBackground().setCallback(null);
		}
		if (view_ instanceof ViewGroup) {
			int count = ((ViewGroup) view_).getChildCount();
			for (int i = 0; i < count; i++) {
				View nextView = ((ViewGroup) view_).getChildAt(i);
				releaseView(nextView);
			}
			((ViewGroup) view_).removeAllViews();
		}
	}
}
