/*
 * Holds five players' card piles and a shared laizi rank, and drives scoring. initPiles must run
 * before cards or groups are added; addTile and arrangeTiles work only on pile 0. scorePile
 * classifies each group of a pile with HandScorer.bestCombination, then hands the pile to
 * HandScorer.applyScore. The static laiziValue set by setLaizi is what HandScorer reads to decide
 * which flagged cards act as wild, and evaluateHand scores a loose list without touching any pile.
 */
package com.fendatia.scoring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 算分入口，单例
 * 
 */
public final class ScoreEngine {

	/**
	 * Entries are null until initPiles fills all five slots.
	 */
	public Player piles[] = new Player[5];

	private static ScoreEngine instance;
	ArrayList <Card>	tiles=null;
	/**
	 * Holds a rank, not a card id; setLaizi converts through CardCatalog.rankTable.
	 */
	static public int laiziValue=0;

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static ScoreEngine getInstance() {
		if (instance == null) {
			instance = new ScoreEngine();
		}
		return instance;
	}

	public  Random random=new Random(System.currentTimeMillis());
	
	public final void initPiles(){
		piles[0]=new Player();
		piles[1]=new Player();
		piles[2]=new Player();
		piles[3]=new Player();
		piles[4]=new Player();
	}
	
	/**
	 * The rank is resolved here so arrangeTiles can count and sort by it; always returns true.
	 */
	public final boolean addTile(Card tile){

		//设置真实点数，排序用
		tile.setRank(Integer.valueOf(CardCatalog.rankTable[tile.getId()]) );
		piles[0].tiles.add(tile);
		
		return true;
	}
	
	/**
	 * The list itself is stored, not copied, so scorePile will re-rank and re-sort the caller's
	 * list.
	 */
	public final boolean addGroup(List<Card> cards,int pileIndex){
		CardGroup group=new CardGroup();
		group.cards =cards;
		this.piles[pileIndex].groups.add(group);
		return true;
	}
	
	/**
	 * 逐组判定牌型后算分
	 */
	public final boolean scorePile(int pileIndex,   boolean isDeclarer) {
	
		//set kind
		for(int i=0;  i<this.piles[pileIndex].groups.size();  i++){
			
			CardGroup group=this.piles[pileIndex].groups.get(i);
			CardGroup best=HandScorer.bestCombination(group.cards);
					
			// A null result (no run or set) is recorded as model 0, which applyScore treats as
			// unmatched and scores by face value.
			int model = best!=null?best.model :0;
			boolean wild=best!=null?best.wild:false;
 			System.out.println("["+i+"]model:"+model);

 			// model and wild must be written onto the stored groups before applyScore runs, since
 			// it reads only these fields.
 			this.piles[pileIndex].groups.get(i).model=model;
			this.piles[pileIndex].groups.get(i).wild=wild;
		}
		
		
		//score
		HandScorer.applyScore(this.piles[pileIndex], isDeclarer);

		// Always returns false; the outcome lives in the player's score and scoreType.
		return false;
	}
	
	
	public final boolean arrangeTiles() {

		// Cards are moved out of pile 0's list one at a time by extractTiles, so tilesCount, taken
		// beforehand, says how many pulls to make per rank and suit.
		ArrayList<Card> tiles = piles[0].tiles;

		ArrayList<Card> jokerTiles = new ArrayList<Card>();
		ArrayList<Card> suit1Tiles = new ArrayList<Card>();
		ArrayList<Card> suit2Tiles = new ArrayList<Card>();
		ArrayList<Card> suit3Tiles = new ArrayList<Card>();
		ArrayList<Card> suit4Tiles = new ArrayList<Card>();

		int tilesCount[][] = TileUtils.countTiles(tiles);

		// Ranks below 14 go to the four suit lists; rank 14 is taken only from suit 1 and rank 15
		// only from suit 2 into the joker list.
		for (int r = 1; r < CardCatalog.rankCount; r++) {

			if (r < 14) {
				//花色1
				if (tilesCount[r][1] > 0) {
					for (int kk = 0; kk < tilesCount[r][1]; kk++) {
						suit1Tiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 1));
					}
				}
				//花色2
				if (tilesCount[r][2] > 0) {
					for (int kk = 0; kk < tilesCount[r][2]; kk++) {
						suit2Tiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 2));

					}
				}
				//花色3
				if (tilesCount[r][3] > 0) {
					for (int kk = 0; kk < tilesCount[r][3]; kk++) {
						suit3Tiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 3));

					}
				}

				if (tilesCount[r][4] > 0) {
					for (int kk = 0; kk < tilesCount[r][4]; kk++) {
						suit4Tiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 4));

					}
				}


			} else{
				if (r == 14 && tilesCount[r][1] > 0) {

					for (int kk = 0; kk < tilesCount[r][1]; kk++) {
						jokerTiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 1));
					}
				}
				if (r == 15 && tilesCount[r][2] > 0) {

					for (int kk = 0; kk < tilesCount[r][2]; kk++) {
						jokerTiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 2));
					}
				}
	
			}
		}

		// Final order: jokers with 15 before 14, then suits 1 to 4, each ascending by rank.
		ArrayList<Card> arranged = new ArrayList<Card>();
		Collections.sort(jokerTiles,  new RankDescComparator() );
		arranged.addAll(jokerTiles);

		TileUtils.sortTiles(suit1Tiles);

		arranged.addAll(suit1Tiles);

		TileUtils.sortTiles(suit2Tiles);
		arranged.addAll(suit2Tiles);
		
		TileUtils.sortTiles(suit3Tiles);
		arranged.addAll(suit3Tiles);

		TileUtils.sortTiles(suit4Tiles);
		arranged.addAll(suit4Tiles);
		piles[0].tiles = arranged;

		return false;
	}

	/**
	 *	评分算法
	 */
	public final  CardGroup evaluateHand(List<Card> tiles){
		return HandScorer.evaluate(tiles);
		
	}
	
	/**
	 * 设置赖子点数
	 */
	public static   void setLaizi(int value){
		// value is a card id; it is mapped to its rank so it can be compared with Card.getRank in
		// HandScorer.
		laiziValue=CardCatalog.rankTable[value];
	}
	
}
