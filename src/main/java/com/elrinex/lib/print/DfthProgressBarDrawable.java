/*
 * Draws a still ring of eight dots, each 10 pixels in radius and 45 degrees apart, with opacity
 * rising step by step around the circle. The inner shape learns its size from onResize. It paints
 * with the drawable's own green fill paint, not the paint passed to draw.
 */
package com.elrinex.lib.print;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class DfthProgressBarDrawable extends ShapeDrawable {
    private final Paint mPaint;

    public DfthProgressBarDrawable() {
        mPaint = new Paint();
        setShape(new ProgressBarShape());
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xff5aaf78);
    }

    @Override
    protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
        super.onDraw(shape, canvas, paint);
    }


    private class ProgressBarShape extends Shape {

        private float mWidth;
        private float mHeight;


        @Override
        public void draw(Canvas canvas, Paint paint) {
            // Keeps dot centres 10 pixels in from each side of the width, so a 10-pixel dot stays
            // inside it. For a width of 100 the radius is 40, and the rightmost dot's edge lands
            // at 50 + 40 + 10 = 100.
            float radius = (mWidth - 20) / 2;
            float cx = mWidth / 2;
            float cy = mHeight / 2;

            // eight dots around the circle with increasing opacity
            for (int i = 0; i < 360; i += 45) {
                float [] position = getXY(i,radius,cx,cy);
                // Alpha is (step + 1) * 32, giving 32, 64 up to 224 for the first seven dots. The
                // eighth, at 315 degrees, computes 256 and is capped to 255.
                mPaint.setAlpha((i / 45 + 1) * 32 >= 255 ? 255 : (i / 45 + 1) * 32);
                canvas.drawCircle(position[0], position[1], 10, mPaint);

            }
        }

        private float[] getXY (int angle, float radius,float cx,float cy) {
            double radian = Math.PI * angle / 180;
            float x = (float) (cx + radius * Math.cos(radian));
            float y = (float) (cy + radius * Math.sin(radian));
            return new float[]{x,y};
        }

        @Override
        protected void onResize(float width, float height) {
            mHeight = height;
            mWidth = width;
        }
    }
}
