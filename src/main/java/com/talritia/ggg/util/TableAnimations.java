/*
 * Turns a numbered table event into view animations on the game activity. Each case reads shared
 * state from AppData, ScoreEngine and BaseGameActivity.sharedParams, moves card or chip views
 * between table locations held by the activity, and passes follow-up work to a listener that runs
 * when the animation ends. The draw and chow cases split on whether the acting pid is the local
 * player's; msg values not listed do nothing.
 */
package com.talritia.ggg.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.talritia.ggg.data.AppData;
import com.talritia.rummy.offline.activity.BaseGameActivity;
import com.talritia.rummy.offline.cards.CardImageCache;
import com.talritia.rummy.offline.deal.RummyConstants;
import com.fendatia.scoring.Card;
import com.fendatia.scoring.ScoreEngine;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.List;

public final class TableAnimations
{
	/**
	 * Plays the table animation for the given event.
	 * 
	 * @param msg
	 * @param message
	 * @param gamePlayActivity
	 */
	public static void onTableEvent(final int msg, final ISFSObject message, final BaseGameActivity gamePlayActivity)
	{
		final AppData gameData = AppData.getInstance();
		switch (msg)
		{
			// refresh every seat
			case 2:
			{
				for (int i = 0; i < AppData.getInstance().players.size(); i++)
				{
					if (gamePlayActivity != null)
						gamePlayActivity.refreshSeat(i);
					else
					{
						for (i = 0; i < AppData.getInstance().players.size(); i++)
						{
							gamePlayActivity.refreshSeat(i);
						}
					}
				}
				break;
			}

			// a card moves from the declare location
			case 11:
			{
				if (gamePlayActivity != null)
				{
					// The own-player branch runs only when the user's pid equals
					// gameData.getMyPid(). Otherwise the card is animated toward another seat.
					if (BaseGameActivity.sharedParams.getInt("pid").intValue() == gameData.getMyPid())
					{
						TranslateAnimation pttn;
						// TranslateAnimation values are offsets from the view's own position, so
						// the card starts at the draw pile and ends in hand slot 13. For example,
						// a draw pile at (100, 50) and slot 13 at (600, 400) give a start offset
						// of (-500, -350) and an end offset of (0, 0).
						pttn = new TranslateAnimation(gamePlayActivity.drawLocation[0]
								- gamePlayActivity.handLocations.get(13)[0], 0, gamePlayActivity.drawLocation[1]
								- gamePlayActivity.handLocations.get(13)[1], 0);
						pttn.setDuration(800);
						// Fill-after keeps the end transform applied once the animation finishes,
						// instead of snapping the view back.
						pttn.setFillAfter(true);
						gamePlayActivity.handButtons.get(13).setVisibility(View.VISIBLE);
						gamePlayActivity.handButtons.get(13).setAnimation(pttn);
						pttn.start();
						gamePlayActivity.handButtons.get(13).bringToFront();
						gamePlayActivity.handButtons.get(13).setFocusable(true);
						gamePlayActivity.handButtons.get(13).postInvalidate();
						// The listener is attached after start(), which still works because the
						// animation only begins on the next drawn frame. When it ends, the drawn
						// card is added to the engine hand.
						pttn.setAnimationListener(new DrawCardAnimationListener(gamePlayActivity));
					}
					else
					{
						// The seat offset of the acting pid picks which entry of discardLocations
						// the card back flies to.
						int deltaIndex = GameHelper.getSeatOffset(BaseGameActivity.sharedParams.getInt("pid").intValue());
						// Passing false lets each child animation keep its own interpolator, while
						// the set's duration applies to both the scale and the move.
						AnimationSet lta = new AnimationSet(false);
						TranslateAnimation trans = new TranslateAnimation(gamePlayActivity.drawLocation[0],
								gamePlayActivity.discardLocations[deltaIndex][0], gamePlayActivity.drawLocation[1],
								gamePlayActivity.discardLocations[deltaIndex][1]);

						// Shrinks the card to half its width and 0.54 of its height while it
						// travels.
						ScaleAnimation sca = new ScaleAnimation(1, 0.5f, 1, 0.54f);
						lta.addAnimation(sca);
						lta.addAnimation(trans);
						lta.setDuration(800);
						gamePlayActivity.wildIcon.setVisibility(View.VISIBLE);
						gamePlayActivity.wildIcon.setImageBitmap(CardImageCache.getInstance().cardBack);
						gamePlayActivity.wildIcon.setAnimation(lta);
						lta.start();
						lta.setAnimationListener(new OpponentDrawListener(gamePlayActivity));
					}
				}
				break;
			}

			// a card moves from the chow location
			case 9:
			{
				if (gamePlayActivity != null)
				{
					// As in the draw case, the local-player test uses the pid in sharedParams,
					// while the opponent branch below takes the seat from the pid in the message.
					if (BaseGameActivity.sharedParams.getInt("pid").intValue() == gameData.getMyPid())
					{// 是我吃牌
						TranslateAnimation pttn;
						pttn = new TranslateAnimation(gamePlayActivity.chowLocation[0]
								- gamePlayActivity.handLocations.get(13)[0], 0, gamePlayActivity.chowLocation[1]
								- gamePlayActivity.handLocations.get(13)[1], 0);
						pttn.setDuration(800);
						pttn.setFillAfter(true);
						gamePlayActivity.handButtons.get(13).setAnimation(pttn);
						pttn.start();
						gamePlayActivity.handButtons.get(13).bringToFront();
						gamePlayActivity.handButtons.get(13).invalidate();
						pttn.setAnimationListener(new DiscardAnimationListener(gamePlayActivity, gameData));
					}
					else
					{
						int index = GameHelper.getSeatOffset(message.getInt("pid").intValue());
						AnimationSet lta = new AnimationSet(false);
						TranslateAnimation trans = new TranslateAnimation(gamePlayActivity.chowLocation[0],
								gamePlayActivity.discardLocations[index][0], gamePlayActivity.chowLocation[1],
								gamePlayActivity.discardLocations[index][1]);
						ScaleAnimation sca = new ScaleAnimation(1, 0.5f, 1, 0.54f);
						lta.addAnimation(sca);
						lta.addAnimation(trans);
						lta.setDuration(800);
						gamePlayActivity.wildIcon.setVisibility(View.VISIBLE);
						// getTopDiscard() is used as an index into cardImages, so it must be a valid
						// card id.
						gamePlayActivity.wildIcon.setImageBitmap(CardImageCache
								.getInstance().cardImages[gameData.getTopDiscard()]);
						gamePlayActivity.wildIcon.setAnimation(lta);
						lta.start();
						lta.setAnimationListener(new HideDiscardListener(gamePlayActivity));
					}// 他人吃牌
				}
				break;
			}

			// a card is shown on the chow button
			case 10:
			{
				if (gamePlayActivity != null)
				{
					// The discard and the next player are stored before the checks below, so the
					// chow button image and the turn message use the new values.
					gameData.setTopDiscard(message.getInt("card").intValue());
					gameData.setNextPlayer(message.getInt("nextplayer").intValue());
					if (BaseGameActivity.sharedParams.getInt("pid").intValue() == gameData.getMyPid())
					{
						// A discarded card is removed only when the hand holds 14 tiles; with 13
						// tiles, nothing is removed.
						if (ScoreEngine.getInstance().piles[0].tiles.size() == 14)
						{
							// Scans from the end and stops at the first match, so with duplicate
							// ids only the last copy is removed and arrangeHand runs once.
							for (int i = ScoreEngine.getInstance().piles[0].tiles.size() - 1; i >= 0; i--)
							{
								if (ScoreEngine.getInstance().piles[0].tiles.get(i).getId() == BaseGameActivity.sharedParams
										.getInt("card"))
								{
									ScoreEngine.getInstance().piles[0].tiles.remove(i);
									gamePlayActivity.arrangeHand();
									break;
								}
							}
						}
					}
					gamePlayActivity.chowButton
							.setImageBitmap(CardImageCache.getInstance().cardImages[gameData.getTopDiscard()]);
					gamePlayActivity.sendMessage(7,
							null, GameHelper.getSeatOffset(gameData.getNextPlayer()), 0);
				}
				break;
			}

			// slide the chest panel in, or out when it is already shown
			case 3:
			{
				if (gamePlayActivity != null)
				{
					gamePlayActivity.animating = true;
					// When the panel is GONE, it is made visible and slides in; when it is
					// VISIBLE, slideOutPanel handles the exit. INVISIBLE matches neither branch,
					// so nothing slides.
					if (gamePlayActivity.slidePanel.getVisibility() == View.GONE)
					{
						gamePlayActivity.slidePanel.setVisibility(View.VISIBLE);
						// The relative-to-self x runs from 0.8 of chestPanel's own width to 0, so
						// the panel enters from the right while y stays the same.
						TranslateAnimation mtmpAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
						mtmpAnimation.setDuration(500);
						// chestState is set to 1 as the slide begins, and the activity itself
						// listens for the end of the slide.
						gamePlayActivity.chestState = 1;
						gamePlayActivity.chestPanel.setAnimation(mtmpAnimation);
						gamePlayActivity.chestPanel.startAnimation(mtmpAnimation);
						mtmpAnimation.setAnimationListener(gamePlayActivity);
					}
					else if (gamePlayActivity.slidePanel.getVisibility() == View.VISIBLE)
					{
						gamePlayActivity.slideOutPanel();
					}
				}
				else
				{
					TranslateAnimation mtmpAnimation = null;
					gamePlayActivity.animating = true;
					if (gamePlayActivity.slidePanel.getVisibility() == View.GONE)
					{
						gamePlayActivity.slidePanel.setVisibility(View.VISIBLE);
						mtmpAnimation = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
						mtmpAnimation.setDuration(500);
						gamePlayActivity.chestState = 1;
						gamePlayActivity.chestPanel.setAnimation(mtmpAnimation);
						gamePlayActivity.chestPanel.startAnimation(mtmpAnimation);
						mtmpAnimation.setAnimationListener(gamePlayActivity);
					}
					else if (gamePlayActivity.slidePanel.getVisibility() == View.VISIBLE)
					{
						gamePlayActivity.slideOutPanel();
					}
				}
				break;
			}

			// deal the 13 hand cards and show the wild card
			case 4:
			{
				TranslateAnimation pttn;
				CardImageCache gamePlayApp = CardImageCache.getInstance();

				// The first 13 tiles of pile 0 are dealt, so that pile must hold at least 13 cards
				// at this point.
				List<Card> cards = ScoreEngine.getInstance().piles[0].tiles;

				final int dposx = gamePlayActivity.drawLocation[0];
				final int dposy = gamePlayActivity.drawLocation[1];
				pttn = null;
				for (int i = 0; i < 13; i++)
				{
					final int w = cards.get(i).getId().intValue();
					final int x = gamePlayActivity.handLocations.get(i)[0];
					final int y = gamePlayActivity.handLocations.get(i)[1];
					// Each card starts at the draw pile, offset by its own slot position, and
					// moves into its slot; all 13 start together with the same 1000 ms duration.
					pttn = new TranslateAnimation(dposx - x, 0, dposy - y, 0);
					pttn.setDuration(1000);
					pttn.setFillAfter(true); // 动画结束后停在新位置
					gamePlayActivity.handButtons.get(i).setImageBitmap(gamePlayApp.cardImages[w]);
					gamePlayActivity.handButtons.get(i).setTranslationY(0);
					gamePlayActivity.handButtons.get(i).startAnimation(pttn);
				}
				// Only the last card's animation gets the listener. Because all 13 share the same
				// start and duration, its end marks the end of the deal.
				pttn.setAnimationListener(new DealAnimationListener(gamePlayActivity));

				// Rotates the view 25 degrees counter-clockwise about its bottom-left corner
				// (pivot x 0 and pivot y 1 of its own size), and it stays rotated afterwards.
				RotateAnimation ra = new RotateAnimation(0, -25, Animation.RELATIVE_TO_SELF,
						0, Animation.RELATIVE_TO_SELF, 1);
				ra.setDuration(1000);
				ra.setFillAfter(true);

				// The wild card id is used both as the laizi set on the engine and as a card image
				// index.
				ScoreEngine.getInstance().setLaizi(gameData.getWildCard());
				gamePlayActivity.discardIcon
						.setImageBitmap(gamePlayApp.cardImages[gameData.getWildCard()]);
				gamePlayActivity.discardIcon.setAnimation(ra);
				ra.start();
				break;
			}

			// chips won fly to the first card location
			case 8:
			{
				// chestLevel indexes both rankScores, which gives the amount, and rankCounts,
				// which gives how many chips wide the stack bitmap is.
				int mscore = RummyConstants.rankScores[gamePlayActivity.chestLevel];
				// The bitmap is chip width times the count wide and chip height plus 33 tall; for
				// example, a 40-pixel chip with a count of 5 gives a 200-pixel-wide canvas.
				Bitmap b = GameHelper.drawChipStack(mscore, Bitmap.createBitmap(CardImageCache
						.getInstance().chipImages[1].getWidth()
						* RummyConstants.rankCounts[gamePlayActivity.chestLevel],
						CardImageCache.getInstance().chipImages[1].getHeight()
								+ 33, Bitmap.Config.ARGB_4444));

				// The chip stack travels from the chest location to the avatar location of seat 0,
				// and ScoreAnimationListener then credits mscore.
				TranslateAnimation pttn = new TranslateAnimation(gamePlayActivity.chestLocation[0],
						gamePlayActivity.avatarLocations[0][0], gamePlayActivity.chestLocation[1],
						gamePlayActivity.avatarLocations[0][1]);
				pttn.setDuration(1000);
				gamePlayActivity.statusText.setVisibility(View.VISIBLE);
				gamePlayActivity.statusText.setText("");
				gamePlayActivity.statusText.setBackgroundDrawable(new BitmapDrawable(gamePlayActivity
						.getResources(), b));
				gamePlayActivity.statusText.setAnimation(pttn);
				pttn.start();
				pttn.setAnimationListener(new ScoreAnimationListener(mscore, gamePlayActivity));
				break;
			}

			default:
				break;
		}
	}
}
