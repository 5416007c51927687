/*
 * Offline rummy table screen. onCreate prepares the shared AppData, sound, scale factors relative
 * to a 960x540 layout, card images, bot players and an "Offline" table before the base activity is
 * created. It then builds the game controller around a Game3Handler and starts a deal. A new
 * intent starts another deal, and resuming after a pause restarts the turn timer. A static
 * reference gives other code the live instance.
 */
package com.talritia.rummy.offline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.talritia.ggg.audio.CurrentActivity;
import com.talritia.ggg.audio.LoadingManager;
import com.talritia.ggg.audio.SoundManager;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.TableInfo;
import com.talritia.ggg.util.AppLogger;
import com.talritia.ggg.util.GameHelper;
import com.talritia.rummy.offline.cards.CardImageCache;
import com.talritia.rummy.offline.deal.GameActionHandler;
import com.talritia.rummy.offline.deal.RummyConstants;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import sfs2x.client.core.BaseEvent;

public class Game3Activity extends BaseGameActivity {
	private final String log=getClass().getSimpleName();
	public final int initialCoins=10000000;
	/**
	 * Set in onCreate and cleared in onDestroy only by the instance that owns it.
	 */
	private static Game3Activity activeInstance;
	public  Game3Handler dealerHandler;
	private boolean fromSplash2 = false;
	private boolean isActive = true;

    /**
     * Resets the game model, then calls requestDeal only while the daily usage count returned by
     * incrementDailyUsage stays within RummyConstants.maxBet.
     */
    private void updateHandButtons() {
        this.dataModel.resetMyPid();
        if(GameHelper.incrementDailyUsage(this) <= RummyConstants.maxBet) {
            this.gameController.requestDeal();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        this.updateHandButtons();
    }

    @Override
    protected void onCreate(Bundle bundle) {
       AppData.getInstance().initData();
       SoundManager.getInstance().init(this);
       (new Thread(new Game3SoundLoader(this))).start();
       DisplayMetrics dm=new DisplayMetrics();
       this.getWindowManager().getDefaultDisplay().getMetrics(dm);
       
       AppData.getInstance().setScreenWidth(dm.widthPixels);
       AppData.getInstance().setScreenHeight(dm.heightPixels);
       
       AppLogger.error(log, "屏幕分辨率:"
     				+ "width:"+dm.widthPixels
     				+ "~height:"+dm.heightPixels);
   
       
       // Example: a 2400x1080 screen gives widthRatio 2.5 and heightRatio 2.0; the smaller value,
       // 2.0, becomes the UI scale so scaled layouts fit both axes.
       float heightRatio=(float)dm.heightPixels/540.0F;
       float widthRatio=(float)dm.widthPixels/960.0F;
       AppData.getInstance().setScaleX(widthRatio);
       AppData.getInstance().setScaleY(heightRatio);
       float scale=(widthRatio > heightRatio?heightRatio:widthRatio);
       AppData.getInstance().setUiScale(scale);
       
       // Calling getInstance here loads every card bitmap up front.
       CardImageCache.getInstance();
       GameHelper.fillBotPlayers(this);
       TableInfo tableInfo=new TableInfo();
       tableInfo.setAvatar("Offline");
       tableInfo.setName("Offline");
       AppData.getInstance().setCurrentTable(tableInfo);
       // AppData's screen size, scales and current table are all set before the base onCreate
       // runs.
       super.onCreate(bundle);
       super.refreshAllSeats();
       // This first controller receives dealerHandler while it is still null; it is replaced below
       // once dealerHandler exists.
       this.gameController = new GameActionHandler(this,this.dealerHandler);
       // standalone marks offline play, and the chest button and timer are hidden for it.
       this.standalone = true;
       this.chestButton.setVisibility(View.INVISIBLE);
       this.chestTimeText.setVisibility(View.INVISIBLE);
       activeInstance=this;
       this.dealerHandler=new Game3Handler(this);
       CurrentActivity.activity=this;
       this.gameController=new GameActionHandler(this, this.dealerHandler);
       // The fromSplash extra defaults to false when absent.
       this.fromSplash2=this.getIntent().getBooleanExtra("fromSplash", false);
       this.updateHandButtons();
       
    }

    @Override
    public final void onServerEvent(BaseEvent event) {
       super.onServerEvent(event);
       // A RECHARGE extension response has its serial number and key code copied into a Message
       // with what 2, and the loading indicator is dismissed.
       if(event.getType().equalsIgnoreCase("extensionResponse")) {
          ISFSObject params = (SFSObject)event.getArguments().get("params");
          String cmd = (String)event.getArguments().get("cmd");
          if(cmd.equals("RECHARGE")) {
             String serialNo = params.getUtfString("serialno");
             String keyCode = params.getUtfString("keycode");
             Message message = new Message();
             message.what = 2;
             message.getData().putString("serialno", serialNo);
             message.getData().putString("keycode", keyCode);
             LoadingManager.dismiss();
             AppLogger.error(this.log, "充值：订单号=" + serialNo);
          }
       }
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
       // The static reference is cleared only if it still points at this instance, so a newer
       // instance already registered stays reachable.
       if (activeInstance == this) {
           activeInstance = null;
       }
    }

	public static Game3Activity getActiveInstance() {
		return activeInstance;
	}

	@Override
	    protected void onPause() {
	        super.onPause();
	        this.isActive = false;
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // isActive starts true, so the timer restarts only on a resume that follows a pause,
	        // not on the first resume after creation.
	        if (!this.isActive) {
	            this.startTurnTimer();
	        }
	        this.isActive = true;
	    }
}
