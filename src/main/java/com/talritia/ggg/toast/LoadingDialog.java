/*
 * Shows a loading dialog with a spinning image and a message. The constructor inflates the layout
 * and keeps its text and image views in static fields. As a result, startSpinner and
 * LoadingAnimationStarter both work on the views of the most recently built dialog.
 */
package com.talritia.ggg.toast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritia.ggg.R;
import com.talritia.ggg.util.AppLogger;

public final class LoadingDialog extends Dialog {
	final String tag = this.getClass().getSimpleName();
	private static ImageView spinnerView = null;
	static TextView messageView = null;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		AppLogger.debug(tag, "LoadingDialog Context:" + context.getClass().getSimpleName());
		View view = LayoutInflater.from(context).inflate(R.layout.loading_alert, null);
		setContentView(view);
		messageView = (TextView) view.findViewById(R.id.tipTextView);
		spinnerView = (ImageView) view.findViewById(R.id.spinnerImageView);
	}

	/** 开始动画 */
	public final void startSpinner() {
		spinnerView.setBackgroundResource(R.anim.loading_spinner_anim);
		AnimationDrawable an_drawable = (AnimationDrawable) spinnerView.getBackground();
		// Starting the animation is deferred through a zero-delay post on the spinner view. The
		// posted runnable also sets the message text.
		spinnerView.postDelayed(new LoadingAnimationStarter(this, an_drawable), 0);

	}
}
