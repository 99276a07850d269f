/*
 * Loads the history of recommended plans for one id and shows them in a list with empty and error
 * states. getInstance stores the id in the arguments, initData reads it back, and initWidget
 * creates the adapter and starts the request. processLogic attaches the item click handler that
 * opens a plan's evaluation result. requestList is private and is called only from initWidget, so
 * the list loads once for each widget setup.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RecomPlanBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.RecomPlanEvaluationResultActivity;
import com.elrinex.monitor.activity.view.common.adapter.PlanHistoryAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;

import java.util.List;

public class RecomPlanHistoryFragment extends BaseFragment {
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRv;

    private PlanHistoryAdapter mHistoryAdapter;

    private String mExplainId;

    /**
     * The id is stored under "param_id" and is later sent unchanged as the request parameter, even
     * if it is null.
     */
    public static RecomPlanHistoryFragment getInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("param_id", id);
        RecomPlanHistoryFragment fragment = new RecomPlanHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        Bundle arguments = getArguments();
        // There is no null check here, so the fragment must be created through getInstance or
        // otherwise given arguments; without them, getString is called on null and throws.
        mExplainId = arguments.getString("param_id");
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        mHistoryAdapter = new PlanHistoryAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRv.setAdapter(mHistoryAdapter);

        // The request starts only after the adapter is attached, because onSuccess adds items
        // straight to mHistoryAdapter.
        requestList();
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // Any action value other than 1 falls through the switch and is ignored.
        mHistoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<RecomPlanBean>() {
            @Override
            public void onItemClick(RecomPlanBean recomPlanBean, int action, int position) {
                switch (action) {
                    // action 1 opens the evaluation result of the clicked plan
                    case 1:
                        RecomPlanEvaluationResultActivity.showActivity(getActivity(),
                                recomPlanBean.getRecordId(), null);
                        break;
                }
            }
        });
    }

    private void requestList() {
        // Sends the user token and mExplainId, then applies the shared scheduler and result-list
        // transformers. The subscription is registered through addDisposable so it is held with
        // the fragment's other subscriptions.
        addDisposable(RemoteRepository.getInstance().creat().postRecomPlanHistoryList(UserUtil.getToken(), mExplainId)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<RecomPlanBean>>() {
                    @Override
                    protected void onSuccess(List<RecomPlanBean> list) {
                        // An empty list switches the state layout to its empty placeholder instead
                        // of showing a blank list. A null list would throw here.
                        if (list.isEmpty()) {
                            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
                        } else {
                            mHistoryAdapter.addItems(list);
                            mStateLayout.showFinish();
                        }
                    }

                    @Override
                    protected void onError(int code, String message) {
                        // The base error handling runs first, and then the received message is
                        // shown in the error state.
                        super.onError(code, message);

                        mStateLayout.showError(message);
                    }
                })
        );
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_recom_plan_history;
    }
}
