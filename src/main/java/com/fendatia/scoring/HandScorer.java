/*
 * Classifies a group of cards as a same-suit run (model 1) or a three-of-a-kind set (model 2), and
 * turns a player's classified groups into a score capped at 80. bestCombination first tries a run.
 * It sets jokers (ranks 14 and 15) and laizi cards (rank equal to ScoreEngine.laiziValue with the
 * laizi flag set) aside as fillers, and falls back to findSimpleSets when no run fits.
 * ScoreEngine.scorePile writes each result's model and wild flag onto the group before applyScore
 * reads them, so that call order is required. evaluate scores one loose hand, summing tileScore
 * values when no pattern is found.
 */
package com.fendatia.scoring;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 牌型判定与算分
 * <br>
 * 按牌面算分时，牌面分超过80也是80
 * <br>
 */

public final  class HandScorer {

    /**
     * 3张同一个数字，花色各不相同，如：3,3,3； 或3张同一个数字的王/赖子
     */
    private static   ArrayList<CardGroup> findSimpleSets(List<Card> tiles) {
        // Only exactly three cards can form a set; the result is empty when none is found and
        // otherwise holds a single group.
        ArrayList<CardGroup> db = new ArrayList<CardGroup>();

        //不是3张不用计算
        if (tiles.size() != 3)
            return db;

        //copy
        List<Card> morphTiles =  TileUtils.copyTiles(tiles);

        //特殊处理，包含14、15和赖子
        LinkedList<Card> wildCards = new LinkedList<Card>();
        // morphTiles is walked while cards are removed from the caller's tiles list, so the index
        // stays valid; afterwards tiles holds only natural cards, which is why bestCombination
        // hands in a throwaway copy.
        for (int i = 0; i < morphTiles.size(); i++) {
            Card tmp = morphTiles.get(i);

            // A flagged card is wild only if its rank also equals the current
            // ScoreEngine.laiziValue; a flagged card of another rank stays natural.
            if (tmp.getRank() == 14 || tmp.getRank() == 15 || (tmp.getRank() == ScoreEngine.laiziValue && tmp.isLaizi()) ) {
                wildCards.add(tmp);
                TileUtils.removeTile(tiles, tmp.getId());
            }

        }
        //都是花
        if (wildCards.size() == 3) {
            //check
            if (wildCards.get(0).getRank() == wildCards.get(1).getRank()
                    && wildCards.get(1).getRank() == wildCards.get(2).getRank()) {
                // Three wilds form a set only when all share one rank, e.g. three rank-14 jokers
                // give baseRank 14; mixed wild ranks return the empty list.
                CardGroup ts = new CardGroup();
                ts.model = 2;
                ts.baseRank = wildCards.get(0).getRank();
                ts.wild=true;
                ts.cards.addAll(morphTiles);
                db.add(ts);
            }
            return db;
        }

        // Rows are ranks and columns suits 1 to 4, so countNonZero on a row gives the number of
        // distinct suits at that rank.
        int[][] morphTilesRankAndSuit =  TileUtils.countTiles(tiles);

        if (tiles.size()==0 || morphTilesRankAndSuit.length==0)
            return db;

        // Only the first natural card's rank is tested, so an off-rank or repeated-suit card
        // leaves the distinct-suit count short. Example: 7 in suits 1, 2 and 3 gives 3, a natural
        // set with baseRank 7; 7 in suits 1 and 2 plus one joker gives 2 + 1 = 3, a wild set.
        int targetTileRank = tiles.get(0).getRank();
        db = new ArrayList<CardGroup>();
        ArrayList<Integer> foundRank = new ArrayList<Integer>();

        if ( TileUtils.countNonZero(morphTilesRankAndSuit[targetTileRank]) == 3) {
            foundRank.add(targetTileRank);
        } else if ( TileUtils.countNonZero(morphTilesRankAndSuit[targetTileRank])+ wildCards.size() == 3) {
            CardGroup ts = new CardGroup();
            ts.model = 2;
            ts.baseRank = targetTileRank;
            ts.wild=true;
            ts.cards.addAll(morphTiles);
            db.add(ts);
            return db;
        }

        if (foundRank.size() != 0) {
            CardGroup ts = new CardGroup();
            ts.model = 2;
            ts.baseRank = foundRank.get(0);
            ts.cards.addAll(morphTiles);
            db.add(ts);
        }
        return db;
    }


    /**
     * 1,2,3,4,5... 花算作14，15；特殊处理
     */
    public static CardGroup bestCombination(List<Card> forTiles) {

        // Returns a run group if one fits, otherwise the set from findSimpleSets, otherwise null;
        // fewer than three cards always give null.
        CardGroup best=null;

        //设置真实点数
        for(int i=0;i<forTiles.size();i++){
            // Ranks are reset on the caller's own cards, not copies, and the list is then sorted
            // in place, so callers see both changes.
            Card tmp=forTiles.get(i);
            tmp.setRank(Integer.valueOf( CardCatalog.rankTable[tmp.getId()]));
        }

        TileUtils.sortTiles(forTiles);
        if (forTiles.size() < 3 ) {
            return best;
        }

        ArrayList<CardGroup> db=new ArrayList<CardGroup>();
        ArrayList<CardGroup> runs=new ArrayList<CardGroup>();

        // Work continues on copies, so the ace-high rank change below never reaches forTiles.
        List<Card> tiles =  TileUtils.copyTiles(forTiles);
        int handle = tiles.size();
        // The labelled block lets every rejected case jump straight to the set fallback with runs
        // left empty.
        search: {
            if (handle < 3) {
                break search;
            }
            // tiles2 keeps every card with its pre-adjustment rank and becomes the card list of a
            // found run, while tiles is stripped down to natural cards.
            List<Card> tiles2 =  TileUtils.copyTiles(tiles);

            Queue<Card> jokers = new LinkedList<Card>();
            for (int i = 0; i < tiles2.size(); i++) {
                Card tmp = tiles2.get(i);

                if (tmp.getRank() == 14 || tmp.getRank() == 15) {
                    jokers.offer(tmp);
                    TileUtils.removeTile(tiles, tmp.getId());
                }

            }

            Queue<Card> wildCards=new LinkedList<Card>();
            for (int i = 0; i < tiles2.size(); i++) {
                Card cardTmp = tiles2.get(i);
                //排除赖子情况
                if(cardTmp.getRank()==ScoreEngine.laiziValue && cardTmp.isLaizi()){
                    System.out.println("laiziCard:"+cardTmp.getId());
                    wildCards.offer(cardTmp);
                    TileUtils.removeTile(tiles, cardTmp.getId());
                }
            }

            // At most two fillers in total and at most one joker are allowed; otherwise no run is
            // tried.
            if(wildCards.size() + jokers.size()>2){
                break search;
            }
            if( jokers.size() >1){
                break search;
            }


            TileUtils.sortTiles(tiles);

            // tiles cannot be empty here, because handle is at least 3 and at most two cards were
            // removed.
            int base = ((Card) tiles.get(0)).getRank();
            int baseTile = ((Card) tiles.get(0)).getId();

            // An ace (rank 1) becomes 14 only when the top card is 12 or 13, e.g. 1,12,13 re-sorts
            // to 12,13,14 and the run starts at 12.
            if (base == 1) {
                int highestRank = ((Card) tiles.get(tiles.size() - 1)).getRank();
                if (highestRank == 12 || highestRank == 13) {
                    ((Card) tiles.get(0)).setRank(14);
                }
            }
            TileUtils.sortTiles(tiles);

            base = ((Card) tiles.get(0)).getRank();
            // The run must stay in the suit of its lowest natural card.
            int base_suit =  TileUtils.suitIndex(((Card) tiles.get(0)).getId());


            //最多两张王或赖子，王最多一张
            boolean bl=false;

            if(wildCards.size()>0){
                switch (wildCards.size()){
                    // A single base-suit laizi goes back in as a natural card when a joker is also
                    // present (an off-suit laizi with a joker aborts). Without a joker, it goes
                    // back only when its rank sits directly below base, e.g. laizi 4 before base
                    // 5.
                    case 1:
                        Card laiziCard=null;
                        for(Card card:wildCards){
                            if( TileUtils.suitIndex(card.getId())==base_suit){
                                bl=true;
                                laiziCard=card;
                            }
                        }
                        if(jokers.size()>0){
                            if(!bl)
                                break search;

                            if(laiziCard!=null){
                                tiles.add(laiziCard);
                                wildCards.remove(laiziCard);
                                TileUtils.sortTiles(tiles);
                                base = ((Card) tiles.get(0)).getRank();
                                base_suit =  TileUtils.suitIndex(((Card) tiles.get(0)).getId());
                            }

                        }else{
                            if( bl && laiziCard.getRank()+1==base){
                                tiles.add(laiziCard);
                                wildCards.remove(laiziCard);
                                TileUtils.sortTiles(tiles);
                                base = ((Card) tiles.get(0)).getRank();
                                base_suit =  TileUtils.suitIndex(((Card) tiles.get(0)).getId());
                            }
                        }
                        break;
                    // With two laizi cards, the first of the base suit returns to the natural
                    // cards and the other stays a filler; none in the base suit aborts the run.
                    // The break right after remove ends the iteration before the changed queue is
                    // read again.
                    case 2:
                        bl=false;
                        for(Card card:wildCards){
                            if( TileUtils.suitIndex(card.getId())==base_suit){
                                bl=true;
                            }
                        }
                        if(bl){
                            for(Card card:wildCards){
                                if( TileUtils.suitIndex(card.getId())==base_suit){
                                    tiles.add(card);
                                    wildCards.remove(card);
                                    break;
                                }
                            }
                            TileUtils.sortTiles(tiles);
                            base = ((Card) tiles.get(0)).getRank();
                            base_suit =  TileUtils.suitIndex(((Card) tiles.get(0)).getId());
                        }else{
                            break search;
                        }
                        break;
                }

            }

            //赖子，现在使用完毕，大王放在一起
            wildCards.addAll(jokers);

            // The filler queue now holds the leftover laizi first and the joker after it, so gaps
            // are bridged in that order.
            int rankSuitCounts[][] =  TileUtils.countTiles(tiles);
            runs = new ArrayList<CardGroup>();
            // bb gets one entry per run position: the rank found, or the filler's own rank where a
            // gap was bridged, so only its size and first entry matter.
            List<Integer> bb = new ArrayList<Integer>();
            bb.add(base);
            base++;
            // useLaizi reflects only the last filler used: false when it is a same-suit card of
            // exactly the missing rank, true otherwise.
            boolean useLaizi = false;
            //从最小点数开始往上连，缺的点数用王或赖子补
            for (int b = base; b < ( CardCatalog.rankLimit); b++)
                if (rankSuitCounts[b][base_suit] != 0
                        ) {
                    bb.add(b);
                } else
                    //补牌
                    if( wildCards.size()>0){
                        //一个王，或一个赖子
                        Card filler=wildCards.poll();
                        bb.add(filler.getRank());
                        useLaizi = ( TileUtils.suitIndex(filler.getId())==base_suit && filler.getRank()==b)?false:true;
                    }
                    else
                        break;


            // Each rank counts once per position, so duplicates or off-suit cards leave bb shorter
            // than handle and no run is made. Example: 5,6,7 of suit 1 plus a joker gives 5,6,7,
            // then the joker at 8, then a stop at 9 with no filler; size 4 equals handle 4, a wild
            // run with baseRank 5.
            if (bb.size() >= 3 && bb.size() == handle) {
                CardGroup ts = new CardGroup();
                ts.model = 1;
                ts.baseRank = (int) bb.get(0);
                ts.wild=useLaizi;
                ts.cards.addAll(tiles2);
                runs.add(ts);
            }else
                if (wildCards.size()==1 && bb.size() + wildCards.size() == handle) {
                        CardGroup ts = new CardGroup();
                        ts.model = 1;
                        ts.baseRank = (int) bb.get(0);
                        ts.wild=true;
                        ts.cards.addAll(tiles2);
                        runs.add(ts);

                }
        }


        if (runs.size() > 0)
            best= runs.get(0);
        else

            best =null;

        if (best == null) {

            if (forTiles.size() >= 3) {

                // The set check gets a fresh copy, because findSimpleSets removes wild cards from
                // the list it is given.
                db = findSimpleSets( TileUtils.copyTiles(forTiles));

                //根据算法应该只有一个结果
                if (db.size() > 0) {
                    return db.get(0);

                }
            }
            best = null;
        }
        return best;
    }

    /**
     * 根据各组牌型给玩家算分
     */
    public static boolean applyScore(Player player,  boolean isDeclarer){

        // A second run is one that follows a first, a long group has 4 or more cards, and an
        // unmatched group is model 0.
        boolean hasSet=false,hasWild=false,hasUnmatched=false;
        boolean hasSecondRun=false;
        boolean hasLongGroup=false;
        boolean hasRun=false;
        // Group models must already be set, as ScoreEngine.scorePile does; this loop reads only
        // model, wild and card counts.
        for(int i=0;i<player.groups.size();i++) {
            CardGroup ts=player.groups.get(i);
            // hasRun is tested before it is set, so hasSecondRun needs an earlier run group in the
            // list.
            if( ts.model ==1 && hasRun)
                hasSecondRun=true;
            if(ts.model ==1)
                hasRun=true;
            if(ts.cards.size()>=4)
                hasLongGroup=true;
            if(ts.model==0 )
                hasUnmatched=true;
            if(ts.wild)
                hasWild=true;
            if(ts.model ==2)
                hasSet=true;
        }

        // When isDeclarer is true, every matched case scores a flat 80.
        if(isDeclarer){

            // With two or more runs, a long group and no unmatched group, score and scoreType keep
            // whatever values the player already had.
            if(!hasRun){
                player.scoreType =1;
                player.score=80;
            }else if(hasRun && !hasSecondRun){
                player.scoreType =2;
                player.score=80;
            }else if( hasSecondRun && !hasLongGroup){
                player.scoreType =3;
                player.score=80;
            }else if(hasUnmatched){
                player.score=80;
            }
            // A wild group together with a set overrides any earlier outcome with type 4.
            if(hasWild && hasSet){
                player.score=80;
                player.scoreType =4;

            }
        }else{
            // Here two runs give a flat 80 only without a long group; otherwise only model-0
            // groups are summed by face value.
            int score=0;
            if(!hasRun){
                player.scoreType =1;
                player.score=80;
            }else if(hasRun && !hasSecondRun){
                player.scoreType =2;
                player.score=80;
            }else{
                if( hasSecondRun && !hasLongGroup){
                    player.scoreType =3;
                    score=80;
                }else if(hasUnmatched ){

                    // Example: one unmatched group of 2, 9 and a joker scores 2 + 9 + 30 = 41,
                    // then the sum is capped at 80.
                    for(int i=0;i<player.groups.size();i++) {
                        CardGroup ts=player.groups.get(i);
                        if(ts.model==0 ){
                            System.out.println("按牌面算分");
                            List<Card> db=ts.cards;
                            for(int j=0;j<db.size();j++){
                                score+=HandScorer.tileScore(db.get(j));
                            }
                        }
                    }

                }
                // With two runs, a long group and no unmatched group, score stays 0 and is stored,
                // while scoreType is left unchanged.
                player.score=score>80?80:score;
            }

            if(hasWild  && hasSet){
                player.score=80;
                player.scoreType =4;
            }
        }

        // Always returns true; results are reported only through the player's fields.
        return true;
    }




    public static CardGroup evaluate(List<Card> tiles) {
        // The tiles list is passed straight to bestCombination, so its cards get reset ranks and
        // the list is re-sorted.
        CardGroup ts=new CardGroup();
        ts.cards=tiles;
        ts = bestCombination(ts.cards);
        int score=0;
        // Face values are summed only when no pattern is found; a matched run or set keeps score
        // 0. Example: 2, 9, 13 gives 2 + 9 + 10 = 21.
        if(ts==null || ts.model ==0){
            for(int i=0;i<tiles.size();i++)
                score+=HandScorer.tileScore(tiles.get(i));

        }
        score=score>80?80:score;
        // A null result becomes an empty group, so callers always get an object carrying the
        // score.
        if(ts==null)
            ts=new CardGroup();

        ts.score=score;
        return ts;
    }


    /**
     * Jokers (14, 15) are worth 30, ranks 2 to 9 their own rank, and every other rank, including 1
     * and 10 to 13, is worth 10.
     */
    private static int tileScore(Card tile) {
        int point = 10;
        if (tile.getRank() == 14 || tile.getRank() == 15)
            point = 30;
        else if (tile.getRank() < 10 && tile.getRank() != 1)
            point = tile.getRank() + 0;
        return point;
    }


}
