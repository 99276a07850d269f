/*
 * Lists the member services on offer and starts a paid order for the one the user taps. initWidget
 * sets up the list, the agreement text, Gson, the shared PayUtil and the payment dialog, then
 * shows a loading state and asks the presenter for services. The presenter answers through
 * receivedServiceList or showError. A tap does nothing but show a toast until the agreement box is
 * checked. After that, the dialog reports a pay type, which is checked for support and posted as a
 * JSON order request. PayUtil's listener dismisses the dialog and shows the payment result as a
 * toast.
 */
package com.elrinex.monitor.activity.view.member;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.MemberServiceBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.MemberServicePresenter;
import com.elrinex.monitor.activity.presenter.contract.MemberServiceContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.CommonWebViewActivity;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.member.adapter.MemberServiceAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MemberServiceActivity extends BaseMVPActivity<MemberServiceContract.Presenter> implements MemberServiceContract.View {

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_member_service)
    RecyclerView mServiceRv;
    /**
     * Must be checked before any service tap opens the payment dialog.
     */
    @BindView(R.id.cb_user_agree)
    CheckBox mUserAgreeCb;
    @BindView(R.id.tv_user_agree)
    TextView mUserAgreeTv;
    private MemberServiceAdapter mServiceAdapter;
    /**
     * One dialog serves every tap. Each tap replaces its listener so the listener holds the
     * service that was tapped.
     */
    private PaymentDialog mPayDialog;
    private Gson mGson;
    /**
     * The shared instance from getInstance. Its pay listener is set in processLogic.
     */
    private PayUtil mPayUtil;

    @Override
    protected MemberServiceContract.Presenter bindPresenter() {
        return new MemberServicePresenter();
    }

    public static void showActivity(Activity activity){
        Intent intent = new Intent(activity,MemberServiceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_service;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this,R.color.white);
        mServiceAdapter = new MemberServiceAdapter();
        mServiceRv.setLayoutManager(new LinearLayoutManager(this));
        mServiceRv.setAdapter(mServiceAdapter);
        setAgree();
        mGson = new Gson();
        mPayUtil = PayUtil.getInstance();
        mPayDialog = new PaymentDialog(this);
        // Loading stays on screen until receivedServiceList or showError replaces it.
        mStateLayout.showLoading();
        mPresenter.requestServiceList();
    }

    @OnClick({R.id.iv_back_btn})
    public void OnClick(View v){
        if (v.getId() == R.id.iv_back_btn){
            finish();
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mServiceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MemberServiceBean>() {
            @Override
            public void onItemClick(final MemberServiceBean memberServiceBean, int viewType, int position) {
                if (!mUserAgreeCb.isChecked()){
                    ToastUtils.showLong("请先同意《服务协议》");
                    return;
                }
                mPayDialog.setOnClickListener(payType -> {
                    // Type 1 maps to WEIXINPAY and any other value to ALIPAY. An unsupported type
                    // only shows a toast naming that payment method.
                    if (mPayUtil.isSupport(payType == 1?PayType.WEIXINPAY:PayType.ALIPAY)){
                        // The request body holds userId, serviceId and payType as a string, so
                        // type 1 is sent as "1". Gson turns the map into a JSON body.
                        Map<String,Object> hashMap = new HashMap<>();
                        hashMap.put("userId", UserUtil.getUserID());
                        hashMap.put("serviceId",memberServiceBean.getServiceId());
                        hashMap.put("payType",payType+"");
                        Disposable disposable = RemoteRepository.getInstance().creat()
                                .getMemberServiceOrder(
                                        UserUtil.getToken(),
                                        RequestBody.create(Objects.requireNonNull(MediaType.parse("application/json;charset=UTF-8")),mGson.toJson(hashMap))
                                )
                                .compose(RemoteUtils.schedulerHelper())
                                .compose(RemoteUtils.handleResult())
                                .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                                    @Override
                                    protected void onSuccess(OrderPayBean orderPayBean) {
                                        LogUtils.i("postPurchaseVipOrder - onSuccess");
                                        // Type 1 hands the order to payWeiXin, and the result
                                        // comes back through the PayUtil listener set below.
                                        if (payType == 1){
                                            //微信支付
                                           mPayUtil.payWeiXin(orderPayBean);
                                        }
                                    }

                                    @Override
                                    protected void onError(int errorCode, String errorMessage) {
                                        super.onError(errorCode, errorMessage);
                                        LogUtils.i("onError - code:"+ errorCode + " - msg:" + errorMessage);
                                        ToastUtils.show(errorMessage);
                                    }
                                });
                        addDisposable(disposable);
                    }else {
                        ToastUtils.show(payType == 1?"没有安装微信":"不支持支付宝支付");
                    }
                }).show(memberServiceBean.getCardPrice());
            }
        });
        // Every pay result, whatever its code, dismisses the payment dialog and shows the message
        // as a long toast.
        mPayUtil.setOnPayListener((code, message) -> {
            if (mPayDialog != null) mPayDialog.dismiss();
            ToastUtils.showLong(message);
        });
    }

    private void setAgree(){
        //设置协议文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1));
        String str = "我已阅读并同意《服务协议》";
        SpannableString spannableString = new SpannableString(str);
        // Indices 7 to 13 cover 《服务协议》, the last six characters of this 13-character string. The
        // colour, click and size spans all use these bounds, so a change to the text means moving
        // all three.
        spannableString.setSpan(foregroundColorSpan,7,13,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the purchase agreement page in the in-app web view, passing type 1.
                CommonWebViewActivity.showActivity(MemberServiceActivity.this,1,"https://service.example/agreement/purchase_service.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        },7,13,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes 14 a dp value rather than pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(14,true),7,13,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mUserAgreeTv.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight hides the tap background.
        mUserAgreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        mUserAgreeTv.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @Override
    public void receivedServiceList(List<MemberServiceBean> serviceList) {
        // Hands the presenter's list to the adapter and clears the loading state.
        mServiceAdapter.addItems(serviceList);
        mStateLayout.showFinish();
    }

    @Override
    public void showError(String error) {
        // Replaces the loading state with the presenter's error text.
        mStateLayout.showError(error);
    }

    /**
     * Nothing extra happens when the presenter reports completion.
     */
    @Override
    public void complete() {

    }
}
