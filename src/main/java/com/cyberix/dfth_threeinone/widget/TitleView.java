/*
 * Builds a title bar in code: a back area pinned to the start edge, a title centred in the whole
 * bar and a save area pinned to the end edge. The back area gets no click handling here; callers
 * reach it through getTitleBackLl. The save area forwards clicks to the save listener, and its
 * icon stays hidden until an image is set. Colours are set from resource ids.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 标题栏：左侧返回，中间标题，右侧保存（图标+文字）
 */
public class TitleView extends RelativeLayout {

    private final LinearLayout mBackLl;
    private final ImageView mBackIv;
    private final TextView mTitleTv;
    private final LinearLayout mSaveLl;
    private final ImageView mSaveIv;
    private final TextView mSaveTv;
    private OnSaveClickListener mSaveListener;

    public TitleView(Context context) {
        super(context);
        // The 12 dp horizontal padding on both side areas widens their touch targets.
        int pad = dp(12);
        mBackLl = new LinearLayout(context);
        mBackLl.setGravity(Gravity.CENTER_VERTICAL);
        mBackLl.setPadding(pad, 0, pad, 0);
        mBackIv = new ImageView(context);
        mBackLl.addView(mBackIv, new LinearLayout.LayoutParams(dp(24), dp(24)));
        // MATCH_PARENT height makes the side area's tap target as tall as the bar.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_START);
        addView(mBackLl, lp);

        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred in the bar itself, not between the side areas, so it stays centred
        // whatever their widths.
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleTv, lp);

        mSaveLl = new LinearLayout(context);
        mSaveLl.setGravity(Gravity.CENTER_VERTICAL);
        mSaveLl.setPadding(pad, 0, pad, 0);
        mSaveIv = new ImageView(context);
        // GONE keeps the save text flush against the edge until an icon is set.
        mSaveIv.setVisibility(GONE);
        mSaveLl.addView(mSaveIv, new LinearLayout.LayoutParams(dp(20), dp(20)));
        mSaveTv = new TextView(context);
        mSaveTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSaveLl.addView(mSaveTv);
        // The whole save area, icon and text, is the click target. Clicks do nothing while no
        // listener is set.
        mSaveLl.setOnClickListener(v -> {
            if (mSaveListener != null) mSaveListener.onSaveClick();
        });
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_END);
        addView(mSaveLl, lp);
    }

    private int dp(int v) {
        // Converts dp to pixels and truncates; for example, 12 dp at density 2.625 is 31.5, giving
        // 31.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public LinearLayout getTitleBackLl() {
        return mBackLl;
    }

    public LinearLayout getTitleSaveLl() {
        return mSaveLl;
    }

    public void setTitleBackImgRes(int res) {
        mBackIv.setImageResource(res);
    }

    public void setTitleName(String name) {
        mTitleTv.setText(name);
    }

    public void setTitleNameColorRes(int colorRes) {
        mTitleTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTitleSave(String text) {
        mSaveTv.setText(text);
    }

    public void setTitleSaveRes(int stringRes) {
        mSaveTv.setText(stringRes);
    }

    public void setTitleSaveImgRes(int res) {
        mSaveIv.setImageResource(res);
        // Setting an image also makes the icon visible.
        mSaveIv.setVisibility(VISIBLE);
    }

    public void setTitleSaveTvColorRes(int colorRes) {
        mSaveTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setSaveListener(OnSaveClickListener listener) {
        mSaveListener = listener;
    }

    public interface OnSaveClickListener {
        void onSaveClick();
    }
}
