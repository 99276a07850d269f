/*
 * Shows one doctor's details and takes the user through booking and paying for a consultation with
 * that doctor. The doctor arrives as a serialized extra set by showActivity. initData reads it and
 * builds the dialogs, initWidget fills the header and date fields, and processLogic wires the
 * payment, pay-dialog and patient-click listeners. Each onResume reloads the patient list and
 * picks a selected patient, which the pay dialog needs before it posts a reservation. A result
 * code of 0 from the payment listener switches the screen to its paid layout, and confirming
 * cancellation deletes the order and switches it back.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.IDCardUtils;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.common.dialog.SelectDateDialog;
import com.elrinex.monitor.activity.view.greenMedicalChannel.adapter.DoctorPatientListAdapter;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.ExitUtil;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class DoctorDetailActivity extends BaseActivity {

    @BindView(R.id.ll_pay_success)
    LinearLayout mPaySuccessLayout;

    @BindView(R.id.iv_user_head)
    ImageView mHeadIv;
    @BindView(R.id.tv_doctor_name)
    TextView mDoctorNameTv;
    @BindView(R.id.tv_doctor_level)
    TextView mDoctorLevelTv;
    @BindView(R.id.tv_hospital_name)
    TextView mHospNameTv;
    @BindView(R.id.tv_hospital_department)
    TextView mDepartmentTv;

    @BindView(R.id.tv_ideal_consultaion_time)
    TextView mIdeConsTimeTv;
    @BindView(R.id.tv_select_time_btn)
    TextView mSelectTimeBtn;
    @BindView(R.id.tv_def_time)
    TextView mDefTimeTv;
    @BindView(R.id.tv_registration_fee)
    TextView mRegistrationFreeTv;
    @BindView(R.id.tv_service_fee)
    TextView mServiceFreeTv;

    //选择患者
    @BindView(R.id.ll_patient_select)
    LinearLayout mPatientSelect;
    @BindView(R.id.rv_patient)
    RecyclerView mPatientRv;
    @BindView(R.id.tv_patient_phone)
    TextView mPatientPhoneTv;

    @BindView(R.id.ll_patient_result)
    LinearLayout mPatientResult;
    @BindView(R.id.tv_user_name)
    TextView mNameTv;
    @BindView(R.id.tv_user_info)
    TextView mUserInfoTv;

    @BindView(R.id.tv_submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.ll_pay_success_btn)
    LinearLayout mPaySuccessBtnLayout;

    /**
     * Doctor passed in through the "param_bean" extra; initDoctorInfo leaves the header untouched
     * when it is null.
     */
    private DoctorBean mDoctorBean;
    /**
     * Patient the reservation is made for. It is set by the patient list load or by tapping a
     * patient, and must be non-null before the pay dialog posts an order.
     */
    private PatientBean mPatientBean;

    private DoctorPatientListAdapter mPatientAdapter;
    private SelectDateDialog mDateDialog;
    private PaymentDialog mPayDialog;

    /**
     * Formats the fee total with exactly two decimals, for example 62.5 becomes "62.50".
     */
    private DecimalFormat mDecimalFormat;

    /**
     * Footer cell appended after the patients in the horizontal list; tapping it opens the patient
     * edit screen.
     */
    private FootItemView mFootIv;

    /**
     * Shared payment helper. Its pay listener, set in processLogic, drives the switch to the paid
     * layout.
     */
    private PayUtil mPayUtil;

    /**
     * Trade number from the last reservation answered on the WeChat path.
     */
    private String orderNumber;

    /**
     * Starts this screen for the given doctor; the extra key must match the one initData reads
     * back.
     */
    public static void showActivity(Activity activity, DoctorBean doctorBean) {
        Intent intent = new Intent(activity, DoctorDetailActivity.class);
        intent.putExtra("param_bean", doctorBean);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDoctorBean = (DoctorBean) getIntent().getSerializableExtra("param_bean");
        // Both dialogs are created once here and reused on every click.
        mDateDialog = new SelectDateDialog(this);
        mPayDialog = new PaymentDialog(this);

        mDecimalFormat = new DecimalFormat("#0.00");

        mPayUtil = PayUtil.getInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        // Patients scroll horizontally, and the add-patient footer is added after the adapter is
        // attached.
        mPatientAdapter = new DoctorPatientListAdapter();
        mPatientRv.setLayoutManager(new LinearLayoutManager(DoctorDetailActivity.this,
                RecyclerView.HORIZONTAL, false));
        mPatientRv.setAdapter(mPatientAdapter);

        mFootIv = new FootItemView();
        mPatientAdapter.addFooterView(mFootIv);

        // Fills the doctor header and the default date window.
        initDoctorInfo();
    }

    /**
     * Single handler for the five click sources set up in the view binding.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_back_btn, R.id.tv_cancle_btn, R.id.tv_select_time_btn, R.id.tv_submit_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn: {
                finish();
                break;
            }
            // Leaves the whole booking flow. Besides this screen, it closes any hospital detail,
            // hospital list or medical channel screen still tracked by ExitUtil.
            case R.id.tv_back_btn: {
                finish();
                for (Activity activity : ExitUtil.getInstance().getList()) {
                    if (activity instanceof HospitalDetailActivity) {
                        activity.finish();
                    } else if (activity instanceof HospitalListActivity) {
                        activity.finish();
                    } else if (activity instanceof MedicalChannelActivity) {
                        activity.finish();
                    }
                }
                break;
            }
            // Asks for confirmation, then deletes the order whose number PayUtil reports as
            // current.
            case R.id.tv_cancle_btn: {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("取消订单")
                        .setMessage("是否继续执行当前操作？")
                        .setPositiveButton("继续", (dialog, which) -> {
                            HashMap hashMap = new HashMap<>();
                            hashMap.put("orderNumber", mPayUtil.getCurrentOrderNo());
                            addDisposable((Disposable) RemoteRepository.getInstance()
                                    .postDelOrder(hashMap)
                                    .compose(RemoteUtils.schedulerHelper())
                                    .compose(RemoteUtils.handleResult())
                                    .subscribeWith(new RemoteSubcriber<String>() {
                                        @Override
                                        protected void onSuccess(String bean) {
                                            LogUtils.i("postPurchaseVipOrder - onSuccess");
                                            ToastUtils.show("取消成功");

                                            // Restores the pre-payment layout, reversing exactly
                                            // the changes the pay listener makes on success.
                                            mPaySuccessLayout.setVisibility(View.GONE);

                                            mSelectTimeBtn.setVisibility(View.VISIBLE);
                                            mSelectTimeBtn.setEnabled(true);

                                            mPatientSelect.setVisibility(View.VISIBLE);
                                            mPatientResult.setVisibility(View.GONE);

                                            mSubmitBtn.setVisibility(View.VISIBLE);
                                            mPaySuccessBtnLayout.setVisibility(View.GONE);
                                        }

                                        @Override
                                        protected void onError(int code, String msg) {
                                            super.onError(code, msg);
                                            LogUtils.i("onError - code:" + code + " - msg:" + msg);
                                            ToastUtils.show(msg);
                                        }
                                    }));

                            dialog.dismiss();
                        })
                        .setNeutralButton("取消", (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create();
                // Only the two buttons close the dialog; a touch outside it does not.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                break;
            }
            // Lets the user pick an ideal day. The default window shown below spans three days
            // either side of that day, but it starts no earlier than the current moment.
            case R.id.tv_select_time_btn: {
                mDateDialog.setOnClickListener(time -> {
                    mIdeConsTimeTv.setText(time);

                    long currentTimeMillis = DateUtil.getTimeStamp(time, "yyyy年MM月dd日");
                    // Three days in milliseconds is 259,200,000, which still fits in an int. For a
                    // day picked ten days ahead, the window runs from seven to thirteen days
                    // ahead. For a day picked one day ahead, the start would fall two days back,
                    // so the else branch starts the window today instead.
                    long groundStartTimeMillis = currentTimeMillis - 3 * 24 * 60 * 60 * 1000;
                    currentTimeMillis += 3 * 24 * 60 * 60 * 1000;
                    if (groundStartTimeMillis > System.currentTimeMillis()) {
                        String def_time = DateUtil.getTime(groundStartTimeMillis, "yyyy年MM月dd日") + " ~ " +
                                DateUtil.getTime(currentTimeMillis, "yyyy年MM月dd日");
                        mDefTimeTv.setText(def_time);
                    } else {
                        String def_time = DateUtil.getTime(System.currentTimeMillis(), "yyyy年MM月dd日") + " ~ " +
                                DateUtil.getTime(currentTimeMillis, "yyyy年MM月dd日");
                        mDefTimeTv.setText(def_time);
                    }
                }).setFormat("%d年%02d月%02d日").show(System.currentTimeMillis());
                break;
            }
            // Both amounts must parse as floats. For example, "50" and "12.5" add to 62.5, which
            // the pay dialog shows as "62.50".
            case R.id.tv_submit_btn: {
                float money = Float.parseFloat(mDoctorBean.getRegistrationAmount()) +
                        Float.parseFloat(mDoctorBean.getServiceAmount());
                mPayDialog.show(mDecimalFormat.format(money));
                break;
            }
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Code 0 means the payment succeeded. Any other code only shows the toast with the code
        // and message.
        mPayUtil.setOnPayListener((code, msg) -> {
            if (code == 0) {
                mPaySuccessLayout.setVisibility(View.VISIBLE);

                mSelectTimeBtn.setVisibility(View.INVISIBLE);
                mSelectTimeBtn.setEnabled(false);

                mPatientSelect.setVisibility(View.GONE);
                mPatientResult.setVisibility(View.VISIBLE);

                mNameTv.setText(mPatientBean.getUserPatientName());

                // Age and sex are worked out from the patient's ID card number; sex 1 is shown as
                // male and any other value as female.
                int age = IDCardUtils.getAgeFromIdCard(mPatientBean.getUserPatientCard());
                int sex = IDCardUtils.getGenderFromIdCard(mPatientBean.getUserPatientCard());

                mUserInfoTv.setText((sex == 1 ? "男" : "女") + " | " + age + "岁");

                mSubmitBtn.setVisibility(View.GONE);
                mPaySuccessBtnLayout.setVisibility(View.VISIBLE);

                mPayDialog.dismiss();
            }

            ToastUtils.show(code + ":" + msg);
        });

        // A payType of 1 means WeChat Pay and any other value Alipay, both for the support check
        // and for the toasts.
        mPayDialog.setOnClickListener(payType -> {
            if (mPatientBean == null) {
                ToastUtils.show("请选择患者");
                return;
            }
            if (mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                // Turns the displayed yyyy年MM月dd日 text into yyyy-MM-dd for the request.
                String idealStartTime = mIdeConsTimeTv.getText().toString()
                        .replace("年", "-")
                        .replace("月", "-")
                        .replace("日", "");
                String defTime = mDefTimeTv.getText().toString();
                // mDefTimeTv must hold "start ~ end" as written by initDoctorInfo or the date
                // listener, otherwise times[1] does not exist. The parts keep the
                // spaces around "~".
                String[] times = defTime.split("~");
                String defStartTime = times[0].replace("年", "-")
                        .replace("月", "-")
                        .replace("日", "");
                String defEndTime = times[1].replace("年", "-")
                        .replace("月", "-")
                        .replace("日", "");

                HashMap hashMap = new HashMap<>();
                hashMap.put("doctorId", mDoctorBean.getDoctorId());
                hashMap.put("idealTime", idealStartTime);
                hashMap.put("defaultStartTime", defStartTime);
                hashMap.put("defaultEndTime", defEndTime);
                hashMap.put("registrationAmount", mDoctorBean.getRegistrationAmount());
                hashMap.put("serviceAmount", mDoctorBean.getServiceAmount());
                hashMap.put("userId", mPatientBean.getUserPatientId());
                hashMap.put("userPhone", mPatientBean.getUserPatientPhone());
                // The pay type number is sent as a string.
                hashMap.put("payType", "" + payType);
                addDisposable((Disposable) RemoteRepository.getInstance()
                        .postOnlineReservation(hashMap)
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                            @Override
                            protected void onSuccess(OrderPayBean bean) {
                                LogUtils.i("postPurchaseVipOrder - onSuccess");
                                // Only the WeChat path starts a payment here, and it keeps the
                                // returned trade number.
                                if(payType == 1) {
                                    orderNumber = bean.getOutTradeNo();
                                    mPayUtil.payWeiXin(bean);
                                }
                            }

                            @Override
                            protected void onError(int code, String msg) {
                                super.onError(code, msg);
                                LogUtils.i("onError - code:" + code + " - msg:" + msg);
                                ToastUtils.show(msg);
                            }
                        }));
            } else {
                ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
            }
        });


        // Tapping a patient makes it the selected one and redraws the list so the highlight moves.
        mPatientAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<PatientBean>() {
            @Override
            public void onItemClick(PatientBean bean, int action, int position) {
                mPatientBean = bean;
                mPatientPhoneTv.setText(mPatientBean.getUserPatientPhone());
                mPatientAdapter.setSelectPos(position).notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on every resume picks up patients added from the edit screen that the footer
        // opens.
        super.onResume();
        requestPatientList();
    }

    /**
     * Fills the doctor header when a doctor was passed. In every case it sets the ideal day to
     * today and the default window to today through three days later.
     */
    private void initDoctorInfo() {
        if (mDoctorBean != null) {
            // An empty picture URL falls back to the bundled default cover, and either image is
            // cropped to a circle.
            Glide.with(DoctorDetailActivity.this)
                    .load(TextUtils.isEmpty(
                            mDoctorBean.getDoctorPicture()) ? R.drawable.bg_default_cover : mDoctorBean.getDoctorPicture())
                    .apply(new RequestOptions()
                            .circleCrop())
                    .into(mHeadIv);
            mDoctorNameTv.setText(mDoctorBean.getDoctorName());
            mDoctorLevelTv.setText(mDoctorBean.getDoctorProfessional());
            mDepartmentTv.setText(mDoctorBean.getDepartmentName());
            mHospNameTv.setText(mDoctorBean.getHospitalName());

            mRegistrationFreeTv.setText(mDoctorBean.getRegistrationAmount() + "元");
            mServiceFreeTv.setText(mDoctorBean.getServiceAmount() + "元");
        }

        long currentTimeMillis = System.currentTimeMillis();
        mIdeConsTimeTv.setText(DateUtil.getTime(currentTimeMillis, "yyyy年MM月dd日"));

        String def_time = DateUtil.getTime(currentTimeMillis, "yyyy年MM月dd日") + " ~ " + DateUtil.getTime(currentTimeMillis + 3 * 24 * 60 * 60 * 1000, "yyyy年MM月dd日");
        mDefTimeTv.setText(def_time);
    }


    /**
     * Loads the current user's patients using their token and user ID, and chooses the selected
     * patient before handing the list to the adapter.
     */
    private void requestPatientList() {
        addDisposable(RemoteRepository.getInstance()
                .creat()
                .postPatientList(UserUtil.getToken(), UserUtil.getUserID())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<PatientBean>>() {
                    @Override
                    public void onSuccess(List<PatientBean> bean) {
                        // An empty list changes nothing, so no patient is selected by this load.
                        if (!bean.isEmpty()) {
                            for (int i = 0; i < bean.size(); i++) {
                                PatientBean patientBean = bean.get(i);
                                // The first patient flagged as default with "1" becomes the
                                // selected patient, replacing any earlier choice.
                                if ("1".equals(patientBean.getIsDefault())) {
                                    mPatientAdapter.setSelectPos(i);
                                    mPatientBean = patientBean;
                                    mPatientPhoneTv.setText(mPatientBean.getUserPatientPhone());
                                    break;
                                }
                            }
                            // Falls back to the first patient only when no default was found and
                            // no patient had been chosen before this load.
                            if (mPatientBean == null) {
                                mPatientAdapter.setSelectPos(0);
                                mPatientBean = bean.get(0);
                                mPatientPhoneTv.setText(mPatientBean.getUserPatientPhone());
                            }
                            mPatientAdapter.addItems(bean);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_detail;
    }


    /**
     * Footer view for the patient list; its click opens the patient edit screen with a null
     * patient.
     */
    class FootItemView implements BaseRecyclerAdapter.ItemView {

        @Override
        public View onCreateView(ViewGroup parent) {
            View view = LayoutInflater.from(DoctorDetailActivity.this).inflate(R.layout.item_doctor_patient_add, parent, false);
            // Binds ButterKnife annotations on this footer object against the inflated view.
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onBindView(View view) {
            view.setOnClickListener(v -> {
                PatientEditActivity.showActivity(DoctorDetailActivity.this, null);
            });
        }
    }
}
