/*
 * Robolectric tests of the declare flow on the offline table. The player draws, shows a 14-card
 * hand, places its cards into the declare dialog's meld areas and confirms; the tests then check
 * scores, chips, the result dialog and the next deal. The helpers here build on launch, click,
 * touch, idle and screenshot, which come from TableTest. They replace the live hand in pile 0,
 * give robots chosen groups and place melds by card index.
 */
package com.talritia.rummy.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.fendatia.scoring.Card;
import com.fendatia.scoring.CardCatalog;
import com.fendatia.scoring.ScoreEngine;
import com.talritia.ggg.audio.AlertDialogManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.deal.GameDealer;
import com.talritia.rummy.offline.dialog.DeclareDialog;
import com.talritia.rummy.offline.dialog.GameResultDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DeclareTest extends TableTest {
	/**
	 * Starting chips of a player; wins and losses are asserted against it.
	 */
	private static final long CHIPS = 10000000;

	private static List<Card> hand() {
		// This is the engine's live list for pile 0, so clearing or adding here changes the
		// player's actual hand.
		return ScoreEngine.getInstance().piles[0].tiles;
	}

	/** Replaces my hand with these cards, dealt as the dealer deals them, and makes rank 12 wild. */
	private void setHand(int... ids) {
		// Card 45 is rank 12, so every queen dealt with laizi set is wild.
		ScoreEngine.setLaizi(45);
		hand().clear();
		for (int id : ids) {
			Card card = new Card(id);
			card.setRank(CardCatalog.rankTable[id]);
			card.setLaizi(true);
			hand().add(card);
		}
		// Called after the cards change so the table arranges and shows the new hand.
		table.arrangeHand();
	}

	/**
	 * Draws, makes these 14 cards my hand, selects the 14th, shows and confirms: the declare
	 * dialog opens with its window focus.
	 */
	private DeclareDialog showAndDeclare(int... ids) {
		click(R.id.button_bet);
		// Waits out the draw before the hand is replaced, so the drawn card does not land in the
		// new hand.
		idle(2000);
		setHand(ids);
		// Index 13 is the 14th card after arranging; it is the one selected to go down.
		touch(table.handButtons.get(13), 0);
		click(R.id.button_show);
		// Accepts the show confirmation; the declare dialog opens from it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(1000);
		DeclareDialog dialog = (DeclareDialog) ShadowDialog.getLatestDialog();
		dialog.onWindowFocusChanged(true);
		return dialog;
	}

	private View card(DeclareDialog dialog, int i) {
		// The dialog's card views are named land_card_1 onward, so index i maps to land_card_(i +
		// 1).
		return dialog.findViewById(table.getResources().getIdentifier("land_card_" + (i + 1), "id", table.getPackageName()));
	}

	/** Selects the dialog's cards from..to and presses declare. */
	private void meld(DeclareDialog dialog, int from, int to) {
		for (int i = from; i <= to; i++) {
			touch(card(dialog, i), 0);
		}
		dialog.findViewById(R.id.declare_button).performClick();
		// Gives the meld animation time to finish before the next card is touched.
		idle(1600);
	}

	private void placeAndConfirm(DeclareDialog dialog, int... ends) {
		// Each end is an inclusive last index, and the next meld starts just after it: ends 3, 6,
		// 9 give cards 0-3, 4-6 and 7-9.
		int from = 0;
		for (int end : ends) {
			meld(dialog, from, end);
			from = end + 1;
		}
	}

	/** Gives a robot these groups, made into cards as the dealer makes them. */
	private static void setRobotGroups(int pile, int[]... groups) throws Exception {
		// toPlayerCards is private to GameDealer and is reached by reflection, so robot cards are
		// made exactly as dealt ones are.
		Method toPlayerCards = GameDealer.class.getDeclaredMethod("toPlayerCards", ArrayList.class);
		toPlayerCards.setAccessible(true);
		// The robot's old groups are cleared first so only the given groups remain.
		ScoreEngine.getInstance().piles[pile].groups.clear();
		for (int[] ids : groups) {
			ArrayList<Integer> values = new ArrayList<Integer>();
			for (int id : ids) {
				values.add(id);
			}
			ScoreEngine.getInstance().addGroup((List<Card>) toPlayerCards.invoke(null, values), pile);
		}
	}

	@Test
	public void aValidShowWinsTheRoundAndTheCountdownDealsAgain() throws Exception {
		launch();
		// A-2-3-4 spades, 5-6-7 hearts, 8-9-10 clubs, three kings; the queen of hearts goes down
		DeclareDialog dialog = showAndDeclare(1, 5, 9, 13, 18, 22, 26, 31, 35, 39, 49, 50, 51, 46);
		// One of the 14 cards went down on the show, leaving 13 in the hand.
		assertEquals(13, hand().size());
		// After three melds the declare button must still be shown for the fourth.
		placeAndConfirm(dialog, 3, 6, 9);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.declare_button).getVisibility());
		meld(dialog, 10, 12);
		// The confirm button appears only once the fourth meld, the three kings at 10 to 12, is
		// placed.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.confirm_button).getVisibility());
		screenshot(dialog.getWindow().getDecorView(), "declare");
		dialog.findViewById(R.id.confirm_button).performClick();
		idle(1000);

		// A valid show leaves the player with 0 points.
		assertEquals(0, ScoreEngine.getInstance().piles[0].score);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result instanceof GameResultDialog);
		assertTrue(result.isShowing());
		assertTrue(AppData.getInstance().players.get(0).getChips() > CHIPS);
		screenshot(result.getWindow().getDecorView(), "result");

		// Waits out the result countdown; the dialog then closes and a new 13-card hand is dealt.
		idle(12000);
		assertFalse(result.isShowing());
		assertEquals(13, hand().size());
		assertTrue(table.gameStarted);
	}

	@Test
	@Config(qualifiers = "+xhdpi")
	public void aCardTappedAtItsEdgeIsTakenAFifthMeldIsRefusedAndATappedMeldComesBack() throws Exception {
		launch();
		// A-2-3 spades, 5-6-7 hearts, 8-9-10 clubs, three kings, then the four of spades
		DeclareDialog dialog = showAndDeclare(1, 5, 9, 18, 22, 26, 31, 35, 39, 49, 50, 51, 13, 46);
		// After arranging, the ace of spades is card 0.
		View ace = card(dialog, 0);
		int[] at = new int[2];
		ace.getLocationOnScreen(at);
		// The tap lands on the card's left edge at half its height; the assertion below shows the
		// ace was still selected.
		send(ace, MotionEvent.ACTION_DOWN, at[0], at[1] + ace.getHeight() / 2f, at);
		send(ace, MotionEvent.ACTION_UP, at[0], at[1] + ace.getHeight() / 2f, at);
		meld(dialog, 1, 2);
		assertTrue(hand().get(0).isDeclared());
		meld(dialog, 3, 5);
		meld(dialog, 6, 8);
		meld(dialog, 9, 11);
		// four melds are full: the last card stays in the hand
		meld(dialog, 12, 12);
		// The fifth meld is refused, so card 12, the four of spades, is not declared.
		assertFalse(hand().get(12).isDeclared());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.declare_button).getVisibility());

		// the spades fly back to their places
		dialog.findViewById(R.id.land_meld_area_1).performClick();
		// The return animation is sampled at its start and 2 s later; a translation of 0 at the
		// end means the card is back in its slot.
		Transformation end = new Transformation();
		Animation back = ace.getAnimation();
		View parent = (View) ace.getParent();
		back.initialize(ace.getWidth(), ace.getHeight(), parent.getWidth(), parent.getHeight());
		long now = AnimationUtils.currentAnimationTimeMillis();
		back.getTransformation(now, end);
		back.getTransformation(now + 2000, end);
		float[] matrix = new float[9];
		end.getMatrix().getValues(matrix);
		assertEquals(0, matrix[Matrix.MTRANS_X], 0.5f);
		assertEquals(0, matrix[Matrix.MTRANS_Y], 0.5f);
		assertFalse(hand().get(0).isDeclared());
		// they come back selected and, with the four of spades still selected, make the fourth meld
		idle(1100);
		dialog.findViewById(R.id.declare_button).performClick();
		idle(1600);
		dialog.findViewById(R.id.confirm_button).performClick();
		idle(1000);

		// the meld labels are 8 dp high
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result instanceof GameResultDialog);
		ArrayList<View> labels = new ArrayList<View>();
		result.getWindow().getDecorView().findViewsWithText(labels, "pure", View.FIND_VIEWS_WITH_TEXT);
		// The label size is compared in pixels, converted from 8 dp at the test's xhdpi density.
		assertEquals(GameHelper.dpToPx(table, 8), ((TextView) labels.get(0)).getTextSize(), 0.5f);
	}

	@Test
	public void aShowWithoutARunIsRefusedAndTheHandDealtAgain() throws Exception {
		launch();
		// Only sets: kings (49-51), jacks (41-43), nines (33-35) and tens (37-40), with the ace
		// (id 1) as the 14th card, so no run is formed.
		DeclareDialog dialog = showAndDeclare(49, 50, 51, 41, 42, 43, 33, 34, 35, 37, 38, 39, 40, 1);
		Card before = hand().get(0);
		placeAndConfirm(dialog, 2, 5, 8, 12);
		dialog.findViewById(R.id.confirm_button).performClick();
		idle(3000);
		// The toast text is matched exactly as the app shows it.
		assertEquals("First lefe not found.", lastToast());
		assertFalse(dialog.isShowing());
		assertEquals(13, hand().size());
		// The hand was dealt again: the first card object from before is gone.
		assertFalse(hand().contains(before));
		drawOnTheNewDeal();
	}

	@Test
	public void aRobotDeclaresWhenItsDiscardsRunOutAndWinsTheRound() throws Exception {
		launch();
		setHand(1, 6, 11, 16, 21, 26, 31, 36, 41, 46, 51, 2, 7);
		// queens wild: 8-9-10 clubs with two queens, 10-J-(Q)-K spades, 4-7 diamonds
		setRobotGroups(1, new int[] {31, 35, 39, 45, 47}, new int[] {37, 41, 48, 49}, new int[] {16, 20, 24, 28});
		// The robot in pile 1 is marked as holding a good hand with one discard left, so it
		// declares on its next turn.
		ScoreEngine.getInstance().piles[1].hasGoodHand = true;
		ScoreEngine.getInstance().piles[1].remaining = 1;
		// the last round's declarer is scored by its face values: two runs, an 8 and a king loose
		AppData.getInstance().setDeclarer(3);
		// Declarer numbers count seats from 1: setDeclarer(3) is pile 2, and the later check for 2
		// is the robot in pile 1.
		setRobotGroups(2, new int[] {1, 5, 9, 13}, new int[] {18, 22, 26}, new int[] {31, 50});
		ScoreEngine.getInstance().piles[2].hasGoodHand = true;
		click(R.id.button_bet);
		idle(2000);
		touch(table.handButtons.get(13), 0);
		click(R.id.sort_panel);
		idle(5000);

		assertEquals(2, AppData.getInstance().getDeclarer());
		// The robot's declared hand scores 0.
		assertEquals(0, ScoreEngine.getInstance().piles[1].score);
		assertTrue(ScoreEngine.getInstance().piles[1].handCards.get(0).contains(145));
		// Pile 2 holds two runs and only an 8 and a king loose, so it scores below the 80 cap.
		assertTrue(ScoreEngine.getInstance().piles[2].score < 80);
		DeclareDialog dialog = (DeclareDialog) ShadowDialog.getLatestDialog();
		dialog.onWindowFocusChanged(true);
		// The first meld area of the opened dialog is labelled Declared.
		assertEquals("Declared", ((TextView) dialog.findViewById(R.id.meld_1_txt)).getText().toString());
		placeAndConfirm(dialog, 2, 5, 8, 12);
		dialog.findViewById(R.id.confirm_button).performClick();
		idle(1000);

		assertEquals(80, ScoreEngine.getInstance().piles[0].score);
		// The player's 80 points cost 800 chips, 10 chips per point at this table; the winning
		// robot gets at least that much.
		assertEquals(CHIPS - 800, AppData.getInstance().players.get(0).getChips());
		assertTrue(AppData.getInstance().players.get(1).getChips() >= CHIPS + 800);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result instanceof GameResultDialog);

		// Back asks to leave: No stays, Yes leaves
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
		// The left button is No: the result stays and the activity keeps running.
		AlertDialogManager.dialog.findViewById(R.id.leftButton).performClick();
		assertTrue(result.isShowing());
		assertFalse(table.isFinishing());
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(100);
		// The center button is Yes: the activity starts finishing.
		AlertDialogManager.dialog.findViewById(R.id.centerButton).performClick();
		assertTrue(table.isFinishing());
	}
}
