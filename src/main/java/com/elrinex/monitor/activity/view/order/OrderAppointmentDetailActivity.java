/*
 * Shows the details of one appointment order, looked up by the id passed in the "param_id" intent
 * extra. showActivity puts the id into that extra, initData reads it into mId, and initWidget
 * shows the loading state and calls requestData, so initData must run before initWidget.
 * requestData posts the user token and the id to the remote API. On success, initOrder sets the
 * progress views from the order state, initDoctor fills the doctor and patient text, and url is
 * kept for the result button. On failure the state layout shows the server message.
 */
package com.elrinex.monitor.activity.view.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.bean.OrderRecordBean;
import com.elrinex.monitor.activity.model.bean.pkg.OrderResultPackage;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

/**
 * 预约挂号订单详情
 */
public class OrderAppointmentDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)//标题设置
    TextView mTitleTv;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.pb_appointment)//预约进度
    ProgressBar mAppointmentPb;
    @BindView(R.id.iv_pending_treatment)//待处理
    ImageView mPtIv;
    @BindView(R.id.tv_pending_treatment)//待处理
    TextView mPtTv;
    @BindView(R.id.iv_complete_treatment)//已完成
    ImageView mComptIv;
    @BindView(R.id.iv_user_head)//医生头像
    ImageView mHeadIv;
    @BindView(R.id.tv_doctor_name)//医生姓名
    TextView mDoctorNameTv;
    @BindView(R.id.tv_doctor_level)//医生职称
    TextView mDoctorLevelTv;
    @BindView(R.id.tv_hospital_name)//医院名称
    TextView mHospNameTv;
    @BindView(R.id.tv_hospital_department)//医院科室
    TextView mDepartmentTv;
    @BindView(R.id.tv_ideal_consultaion_time)//就诊时间
    TextView mIdeConsTimeTv;
    @BindView(R.id.tv_registration_fee)//挂号费用
    TextView mRegistrationFreeTv;
    @BindView(R.id.tv_service_fee)//服务费用
    TextView mServiceFreeTv;
    @BindView(R.id.tv_user_name)//用户姓名
    TextView mPatientNameTv;
    @BindView(R.id.tv_user_info)//用户信息
    TextView mPaitentInfoTv;
    @BindView(R.id.tv_patient_phone)//用户电话
    TextView mPatientPhoneTv;
    /**
     * Order id read from the "param_id" extra; it is null if the extra is missing, and it is
     * passed unchanged to the request.
     */
    private String mId;
    /**
     * Stays null until a successful response. The result button checks it with TextUtils.isEmpty,
     * so both null and "" lead to the toast.
     */
    private String url;

    /**
     * 显示界面
     *
     * @param context 上下文
     */
    public static void showActivity(Activity context, String id) {
        Intent intent = new Intent(context, OrderAppointmentDetailActivity.class);
        intent.putExtra("param_id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail_reservat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mId = getIntent().getStringExtra("param_id");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Loading is shown before the request starts, so the unfilled views stay covered until
        // onSuccess or onError switches the layout.
        mStateLayout.showLoading();
        requestData(mId);
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_result_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_result_btn:
                // A null or empty url from the last response, or no response yet, shows the "no
                // registration slip" toast.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.show("暂无挂号单");
                }
                break;
        }
    }

    private void requestData(String id) {
        // Scheduling and result unwrapping are applied by the two RemoteUtils transformers before
        // the subscriber sees the package; the subscription is handed to the base class through
        // addDisposable.
        addDisposable(RemoteRepository.getInstance().creat().postOrderResult(UserUtil.getToken(), id)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<OrderResultPackage>() {
                    @Override
                    public void onSuccess(OrderResultPackage bean) {
                        // Each section is filled only when its part of the response is non-null; a
                        // missing part leaves those views as the layout defines them, yet the
                        // layout still switches to finished.
                        if (bean.getOrder() != null) {
                            initOrder(bean.getOrder());
                        }
                        if (bean.getOdDetailedInfo() != null) {
                            initDoctor(bean.getOdDetailedInfo());
                        }
                        // Stored even when null, which keeps the result button on its toast path.
                        url = bean.getUrl();
                        mStateLayout.showFinish();
                    }

                    @Override
                    protected void onError(int code, String message) {
                        super.onError(code, message);
                        // Only the error view changes here; the detail fields remain unfilled.
                        mStateLayout.showError(message);
                    }
                }));
    }

    private void initOrder(OrderRecordBean bean) {
        // Switching on a String throws NullPointerException if the state is null. Only "1" changes
        // the views: the pending icon becomes the complete icon, the bar goes to 100 and the
        // pending label is recoloured. Any other value leaves the layout's defaults.
        switch (bean.getOrderState()) {
            case "1":
                mPtIv.setImageResource(R.mipmap.ic_order_point_complete);
                mAppointmentPb.setProgress(100);
                mPtTv.setTextColor(ContextCompat.getColor(this, R.color.color_FFFF7171));
                break;
        }
    }

    private void initDoctor(DoctorBean bean) {
        // A null or empty picture URL falls back to the default cover drawable; either source is
        // cropped to a circle.
        Glide.with(this).load(TextUtils.isEmpty(bean.getDoctorPicture()) ? R.drawable.bg_default_cover : bean.getDoctorPicture())
                .apply(new RequestOptions().circleCrop()).into(mHeadIv);
        mDoctorNameTv.setText(bean.getDoctorName());
        mDoctorLevelTv.setText(bean.getDoctorProfessional());//医生职称
        mDepartmentTv.setText(bean.getDepartmentName());//医院科室
        mHospNameTv.setText(bean.getHospitalName());//医院名称
        // The amount is joined to the unit by string concatenation, so an amount of 20 is shown as
        // "20元".
        mRegistrationFreeTv.setText(bean.getRegistrationAmount() + "元");//挂号费用
        mServiceFreeTv.setText(bean.getServiceAmount() + "元");//服务费用
        // The text is the current device time formatted with the date pattern, not a value read
        // from the bean.
        mIdeConsTimeTv.setText(DateUtil.getTime(System.currentTimeMillis(), "yyyy年MM月dd日"));//就诊时间
        mPatientNameTv.setText(bean.getUserName());
        // "0" maps to 女 and any other value, null included, maps to 男. For example, gender "1"
        // with age 30 gives "男 | 30岁".
        String gender = "0".equals(bean.getUserGender()) ? "女" : "男";
        mPaitentInfoTv.setText(gender + " | " + bean.getUserAge() + "岁");//用户信息
        mPatientPhoneTv.setText(bean.getUserPhone());//用户电话
    }
}
