/*
 * Process-wide sound player. One lazily created instance holds a MediaPlayer for looping
 * background music and a SoundPool of preloaded effects. init runs first with a Context: it
 * creates the pool and reads the music stream's level and maximum. prepareMusic then loads the
 * track, and loadEffects fills the pool. Play levels come from the stored Setting as 0–100 strings
 * divided by 100, falling back to the volume fraction from init. enabled, switched by BaseActivity
 * on pause and resume, gates playEffect, resumeMusic and playBackgroundMusic.
 */
package com.talritia.ggg.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.talritia.ggg.R;
import com.talritia.ggg.data.AppData;
import com.talritia.ggg.data.Setting;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class SoundManager {

	private  static SoundManager instance = null ;

	public static SoundManager getInstance(){
		if( instance == null ){
			instance=new SoundManager();
		}
		
		return instance ;
		
	}
	private Context context = null ;
	public  AudioManager audioManager = null ;
	private int currentVolume = 0 ;
	public  float maxVolume = 0 ;
	public  float volume = 0 ;
	
	public boolean enabled = true ;
		
	private MediaPlayer musicPlayer = null ;
	private int currentMusicId = 0 ;
	private SoundPool soundPool = null ;

 	
	@SuppressWarnings("deprecation")  
	public final void init(Context context){
		this.context=context;
		try{
		      // At most five effects play at once. A creation error is swallowed and leaves
		      // soundPool null, which loadEffects and playEffect check.
		      soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);  
		    }      
		 catch (Exception e) {  
		    }  ;
		 if(this.context!=null){    
			    audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			    currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
			    // maxVolume is a float, so this does not truncate; 6 of 15 gives 0.4.
			    volume=currentVolume/maxVolume;
			 }
	};
	public final void setVolume(float left, float right) {
		// This does nothing until prepareMusic has created the player.
		if (musicPlayer != null)
			musicPlayer.setVolume(left, right);
	}
	

	
	public final void playBackgroundMusic() {
		if (musicPlayer != null && enabled) {
			
			musicPlayer.setLooping(true);
			
			
			AppData d = AppData.getInstance();
			Setting s = d.loadSetting();
			// The stored 0–100 volume takes priority over the init fraction, so "70" gives 0.7 on
			// both channels.
			if (s.getVolume() != null && !s.getVolume().equals(""))
				this.setVolume(
						Float.valueOf(s.getVolume()) / 100,
						Float.valueOf(s.getVolume()) / 100);
			else
				this.setVolume(this.volume, volume);
			
			musicPlayer.start();
		}
	}

	/**
	 * Maps each raw resource id to its SoundPool sound id. playEffect plays only effects found
	 * here.
	 */
	private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	public int streamId ;

	public final void loadEffects() {
		
		// raw sound effect resources preloaded into the sound pool
		int[] raw = {
				R.raw.cnp_turn, R.raw.sfx_08, R.raw.sfx_17, R.raw.sfx_1c, R.raw.shortpress,
				R.raw.dungeonsong_chestopen, R.raw.sfx_09, R.raw.sfx_18, R.raw.cnp_giftsend, R.raw.sfx_05,
				R.raw.sfx_14, R.raw.sfx_19, R.raw.sfx_06, R.raw.sfx_15, R.raw.sfx_1a,
				R.raw.sfx_0a, R.raw.sfx_1d, R.raw.sfx_07, R.raw.sfx_16, R.raw.sfx_1b,
				R.raw.sfx_0b, R.raw.sfx_0c, R.raw.sfx_0d, R.raw.sfx_0e, R.raw.sfx_0f,
				R.raw.sfx_10, R.raw.sfx_11, R.raw.sfx_12, R.raw.sfx_13
		};
		for (int i = 0; i < raw.length; i++) {
			int rawId = raw[i];

			// Ids that are already loaded are skipped, so a second call loads nothing twice. load
			// returns 0 on failure, and such ids are left out of the map.
			if (this.soundPool != null && !this.soundIds.containsKey(rawId)) {
				int id = this.soundPool.load(context, rawId, 1);
				if (id != 0)
					this.soundIds.put(rawId, id);
			}
		}
	}

	public final void prepareMusic() {

		// The player is rebuilt only when none exists or another track is loaded, so repeated
		// calls keep the playback position.
		if( (this.musicPlayer == null) 
				|| (this.currentMusicId != R.raw.main_music) 
				){

			if( this.musicPlayer != null ){
				this.musicPlayer.stop() ;
				this.musicPlayer.release() ;
				this.musicPlayer = null ;
			}
			// create returns null on failure, and the music methods then do nothing.
			this.musicPlayer = MediaPlayer.create(context, R.raw.main_music) ;
			this.currentMusicId = R.raw.main_music ;
		}
	}
	
	public final void resumeMusic(){		

		if( this.musicPlayer != null && enabled )
			this.musicPlayer.start() ;
	}

	public final void pauseMusic() {

		if (this.musicPlayer != null)
			this.musicPlayer.pause();
	}
	
	
	
	public final void playEffect(int effectId) {
		
			
		
		if (this.enabled) {

			// When an effect is played before init, init runs with the current Activity. The new
			// pool stays empty until loadEffects runs.
			if (this.soundPool == null)
				this.init(CurrentActivity.activity);
			if ( this.soundPool != null && this.soundIds.containsKey(effectId)) {
				
				AppData d = AppData.getInstance();
				Setting effect = d.loadSetting();
				// The stored 0–100 effect level sets the play volume, so "50" plays at 0.5;
				// without it the music fraction is used. Playback uses priority 1, no loop and
				// normal rate.
				if (effect.getEffect() != null&& !effect.getEffect().equals(""))
				
				soundPool.play(this.soundIds.get(effectId), Float.valueOf(effect.getEffect()) / 100,Float.valueOf(effect.getEffect()) / 100, 1, 0, 1F);
				else
					soundPool.play(this.soundIds.get(effectId), this.volume,this.volume, 1, 0, 1F);
			}

		}
	}
	
	
}
