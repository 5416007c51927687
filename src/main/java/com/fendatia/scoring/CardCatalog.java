package com.fendatia.scoring;

/**
 * The deck's card ids and their ranks: id = 4 * (rank - 1) + suit for ranks 1 to 13 (suit = id % 4,
 * 0 meaning 4), 53 the small joker (rank 14) and 54 the big joker (rank 15).
 */
public final class CardCatalog {
	/** Rows of TileUtils.countTiles: ranks 0 to 15. */
	public static final int rankCount = 16;

	/** A run's ranks stay below this; an ace may count as 14. */
	public static final int rankLimit = 15;

	/** Rank of each card id; index 0 is no card. */
	public static final short[] rankTable = new short[55];

	static {
		for (int id = 1; id <= 52; id++) {
			// Four ids per rank: ids 1 to 4 give rank 1, and 49 to 52 give (48 / 4) + 1 = 13.
			rankTable[id] = (short) ((id - 1) / 4 + 1);
		}
		rankTable[53] = 14;
		rankTable[54] = 15;
	}
}
