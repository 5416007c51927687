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

	/**
	 * Lazy singleton without synchronisation. It is only safe if it is first used from one thread.
	 */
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

 	
	/**
	 * init may run more than once: playEffect calls it again when the pool is null. Each call
	 * replaces the pool and recomputes volume.
	 */
	@SuppressWarnings("deprecation")  
	public final void init(Context context){
		this.context=context;
		try{
		      soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);  
		    }      
		 catch (Exception e) {  
		    }  ;
		 if(this.context!=null){    
			    audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			    currentVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			    maxVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
			    // volume is the current stream level as a 0–1 fraction; for example 9 of 15 gives
			    // 0.6. A max of 0 would give NaN.
			    volume=currentVolume/maxVolume;
			 }
	};
	public final void setVolume(float left, float right) {
		if (musicPlayer != null)
			musicPlayer.setVolume(left, right);
	}
	

	
	/**
	 * The setting stores a 0–100 string, so "60" becomes 0.6 per channel. Without it, the system
	 * stream fraction is used.
	 */
	public final void playBackgroundMusic() {
		if (musicPlayer != null && enabled) {
			
			musicPlayer.setLooping(true);
			
			
			AppData d = AppData.getInstance();
			Setting s = d.loadSetting();
			if (s.getVolume() != null && !s.getVolume().equals(""))
				this.setVolume(
						Float.valueOf(s.getVolume()) / 100,
						Float.valueOf(s.getVolume()) / 100);
			else
				this.setVolume(this.volume, volume);
			
			musicPlayer.start();
		}
	}

	private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	public int streamId ;

	/**
	 * Each resource is loaded once. Ids the pool rejects (0) are not recorded, so playEffect
	 * silently skips them.
	 */
	public final void loadEffects() {
		
		// raw sound effect resources preloaded into the sound pool
		int[] raw = {
				2131034115, 2131034120, 2131034135, 2131034140, 2131034113,
				2131034116, 2131034121, 2131034136, 2131034114, 2131034117,
				2131034132, 2131034137, 2131034118, 2131034133, 2131034138,
				2131034122, 2131034141, 2131034119, 2131034134, 2131034139,
				2131034123, 2131034124, 2131034125, 2131034126, 2131034127,
				2131034128, 2131034129, 2131034130, 2131034131
		};
		for (int i = 0; i < raw.length; i++) {
			int rawId = raw[i];

			if (this.soundPool != null && !this.soundIds.containsKey(rawId)) {
				int id = this.soundPool.load(context, rawId, 1);
				if (id != 0)
					this.soundIds.put(rawId, id);
			}
		}
	}

	/**
	 * Only recreates the player when none exists or a different track is loaded. It does not start
	 * playback.
	 */
	public final void playMusic() {

		if( (this.musicPlayer == null) 
				|| (this.currentMusicId != R.raw.main_music) 
				){

			if( this.musicPlayer != null ){
				this.musicPlayer.stop() ;
				this.musicPlayer.release() ;
				this.musicPlayer = null ;
			}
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
	
	
	
	/**
	 * Nothing plays while disabled (after onPause) or for ids that were never loaded. The effect
	 * level uses the same 0–100 setting as the music volume.
	 */
	public final void playEffect(int effectId) {
		
			
		
		if (this.enabled) {

			if (this.soundPool == null)
				this.init(CurrentActivity.activity);
			if ( this.soundPool != null && this.soundIds.containsKey(effectId)) {
				
				AppData d = AppData.getInstance();
				Setting effect = d.loadSetting();
				if (effect.getEffect() != null&& !effect.getEffect().equals(""))
				
				soundPool.play(this.soundIds.get(effectId), Float.valueOf(effect.getEffect()) / 100,Float.valueOf(effect.getEffect()) / 100, 1, 0, 1F);
				else
					soundPool.play(this.soundIds.get(effectId), this.volume,this.volume, 1, 0, 1F);
			}

		}
	}
	
	
}
