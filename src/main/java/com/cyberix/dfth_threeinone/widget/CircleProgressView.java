/*
 * Draws a circular progress indicator in three stages: a full background ring, a gradient arc
 * covering mIndex percent of a turn starting from the top, and the percentage as large centered
 * text. setIndex stores the value and triggers a redraw only when it changes. One shared Paint is
 * reconfigured at each stage of onDraw, so the order of the setter calls matters.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

public class CircleProgressView extends View {

	/**
	 * Resolved once when the class loads, so the application instance must already exist at that
	 * point.
	 */
	private static final int[] SyncColors = new int[] {
			ThreeInOneApplication.getInstance().getColor(R.color.sync_color_1),
			ThreeInOneApplication.getInstance().getColor(R.color.sync_color_2) };
	private int mIndex = 0;
	private final Paint mPaint = new Paint();

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();

		float strokeWidth = DisplayUtils.dip2px(getContext(), 15f);
		// The stroke is centered on the path, so the radius is inset by half the stroke width to
		// keep the ring inside the view's width.
		float radius = getWidth() / 2f;
		float padding = strokeWidth / 2;

		mPaint.setAntiAlias(true);
		mPaint.setColor(ThreeInOneApplication.getInstance().getColor(
				R.color.sync_color)); // 设置圆的颜色
		mPaint.setStrokeWidth(strokeWidth); // 设置圆环的宽度

		mPaint.setStyle(Paint.Style.STROKE); // 设置空心

		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - padding,
				mPaint); // 画出圆环

		// For example, an index of 25 gives a 90 degree sweep, and 100 gives a full circle.
		float angle = (float) ((mIndex / 100D) * 360D);
		// The gradient stops at mIndex/100 (0.25 for an index of 25), so the color blend spans
		// exactly the arc's share of the turn.
		SweepGradient sweepGradient = new SweepGradient(getWidth() / 2f,
				getHeight() / 2f, SyncColors, new float[] { 0f, mIndex / 100f });

		mPaint.setAlpha(255);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setShader(sweepGradient);

		canvas.save();
		// Rotating by -90 degrees moves angle zero from three o'clock to twelve o'clock for both
		// the arc and its gradient. The restore afterwards keeps the text unrotated.
		canvas.rotate(-90, getWidth() / 2f, getHeight() / 2f);
		canvas.drawArc(padding, // left 左

				padding, getWidth() - padding,// right 右

				getHeight() - padding,// bottom 下

				3.5f, // start angle 开始角度

				angle, // sweep angle 扫过角度

				false, // useCenter

				mPaint);
		canvas.restore();

		// 绘制文字
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(DisplayUtils.dip2px(getContext(), 80f));
		mPaint.setColor(Color.BLACK);

		// Switching back to fill stops the text from being drawn as an outline.
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(1);

		// Clearing the shader stops the text from being painted with the ring's gradient.
		mPaint.setShader(null);
		canvas.drawText(String.format("%d%%", mIndex), getWidth() / 2f,
				DisplayUtils.getTextHeight(mPaint, height), mPaint);

	}

	public void setIndex(int index) {
		// Equal values are skipped to avoid a redundant redraw.
		if (mIndex != index) {
			mIndex = index;
			invalidate();
		}
	}

}
