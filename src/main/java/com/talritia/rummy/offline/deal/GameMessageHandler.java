/*
 * Applies game messages to shared state. dealCards loads each hand into the ScoreEngine pile for
 * its seat offset and records the wildcard and the optional next-player and top-discard values.
 * updateScores copies coins and counts into AppData players, and removePlayer frees a leaving
 * user's seat.
 */
package com.talritia.rummy.offline.deal;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.PlayerInfo;
import com.talritia.ggg.util.GameHelper;
import com.fendatia.scoring.Card;
import com.fendatia.scoring.CardCatalog;
import com.fendatia.scoring.Player;
import com.fendatia.scoring.ScoreEngine;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.Collections;

public final class GameMessageHandler {
	public static int dealCards(ISFSObject resmessages) {
		AppData appData = AppData.getInstance();
		ISFSArray players = resmessages.getSFSArray("players");

		int nextPlayer = 0;
		if (resmessages.containsKey("nextplayer")) {
			nextPlayer = resmessages.getInt("nextplayer");
			appData.setNextPlayer(nextPlayer);
		}

		if (resmessages.containsKey("firstcard")) {
			int firstCard = resmessages.getInt("firstcard");
			appData.setTopDiscard(firstCard);
		}

		int wildCard = resmessages.getInt("wildcard");
		appData.setWildCard(wildCard);

		// Cards are appended, not replaced, so each pile's tiles must be empty before dealing or
		// earlier cards stay.
		for (int i = 0; i < players.size(); i++) {

			ISFSObject player = players.getSFSObject(i);
			int index = player.getInt("pid");
			index = GameHelper.getSeatOffset(index);
			Object[] hand_card = player.getIntArray("handcards").toArray();
			for (int j = 0; j < hand_card.length; j++) {
				Card card = new Card();
				card.setId((Integer) hand_card[j]);
				// Rank is looked up by card id, so every id must be a valid index into
				// CardCatalog.rankTable.
				card.setRank((int) CardCatalog.rankTable[card.getId()]);
				card.setFaceUp(false);
				card.setMovable(true);
				ScoreEngine.getInstance().piles[index].tiles.add(card);
			}
		}

		// Only pile 0 is shuffled; the other piles keep the order the message gave.
		Collections.shuffle(ScoreEngine.getInstance().piles[0].tiles);// 打乱
		
		Player[] p = ScoreEngine.getInstance().piles;

		return players.size();
	}

	public static void updateScores(ISFSObject resmessages) {
		AppData appData = AppData.getInstance();

		ISFSArray players = resmessages.getSFSArray("players");

		for (int i = 0; i < players.size(); i++) {
			ISFSObject player = players.getSFSObject(i);
			int index = GameHelper.getSeatOffset(player.getInt("pid"));
			// Needs a PlayerInfo at each mapped seat; coin is read as a long, and winned fills the
			// won count.
			PlayerInfo playerInfo = appData.players.get(index);

			long chips = player.getLong("coin");
			playerInfo.setChips(chips);

			int played = player.getInt("played");
			int won = player.getInt("winned");
			playerInfo.setPlayed(played);
			playerInfo.setWon(won);
		}
	}

	public static int removePlayer(ISFSObject resmessages) {
		AppData appData = AppData.getInstance();

		int playerIndex=-1;
		for(int i=0;i<appData.players.size();i++){
			if(appData.players.get(i)!=null&&appData.players.get(i).getId()==resmessages.getInt("uid")){
				// Setting null keeps the list size, so other seats keep their indices. For
				// example, with ids [5, null, 9] and uid 9, slot 2 is cleared and 2 is returned;
				// no match returns -1.
				appData.players.set(i, null);
				playerIndex = i;
				break;
			}
		}
		return playerIndex;
	}
}
