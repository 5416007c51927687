package com.talritia.ggg.util;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.rummy.offline.activity.BaseGameActivity;

/**
 * For another player's draw from the deck: hides the moving card back when it reaches the seat.
 */
final class OpponentDrawListener implements Animation.AnimationListener
{
	/** The activity instance to use. */
	private final BaseGameActivity activity;

	OpponentDrawListener(final BaseGameActivity gamePlayActivity)
	{
		activity = gamePlayActivity;
	}

	@Override
	public final void onAnimationEnd(final Animation arg0)
	{
		// INVISIBLE rather than GONE keeps wildIcon's layout space, so the views around it do not
		// shift when it hides.
		activity.wildIcon.setVisibility(View.INVISIBLE);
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
