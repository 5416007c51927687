/*
 * Orders cards by descending rank; ScoreEngine.arrangeTiles uses it to put rank 15 ahead of rank
 * 14.
 */
package com.fendatia.scoring;

import java.util.Comparator;

/**
 * 比较两个card之间的大小
 * 
 */
final class RankDescComparator implements Comparator {

	@Override
	public final int compare(Object obj, Object obj1) {
		Card card = (Card) obj;
		Card card1 = (Card) obj1;
		//同是Interger类型
		return card1.getRank().compareTo(card.getRank());
	}
}
