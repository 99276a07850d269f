/*
 * Draws a round gauge of exercise load strength: a white centre dot, a dashed ring arc of 310
 * degrees starting at 115 degrees, and coloured segments over it in proportion to the stored
 * strength, with labels 10 to 90 around it, a title and a warning line. Callers change state
 * through setStrengthAndWarnString or clear, and both request a redraw through postInvalidate.
 * onDraw then paints from these fields with one shared Paint, setting its attributes before each
 * stage.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.elrinex.monitor.activity.R;

/**
 * 运动负荷强度仪表盘
 *
 */
public class BpmSportView extends View {
	
	/**
	 * Shared by every stage of onDraw, so each stage must set the style, width, colour and path
	 * effect it relies on.
	 */
	private final Paint mPaint = new Paint();
	/**
	 * 其实是中间径向线的效果
	 */
	private final DashPathEffect mEffect = new DashPathEffect(new float[]{5,5,5}, 1);
	
	/**
	 * Kept between 0 and 99 by the setter; at 3.1 degrees per unit, 100 units would span the full
	 * 310-degree arc.
	 */
	private int mStrength = 0;
	private String mWarnString = "";

	public BpmSportView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setAntiAlias(true);
	}
	
	/**
	 * Rotates the canvas about the anchor point, then rotates it back so later drawing is not
	 * rotated; an angle of 0 skips both rotations.
	 */
	private void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle){
		if(angle != 0){
			canvas.rotate(angle, x, y);
		}
		canvas.drawText(text, x, y, paint);
		if(angle != 0){
			canvas.rotate(-angle, x, y);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		final int width = getWidth();
		final int height = getHeight();
		final int centerCircleRadius = getResources().getDimensionPixelSize(R.dimen.bpm_center_size);
		final int tickLength = getResources().getDimensionPixelSize(R.dimen.bpm_line_width);
		final int fontSize = getResources().getDimensionPixelSize(R.dimen.standard_font);
		final int strengthFontSize = getResources().getDimensionPixelSize(R.dimen.bpm_strength_size);
		
		// The previous frame leaves the dash effect set, so it is cleared before the filled dot is
		// drawn.
		mPaint.setPathEffect(null);
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Style.FILL);
		mPaint.setColor(Color.WHITE);
		final float centerX = width / 2.0f;
		final float centerY = height / 2.0f;
		final float centerRadius = centerCircleRadius / 2.0f;
		// 画中心的圆点
		canvas.drawCircle(centerX, centerY, centerRadius, mPaint);
		
		// 底圈
		mPaint.setPathEffect(mEffect);
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeWidth(tickLength);
		// The box has radius centerRadius + tickLength, so the stroke of width tickLength is
		// centred on that radius.
		final float bigCircleLeftX = centerX - centerRadius - tickLength;
		final float bigCircleLeftY = centerY - centerRadius - tickLength;
		final float bigCircleRightX = centerX + centerRadius + tickLength;
		final float bigCircleRightY = centerY + centerRadius + tickLength;
		canvas.drawArc(bigCircleLeftX, bigCircleLeftY, bigCircleRightX,
				bigCircleRightY, 115, 310, false, mPaint);
		
		// 强度的高，中，低：依次叠画，后画的较短弧段覆盖在前面的上面
		
		// 高
		if(mStrength > 80){
			// Drawn first and longest; for strength 90 this arc ends at 279 degrees, the mid arc
			// covers it up to 248 and the low arc up to 186.
			mPaint.setColor(getResources().getColor(R.color.high_strength));
			canvas.drawArc(bigCircleLeftX, bigCircleLeftY, bigCircleRightX,
					bigCircleRightY, 115, mStrength * 3.1f, false, mPaint);
		}
		// 中
		if(mStrength > 60){
			mPaint.setColor(getResources().getColor(R.color.mid_strength));
			canvas.drawArc(bigCircleLeftX, bigCircleLeftY, bigCircleRightX,
					bigCircleRightY, 115, Math.min(mStrength, 80) * 3.1f, false, mPaint);
		}
		// 低
		if(mStrength > 0){
			mPaint.setColor(getResources().getColor(R.color.low_strength));
			canvas.drawArc(bigCircleLeftX, bigCircleLeftY, bigCircleRightX,
					bigCircleRightY, 115, Math.min(mStrength, 60) * 3.1f, false, mPaint);
		}
		
		// 画圈外的数据，刻度
		mPaint.setColor(getResources().getColor(com.pellefen.common.R.color.white));
		mPaint.setStyle(Style.FILL);
		mPaint.setTextSize(fontSize);
		// Label i sits at 115 + 31i degrees, which is 10i units at 3.1 degrees per unit; i = 5
		// lands at 270 degrees, the top on the y-down canvas.
		for(int i = 1; i < 10; i++){
			float angle = angleByRadian(115 + 31 * i);	// 31角度为一个格子
			
			// This radius sets each label beyond the outer edge of the ring stroke.
			final float lineSpace = (tickLength * 2.0f + centerRadius + 1.2f * fontSize);
			final float startX = (float) (centerX + lineSpace * Math.cos(angle));
			final float startY = (float) (centerY + lineSpace * Math.sin(angle));
			// Labels on the left side start at the anchor, and labels on the right end at it, so
			// the text grows toward the centre.
			if (i < 5){
				mPaint.setTextAlign(Align.LEFT);
			} else if(i == 5){
				mPaint.setTextAlign(Align.CENTER);
			} else {
				mPaint.setTextAlign(Align.RIGHT);
			}
			
			// Labels near the top are moved down by one or 1.2 font heights.
			if(i == 4 || i == 6){
				drawText(canvas, String.valueOf(i * 10), startX, startY + fontSize, mPaint, 0);
			} else if(i == 5){
				drawText(canvas, String.valueOf(i * 10), startX, startY + 1.2f * fontSize, mPaint, 0);
			} else {
				drawText(canvas, String.valueOf(i * 10), startX, startY, mPaint, 0);
			}
		}
		
		// 标题与提示文本
		mPaint.setTextAlign(Align.CENTER);
		canvas.drawText("运动负荷强度", centerX, centerY + centerRadius + tickLength * 1.5f, mPaint);
		
		mPaint.setTextSize(strengthFontSize);
		// At 80 or above the warning text turns red and gets the risk suffix.
		if(mStrength >= 80){
			mPaint.setColor(Color.RED);
			canvas.drawText(String.format("%s%s", mWarnString, "(当前心率可能存在风险!)"), centerX, height - tickLength, mPaint);
		} else {
			mPaint.setColor(Color.WHITE);
			canvas.drawText(mWarnString, centerX, height - tickLength, mPaint);
		}
	}
	
	/**
	 * Values of 0 or less become 0, and values of 100 or more become 99; a null warning becomes an
	 * empty string.
	 */
	public void setStrengthAndWarnString(int strength, String warnString){
		mStrength = strength;
		if(strength <= 0){
			mStrength = 0;
		} else if(strength >= 100){
			mStrength = 99;
		}
		mWarnString = (warnString == null) ? "" : warnString;
		postInvalidate();
	}
	
	public void clear(){
		mStrength = 0;
		mWarnString = "";
		postInvalidate();
	}
	
	/**
	 * Converts degrees to radians for Math.cos and Math.sin, for example 270 to 3π/2.
	 */
	private float angleByRadian(int angle) {
		return (float) (angle * Math.PI / 180);
	}
}
