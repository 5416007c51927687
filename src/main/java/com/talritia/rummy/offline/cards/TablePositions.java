/*
 * Seat anchor points are computed once in the constructor from AppData's scale factors, so a later
 * change of scale does not move them.
 */
package com.talritia.rummy.offline.cards;

import com.talritia.ggg.data.AppData;

/**
 * Singleton of six seat anchor points; x scales with scaleX and y with scaleY, so both must be
 * set before the first getInstance.
 */
public final class TablePositions {
   /**
    * Public and static, so other code can read or replace the cached instance directly.
    */
   public static TablePositions instance;
   public float[][] positions;
   private final AppData appData = AppData.getInstance();

   private TablePositions() {
      // Each row holds the x and y of one seat.
      this.positions = new float[6][2];
      float[] row = this.positions[0];
      // Example: with scaleX 2.0, seat 0 sits at x 800.
      row[0] = 400.0F * this.appData.scaleX;
      row[1] = 345.0F * this.appData.scaleY;
      row = this.positions[1];
      row[0] = 45.0F * this.appData.scaleX;
      row[1] = 260.0F * this.appData.scaleY;
      row = this.positions[2];
      row[0] = 45.0F * this.appData.scaleX;
      row[1] = 50.0F * this.appData.scaleY;
      row = this.positions[3];
      row[0] = 115.0F * this.appData.scaleX;
      row[1] = 50.0F * this.appData.scaleY;
      row = this.positions[4];
      row[0] = 115.0F * this.appData.scaleX;
      row[1] = 260.0F * this.appData.scaleY;
      row = this.positions[5];
      row[0] = 455.0F * this.appData.scaleX;
      row[1] = 70.0F * this.appData.scaleY;
   }

   public static TablePositions getInstance() {
      if(instance == null) {
         instance = new TablePositions();
      }

      return instance;
   }
}
