/*
 * A Runnable posted by LoadingDialog.startSpinner. When the view's queue runs it, it copies the
 * shared LoadingManager message into the dialog's static text view and then starts the spinner's
 * frame animation.
 */
package com.talritia.ggg.toast;

import android.graphics.drawable.AnimationDrawable;

import com.talritia.ggg.audio.LoadingManager;
import com.talritia.ggg.util.AppLogger;

final class LoadingAnimationStarter implements Runnable {

	final LoadingDialog dialog;
	private final AnimationDrawable animation;

	LoadingAnimationStarter(LoadingDialog dialog, AnimationDrawable an_drawable) {
		this.dialog = dialog;
		this.animation = an_drawable;
	}

	@Override
	public final void run() {

		AppLogger.debug(dialog.tag, "Loading play.");
		LoadingDialog.messageView.setText(LoadingManager.message);
		animation.start();
	}

}
