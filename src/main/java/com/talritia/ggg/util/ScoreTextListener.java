package com.talritia.ggg.util;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.rummy.offline.activity.BaseGameActivity;

/**
 * Hides the floating "+points" text once it has risen.
 */
final class ScoreTextListener implements Animation.AnimationListener
{
	/** The chip stack animation that started this one. */
	final ScoreAnimationListener scoreListener;

	/** The activity instance to use. */
	private final BaseGameActivity activity;

	ScoreTextListener(final ScoreAnimationListener listener, final BaseGameActivity gamePlayActivity)
	{
		scoreListener = listener;
		activity = gamePlayActivity;
	}

	@Override
	public final void onAnimationEnd(final Animation arg0)
	{
		// INVISIBLE keeps statusText's layout space and its text; nothing is reset here, so
		// showing it again needs only setVisibility.
		activity.statusText.setVisibility(View.INVISIBLE);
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
