package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the MagicIndicator library (not served): a row of tab titles from the adapter
 * with the adapter's indicator drawn over them. In adjust mode the titles share the width evenly;
 * otherwise they keep their own width and the row scrolls to keep the current tab in view.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /**
     * Only stores the adapter; the library rebuilds an already built navigator when a new adapter
     * is set, while here titles change only when build runs again.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /** Builds the titles and the indicator from the adapter; the MagicIndicator calls it. */
    public void build() {
        removeAllViews();
        mTitles.clear();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            mTitleContainer.addView((View) title, mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageScrolled(mPosition, mOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null || mIndicator == null) return;
        List<RectF> tabs = new ArrayList<>();
        List<RectF> contents = new ArrayList<>();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            RectF tab = new RectF(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            RectF text = new RectF(tab);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                float half = Math.min(tv.getPaint().measureText(String.valueOf(tv.getText())), tab.width()) / 2;
                text.left = tab.centerX() - half;
                text.right = tab.centerX() + half;
            }
            tabs.add(tab);
            contents.add(text);
        }
        mIndicator.onPositionDataProvide(tabs, contents);
        mIndicator.onPageScrolled(mPosition, mOffset);
        scrollToCurrent();
    }

    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mOffset = positionOffset;
        for (int i = 0; i < mTitles.size(); i++) {
            // Stands in for the library's separate enter, leave, select and deselect title
            // callbacks with one fraction; e.g. position 2 at offset 0.3 gives tab 2 0.7, tab 3
            // 0.3 and all others 0.
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            mTitles.get(i).onSelectionChanged(fraction);
        }
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset);
        scrollToCurrent();
    }

    public void onPageSelected(int position) {
        onPageScrolled(position, 0);
    }

    private void scrollToCurrent() {
        if (mScrollView == null || mPosition < 0 || mPosition >= mTitleContainer.getChildCount()) return;
        View tab = mTitleContainer.getChildAt(mPosition);
        // Centres the current tab only, with no regard to the offset, whereas the library by
        // default moves the row along with the offset between tabs.
        mScrollView.smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - mScrollView.getWidth() / 2, 0);
    }
}
