/*
 * Forwards table actions to the dealer handler as coded messages, each with one optional payload
 * object and three int slots. Most methods post a fixed code with the player and card ids in those
 * slots. sendGift also logs an analytics purchase, and onHandResult first loads the submitted
 * groups into ScoreEngine pile 0 and scores them.
 */
package com.talritia.rummy.offline.deal;

import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.TableInfo;
import com.talritia.ggg.util.AppLogger;
import com.talritia.rummy.offline.activity.BaseGameActivity;
import com.talritia.rummy.offline.activity.Game3Handler;
import com.fendatia.scoring.Card;
import com.fendatia.scoring.CardGroup;
import com.fendatia.scoring.ScoreEngine;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Turns table actions into numbered dealerHandler messages; the code numbers (33 to 46) are what the
 * receiving side switches on, so changing one breaks that dispatch.
 */
public final class GameActionHandler extends GameActionListener {
	Game3Handler dealerHandler = null;
	BaseGameActivity activity = null;
	public GameActionHandler(BaseGameActivity activity, Game3Handler dealerHandler) {
		this.activity = activity;
		this.dealerHandler = dealerHandler;
	}
	@Override
	public final void sendGift(int giftIdx, int seat, int count, int price) {
		AppLogger.error("送礼的index",seat+"~");
		int playerId = AppData.getInstance().players.get(seat).getPid();
		int toPid = 0;
		// Seat 0 sends target pid 0, and any other seat uses the pid of its player. The lookup
		// runs first, so players needs an entry at the given seat, seat 0 included.
		if(seat==0){
			toPid = 0;
		}else{
			toPid = playerId;
		}
		dealerHandler.postMessage(33, 1, toPid, giftIdx, 300);
		TableInfo tableInfo = AppData.getInstance().getCurrentTable();
		// The purchase is recorded under the current table's name plus _GIFTS, with the caller's
		// count and price.
		String name = tableInfo.getName()+"_GIFTS";
		UMGameAgent.buy(name, count, price);
		
	}

	@Override
	public final void requestDeal() {
		dealerHandler.postMessage(35, null, 0, 0, 0);
	}

	@Override
	public final void startGame() {
		dealerHandler.postMessage(36, null, 0, 0, 0);
	}

	@Override
	public final void discard(int pid, int cardId) {
		// The discarded card id goes in the second int slot, after the player id; declare uses the
		// same layout.
		dealerHandler.postMessage(39, null, pid, cardId, 0);
	}

	@Override
	public final void drawCard(int pid) {
		dealerHandler.postMessage(38, null, pid, 0, 0);
	}

	@Override
	public final void takeDiscard(int pid) {
		dealerHandler.postMessage(34, null, pid, 0, 0);
	}
	
	@Override
	public final void declare(int pid,int cardId) {
		dealerHandler.postMessage(45, null, pid, cardId, 0);	
	}
	
	@Override
	public final void onHandResult(int pid,Vector<ArrayList<Card>> hand) {
		ScoreEngine.getInstance();
		SFSArray array = new SFSArray();
		// Pile 0 is rebuilt on each call. Null groups are skipped, so the posted array can hold
		// fewer entries than hand.
		ScoreEngine.getInstance().piles[0].groups.clear();
		for(int i =0;i<hand.size();i++){
			if(hand.get(i)!=null){
			CardGroup group = new CardGroup();
			group.cards = hand.get(i);
			
			String allCard="";
			for(int j=0;j<hand.get(i).size();j++){
				allCard += ","+hand.get(i).get(j).getId();
			}
			AppLogger.error("摆牌的一组",allCard);
			ScoreEngine.getInstance().piles[0].groups.add(group);
			ArrayList<Integer> cards = new ArrayList<Integer>();
			for(int j=0;j<hand.get(i).size();j++){
				cards.add(GameDealer.sentId(hand.get(i).get(j)));
			}
			array.addIntArray(cards);
		}
		
		}
		
		
		ISFSObject object = new SFSObject();
		object.putSFSArray("handcard", array);
		
		// The flag passed to scorePile is true only when I am the declarer.
		if(AppData.getInstance().getDeclarer()==AppData.getInstance().getMyPid())
			ScoreEngine.getInstance().scorePile(0,true);
		else ScoreEngine.getInstance().scorePile(0,false);
		
		// The score always comes from pile 0, whatever pid is passed; pid only labels the outgoing
		// object and message.
		int point = ScoreEngine.getInstance().piles[0].score;
		AppLogger.error("我的point",ScoreEngine.getInstance().piles[0].score+"");
		object.putInt("score",point);
		object.putInt("pid", pid);

		
		
		dealerHandler.postMessage(46, object, pid, 0, 0);
		
	}
}
