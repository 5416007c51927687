package com.talritia.rummy.offline.activity;

import android.content.DialogInterface;

import com.fendatia.scoring.Card;

import java.util.List;

/**
 * Removes the chosen cards from seat 0's hand and reports the first of them, so selectedCards must
 * not be empty.
 */
final class RemoveCardsClickListener implements DialogInterface.OnClickListener {
	  final BaseGameActivity activity;
	   private final List<Card> selectedCards;

	  RemoveCardsClickListener(BaseGameActivity activity, List<Card> selectedCards){
		  this.activity = activity;
		  this.selectedCards = selectedCards;
	   }

	   @Override
	   public final void onClick(DialogInterface dialog, int which) {
	      // The hand is refreshed before onSideShow so the controller sees it without the removed
	      // cards.
	      this.activity.cardGame.piles[0].tiles.removeAll(this.selectedCards);
	      this.activity.dataModel.setDeclarer(this.activity.dataModel.getMyPid());
	      this.activity.gameController.onSideShow(this.activity.dataModel.getMyPid(), this.selectedCards.get(0).getId().intValue());
	      this.activity.sortPanel.setVisibility(4);
	      dialog.dismiss();
	   }
	}
