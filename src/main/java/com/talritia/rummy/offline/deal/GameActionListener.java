/*
 * Base listener whose table-action methods are all empty, so a subclass overrides only the actions
 * it handles and the rest do nothing.
 */
package com.talritia.rummy.offline.deal;

import com.fendatia.scoring.Card;

import java.util.ArrayList;
import java.util.Vector;

public class GameActionListener {
	public void sendGift(int giftIdx, int seat, int count, int price) {
	}

	public void requestDeal() {
	}

	public void startGame() {
	}

	public void discard(int pid, int cardId) {
	}

	public void drawCard(int pid) {
	}

	public void takeDiscard(int pid) {
	}

	public void declare(int pid, int cardId) {
	}

	public void onHandResult(int pid, Vector<ArrayList<Card>> hand) {
	}
}
