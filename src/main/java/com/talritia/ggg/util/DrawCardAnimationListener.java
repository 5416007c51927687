/*
 * Runs the local player's draw animation: as the card starts flying, hand slot 13 shows the card
 * back, and when it lands, the card id stored in BaseGameActivity.sharedParams under "card"
 * becomes a Card that is added to the ScoreEngine hand before the activity re-lays out the hand.
 */
package com.talritia.ggg.util;

import android.view.animation.Animation;

import com.talritia.rummy.offline.activity.BaseGameActivity;
import com.talritia.rummy.offline.cards.CardImageCache;
import com.fendatia.scoring.Card;
import com.fendatia.scoring.ScoreEngine;

final class DrawCardAnimationListener implements Animation.AnimationListener
{
	/** The activity instance to use. */
	private final BaseGameActivity activity;

	DrawCardAnimationListener(final BaseGameActivity gamePlayActivity)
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
		// This goes through AppLogger at error level, so nothing is printed while AppLogger's
		// logging flag is off.
		AppLogger.error("抓牌动画", "end");
		final Card tmpCard = new Card(BaseGameActivity.sharedParams
				.getInt("card").intValue());
		// This is set to true here, while the chow path in DiscardAnimationListener sets it to
		// false for the taken card.
		tmpCard.setLaizi(true);
		ScoreEngine.getInstance().addTile(tmpCard);
		activity.arrangeHand();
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
		AppLogger.error("抓牌动画", "start");
		//隐藏主要的牌 hide main card image
		activity.handButtons.get(13).setImageBitmap(CardImageCache
				.getInstance().cardBack);
	}
}
