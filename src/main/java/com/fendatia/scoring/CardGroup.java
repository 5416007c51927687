package com.fendatia.scoring;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of cards and what it was judged to be: model 1 a run, 2 a set, 0 neither.
 */
public final class CardGroup {
	public List<Card> cards = new ArrayList<Card>();
	public int model;
	/**
	 * For a run, its lowest rank: queen-king-ace gives 12, with the ace counting as 14.
	 */
	public int baseRank;
	/** The group needs a wild card or a joker. */
	public boolean wild;
	public int score;
}
