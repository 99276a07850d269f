/*
 * Renders an ECG chart onto a Canvas it is handed: a gradient background, a grid with thin lines
 * every fifth of a grid and thick lines on whole grids, a calibration pulse with gain and speed
 * labels, and the sampled traces of up to 12 channels. setWidthHeight must run first; it derives
 * the grid size, precomputes line positions and lays out each channel's baseline. Each channel
 * keeps a pen position between calls, so successive drawBlockData calls continue a trace where the
 * previous block ended, wrapping back to the origin when asked. Gain and speed are read from
 * stored preferences on every draw.
 */
package com.elrinex.monitor.activity.view.widget.ecg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.model.ecg.ECGMeasureData;

import java.util.ArrayList;
import java.util.List;

public class CommonWaveViewHelper {

    /**
     * Pen state for one channel: the last point drawn (mPosX, mPosY), the vertical centre its
     * trace swings around (mBaseLine) and whether it is drawn (mIsDraw); the list index is the
     * channel number.
     */
    final class ECGWaveFormInfo {
        float mPosX;
        float mPosY;
        float mBaseLine;
        boolean mIsDraw;
    }

    private final Paint mGridThinLinePaint = new Paint();
    private final Paint mGridThickLinePaint = new Paint();
    private final Paint mGainPaint = new Paint();
    private float mWidth;
    private float mHeight;
    private final Paint mLinePaint = new Paint();
    private int mZoom = 1;
    private String mYZoom = "10mm/mv";
    private float mOrigin = 0;
    /**
     * Holds exactly 12 entries once initECGWaveFormInfos has run, and none before; channel i of
     * incoming data uses entry i.
     */
    private List<ECGWaveFormInfo> mECGWaveFormInfos = new ArrayList<>();

    private int mGrids;
    private float mPerGridPx;

    /**
     * Pixel offsets of lines a fifth of a grid apart, starting at 0; index multiples of 5 fall on
     * whole-grid boundaries.
     */
    private float[] mVerticalLines;
    private float[] mHorizontalLines;

    private int mBgStartColor;
    private int mBgEndColor;

    public CommonWaveViewHelper(int grids) {
        mGrids = grids;
    }

    public void setWidthHeight(float widthPx, float heightPx) {
        if (widthPx < 0 || heightPx < 0) {
            return;
        }
        mWidth = widthPx;
        mPerGridPx = widthPx / mGrids;
        mHeight = heightPx;
        initLines();
        initECGWaveFormInfos();
        changeBaseLine(getLeaders());
    }

    /**
     * Only fills an empty list, so repeated calls keep existing pen positions and flags.
     */
    private void initECGWaveFormInfos() {
        if (mECGWaveFormInfos.size() == 0) {
            for (int i = 0; i < 12; ++i) {
                ECGWaveFormInfo ecgWaveFormInfo = new ECGWaveFormInfo();
                mECGWaveFormInfos.add(ecgWaveFormInfo);
            }
        }
    }

    public float getPerGridPx() {
        return mPerGridPx;
    }

    public void setGridThickLineColor(int color) {
        mGridThickLinePaint.setColor(color);
    }

    public void setGridThinLineColor(int color) {
        mGridThinLinePaint.setColor(color);
    }

    public void setGridThickWidth(int width) {
        mGridThickLinePaint.setStrokeWidth(width);
    }

    public void setGridThinWidth(int width) {
        mGridThinLinePaint.setStrokeWidth(width);
    }

    public void setBgStart(int BgStartColor) {
        mBgStartColor = BgStartColor;
    }

    public void setBgEndColor(int BgEndColor) {
        mBgEndColor = BgEndColor;
    }

    public void setLineWidth(int width) {
        mLinePaint.setStrokeWidth(width);
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
    }

    public void setOriginPoint(float px) {
        this.mOrigin = px;
    }

    public void setZoom(int zoom) {
        this.mZoom = zoom;
    }

    public void setYZoom(String yZoomStr) {
        this.mYZoom = yZoomStr;
    }

    /**
     * With zero width, 0/0 is NaN, which casts to 0, so a single vertical line at 0 results; the
     * horizontal count guards against this explicitly.
     */
    private void initLines() {
        float w = mWidth;
        float perGridPx = mPerGridPx;
        int countW = (int) (w / perGridPx * 5) + 1;
        float o = perGridPx / 5;
        mVerticalLines = new float[countW];
        for (int i = 0; i < countW; i++) {
            mVerticalLines[i] = o * i;
        }
        int countH = mPerGridPx > 0 ? (int) (mHeight / mPerGridPx * 5) + 1 : 1;
        mHorizontalLines = new float[countH];
        for (int i = 0; i < countH; i++) {
            mHorizontalLines[i] = o * i;
        }
    }

    /**
     * Fills the whole canvas, not just the grid area, with a vertical gradient from the start
     * colour at the top to the end colour at the bottom.
     */
    public void drawBack(Canvas canvas) {
        Paint rectPaint1 = new Paint();
        Shader mShader = new LinearGradient(mWidth / 2, 0, mWidth / 2, mHeight, new int[]{mBgStartColor, mBgEndColor},
                new float[]{0, 1}, Shader.TileMode.MIRROR);
        rectPaint1.setShader(mShader);
        canvas.drawPaint(rectPaint1);
    }

    /**
     * A channel whose pen sits at or left of the origin restarts at the origin on its baseline, so
     * a block's first segment does not join a stale point. Needs chan() to be at most 12.
     */
    private void checkFirstPoint(ECGMeasureData data) {
        for (int i = 0; i < data.chan(); i++) {
            ECGWaveFormInfo ecgWaveFormInfo = mECGWaveFormInfos.get(i);
            if ((int) ecgWaveFormInfo.mPosX <= mOrigin) {
                ecgWaveFormInfo.mPosX = mOrigin;
                ecgWaveFormInfo.mPosY = ecgWaveFormInfo.mBaseLine;
            }
        }
    }

    /**
     * Returns a new array of the current draw flags; it is empty until the 12 entries exist.
     */
    public boolean[] getLeaders() {
        int n = mECGWaveFormInfos.size();
        final boolean[] leaders = new boolean[n];
        for (int i = 0; i < n; ++i) {
            ECGWaveFormInfo waveFormInfo = mECGWaveFormInfos.get(i);
            leaders[i] = waveFormInfo.mIsDraw;
        }
        return leaders;
    }

    /**
     * Spreads the drawn channels evenly below a one-grid top margin, each centred in a band 2h
     * tall. Example: height 400, 100 px grid, three drawn channels: usedHeight 300, h 50,
     * baselines 150, 250, 350. Channels not drawn keep their old baseline; with none drawn nothing
     * is assigned.
     */
    private void changeBaseLine(boolean[] leads) {
        float topMargin = mPerGridPx;
        float usedHeight = mHeight - topMargin;
        int size = 0;
        for (int i = 0; i < leads.length; ++i) {
            if (leads[i]) {
                ++size;
            }
        }
        float h = usedHeight / (2.0f * size);
        for (int i = 0, m = 0; i < leads.length; ++i) {
            if (leads[i]) {
                ECGWaveFormInfo info = mECGWaveFormInfos.get(i);
                info.mBaseLine = topMargin + ((2 * m) + 1) * h;
                ++m;
            }
        }
    }

    /**
     * flags may be shorter than 12, leaving later entries unchanged, but not longer. Baselines are
     * recomputed at once, and setWidthHeight recomputes them again from the stored flags.
     */
    public void setDisplayLeader(boolean[] flags) {
        initECGWaveFormInfos();
        for (int i = 0; i < flags.length; ++i) {
            ECGWaveFormInfo info = mECGWaveFormInfos.get(i);
            info.mIsDraw = flags[i];
        }
        changeBaseLine(flags);
    }

    /**
     * Moves every channel back to the origin at its own baseline, so the next block starts a fresh
     * sweep.
     */
    public void reset() {
        for (int i = 0; i < mECGWaveFormInfos.size(); ++i) {
            ECGWaveFormInfo info = mECGWaveFormInfos.get(i);
            info.mPosX = mOrigin;
            info.mPosY = info.mBaseLine;
        }
    }

    /**
     * Paints a solid white bar 8 px wide just right of gridRect, from the top of the canvas down
     * to gridRect's height.
     */
    public void drawGridRefresh(Canvas canvas, Rect gridRect) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2.5f);
        paint.setAntiAlias(true);
        final Rect right = new Rect();
        right.left = gridRect.right;
        right.right = gridRect.right + 8;
        right.top = 0;
        right.bottom = gridRect.height();
        canvas.drawRect(right, paint);
    }

    public void drawGain(Canvas canvas) {
        mGainPaint.setAntiAlias(true);
        mGainPaint.setColor(Color.BLACK);
        mGainPaint.setTextSize(mPerGridPx / 4);
        mGainPaint.setStyle(Paint.Style.FILL);

        float startX = 1.f;
        float startY = 0.f;
        // first grid row lying more than half a grid below the vertical centre
        while (startY < mHeight / mPerGridPx) {
            // Example: height 800, grid 100: half height is 400, rows 0 to 4 fail and row 5 (100 >
            // 50) is chosen, so the pulse top y4 is 500. If no row qualifies the loop stops at
            // height divided by grid.
            if (startY * mPerGridPx - mHeight / 2.0f > mPerGridPx / 2.0f) {
                break;
            }
            startY++;
        }
        // calibration pulse: its height follows the configured gain
        float x1 = mPerGridPx + startX;
        // At gain 10 the pulse foot lies two grids below its top, at 700 in the example above;
        // gain 20 makes it four grids.
        float y1 = ((PreferenceHandle.getInt("ecg_gain", 10) / 10f) * 2 + startY) * mPerGridPx;
        float x2 = x1 + mPerGridPx / 5;
        float y2 = y1;
        float x3 = x2;
        float y3 = y1;
        float x4 = x2;
        float y4 = startY * mPerGridPx;
        float x5 = x2;
        float y5 = y4;
        float x6 = x1 + mPerGridPx / 5 * 4;
        float y6 = y4;
        float x7 = x6;
        float y7 = y4;
        float x8 = x6;
        float y8 = y1;
        float x9 = x6;
        float y9 = y1;
        float x10 = x1 + mPerGridPx / 5 * 5;
        float y10 = y1;

        // The pulse is one grid wide: a fifth-grid foot, a rise at x2, a three-fifths-grid top, a
        // drop at x6, then a fifth-grid foot ending at x10.
        canvas.drawLine(x1, y1, x2, y2, mGainPaint);
        canvas.drawLine(x3, y3, x4, y4, mGainPaint);
        canvas.drawLine(x5, y5, x6, y6, mGainPaint);
        canvas.drawLine(x7, y7, x8, y8, mGainPaint);
        canvas.drawLine(x9, y9, x10, y10, mGainPaint);

        // Labels start three and a half grids before the right edge, plus 20 px.
        float textX = (mGrids - 3.5f) * mPerGridPx + 20;

        String gainSb = ThreeInOneApplication.getStringRes(R.string.gain) + PreferenceHandle.getInt("ecg_gain", 10)
                + "mm/mV";
        float currentSpeedF = PreferenceHandle.getFloat("ecg_speed", 25.0f);
        String currentSpeedStr = "";

        // Speeds below 24 keep their decimals, so 12.5 shows as 12.5; others are truncated, so
        // 25.0 shows as 25.
        if (currentSpeedF < 24) {
            currentSpeedStr = "" + currentSpeedF;
        } else {
            int currentSpeedInt = (int) currentSpeedF;

            currentSpeedStr = "" + currentSpeedInt;
        }
        String speedSb = ThreeInOneApplication.getStringRes(R.string.speed) + currentSpeedStr + "mm/s";
        canvas.drawText(gainSb, textX, DisplayUtils.getTextHeight(mGainPaint, mPerGridPx * 2), mGainPaint);
        canvas.drawText(speedSb, textX, DisplayUtils.getTextHeight(mGainPaint, mPerGridPx * 3), mGainPaint);
    }

    /**
     * Values past the bottom become height + 1 and negative values become -1, so an out-of-range
     * sample is drawn just off the canvas instead of at its true value.
     */
    private float rangeY(float y) {
        if (y > mHeight) {
            y = mHeight + 1.0f;
        }
        if (y < 0) {
            return -1.f;
        }
        return y;
    }

    /**
     * Appends one block of samples to each channel's trace. Every channel starts at channel 0's x,
     * keeping traces aligned, and continues from its own last y. Needs the 12 entries and at most
     * 12 channels.
     */
    public void drawBlockData(Canvas canvas, ECGMeasureData data, boolean isBoundWrap) {
        checkFirstPoint(data);
        float sampleRate = data.sampling();
        float adunit = data.adunit();

        float currentSpeedF = PreferenceHandle.getFloat("ecg_speed", 25.0f);
        // Five grids per second at speed 25, scaled linearly by speed. Example: 100 px grid, 250
        // Hz, speed 25 gives 2 px per sample; speed 50 gives 4.
        float pxPerSample = (5 * mPerGridPx / sampleRate) * (currentSpeedF / 25.0f);
        int visualGain = PreferenceHandle.getInt("ecg_gain", 10);
        // These overwrite any width and colour set through setLineWidth and setLineColor.
        mLinePaint.setStrokeWidth(2.5f);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(ThreeInOneApplication.getColorRes(R.color.google_black));
        ECGWaveFormInfo firstItem = mECGWaveFormInfos.get(0);
        float deltaX = firstItem.mPosX;
        for (int i = 0; i < data.chan(); ++i) {
            ECGWaveFormInfo item = mECGWaveFormInfos.get(i);
            float posY = item.mPosY;
            float baseLine = item.mBaseLine;
            boolean isDraw = item.mIsDraw;
            float posX = deltaX;
            for (int j = 0; j < data.pts(); ++j) {
                float data_s = data.getData(i, j);
                float newPosX = posX + mZoom * pxPerSample * 1.0f;
                // Canvas y grows downward, hence the minus: at zoom 1 and gain 10 a sample of one
                // adunit sits two grids above the baseline; gain 20 doubles that.
                float newPosY = rangeY(
                        -(data_s / adunit) * mPerGridPx * 2 * mZoom * ((float) (visualGain) / 10) + baseLine);
                // Hidden channels still advance their pen, so they stay in step if shown later.
                if (isDraw) {
                    canvas.drawLine(posX, posY, newPosX, newPosY, mLinePaint);
                }
                posY = newPosY;
                posX = newPosX;
                // Once x reaches one pixel before the last grid line, x returns to the origin and
                // the rest of this channel's block is dropped; y is kept, but the next
                // checkFirstPoint moves it to the baseline because x is at the origin.
                if (isBoundWrap) {
                    float distance = Math.abs(posX);
                    float bound = mVerticalLines[mVerticalLines.length - 1] - 1.0f;
                    if (distance >= bound) {
                        posX = mOrigin;
                        break;
                    }
                }
            }
            item.mPosX = posX;
            item.mPosY = posY;
        }
    }

    /**
     * Marks the given x at channel 0's last y with a red dot of radius 4.
     */
    public void drawTrack(Canvas canvas, float deltaX) {
        ECGWaveFormInfo firstItem = mECGWaveFormInfos.get(0);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        canvas.drawCircle(deltaX, firstItem.mPosY, 4, paint);
    }

    /**
     * Draws only the part of the grid inside clipRect. The first vertical line is the one within
     * 7.2 px of the clip's left edge, or index 0 if none is. Any exception while drawing is caught
     * and printed.
     */
    public void drawGrids(Canvas canvas, Rect clipRect) {
        try {
            int startX = 0;
            for (int i = 0; i < mVerticalLines.length; i++) {
                if (Math.abs(clipRect.left - mVerticalLines[i]) < 7.2f) {
                    startX = i;
                    break;
                }
            }
            int countW = (int) (clipRect.width() / mPerGridPx * 5) + 1;
            for (int i = startX; i < countW + startX; i++) {
                // Index multiples of 5 fall on whole grids and get the thick paint.
                if (i % 5 == 0) {
                    canvas.drawLine(mVerticalLines[i], clipRect.top, mVerticalLines[i], clipRect.bottom,
                            mGridThickLinePaint);
                } else {
                    canvas.drawLine(mVerticalLines[i], clipRect.top, mVerticalLines[i], clipRect.bottom,
                            mGridThinLinePaint);
                }
            }
            int countH = (int) (clipRect.height() / mPerGridPx * 5) + 1;
            // If no horizontal line matches, the line at or above the clip top is used.
            int startY = (int) (clipRect.top / (mPerGridPx / 5));
            for (int i = 0; i < mHorizontalLines.length; i++) {
                if (Math.abs(clipRect.top - mHorizontalLines[i]) < 7.2f) {
                    startY = i;
                    break;
                }
            }
            for (int i = startY; i < countH + startY; i++) {
                if (i % 5 == 0) {
                    canvas.drawLine(clipRect.left, mHorizontalLines[i], clipRect.right, mHorizontalLines[i],
                            mGridThickLinePaint);
                } else {
                    canvas.drawLine(clipRect.left, mHorizontalLines[i], clipRect.right, mHorizontalLines[i],
                            mGridThinLinePaint);
                }
            }
            // Thick right and bottom borders close the grid at the view's edge.
            canvas.drawLine(mWidth - 1, clipRect.top, mWidth - 1, clipRect.bottom, mGridThickLinePaint);
            canvas.drawLine(0, clipRect.bottom - 1, mWidth - 2, clipRect.bottom - 1, mGridThickLinePaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel 0's x stands for all channels, since drawBlockData starts each channel there.
     */
    public float getPosX() {
        ECGWaveFormInfo firstItem = mECGWaveFormInfos.get(0);
        return firstItem.mPosX;
    }

    public boolean isInit() {
        return mWidth > 0;
    }

    public float getHeight() {
        return mHeight;
    }

    /**
     * Only the stored height changes; line positions and baselines keep their values until
     * setWidthHeight runs again.
     */
    public void setHeight(float height) {
        this.mHeight = height;
    }

    /**
     * Returns the live list, so changes made through it affect drawing.
     */
    public List<ECGWaveFormInfo> getECGWaveFormInfos() {
        return mECGWaveFormInfos;
    }
}
