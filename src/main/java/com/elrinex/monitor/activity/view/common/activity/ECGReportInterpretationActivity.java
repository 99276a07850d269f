/*
 * Lists the user's ECG reports in one of two tabs and drives the pay-to-interpret flow for them.
 * initWidget sets up the adapter and calls requestList, which posts the user's mid as a JSON body
 * with the token, stores the whole result in mList and calls changeDataList. The tab buttons
 * change unScrambleState and call changeDataList again, which filters mList by that state without
 * a new request. A row's action 1 makes the presenter check payment, and its answer arrives in
 * receivePaymentState, which either shows the payment dialog or requests payment directly.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.EcgPaymentPresenter;
import com.elrinex.monitor.activity.presenter.contract.EcgPaymentContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.adapter.ReportInterpretationAdapter;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ECGReportInterpretationActivity extends BaseMVPActivity<EcgPaymentContract.Presenter> implements EcgPaymentContract.View {

    public static void showActivity(Context context)
    {
        context.startActivity(new Intent(context, ECGReportInterpretationActivity.class));
    }

    @BindView(R.id.tv_not_interperted_btn)
    TextView mNotInteretedBtn;
    @BindView(R.id.tv_interperted_btn)
    TextView mInteretedBtn;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_report)
    RecyclerView mRv;

    private ReportInterpretationAdapter mAdapter;

    /**
     * Full, unfiltered list from the last successful request; it is null until then, so a tab
     * switch before the response arrives shows the empty state.
     */
    private List<ECGDataBean> mList;

    /**
     * Selected tab, compared with each bean's getUnscrambleState(): "0" for the not-interpreted
     * button and "1" for the interpreted one; it starts at "0".
     */
    private String unScrambleState = "0";

    private PaymentDialog mPayDialog;
    private PayUtil mPayUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_report_interpretation;
    }

    @Override
    protected EcgPaymentContract.Presenter bindPresenter() {
        return new EcgPaymentPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The dialog is kept for the activity's life and reused by every receivePaymentState call,
        // which sets its click listener again each time.
        mPayDialog = new PaymentDialog(this);

        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mAdapter = new ReportInterpretationAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        mStateLayout.showLoading();

        // The loading state shown above stays until requestList's callback either calls
        // changeDataList or shows the error.
        requestList();
    }

    @OnClick({R.id.iv_back_btn})
    public void OnClick(View view)
    {
        if(view.getId() == R.id.iv_back_btn)
        {
            finish();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mNotInteretedBtn.setOnClickListener(v -> {
            // A tap on the tab that is already selected returns early, so the list is not filtered
            // again.
            if("0".equals(unScrambleState)) return;
            unScrambleState = "0";
            // The selected tab gets the rounded drawable and white text, and the other gets a
            // transparent background and the FFB9B9B9 text color; both handlers must keep this
            // pairing in step with unScrambleState.
            mNotInteretedBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
            mNotInteretedBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
            mInteretedBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            mInteretedBtn.setTextColor(ContextCompat.getColor(this, R.color.color_FFB9B9B9));
            changeDataList();
        });

        mInteretedBtn.setOnClickListener(v -> {
            if("1".equals(unScrambleState)) return;
            unScrambleState = "1";
            mNotInteretedBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            mNotInteretedBtn.setTextColor(ContextCompat.getColor(this, R.color.color_FFB9B9B9));
            mInteretedBtn.setBackgroundResource(R.drawable.bg_shape_26ccb2_corner_6);
            mInteretedBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
            changeDataList();
        });

        // The branch tests the action argument. Action 1 asks the presenter to check payment
        // with "2", action 2 opens the option screen, and any other action does nothing.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ECGDataBean>() {
            @Override
            public void onItemClick(ECGDataBean bean, int action, int position) {
                if(action == 1)
                {
                    mPresenter.requestCheckPayment("2", bean);
                }else if(action == 2){
                    ECGReportInterpretationOptionActivity.showActivity(ECGReportInterpretationActivity.this, bean);
                }
            }
        });
    }


    public void requestList()
    {
        // Only the member id goes into the body; the token travels as a separate argument to
        // postUnscrambleList.
        Map<String, Object> params = new HashMap<>();
        params.put("mid", UserUtil.getMID());
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .postUnscrambleList(UserUtil.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params)))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<ECGDataBean>>(){

                    @Override
                    protected void onSuccess(List<ECGDataBean> data) {
                        mList = data;
                        changeDataList();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // On failure mList keeps its previous value; only the state layout
                        // changes, to show the error message.
                        mStateLayout.showError(msg);
                    }
                }));
    }

    public void changeDataList()
    {
        // A missing or empty full list and a tab with no matching beans both end in the same empty
        // state.
        if(mList == null || mList.isEmpty())
        {
            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
            return;
        }
        List<ECGDataBean> list = new ArrayList<>();
        for(ECGDataBean bean: mList)
        {
            // Calling equals on unScrambleState rather than on the bean's value means a bean whose
            // state is null is simply skipped.
            if(unScrambleState.equals(bean.getUnscrambleState()))
                list.add(bean);
        }
        if(list.isEmpty())
        {
            mStateLayout.showEmpty(R.mipmap.img_empty_no_friend, "暂无数据");
        }else{
            // Matching beans go to the adapter through addItems, and the content is revealed only
            // in this branch.
            mAdapter.addItems(list);
            mStateLayout.showFinish();
        }
    }


    @Override
    public void showError(String error) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void receivePaymentState(String state, ECGDataBean data) {
        LogUtils.i("receivePaymentState - "+state);
        // Registered when a payment starts (the option screen sets and, on leaving, clears its own).
        // Every payment result closes the dialog and shows the message, whatever the result code.
        mPayUtil.setOnPayListener((resultCode, msg) -> {
            mPayDialog.dismiss();
            ToastUtils.showLong(msg);
        });
        // Only the exact strings "True" and "true" lead to the dialog; any other state, such as
        // "TRUE" or "false", calls requestPayment with true at once.
        if(state.equals("True") || state.equals("true"))
        {
            mPayDialog.setOnClickListener(payChannel -> {
                // Channel 1 maps to WeChat Pay and any other value maps to Alipay, both for the
                // support check and for the message shown when it fails; for example, payChannel 2
                // checks PayType.ALIPAY.
                if(mPayUtil.isSupport(payChannel == 1 ? PayType.WEIXINPAY : PayType.ALIPAY))
                {
                    mPresenter.requestPayment(false, data.getId(), mPayUtil);
                }else{
                    ToastUtils.show(payChannel == 1 ? "没有安装微信" : "不支持支付宝支付");
                }
            }).show(data.getYsfxMoney());
        }else{
            mPresenter.requestPayment(true, data.getId(), mPayUtil);
        }
    }
}
