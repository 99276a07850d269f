/*
 * Draws one horizontal dashed line across the vertical middle of the view, inset by the left and
 * right padding. init builds a single Paint from the field defaults, and the two setters later
 * change that same Paint and call invalidate so the next onDraw uses the new values.
 */
package com.elrinex.monitor.activity.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DashedDividerView extends View {
    private Paint paint;
    private float dashWidth = 10;
    private float dashGap = 4;
    private int lineColor = 0xFFE4E4E4;
    private float lineHeight = 2;

    public DashedDividerView(Context context) {
        super(context);
        init();
    }

    public DashedDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashedDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineHeight);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
        paint.setAntiAlias(true);

        // The view is drawn through a software layer, so the software renderer applies the dash
        // path effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on this y. With the default 2 px stroke on a view 2 px tall, the
        // stroke covers rows 0 to 2.
        float y = getHeight() / 2.0f;
        float startX = getPaddingLeft();
        float endX = getWidth() - getPaddingRight();
        canvas.drawLine(startX, y, endX, y, paint);
    }

    public void setDashParams(float dashWidth, float dashGap) {
        this.dashWidth = dashWidth;
        this.dashGap = dashGap;
        // A DashPathEffect keeps the intervals it was built with, so changing the dash needs a new
        // one. For example, setDashParams(6, 3) repeats a 6 px dash followed by a 3 px gap.
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
        invalidate();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        paint.setColor(color);
        invalidate();
    }
}
