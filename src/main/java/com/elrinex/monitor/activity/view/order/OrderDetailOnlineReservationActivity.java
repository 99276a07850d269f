/*
 * Shows one online-reservation order, identified by an id in the starting intent, and lets the
 * user cancel it, open its result or pay for it. Every onResume re-requests the order detail. The
 * response sets orderBean, chooses which of the three action buttons are visible from the order's
 * state and type, and fills the doctor and patient views when that part is present. Cancel asks
 * for confirmation, posts a delete request and then reloads. Pay opens PaymentDialog with
 * orderBean's amount and, if the chosen payment method is supported, fetches payment data from the
 * server. The layout's views are bound through ButterKnife annotations.
 */
package com.elrinex.monitor.activity.view.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.OrderRecordBean;
import com.elrinex.monitor.activity.model.bean.pkg.OrderDetailPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;

/**
 * describe:
 *  在线预约
 */
public class OrderDetailOnlineReservationActivity extends BaseActivity
{
    /**
     * Order id read from the "param_id" extra. The detail, cancel, payment and result requests all
     * use it.
     */
    private String mId;

    /**
     * Order from the latest detail response, replaced on every reload. The pay branch reads its
     * pay amount.
     */
    private OrderRecordBean orderBean;
    /**
     * Created once in initData and reused for every pay click; each click sets a new listener on
     * it.
     */
    private PaymentDialog mPaymentDialog;

    private PayUtil mPayUtil;

    /**
     * 页面标题
     */
    @BindView(R.id.tv_title)
    TextView mTitleTv;

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    /**
     * 订单图标
     */
    @BindView(R.id.iv_order_img)
    ImageView mImgTv;

    /**
     * 订单记录名称
     */
    @BindView(R.id.tv_order_name)
    TextView mNameTv;

    /**
     * 订单描述
     */
    @BindView(R.id.tv_order_desc)
    TextView mDescTv;

    /**
     * 订单下单时间
     */
    @BindView(R.id.tv_order_time)
    TextView mTimeTv;

    /**
     * 订单编号
     */
    @BindView(R.id.tv_order_no)
    TextView mNoTv;

    /**
     * 合计费用
     */
    @BindView(R.id.tv_total_price)
    TextView mTotalPriceTv;

    /**
     * 取消按钮
     */
    @BindView(R.id.tv_cancel_btn)
    TextView mCancelBtn;

    /**
     * 查看结果按钮
     */
    @BindView(R.id.tv_result_btn)
    TextView mResultBtn;
    /**
     * 付款按钮
     */
    @BindView(R.id.tv_pay_btn)
    TextView mPayBtn;


    // 医生信息

    @BindView(R.id.iv_user_head)
    ImageView mHeadIv;

    /**
     * 医生名称
     */
    @BindView(R.id.tv_doctor_name)
    TextView mDoctorNameTv;

    /**
     * 职级
     */
    @BindView(R.id.tv_doctor_level)
    TextView mDoctorLevelTv;

    /**
     * 部门
     */
    @BindView(R.id.tv_hospital_department)
    TextView mDepartmentTv;
    /**
     * 医院
     */
    @BindView(R.id.tv_hospital_name)
    TextView mHospNameTv;
    /**
     * 挂号费
     */
    @BindView(R.id.tv_registration_fee)
    TextView mRegistrationFreeTv;
    /**
     * 服务费
     */
    @BindView(R.id.tv_service_fee)
    TextView mServiceFreeTv;
    /**
     * 理想的咨询时间
     */
    @BindView(R.id.tv_ideal_consultaion_time)
    TextView mIdeConsTimeTv;
    /**
     * 默认时间
     */
    @BindView(R.id.tv_def_time)
    TextView mDefTimeTv;

    /**
     * 病人姓名
     */
    @BindView(R.id.tv_user_name)
    TextView mPatientNameTv;

    /**
     * 病人信息
     */
    @BindView(R.id.tv_user_info)
    TextView mPaitentInfoTv;

    /**
     * The id goes into the "param_id" extra, the same key initData reads back.
     */
    public static void showActivity(Activity context, String id){
        Intent intent = new Intent(context, OrderDetailOnlineReservationActivity.class);
        intent.putExtra("param_id",id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_online_reservation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getStringExtra returns null when the extra is absent, and mId is then sent to the server
        // unchanged.
        mId = getIntent().getStringExtra("param_id");

        mPaymentDialog = new PaymentDialog(this);
        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // The loading state lasts until requestData's callback switches to finished or error.
        mStateLayout.showLoading();

    }

    @OnClick({R.id.iv_back_btn,R.id.tv_cancel_btn,R.id.tv_result_btn,R.id.tv_pay_btn})
    public void OnClick(View view){
        // A single handler serves four ids, so every new clickable id needs both an entry in the
        // annotation and a case here.
        switch (view.getId()){
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_cancel_btn:
                /**
                 * 取消
                 * */
                AlertDialog alertDialog =  new AlertDialog.Builder(this)
                        .setTitle("取消订单")
                        .setMessage("是否继续执行当前操作？")
                        .setPositiveButton("继续",(dialog, which) -> {

                            // The request body carries only orderId. On success the detail is
                            // requested again so the buttons match the order's new state.
                            HashMap<String,String> params = new HashMap<>();
                            params.put("orderId",mId);
                            addDisposable(
                            RemoteRepository.getInstance()
                                    .postDelOrder(params)
                                    .compose(RemoteUtils.schedulerHelper())
                                    .compose(RemoteUtils.handleResult())
                                    .subscribeWith(new RemoteSubcriber<String>(){
                                        @Override
                                        protected void onSuccess(String strVo) {
                                            LogUtils.i("postPurchaseVipOrder - onSuccess");
                                            ToastUtils.show("取消成功");
                                            requestData(mId);
                                        }

                                        @Override
                                        protected void onError(int code, String errorMsg) {
                                            super.onError(code, errorMsg);
                                            LogUtils.i("onError - code:" + code + " - msg:" + errorMsg);
                                            ToastUtils.show(errorMsg);
                                        }
                                    })
                            );

                            // The dialog closes as soon as the request is subscribed, not when it
                            // answers; the outcome is reported later by toast.
                            dialog.dismiss();
                        })
                        .setNeutralButton("取消",(dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create();
                // Touching outside does not close the dialog, so only its two buttons end it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                break;
            case R.id.tv_result_btn:
            /**
             * 查看结果
             */
                OrderAppointmentDetailActivity.showActivity(this,mId);
                break;
            case R.id.tv_pay_btn:
                /**
                 * 支付
                 */
                mPaymentDialog.setOnClickListener(payType->{
                    // payType 1 selects WeChat Pay and any other value selects Alipay; the request
                    // goes out only when PayUtil reports that method as supported.
                    if (mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                        addDisposable(RemoteRepository.getInstance()
                                .creat()
                                .getPayment(UserUtil.getToken(),mId)
                                .compose(RemoteUtils.schedulerHelper())
                                .compose(RemoteUtils.handleResult())
                                .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                                    @Override
                                    protected void onSuccess(OrderPayBean orderPayBean) {
                                        LogUtils.i("postPurchaseVipOrder - onSuccess");
                                        // The WeChat payment is started with the server's payment
                                        // data only when payType is 1.
                                        if (payType == 1) {
                                            mPayUtil.payWeiXin(orderPayBean);
                                        }
                                    }

                                    @Override
                                    protected void onError(int code, String errorMsg) {
                                        super.onError(code, errorMsg);
                                        LogUtils.i("onError - code:" + code + " - msg:" + errorMsg);
                                        ToastUtils.show(errorMsg);
                                    }
                                })
                        );
                    } else {
                        // The message follows the same payType rule, for example payType 2 shows
                        // the Alipay message.
                        ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
                    }
                }).show(orderBean.getPayAmount());

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the order after returning from payment or the result
        // screen, and also runs the first load.
        requestData(mId);
    }

    /**
     * 初始化订单记录
     * @param bean
     */
    private void initOrder(OrderRecordBean bean){

        // Visibility comes from the state and, for states 3 and 7, from the order type. For
        // example, state "3" with type "5" hides cancel, shows result and hides pay, while state
        // "3" with type "7" also shows cancel. A state outside "1" to "7" leaves all three buttons
        // as they were.
        switch (bean.getOrderState()){
            case "1":
                /**
                 * 待接单 1
                 */
                mCancelBtn.setVisibility(View.VISIBLE);
                mResultBtn.setVisibility(View.VISIBLE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "2":
                /**
                 * 待付款 2
                 * */
                mCancelBtn.setVisibility(View.VISIBLE);
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.VISIBLE);
                break;
            case "3":
                /**
                 * 已接单 3
                 * */
                if("4".equals(bean.getOrderType())||"5".equals(bean.getOrderType())||"6".equals(bean.getOrderType())){
                    mCancelBtn.setVisibility(View.GONE);
                }else{
                    mCancelBtn.setVisibility(View.VISIBLE);
                }
                mResultBtn.setVisibility(View.VISIBLE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "4":
                /**
                 * 已拒绝退款 4
                 * */
                mCancelBtn.setVisibility(View.GONE);
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "5":
                /**
                 * 已取消退款 5
                 * */
                mCancelBtn.setVisibility(View.GONE);
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "6":
                /***
                 * 已拒绝接单退款 6
                 * */
                mCancelBtn.setVisibility(View.GONE);
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
            case "7":
                /**
                 * 已完成订单 7
                 * */
                if("4".equals(bean.getOrderType())||"5".equals(bean.getOrderType())||"6".equals(bean.getOrderType())){
                    mCancelBtn.setVisibility(View.GONE);
                }else{
                    mCancelBtn.setVisibility(View.VISIBLE);
                }
                mResultBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                break;
        }

        /**
         * 订单类型 1->VIP定制套餐 2->定制活动 3->定制检测 4->快速问诊 5->图文问诊 6->视频问诊 7->在线预约 8->VIP续费
         */
        int logoRes = R.mipmap.ic_order_logo_type1;
        switch (bean.getOrderType()){
            case "1":
                /**
                 * VIP定制套餐
                 */
                logoRes = R.mipmap.ic_order_logo_type1;
                break;
            case "2":
                /**
                 * 定制活动
                 */
                logoRes = R.mipmap.ic_order_logo_type2;
                break;
            case "3":
                /**
                 * 定制检测
                 */
                logoRes = R.mipmap.ic_order_logo_type3;
                break;
            case "4":
                /**
                 * 快速问诊
                 */
                logoRes = R.mipmap.ic_order_logo_type4;
                break;
            case "5":
                /**
                 * 图文问诊
                 */
                logoRes = R.mipmap.ic_order_logo_type5;
                break;
            case "6":
                /**
                 * 视频问诊
                 */
                logoRes = R.mipmap.ic_order_logo_type6;
                break;
            case "7":
                /**
                 * 在线预约
                 */
                logoRes = R.mipmap.ic_order_logo_type7;
                break;
            case "8":
                /**
                 * VIP续费
                 */
                logoRes = R.mipmap.ic_order_logo_type8;
                break;
        }

        // Glide loads the chosen local resource id into the icon view.
        Glide.with(this).load(logoRes).into(mImgTv);
        mNameTv.setText(bean.getProductName());
        mDescTv.setText(bean.getServiceIntroduction());
        mTimeTv.setText(bean.getCreateTime());
        mNoTv.setText(bean.getOrderNumber());
        // The pay amount string is shown as received, with no unit appended, unlike the fees in
        // initDoctor.
        mTotalPriceTv.setText(bean.getPayAmount());
    }

    /**
     * 设置医生信息
     * @param bean
     */
    private void initDoctor(DoctorBean bean) {
        // An empty or null picture falls back to the default cover drawable. Either source is
        // cropped to a circle.
        Glide.with(this).load(TextUtils.isEmpty(bean.getDoctorPicture())?R.drawable.bg_default_cover:bean.getDoctorPicture())
                .apply(new RequestOptions().circleCrop()).into(mHeadIv);

        mDoctorNameTv.setText(bean.getDoctorName());
        mDoctorLevelTv.setText(bean.getDoctorProfessional());
        mDepartmentTv.setText(bean.getDepartmentName());
        mHospNameTv.setText(bean.getHospitalName());

        // The unit is appended by string concatenation, so the amount is shown as the bean returns
        // it.
        mRegistrationFreeTv.setText(bean.getRegistrationAmount()+"元");
        mServiceFreeTv.setText(bean.getServiceAmount()+"元");

        // now is captured once so that both date labels use the same instant.
        long now = System.currentTimeMillis();
        mIdeConsTimeTv.setText(DateUtil.getTime(now,"yyyy年MM月dd日"));

        // The range runs from today to three days later. 3*24*60*60*1000 is 259,200,000 ms, which
        // fits in an int and is added to the long now. For example, a now on the 10th prints the
        // 10th ~ the 13th.
        mDefTimeTv.setText(DateUtil.getTime(now,"yyyy年MM月dd日")+" ~ "+DateUtil.getTime(now+3*24*60*60*1000,"yyyy年MM月dd日"));

        mPatientNameTv.setText(bean.getUserName());
        // Gender "0" shows 女 and any other value, including null, shows 男. For example, gender "1"
        // with age 30 gives "男 | 30岁".
        mPaitentInfoTv.setText(("0".equals(bean.getUserGender())?"女":"男")+" | "+bean.getUserAge()+"岁");
    }

    private void requestData(String id){
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .postOrderDetail(UserUtil.getToken(),id)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<OrderDetailPackage>() {
                    @Override
                    public void onSuccess(OrderDetailPackage bean) {
                        // orderBean is set before the views are filled so that a later pay click
                        // reads this response's amount.
                        orderBean = bean.getOrderVO();
                        initOrder(orderBean);

                        // The doctor section is optional; when it is missing, those views keep
                        // whatever they showed before.
                        if(bean.getOdDetailedInfo()!=null) {
                            initDoctor(bean.getOdDetailedInfo());
                        }
                        // Leaves the loading state only after both fill steps have run.
                        mStateLayout.showFinish();
                    }
                    @Override
                    protected void onError(int code, String errorMsg) {
                        super.onError(code, errorMsg);
                        // On failure the server's message is shown inside the state layout instead
                        // of the content.
                        mStateLayout.showError(errorMsg);
                    }
                }));
    }
}
