/*
 * Plays my turn on the launched table. It covers drawing from the deck, taking the top discard,
 * the refusals for jokers and wild-rank cards, selecting, dragging and sorting cards, discarding
 * around the robots, and an empty deck, plus direct checks of GameDealer's run filling and of seat
 * order. The hand is ScoreEngine's piles[0].tiles, read after each action, while handButtons and
 * handLocations hold the on-screen buttons and their positions. Tests set state through AppData or
 * reflection, act with click or touch, then idle the looper so animations and robot turns finish
 * before asserting.
 */
package com.talritia.rummy.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

import com.fendatia.scoring.Card;
import com.fendatia.scoring.CardCatalog;
import com.fendatia.scoring.ScoreEngine;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.cards.CardImageCache;
import com.talritia.rummy.offline.deal.GameDealer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class TurnTest extends TableTest {

	/**
	 * Returns the engine's list itself, not a copy, so each call sees the hand after the latest
	 * change.
	 */
	private static List<Card> hand() {
		return ScoreEngine.getInstance().piles[0].tiles;
	}

	/** A card id of rank 1-13 that is (or is not) of the wild rank. */
	private static int cardOfWildRank(boolean wild) {
		// Scans ids 1 to 52 in order and returns the first whose rankTable rank does or does not
		// equal laiziValue. The AssertionError means no id qualified.
		for (int id = 1; id <= 52; id++) {
			if ((CardCatalog.rankTable[id] == ScoreEngine.laiziValue) == wild) {
				return id;
			}
		}
		throw new AssertionError();
	}

	/** After a layout pass, every hand card rests in line with the first. */
	private void assertHandInLine() {
		idle(100);
		for (ImageButton card : table.handButtons) {
			// A delta of 0 demands exactly the same y, so a card still lifted by selection fails
			// the check.
			assertEquals(table.handButtons.get(0).getY(), card.getY(), 0);
		}
	}

	@Test
	public void deckButtonDrawsACard() throws Exception {
		launch();
		click(R.id.button_bet);
		idle(2000);
		assertEquals(14, hand().size());
		// The drawn card is appended at index 13 and is expected to be wild on this deal.
		assertTrue(hand().get(13).isLaizi());
		screenshot(table.getWindow().getDecorView(), "draw");
	}

	@Test
	public void pileButtonTakesTheTopDiscard() throws Exception {
		launch();
		// A card outside the wild rank is used so that taking it raises no prompt.
		int top = cardOfWildRank(false);
		AppData.getInstance().setTopDiscard(top);
		click(R.id.button_fold);
		idle(2000);
		assertEquals(14, hand().size());
		assertEquals(top, (int) hand().get(13).getId());
		assertFalse(hand().get(13).isLaizi());
		screenshot(table.getWindow().getDecorView(), "take");
	}

	@Test
	public void aWildRankDiscardIsTakenOnlyAfterGoOnAndAJokerNever() throws Exception {
		launch();
		// Ids from 53 up are the ones StartTable.name reports as JOKER.
		AppData.getInstance().setTopDiscard(53);
		click(R.id.button_fold);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You can't pick up the joker.", shadowOf(dialog).getMessage().toString());
		// Dismissing with the negative button must leave the hand at 13 cards.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(2000);
		assertEquals(13, hand().size());

		int wild = cardOfWildRank(true);
		AppData.getInstance().setTopDiscard(wild);
		click(R.id.button_fold);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You can't take this card as wildcard.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(2000);
		assertEquals(13, hand().size());

		// Asking again and pressing the positive button takes the wild-rank card, which is then
		// held as a plain card rather than as laizi.
		click(R.id.button_fold);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(2000);
		assertEquals(14, hand().size());
		assertEquals(wild, (int) hand().get(13).getId());
		assertFalse(hand().get(13).isLaizi());
	}

	@Test
	public void tapSelectsDragMovesAndSortOrdersTheHand() throws Exception {
		launch();
		ImageButton third = table.handButtons.get(2);
		float restingY = third.getY();
		// A tap with dx 0 toggles selection and lifts the card, and a second tap lowers it back
		// into line. A third tap leaves it selected before the drag.
		touch(third, 0);
		assertTrue(hand().get(2).isSelected());
		screenshot(table.getWindow().getDecorView(), "selected");
		assertTrue(third.getY() < restingY);
		touch(third, 0);
		assertFalse(hand().get(2).isSelected());
		assertHandInLine();
		touch(third, 0);

		Card first = hand().get(0);
		Card second = hand().get(1);
		ImageButton firstButton = table.handButtons.get(0);
		// The drag distance is the gap between the first two card positions plus 5 px, just past
		// the second card, so the two must swap.
		touch(firstButton, table.handLocations.get(1)[0] - table.handLocations.get(0)[0] + 5);
		assertSame(second, hand().get(0));
		assertSame(first, hand().get(1));
		assertHandInLine();

		List<Card> sorted = new ArrayList<Card>(hand());
		click(R.id.sort_btn);
		assertNotSame(sorted, hand());
		ScoreEngine check = ScoreEngine.getInstance();
		for (int i = 0; i < 13; i++) {
			assertSame(CardImageCache.getInstance().cardImages[hand().get(i).getId()],
					((BitmapDrawable) table.handButtons.get(i).getDrawable()).getBitmap());
			// Only neighbours below rank 14 whose ids share a remainder mod 4, which means the
			// same suit under StartTable.name's layout, must be in non-decreasing rank. Other
			// pairs are not compared.
			if (i > 0 && hand().get(i).getRank() < 14 && hand().get(i - 1).getRank() < 14
					&& hand().get(i).getId() % 4 == hand().get(i - 1).getId() % 4) {
				assertTrue(hand().get(i - 1).getRank() <= hand().get(i).getRank());
			}
		}
		assertEquals(13, check.piles[0].tiles.size());
		assertHandInLine();
	}

	@Test
	public void discardPassesTheTurnAroundTheRobots() throws Exception {
		launch();
		click(R.id.button_bet);
		idle(2000);
		// The drawn 14th card is selected, and tapping sort_panel then discards it onto the pile.
		touch(table.handButtons.get(13), 0);
		int discarded = hand().get(13).getId();
		click(R.id.sort_panel);
		idle(100);
		assertEquals(13, hand().size());
		assertHandInLine();
		assertEquals(discarded, AppData.getInstance().getTopDiscard());
		assertEquals(2, AppData.getInstance().getNextPlayer());
		// Robots with pids 2 to 5 each get 3.1 s, and each must hold the turn as its wait begins.
		// The extra second returns the turn to me.
		for (int pid = 2; pid <= 5; pid++) {
			assertEquals(pid, AppData.getInstance().getNextPlayer());
			idle(3100);
		}
		idle(1000);
		assertTrue(table.isMyTurn());
		assertEquals(13, hand().size());
		screenshot(table.getWindow().getDecorView(), "robots");
	}

	@Test
	public void anEmptyDeckEndsTheRoundWithoutWinnerAndDealsAgain() throws Exception {
		launch();
		Field deck = GameDealer.class.getDeclaredField("deck");
		deck.setAccessible(true);
		// Zeroing every row leaves nothing to draw, so the draw must end the round with no winner
		// and deal again. The selected first card must not survive into the new hand.
		for (int[] row : (int[][]) deck.get(null)) {
			java.util.Arrays.fill(row, 0);
		}
		Card before = hand().get(0);
		touch(table.handButtons.get(0), 0);
		click(R.id.button_bet);
		idle(3000);
		assertEquals("Don't have winner.", lastToast());
		assertEquals(13, hand().size());
		assertFalse(hand().contains(before));
		assertHandInLine();
		drawOnTheNewDeal();
	}

	/** A robot's run may fill its one gap with a wild-rank card, but not with its own card. */
	@Test
	public void aRunFillsItsGapOnlyWithAWildRankCardBeyondItsOwn() throws Exception {
		Method takeRunCards = GameDealer.class.getDeclaredMethod("takeRunCards",
				Random.class, int[][].class, int.class, boolean.class, int.class);
		takeRunCards.setAccessible(true);
		// 3D 5D 6D 7D left, 4D gone, 3 wild: 3D is the only wild-rank card and the run's own
		int[][] deck = new int[15][8];
		// deck[rank][column] holds card ids. By StartTable.name's layout, 12 is 3D, and 20, 24 and
		// 28 are 5D, 6D and 7D.
		deck[3][3] = 12;
		deck[5][3] = 20;
		deck[6][3] = 24;
		deck[7][3] = 28;
		// With 3D as the only wild-rank card and part of the run itself, the call returns an empty
		// list and 3D stays in the deck.
		assertEquals(new ArrayList<Integer>(), takeRunCards.invoke(null, new Random(1), deck, 5, true, 3));
		assertEquals(12, deck[3][3]);
		// Id 9 in column 0 of row 3 is 3S, a wild-rank card beyond the run's own.
		deck[3][0] = 9;
		// With 3S available, it fills the 4D gap, and the run returns as 3D, 3S, 5D, 6D, 7D.
		assertEquals(Arrays.asList(12, 9, 20, 24, 28), takeRunCards.invoke(null, new Random(1), deck, 5, true, 3));
	}

	@Test
	public void turnsGoRoundPidsOneToFiveFromMySeat() {
		// nextIndex wraps 5 round to 1. After resetMyPid, pid 1 sits at offset 0 and pid 5 at
		// offset 4.
		assertEquals(2, GameHelper.nextIndex(1));
		assertEquals(1, GameHelper.nextIndex(5));
		AppData.getInstance().resetMyPid();
		assertEquals(0, GameHelper.getSeatOffset(1));
		assertEquals(4, GameHelper.getSeatOffset(5));
	}
}
