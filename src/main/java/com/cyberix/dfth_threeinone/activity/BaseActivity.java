/*
 * Builds every legacy page as a vertical stack of a 48dp title bar over the view a subclass
 * returns from initView, then calls initData once the content is set. A subclass sets its mask and
 * title resources in a constructor or initializer, or at the latest inside initView, because
 * onCreate reads them only after initView returns. Each page is registered with the default
 * EventBus from onCreate to onDestroy. At most one loading dialog is kept, in mProgressDialog.
 */
package com.cyberix.dfth_threeinone.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.widget.TitleView;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.event.DfthMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旧版页面基类：标题栏 + initView() 返回的内容。
 * mStatus 位：1 显示标题栏，16 显示返回，4096 显示右侧保存。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected int mTitleNameRes;
    protected int mTitleColorRes = R.color.google_white;
    protected int mTitleNameColorRes = R.color.google_black;
    protected int mTitleBackRes = R.drawable.back_black;
    protected int mSaveRes;
    protected int mSaveColor = R.color.google_black;
    /**
     * Bit mask read in onCreate; for example 17 = 1 + 16 shows the title bar and back button but
     * hides save, and 4113 would also show save.
     */
    protected long mStatus;
    protected boolean mDisplayPermission = true;
    protected TitleView mTitleView;
    private Dialog mProgressDialog;

    public abstract View initView();

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register a class with no @Subscribe method, so the empty onMessage
        // below keeps this call working for every subclass.
        EventBus.getDefault().register(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TitleView(this);
        mTitleView.getTitleBackLl().setOnClickListener(v -> finish());
        View content = initView();
        mTitleView.setVisibility((mStatus & 1L) != 0 ? View.VISIBLE : View.GONE);
        mTitleView.getTitleBackLl().setVisibility((mStatus & 16L) != 0 ? View.VISIBLE : View.GONE);
        mTitleView.getTitleSaveLl().setVisibility((mStatus & 4096L) != 0 ? View.VISIBLE : View.GONE);
        mTitleView.setBackgroundColor(ContextCompat.getColor(this, mTitleColorRes));
        mTitleView.setTitleBackImgRes(mTitleBackRes);
        mTitleView.setTitleNameColorRes(mTitleNameColorRes);
        if (mTitleNameRes != 0) mTitleView.setTitleName(getString(mTitleNameRes));
        if (mSaveRes != 0) mTitleView.setTitleSaveRes(mSaveRes);
        mTitleView.setTitleSaveTvColorRes(mSaveColor);
        // 48dp converted to pixels; on a density-2 screen this is 96.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        root.addView(mTitleView, LinearLayout.LayoutParams.MATCH_PARENT, height);
        // Zero height with weight 1 lets the content fill whatever space the title bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initData();
    }

    public TitleView getTitleView() {
        return mTitleView;
    }

    public void showProgress() {
        showProgress(getString(R.string.loading_data));
    }

    public void showProgress(String msg) {
        // Closing any earlier dialog first keeps only one in mProgressDialog.
        dismissProgress();
        mProgressDialog = DialogFactory.getLoadingDialog(this, msg, "");
        mProgressDialog.show();
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * 页面事件，子类按需重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
