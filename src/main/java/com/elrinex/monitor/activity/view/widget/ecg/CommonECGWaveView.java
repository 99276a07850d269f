/*
 * Shows a live ECG trace as two stacked layers: a plain View that paints background, grid and
 * gain, and a translucent SurfaceView on top that receives the waveform. drawWave cuts each
 * incoming packet into small sub-packets and queues them. A single high-priority scheduled thread
 * then takes one sub-packet per frame in drawFrame and hands it to the surface layer, which draws
 * it into a kept bitmap and posts only the dirty strip. Queued data is shown only after startDraw,
 * and endDraw and clearWave empty the queue and wipe the trace. The frame rate is retuned from the
 * queue length so a backlog drains faster.
 */
package com.elrinex.monitor.activity.view.widget.ecg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.pellefen.common.util.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class CommonECGWaveView extends RelativeLayout implements IDrawWave {

    /**
     * Upper layer: added after gridView, so it is stacked above it.
     */
    private InnerRealWaveView realWaveView;
    private InnerGridView gridView;

    private CommonWaveViewHelper waveViewHelper;

    /**
     * The one-second gate in adjustDrawFrequency counts from the last fps change, not from the
     * last check.
     */
    private static final long ADJUST_INTERVAL = 1000; // 频繁检测队列状态，每秒一次
    // 记录最后调整时间
    private long mLastAdjustTime = 0;
    // 帧率
    private int fps = 5;
    // 网格数量
    private int grid = 15;
    // 帧间隔时间（毫秒）
    private int FRAME_TIME = 1000 / fps;

    /**
     * Bounded to 1000 sub-packets; when full, offer in drawWave returns false and the sub-packet
     * is dropped instead of blocking the caller.
     */
    private LinkedBlockingQueue<InnerDrawWaveData> waveDatas = new LinkedBlockingQueue<>(1000);
    private ScheduledExecutorService executor;
    /**
     * Non-null while the draw timer should run; onAttachedToWindow relies on it to tell that
     * drawing was active before a detach.
     */
    private ScheduledFuture<?> plotFuture;
    /**
     * Only clearWave takes this lock; the other methods synchronize on the view itself.
     */
    private final Object mClearLock = new Object();

    public CommonECGWaveView(Context context) {
        this(context, null);
    }

    public CommonECGWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonECGWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 提取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_ecg_wave_view, defStyle, 0);
        try {
            // The attribute default of 50 frames a second replaces the field's initial 5, and
            // FRAME_TIME is derived from it below.
            fps = ta.getInt(R.styleable.common_ecg_wave_view_ecg_wave_fps, 50);
            grid = ta.getInt(R.styleable.common_ecg_wave_view_ecg_grid, 15);
            int ecgBgStart = ta.getColor(R.styleable.common_ecg_wave_view_ecg_bg_start, 0xFFFFFFFF);
            int ecgBgEnd = ta.getColor(R.styleable.common_ecg_wave_view_ecg_bg_end, 0xFFFFFFFF);
            int ecgGridThin = ta.getColor(R.styleable.common_ecg_wave_view_ecg_thin_line, Color.rgb(247, 200, 200));
            int ecgGridThick = ta.getColor(R.styleable.common_ecg_wave_view_ecg_thick_line, 0xFFFF0000);
            int ecgWidth = ta.getInt(R.styleable.common_ecg_wave_view_ecg_wave_width, 1);
            int ecgColor = ta.getColor(R.styleable.common_ecg_wave_view_ecg_wave_color, 0xFF000000);
            ta.getInt(R.styleable.common_ecg_wave_view_ecg_refresh_mode, 0);

            waveViewHelper = new CommonWaveViewHelper(grid);
            // Starts with a one-element display-leader array set to true; leaderChange replaces it
            // later.
            waveViewHelper.setDisplayLeader(new boolean[] {true});
            waveViewHelper.setGridThinLineColor(ecgGridThin);
            waveViewHelper.setGridThickLineColor(ecgGridThick);
            waveViewHelper.setBgStart(ecgBgStart);
            waveViewHelper.setBgEndColor(ecgBgEnd);
            waveViewHelper.setLineWidth(ecgWidth);
            waveViewHelper.setLineColor(ecgColor);

            // At the default 50 fps this gives 20 ms per frame.
            FRAME_TIME = 1000 / fps;
        } finally {
            ta.recycle();
        }

        realWaveView = new InnerRealWaveView(context, attrs);
        gridView = new InnerGridView(context, attrs);
        // gridView is added first so the wave layer lands on top of it.
        addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(realWaveView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The container paints nothing itself; its two children do all drawing.
        setWillNotDraw(true);

        // 创建调度执行器
        executor = newDrawExecutor();
    }

    private ScheduledExecutorService newDrawExecutor() {
        // One thread runs every frame, so drawFrame calls never overlap and sub-packets are drawn
        // in queue order.
        return Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ECG-Draw-Thread");
                thread.setPriority(Thread.MAX_PRIORITY); // 设置高优先级
                return thread;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shares the view's monitor with startDraw, endDraw and setFps.
        synchronized (this) {
            // Drawing that was running when the view was detached starts again on a new thread.
            if (plotFuture != null && executor.isShutdown()) {
                // plotFuture must be cleared first because startDraw only schedules when it is
                // null; startDraw then builds a fresh executor, since the old one is shut down.
                plotFuture = null;
                startDraw();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (this) {
            // shutdownNow stops the timer and interrupts a running frame but leaves plotFuture
            // set, which is how onAttachedToWindow knows to restart.
            executor.shutdownNow();
        }
        super.onDetachedFromWindow();
    }

    public synchronized void setFps(int fps) {
        this.fps = fps;
        // Integer division: 62 fps gives 16 ms, so the timer really fires about 62.5 times a
        // second. When no timer is running, only the period changes and it takes effect at the
        // next startDraw.
        this.FRAME_TIME = 1000 / fps;

        if (this.plotFuture != null) {
            // Only the timer is rescheduled, so queued sub-packets and the trace are kept.
            this.plotFuture.cancel(false);
            this.plotFuture = executor.scheduleAtFixedRate(this::drawFrame, 0, FRAME_TIME, TimeUnit.MILLISECONDS);
        }
    }

    public CommonWaveViewHelper getWaveViewHelper() { return this.waveViewHelper; }

    /**
     * Forces the grid layer to repaint through its onDraw, for example after settings on
     * getWaveViewHelper() change.
     */
    public void notifyGridView() {
        gridView.invalidate();
    }

    @Override
    public synchronized void startDraw() {
        // Calling again while drawing keeps the existing timer and only resets the trace.
        if (plotFuture == null) {
            // Needed after a detach, because a shut-down executor rejects new tasks.
            if (executor.isShutdown()) {
                executor = newDrawExecutor();
            }
            // 按帧间隔定时执行绘制任务
            plotFuture = executor.scheduleAtFixedRate(
                    this::drawFrame,
                    0,
                    FRAME_TIME,
                    TimeUnit.MILLISECONDS
            );
        }

        // Runs on the caller's thread even when the timer was already running, wiping the
        // on-screen trace.
        realWaveView.waveViewReset();
    }

    private void drawFrame() {
        try {
            // The 10 ms wait bounds how long one tick can hold the single draw thread; an empty
            // queue just skips the frame, so the trace pauses without clearing.
            InnerDrawWaveData data = waveDatas.poll(10, TimeUnit.MILLISECONDS);

            if (data == null) {
                return; // 没有数据时跳过
            }

            // 绘制思路：将需要绘制的数据添加到绘制队列中
            // 然后以定时器的方式来实现绘制
            realWaveView.drawBlockData(data.data);
            // Checked after each drawn sub-packet as well as after each enqueue, so the rate can
            // fall back to 50 once the backlog shrinks.
            adjustDrawFrequency();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void endDraw() {
        // Queued sub-packets are discarded first so nothing left over is drawn if drawing
        // restarts.
        waveDatas.clear();

        // 取消之前的任务（如果存在）
        if (plotFuture != null) {
            // cancel(true) interrupts a frame waiting in poll; drawFrame's catch absorbs the
            // resulting exception.
            plotFuture.cancel(true);
            plotFuture = null;
        }

        realWaveView.waveViewReset();
    }

    @Override
    public void drawWave(EcgDataTransmitted ecgData) {
        // 每个子包的点数为帧间隔的四分之一
        int subPacketRate = FRAME_TIME / 4;

        ECGMeasureData data = ecgData.getEcgData();
        // Example at 50 fps: FRAME_TIME 20 gives 5 points per sub-packet, so a 250-point packet
        // becomes 50 queue entries, one second of frames; at 62 fps it is 4 points. Points after
        // the last whole sub-packet, when pts() is not a multiple, are not queued.
        for (int i = 0; i < (data.pts() / subPacketRate); i++) {
            // 从完整数据包提取子数据包
            ECGMeasureData subData = data.subData(i * subPacketRate, subPacketRate);

            // 创建临时数据对象
            InnerDrawWaveData drawWaveData = new InnerDrawWaveData();
            drawWaveData.data = subData;

            // 将数据添加到绘制队列中
            waveDatas.offer(drawWaveData);
        }

        // Runs on the caller's thread and may reschedule the draw timer through setFps.
        adjustDrawFrequency();
    }

    public void clearWave() {
        // Only the queue is cleared here and the surface is wiped later on the UI thread, so the
        // timer keeps running and resumes as soon as new data arrives.
        synchronized (this.mClearLock) {
            waveDatas.clear();

            post(() -> {
                if (this.realWaveView != null){
                    this.realWaveView.waveViewReset();
                }
            });
        }
    }

    public void leaderChange(boolean[] displayLeader){
        if (waveViewHelper != null) {
            waveViewHelper.setDisplayLeader(displayLeader);
        }
        // The trace is wiped so following blocks are drawn with the new display-leader setting on
        // an empty surface.
        this.realWaveView.waveViewReset();
    }

    private synchronized void adjustDrawFrequency() {
        long mCurrentTime = System.currentTimeMillis();

        // 频繁检测队列状态，每秒一次
        if (mCurrentTime - mLastAdjustTime < ADJUST_INTERVAL) {
            return;
        }

        int queueSize = waveDatas.size();
        // Above 500 queued sub-packets, half the capacity, frames speed up to 62 a second,
        // otherwise they run at 50. Example: 600 queued entries are then drained one per 16 ms
        // tick instead of one per 20 ms.
        int targetFps = (queueSize > 500) ? 62 : 50;
        if (targetFps != fps) {
            // While drawing, setFps restarts the timer at the new rate and keeps the queue.
            setFps(targetFps);

            // The timestamp moves only when the rate changes, so after a quiet second every call
            // reads the queue size again.
            mLastAdjustTime = mCurrentTime;

            LogUtils.d("心电图绘制 - 队列数据(" + queueSize + ")，调整FPS到" + targetFps);
        }
    }

    /**
     * Translucent surface ordered on top, so the grid view beneath shows through wherever no trace
     * is drawn. The trace is kept in an off-screen bitmap and only the strip just drawn is copied
     * to the surface.
     */
    private final class InnerRealWaveView extends SurfaceView implements SurfaceHolder.Callback {
        /**
         * Off-screen copy of the whole trace, created lazily on the draw thread and freed in
         * surfaceDestroyed under the same lock.
         */
        private Bitmap bitmap;
        private Paint clearPaint = new Paint();
        private final Rect mDirt = new Rect();
        private SurfaceHolder holder;

        public InnerRealWaveView(Context context, AttributeSet attrs) {
            super(context, attrs);
            holder = getHolder();
            holder.setFormat(PixelFormat.TRANSLUCENT);
            setZOrderOnTop(true);

            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setAntiAlias(true);

            holder.addCallback(this);
            setBackgroundColor(Color.TRANSPARENT); // 将SurfaceView设置为完全透明背景
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            clearSurface();
            waveViewReset();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            waveViewReset();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            clearSurface();

            // Same monitor as drawBlockData (the inner view), so the bitmap is not recycled while
            // a frame is drawing into it.
            synchronized (this) {
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = null;
                }
            }
        }

        private void waveViewReset() {
            Canvas canvas = null;
            try {
                // lockCanvas returns null when the surface is not ready; the helper is still reset
                // in that case.
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(clearPaint);
                }
                waveViewHelper.reset();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        private synchronized void drawBlockData(ECGMeasureData blockData){
            Canvas canvas = null;

            // Sized from the view's current size; a new bitmap is made only after surfaceDestroyed
            // sets this to null.
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }

            try {
                if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                    Rect dirtRect = getDirtRect(waveViewHelper.getPosX(), blockData);

                    // 创建一个临时画布来绘制内容
                    Canvas tempCanvas = new Canvas(bitmap);

                    // A strip starting at x 0 means the trace has wrapped to the left edge, so the
                    // old trace in the bitmap is erased before the new block is drawn.
                    if (dirtRect.left == 0) {
                        // 清除整个位图
                        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        tempCanvas.drawPaint(clearPaint);
                    }

                    // 在临时画布上绘制波形数据
                    waveViewHelper.drawBlockData(tempCanvas, blockData, true);

                    // 将临时画布上的内容绘制到SurfaceHolder的画布上
                    canvas = holder.lockCanvas(dirtRect);
                    // Locking with the dirty rect limits the update to that strip, so clearing and
                    // then drawing the whole bitmap refreshes only that strip from the kept copy.
                    if (canvas != null) {
                        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        canvas.drawPaint(clearPaint);
                        canvas.drawBitmap(bitmap, 0, 0, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        private Rect getDirtRect(float px, final ECGMeasureData dataBlock) {
            // The threshold in points equals 400 ms of samples: at sampling 250, 1000/250 = 4 ms
            // per point and 400/4 = 100 points. Larger blocks mark a span of one full view width
            // from px; smaller ones mark a narrow strip.
            if (dataBlock.pts() > (400 / (1000 / dataBlock.sampling()))) {
                mDirt.left = (int) px;
                mDirt.right = (int) (px + getWidth());
                mDirt.top = 0;
                mDirt.bottom = getHeight();
            } else {
                // Strip width is cell_width * size / 50 pixels plus an 8-pixel margin; with a
                // 1500-pixel view (cell 100) and size 5 that is 10 + 8 = 18 pixels. The divisor 15
                // is fixed here, not taken from the grid attribute.
                int cell_width = getWidth()/15;
                mDirt.left = (int) px;
                mDirt.right = (int) (px + (cell_width * dataBlock.size() / 50)) + 8;
                mDirt.top = 0;
                mDirt.bottom = getHeight();
            }
            return mDirt;
        }
        public void clearSurface() {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(clearPaint);
                    clearPaint.setXfermode(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * Static layer under the wave; it repaints only when invalidated, for example by
     * notifyGridView, not on every frame.
     */
    private final class InnerGridView  extends View {
        public InnerGridView(Context context, AttributeSet attrs){
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The size is passed to the helper before each paint so the grid follows layout
            // changes.
            waveViewHelper.setWidthHeight(getWidth(), getHeight());
            waveViewHelper.drawBack(canvas);
            waveViewHelper.drawGrids(canvas, new Rect(0, 0, getWidth(), getHeight()));
            waveViewHelper.drawGain(canvas);    // 画增益
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes exactly the size the parent offers, whatever the spec mode.
            int widthSize=MeasureSpec.getSize(widthMeasureSpec);
            int heightSize=MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    /**
     * Queue entry wrapping one sub-packet; drawWave fills only data.
     */
    private final class InnerDrawWaveData {
        public ECGMeasureData data;
        public int peak;
        public int hr;
        public int spo2;
    }

}
