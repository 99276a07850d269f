/*
 * Shows one ECG record's user details and heart-rate summary and opens its waveform. The eid comes
 * from the intent in initData. initWidget then shows a loading state and requests the record. On
 * success the response is stored in mDataBean and rendered; on error the state layout shows the
 * message. The chart button looks up a local ECGResult by measuring start time and either opens
 * ECGHistoryWaveActivity at once or first downloads the file. In the download case, onProgress and
 * onComplete act as the listener callbacks that finish the same jump.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.activity.ECGHistoryWaveActivity;
import com.cyberix.dfth_threeinone.dialog.DownloadDialog;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.DateUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.file.ecg.ECGResultFile;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;

import java.util.HashMap;

public class ECGDetailActivity extends BaseActivity implements ECGFileDownloadListener {

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_user_sex)
    TextView mUserSexTv;
    @BindView(R.id.tv_user_age)
    TextView mUserAgeTv;
    @BindView(R.id.tv_medical_history)
    TextView mHistoryTv;
    @BindView(R.id.tv_user_habits)
    TextView mHabitsTv;
    @BindView(R.id.tv_item_time)
    TextView mTimeTv;
    @BindView(R.id.tv_item_duration)
    TextView mDurationTv;
    @BindView(R.id.tv_item_hr_total)
    TextView mHrTotalTv;
    @BindView(R.id.tv_item_hr_avg)
    TextView mHrAvgTv;
    @BindView(R.id.tv_item_hr_max)
    TextView mHrMaxTv;
    @BindView(R.id.tv_item_hr_min)
    TextView mHrMinTv;

    private String mEid;
    private ECGDataBean mDataBean;
    private DownloadDialog mDownloadDialog;

    /**
     * Needs an Activity caller, since no FLAG_ACTIVITY_NEW_TASK is added. The record id travels as
     * param_eid.
     */
    public static void showActivity(Activity context, String eid) {
        Intent intent = new Intent(context,ECGDetailActivity.class);
        intent.putExtra("param_eid",eid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_history_detail;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //获取上个页面传的eid
        mEid = getIntent().getStringExtra("param_eid");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        // Loading is shown before the request starts, so the layout stays in that state until one
        // of the request callbacks replaces it.
        SystemBarUtils.setStatusBarColor(this,R.color.white);
        //显示加载布局
        mStateLayout.showLoading();
        //请求详情页面数据
        requestDetailData(mEid);
    }

    @OnClick({R.id.iv_back_btn, R.id.iv_ecg_chart_btn, R.id.cv_get_report})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;

            case R.id.iv_ecg_chart_btn:
                jumpECGDetails();
                break;

            default:
                break;
        }
    }

    /**
     * This overload takes the fetched record and is called only from onSuccess. A sex value of 1
     * shows male, and every other value shows female. Duration is end minus begin; for example,
     * begin 1,000,000 and end 4,600,000 pass 3,600,000 to convertTimestampToTime.
     */
    private void initData(ECGDataBean response) {
        mUserNameTv.setText("姓名：" + response.getUserName());
        mUserSexTv.setText("性别：" + (response.getUserSex() == 1 ? "男" : "女"));
        mUserAgeTv.setText("年龄：" + response.getUserAge());
        mHistoryTv.setText("病史：" + response.getUserIllness_history());
        mHabitsTv.setText("生活习惯：" + response.getUserLivingHabit());
        mTimeTv.setText("监测时间：" + DateUtil.convertLongToDateTime(response.getMeasuringBegin()) + " - " + DateUtil.convertLongToDateTime(response.getMeasuringEnd()));
        long duration = response.getMeasuringEnd() - response.getMeasuringBegin();
        mDurationTv.setText("监测时长：" + DateUtil.convertTimestampToTime(duration));
        mHrTotalTv.setText(response.getHeartBeatCount());
        mHrAvgTv.setText(response.getHeartRateAvg());
        mHrMaxTv.setText(response.getHeartRateMax());
        mHrMinTv.setText(response.getHeartRateMin());
    }

    /**
     * mDataBean is set only when the detail request succeeds, so a chart click before that throws
     * NullPointerException at this lookup.
     */
    private void jumpECGDetails() {
        ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResult(mDataBean.getMeasuringBegin());
        LogUtils.e("jumpECGDetails - ECGResult:" + (result != null));

            // A download starts when there is no local result, no path, or no file on disk. The
            // new ECGResult carries only the record id and the user id, and the outcome arrives
            // later in onComplete.
            if(result == null || result.getPath() == null || !ECGFiles.isExistFile(result)) {
                result = new ECGResult();
                result.setEid(mDataBean.getId());
                result.setUserId(UserUtil.getUserID());
                DfthSDKManager.getManager().getDfthService().downloadECGFile(result.getUserId(), result, this);
            } else {
                // Single-lead results get key 8 and all others get 7. The key and the result reach
                // ECGHistoryWaveActivity through paramsMap.
                int dfthdevicekey;
                if (result.getLeaders() == 1){ //单导心电
                    dfthdevicekey = 8;
                } else {
                    dfthdevicekey = 7;
                }

                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("resultdata", result);
                paramsMap.put("dfthdevicekey", dfthdevicekey);
                ActivitySkipUtils.skipAnotherActivity(this, ECGHistoryWaveActivity.class, paramsMap);
            }
    }

    public void requestDetailData(String eid) {
        // The request posts the token, MID and eid, applies schedulerHelper and then handleResult,
        // and subscribes a RemoteSubcriber. addDisposable registers the subscription with the base
        // activity.
        this.addDisposable(RemoteRepository.getInstance().creat().postECGData(UserUtil.getToken(), UserUtil.getMID(), eid).compose(RemoteUtils.schedulerHelper()).compose(RemoteUtils.handleResult()).subscribeWith(new RemoteSubcriber<ECGDataBean>() {

            @Override
            protected void onSuccess(ECGDataBean response) {
                mDataBean = response;
                ECGDetailActivity.this.initData(response);
                mStateLayout.showFinish();
            }

            @Override
            protected void onError(int code, String desc) {
                super.onError(code, desc);
                // Calling super first keeps the base subscriber's error handling, and the state
                // layout then shows the description instead of loading.
                mStateLayout.showError(desc);
            }
        }));
    }

    @Override
    public void onProgress(int progress) {
        // Progress updates are dropped whenever mDownloadDialog is null.
        if (mDownloadDialog != null) {
            mDownloadDialog.setProgress(progress);
        }
    }

    @Override
    public void onComplete(boolean isSuc, ECGResult data) {
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
        }

        // A failure shows a toast. On success the returned result is saved to the local database,
        // so a later chart click finds it without downloading. If ECGResultFile.create throws, or
        // the result is null, file stays null and the no-file toast appears.
        if(!isSuc) {
            ToastUtils.showShort(this, R.string.single_ecg_download_data_fail);
        } else {
            ECGResultFile file = null;
            if (data != null) {
                DfthSDKManager.getManager().getDatabase().updateECGResult(data);
                try {
                    file = ECGResultFile.create(data.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (file != null) {
                int dfthdevicekey;
                // Uses the same mapping as jumpECGDetails (single lead gives 8, otherwise 7), so
                // the two places have to change together.
                if (data.getLeaders() == 1){ //单导心电
                    dfthdevicekey = 8;
                } else {
                    dfthdevicekey = 7;
                }
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("resultdata", data);
                paramsMap.put("dfthdevicekey", dfthdevicekey);
                ActivitySkipUtils.skipAnotherActivity(this, ECGHistoryWaveActivity.class, paramsMap);
            } else {
                ToastUtils.showShort(this, R.string.single_ecg_no_file);
            }
        }
    }
}
