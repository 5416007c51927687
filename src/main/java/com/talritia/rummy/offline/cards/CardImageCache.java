/*
 * Lazily built singleton holding every bitmap the table draws, loaded from assets and drawables
 * through the application context. Card images sit in a 55-slot array indexed by card id.
 * Alongside them it keeps a card back, a half-dimmed copy and a fan of 15 dimmed backs. It also
 * holds six chip images and eight face images, plus copies of the faces clipped to rounded corners
 * and scaled to 80x80. All loading happens in the private constructor on the first getInstance
 * call.
 */
package com.talritia.rummy.offline.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.util.BitmapLoader;

public final class CardImageCache {
   private static CardImageCache instance;
   public Bitmap[] cardImages;
   public Bitmap cardBack;
   public Bitmap cardBackDimmed;
   public Bitmap chipStack;
   public Bitmap[] faceImages;
   public Bitmap[] roundedFaceImages;

   public Bitmap[] chipImages;

   public static CardImageCache getInstance() {
      if(instance == null) {
         Context appContext = GGGApplication.getInstance().getApplicationContext();
         // The application context is used, so the cache holds no activity.
         instance = new CardImageCache(appContext);
      }

      return instance;
   }

   private CardImageCache(Context context) {
      context.getResources();
      Resources resources = context.getResources();
      this.cardBack = BitmapLoader.loadAsset(context, "images/cards/card_back.png");
      this.cardBackDimmed = BitmapLoader.dim(this.cardBack, 0.5F);
      this.cardImages = new Bitmap[55];
      // Slot 0 stays null, and ids 1 to 54 map to card image files.
      this.cardImages[0] = null;

      for(int z = 1; z < 55; ++z) {
         // Slots 53 and 54 both load the same file and so show the same card.
         if(z == 53) {
            this.cardImages[z] = BitmapLoader.loadAsset(context, "images/cards/card54.png");
         } else {
            this.cardImages[z] = BitmapLoader.loadAsset(context, "images/cards/card" + z + ".png");
         }
      }
      
      //筹码
      chipImages=new Bitmap[6];
      for(int i=0;i<6;i++){
    	  this.chipImages[i] = BitmapLoader.loadAsset(context, "images/chips/chip" + i + ".png");
      }

      // The fan is 42 pixels wider than one back: 15 copies are drawn 3 pixels apart, so the last
      // one starts at 42 and ends flush with the right edge.
      this.chipStack = this.buildFannedCardBack();
      this.faceImages = new Bitmap[9];

      // Faces load from 1 to 8; slot 0 is filled next by sharing face 1.
      for(int z = 1; z < this.faceImages.length; ++z) {
         this.faceImages[z] = BitmapLoader.loadResource(context, resources.getIdentifier("face" + z, "drawable", context.getPackageName()));
      }

      // Aliasing slot 0 means the rounding loop, which starts at 0, never meets a null face.
      this.faceImages[0] = this.faceImages[1];
      this.roundedFaceImages = new Bitmap[9];

      // clip every face to a rounded rectangle and scale it to 80x80
      int faceIndex;
      for( faceIndex=0; faceIndex < this.roundedFaceImages.length; ++faceIndex) {
         Bitmap face = this.faceImages[faceIndex];
         Bitmap rounded = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(rounded);
         Paint paint =  new Paint ();
         // The clip rectangle is inset 3 pixels on each side, so that border becomes transparent.
         Rect bounds = new Rect(3, 3, face.getWidth() - 3, face.getHeight() - 3);
         RectF roundBounds = new RectF(bounds);
         int cornerRadius = 15;
         paint.setAntiAlias(true);
         canvas.drawARGB(0, 0, 0, 0);
         paint.setColor(-12434878);
         canvas.drawRoundRect(roundBounds, (float)cornerRadius, (float)cornerRadius, paint);
         // SRC_IN keeps face pixels only where the rounded rectangle was painted, which clears the
         // corners.
         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
         canvas.drawBitmap(face, bounds, bounds, paint);
         int width = rounded.getWidth();
         int height = rounded.getHeight();
         // Example: a 120x100 face gives scales 0.667 and 0.8, so every rounded face ends up 80x80
         // whatever its source aspect.
         float scaleX = 80.0F / width;
         float scaleY = 80.0F / height;
         Matrix matrix = new Matrix();
         matrix.postScale(scaleX, scaleY);
         this.roundedFaceImages[faceIndex] = Bitmap.createBitmap(rounded, 0, 0, width, height, matrix, true);
         // The intermediate bitmap is recycled only when createBitmap produced a different bitmap.
         if(!rounded.isRecycled() && this.roundedFaceImages[faceIndex] != rounded) {
            rounded.recycle();
         }
      }
   }


   private Bitmap buildFannedCardBack() {
      Bitmap result = Bitmap.createBitmap(this.cardBackDimmed.getWidth() + 14 * 3, this.cardBackDimmed.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      int offsetX = 0;

      for(int count = 0; count < 15; ++count) {
         canvas.drawBitmap(this.cardBackDimmed, (float)offsetX, 0.0F, null);
         offsetX += 3;
      }

      return result;
   }
}
