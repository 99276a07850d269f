/*
 * Each draw and each touch recomputes the frame and value range from the current data; values map
 * linearly to pixels, and the highlight is kept as data-set and entry indices that are checked
 * against the data before use.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Replacement for the MPAndroidChart library (not served): a view that draws the line data it is
 * given inside the view-port offsets: grid background, x axis below and y axis left (labels,
 * grid lines, axis and zero lines), each line with its circles and value labels, and the legend.
 * The whole data range is shown at once (no zoom or scroll). A tap highlights the nearest entry
 * (a second tap on it clears it), dragging moves the highlight, and the marker is drawn there.
 * animateX draws the entries in from left to right.
 */
public class LineChart extends View {
    private LineData mData;
    private String mNoDataText = "No chart data available.";
    private float[] mOffsets;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mDrawGridBackground;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private MarkerView mMarker;
    private Highlight mHighlight;
    private float mPhaseX = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    // The frame of the last drawing, for touches.
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax;
    private float mDownX, mDownY;
    private boolean mMoved;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    /** Space in px between the view's edges and the plotting area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** The chart never scrolls, so there is no fling to slow down. */
    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    /** The chart never zooms. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /**
     * The description is kept but never drawn here, whereas MPAndroidChart draws its text at the
     * bottom right while it is enabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            mPhaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean hasEntries() {
        if (mData == null) return false;
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.getEntries().isEmpty()) return true;
        }
        return false;
    }

    private void computeFrame() {
        float d = 30 * mDensity;
        // Without set offsets this stub uses a fixed 30 dp on every side, whereas MPAndroidChart
        // works the offsets out from the axis labels and legend.
        float[] o = mOffsets != null ? mOffsets : new float[]{d, d, d, d};
        mContent.set(o[0], o[1], getWidth() - o[2], getHeight() - o[3]);
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        mXMin = mXAxis.getAxisMinimum(xMin);
        mXMax = mXAxis.getAxisMaximum(xMax);
        if (mXMax <= mXMin) {
            mXMin -= 0.5f;
            mXMax = mXMin + 1;
        }
        // The y range is exactly the data's extremes or the set bounds, with no padding, and the
        // right axis reuses it; MPAndroidChart pads the y range by 10% above and below by default.
        mYMin = mAxisLeft.getAxisMinimum(yMin);
        mYMax = mAxisLeft.getAxisMaximum(yMax);
        if (mYMax <= mYMin) {
            mYMin -= 1;
            mYMax = mYMin + 2;
        }
    }

    private float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(12 * mDensity);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeFrame();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        if (mAxisLeft.isEnabled()) drawYAxis(canvas, mAxisLeft, true);
        if (mAxisRight.isEnabled()) drawYAxis(canvas, mAxisRight, false);
        // The x axis is always drawn below the plot here, whereas MPAndroidChart puts it at the
        // top by default.
        if (mXAxis.isEnabled()) drawXAxis(canvas);
        drawLines(canvas);
        drawHighlight(canvas);
        if (mLegend.isEnabled()) drawLegend(canvas);
    }

    private void setLinePaint(int color, float widthDp) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(widthDp * mDensity);
    }

    private void setTextPaint(AxisBase axis, Paint.Align align) {
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(axis.getTextSize() * mDensity);
        mTextPaint.setTextAlign(align);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        int count = axis.getLabelCount();
        // Labels are evenly spaced from the minimum rather than rounded to tidy values as
        // MPAndroidChart does: a range 0 to 10 with 6 labels gives a step of 2 and labels 0, 2, 4,
        // 6, 8, 10; a range 0 to 3 with granularity 1 raises the step of 0.6 to 1, giving 0, 1, 2,
        // 3 before the loop stops.
        float step = (mYMax - mYMin) / (count - 1);
        if (axis.getGranularity() > 0 && step < axis.getGranularity()) step = axis.getGranularity();
        setTextPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? mContent.left - 4 * mDensity : mContent.right + 4 * mDensity;
        float half = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        for (int i = 0; i < count; i++) {
            float value = mYMin + i * step;
            if (value > mYMax + step / 1000) break;
            float y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                setLinePaint(axis.getGridColor(), 0.5f);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            canvas.drawText(axis.formatValue(value), labelX, y - half, mTextPaint);
        }
        if (axis.isDrawZeroLineEnabled() && mYMin <= 0 && mYMax >= 0) {
            setLinePaint(axis.getGridColor(), 1f);
            canvas.drawLine(mContent.left, py(0), mContent.right, py(0), mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            setLinePaint(Color.GRAY, 1f);
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        float range = mXMax - mXMin;
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : range / 5;
        // At most 8 labels: further labels would overlap.
        while (range / step > 8) step *= 2;
        setTextPaint(mXAxis, Paint.Align.CENTER);
        float labelY = mContent.bottom + 4 * mDensity - mTextPaint.ascent();
        for (float value = (float) Math.ceil(mXMin / step) * step; value <= mXMax + step / 1000; value += step) {
            float x = px(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                setLinePaint(mXAxis.getGridColor(), 0.5f);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            canvas.drawText(mXAxis.formatValue(value), x, labelY, mTextPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            setLinePaint(Color.GRAY, 1f);
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawLines(Canvas canvas) {
        mTextPaint.setColor(mData.getValueTextColor());
        mTextPaint.setTextSize(mData.getValueTextSize() * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * mPhaseX);
            Path path = new Path();
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            setLinePaint(set.getColor(), set.getLineWidth());
            canvas.drawPath(path, mPaint);
            float radius = set.getCircleRadius() * mDensity;
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = px(e.getX());
                float y = py(e.getY());
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHole()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, mPaint);
                }
                canvas.drawText(mData.formatValue(e.getY()), x, y - radius - 3 * mDensity, mTextPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        Entry entry = highlightedEntry();
        if (entry == null) return;
        float x = px(entry.getX());
        float y = py(entry.getY());
        setLinePaint(mData.getDataSets().get(mHighlight.getDataIndex()).getHighLightColor(), 1f);
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        if (mMarker != null) {
            mMarker.refreshContent(entry, mHighlight);
            mMarker.draw(canvas, x, y);
        }
    }

    private Entry highlightedEntry() {
        if (mHighlight == null || mData == null || mHighlight.getDataIndex() >= mData.getDataSets().size()) return null;
        List<Entry> entries = mData.getDataSets().get(mHighlight.getDataIndex()).getEntries();
        return mHighlight.getEntryIndex() < entries.size() ? entries.get(mHighlight.getEntryIndex()) : null;
    }

    /**
     * The legend is drawn inside the frame at its top right, last data set rightmost, whereas
     * MPAndroidChart places it below the chart at the left by default.
     */
    private void drawLegend(Canvas canvas) {
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextSize(mLegend.getTextSize() * mDensity);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        float formWidth = 8 * mDensity;
        float gap = 4 * mDensity;
        float right = mContent.right - gap;
        float baseline = mContent.top + gap - mTextPaint.ascent();
        float middle = baseline + (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = sets.size() - 1; i >= 0; i--) {
            LineDataSet set = sets.get(i);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, right, baseline, mTextPaint);
            right -= mTextPaint.measureText(label) + gap;
            setLinePaint(set.getColor(), 2f);
            canvas.drawLine(right - formWidth, middle, right, middle, mPaint);
            right -= formWidth + 2 * gap;
        }
    }

    private Highlight nearest(float touchX, float touchY) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<LineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            List<Entry> entries = sets.get(s).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float dx = Math.abs(px(entries.get(i).getX()) - touchX);
                float dy = Math.abs(py(entries.get(i).getY()) - touchY);
                if (dx < bestDx || dx == bestDx && dy < bestDy) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(s, i);
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) return super.onTouchEvent(event);
        computeFrame();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mMoved = true;
                }
                if (mMoved && mDragEnabled && mHighlightPerDragEnabled) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mHighlight = nearest(event.getX(), event.getY());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    Highlight touched = nearest(event.getX(), event.getY());
                    mHighlight = touched != null && touched.equals(mHighlight) ? null : touched;
                    invalidate();
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
