/*
 * Runs the plan's evaluation questionnaire across two pages. It loads the questions for the plan's
 * explain id, splits them by module "1" and "2" into two RecomPlanEvaluationFragment pages held in
 * a ViewPager, and shows a loading state until the request ends. The last and next buttons move
 * between the pages. Next on the second page gathers both pages' results, first page first, opens
 * the result screen with them and closes this one. mPage1Fragment and mPage2Fragment are kept
 * beside mFragmentList so the request callback and the submit step can reach each page directly.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RecomBean;
import com.elrinex.monitor.activity.model.bean.RecomPlanQuestionBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.fragment.RecomPlanEvaluationFragment;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.base.BaseFragmentAdapter;
import com.pellefen.common.util.SystemBarUtils;

import java.util.ArrayList;
import java.util.List;

public class RecomPlanEvaluationActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.vp_question)
    ViewPager mVp;
    @BindView(R.id.tv_last_btn)
    TextView mLastBtn;
    @BindView(R.id.tv_next_btn)
    TextView mNextBtn;

    private RecomBean mRecomBean;
    /**
     * Adapter page order follows this list: index 0 is the module "1" page and index 1 the module
     * "2" page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private RecomPlanEvaluationFragment mPage1Fragment;
    private RecomPlanEvaluationFragment mPage2Fragment;

    public static void showActivity(Activity activity, RecomBean bean) {
        Intent intent = new Intent(activity, RecomPlanEvaluationActivity.class);
        intent.putExtra("param_bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mRecomBean = (RecomBean) getIntent().getSerializableExtra("param_bean");
        mPage1Fragment = RecomPlanEvaluationFragment.getInstance();
        mPage2Fragment = RecomPlanEvaluationFragment.getInstance();
        mFragmentList.add(mPage1Fragment);
        mFragmentList.add(mPage2Fragment);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Needs a bean in the intent; showActivity is the launch path that supplies it.
        mTitleTv.setText(mRecomBean.getTitle());
        mVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragmentList));
        // With two pages, a limit of 2 keeps both fragments alive, so answers on the first page
        // survive while the second is shown.
        mVp.setOffscreenPageLimit(2);
        // The layout leaves the loading state only in the request callbacks, through showFinish or
        // showError.
        mStateLayout.showLoading();
        requestQuestionList();
    }

    @OnClick(R.id.iv_back_btn)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The last button is only made visible on the second page; going back also restores the
        // next label that the second page replaced.
        mLastBtn.setOnClickListener(v -> {
            mLastBtn.setVisibility(View.GONE);
            mVp.setCurrentItem(0, false);
            mNextBtn.setText("下一步");
        });

        mNextBtn.setOnClickListener(v -> {
            // Pages are switched without the smooth-scroll animation.
            if (mVp.getCurrentItem() == 0) {
                mLastBtn.setVisibility(View.VISIBLE);
                mVp.setCurrentItem(1, false);
                mNextBtn.setText("提交");
            } else {
                List<RecomPlanQuestionBean> list = new ArrayList<>();
                list.addAll(mPage1Fragment.getResult());
                list.addAll(mPage2Fragment.getResult());
                // Finishing after the launch keeps the back key on the result screen from
                // returning to an already submitted questionnaire.
                RecomPlanEvaluationResultActivity.showActivity(this, mRecomBean.getExplainId(), list);
                finish();
            }
        });
    }

    private void requestQuestionList() {
        addDisposable(RemoteRepository.getInstance().creat().postQustionList(UserUtil.getToken(), mRecomBean.getExplainId())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<RecomPlanQuestionBean>>() {
                    @Override
                    protected void onSuccess(List<RecomPlanQuestionBean> result) {
                        List<RecomPlanQuestionBean> list1 = new ArrayList<>();
                        List<RecomPlanQuestionBean> list2 = new ArrayList<>();
                        for (RecomPlanQuestionBean bean : result) {
                            // Comparing against the literal first tolerates a null module;
                            // questions with any other module fall into neither list and are not
                            // shown.
                            if ("1".equals(bean.getModule())) {
                                list1.add(bean);
                            } else if ("2".equals(bean.getModule())) {
                                list2.add(bean);
                            }
                        }

                        // A page still receives an empty list when no question has its module.
                        mPage1Fragment.setDataList(list1);
                        mPage2Fragment.setDataList(list2);
                        mStateLayout.showFinish();
                    }

                    @Override
                    protected void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                        // On failure the error message replaces the loading view.
                        mStateLayout.showError(errorMessage);
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recom_plan_evaluation;
    }
}
