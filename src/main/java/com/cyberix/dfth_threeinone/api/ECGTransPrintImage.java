/*
 * Renders an ECG recording into a tall portrait bitmap for printing, with waveforms running down
 * the page and all text rotated 90 degrees. getBitmap picks a layout from the channel count: one
 * channel gives a single centred trace with gain mark and labels placed at fixed sample indexes,
 * and any other count gives a 4-by-3 grid of leads named from leaderNames. Both layouts share
 * drawText, which undoes its rotation, and drawGain. The ECGResult supplies the start time, the
 * ECGMeasureData supplies the samples and the amplitude unit, and the doctor text is printed as
 * given.
 */
package com.cyberix.dfth_threeinone.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.lib.print.PrintImageInterface;
import com.elrinex.lib.print.PrintService;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGResult;

public class ECGTransPrintImage implements PrintImageInterface {

    /**
     * Each unit is five grid squares of page height: with patternWidth 10, single layout height is
     * 5*50*10 = 2500 px. SINGLE_PRINT_TIME also sets the per-sample step in both layouts.
     */
    public static final int SINGLE_PRINT_TIME = 50;  //打印时长
    public static final int TWELVE_PRINT_TIME = 25;  //打印时长

    /**
     * The page width is split into this many grid squares; patternWidth = width / 70.
     */
    private static final float PRINT_COUNT = 70;  //打印条数
    private static final int PRINT_WIDTH = (int) (8 * PrintService.imageWidth); //宽

    private ECGResult mECGResult;

    private String doctorResult;

    private ECGMeasureData mData;

    /**
     * Indexed as row*3 + column in the grid layout, which reads channels 0 to 11, so that layout
     * needs twelve channels.
     */
    public String[] leaderNames = new String[]{"I", "II", "III", "avR", "avL", "avF", "V1", "V2", "V3", "V4", "V5", "V6"};

    public ECGTransPrintImage(ECGResult mECGResult, ECGMeasureData data,  String doctorResult) {
        this.mECGResult = mECGResult;
        this.doctorResult = doctorResult;
        this.mData = data;
    }

    @Override
    public Bitmap getBitmap(boolean isSingle, String name, String gender, String age) {
        int width = PRINT_WIDTH;
        float patternWidth = width / PRINT_COUNT;
        float baseY = 0;
        if (mData.chan() != 1) {
            // The extra baseY per row holds the rotated lead name above each trace.
            baseY = patternWidth * 5;
        }
        int height;
        if (mData.chan() == 1) {
            height = (int) (5 * (mData.chan() == 1 ? SINGLE_PRINT_TIME : TWELVE_PRINT_TIME) * patternWidth + baseY);
        } else {
            height = 4 * (int) (5 * (mData.chan() == 1 ? SINGLE_PRINT_TIME : TWELVE_PRINT_TIME) * patternWidth + baseY);
        }

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawPaint(paint);
        paint.setColor(Color.BLACK);
        float pixelY = patternWidth - 0.08f;
        // Vertical advance per sample: (10 - 0.08) * 5 / 50 = 0.992 px at patternWidth 10, the
        // same in both layouts.
        float pixelX = pixelY * 5 / SINGLE_PRINT_TIME;

        paint.setStrokeWidth(1);
        // Samples are divided by this unit, so a sample of one unit deflects the trace ten squares
        // sideways (100 px at patternWidth 10).
        float unit = mData.adunit();
        PointF[] startpoint = new PointF[3];

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(patternWidth * 5 * 0.6f);// mm
        Path path = new Path();
        textPaint.setStyle(Paint.Style.FILL);
        if (mData.chan() == 1) {
            PointF start = new PointF(width / 2.0f, baseY);
            path.moveTo(start.x, start.y);
            for (int i = 0; i < mData.pts(); i++) {
                float y = start.y + pixelX;
                float x = (width / 2.0f) + mData.getData(0, i) / unit * 5 * patternWidth * 2;
                // Using the midpoint as control point smooths the polyline between successive
                // samples.
                path.quadTo((start.x + x) / 2, (start.y + y) / 2, x, y);
                start.x = x;
                start.y = y;

                // These marks are placed at the trace's y for sample 100, 1250 or 2250, so each is
                // drawn only when pts() goes past that index.
                if (i == 100) {
                    drawGain(canvas, patternWidth * 10, start.y, patternWidth);
                }
                if (i == 1250) {
                    String patientInfo = TimeUtils.getTimeStr(mECGResult.getMeasureStartTime(), "yyyy-MM-dd  HH:mm:ss") +
                            String.format("  姓名:%s 性别:%s 年龄:%s", name, gender, age);
                    drawText(canvas, patientInfo, width - textPaint.getTextSize()
                            , height / 2.0f, textPaint, 90);
                }
                if (i == 1250) {
                    String doctorInfo = "医师分析结果:" + doctorResult;
                    // If the text is at least as long as the page height minus 25 squares, it is
                    // cut in half by character count and drawn as two rotated columns.
                    if (textPaint.measureText(doctorInfo) >= (height - 25 * patternWidth)) {
                        drawText(canvas, doctorInfo.substring(0, doctorInfo.length() / 2), 10 * patternWidth * 0.6f, start.y, textPaint, 90);
                        drawText(canvas, doctorInfo.substring(doctorInfo.length() / 2, doctorInfo.length()), textPaint.getTextSize(), start.y, textPaint, 90);
                    } else {
                        drawText(canvas, doctorInfo, textPaint.getTextSize(), start.y, textPaint, 90);
                    }
                }
                if (i == 2250) {
                    Paint _textPaint = new Paint();
                    _textPaint.setTextSize(patternWidth * 5 * 0.4f);// mm
                    _textPaint.setColor(Color.BLACK);
                    drawText(canvas, "10mm/mV", width - patternWidth * 5, start.y, textPaint, 90);
                    drawText(canvas, "25mm/s", width - patternWidth * 10, start.y, textPaint, 90);
                }

            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        } else {
            //start point
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 3; j++) {
                    path.reset();
                    // Columns sit at 5/6, 3/6 and 1/6 of the width: 583.3, 350 and 116.7 px for a
                    // 700 px page.
                    float x = width - (1 + j * 2) * width / 6.0f;
                    // Each row is 125 squares of trace plus baseY for the label: rows start at 0,
                    // 1300, 2600, 3900 with patternWidth 10.
                    float y = i * (patternWidth * 125 + baseY);
                    startpoint[j] = new PointF(x, y);
                    drawText(canvas, leaderNames[i * 3 + j], x, startpoint[j].y + baseY / 2, textPaint, 90);
                    // The trace starts below the label band, so the label and the waveform do not
                    // overlap.
                    startpoint[j].y += baseY;
                    path.moveTo(x, startpoint[j].y);
                    for (int k = 0; k < mData.pts(); k++) {
                        float _y = startpoint[j].y + pixelX;
                        float _x = x + mData.getData(i * 3 + j, k) / unit * 5 * patternWidth * 2;

                        path.quadTo((startpoint[j].x + _x) / 2, (startpoint[j].y + _y) / 2, _x, _y);
                        startpoint[j].x = _x;
                        startpoint[j].y = _y;
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, paint);
                }
            }
            // In the grid layout the gain mark sits at a fixed spot ten squares in from the
            // top-left corner, rather than following a trace.
            drawGain(canvas, patternWidth * 10, patternWidth * 10, patternWidth);

            String patientInfo = TimeUtils.getTimeStr(mECGResult.getMeasureStartTime(), "yyyy-MM-dd  HH:mm:ss") +
                    String.format("  姓名:%s 性别:%s 年龄:%s", name, gender, age);
            drawText(canvas, patientInfo, width - textPaint.getTextSize()
                    , height / 2.0f, textPaint, 90);
            String doctorInfo = "医师分析结果:" + doctorResult;
            drawText(canvas, doctorInfo, textPaint.getTextSize(), height / 2.0f, textPaint, 90);
            Paint _textPaint = new Paint();
            _textPaint.setTextSize(patternWidth * 5 * 0.4f);// mm
            _textPaint.setColor(Color.BLACK);
            drawText(canvas, "10mm/mV", width - patternWidth * 5, height - 25 * patternWidth, textPaint, 90);
            drawText(canvas, "25mm/s", width - patternWidth * 10, height - 25 * patternWidth, textPaint, 90);
        }
        return bitmap;
    }

    // 打印图像上画波形增益参考标记
    void drawGain(Canvas canvas, float x, float y, float patternWidth) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(x, y + patternWidth * 2);
        path.lineTo(x, y);
        path.lineTo(x + patternWidth * 10, y);
        path.lineTo(x + patternWidth * 10, y - patternWidth * 5);
        path.lineTo(x, y - patternWidth * 5);
        path.lineTo(x, y - patternWidth * 5 - patternWidth * 2);
        canvas.drawPath(path, paint);
    }

    /**
     * Rotates the canvas about the anchor point, draws, then rotates back, so later drawing keeps
     * the unrotated coordinate system.
     */
    void drawText(Canvas canvas, String text, float x, float y, Paint textPaint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, textPaint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }
}
