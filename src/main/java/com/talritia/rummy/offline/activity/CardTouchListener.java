/*
 * Moves and selects the player's hand cards by touch, working on state held on the shared
 * BaseGameActivity. A down event records where the touch began and resets slotButtons to the
 * identity order. Each move makes the card follow the finger, and when its edge passes a
 * neighbouring slot anchor inside the hand row it swaps that card into the vacated slot. The tiles
 * list and slotButtons are swapped together, so the hand order and the button placement stay in
 * step. On up, a short tap toggles one card's selection and a longer drag clears every selection,
 * and then the buttons are redrawn. Moves and up rely on the dragSlot and offsets that the down
 * event sets.
 */
package com.talritia.rummy.offline.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.talritia.ggg.util.AppLogger;

import java.util.Collections;

final class CardTouchListener implements View.OnTouchListener{
	final BaseGameActivity activity;

	CardTouchListener(BaseGameActivity activity){
		  this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
	      // Raw coordinates are relative to the screen, so they stay valid while the card itself
	      // is moved by layout; getX and getY below are relative to the card.
	      int action = event.getAction();
	      int rawX = (int)event.getRawX();
	      int rawY = (int)event.getRawY();
	      // the empty fourteenth slot of a thirteen-card hand ignores touches
	      if(this.activity.handButtons.indexOf(view) == 13 && this.activity.cardGame.piles[0].tiles.size() == 13) {
	         ;
	      } else {
	         switch(action) {
	         // Down records the touch offset inside the card, the starting slot position and the
	         // raw start point, and rebuilds slotButtons as identity order 0..n-1.
	         case MotionEvent.ACTION_DOWN:
	            this.activity.touchOffsetX = (int)event.getX();
	            this.activity.touchOffsetY = (int)event.getY();
	            this.activity.dragSlotX = rawX;
	            this.activity.dragSlotY = rawY;
	            this.activity.downRawX = rawX;
	            this.activity.downRawY = rawY;
	            AppLogger.error("点击位置:", "startX:" + this.activity.downRawX + "~startY:" + this.activity.downRawY);
	            this.activity.slotButtons.clear();

	            for(int k = 0; k < this.activity.handButtons.size(); ++k) {
	               this.activity.slotButtons.add(k);
	            }

	            // dragSlot is the hand position being dragged; every later move and the up branch
	            // index tiles, slotButtons and handLocations by it.
	            this.activity.dragSlot = this.activity.indexOfHandButton(view);
	            view.bringToFront();
	            view.postInvalidate();
	         // After recording the down state, control falls through to default and stops, so a
	         // down event moves nothing.
	         default:
	            break;
			case MotionEvent.ACTION_MOVE:
				// left and top place the card so the finger keeps the same point on it; bottom
				// uses handHeight rather than the view height for the row-band test.
				int left = rawX - this.activity.touchOffsetX;
				int top = rawY - this.activity.touchOffsetY;
				int bottom = top + this.activity.handHeight;
				view.layout(left, top, left + view.getWidth(), top + view.getHeight());
				// A left step needs the finger left of the current slot anchor, a slot to its
				// left, and the card's top or bottom edge inside the hand row, so dragging above
				// or below the hand never reorders cards.
				if (rawX < this.activity.dragSlotX && this.activity.dragSlot > 0 && (top > this.activity.handTop && top < this.activity.handBottom || bottom > this.activity.handTop && bottom < this.activity.handBottom)) {
					// Example: dragSlot 3, touchOffsetX 20 and rawX 215 give left 195; if slot 2
					// starts at x 200, then 195 < 200, cards 2 and 3 swap and dragSlot becomes 2.
					if (rawX - this.activity.touchOffsetX < this.activity.handLocations.get(this.activity.dragSlot - 1)[0]) {
						int target = this.activity.dragSlot - 1;
						// slotX and slotY are the anchor of the slot being vacated, read before
						// dragSlot changes.
						int slotX = this.activity.handLocations.get(this.activity.dragSlot)[0];
						int slotY = this.activity.handLocations.get(this.activity.dragSlot)[1];
						// The neighbour button is moved into the slot the dragged card leaves,
						// then card list and slotButtons are swapped together so both keep the same
						// order.
						this.activity.handButtons.get(this.activity.slotButtons.get(target).intValue()).layout(slotX, slotY, slotX + this.activity.handWidth, slotY + this.activity.handHeight);
						Collections.swap(this.activity.cardGame.piles[0].tiles, target, this.activity.dragSlot);
						Collections.swap(this.activity.slotButtons, target, this.activity.dragSlot);
						this.activity.dragSlot--;
						// dragSlotX now follows the new slot's anchor, so the next step in either
						// direction is measured from there and one move event crosses at most one
						// slot.
						this.activity.dragSlotX = this.activity.handLocations.get(this.activity.dragSlot)[0];
						this.activity.dragSlotY = this.activity.handLocations.get(this.activity.dragSlot)[1];
					}
				} else if (rawX > this.activity.dragSlotX && this.activity.dragSlot < this.activity.handButtons.size() - 1 && (top > this.activity.handTop && top < this.activity.handBottom || bottom > this.activity.handTop && bottom < this.activity.handBottom) && rawX - this.activity.touchOffsetX > this.activity.handLocations.get(this.activity.dragSlot + 1)[0]) {
					int target = this.activity.dragSlot + 1;
					// With 13 cards the last button is the empty slot, so no card is swapped into
					// it; with 14 cards every slot can swap.
					if (target != this.activity.handButtons.size() - 1 || this.activity.cardGame.piles[0].tiles.size() != 13) {
						int slotX = this.activity.handLocations.get(this.activity.dragSlot)[0];
						int slotY = this.activity.handLocations.get(this.activity.dragSlot)[1];
						this.activity.handButtons.get(this.activity.slotButtons.get(target).intValue()).layout(slotX, slotY, slotX + this.activity.handWidth, slotY + this.activity.handHeight);
						Collections.swap(this.activity.cardGame.piles[0].tiles, target, this.activity.dragSlot);
						Collections.swap(this.activity.slotButtons, target, this.activity.dragSlot);
						this.activity.dragSlot++;
						this.activity.dragSlotX = this.activity.handLocations.get(this.activity.dragSlot)[0];
						this.activity.dragSlotY = this.activity.handLocations.get(this.activity.dragSlot)[1];
					} else {
						AppLogger.info("跳过第十四张空牌", "不进行交换" + target);
					}
				}
				break;
	         case MotionEvent.ACTION_UP:
	            boolean redrawImages;
	            // a short tap toggles the selection of the touched card, a drag clears every selection
	            if(Math.abs(rawX - this.activity.downRawX) < 50 && Math.abs(rawY - this.activity.downRawY) < 50) {
	               redrawImages = true;

	               for(int k = 0; k < this.activity.cardGame.piles[0].tiles.size(); ++k) {
	                  // Only the tapped slot toggles and every other card is deselected, so at
	                  // most one card stays selected after a tap.
	                  if(k == this.activity.dragSlot) {
	                     if(this.activity.cardGame.piles[0].tiles.get(this.activity.dragSlot).isSelected()) {
	                        this.activity.cardGame.piles[0].tiles.get(this.activity.dragSlot).setSelected(false);
	                        this.activity.discardPanel.setVisibility(View.INVISIBLE);
	                     } else {
	                        this.activity.cardGame.piles[0].tiles.get(this.activity.dragSlot).setSelected(true);
	                        // The discard panel opens only on the player's turn with 14 cards, that
	                        // is when one must be discarded.
	                        if(this.activity.isMyTurn() && this.activity.cardGame.piles[0].tiles.size() == 14) {
	                           this.activity.discardPanel.setVisibility(View.VISIBLE);
	                           this.activity.animIcon.setImageBitmap(this.activity.cardImages.cardImages[this.activity.cardGame.piles[0].tiles.get(this.activity.dragSlot).getId().intValue()]);
	                        }
	                     }

	                     // Clearing redrawImages sends the tap to the relayout loop below instead
	                     // of the image refresh.
	                     redrawImages = false;
	                  } else {
	                     this.activity.cardGame.piles[0].tiles.get(k).setSelected(false);
	                  }
	               }
	            } else {
	               for(int k = 0; k < this.activity.cardGame.piles[0].tiles.size(); ++k) {
	                  this.activity.cardGame.piles[0].tiles.get(k).setSelected(false);
	               }

	               redrawImages = true;
	            }

	            // Images are reassigned by position, so button k shows tile k of the reordered
	            // hand; buttons past the tile count, such as the fourteenth with 13 cards, get no
	            // image, and any selection raise is removed.
	            if(redrawImages) {
	               for(int k = 0; k < this.activity.handButtons.size(); ++k) {
	                  if(k < this.activity.cardGame.piles[0].tiles.size()) {
	                     this.activity.handButtons.get(k).setImageBitmap(this.activity.cardImages.cardImages[this.activity.cardGame.piles[0].tiles.get(k).getId().intValue()]);
	                  } else {
	                     this.activity.handButtons.get(k).setImageBitmap(null);
	                  }

	                  this.activity.handButtons.get(k).setTranslationY(0);
	                  this.activity.handButtons.get(k).bringToFront();
	                  this.activity.handButtons.get(k).postInvalidate();
	               }
	               // This break leaves the switch and skips the relayout loop.
	               break;
	            }

	            // For a tap, each button that holds a card is put back on its slot anchor, undoing
	            // the small drift from the touch, before the selection raise is applied.
	            for(int k = 0; k < this.activity.handButtons.size(); ++k) {
	               if(k < this.activity.cardGame.piles[0].tiles.size()) {
	                  ImageButton button = this.activity.handButtons.get(k);
	                  button.layout(this.activity.handLocations.get(k)[0], this.activity.handLocations.get(k)[1], this.activity.handLocations.get(k)[0] + this.activity.handWidth, this.activity.handLocations.get(k)[1] + this.activity.handHeight);
	                  // A selected card is raised by a quarter of its height, as a translation that
	                  // the layout pass bringToFront requests keeps.
	                  button.setTranslationY(this.activity.cardGame.piles[0].tiles.get(k).isSelected() ? -this.activity.handHeight / 4 : 0);

	                  this.activity.handButtons.get(k).bringToFront();
	                  this.activity.handButtons.get(k).postInvalidate();
	               }
	            }
	            break;
	         }
	      }

	      // Returning false lets the button's own touch handling run as well.
	      return false;
	   }
}
