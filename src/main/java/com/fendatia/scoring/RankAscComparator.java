/*
 * Orders cards by ascending rank via Integer.compareTo; TileUtils.sortTiles sorts with it.
 */
package com.fendatia.scoring;

import java.util.Comparator;

/**
 * 比较两个card之间的大小
 * 
 */
final class RankAscComparator implements Comparator {

	@Override
	public final int compare(Object obj, Object obj1) {
		// Both arguments must be Card objects, or the cast throws ClassCastException.
		Card card = (Card) obj;
		Card card1 = (Card) obj1;
		//同是Interger类型
		return card.getRank().compareTo(card1.getRank());
	}
}
