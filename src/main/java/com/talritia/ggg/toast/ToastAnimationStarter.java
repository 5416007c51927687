/*
 * A Runnable that ToastWindow posts to its animated image view, so that the frame animation starts
 * from the view's message queue.
 */
package com.talritia.ggg.toast;

import android.graphics.drawable.AnimationDrawable;

/** 启动Toast动画 */
final class ToastAnimationStarter implements Runnable {

	final ToastWindow window;
	private final AnimationDrawable animation;

	ToastAnimationStarter(ToastWindow window, AnimationDrawable an_drawable) {
		this.window = window;
		this.animation = an_drawable;
	}

	@Override
	public final void run() {
		animation.start();
	}

}
