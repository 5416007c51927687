/*
 * Sends a meld back to the hand when its meld area is tapped. Each card in the slot grows from
 * half to full size and slides from the declare area back to its hand slot, and its declared flag
 * is cleared. The last card's animation gets a listener that empties the slot.
 */
package com.talritia.rummy.offline.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.fendatia.scoring.Card;

import java.util.ArrayList;

final class MeldClickListener implements android.view.View.OnClickListener {
	final DeclareDialog dialog;

	MeldClickListener(DeclareDialog declareDialog) {
		dialog = declareDialog;
	}

	public final void onClick(View v) {
		int index = dialog.meldViews.indexOf(v);
		// A tap on an area whose slot is null does nothing.
		if (dialog.melds.get(index) != null) {
			ArrayList<Card> meld = dialog.melds.get(index);
			// 总宽度=左边距+每张牌加上间隙的宽度+1个完整的牌宽度
			int initSpacing = dialog.slotWidth / 2 + 5;
			int setWidth = 20 + (meld.size() - 1) * initSpacing + dialog.slotWidth / 2;
			if (dialog.declareAreaWidth < setWidth) {
				initSpacing = (dialog.declareAreaWidth - 20) / meld.size();
			}
			AnimationSet animationSet = null;
			for (int i = 0; i < dialog.meldIndices.get(index).size(); i++) {
				animationSet = new AnimationSet(false);
				Animation anim1 = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
				Animation anim2 = new TranslateAnimation(dialog.declareAreaLocations.get(index)[0] + 10 + i * initSpacing 
						- dialog.cardLocations.get(dialog.meldIndices.get(index).get(i)) [0] + dialog.cardHeight/4, 0, dialog.declareAreaLocations.get(index)[1] 
								- dialog.cardLocations.get(dialog.meldIndices.get(index).get(i))[1], 0);
				animationSet.addAnimation(anim1);
				animationSet.addAnimation(anim2);
				animationSet.setDuration(1000);
				animationSet.setFillAfter(true);
				dialog.cardButtons.get(dialog.meldIndices.get(index).get(i)).startAnimation(animationSet);
				// Only the declared flag is cleared and the selected flag stays set. The card
				// therefore stays raised and is picked up by the next Declare press unless it is
				// tapped off.
				dialog.cards.get(dialog.meldIndices.get(index).get(i)).setDeclared(false);
			}
			animationSet.setAnimationListener(new MeldAnimationListener(this, index));
		}
	}
}
