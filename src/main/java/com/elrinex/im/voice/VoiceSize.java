/*
 * Draws a level meter as white bars stacked upward, one for each level from 0 to the current size,
 * with higher bars wider. setVoiceSize stores the level and asks for a redraw.
 */
package com.elrinex.im.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 语音尺寸视图
 */
public class VoiceSize extends View {

    private final Paint mPaint       = new Paint();
    private       int   mCurrentSize = 0;


    public VoiceSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Counts down to 0 inclusive, so a size of 0 still draws one bar and a negative size draws
        // none.
        for (int i = mCurrentSize; i >= 0; i--) {
            drawXY(canvas, i);
        }
    }


    public void setVoiceSize(int size) {
        this.mCurrentSize = size;
        invalidate();
    }


    private void drawXY(Canvas canvas, int i) {
        // 行数9行，每行高度
        float h = getHeight() * 2 / 3 / 9f;
        float offsetWidth = getWidth() / 4f;
        // Each step adds 1.5 rows; for example, i = 2 gives 3, so bars sit 1.5 row heights apart,
        // leaving half-row gaps.
        float level = i / 2f + i;

        // 65°
        double radian = 1.1344640137963142;
        // The top edge is h / tan(radian) wider than the bottom, so the right side slopes at that
        // angle.
        float lineWidth = (float) ((1f + level) * h / Math.tan(radian) + offsetWidth);
        float lineHeight = level * h;
        float bottomWidth = (float) (offsetWidth + lineHeight / Math.tan(radian));


        // Bar 0 sits offsetWidth above the view's bottom, and each higher level lifts a bar by
        // lineHeight.
        float offsetHeight = getHeight() - (offsetWidth + lineHeight);

        Path path = new Path();
        path.moveTo(0, offsetHeight);
        path.lineTo(0, offsetHeight - h);
        path.lineTo(lineWidth, offsetHeight - h);
        path.lineTo(bottomWidth, offsetHeight);
        path.close();

        canvas.drawPath(path, mPaint);
    }
}
