/*
 * Counts down the chest timer on the game screen once per second, formatting remainingMillis
 * through clockFormat into chestTimeText. When the countdown ends it shows zero, marks the chest
 * ready with resultCode as its level, and sends message 42 to the screen.
 */
package com.talritia.rummy.offline.activity;

import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ClockTimer extends CountDownTimer {
   final BaseGameActivity activity;
   /**
    * Kept by this class and decremented on each tick instead of being read from
    * millisUntilFinished; it starts from the constructor value.
    */
   int remainingMillis;
   private final BaseGameActivity screen;
   private final SimpleDateFormat clockFormat;
   private final int resultCode;

   ClockTimer(BaseGameActivity activity, long millisInFuture, int remainingMillis, BaseGameActivity screen, SimpleDateFormat clockFormat, int resultCode){
	   // The tick interval is one second, which matches the 1000 subtracted on each tick.
	   super(millisInFuture, 1000L);
		  this.activity = activity;
		  this.screen = screen;
		  this.clockFormat = clockFormat;
		  this.resultCode = resultCode;
		  this.remainingMillis = remainingMillis;
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      this.remainingMillis -= 1000;
      // The clamp keeps the text from showing a negative time if ticks outlast the starting value.
      if(this.remainingMillis < 0) {
         this.remainingMillis = 0;
      }

      this.screen.chestTimeText.setText(this.clockFormat.format(new Date((long)this.remainingMillis)));
   }

   @Override
   public final void onFinish() {
      // Any exception from the text update or sendMessage is printed and swallowed so it does not
      // escape the timer callback.
      try {
         this.screen.chestTimeText.setText(this.clockFormat.format(new Date(0L)));
         this.screen.chestReady = true;
         this.screen.chestLevel = this.resultCode;
         this.screen.sendMessage(42, null, 0, 0);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
