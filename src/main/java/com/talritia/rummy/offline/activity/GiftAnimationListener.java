/*
 * Finishes the gift animation started by ActivityMessageHandler: start and repeat do nothing, and
 * at the end the moving gift view for the receiving seat is hidden while that seat's badge takes
 * the gift_<gid> drawable.
 */
package com.talritia.rummy.offline.activity;

import android.view.View;
import android.view.animation.Animation;

import com.smartfoxserver.v2.entities.data.SFSObject;

final class GiftAnimationListener implements Animation.AnimationListener {
  final ActivityMessageHandler handler;
  private final BaseGameActivity activity;
  private final int index;
  private final SFSObject giftData;

  GiftAnimationListener(ActivityMessageHandler handler, BaseGameActivity activity, int index, SFSObject giftData) {
    this.handler = handler;
    this.activity = activity;
    this.index = index;
    this.giftData = giftData;
  }

  public final void onAnimationStart(Animation animation) {
  }

  public final void onAnimationRepeat(Animation animation) {
  }

  /**
   * The drawable id is resolved again by name from the payload's gid, so the badge shows the same
   * image that moved across the table.
   */
  public final void onAnimationEnd(Animation animation) {
    activity.giftViews[index].setVisibility(View.INVISIBLE);
    int gid = giftData.getInt("gid").intValue();
    int resId = activity.getResources().getIdentifier(
      "gift_" + gid, "drawable",
      activity.getPackageName());
    activity.seatBadges[index].setImageResource(resId);
  }
}
