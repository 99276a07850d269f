/*
 * Adds a one-pixel gap under each list row and fills it with a colour. The colour is looked up
 * from the resource once, at construction.
 */
package com.cyberix.dfth_threeinone.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrinex.monitor.activity.ThreeInOneApplication;

/**
 * A one-pixel line of the given colour resource under each row of a list.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public ColorItemDecoration(int colorRes) {
        mPaint.setColor(ThreeInOneApplication.getColorRes(colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserving one pixel below each row keeps the line from being covered by the next row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Lines are drawn only for attached children and span the list width inside its left
            // and right padding.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
        }
    }
}
