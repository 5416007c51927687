package com.talritia.ggg.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * The turn timer around a seat: a border drawn clockwise from the top left over progress percent
 * of the seat's edge, green while blinkOn and yellow between blinks.
 */
public final class SquareProgressView extends View {
	public boolean blinkOn;
	private double progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path border = new Path();
	private final Path part = new Path();
	private final PathMeasure measure = new PathMeasure();

	public SquareProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		// 4 dp at any density: 12 px where density is 3.
		paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
	}

	public void setProgress(double progress) {
		this.progress = progress;
		invalidate();
	}

	public void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by half the stroke, so no part of the stroke is clipped at the view's edges.
		float inset = paint.getStrokeWidth() / 2;
		border.reset();
		border.addRect(inset, inset, getWidth() - inset, getHeight() - inset, Path.Direction.CW);
		measure.setPath(border, true);
		part.reset();
		// Example: a 100 x 60 border is 320 long, so progress 25 draws its first 80 px, all along
		// the top.
		measure.getSegment(0, (float) (measure.getLength() * progress / 100), part, true);
		paint.setColor(blinkOn ? Color.GREEN : Color.YELLOW);
		canvas.drawPath(part, paint);
	}
}
