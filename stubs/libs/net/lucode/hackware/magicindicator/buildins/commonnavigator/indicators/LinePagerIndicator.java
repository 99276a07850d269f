package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Replacement for the MagicIndicator library (not served): a rounded line under the current tab,
 * as wide as the tab or, in MODE_WRAP_CONTENT, as its text. While the pager scrolls, the line's
 * left edge follows the start interpolator and its right edge the end interpolator.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * Only this mode exists here; any other value draws the line across the whole tab, like the
     * library's MODE_MATCH_EDGE, and nothing matches its MODE_EXACTLY.
     */
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode;
    private float mLineHeight;
    private float mRoundRadius;
    private float mYOffset;
    private int[] mColors = {Color.BLACK};
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private List<RectF> mTabs;
    private List<RectF> mContents;
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        mStartInterpolator = interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        mEndInterpolator = interpolator;
    }

    @Override
    public void onPositionDataProvide(List<RectF> tabs, List<RectF> contents) {
        mTabs = tabs;
        mContents = contents;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<RectF> bounds = mMode == MODE_WRAP_CONTENT ? mContents : mTabs;
        if (bounds == null || bounds.isEmpty() || mColors.length == 0) return;
        RectF current = bounds.get(Math.max(0, Math.min(mPosition, bounds.size() - 1)));
        RectF next = bounds.get(Math.max(0, Math.min(mPosition + 1, bounds.size() - 1)));
        mLine.left = current.left + (next.left - current.left) * mStartInterpolator.getInterpolation(mOffset);
        mLine.right = current.right + (next.right - current.right) * mEndInterpolator.getInterpolation(mOffset);
        mLine.bottom = getHeight() - mYOffset;
        mLine.top = mLine.bottom - mLineHeight;
        // Uses the current tab's colour alone, whereas the library blends it into the next tab's
        // colour by the scroll offset.
        mPaint.setColor(mColors[Math.abs(mPosition) % mColors.length]);
        canvas.drawRoundRect(mLine, mRoundRadius, mRoundRadius, mPaint);
    }
}
