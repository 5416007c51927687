/*
 * Loads the sound effects, prepares the music and then starts background music, in that order, on
 * whatever thread runs it.
 */
package com.talritia.rummy.offline.activity;

import com.talritia.ggg.audio.SoundManager;

final class Game3SoundLoader implements Runnable {
  final Game3Activity activity;

  Game3SoundLoader(Game3Activity activity) {
    this.activity = activity;
  }

  public final void run() {
    SoundManager.getInstance().loadEffects();
    SoundManager.getInstance().prepareMusic();
    SoundManager.getInstance().playBackgroundMusic();
  }
}
