/*
 * Runs when the chip stack from the chest case of TableAnimations reaches the avatar of seat 0. It
 * credits the stored points to the first player, then removes the stack image and floats a
 * "+points" label up from the avatar.
 */
package com.talritia.ggg.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.talritia.ggg.data.AppData;
import com.talritia.rummy.offline.activity.BaseGameActivity;

final class ScoreAnimationListener implements Animation.AnimationListener
{
	/** The activity instance to use. */
	private final BaseGameActivity activity;

	/** The points won. */
	private final int points;

	ScoreAnimationListener(final int results, final BaseGameActivity gamePlayActivity)
	{
		points = results;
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
		// This is a read-modify-write on players.get(0); for example, 500 chips plus 99 points
		// leave 599.
		AppData.getInstance().players.get(0).setChips(AppData.getInstance().players.get(0).getChips()
				+ points);
		activity.sendMessage(40,
				null, 0, 10);
		// Drops the chip-stack bitmap that was set as the background, because the text label
		// reuses the same view.
		activity.statusText.setBackgroundDrawable(null);
		// The y offset runs from the avatar's y to that y minus 30, with x unchanged, so the label
		// rises 30 pixels over one second.
		final TranslateAnimation pttn = new TranslateAnimation(activity.avatarLocations[0][0],
				activity.avatarLocations[0][0], activity.avatarLocations[0][1], activity.avatarLocations[0][1] - 30);
		pttn.setDuration(1000);
		activity.statusText.setText("+" + points);
		activity.statusText.setAnimation(pttn);
		pttn.start();
		// The listener is attached after start(), which is still before the first animated frame
		// within this UI-thread call.
		pttn.setAnimationListener(new ScoreTextListener(this, activity));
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
	}
}
