package com.talritia.rummy.offline.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.talritia.ggg.util.AppLogger;

import java.util.Collections;

/**
 * Drags a hand card between slots, swapping it with neighbours as it crosses their positions, and
 * toggles selection on a short tap.
 */
final class CardTouchListener implements View.OnTouchListener{
	final BaseGameActivity activity;

	CardTouchListener(BaseGameActivity activity){
		  this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
	      int action = event.getAction();
	      int rawX = (int)event.getRawX();
	      int rawY = (int)event.getRawY();
	      // the empty fourteenth slot of a thirteen-card hand ignores touches
	      if(this.activity.handButtons.indexOf(view) == 13 && this.activity.cardGame.piles[0].tiles.size() == 13) {
	         ;
	      } else {
	         switch(action) {
	         // Down records the touch offset inside the card, the starting slot position and the
	         // raw start point, and rebuilds pickedIds as identity order 0..n-1.
	         case 0:
	            this.activity.seatIndexA = (int)event.getX();
	            this.activity.seatIndexB = (int)event.getY();
	            this.activity.cardGap = rawX;
	            this.activity.cardOffsetX = rawY;
	            this.activity.cardOffsetY = rawX;
	            this.activity.dropZoneLeft = rawY;
	            AppLogger.error("点击位置:", "startX:" + this.activity.cardOffsetY + "~startY:" + this.activity.dropZoneLeft);
	            this.activity.pickedIds.clear();

	            for(int k = 0; k < this.activity.handButtons.size(); ++k) {
	               this.activity.pickedIds.add(Integer.valueOf(k));
	            }

	            this.activity.dropZoneTop = this.activity.indexOfHandButton(view);
	            view.bringToFront();
	            view.postInvalidate();
	         // Falls through from the down case to this break.
	         default:
	            break;
			case MotionEvent.ACTION_MOVE:
				int left = rawX - this.activity.seatIndexA;
				int top = rawY - this.activity.seatIndexB;
				int bottom = top + this.activity.handHeight;
				view.layout(left, top, left + view.getWidth(), top + view.getHeight());
				// Swaps left only when the finger moved left of the current slot, a left neighbour
				// exists, and the card's top or bottom edge lies inside the hand band.
				if (rawX < this.activity.cardGap && this.activity.dropZoneTop > 0 && (top > this.activity.handTop && top < this.activity.handBottom || bottom > this.activity.handTop && bottom < this.activity.handBottom)) {
					// The swap triggers once the card's left edge passes the neighbour slot's x.
					if (rawX - this.activity.seatIndexA < this.activity.handLocations.get(this.activity.dropZoneTop - 1)[0]) {
						int target = this.activity.dropZoneTop - 1;
						int slotX = this.activity.handLocations.get(this.activity.dropZoneTop)[0];
						int slotY = this.activity.handLocations.get(this.activity.dropZoneTop)[1];
						String before = "";

						for (int k = 0; k < this.activity.cardGame.piles[0].tiles.size(); ++k) {
							before = new StringBuilder(String.valueOf(before)).append(",").append(this.activity.cardGame.piles[0].tiles.get(k).getId()).toString();
						}

						// The neighbour button is moved into the slot the dragged card leaves,
						// then card list and pickedIds are swapped together so both keep the same
						// order.
						this.activity.handButtons.get(this.activity.pickedIds.get(target).intValue()).layout(slotX, slotY, slotX + this.activity.handWidth, slotY + this.activity.handHeight);
						Collections.swap(this.activity.cardGame.piles[0].tiles, target, this.activity.dropZoneTop);
						Collections.swap(this.activity.pickedIds, target, this.activity.dropZoneTop);
						String after = "";

						for (int k = 0; k < this.activity.cardGame.piles[0].tiles.size(); ++k) {
							after = new StringBuilder(String.valueOf(after)).append(",").append(this.activity.cardGame.piles[0].tiles.get(k).getId()).toString();
						}

						BaseGameActivity owner = this.activity;
						owner.dropZoneTop = owner.dropZoneTop - 1;
						// The reference point moves to the new slot so the next swap is measured
						// from there.
						this.activity.cardGap = this.activity.handLocations.get(this.activity.dropZoneTop)[0];
						this.activity.cardOffsetX = this.activity.handLocations.get(this.activity.dropZoneTop)[1];
					}
				} else if (rawX > this.activity.cardGap && this.activity.dropZoneTop < this.activity.handButtons.size() - 1 && (top > this.activity.handTop && top < this.activity.handBottom || bottom > this.activity.handTop && bottom < this.activity.handBottom) && rawX - this.activity.seatIndexA > this.activity.handLocations.get(this.activity.dropZoneTop + 1)[0]) {
					int target = this.activity.dropZoneTop + 1;
					// With 13 cards no swap reaches the empty last slot.
					if (target != this.activity.handButtons.size() - 1 || this.activity.cardGame.piles[0].tiles.size() != 13) {
						int slotX = this.activity.handLocations.get(this.activity.dropZoneTop)[0];
						int slotY = this.activity.handLocations.get(this.activity.dropZoneTop)[1];
						this.activity.handButtons.get(this.activity.pickedIds.get(target).intValue()).layout(slotX, slotY, slotX + this.activity.handWidth, slotY + this.activity.handHeight);
						Collections.swap(this.activity.cardGame.piles[0].tiles, target, this.activity.dropZoneTop);
						Collections.swap(this.activity.pickedIds, target, this.activity.dropZoneTop);
						BaseGameActivity owner = this.activity;
						owner.dropZoneTop = owner.dropZoneTop + 1;
						this.activity.cardGap = this.activity.handLocations.get(this.activity.dropZoneTop)[0];
						this.activity.cardOffsetX = this.activity.handLocations.get(this.activity.dropZoneTop)[1];
					} else {
						AppLogger.info("跳过第十四张空牌", "不进行交换" + target);
					}
				}
				break;
	         case 1:
	            boolean redrawImages;
	            // a short tap toggles the selection of the touched card, a drag clears every selection
	            if(Math.abs(rawX - this.activity.cardOffsetY) < 50 && Math.abs(rawY - this.activity.dropZoneLeft) < 50) {
	               redrawImages = true;

	               for(int k = 0; k < this.activity.cardGame.piles[0].tiles.size(); ++k) {
	                  if(k == this.activity.dropZoneTop) {
	                     if(this.activity.cardGame.piles[0].tiles.get(this.activity.dropZoneTop).isSelected()) {
	                        this.activity.cardGame.piles[0].tiles.get(this.activity.dropZoneTop).setSelected(false);
	                        this.activity.sortPanel.setVisibility(4);
	                     } else {
	                        this.activity.cardGame.piles[0].tiles.get(this.activity.dropZoneTop).setSelected(true);
	                        // The sort panel opens only on the player's turn with 14 cards, that
	                        // is when one must be discarded.
	                        if(this.activity.isMyTurn() && this.activity.cardGame.piles[0].tiles.size() == 14) {
	                           this.activity.sortPanel.setVisibility(0);
	                           this.activity.animIcon.setImageBitmap(this.activity.cardImages.cardImages[this.activity.cardGame.piles[0].tiles.get(this.activity.dropZoneTop).getId().intValue()]);
	                        }
	                     }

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

	            // Any other outcome redraws every button from the current card order and clears
	            // buttons past the last card.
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
	               break;
	            }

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

	      // Returns false so the touch is not consumed here.
	      return false;
	   }
}
