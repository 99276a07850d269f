/*
 * Connects the option screen's fields and clicks to its layout views in the Butter Knife manner.
 * The constructor looks up each view by id under the given root, which is the window's decor view
 * by default. It stores each view in the activity's matching field and routes the four clickable
 * views to the activity's OnClick. The views that get a listener are also kept here so unbind can
 * detach them. unbind may run once: it nulls the activity's view fields and removes the click
 * listeners.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class ECGReportInterpretationOptionActivity_ViewBinding implements Unbinder {
    private ECGReportInterpretationOptionActivity target;

    private View viewPhoneReservationBtn;

    private View viewObtainBtn;

    private View viewOnlineReservationBtn;

    private View viewBackBtn;

    public ECGReportInterpretationOptionActivity_ViewBinding(ECGReportInterpretationOptionActivity target) {
        // Uses the decor view as the search root, so every id must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public ECGReportInterpretationOptionActivity_ViewBinding(final ECGReportInterpretationOptionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and it
        // names the field in the message. A layout change therefore fails at bind time, not later.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTitleTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_item_time, "field 'mTimeTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_item_duration, "field 'mDurationTv'", TextView.class);
        target.mHrTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_total, "field 'mHrTotalTv'", TextView.class);
        target.mHrRtTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_rt, "field 'mHrRtTv'", TextView.class);
        target.mHrAvgTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_avg, "field 'mHrAvgTv'", TextView.class);
        target.mHrMaxTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_max, "field 'mHrMaxTv'", TextView.class);
        target.mHrMinTv = Utils.findRequiredViewAsType(source, R.id.tv_item_hr_min, "field 'mHrMinTv'", TextView.class);
        target.mAnalysisTv = Utils.findRequiredViewAsType(source, R.id.tv_item_analysis, "field 'mAnalysisTv'", TextView.class);
        // The obtain button is both a field and a click target. It is found once, cast for the
        // field, and kept as a plain view for its listener.
        view = Utils.findRequiredView(source, R.id.tv_obtain_btn, "field 'mObtainBtn' and method 'OnClick'");
        target.mObtainBtn = Utils.castView(view, R.id.tv_obtain_btn, "field 'mObtainBtn'", TextView.class);
        viewObtainBtn = view;
        // The debouncing listener drops further clicks on bound views until the main thread has
        // run its next pass, so a quick double tap calls OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'mOptionLayout'", LinearLayout.class);
        target.mPhoneCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_phone_cover, "field 'mPhoneCoverIv'", ImageView.class);
        target.mOnlineCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_online_cover, "field 'mOnlineCoverIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        viewBackBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_reservation_btn, "method 'OnClick'");
        viewPhoneReservationBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_online_reservation_btn, "method 'OnClick'");
        viewOnlineReservationBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ECGReportInterpretationOptionActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mTimeTv = null;
        target.mDurationTv = null;
        target.mHrTotalTv = null;
        target.mHrRtTv = null;
        target.mHrAvgTv = null;
        target.mHrMaxTv = null;
        target.mHrMinTv = null;
        target.mAnalysisTv = null;
        target.mObtainBtn = null;
        target.mOptionLayout = null;
        target.mPhoneCoverIv = null;
        target.mOnlineCoverIv = null;

        // Removing the listeners stops these views from holding the anonymous classes that
        // reference the activity.
        viewObtainBtn.setOnClickListener(null);
        viewObtainBtn = null;
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewPhoneReservationBtn.setOnClickListener(null);
        viewPhoneReservationBtn = null;
        viewOnlineReservationBtn.setOnClickListener(null);
        viewOnlineReservationBtn = null;
    }
}
