package com.fendatia.scoring;

import java.util.ArrayList;

/**
 * One seat's pile in ScoreEngine: its hand, its declared groups and their score.
 */
public final class Player {
	public ArrayList<Card> tiles = new ArrayList<Card>();
	public ArrayList<CardGroup> groups = new ArrayList<CardGroup>();
	/** The melds a seat declared, as lists of card ids (100 added to a wild card). */
	public ArrayList<ArrayList<Integer>> handCards = new ArrayList<ArrayList<Integer>>();
	public int score;
	/** Why a show failed: 1 no first run, 2 no second run, 3 no run of four, 4 a wild card beside a set. */
	public int scoreType;
	/** The seat's pid, 1 to 5. */
	public int seat;
	public boolean hasGoodHand;
	/** Discards left until a good-hand robot declares. */
	public int remaining;
}
