/*
 * Shows a blood-pressure chart filling the screen below the title bar: initView reads the result
 * list, the plan and the day from the intent's "bundle" extra and hands them to an AMBChartView.
 * The activity registers itself as the chart's double-click listener, so a double click finishes
 * the page.
 */
package com.cyberix.dfth_threeinone.activity;

import android.os.Bundle;
import android.view.View;

import com.cyberix.dfth_threeinone.utils.BpDataUtils;
import com.cyberix.dfth_threeinone.widget.AMBChartView;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.List;

/**
 * 动态血压图全屏页（清单中为横屏）：与 FriendResultActivity 相同的 "bundle"（BpResultList、BpPlan、day），
 * 图画出整个计划的测量值；双击返回。
 */
public class AmbChartActivity extends BaseActivity implements AMBChartView.OnDoubleClickListener {

    public AmbChartActivity() {
        // 17 sets bits 1 and 16 of BaseActivity's mask, which shows the title bar and the back
        // button and hides save.
        mStatus = 17L;
        mTitleNameRes = R.string.title_activity_bp_detail;
    }

    @Override
    public View initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        List<BpResult> results = (List<BpResult>) bundle.getSerializable("BpResultList");
        AMBChartView chart = new AMBChartView(this, null);
        chart.setDatas(results, bundle.getString("day"), (BpPlan) bundle.getSerializable("BpPlan"),
                BpDataUtils.isHighValue(results), true);
        chart.setDoubleClickListener(this);
        return chart;
    }

    @Override
    public void onDoubleClick() {
        finish();
    }
}
