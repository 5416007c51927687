/*
 * Runs dealing and turn messages for an offline five-seat rummy table. One shared int table holds
 * the deck, and every draw zeroes the slot it takes. Each step is packed into an SFSObject under a
 * command name and posted to the Game3Handler. dealInitialHands must run first: it builds the deck
 * and resets the ScoreEngine piles, and it sets each robot's good- or bad-hand flag, its countdown
 * and its seat, which the later sends read. sendDiscard counts robot discards down to a robot's
 * turn to declare. sendDeclare scores the robot piles, and sendFinish turns pile scores into coin
 * results.
 */
package com.talritia.rummy.offline.deal;

import com.talritia.ggg.audio.CurrentActivity;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.toast.ToastUtil;
import com.talritia.ggg.util.AppLogger;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.activity.Game3Handler;
import com.fendatia.scoring.Card;
import com.fendatia.scoring.CardCatalog;
import com.fendatia.scoring.CardGroup;
import com.fendatia.scoring.ScoreEngine;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * All state is static, so the class holds one round at a time: deck and roundState are shared by
 * every method, and the deck is rebuilt only in dealInitialHands.
 */
public final class GameDealer {
	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * 一副牌的二维数组
	 */
	private static int[][] deck = null;
	private static int[][] backupDeck = null;
	private static int totalCardCount = 54;

	private static int dealCount = 0;

	/**
	 * 记录一些情况以便于算分
	 */
	private static ScoreEngine roundState = ScoreEngine.getInstance();

	/**
	 * 给t3玩家发牌
	 */
	public static void dealInitialHands(final Game3Handler t3handler) {
		// Resets the engine piles before anything is dealt, because the robot branches below write
		// groups, flags and countdowns into piles 0-4.
		roundState.initPiles();

		// Each row is a rank 1-13 and each column a suit, with columns 4-7 a second copy of
		// columns 0-3, so every rank has eight cards. Row 0 is all zeros so a 1-based rank indexes
		// directly, and row 14 holds cards in columns 0-3 only. A zero marks an empty slot, and
		// every take below sets its slot to 0.
		deck = new int[15][];
		deck[0] = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		deck[1] = new int[] { 1, 2, 3, 4, 1, 2, 3, 4 };
		deck[2] = new int[] { 5, 6, 7, 8, 5, 6, 7, 8 };
		deck[3] = new int[] { 9, 10, 11, 12, 9, 10, 11, 12 };
		deck[4] = new int[] { 13, 14, 15, 16, 13, 14, 15, 16 };
		deck[5] = new int[] { 17, 18, 19, 20, 17, 18, 19, 20 };
		deck[6] = new int[] { 21, 22, 23, 24, 21, 22, 23, 24 };
		deck[7] = new int[] { 25, 26, 27, 28, 25, 26, 27, 28 };
		deck[8] = new int[] { 29, 30, 31, 32, 29, 30, 31, 32 };
		deck[9] = new int[] { 33, 34, 35, 36, 33, 34, 35, 36 };
		deck[10] = new int[] { 37, 38, 39, 40, 37, 38, 39, 40 };
		deck[11] = new int[] { 41, 42, 43, 44, 41, 42, 43, 44 };
		deck[12] = new int[] { 45, 46, 47, 48, 45, 46, 47, 48 };
		deck[13] = new int[] { 49, 50, 51, 52, 49, 50, 51, 52 };
		deck[14] = new int[] { 53, 54, 53, 54, 0, 0, 0, 0 };

		// wildRank is 1-13 and wildSuit is 0-3, so the wild value is read from the first copy. It
		// is only reported here and is not removed from the deck.
		int wildRank = RummyConstants.random.nextInt(13) + 1;
		int wildSuit = RummyConstants.random.nextInt(4);
		int wildCardValue = deck[wildRank][wildSuit];

		// The first card leaves the deck before any hand is dealt.
		int firstCardValue = drawCardValue(RummyConstants.random, deck);

		SFSObject tableData = new SFSObject();
		tableData.putInt("firstcard", firstCardValue);
		tableData.putInt("wildcard", wildCardValue);
		tableData.putInt("roomid", 0);
		tableData.putUtfString("gameid", "offline");
		tableData.putInt("nextplayer", 1);
		
		SFSArray players = new SFSArray();
		
		for (int i = 1; i <= 5; i++) {
			SFSObject gpd = new SFSObject();
			gpd.putInt("pid", i - 1);
			ArrayList<Integer> handcards = null;

			if (i == 1) {
				// A给玩家
				int[][] deckA = deck;
				Random randomA = RummyConstants.random;
				handcards = new ArrayList<Integer>();

				int dealt = 0;

				// Same recipe as dealPlayerHand, except that nothing is recorded in roundState and
				// the leftover is filled with single random cards instead of a run. It starts with
				// a 3- or 4-card run with no wild, then a 4- or 5-card run that may use one wild.
				int seqLen1 = 3 + randomA.nextInt(2);
				ArrayList<Integer> seq1 = takeRunCards(randomA, deckA, seqLen1, false, wildRank);
				if (seq1 != null && !seq1.isEmpty()) {
					handcards.addAll(seq1);
					dealt += seq1.size();
				}

				int seqLen2 = 4 + randomA.nextInt(2);
				ArrayList<Integer> seq2 = takeRunCards(randomA, deckA, seqLen2, true, wildRank);
				if (seq2 != null && !seq2.isEmpty()) {
					handcards.addAll(seq2);
					dealt += seq2.size();
				}

				// A third meld fits only when the two runs took 7 cards or fewer. Runs of 3 and 4
				// leave 13 - 7 = 6, so a set or a 3-card run is added on a coin flip. Runs of 4
				// and 5 leave 4, so this step is skipped.
				if (13 - dealt >= 6) {
					if (randomA.nextBoolean()) {
						ArrayList<Integer> same3 = takeSameRankCards(randomA, deckA, wildRank);
						if (same3 != null && !same3.isEmpty()) {
							handcards.addAll(same3);
							dealt += same3.size();
						}
					} else {
						ArrayList<Integer> extraSeq = takeRunCards(randomA, deckA, 3, true, wildRank);
						if (extraSeq != null && !extraSeq.isEmpty()) {
							handcards.addAll(extraSeq);
							dealt += extraSeq.size();
						}
					}
				}

				// dealt counts only cards actually taken, so a run that came back empty is made up
				// by random draws and the hand still ends at 13 cards.
				int remaining = 13 - dealt;
				for (int j = 0; j < remaining; j++) {
					int rndCardValue = drawCardValue(randomA, deckA);
					handcards.add(rndCardValue);
				}
			} else {
				// B给玩家
				int[][] deckB = deck;
				// 清理掉原先的牌组
				roundState.piles[gpd.getInt("pid")].groups.clear();

				// Each robot has a 50% chance (1-50 out of 1-100) of a meld-built hand with a
				// countdown of 3-7 discards. Otherwise it gets 13 random cards and a countdown of
				// 100. sendDiscard decrements the countdown once per discard.
				if (RummyConstants.random.nextInt(100) + 1 <= 50) {// 好牌
					int notifyDistance = RummyConstants.random.nextInt(5) + 3;// 3-7
					AppLogger.error("机器人拿好牌", "pid:" + gpd.getInt("pid") + "~" + notifyDistance + "轮之后胡");
					roundState.piles[gpd.getInt("pid")].hasGoodHand = true;
					roundState.piles[gpd.getInt("pid")].remaining = notifyDistance;
					handcards = dealPlayerHand(roundState, gpd.getInt("pid"), RummyConstants.random, deckB, wildRank);
				} else {// 烂牌
					AppLogger.error("机器人拿烂牌", gpd.getInt("pid") + "");
					roundState.piles[gpd.getInt("pid")].hasGoodHand = false;
					roundState.piles[gpd.getInt("pid")].remaining = 100;
					handcards = drawRandomHand(RummyConstants.random, deckB);
					// The random hand goes to the engine in a single addGroup call, after the
					// cards are wrapped as Card objects.
					roundState.addGroup(toPlayerCards(handcards), gpd.getInt("pid"));
				}
			}

			String tmps = "玩家" + i + "的手牌是:";
			for (int z = 0; z < handcards.size(); z++) {
				tmps += "," + handcards.get(z);
			}

			AppLogger.info("单机场发牌", tmps);

			// The pile index above is pid - 1; the table reads pids 1-5, me being 1.
			gpd.putInt("pid", i);
			// sendDeclare compares seat with the declarer pid, so pile i - 1 must keep seat i.
			roundState.piles[i - 1].seat = i;
			gpd.putIntArray("handcards", handcards);
			players.addSFSObject(gpd);
		}

		// Good hands expose their grouped cards and bad hands expose their tiles, because each kind
		// stores its cards in a different list.
		for (int i = 1; i < 5; i++) {// 翻开所有机器人的牌
			// Only piles 1-4 are turned face up; pile 0, seat 1's, is left as it is.
			if (roundState.piles[i].hasGoodHand) {
				for (int j = 0; j < roundState.piles[i].groups.size(); j++) {
					for (int k = 0; k < roundState.piles[i].groups.get(j).cards.size(); k++) {
						roundState.piles[i].groups.get(j).cards.get(k).setFaceUp(true);
					}
				}
			} else {
				for (int j = 0; j < roundState.piles[i].tiles.size(); j++) {
					roundState.piles[i].tiles.get(j).setFaceUp(true);
				}
			}
		}

		tableData.putSFSArray("players", players);

		Map<String, Object> paraMap1 = new HashMap<String, Object>();
		paraMap1.put("cmd", "INITDEALT");
		paraMap1.put("params", tableData);
		// Code 32 carries a command map and is used for every cmd this class sends. Codes 35, 38,
		// 39 and 45 are posted with no map.
		t3handler.postMessage(32, paraMap1, 0, 0, 0);
	}

	/**
	 * 摸牌的时候调用
	 * 
	 * @param pid
	 * @param t3handler
	 */
	public static void sendDealtCard(int pid, final Game3Handler t3handler) {
		// 先判断deck中是否还有牌
		int cardsCount = 0;
		// The cards left are counted first because drawCardValue keeps retrying random slots until
		// one is nonzero, and it would never return on an empty deck.
		for (int i = 0; i < deck.length; i++) {
			for (int j = 0; j < deck[i].length; j++) {
				if (deck[i][j] > 0) {
					cardsCount++;
				}
			}
		}

		// With no cards left the round ends with no winner: code 35 is posted and no DEALT message
		// is sent.
		if (cardsCount == 0) {// 荒庄了
			t3handler.postMessage(35, null, 0, 0, 0);

			ToastUtil.showShortToast(CurrentActivity.activity, "Don't have winner.");
			return;
		}

		int newCardValue = drawCardValue(RummyConstants.random, deck);

		SFSObject td = new SFSObject();
		td.putInt("card", newCardValue);
		td.putInt("pid", pid);

		Map<String, Object> paraMap1 = new HashMap<String, Object>();
		paraMap1.put("cmd", "DEALT");
		paraMap1.put("params", td);
		t3handler.postMessage(32, paraMap1, 0, 0, 50);

		// 如果是机器人，则检查机器人是否胡牌（如果有胡牌）
		if (pid != 1) {
			// Robots also get a code 39 message with their pid and the drawn value; seat 1 gets
			// only the DEALT broadcast.
			t3handler.postMessage(39, null, pid, newCardValue, 2000);
		}
	}

	/**
	 * 轮胡或丢完牌
	 * 
	 * @param pid
	 * @param card
	 * @param t3handler
	 */
	public static void sendDiscard(int pid, int card, final Game3Handler t3handler) {
		// 本轮从轮胡->胡的剩余摸牌次数变少
		if (pid != 1) {
			// Only robot seats count down, and pid - 1 turns the table pid into a pile index. The
			// decrement comes before the check below, so a countdown of 3 reaches 0 on that
			// robot's third discard.
			roundState.piles[pid - 1].remaining--;
			AppLogger.error("机器人拿好牌", "pid:" + pid + "~" + roundState.piles[pid - 1].remaining + "轮之后胡");
		}

		if (pid != 1 && roundState.piles[pid - 1].remaining == 0) {
			// 到了胡的轮次
			AppLogger.error("机器人到了胡牌回合", "机器人到了胡牌回合~~~~");
			// When the countdown hits 0, code 45 replaces the DISCARDED broadcast, so no next
			// player is announced and no robot is prompted.
			t3handler.postMessage(45, null, pid, card, 0);
		} else {
			int nextpid = GameHelper.nextIndex(pid);
			SFSObject tableData = new SFSObject();
			tableData.putInt("card", card);
			tableData.putInt("pid", pid);
			tableData.putInt("nextplayer", nextpid);
			Map<String, Object> paraMap = new HashMap<String, Object>();
			paraMap.put("cmd", "DISCARDED");
			paraMap.put("params", tableData);
			t3handler.postMessage(32, paraMap, 0, 0, 0);

			// 如果下家是机器人
			if (nextpid != 1) {
				// A robot that plays next is prompted with code 38; seat 1 gets no prompt.
				t3handler.postMessage(38, null, nextpid, 0, 1000);
			}
		}
	}

	/**
	 * 吃，拿当前的topDiscard，来推出吃的牌面值
	 */
	public static void sendChow(int pid, final Game3Handler t3handler) {
		SFSObject levelData = new SFSObject();
		levelData.putInt("pid", pid);
		Map<String, Object> msgParaMap = new HashMap<String, Object>();
		msgParaMap.put("cmd", "CHOWED");
		msgParaMap.put("params", levelData);
		t3handler.postMessage(32, msgParaMap, 0, 0, 50);

		// 如果是机器人吃牌
		if (pid != 1) {
			// The chowed card is not passed in, so the robot's code 39 message carries AppData's
			// current top discard.
			t3handler.postMessage(39, null, pid, AppData.getInstance().getTopDiscard(), 1000);
		}
	}

	/**
	 * 宣胡
	 */
	public static void sendDeclare(int declarerpid, int cardId, final Game3Handler t3handler) {

		// 广播宣胡
		SFSObject viewData = new SFSObject();
		viewData.putInt("declarer", declarerpid);
		viewData.putInt("card", cardId);

		// 广播自身宣胡消息
		Map<String, Object> msgParaMap = new HashMap<String, Object>();
		msgParaMap.put("cmd", "DECLARED");
		msgParaMap.put("params", viewData);
		t3handler.postMessage(32, msgParaMap, 0, 0, 50);

		// ttt indexes piles 1-4, the robot seats 2-5, so seat 1's pile is neither sent nor scored
		// here.
		for (int ttt = 1; ttt < 5; ttt++) {
			SFSArray hcs = new SFSArray();
			// A good hand sends one int array per meld group. A bad hand sends all its tiles as
			// one array. Each id goes through sentId.
			if (roundState.piles[ttt].hasGoodHand == true) {
				AppLogger.error(ttt + "拿到的是好牌", ttt + "拿到的是好牌");
				for (int j = 0; j < roundState.piles[ttt].groups.size(); j++) {
					CardGroup cg = roundState.piles[ttt].groups.get(j);
					ArrayList<Integer> cgvalues = new ArrayList<Integer>();
					for (int j2 = 0; j2 < cg.cards.size(); j2++) {
						cgvalues.add(sentId(cg.cards.get(j2)));
					}
					hcs.addIntArray(cgvalues);
				}
			} else {
				AppLogger.error(ttt + "拿烂牌", ttt + "拿烂牌");
				ArrayList<Integer> cgvalues = new ArrayList<Integer>();
				for (int j = 0; j < roundState.piles[ttt].tiles.size(); j++) {
					cgvalues.add(sentId(roundState.piles[ttt].tiles.get(j)));
				}
				CardGroup cg = new CardGroup();
				cg.cards = roundState.piles[ttt].tiles;
				hcs.addIntArray(cgvalues);
			}

			ISFSObject tableData = new SFSObject();
			tableData.putSFSArray("handcard", hcs);

			// The declarer's pile is scored with the flag set and all others without it.
			if (declarerpid == roundState.piles[ttt].seat) {
				roundState.scorePile(ttt, true);
			} else {
				roundState.scorePile(ttt, false);
			}

			// The score sent is read from the pile after scorePile has run on it.
			int finalscore = roundState.piles[ttt].score;
			tableData.putInt("score", finalscore);
			tableData.putInt("pid", ttt + 1);

			if (finalscore == 80) {
				AppLogger.error("玩家" + (ttt + 1) + "扣八十原因",
						ScoreEngine.getInstance().piles[ttt].scoreType + "");
			}

			msgParaMap = new HashMap<String, Object>();
			msgParaMap.put("cmd", "FINISHED");
			msgParaMap.put("params", tableData);
			t3handler.postMessage(32, msgParaMap, 0, 0, 50);
		}
	}

	/**
	 * 结束游戏(或炸胡)的时候调用(要判断是否炸胡，如果是。取消结算流程等)
	 */
	public static void sendFinish(int pid, SFSObject finishdata, final Game3Handler t3handler) {

		// The finish data is forwarded unchanged, and only a call for pid 1 goes on to settle the
		// round.
		Map<String, Object> msgParaMap = new HashMap<String, Object>();
		msgParaMap.put("cmd", "FINISHED");
		msgParaMap.put("params", finishdata);
		t3handler.postMessage(32, msgParaMap, 0, 0, 0);

		AppLogger.error("finish", "pid:" + pid);

		if (pid == 1) {
			// A positive score while I am the declarer is treated as a
			// failed declaration. The round ends and the reason code picks the toast.
			if (finishdata.getInt("score") > 0
					&& AppData.getInstance().getDeclarer() == AppData.getInstance().getMyPid()) {
				// 炸胡了
				AppLogger.error("我炸胡", "score:" + finishdata.getInt("score"));

				t3handler.postMessage(35, null, 0, 0, 0);
				// The scoreType of seat 1's pile picks the toast; any value other than 1, 2 or 3
				// shows no toast.
				if (roundState.piles[0].scoreType == 1) {
					ToastUtil.showShortToast(CurrentActivity.activity, "First lefe not found.");
				} else if (roundState.piles[0].scoreType == 2) {
					ToastUtil.showShortToast(CurrentActivity.activity, "Second lefe not found.");
				} else if (roundState.piles[0].scoreType == 3) {
					ToastUtil.showShortToast(CurrentActivity.activity, "4 pure not found.");
				}
			} else {
				// 胡了
				AppData ad = AppData.getInstance();

				// The winner gains 10 coins per point of every pile's score, its own pile
				// included. Each other seat loses 10 per point of its own score. Example: pile
				// scores 0, 20, 30, 0, 10 with seat 1 winning give a total of 60, so seat 1 gains
				// 600 and seat 3 loses 300.
				int winpiletotalscore = 0;
				for (int i = 0; i < 5; i++) {
					winpiletotalscore += roundState.piles[i].score;
				}

				int winnerPid = ad.getDeclarer();
				SFSObject gameResult = new SFSObject();

				SFSArray playersResult = new SFSArray();

				// i is the 0-based player index. Every player's played count goes up by one, but
				// only the declarer's won count does.
				for (int i = 0; i < 5; i++) {
					SFSObject data = new SFSObject();
					data.putInt("played", ad.players.get(i).getPlayed() + 1);

					// declarer is a 1-based pid, so subtracting 1 matches the 0-based player
					// index.
					if (ad.getDeclarer() - 1 == i) {
						data.putInt("winned", ad.players.get(i).getWon() + 1);
						data.putInt("coin", (int) (ad.players.get(i).getChips() + winpiletotalscore * 10));
						data.putInt("addcoin", winpiletotalscore * 10);

					} else {
						data.putInt("winned", ad.players.get(i).getWon());
						data.putInt("coin", (int) (ad.players.get(i).getChips() - roundState.piles[i].score * 10));
						data.putInt("addcoin", -1 * roundState.piles[i].score * 10);
					}

					data.putInt("pid", i + 1);

					playersResult.addSFSObject(data);
				}

				gameResult.putSFSArray("players", playersResult);
				gameResult.putInt("winnerpid", winnerPid);

				// These three fields look the player up by GameHelper.getSeatOffset(winnerPid),
				// not by the winnerPid - 1 used in the loop above.
				gameResult.putInt("userplayed", ad.players
						.get(GameHelper.getSeatOffset(winnerPid)).getPlayed() + 1);
				gameResult.putInt("userwinned", ad.players
						.get(GameHelper.getSeatOffset(winnerPid)).getWon() + 1);
				gameResult.putInt("winneruid", ad.players.get(GameHelper.getSeatOffset(winnerPid)).getId());

				msgParaMap = new HashMap<String, Object>();
				msgParaMap.put("cmd", "GAMERESULT");
				msgParaMap.put("params", gameResult);
				t3handler.postMessage(32, msgParaMap, 0, 0, 100);
			}
		}

	}

	/**
	 * Builds a robot's meld hand and records each meld as its own group in rs.piles[pid], where
	 * pid is the 0-based pile index. The first three steps match seat 1's hand, but the leftover
	 * is one wild-allowed run of that length: after runs of 4 and 5 it is a 4-card run. A step
	 * that finds no meld adds nothing, so the hand can end up with fewer than 13 cards.
	 */
	private static ArrayList<Integer> dealPlayerHand(ScoreEngine rs, int pid, Random rnd, int[][] dk, int wildRank) {
		ArrayList<Integer> hand = new ArrayList<Integer>();
		int dealt = 0;

		// n1 and n2 come from RummyConstants.random rather than rnd; the caller passes that same
		// object as rnd.
		int n1 = 3 + RummyConstants.random.nextInt(2);
		ArrayList<Integer> c1 = takeRunCards(rnd, dk, n1, false, wildRank);
		if (c1 != null && !c1.isEmpty()) {
			rs.addGroup(toPlayerCards(c1), pid);
			for (Integer v : c1) {
				hand.add(v);
			}
			dealt += c1.size();
		}

		int n2 = 4 + RummyConstants.random.nextInt(2);
		ArrayList<Integer> c2 = takeRunCards(rnd, dk, n2, true, wildRank);
		if (c2 != null && !c2.isEmpty()) {
			rs.addGroup(toPlayerCards(c2), pid);
			for (Integer v : c2) {
				hand.add(v);
			}
			dealt += c2.size();
		}

		if (13 - dealt >= 6) {
			if (rnd.nextBoolean()) {
				ArrayList<Integer> c3 = takeSameRankCards(rnd, dk, wildRank);
				if (c3 != null && !c3.isEmpty()) {
					rs.addGroup(toPlayerCards(c3), pid);
					for (Integer v : c3) {
						hand.add(v);
					}
					dealt += c3.size();
				}
			} else {
				ArrayList<Integer> c3 = takeRunCards(rnd, dk, 3, true, wildRank);
				if (c3 != null && !c3.isEmpty()) {
					rs.addGroup(toPlayerCards(c3), pid);
					for (Integer v : c3) {
						hand.add(v);
					}
					dealt += c3.size();
				}
			}
		}

		int remaining = 13 - dealt;
		if (remaining > 0) {
			ArrayList<Integer> c4 = takeRunCards(rnd, dk, remaining, true, wildRank);
			if (c4 != null && !c4.isEmpty()) {
				rs.addGroup(toPlayerCards(c4), pid);
				for (Integer v : c4) {
					hand.add(v);
				}
				dealt += c4.size();
			}
		}

		for (int m = 0; m < rs.piles[pid].groups.size(); m++) {
			CardGroup tmpgroup = rs.piles[pid].groups.get(m);

			String tmpcards = "";
			for (int m2 = 0; m2 < tmpgroup.cards.size(); m2++) {
				tmpcards += "," + tmpgroup.cards.get(m2).getId();
			}

			AppLogger.error("拿好牌的机器人alldiscard长度:" + rs.piles[pid].groups.size(), "牌:" + tmpcards);
		}

		return hand;
	}

	// 取三张同点数、不同花色的牌，只凑到两张时用一张百搭牌补齐
	private static ArrayList<Integer> takeSameRankCards(Random rnd, int[][] dk, int wildRank) {
		// Returns three cards of one rank in three different suits, zeroing each slot it takes.
		// Either copy of a suit counts, and the first copy is preferred.
		for (int attempt = 0; attempt < 1000; attempt++) {
			// Ranks are drawn from 1..12 only. A rank needs at least three suits left in either
			// deck copy, or it is redrawn. After 1000 tries it gives up with an empty list, which
			// the callers skip.
			int rank = rnd.nextInt(12) + 1;
			int availableSuits = 0;
			for (int s = 0; s < 4; s++) {
				if (dk[rank][s] > 0 || dk[rank][s + 4] > 0) {
					availableSuits++;
				}
			}
			if (availableSuits < 3) {
				continue;
			}

			ArrayList<Integer> cards = new ArrayList<Integer>(3);
			int[] suitsUsed = { -1, -1, -1 };
			int usedCount = 0;

			// Suits are tried in order 0-3 and the first three that have a card are taken: with
			// only suits 0, 2 and 3 left, it takes those three.
			for (int s = 0; s < 4 && cards.size() < 3; s++) {
				if ((dk[rank][s] > 0 || dk[rank][s + 4] > 0) && s % 4 != suitsUsed[0] && s % 4 != suitsUsed[1] && s % 4 != suitsUsed[2]) {
					int suitChoice = dk[rank][s] > 0 ? s : s + 4;
					cards.add(dk[rank][suitChoice]);
					dk[rank][suitChoice] = 0;
					suitsUsed[usedCount] = suitChoice;
					usedCount++;
				}
			}

			if (cards.size() == 2) {
				for (int s = 0; s < 8; s++) {
					if (dk[wildRank][s] > 0) {
						cards.add(dk[wildRank][s]);
						dk[wildRank][s] = 0;
						break;
					}
				}
			}

			if (cards.size() >= 3) {
				return cards;
			}
		}
		return new ArrayList<Integer>();
	}

	// 在同一花色中取连续的牌；allowWild为true时可用一张百搭牌补一个空缺
	private static ArrayList<Integer> takeRunCards(Random rnd, int[][] dk, int length, boolean allowWild, int wildRank) {
		// A late deal may leave no such run at all: after 1000 tries an empty list is returned,
		// which the callers skip.
		for (int attempt = 0; attempt < 1000; attempt++) {
			// start runs from 1 to 14 - length, so the last rank, start + length - 1, is at most
			// 13. A 3-card run starts at 1-11, and a 13-card run can only start at 1.
			int start = rnd.nextInt(14 - length) + 1;
			// suitCount records whether the one allowed gap is used up: 1 allows no gap, and 0
			// lets one gap be filled with a wild-rank card.
			int suitCount = allowWild ? 0 : 1;

			for (int s = 0; s < 4; s++) {
				// The run's first rank must be present in suit s in either copy, so a gap never
				// falls at the start.
				if (!(dk[start][s] > 0 || dk[start][s + 4] > 0)) {
					continue;
				}
				// Each usable suit is taken only with a coin flip, so the first fitting suit is
				// not always chosen. If no suit passes, the outer loop picks a new start and
				// retries.
				if (!rnd.nextBoolean()) {
					continue;
				}

				boolean canTake = true;
				// Every rank is checked before anything is taken, so a suit that fails leaves the
				// deck unchanged.
				for (int i = 0; i < length; i++) {
					if (dk[start + i][s] <= 0 && dk[start + i][s + 4] <= 0) {
						if (suitCount == 0) {
							// A wild-rank card that the run takes for its own rank can't fill the gap.
							int wildLeft = wildRank >= start && wildRank < start + length
									&& (dk[wildRank][s] > 0 || dk[wildRank][s + 4] > 0) ? -1 : 0;
							// Example: a run of 5-8 in suit 2, with wildRank 7, a suit-2 seven
							// still in the deck and a gap at 6. wildLeft starts at -1, and if that
							// seven is the only wild-rank card left it ends at 0, so the suit is
							// refused.
							for (int w = 0; w < 8; w++) {
								if (dk[wildRank][w] > 0) {
									wildLeft++;
								}
							}
							if (wildLeft <= 0) {
								canTake = false;
								break;
							}
							suitCount = 1;
						} else {
							canTake = false;
							break;
						}
					}
				}

				if (!canTake) {
					continue;
				}

				// Each rank is taken from the first copy, then the second. The allowed gap is
				// filled with the first wild-rank card found in column order 0-7.
				ArrayList<Integer> cards = new ArrayList<Integer>(length);
				for (int i = 0; i < length; i++) {
					if (dk[start + i][s] > 0) {
						cards.add(dk[start + i][s]);
						dk[start + i][s] = 0;
					} else if (dk[start + i][s + 4] > 0) {
						cards.add(dk[start + i][s + 4]);
						dk[start + i][s + 4] = 0;
					} else {
						for (int w = 0; w < 8; w++) {
							if (dk[wildRank][w] > 0) {
								cards.add(dk[wildRank][w]);
								dk[wildRank][w] = 0;
								break;
							}
						}
					}
				}
				return cards;
			}
		}
		return new ArrayList<Integer>();
	}

	/**
	 * Thirteen purely random cards; no run or set is sought.
	 */
	private static ArrayList<Integer> drawRandomHand(Random rnd, int[][] dk) {
		ArrayList<Integer> hand = new ArrayList<Integer>(13);
		for (int i = 0; i < 13; i++) {
			drawOneCard(rnd, hand, dk);
		}
		return hand;
	}

	private static void drawOneCard(Random rnd, ArrayList<Integer> hand, int[][] dk) {
		while (true) {
			// Ranks 1-14 include row 14, and row 0 is never picked. A zero slot, including row
			// 14's always-empty columns 4-7, is simply redrawn, so this never returns if the deck
			// is empty.
			int rank = rnd.nextInt(14) + 1;
			int color = rnd.nextInt(8);
			if (dk[rank][color] == 0) {
				continue;
			}
			hand.add(dk[rank][color]);
			dk[rank][color] = 0;
			return;
		}
	}

	/**
	 * Uses the same random pick as drawOneCard but returns the value instead of adding it to a
	 * hand.
	 */
	private static int drawCardValue(Random rnd, int[][] dk) {
		while (true) {
			int rank = rnd.nextInt(14) + 1;
			int color = rnd.nextInt(8);
			int value = dk[rank][color];
			if (value == 0) {
				continue;
			}
			dk[rank][color] = 0;
			return value;
		}
	}

	/** The id a meld card is sent with: wild-value cards that may serve as wild get 100 added. */
	static int sentId(Card card) {
		// Example: a card with id 20 whose rankTable entry equals ScoreEngine.laiziValue and whose
		// isLaizi flag is set is sent as 120. If either test fails it is sent as 20.
		boolean wild = CardCatalog.rankTable[card.getId()] == ScoreEngine.laiziValue && card.isLaizi();
		return wild ? card.getId() + 100 : card.getId();
	}

	/**
	 * Zero values are skipped, so an empty slot never becomes a Card.
	 */
	private static ArrayList<Card> toPlayerCards(ArrayList<Integer> values) {
		ArrayList<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i) == 0) {
				continue;
			}
			cards.add(new Card(values.get(i)));
		}
		return cards;
	}
}
