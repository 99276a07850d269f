/*
 * Draws the image clipped to the largest circle centred in the view. For a 100 x 80 view the
 * circle is centred at (50, 40) with radius 40. The path is rebuilt on every draw, so it follows
 * size changes.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown in a circle (the friends' pictures).
 */
public class XCRoundImageView extends AppCompatImageView {
    private final Path mClip = new Path();

    public XCRoundImageView(Context context) {
        super(context);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore confine the circular clip to the image, so drawing that comes after
        // this view's own is not clipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
