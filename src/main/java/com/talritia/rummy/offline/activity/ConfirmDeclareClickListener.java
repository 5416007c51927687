/*
 * Declare dialog listener: it removes the selected cards from the player's hand, records the
 * player as declarer, has the controller declare with the first selected card's id, hides the
 * discard panel and closes the dialog.
 */
package com.talritia.rummy.offline.activity;

import android.content.DialogInterface;
import android.view.View;

import com.fendatia.scoring.Card;

import java.util.List;

final class ConfirmDeclareClickListener implements DialogInterface.OnClickListener {
	  final BaseGameActivity activity;
	   private final List<Card> selectedCards;

	  ConfirmDeclareClickListener(BaseGameActivity activity, List<Card> selectedCards){
		  this.activity = activity;
		  this.selectedCards = selectedCards;
	   }

	   @Override
	   public final void onClick(DialogInterface dialog, int which) {
	      // The hand is refreshed before declare so the controller sees it without the removed
	      // cards.
	      this.activity.cardGame.piles[0].tiles.removeAll(this.selectedCards);
	      this.activity.dataModel.setDeclarer(this.activity.dataModel.getMyPid());
	      // selectedCards must be non-empty, or get(0) throws after the cards have already been
	      // removed.
	      this.activity.gameController.declare(this.activity.dataModel.getMyPid(), this.selectedCards.get(0).getId().intValue());
	      this.activity.discardPanel.setVisibility(View.INVISIBLE);
	      dialog.dismiss();
	   }
	}
