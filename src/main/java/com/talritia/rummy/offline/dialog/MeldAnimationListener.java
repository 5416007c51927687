/*
 * Frees a meld slot of the declare dialog when the return animation of its cards starts. It nulls
 * both the card list and the index list so a later Declare press can reuse the slot.
 */
package com.talritia.rummy.offline.dialog;

import android.view.animation.Animation;

/**
 * 展示的牌的还原的动画监听.
 */
final class MeldAnimationListener implements android.view.animation.Animation.AnimationListener {

	final MeldClickListener meldListener;
	/** <tt>meldViews</tt> 的下标. */
	private final int meldIndex;

	MeldAnimationListener(MeldClickListener meldClickListener, int index) {
		meldListener = meldClickListener;
		meldIndex = index;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		meldListener.dialog.melds.set(meldIndex, null);
		meldListener.dialog.meldIndices.set(meldIndex, null);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Nothing is left to do at the end, since the slot is already freed at the start.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {

	}
}
