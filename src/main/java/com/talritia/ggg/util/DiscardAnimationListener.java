package com.talritia.ggg.util;

import android.view.animation.Animation;

import com.talritia.ggg.data.AppData;
import com.talritia.rummy.offline.activity.BaseGameActivity;
import com.talritia.rummy.offline.cards.CardImageCache;
import com.fendatia.scoring.Card;
import com.fendatia.scoring.ScoreEngine;

/**
 * For the local player's take, adds the chow card (id from getTopDiscard) to the hand at the end and
 * marks it as not from the deck.
 */
final class DiscardAnimationListener implements Animation.AnimationListener
{
	/** The activity instance to use. */
	private final BaseGameActivity activity;

	/** The game instance to use. */
	private final AppData gameData;

	DiscardAnimationListener(final BaseGameActivity gamePlayActivity, final AppData data)
	{
		activity = gamePlayActivity;
		gameData = data;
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
		Card tmpCard = new Card(gameData.getTopDiscard());
		tmpCard.setLaizi(false);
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
		final CardImageCache gamePlayApp = CardImageCache
				.getInstance();
		// Empties the chow button as the card leaves it, while slot 13 shows the card face during
		// the move.
		activity.chowButton.setImageBitmap(null);
		activity.handButtons.get(13).setImageBitmap(gamePlayApp.cardImages[gameData
				.getTopDiscard()]);
	}
}
