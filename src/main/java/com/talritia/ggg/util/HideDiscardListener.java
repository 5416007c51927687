/*
 * Handles the card that flies to an opponent's discard spot in the chow case of TableAnimations.
 * At the start it clears the chow button image, because the card has left it, and at the end it
 * hides the flying wildIcon view.
 */
package com.talritia.ggg.util;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.rummy.offline.activity.BaseGameActivity;

final class HideDiscardListener implements Animation.AnimationListener
{
	/** The activity instance to use. */
	private final BaseGameActivity activity;

	HideDiscardListener(final BaseGameActivity gamePlayActivity)
	{
		activity = gamePlayActivity;
	}

	/**
	 * onAnimationEnd
	 * 
	 * @param arg0
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationEnd(final Animation arg0)
	{
		// INVISIBLE rather than GONE keeps the view's layout space, so showing it again later does
		// not shift the table.
		activity.wildIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * onAnimationRepeat
	 * 
	 * @param arg0
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationRepeat(final Animation arg0)
	{
	}

	/**
	 * onAnimationStart
	 * 
	 * @param arg0
	 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
	 */
	@Override
	public final void onAnimationStart(final Animation arg0)
	{
		activity.chowButton.setImageBitmap(null);
	}
}
