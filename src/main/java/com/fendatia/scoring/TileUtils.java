/*
 * Static helpers over card lists shared by the scoring code: a rank-by-suit count table,
 * field-by-field copies, removal by rank, suit or id, an ascending sort and a non-zero counter. A
 * card's suit is derived from its id as id % 4 with 0 mapped to 4, alike in countTiles,
 * extractTiles and suitIndex.
 */
package com.fendatia.scoring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Contains some staff, like:countTiles,copyTiles,extractTiles ,etc.
 *
 */

public final class TileUtils {
	/**
	 * 1~15,suit;
	 */
	public static int[][] countTiles(List<Card> tls) {
		// Column 0 is never filled, because suits run 1 to 4; each rank must be below
		// CardCatalog.rankCount to index a row. Example: id 8 is suit 4 and id 9 is suit 1.
		int map[][] = new int[CardCatalog.rankCount ][5];

		for (int i = 0; i < tls.size(); i++) {
			Card tile = (Card) tls.get(i);
			// Null entries are skipped rather than counted.
			if (tile != null) {
				int suit = tile.getId() % 4 == 0 ? 4 : tile.getId() % 4;
				if (map[((Card) tile).getRank()][suit] > 0)
					map[((Card) tile).getRank()][suit]++;
				else
					map[((Card) tile).getRank()][suit] = 1;

			}
		}

		return map;
	}

	/**
	 * 逐个字段复制牌
	 */
	public static ArrayList<Card> copyTiles(List<Card> tls) {
		// Each Card is rebuilt field by field, so rank changes on the copies, as HandScorer makes,
		// leave the originals untouched.
		ArrayList<Card> db = new ArrayList<Card>();
		for (int i = 0; i < tls.size(); i++) {
			Card tile = new Card();
			tile.setId(tls.get(i).getId() );
			tile.setName(tls.get(i).getName() );
			tile.setRank(tls.get(i).getRank());
			tile.setImage (tls.get(i).getImage());
			tile.setState (tls.get(i).getState());
			tile.setOwner(tls.get(i).getOwner());
			tile.setPosition(tls.get(i).getPosition() );
			tile.setLaizi(tls.get(i).isLaizi() );
			db.add(tile);
		}

		return db;
	}

	/**
	 * 从tls中取出点数在strTiles中的牌，最多takeCount张；suit大于0时还要求花色相同
	 */
	public static ArrayList<Card> extractTiles(List<Card> tls, String strTiles,
                                               int takeCount, int suit) {
		ArrayList<Card> db = new ArrayList<Card>();
		Iterator<Card> iter = tls.iterator();
		// A takeCount of 0 returns nothing; removal goes through the iterator, so the source list
		// shrinks as cards are taken.
		while (iter.hasNext() && takeCount != 0) {
			Card tile = (Card) iter.next();
			if (suit > 0) {
				int ssu = tile.getId() % 4 == 0 ? 4 : tile.getId() % 4;
				// Wrapping both sides in commas makes each rank match exactly: with strTiles 3,10,
				// rank 1 looks for ,1, in ,3,10, and is not taken.
				if ((","+strTiles+",").indexOf("," + tile.getRank() + ",") != -1 && ssu == suit) {
					db.add(tile);
					iter.remove();
					takeCount--;
				}
			} else {
				if ((","+strTiles+",").indexOf("," + tile.getRank() + ",") != -1) {
					db.add(tile);
					iter.remove();
					takeCount--;
				}
			}
		}

		return db;
	}

	/**
	 * 升序排序:如:1~15
	 */
	public static void sortTiles(List<Card> pool) {
		Collections.sort(pool, new RankAscComparator());
	}

	/**
	 * 统计大于0的个数
	 */
	public static int countNonZero(int arg[]) {
		// HandScorer uses this to count distinct suits in one countTiles row, e.g. {0,1,0,2,0}
		// gives 2.
		int nonZeros = 0;
		for (int i = 0; i < arg.length; i++)
			if (arg[i] > 0)
				nonZeros++;
		return nonZeros;
	}

	/**
	 * Only the first card with the id is removed; an absent id leaves the list unchanged.
	 */
	public static void removeTile(List<Card> cards, int ID) {
		Iterator<Card> iterator = cards.iterator();
		while(iterator.hasNext()) {
			Card tile = (Card)iterator.next();
			if(tile.getId() == ID) {
				iterator.remove();
				break;
			}
		}

	}
	
	public static int suitIndex(int ID){
		return ID % 4 == 0 ? 4 : ID % 4;
	}
}
