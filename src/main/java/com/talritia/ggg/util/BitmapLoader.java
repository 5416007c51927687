package com.talritia.ggg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the table's bitmaps from assets and drawables.
 */
public final class BitmapLoader
{
	/**
	 * Returns null when the asset is missing or cannot be decoded.
	 */
	public static Bitmap loadAsset(final Context context, final String path)
	{
		try
		{
			InputStream in = context.getAssets().open(path);
			// decodeStream returns null for bytes it cannot decode, so null also comes back for an
			// asset that exists.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		}
		catch (IOException e)
		{
			AppLogger.error("BitmapLoader", "missing asset " + path);
			return null;
		}
	}

	/**
	 * A copy with each colour channel scaled by factor: 0.5 gives half brightness.
	 */
	public static Bitmap dim(final Bitmap source, final float factor)
	{
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		// An alpha scale of 1 keeps transparency. The result is always ARGB_8888 and keeps the
		// source's size.
		matrix.setScale(factor, factor, factor, 1);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}

	/**
	 * Returns null for id 0 or an id that is not a bitmap.
	 */
	public static Bitmap loadResource(final Context context, final int resId)
	{
		// 0 is never a valid resource id, so this returns before Resources is asked.
		if (resId == 0)
			return null;
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
