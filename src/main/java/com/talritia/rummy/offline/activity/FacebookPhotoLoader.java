/*
 * Runs on its own thread to fetch a seated player's profile picture over HTTP when that player has
 * no avatar yet. It decodes the response into a bitmap, stores it on the player at the given seat
 * index and posts message 27 so the activity can refresh that seat.
 */
package com.talritia.rummy.offline.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talritia.ggg.data.PlayerInfo;
import com.talritia.ggg.util.AppLogger;

import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

final class FacebookPhotoLoader extends Thread {
	 final BaseGameActivity activity;
	   private final PlayerInfo user;
	   private final int index;

	   FacebookPhotoLoader(BaseGameActivity activity, PlayerInfo user, int index){
		  this.activity = activity;
		  this.user = user;
		  this.index = index;
	   }

	   @Override
	   public final void run() {
	      // Nothing is fetched for a null user or one that already has an avatar.
	      if(this.user != null && this.user.getAvatar() == null) {
	         StringBuilder urlBuilder = (new StringBuilder("http://graph.facebook.com/")).append(this.user.getFacebookId());
	         // Asks for a 50x50 large picture for the id taken from getFacebookId.
	         String url = urlBuilder.append("/picture?type=large&width=50&height=50").toString();
	         AppLogger.error("facebooke photo url", url);

	         try {
	            URL photoUrl = new URL(url);
	            HttpGet request = new HttpGet(photoUrl.toURI());
	            HttpClient client = new DefaultHttpClient();
	            HttpResponse response = client.execute(request);
	            HttpEntity entity = response.getEntity();
	            // BufferedHttpEntity reads the whole response body into memory before decoding
	            // starts.
	            BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
	            InputStream content = bufferedEntity.getContent();
	            Bitmap photo = BitmapFactory.decodeStream(content);
	            // only apply the photo if the same player still sits in that seat
	            if(this.activity.isSeatOccupied(this.index) && this.user.getId() == this.activity.dataModel.players.get(this.index).getId()) {
	               this.activity.dataModel.players.get(this.index).setAvatar(photo);
	               // Only the message reaches the activity; this thread never touches views
	               // directly.
	               this.activity.sendMessage(27, Integer.valueOf(0), this.index, 10);
	            }
	         } catch (Exception e) {
	            e.printStackTrace();
	         }
	      }

	      // The thread was built without a Runnable, so Thread.run adds no work here.
	      super.run();
	   }
	}
