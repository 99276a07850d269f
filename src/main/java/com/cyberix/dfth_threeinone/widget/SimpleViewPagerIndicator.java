/*
 * Tab strip for a pager. setTitles builds one equal-weight TextView per title, and each view's id
 * is its index. dispatchDraw paints a 9-pixel underline under the current tab and colours that
 * tab's text. The owner calls scroll(position, offset) as the pager moves, which sets the
 * highlighted index and slides the underline. A tap on a title moves the underline there and
 * reports the index through OnIndicatorClickListener. setTitles must run before the first draw,
 * because drawing divides the width by the tab count and looks up the child whose id is mPosition.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.TextViewUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

public class SimpleViewPagerIndicator extends LinearLayout
{
    private static final int COLOR_TEXT_NORMAL = ThreeInOneApplication.getColorRes(R.color.google_black);
    private static final int COLOR_INDICATOR_COLOR = ThreeInOneApplication.getColorRes(R.color.bluetooth_connect_tv_color);

    private String[] mTitles;
    private int mTabCount;

    private int mIndicatorColor = COLOR_INDICATOR_COLOR;
    /**
     * Horizontal shift of the underline in pixels, in whole-tab steps: tab width times (position +
     * offset).
     */
    private float mTranslationX;
    /**
     * Underline length, measured from one fixed sample string rather than from each title, so
     * every underline has the same length.
     */
    private int mTabWidth;
    /**
     * Index of the tab whose text is coloured; it is also the view id looked up in dispatchDraw.
     */
    private int mPosition;

    private Paint mPaint = new Paint();

    private float mTextSize;
    private Context mContext;

    /**
     * Tab coloured on the previous draw, reset to black before the current tab is coloured.
     */
    private TextView mPreTextView;

    public SimpleViewPagerIndicator(Context context)
    {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        mPaint.setColor(mIndicatorColor);
        // The same 9 is subtracted from the height in dispatchDraw to place the line near the
        // bottom edge.
        mPaint.setStrokeWidth(9.0f);
        mTextSize = DisplayUtils.sp2px(context, 16);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sp round trip turns mTextSize back into a pixel size. The width is recomputed on
        // every size change.
        mTabWidth = TextViewUtils.getStringWidth("单道心电", DisplayUtils.sp2px(mContext,DisplayUtils.px2sp(mContext,mTextSize)));
    }

    public void setTitles(String[] titles)
    {
        this.mTitles = titles;
        mTabCount = titles.length;
        generateTitleView();
    }

    public void setTextSize(float textSize){
        this.mTextSize = textSize;
    }

    public void setIndicatorColor(int color)
    {
        this.mIndicatorColor = color;
        mPaint.setColor(mIndicatorColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);

        canvas.save();
        canvas.translate(mTranslationX, getHeight()-9);
        //画每个小下划线
        int item_sep = getWidth()/mTabCount;
        // Example: width 900 with 3 tabs gives item_sep 300. With mTabWidth 120, sep is
        // (300-120)/2 = 90, so the line runs from 90 to 210 inside a tab, shifted right by
        // mTranslationX. Both divisions are integer divisions.
        float sep = (item_sep-mTabWidth)/2;
        canvas.drawLine(sep,0,mTabWidth+sep,0	, mPaint);
        if (mPreTextView != null)
            mPreTextView.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_black));
        // This lookup works because generateTitleView gives each title an id equal to its index.
        TextView textView = findViewById(mPosition);
        textView.setTextColor(ThreeInOneApplication.getColorRes(R.color.bluetooth_connect_tv_color));
        mPreTextView = textView;

        canvas.restore();
    }

    /**
     * 根据ViewPager的滚动设置滚动
     *
     * @param position
     * @param offset
     */
    public void scroll(int position, float offset)
    {
        this.mPosition = position;
        // getWidth()/mTabCount is integer division. Width 900, 3 tabs, position 1 and offset 0.5
        // give 300 × 1.5 = 450.
        mTranslationX = getWidth() / mTabCount * (position + offset);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void generateTitleView()
    {
        if (getChildCount() > 0)
            this.removeAllViews();
        int count = mTitles.length;

        // A weight sum equal to the count, with weight 1 and width 0 per child, gives every title
        // the same share of the width.
        setWeightSum(count);
        for (int i = 0; i < count; i++)
        {
            TextView tv = new TextView(getContext());
            LayoutParams lp = new LayoutParams(0,
                    LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            lp.topMargin = DisplayUtils.dip2px(mContext,10);
            lp.bottomMargin = DisplayUtils.dip2px(mContext,10);

            // Ids 0..count-1 are what dispatchDraw uses to find the highlighted tab.
            tv.setId(i);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(COLOR_TEXT_NORMAL);
            tv.setText(mTitles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,DisplayUtils.px2sp(mContext,mTextSize));
            tv.setLayoutParams(lp);
            final int which = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This moves the underline without touching mPosition; the coloured tab
                    // follows the next scroll call.
                    mTranslationX = getWidth() / mTabCount * which;
                    invalidate();
                    if (listener != null){
                        listener.OnIndicatorClick(which);
                    }
                }
            });
            addView(tv);
        }
    }
    OnIndicatorClickListener listener;

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        this.listener = listener;
    }

    public interface OnIndicatorClickListener{
        void OnIndicatorClick(int position);
    }
}
