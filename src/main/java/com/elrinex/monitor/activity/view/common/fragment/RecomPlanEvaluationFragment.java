/*
 * Holds a vertical list of plan questions that is filled from outside after creation and read back
 * as the result. The adapter exists only once initWidget has run, so setDataList and getResult
 * must not be called before that point.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RecomPlanQuestionBean;
import com.elrinex.monitor.activity.view.common.adapter.RecomPlanEvaluationAdapter;
import com.pellefen.common.base.BaseFragment;

import java.util.List;

public class RecomPlanEvaluationFragment extends BaseFragment {
    @BindView(R.id.rv_question)
    RecyclerView mRv;

    private RecomPlanEvaluationAdapter mAdapter;

    public static RecomPlanEvaluationFragment getInstance() {
        return new RecomPlanEvaluationFragment();
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        mAdapter = new RecomPlanEvaluationAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mAdapter);
    }

    /**
     * Hands the questions to the adapter's addItems; getResult later returns this same adapter's
     * item list.
     */
    public void setDataList(List<RecomPlanQuestionBean> list) {
        mAdapter.addItems(list);
    }

    public List<RecomPlanQuestionBean> getResult() {
        return mAdapter.getItems();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recom_plan_evaluation;
    }
}
