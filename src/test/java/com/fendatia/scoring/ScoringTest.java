/*
 * Unit tests for HandScorer's judging and scoring of groups and for ScoreEngine's hand sorting.
 * Before each test, card 33 sets the wild rank. The helpers build cards the way the dealer does
 * and wrap them into groups with a fixed judgement, then score a player from those groups. This
 * lets the scoring tests skip bestCombination.
 */
package com.fendatia.scoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The scoring rules: which groups are runs and sets, and what a declared hand scores. */
public class ScoringTest {

	/** Cards as dealt: wild when of the wild rank. Ids: 4 * (rank - 1) + suit, S H C D. */
	private static List<Card> cards(int... ids) {
		List<Card> list = new ArrayList<Card>();
		for (int id : ids) {
			Card card = new Card(id);
			// Ranks come from CardCatalog.rankTable: 35 is rank 9 and so wild here, and 53 is the
			// small joker.
			card.setRank(CardCatalog.rankTable[id]);
			card.setLaizi(true);
			list.add(card);
		}
		return list;
	}

	private static CardGroup group(int model, boolean wild, int... ids) {
		// The model and wild flag are set by hand rather than judged, so each scoring case fixes
		// exactly what the scorer receives.
		CardGroup group = new CardGroup();
		group.model = model;
		group.wild = wild;
		group.cards = cards(ids);
		return group;
	}

	private static Player declared(boolean declarer, CardGroup... groups) {
		Player player = new Player();
		for (CardGroup group : groups) {
			player.groups.add(group);
		}
		// applyScore fills the player's score and scoreType from these groups; the declarer flag
		// is passed straight through.
		HandScorer.applyScore(player, declarer);
		return player;
	}

	@Before
	public void nineIsWild() {
		// Card 33 is rank (33 - 1) / 4 + 1 = 9, so every rank-9 card with laizi set acts as wild.
		ScoreEngine.setLaizi(33);
	}

	@Test
	public void runsNeedOneSuitInSequenceAndMayUseOneJokerOrWildCard() {
		// 18, 22 and 26 are ranks 5, 6 and 7, each with suit id % 4 = 2: a pure run.
		CardGroup pure = HandScorer.bestCombination(cards(18, 22, 26));
		assertEquals(1, pure.model);
		assertFalse(pure.wild);

		CardGroup joker = HandScorer.bestCombination(cards(18, 22, 53));
		assertEquals(1, joker.model);
		assertTrue(joker.wild);

		// 35 is rank 9, the wild rank, and stands in for the 7.
		CardGroup wild = HandScorer.bestCombination(cards(18, 22, 35));
		assertEquals(1, wild.model);
		assertTrue(wild.wild);

		// 45, 49 and 1 are the queen, king and ace of suit 1; the ace counts as 14, so the run's
		// lowest rank is 12.
		CardGroup aceHigh = HandScorer.bestCombination(cards(45, 49, 1));
		assertEquals(1, aceHigh.model);
		assertEquals(12, aceHigh.baseRank);

		// 23 has suit 3 and breaks the single suit; two cards alone are too few.
		assertNull(HandScorer.bestCombination(cards(18, 23, 26)));
		assertNull(HandScorer.bestCombination(cards(18, 22)));
	}

	@Test
	public void setsNeedThreeSuitsOfOneRankOrAWildCard() {
		// 25, 26 and 27 are all rank 7, in suits 1, 2 and 3.
		CardGroup set = HandScorer.bestCombination(cards(25, 26, 27));
		assertEquals(2, set.model);
		assertFalse(set.wild);

		CardGroup wild = HandScorer.bestCombination(cards(25, 26, 35));
		assertEquals(2, wild.model);
		assertTrue(wild.wild);

		// a wild-rank card taken from the discard pile is not wild
		List<Card> taken = cards(25, 26, 35);
		// Clearing laizi, as for a card taken from the discard pile, leaves 35 a plain nine that
		// fits neither a run nor a set.
		taken.get(2).setLaizi(false);
		assertNull(HandScorer.bestCombination(taken));
	}

	@Test
	public void aShowNeedsTwoRunsOneOfFourAndNoWildCardBesideASet() {
		// A declarer holding only a set gets scoreType 1 and the full 80.
		assertEquals(1, declared(true, group(2, false, 25, 26, 27)).scoreType);
		assertEquals(80, declared(true, group(2, false, 25, 26, 27)).score);
		// A four-card run plus a set but no second run gives scoreType 2.
		assertEquals(2, declared(true, group(1, false, 1, 5, 9, 13), group(2, false, 25, 26, 27)).scoreType);
		assertEquals(3, declared(true, group(1, false, 1, 5, 9), group(1, false, 18, 22, 26)).scoreType);
		Player twoShortRuns = declared(false, group(1, false, 1, 5, 9), group(1, false, 18, 22, 26));
		assertEquals(3, twoShortRuns.scoreType);
		assertEquals(80, twoShortRuns.score);
		// A joker run beside a set gives scoreType 4, even for a non-declarer.
		Player wildBesideSet = declared(false, group(1, false, 1, 5, 9, 13), group(1, true, 18, 22, 53),
				group(2, false, 25, 26, 27));
		assertEquals(4, wildBesideSet.scoreType);
		assertEquals(80, wildBesideSet.score);

		Player valid = declared(true, group(1, false, 1, 5, 9, 13), group(1, false, 18, 22, 26),
				group(2, false, 49, 50, 51));
		// A pure four-card run, a second run and a set of kings (49, 50 and 51, all rank 13) score
		// 0 with scoreType 0.
		assertEquals(0, valid.score);
		assertEquals(0, valid.scoreType);
	}

	@Test
	public void unmatchedCardsCountTheirFaceValueUpToEighty() {
		// K=10, 2, 9 and a joker 30
		Player loser = declared(false, group(1, false, 1, 5, 9, 13), group(1, false, 18, 22, 26),
				group(0, false, 49, 6, 35, 53));
		// The loose group 49, 6, 35, 53 counts 10 + 2 + 9 + 30 = 51; the wild-rank 35 counts its
		// face value here.
		assertEquals(51, loser.score);
		Player capped = declared(false, group(1, false, 1, 5, 9, 13), group(1, false, 18, 22, 26),
				group(0, false, 53, 54, 53), group(0, false, 49));
		// The two loose groups are asserted to stop at 80 points.
		assertEquals(80, capped.score);
	}

	@Test
	public void arrangeTilesPutsJokersFirstThenEachSuitByRank() {
		ScoreEngine engine = ScoreEngine.getInstance();
		engine.initPiles();
		for (int id : new int[] { 52, 18, 53, 5, 33, 54, 11, 2 }) {
			engine.addTile(new Card(id));
		}
		engine.arrangeTiles();
		// Big joker, then small joker, then suit 1 (spades), 2 (hearts), 3 (clubs) and 0
		// (diamonds), each by ascending rank: 5 is rank 2, 33 rank 9, 2 rank 1, 18 rank 5, 11 rank
		// 3, 52 rank 13.
		int[] expected = { 54, 53, 5, 33, 2, 18, 11, 52 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], (int) engine.piles[0].tiles.get(i).getId());
		}
	}
}
