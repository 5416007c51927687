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
	 * Index 0 collects dealt cards. addGroup and scorePile take an index from 0 to 4.
	 */
	public Player piles[] = new Player[5];

	/**
	 * Created lazily with no locking, so first use should come from one thread.
	 */
	private static ScoreEngine instance;
	ArrayList <Card>	tiles=null;
	static public int laiziValue=0;

	public static ScoreEngine getInstance() {
		if (instance == null) {
			instance = new ScoreEngine();
		}
		return instance;
	}

	public  Random random=new Random(System.currentTimeMillis());
	
	public final void initPiles(){
		// Must run before addTile or addGroup, or piles holds nulls.
		piles[0]=new Player();
		piles[1]=new Player();
		piles[2]=new Player();
		piles[3]=new Player();
		piles[4]=new Player();
	}
	
	/**
	 * Ranks are set here because sorting and counting read rank, not id.
	 */
	public final boolean addTile(Card tile){

		//设置真实点数，排序用
		tile.setRank(Integer.valueOf(CardCatalog.rankTable[tile.getId()]) );
		piles[0].tiles.add(tile);
		
		return true;
	}
	
	/**
	 * The list is stored as given, not copied, and bestCombination later rewrites its ranks.
	 */
	public final boolean addGroup(List<Card> cards,int point){
		CardGroup tg=new CardGroup();
		tg.cards =cards;
		this.piles[point].groups.add(tg);
		return true;
	}
	
	/**
	 * 逐组判定牌型后算分
	 */
	public final boolean scorePile(int point,   boolean bKilled) {
	
		//set kind
		for(int i=0;  i<this.piles[point].groups.size();  i++){
			
			CardGroup card=this.piles[point].groups.get(i);
			// A null result from bestCombination becomes model 0 with no wild card.
			CardGroup cardModel=HandScorer.bestCombination(card.cards);
					
			int model = cardModel!=null?cardModel.model :0;
			boolean bS=cardModel!=null?cardModel.wild:false;
 			System.out.println("["+i+"]model:"+model);

 			this.piles[point].groups.get(i).model=model;
			this.piles[point].groups.get(i).wild=bS;
		}
		
		
		//score
		HandScorer.applyScore(this.piles[point], bKilled);

		// Always returns false. The result is in the player's score and scoreType.
		return false;
	}
	
	
	public final boolean arrangeTiles() {

		ArrayList<Card> tiles = piles[0].tiles;

		ArrayList<Card> huaTiles = new ArrayList<Card>();
		ArrayList<Card> xiaoTiles = new ArrayList<Card>();
		ArrayList<Card> doubleTiles = new ArrayList<Card>();
		ArrayList<Card> trible_tile = new ArrayList<Card>();
		ArrayList<Card> sidai1_tiles = new ArrayList<Card>();

		int tilesCount[][] = TileUtils.countTiles(tiles);

		// Cards go into one list per suit, 1 to 4, then everything is rejoined in a fixed order.
		for (int r = 1; r < CardCatalog.rankCount; r++) {

			if (r < 14) {
				//花色1
				if (tilesCount[r][1] > 0) {
					for (int kk = 0; kk < tilesCount[r][1]; kk++) {
						xiaoTiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 1));
					}
				}
				//花色2
				if (tilesCount[r][2] > 0) {
					for (int kk = 0; kk < tilesCount[r][2]; kk++) {
						doubleTiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 2));

					}
				}
				//花色3
				if (tilesCount[r][3] > 0) {
					for (int kk = 0; kk < tilesCount[r][3]; kk++) {
						trible_tile.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 3));

					}
				}

				if (tilesCount[r][4] > 0) {
					for (int kk = 0; kk < tilesCount[r][4]; kk++) {
						sidai1_tiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 4));

					}
				}


			} else{
				// Only rank 14 in suit 1 and rank 15 in suit 2 are collected.
				if (r == 14 && tilesCount[r][1] > 0) {

					for (int kk = 0; kk < tilesCount[r][1]; kk++) {
						huaTiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 1));
					}
				}
				if (r == 15 && tilesCount[r][2] > 0) {

					for (int kk = 0; kk < tilesCount[r][2]; kk++) {
						huaTiles.addAll(
								TileUtils.extractTiles(
										tiles,
										String.valueOf(r), 1, 2));
					}
				}
	
			}
		}

		// Final order: 14/15 from highest down, then suits 1 to 4, each in ascending rank. Only
		// the cards collected above are kept.
		ArrayList<Card> tilesNow2 = new ArrayList<Card>();
		Collections.sort(huaTiles,  new RankDescComparator() );
		tilesNow2.addAll(huaTiles);

		TileUtils.sortTiles(xiaoTiles);

		tilesNow2.addAll(xiaoTiles);

		TileUtils.sortTiles(doubleTiles);
		tilesNow2.addAll(doubleTiles);
		
		TileUtils.sortTiles(trible_tile);
		tilesNow2.addAll(trible_tile);

		TileUtils.sortTiles(sidai1_tiles);
		tilesNow2.addAll(sidai1_tiles);
		piles[0].tiles = tilesNow2;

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
		// Takes a card id, not a rank, and stores that card's rank.
		laiziValue=CardCatalog.rankTable[value];
	}
	
}
