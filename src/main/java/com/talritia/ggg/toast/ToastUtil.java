/*
 * Shows a system Toast that uses the app's own layout with the given text. The two methods inflate
 * the same layout and differ only in duration, and each call builds a new Toast.
 */
package com.talritia.ggg.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talritia.ggg.R;

/** 模拟Toast的Util */
public final class ToastUtil {

	/**
	 * 显示短时间提示
	 */
	public static void showShortToast(Context context, String tipMessage) {
		Toast toast = new Toast(context);
		View toastView = View.inflate(context, R.layout.shorttoast, null);
		TextView tv = (TextView) toastView.findViewById(R.id.view_toast_tv);
		tv.setText(tipMessage);
		toast.setView(toastView);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 显示长时间提示
	 */
	public static void showLongToast(Context context, String tipMessage) {
		Toast toast = new Toast(context);
		View toastView = View.inflate(context, R.layout.shorttoast, null);
		TextView tv = (TextView) toastView.findViewById(R.id.view_toast_tv);
		tv.setText(tipMessage);
		toast.setView(toastView);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}
