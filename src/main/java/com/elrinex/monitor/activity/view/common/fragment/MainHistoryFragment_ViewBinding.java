/*
 * Connects MainHistoryFragment's seven view fields to the views of its inflated layout and
 * releases them again. The constructor finds each id under source and casts it to the field's
 * type; unbind clears the target reference and then every field, and can run only once per
 * binding.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MainHistoryFragment_ViewBinding implements Unbinder {
    private MainHistoryFragment target;

    public MainHistoryFragment_ViewBinding(MainHistoryFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type.
        target.mLastBtn = Utils.findRequiredViewAsType(source, R.id.tv_last_btn, "field 'mLastBtn'", TextView.class);
        target.mCalendarBtn = Utils.findRequiredViewAsType(source, R.id.ll_calendar_btn, "field 'mCalendarBtn'", LinearLayout.class);
        target.mCurrentDateTv = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'mCurrentDateTv'", TextView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.tv_next_btn, "field 'mNextBtn'", TextView.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_main_history, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainHistoryFragment target = this.target;
        // A second unbind throws because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLastBtn = null;
        target.mCalendarBtn = null;
        target.mCurrentDateTv = null;
        target.mNextBtn = null;
        target.mStateLayout = null;
        target.mRefreshLayout = null;
        target.mRv = null;
    }
}
