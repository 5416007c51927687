/*
 * Runs an offline game by feeding locally built results back to a Game3Activity as if they came
 * from a server. Start, deal, discard, chow, declare and finish requests are handed to GameDealer
 * along with this handler, while gift results are built here. Each map with cmd and params keys
 * posted to message 32 is wrapped in an extensionResponse BaseEvent and passed to onServerEvent.
 * postMessage packs its arguments into one Message and schedules it, so all steps run in order on
 * the handler's looper.
 */
package com.talritia.rummy.offline.activity;

import android.os.Handler;
import android.os.Message;

import com.talritia.rummy.offline.deal.GameDealer;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import sfs2x.client.core.BaseEvent;

public final class Game3Handler extends Handler {
  int[] ignoredMessageCodes = {23, 30, 31, 77, 78, 82, 3, 6, 26, 39, 125, 129, 134, 135, 136, 139, 146, 147, 155, 160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 5, 11, 24, 27, 37, 66, 67, 70, 94, 145, 148, 149, 10, 13, 15, 19, 40, 50, 55, 109, 140, 21, 103, 110, 111, 114, 117, 130, 132};
  WeakReference<Game3Activity> activityRef;

  Game3Handler(Game3Activity activity) {
    this.activityRef = new WeakReference<Game3Activity>(activity);
  }

  /**
   * Packs targetIndex and viewType into arg1 and arg2; delay is in milliseconds, and 0 means the
   * message runs as soon as the queue reaches it.
   */
  public final void postMessage(int messageType, Object obj, int targetIndex, int viewType, int delay) {
    Message msg = new Message();
    msg.what = messageType;
    msg.obj = obj;
    msg.arg1 = targetIndex;
    msg.arg2 = viewType;

    sendMessageDelayed(msg, delay);
  }

  public final void handleMessage(Message msg) {
    try {

      // May be null once the activity is collected; cases that use it then throw, and the catch
      // below prints the error.
      Game3Activity activity = this.activityRef.get();

      switch (msg.what) {
        case 36: {
          // The start acknowledgement uses an empty SFSObject as params and is delivered at once
          // through message 32.
          HashMap map = new HashMap();
          map.put("params", new SFSObject());
          map.put("cmd", "GAMESTARTED");
          postMessage(32, map, 0, 0, 0);
        }
          break;
        case 46:
          GameDealer.sendFinish(msg.arg1, (SFSObject) msg.obj, this);
          break;

        case 35:
          GameDealer.dealInitialHands(this);
          break;

        case 45:
          GameDealer.sendDeclare(msg.arg1, msg.arg2, this);
          break;

        case 29:
          // Deals the card one second later, and only while a game is running.
          if (activity.gameStarted) {
            postMessage(38, null, msg.arg1, 0, 1000);
          }
          break;
        case 38:
          GameDealer.sendDealtCard(msg.arg1, this);
          break;

        case 39:
          GameDealer.sendDiscard(msg.arg1, msg.arg2, this);
          break;

        case 34:
          GameDealer.sendChow(msg.arg1, this);
          break;
        case 33: {
          // obj holds the sender's seat counted from 1, and ids are seat plus 99: myIndex 1 gives
          // senderid 100, targetIndex 3 gives receiverid 102, and targetIndex 0 sends four results
          // to receivers 101 through 104.
          int myIndex = ((Integer) msg.obj).intValue();

          int targetIndex = msg.arg1;
          int gid = msg.arg2;
          if (targetIndex == 0) {
            // gift to every other seat
            for (int i = 1; i < 5; i++) {
              Map sendMsg = new HashMap();
              // A new SFSObject on each pass lets every queued map keep its own params, even
              // though the static sharedParams is replaced on the next pass.
              Game3Activity.sharedParams = new SFSObject();
              sendMsg.put("params", Game3Activity.sharedParams);
              sendMsg.put("cmd", "SENDGIFTRESULT");
              Game3Activity.sharedParams.putInt("senderid", myIndex + 99);
              Game3Activity.sharedParams.putInt("receiverid", i + 100);
              // usercoin is the sender's current chips, read from players at index myIndex - 1.
              Game3Activity.sharedParams.putLong("usercoin", activity.dataModel.players.get(myIndex - 1)
                  .getChips());
              Game3Activity.sharedParams.putInt("gid", gid);
              // Each result is delivered 50 ms later through message 32.
              postMessage(32, sendMsg, 0, 0, 50);
            }
          } else {
            Map sendMsg = new HashMap();
            Game3Activity.sharedParams = new SFSObject();
            sendMsg.put("params", Game3Activity.sharedParams);
            sendMsg.put("cmd", "SENDGIFTRESULT");
            Game3Activity.sharedParams.putInt("senderid", myIndex + 99);
            Game3Activity.sharedParams.putInt("receiverid", targetIndex + 99);
            Game3Activity.sharedParams.putLong("usercoin", activity.dataModel.players.get(myIndex - 1)
                .getChips());
            Game3Activity.sharedParams.putInt("gid", gid);
            postMessage(32, sendMsg, 0, 0, 50);
          }
        }
          break;
        case 32: {
          Map response = (Map) msg.obj;
          // Passes the map to the activity in the same event form as an extension response.
          activity.onServerEvent(new BaseEvent("extensionResponse", response));
        }
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
