package com.talritia.rummy.offline.deal;

import com.fendatia.scoring.Card;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Every callback is an empty no-op, so a subclass overrides only the game actions it handles.
 */
public class GameActionListener {
	public void sendGift(int giftIdx, int seat, int type, int price) {
	}

	public void onDrop() {
	}

	public void onShow() {
	}

	public void onBetAction(int type, int amount) {
	}

	public void onChaal(int seat) {
	}

	public void onSeen(int seat) {
	}

	public void onSideShow(int seat, int targetSeat) {
	}

	public void onHandResult(int seat, Vector<ArrayList<Card>> hand) {
	}
}
