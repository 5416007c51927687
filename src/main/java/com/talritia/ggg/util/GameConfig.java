/*
 * Holds table settings as mutable static fields that are read and written across the app. The
 * singleton instance carries no state of its own, so getInstance() and the static fields see the
 * same values.
 */
package com.talritia.ggg.util;

import com.talritia.ggg.R;

/**
 * Table configuration data and parameters.
 * 
 */
public final class GameConfig
{
	/**
	 * The instance is created when the class loads, so getInstance() never returns null.
	 */
	private static final GameConfig instance = new GameConfig();

	public static GameConfig getInstance()
	{
		return instance;
	}

	public static boolean debugMode = false;

	public static boolean testMode = false;

	public static boolean soundEnabled = true;

	public static boolean musicEnabled = true;

	public static String packageName = "com.talritia.rummy";

	/** The preset chat messages. */
	public static final String[] chatMessages =
	{ "Please play fast", "Please play blind", "Game is Fast, why are u Slow?", "I luuuuuV the dealer",
			"Well played", "Hi all!", "It is your day today.", "I got the Night Bonus!",
			"Try next time", "Already played 1000 hands today", "Indian Rummy is fun.", "I luuuuuV you all!" };

	/** The preset chat images (drawable resource ids). */
	public static final int[] emoticonIds =
	{ R.drawable.expr_1, R.drawable.expr_2,
			R.drawable.expr_3, R.drawable.expr_4, R.drawable.expr_5, R.drawable.expr_6,
			R.drawable.expr_7, R.drawable.expr_8, R.drawable.expr_9, R.drawable.expr_10,
			R.drawable.expr_11, R.drawable.expr_12 };

	/**
	 * This array is parallel to emoticonIds: entry i here names the drawable at emoticonIds[i].
	 * Both hold 12 entries, as chatMessages does.
	 */
	public static final String[] emoticonNames =
	{ "expr_1", "expr_2", "expr_3", "expr_4", "expr_5", "expr_6", "expr_7", "expr_8",
			"expr_9", "expr_10", "expr_11", "expr_12" };

	public static int animDelayMs = 3000;

	public static int shortDelayMs = 2000;

	public static String lastMessage = "";

	/**
	 * Holds comma-separated amounts. betOptionsDisplay currently holds the same seven values, and
	 * a change to one does not carry over to the other.
	 */
	public static String betOptions = "50,60,80,99,199,299,499";

	public static String betOptionsDisplay = "50,60,80,99,199,299,499";

	public static int minBet = 30;

	/**
	 * bonusA, bonusB and bonusC hold 50, 60 and 99, which also appear in the bet option list
	 * above.
	 */
	public static int bonusA = 50;

	public static int bonusB = 60;

	public static int bonusC = 99;

	/** Drawable resource ids. */
	public static final int[] faceIds =
	{ R.drawable.face1,
			R.drawable.face1, R.drawable.face2,
			R.drawable.face3, R.drawable.face4,
			R.drawable.face5, R.drawable.face6,
			R.drawable.face7, R.drawable.face8 };

	public static int sessionTimeoutMs = 20000;
}
