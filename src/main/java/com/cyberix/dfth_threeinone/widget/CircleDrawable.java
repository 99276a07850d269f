/*
 * Builds a filled, anti-aliased circle drawable whose color is resolved once, at construction,
 * through the application class and then kept fixed in the shape's own paint.
 */
package com.cyberix.dfth_threeinone.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.elrinex.monitor.activity.ThreeInOneApplication;

public class CircleDrawable extends ShapeDrawable {

	public CircleDrawable(int color) {
		super(new InnerShape(color));
	}

	// Oval that always draws with its own anti-aliased fill paint
	static class InnerShape extends OvalShape {
		private final Paint mPaint = new Paint();

		InnerShape(int color) {
			mPaint.setAntiAlias(true);
			mPaint.setColor(ThreeInOneApplication.getColorRes(color));
			mPaint.setStyle(Paint.Style.FILL);
		}

		@Override
		public void draw(Canvas canvas, Paint paint) {
			// Uses mPaint in place of the paint passed in, so color or alpha set through the
			// drawable's own paint never reach the oval.
			super.draw(canvas, mPaint);
		}
	}
}
