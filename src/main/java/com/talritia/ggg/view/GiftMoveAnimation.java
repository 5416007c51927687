package com.talritia.ggg.view;

import android.view.animation.TranslateAnimation;

/**
 * The flight of a sent gift from the sender's seat to the receiver's badge; the arguments come in
 * TranslateAnimation's order.
 */
public final class GiftMoveAnimation extends TranslateAnimation {

	public GiftMoveAnimation(float fromX, float toX, float fromY, float toY) {
		// This constructor takes pixel deltas from the view's own position.
		super(fromX, toX, fromY, toY);
	}
}
