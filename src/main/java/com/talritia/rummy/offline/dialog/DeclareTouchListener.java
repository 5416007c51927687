/*
 * Toggles selection of a hand card in the declare dialog on a tap and redraws the hand with
 * selected cards raised. ACTION_DOWN records the start point and the touched index in the dialog's
 * fields. ACTION_UP ignores moves of 50 px or more, flips the card's selected flag, and lays out
 * each button that has a card, using positions captured in onWindowFocusChanged. Cards already in
 * a meld ignore touches.
 */
package com.talritia.rummy.offline.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.talritia.ggg.util.AppLogger;

/**
 * 手中可以点击的牌的触摸事件.
 */
final class DeclareTouchListener implements android.view.View.OnTouchListener {
	final DeclareDialog dialog;

	DeclareTouchListener(DeclareDialog declareDialog) {
		dialog = declareDialog;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int rawx = (int) event.getRawX();
		int rawy = (int) event.getRawY();
		int index = dialog.cardButtons.indexOf(v);
		if (dialog.cards.get(index).isDeclared()) {
			AppLogger.error(index + "已经展示了，不能再点了", index + "");
			return false;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			dialog.downX = (int) event.getX();
			dialog.downY = (int) event.getY();

			dialog.downRawX = rawx;
			dialog.downRawY = rawy;

			dialog.startRawX = rawx;
			dialog.startRawY = rawy;

			dialog.selectedIndices.clear();
			for (int i = 0; i < dialog.cardButtons.size(); i++) {
				// 手中总的牌张数
				dialog.selectedIndices.add(i);
			}
			dialog.touchedIndex = dialog.indexOfCard(v);
			if (dialog.touchedIndex == 13 && dialog.cards.size() == 13) {
			}
			break;
		case MotionEvent.ACTION_UP:
			// A move of 50 px or more either way is no longer a tap, as on the table's hand.
			if (Math.abs(rawx - dialog.startRawX) >= 50 || Math.abs(rawy - dialog.startRawY) >= 50) {
				return false;
			}

			if (dialog.cards.get(dialog.touchedIndex).isDeclared()) {
				// 已经展示过了，不能选择
			} else if (dialog.cards.get(dialog.touchedIndex).isSelected()) {
				dialog.cards.get(dialog.touchedIndex).setSelected(false);
			} else {
				dialog.cards.get(dialog.touchedIndex).setSelected(true);
			}
			// A selected card moves up a quarter of its height. For example, a 120 px card at y
			// 600 is laid out from 570 to 690, keeping its height. Unselected cards go back to
			// their slot.
			for (int i = 0; i < dialog.cardButtons.size(); i++) {
				if (i < dialog.cards.size()) {
					if (dialog.cards.get(i).isSelected()) {
						// 上移
						dialog.cardButtons.get(i).layout(dialog.cardLocations.get(i)[0], dialog.cardLocations.get(i)[1] - dialog.cardHeight / 4,
								dialog.cardLocations.get(i)[0] + dialog.cardWidth, dialog.cardLocations.get(i)[1] + (dialog.cardHeight / 4) * 3);
					} else {
						// 还原
						dialog.cardButtons.get(i).layout(dialog.cardLocations.get(i)[0], dialog.cardLocations.get(i)[1], dialog.cardLocations.get(i)[0] + dialog.cardWidth,
								dialog.cardLocations.get(i)[1] + dialog.cardHeight);
					}
				}
			}
			break;
		}
		return false;
	}
}
