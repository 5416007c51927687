package com.talritia.rummy.offline;

import com.fendatia.scoring.Card;
import com.fendatia.scoring.ScoreEngine;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.PlayerInfo;

import org.junit.Test;

/**
 * The start command (see README): opens the table, prints the dealt table and writes a
 * screenshot. An example, kept out of the test run.
 */
public class StartTable extends TableTest {

	@Test
	public void start() throws Exception {
		launch();
		AppData data = AppData.getInstance();
		// One line per seat, numbered from 1.
		for (int i = 0; i < data.players.size(); i++) {
			PlayerInfo p = data.players.get(i);
			System.out.println("seat " + (i + 1) + ": " + p.getTag() + ", chips " + p.getChips());
		}
		StringBuilder hand = new StringBuilder();
		for (Card card : ScoreEngine.getInstance().piles[0].tiles) {
			hand.append(' ').append(name(card.getId()));
		}
		System.out.println("my cards (" + ScoreEngine.getInstance().piles[0].tiles.size() + "):" + hand);
		System.out.println("wild card: " + name(data.getWildCard()));
		System.out.println("top discard: " + name(data.getTopDiscard()));
		System.out.println("game started: " + table.gameStarted + ", my turn: " + table.isMyTurn());
		System.out.println("screenshot: " + screenshot(table.getWindow().getDecorView(), "table"));
	}

	/** "7H", "JOKER": rank and suit of a card id, suits 1-4 being S, H, C, D. */
	static String name(int id) {
		// Ids 53 and above are jokers.
		if (id >= 53) {
			return "JOKER";
		}
		String[] ranks = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
		// Valid for ids 1 to 52: id 26 gives ranks[25 / 4 = 6] = "7" and charAt(25 % 4 = 1) = 'H',
		// so "7H".
		return ranks[(id - 1) / 4] + "SHCD".charAt((id - 1) % 4);
	}
}
