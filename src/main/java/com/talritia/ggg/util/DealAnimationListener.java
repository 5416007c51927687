package com.talritia.ggg.util;

import android.view.animation.Animation;

import com.talritia.rummy.offline.activity.BaseGameActivity;

/**
 * Ends the deal: once the last hand card has landed, message 22 asks the dealer to start the game.
 */
final class DealAnimationListener implements Animation.AnimationListener
{
	/** The activity instance to use. */
	private final BaseGameActivity activity;

	DealAnimationListener(final BaseGameActivity gamePlayActivity)
	{
		activity = gamePlayActivity;
	}

	@Override
	public final void onAnimationEnd(final Animation arg0)
	{
		// Sent only on end, never on start or repeat, so the game cannot start while the last card
		// is still moving.
		activity.sendMessage(22, null, 0, 0);
	}

	@Override
	public final void onAnimationRepeat(final Animation arg0)
	{
	}

	@Override
	public final void onAnimationStart(final Animation arg0)
	{
	}
}
