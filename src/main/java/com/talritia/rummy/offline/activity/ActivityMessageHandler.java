/*
 * Runs numbered messages on the handler's queue and turns them into table UI work for a
 * BaseGameActivity: seat refreshes, declare and result dialogs, turn timing, toasts, chat bubbles,
 * gift animations, and chest and scroll banners. The activity is held through a weak reference, so
 * every case calls activityRef.get() again. The hands and score that message 5 stores per pile are
 * what message 11 later reads back into the result table. Turn timing is a loop on message 12 that
 * reschedules itself and shares turnTimeLeft, timerTicks and canAct with the activity.
 */
package com.talritia.rummy.offline.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.ScrollMessage;
import com.talritia.ggg.toast.ToastUtil;
import com.talritia.ggg.toast.ToastWindow;
import com.talritia.ggg.util.AppLogger;
import com.talritia.ggg.util.BitmapLoader;
import com.talritia.ggg.util.GameHelper;
import com.talritia.ggg.util.TableAnimations;
import com.talritia.ggg.view.GiftMoveAnimation;
import com.talritia.rummy.offline.R;
import com.talritia.rummy.offline.dialog.DeclareDialog;
import com.talritia.rummy.offline.dialog.GameResultDialog;
import com.talritia.rummy.offline.dialog.OfflineTableDialog;
import com.smartfoxserver.v2.entities.data.ISFSArray;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class ActivityMessageHandler extends Handler {
  /**
   * Weak so that pending messages don't keep a finished activity in memory; once it is collected,
   * get() returns null and the resulting NullPointerException is swallowed by the catch in
   * handleMessage.
   */
  WeakReference<BaseGameActivity> activityRef;

  ActivityMessageHandler(BaseGameActivity activity) {
    activityRef = new WeakReference<BaseGameActivity>(activity);
  }

  /**
   * Dispatches on msg.what; arg1, arg2 and obj carry case-specific values such as a seat index,
   * toast offsets or an SFSObject payload.
   */
  public final void handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case 4: {
          // Creates a new declare dialog each time; cases 5, 8 and 11 later reach it through the
          // activity's declareDialog field.
          this.activityRef.get().declareDialog = new DeclareDialog(activityRef.get());
          this.activityRef.get().declareDialog.show();
        }
          break;
        case 5: {
          int targetIndex = msg.arg1;
          SFSObject declareData = (SFSObject) msg.obj;

          // Clearing first replaces the seat's previous hand instead of appending to it; each
          // element of the handcard array is one group of card ints, added as its own list.
          this.activityRef.get().cardGame.piles[targetIndex].handCards.clear();
          ISFSArray hands = declareData.getSFSArray("handcard");
          for (int i = 0; i < hands.size(); i++) {
            ArrayList<Integer> ca = (ArrayList<Integer>) hands.getElementAt(i);
            this.activityRef.get().cardGame.piles[targetIndex].handCards.add(ca);
          }

          // This score and hand are what message 11 copies into the result rows.
          this.activityRef.get().cardGame.piles[targetIndex].score = declareData.getInt("score").intValue();

          // Index 0 is never flagged in the declare dialog; only the other seats get markDeclared.
          if (targetIndex != 0) {
            this.activityRef.get().declareDialog.markDeclared(targetIndex);
          }
        }
          break;
        case 1: {
          // Walks every player slot and redraws only the occupied seats.
          for (int i = 0; i < this.activityRef.get().dataModel.players.size(); i++) {
            if (!this.activityRef.get().isSeatOccupied(i)) {
              continue;
            }
            this.activityRef.get().refreshSeat(i);
          }
        }
          break;
        case 6: {
          int viewType = msg.arg1;
          // The payload is stored in the static sharedParams before TableAnimations reads it;
          // postInvalidate then asks the root layout to redraw from any thread.
          BaseGameActivity.sharedParams = (SFSObject) msg.obj;
          TableAnimations.onTableEvent(viewType, BaseGameActivity.sharedParams,
              this.activityRef.get());
          this.activityRef.get().rootLayout.postInvalidate();
        }
          break;
        case 2: {
          // Shows the card image for the current top discard on the chow button and restarts the
          // turn timer; canAct is only granted here, never cleared, when the next player's id
          // equals the local pid.
          this.activityRef.get().chowButton.setImageBitmap(this.activityRef.get().cardImages.cardImages[AppData
              .getInstance().getTopDiscard()]);
          this.activityRef.get().startTurnTimer();
          if (this.activityRef.get().dataModel.getNextPlayer() == this.activityRef.get().dataModel
              .getMyPid()) {
            this.activityRef.get().canAct = true;
          }
        }
          break;
        case 7: {
          int playerState = msg.arg1;
          AppLogger.error("切换玩家时候的index：", playerState + "~");
          // arg1 0 grants local action; any other value blocks it and hides the discard panel
          // before the timer restarts.
          if (playerState == 0) {
            this.activityRef.get().canAct = true;
          } else {
            this.activityRef.get().canAct = false;
            this.activityRef.get().discardPanel.setVisibility(View.INVISIBLE);
          }
          this.activityRef.get().startTurnTimer();
        }
          break;
        case 12: {
          // Removing pending copies first keeps a single tick loop alive even if several 12
          // messages were queued.
          this.activityRef.get().handler.removeMessages(12);
          // Once time is up and the player can no longer act, the loop stops without rescheduling;
          // the chest sound plays only when the next player is the local one.
          if (this.activityRef.get().turnTimeLeft <= 0 && !this.activityRef.get().canAct) {
            if (this.activityRef.get().dataModel.getNextPlayer() == this.activityRef
                .get().dataModel.myPlayer.getId()) {
              SoundManager.getInstance().playEffect(R.raw.dungeonsong_chestopen);
            }
          } else {
            // Ticks are posted 50 ms apart, so 20 ticks count one second of turnTimeLeft. The tick
            // that decrements resets timerTicks without advancing it, so each second actually
            // spans 21 posts.
            if (this.activityRef.get().timerTicks >= 20) {
              this.activityRef.get().turnTimeLeft -= 1;
              this.activityRef.get().timerTicks = 0;
              if (this.activityRef.get().isMyTurn() && this.activityRef.get().turnTimeLeft <= 3) {
                SoundManager.getInstance().playEffect(R.raw.cnp_turn);
              }
              // At zero on the local turn, the current seat's timer is hidden and action is
              // revoked unless turnEnded is already set.
              if (this.activityRef.get().turnTimeLeft <= 0
                  && this.activityRef.get().isMyTurn()) {
                this.activityRef
                    .get().timerViews[GameHelper.getSeatOffset(this.activityRef
                        .get().dataModel.getNextPlayer())]
                    .setVisibility(View.INVISIBLE);
                if (!this.activityRef.get().turnEnded) {
                  this.activityRef.get().canAct = false;
                }
              }
            } else {
              // blink the timer of the current seat
              if (this.activityRef.get().timerTicks % 6 < 3) {
                this.activityRef.get().timerViews[GameHelper
                    .getSeatOffset(this.activityRef.get().dataModel.getNextPlayer())].blinkOn = true;
              } else {
                this.activityRef.get().timerViews[GameHelper
                    .getSeatOffset(this.activityRef.get().dataModel.getNextPlayer())].blinkOn = false;
              }
              // Progress uses a scale of 5 per second and falls within each second; for example,
              // turnTimeLeft 10 and timerTicks 8 give 50 - 40/20 = 48.
              this.activityRef.get().timerViews[GameHelper
                  .getSeatOffset(this.activityRef.get().dataModel.getNextPlayer())]
                  .setProgress(this.activityRef.get().turnTimeLeft * 5
                      - this.activityRef.get().timerTicks * 5 / 20);
              this.activityRef.get().timerTicks += 1;
            }
            // Rescheduling only while gameStarted is true ends the loop when the game stops.
            if (this.activityRef.get().gameStarted) {
              this.activityRef.get().handler.sendEmptyMessageDelayed(12, 50);
            }
          }
        }
          break;
        case 8: {
          int i = msg.arg1;
          // Closes the declare dialog if it is open, then sends 14 for seat i, which either leaves
          // the game (index 0) or redraws that seat.
          if (this.activityRef.get().declareDialog.isShowing()) {
            this.activityRef.get().declareDialog.dismiss();
          }
          this.activityRef.get().sendMessage(14, null, i, 10);
          // When another seat finished, the turn passes to the seat of the next player.
          if (i != 0) {
            this.activityRef.get().sendMessage(7, null, GameHelper
                .getSeatOffset(this.activityRef.get().dataModel.getNextPlayer()), 0);
          }
        }
          break;
        case 10: {
          // arg1 serves both as a flag and as the x offset: 0 gives the stock short toast, and any
          // other value gives a custom-layout toast placed from the top-left at (arg1, arg2), so a
          // custom toast can't be placed at x 0.
          if (msg.arg1 == 0) {
            ToastUtil.showShortToast(activityRef.get(), (String) msg.obj);
          } else {
            String content1 = (String) msg.obj;
            int toastXoffset = msg.arg1;
            int toastYoffset = msg.arg2;
            Toast toast = new Toast(activityRef.get());
            View view = View.inflate(this.activityRef.get(), R.layout.toast_new, null);
            TextView textView = (TextView) view.findViewById(R.id.content);
            textView.setText(content1);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.LEFT, toastXoffset, toastYoffset);
            toast.show();
          }
        }
          break;
        case 14: {
          int i = msg.arg1;
          // Index 0 calls leaveGame; any other index only redraws that seat.
          if (i == 0) {
            this.activityRef.get().leaveGame();
          } else {
            this.activityRef.get().refreshSeat(i);
          }
        }
          break;
        case 22: {
          // Sets exitOnBack, then, until gameStarted becomes true, asks the controller to start
          // and queues 22 again with 5000, first removing any pending 22 from this handler.
          this.activityRef.get().exitOnBack = true;
          if (!this.activityRef.get().gameStarted) {
            AppLogger.error("发送gamestart", "发送gamestart");
            this.activityRef.get().gameController.startGame();
            this.activityRef.get().handler.removeMessages(22);
            this.activityRef.get().sendMessage(22, null, 0, 5000);
          }
        }
          break;
        case 24: {
          SoundManager.getInstance().playEffect(R.raw.cnp_giftsend);
          SFSObject giftData = (SFSObject) msg.obj;
          // Sender and receiver ids are mapped to seat indexes; only the sender's chips are
          // updated, from usercoin, and only if that seat is occupied.
          int seat1 = GameHelper.findPlayerIndex(giftData.getInt("senderid").intValue());
          int seat2 = GameHelper.findPlayerIndex(giftData.getInt("receiverid").intValue());
          if (this.activityRef.get().isSeatOccupied(seat1)) {
            this.activityRef.get().dataModel.players.get(seat1).setChips(giftData.getLong("usercoin").longValue());
            this.activityRef.get().refreshSeat(seat1);
          }
          AppLogger.error("送礼与收礼的人的index", seat1 + "~~" + seat2);
          int giftId = giftData.getInt("gid").intValue();
          // The gift image is looked up by resource name, so gid 7 resolves to drawable gift_7.
          int resourceId = this.activityRef.get().getResources().getIdentifier("gift_" + giftId, "drawable",
              this.activityRef.get().getPackageName());
          this.activityRef.get().giftViews[seat2].setImageResource(resourceId);

          // Moves the gift view from the sender's avatar location toward the receiver's badge
          // location over 1500 ms, speeding up as it goes.
          GiftMoveAnimation moveAnim = new GiftMoveAnimation(
              this.activityRef.get().avatarLocations[seat1][0],
              this.activityRef.get().playerBadgeLocations[seat2][0],
              this.activityRef.get().avatarLocations[seat1][1],
              this.activityRef.get().playerBadgeLocations[seat2][1]);
          moveAnim.setDuration(1500);
          moveAnim.setInterpolator(new AccelerateInterpolator());
          this.activityRef.get().giftViews[seat2].setVisibility(View.VISIBLE);
          this.activityRef.get().giftViews[seat2].setAnimation(moveAnim);
          moveAnim.start();

          // When the move ends, the listener hides the gift view and puts the same gift image on
          // the receiver's badge.
          moveAnim.setAnimationListener(new GiftAnimationListener(
              this, this.activityRef.get(), seat2, giftData));
        }
          break;

        case 3:
          // arg1 is converted to a seat index with getSeatOffset before that seat is redrawn.
          this.activityRef.get().refreshSeat(GameHelper.getSeatOffset(msg.arg1));
          break;
        case 19: {
          String chatContent = (String) msg.obj;
          int chatPlayerIndex = msg.arg1;

          AppLogger.error("Expression player index", chatPlayerIndex + "");

          int heightOffset;
          // For seat index 2 the offset is negated, so its bubble sits below the avatar's y
          // position instead of above it.
          if (chatPlayerIndex == 2) {
            heightOffset = -BaseGameActivity.dpToPx(activityRef.get());
          } else {
            heightOffset = BaseGameActivity.dpToPx(activityRef.get());
          }

          // Text between the first '[' and the next ']' is treated as an expression tag: for "hi
          // [abcde7]", realContent is "abcde7", the characters from index 5 give 7, and drawable
          // expr_7 is loaded; values of 0 or below fall back to expr_1.
          if (chatContent.contains("[") && chatContent.contains("]")) {
            String realContent = chatContent.split("\\[")[1].split("\\]")[0];
            Bitmap exprBitmap = null;
            if (realContent.length() > 2) {
              String faceIndexStr = realContent.substring(5);
              try {
                int faceIndex = Integer.parseInt(faceIndexStr);
                AppLogger.error("faceindex", faceIndex + "");
                if (faceIndex <= 0) {
                  faceIndex = 1;
                }
                int resId = this.activityRef.get().getResources().getIdentifier("expr_" + faceIndex, "drawable",
                    this.activityRef.get().getPackageName());
                exprBitmap = BitmapLoader.loadResource(this.activityRef.get(), resId);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            // Mode 2 is passed only when a bitmap was loaded; otherwise mode 1 shows the tag text.
            if (exprBitmap != null) {
              new ToastWindow(this.activityRef.get())
                  .show(realContent, chatPlayerIndex,
                      this.activityRef.get().avatarLocations[chatPlayerIndex][0],
                      this.activityRef.get().avatarLocations[chatPlayerIndex][1]
                          - heightOffset,
                      2, exprBitmap);
            } else {
              new ToastWindow(this.activityRef.get())
                  .show(realContent, chatPlayerIndex,
                      this.activityRef.get().avatarLocations[chatPlayerIndex][0],
                      this.activityRef.get().avatarLocations[chatPlayerIndex][1]
                          - heightOffset,
                      1, exprBitmap);
            }
          } else {
            // Text without brackets becomes a plain bubble with mode 1 and no bitmap.
            new ToastWindow(this.activityRef.get())
                .show(chatContent, chatPlayerIndex,
                    this.activityRef.get().avatarLocations[chatPlayerIndex][0],
                    this.activityRef.get().avatarLocations[chatPlayerIndex][1] - heightOffset, 1, null);
          }
        }
          break;
        case 11: {
          // Builds one row per result entry by mapping its pid to a seat; point and cardarray come
          // from the piles filled by message 5, while addcoin and coin come from this payload.
          SFSObject resultData = (SFSObject) msg.obj;
          ISFSArray playersData = resultData.getSFSArray("players");

          ArrayList<Map<String, Object>> displayData = new ArrayList<Map<String, Object>>();
          for (int i = 0; i < playersData.size(); i++) {
            ISFSObject playerResult = playersData.getSFSObject(i);
            int playerId = playerResult.getInt("pid").intValue();
            int seatId = GameHelper.getSeatOffset(playerId);

            Map<String, Object> item = new HashMap<String, Object>();
            item.put("name", this.activityRef.get().dataModel.players.get(seatId).getTag());
            item.put("point", Integer.valueOf(this.activityRef.get().cardGame.piles[seatId].score));
            item.put("addcoin", playerResult.getInt("addcoin"));
            item.put("chipsleft", playerResult.getLong("coin"));
            item.put("cardarray", this.activityRef.get().cardGame.piles[seatId].handCards);
            item.put("pid", Integer.valueOf(playerId));
            displayData.add(item);
          }
          // The declare dialog is closed before the result dialog opens.
          this.activityRef.get().declareDialog.dismiss();
          this.activityRef.get().resultDialog = new GameResultDialog(
              this.activityRef.get(), displayData);
          this.activityRef.get().resultDialog.show();
        }
          break;
        case 44: {
          // Shows the slide panel and the table dialog, then queues 23 to slide the panel out and
          // 43 to close the dialog.
          this.activityRef.get().slidePanel.setVisibility(View.VISIBLE);
          this.activityRef.get().sendMessage(23, null, 0, 4000);
          new OfflineTableDialog(this.activityRef.get()).show();
          this.activityRef.get().sendMessage(43, Integer.valueOf(0), 0, 3000);
        }
          break;
        case 23:
          if (this.activityRef.get().slidePanel.getVisibility() == View.VISIBLE) {
            // animating is set before slideOutPanel, and the panel is slid out only while it is
            // still visible.
            this.activityRef.get().animating = true;
            this.activityRef.get().slideOutPanel();
          }
          break;
        case 43:
          if (OfflineTableDialog.getInstance() != null) {
            OfflineTableDialog.getInstance().dismiss();
          }
          break;
        case 41: {
          this.activityRef.get().startChestTimer(this.activityRef.get());
        }
          break;
        case 42: {
          // Stores 1 under date_havechests in the CAPSA preferences with a synchronous commit,
          // then starts the chest button's frame animation; the cast requires that drawable to be
          // an AnimationDrawable, and any failure is caught below.
          this.activityRef.get().getSharedPreferences("CAPSA", Context.MODE_PRIVATE).edit().putInt("date_havechests", 1).commit();
          AppLogger.error("抖动宝箱的handler", "抖动宝箱的handler");
          ((AnimationDrawable) this.activityRef.get().chestButton.getDrawable()).start();
        }
        break;
        case 26: {
          // Each banner field has its angle brackets escaped to &gt; and &lt; before the message
          // is queued in scrollText.
          BaseGameActivity.sharedParams = (SFSObject) msg.obj;
          ScrollMessage m = new ScrollMessage();
          m.setSenderId(this.activityRef.get().sharedParams.getInt("senderuid").intValue());
          m.setSenderName(""
              + this.activityRef.get().sharedParams.getUtfString("sendername")
                  .replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
          m.setReceiverId(this.activityRef.get().sharedParams.getInt("receiveruid").intValue());
          m.setReceiverName(""
              + this.activityRef.get().sharedParams.getUtfString("receivername")
                  .replaceAll(">", "&gt;").replaceAll("<", "&lt;"));
          m.setContent(""
              + this.activityRef.get().sharedParams.getUtfString("content").replaceAll(">", "&gt;")
                  .replaceAll("<", "&lt;"));
          this.activityRef.get().scrollText.addMessage(m);
          // The scroller window is shown and started only when it is idle; while it runs, the new
          // message is only added to its queue.
          if (this.activityRef.get().scrollText.getMessageCount() > 0) {
            if (!this.activityRef.get().scrollText.running) {
              this.activityRef.get().scrollText.show(this.activityRef.get().getWindowManager());
              this.activityRef.get().scrollText.start();
            }
          }
        }
          break;
        case 27: {
          int playerIdx = msg.arg1;

        }
          break;
      }
      super.handleMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
