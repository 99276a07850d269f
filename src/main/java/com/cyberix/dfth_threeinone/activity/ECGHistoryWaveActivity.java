/*
 * Displays a stored ECG recording. The result passed in the intent is opened as a file on a worker
 * thread, and a window of wave, heart rate, elapsed time and sport status the length of one screen
 * is drawn. The progress bar, drags on the wave view and lead picks all lead to seekBarChange,
 * which reads that window from the file. getDoctorAnalyse runs after a finished upload or a
 * matching push event and merges the server copy of the result. It can delete the local file or
 * download a new one, and then reloads through initData at the position saved in mPrePos. The seek
 * methods depend on initData having opened mECGResultFile first.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.dialog.DownloadDialog;
import com.cyberix.dfth_threeinone.listener.PosListener;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.NewUploadManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.mediator.ECGHistoryMediator;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.ECGDeviceUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.ECGLookProgressBar;
import com.cyberix.dfth_threeinone.widget.HeartChartView;
import com.cyberix.dfth_threeinone.widget.LeaderRect;
import com.cyberix.dfth_threeinone.widget.NewWaveView;
import com.cyberix.dfth_threeinone.widget.view.ECGHistoryWaveView;
import com.cyberix.dfth_threeinone.widget.view.ECGTwelveLeaderView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.device.DfthECGDevice;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.file.ecg.ECGResultFile;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.DfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ECGHistoryWaveActivity extends BaseActivity implements View.OnClickListener, NewWaveView.WaveRectChangeListener, PosListener, LeaderRect.OnCheckListener, ECGHistoryMediator, ECGFileUploadListener {

    private ECGResult mECGResult;
    private ECGLookProgressBar mProgressBar;
    private int mDeviceType;

    private LinearLayout mChangeLeadTv;
    private HeartChartView mHeartChartView;
    private RelativeLayout mECGStateRl;
    private TextView mHeartText;
    private TextView mTimeText;
    private ImageView mHeartIcon;
    private TextView mSportStatus;

    private ECGHistoryWaveView mECGHistoryWaveView;
    private ECGTwelveLeaderView mLeaderView;

    private ECGResultFile mECGResultFile;

    private DownloadDialog mDownloadDialog;

    /**
     * Position saved by getDoctorAnalyse before a reload, so that initData can return to the same
     * place through seekBarChange. It stays 0 when no file was open.
     */
    private int mPrePos;

    /**
     * Number of samples shown on one screen. It is set once per instance while fields are
     * initialised, so a later change to the speed preference only takes effect in a new activity.
     */
    public int mMaxScreenLength = updateMax();
    /**
     * Created lazily on the loader thread but bound to the main looper. onDestroy clears it so
     * that queued view updates do not run after the views are gone.
     */
    private Handler mHandler;

    /**
     * Scales a base of 750 samples by 25 divided by the saved ecg_speed. For example, speed 25
     * gives 750, speed 50 gives 375 and speed 12.5 gives 1500.
     */
    public int updateMax() {
        return (int) (25.0F / PreferenceHandle.getFloat("ecg_speed", 25.0F) * 750.0F);
    }

    private boolean isFullScreen = false;//是否全屏


    public ECGHistoryWaveActivity() {
        super();
        // Base status flags, with one more flag ORed in below only when the is_open_print
        // preference is true.
        mStatus = 4113L;
        mStatus |= PreferenceHandle.getBoolean("is_open_print", false) ? 1048576L : 0L;
        mTitleBackRes = R.drawable.back_black;
    }

    @Override
    public View initView() {
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, com.pellefen.common.R.color.white);
        // The intent has to be read first, because the style choice and the position time below
        // both use mDeviceType and mECGResult.
        doIntent();
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ecg_wave, null);
        mProgressBar = view.findViewById(R.id.ecg_look_progress);
        mHeartChartView = view.findViewById(R.id.ecg_heart_chart);
        mHeartText = view.findViewById(R.id.ecg_look_bpm);
        mTimeText = view.findViewById(R.id.ecg_look_time);
        mHeartIcon = view.findViewById(R.id.history_heart);
        mSportStatus = view.findViewById(R.id.ecg_sport_status);
        mChangeLeadTv = view.findViewById(R.id.change_lead_ll);
        mECGStateRl = view.findViewById(R.id.ecg_state_rl);
        mTitleNameRes = R.string.title_activity_wave_detail;
        // Called after the views are found, because it changes the progress bar, icon and
        // visibility of those same views.
        changeStyleByDevicetype();
        mChangeLeadTv.setOnClickListener(this);

        mECGHistoryWaveView = view.findViewById(R.id.ecg_history_wave_view);
        mECGHistoryWaveView.bindMediator(this);

        mLeaderView = view.findViewById(R.id.ecg_detail_leader_view);
        mLeaderView.setLeaders(ECGDeviceUtils.getTwelveLeaders());
        mLeaderView.bindMediator(this);

        if (mECGResult != null) {
            mECGHistoryWaveView.setPosTime(TimeUtils.getString(mECGResult.getMeasureStartTime(), "HH:mm:ss"));
        }

        mDownloadDialog = DownloadDialog.getDialog(this);

        getTitleView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        // 全屏图标
        getTitleView().setTitleSaveImgRes(R.mipmap.ic_main_home_full_screen);
        getTitleView().setTitleSave("全屏");
        // The title action opens the full-screen activity. doublePressScreen calls the same
        // method.
        getTitleView().setSaveListener(() -> screenIn());


        // Registers this activity as the upload listener for the current result, so that a
        // finished upload calls onComplete, which fetches the doctor analysis. onDestroy passes
        // null here to detach it.
        NewUploadManager.getInstance().getStartTask(mECGResult, this);

        return view;
    }

    private void doIntent() {
        try {
            Intent intent = getIntent();
            // Any exception while reading the extras, such as a bad serializable, closes the
            // activity instead of leaving it half built.
            if (intent != null && intent.hasExtra("dfthdevicekey")) {
                // Both extras are read only when the key is present. Otherwise mDeviceType stays 0
                // and gets the non-SingleDevice style.
                mDeviceType = intent.getIntExtra("dfthdevicekey", DfthDevice.SingleDevice);
                mECGResult = (ECGResult) intent.getSerializableExtra("resultdata");
            }
        } catch (Exception e) {
            finish();
        }

    }

    /**
     * The two branches differ only in the seekbar, thumb and icon drawables and in whether the
     * lead-change button is shown. The title colour and the hidden sport status are the same for
     * both.
     */
    private void changeStyleByDevicetype() {
        if (this.mDeviceType == DfthDevice.SingleDevice) {
            mTitleNameColorRes = R.color.google_black;
            mProgressBar.setProgressDrawable(ThreeInOneApplication.getDrawableRes(R.drawable.single_po_seekbar));
            mProgressBar.setThumb(ThreeInOneApplication.getDrawableRes(R.drawable.single_thumb));
            mHeartIcon.setImageResource(R.drawable.single_measure_logo);
            mChangeLeadTv.setVisibility(View.GONE);
            mSportStatus.setVisibility(View.GONE);
        } else {
            mTitleNameColorRes = R.color.google_black;
            mProgressBar.setProgressDrawable(ThreeInOneApplication.getDrawableRes(R.drawable.twelve_po_seekbar));
            mProgressBar.setThumb(ThreeInOneApplication.getDrawableRes(R.drawable.twelve_thumb));
            mHeartIcon.setImageResource(R.drawable.twelve_measure_logo);
            mChangeLeadTv.setVisibility(View.VISIBLE);
            mSportStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The progress dialog is closed on every path: at once when no result exists, and
        // otherwise after the file is opened, whether or not that succeeded.
        showProgress();
        LogUtils.d("initData - showProgress");
        if (mECGResult == null) {
            LogUtils.d("initData - mECGResult:null");
            dismissProgress();
            return;
        }
        // The file is opened off the main thread, and view updates are posted to the main looper.
        // When the file fails to open, only the progress indicator is closed.
        new Thread(() -> {
            openResultFile();
            if (mECGResultFile != null) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
                // All view work runs in this runnable on the main thread. Failures in visibility,
                // configuration or the first seek are caught so that dismissProgress below still
                // runs.
                mHandler.post(() -> {
                    mHeartChartView.setFile(mECGResultFile, mDeviceType);
                    try {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mECGStateRl.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                    try {
                        configWaveView();
                        configSeekBar();
                        LogUtils.d("initData -seekBarChange");
                        // Redraws at the saved position, which is 0 on first load or the position
                        // before a reload triggered by getDoctorAnalyse.
                        seekBarChange(mPrePos);
                    } catch (Exception e) {
                        LogUtils.e("initData -Exception:" + e);
                    }
                    dismissProgress();
                });
            } else {
                runOnUiThread(this::dismissProgress);
            }
        }).start();
    }

    /**
     * A result recorded with one lead hides the lead labels and uses the single-lead mask. Any
     * other lead count shows all twelve.
     */
    private void configWaveView() {
        if (mECGResult.getLeaders() == 1) {//一导设备上传的数据
            mECGHistoryWaveView.setIsDisplayLeaders(false);
            mECGHistoryWaveView.leaderChange(ECGDeviceUtils.getSingleLeaders());
        } else {
            mECGHistoryWaveView.setIsDisplayLeaders(true);
            mECGHistoryWaveView.leaderChange(ECGDeviceUtils.getTwelveLeaders());
        }
    }

    private void configSeekBar() {
        // The bar range ends where a full screen still fits. For example, a file of 7500 points
        // with 750 per screen gives a maximum of 6750.
        mProgressBar.setMax((int) (mECGResultFile.pts() - mMaxScreenLength));
        mProgressBar.bindMediator(this);
    }


    /**
     * On failure mECGResultFile keeps its previous value, which on first load is null. initData
     * then only closes the progress dialog.
     */
    private void openResultFile() {
        try {
            mECGResultFile = ECGResultFile.create(mECGResult.getPath());
        } catch (Exception e) {
            LogUtils.e("openResultFile - Exception:" + e);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_lead_ll:
                // Toggles the lead picker each time the button is tapped.
                if (mLeaderView.getVisibility() == View.VISIBLE) {
                    mLeaderView.setVisibility(View.GONE);
                } else {
                    mLeaderView.setVisibility(View.VISIBLE);
                }
                break;
        }
        return;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any press-down that reaches the activity closes an open lead picker. The event is then
        // passed on unchanged.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(mLeaderView.getVisibility() == View.VISIBLE){
                mLeaderView.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void screenHScreen() {
        // 横屏
    }

    @Override
    public void screenVScreen() {
        // 竖屏
    }

    /**
     * The device type sent is always SingleDevice, whatever mDeviceType holds.
     */
    @Override
    public void screenIn() {
        // 全屏
        HashMap<String, Serializable> pParam = new HashMap<>();
        pParam.put("resultdata", mECGResult);
        pParam.put("dfthdevicekey", DfthDevice.SingleDevice);
        ActivitySkipUtils.skipAnotherActivity(this, ECGHistoryWaveFullActivity.class, pParam);
    }

    @Override
    public void screenOut() {
        // 小屏
    }

    private void setHr(int hr) {
        String lTxtHr;
        // Values from 1 to 99 get a leading zero, so 72 shows as "072 bpm". Zero or a negative
        // value shows the placeholder, and 120 shows as "120 bpm".
        if (hr < 100 && hr > 0) {
            lTxtHr = String.format("0%d bpm", hr);
        } else if (hr <= 0) {
            lTxtHr = " _ _ bpm";
        } else {
            lTxtHr = String.format("%d bpm", hr);
        }
        mHeartText.setText(lTxtHr);
    }

    private void setRecordTime(String time) {
        mTimeText.setText(time);
    }

    /**
     * Called back by the heart chart. A peak index past the end of the local results counts as a
     * rate of 0.
     */
    @Override
    public void posChange(int pos, ECGResultFile file, int length, int peakPos) {
        int hr;
        if (peakPos >= file.getLocal().getResults().length) {
            hr = 0;
        } else {
            hr = file.getLocal().getResults()[peakPos]._hr;
        }
        // A rate of 0 leaves the previous text in place, except inside the first screen of
        // samples. Peak indexes 0 and 1 always show the placeholder.
        if (hr != 0 || pos < this.mMaxScreenLength) {
            setHr(hr);
        }
        if (peakPos == 0 || peakPos == 1)
            setHr(0);
        // Elapsed time is worked out from the sample position with 250 as the sampling rate
        // argument.
        setRecordTime(ECGUtils.getSampingTimeString(pos, 250));

        if (file.getSportStatusFile() != null) {
            int status = file.getSportStatusByPos(pos).status;
            // Status 0 maps to green and "peaceful", 200 to orange and "fast". Any other value
            // maps to yellow and "slow".
            int color = status == 0 ? R.color.google_green : status == 200 ? R.color.google_orange : R.color.google_yellow;
            int sportStr = status == 0 ? R.string.sport_peaceful : status == 200 ? R.string.sport_fast_ful : R.string.sport_slow_ful;
            mSportStatus.setTextColor(ThreeInOneApplication.getColorRes(color));
            mSportStatus.setText(ThreeInOneApplication.getStringRes(sportStr));
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent event) {
        if (event.getEventName().equals("push_update_detail")) {
            ECGResult result = (ECGResult) event.getData();
            // Only a push for this same recording, matched by start time, is handled. A push is
            // also accepted when no result is loaded yet.
            if (mECGResult == null || mECGResult.getMeasureStartTime() == result.getMeasureStartTime()) {
                // Pushes are ignored unless this user's free_service_status preference is true.
                if (!PreferenceHandle.getBoolean(UserManager.getInstance().getDefaultUser().getUserId() + "free_service_status", false)) {
                    return;
                }
                if (result.getDoctorAnalysisStatus() != null) {
                    ECGResult.DoctorResultStatus status = ECGResult.DoctorResultStatus.create(result.getDoctorAnalysisStatus());
                    // Finished organisation or service analysis, and a recording shorter than the
                    // analysis time, end the handling without changing anything.
                    if (status.equals(ECGResult.DoctorResultStatus.ECG_ORGANIZATION_OVER) || status.equals(ECGResult.DoctorResultStatus.ECG_SERVICE_OVER)) {
                        return;
                    } else if (status.equals(ECGResult.DoctorResultStatus.ECG_TIME_LESS_THAN_ANALYSIS_TIME)) {
                        return;
                    }
                }
                mECGResult = result;
                // Leader count 1 maps to device type SingleDevice and anything else to EcgDevice.
                // The style is updated before the saved position and the reload.
                mDeviceType = mECGResult.getLeaders() == 1 ? DfthDevice.SingleDevice : DfthDevice.EcgDevice;
                changeStyleByDevicetype();
                getDoctorAnalyse();
                initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pending main-thread posts are dropped before teardown so that a late file load does not
        // touch destroyed views.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
        // Detaches this activity as the upload listener for the result.
        NewUploadManager.getInstance().getStartTask(mECGResult, null);
        Intent intent =new Intent();
        setResult(RESULT_OK,intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sets result code 1 before the default handling.
            setResult(1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void singlePressScreen() {

    }

    @Override
    public void doublePressScreen() {
        // 单双击
        if (!isFullScreen) {
            screenIn();
        } else {
            screenOut();
        }
        // The flag flips on every double tap. The screenOut branch does nothing.
        isFullScreen = !isFullScreen;
    }

    @Override
    public void longPressScreen() {

    }

    /**
     * The drag distance is added to the file's current position, and a negative sum becomes 0.
     */
    @Override
    public void waveChange(int distance) {
        // Clamps the new start to [0, pts - mMaxScreenLength]. For example, pos 6700 plus 100 in
        // a 7500-point file becomes 6750. The file seek, the progress bar and the redraw all use
        // the clamped value.
        int temp = mECGResultFile.pos() + distance;
        if (temp <= 0) temp = 0;
        else if (temp > (mECGResultFile.pts() - mMaxScreenLength))
            temp = (int) (mECGResultFile.pts() - mMaxScreenLength);
        mECGResultFile.seekTo(temp);
        mProgressBar.setProgress(temp);
        seekBarChange(temp);
    }

    @Override
    public void selectLeader(boolean[] leaders) {
        mECGHistoryWaveView.leaderChange(leaders);
        // A distance of 0 redraws the same window with the new lead mask, after clamping the
        // current position.
        waveChange(0);
    }

    @Override
    public void onProgress(ECGResult result, int progress) {

    }

    /**
     * A finished upload, successful or not, triggers a fresh doctor-analysis fetch.
     */
    @Override
    public void onComplete(ECGResult result, boolean success) {
        getDoctorAnalyse();
    }

    @Override
    public DfthECGDevice getCurrentDevice() {
        return null;
    }

    @Override
    public boolean onCheckChange(int position, boolean checked) {
        // Every check change is accepted.
        return true;
    }

    /**
     * Asks the server to create a task of type 3 for this recording. On result 0 the doctor data
     * is fetched again, and that fetch can create another task while the status still has no
     * service.
     */
    private void createECGTask(DfthService dfthService) {
        dfthService.createServiceTask(UserManager.getInstance().getDefaultUser().getUserId(), mECGResult.getEid(),
                3).asyncExecute(new DfthServiceCallBack<Void>() {
            @Override
            public void onResponse(DfthServiceResult<Void> result) {
                if (result.mResult == 0) {
                    getDoctorAnalyse();
                }
            }
        });
    }

    /**
     * Only swaps the stored result and redraws nothing. A visible reload goes through initData.
     */
    private void refreshView(ECGResult result) {
        mECGResult = result;
    }

    /**
     * With a path and an existing local file, nothing is downloaded. Otherwise the download
     * reports progress to the dialog, and on completion the dialog is closed and the view reloads
     * from the file, whether or not the download succeeded.
     */
    private void checkDownload() {
        if (mECGResult.getPath() != null && ECGFiles.isExistFile(mECGResult)) {
            refreshView(mECGResult);
        } else {
            DfthSDKManager.getManager().getDfthService().downloadECGFile(this.mECGResult.getUserId(),
                    this.mECGResult, new ECGFileDownloadListener() {
                        @Override
                        public void onProgress(int progress) {
                            if (mDownloadDialog != null)
                                mDownloadDialog.setProgress(progress);
                        }

                        @Override
                        public void onComplete(boolean success, ECGResult result) {
                            if (mDownloadDialog != null)
                                mDownloadDialog.dismiss();
                            initData();//重新更换数据
                        }
                    });
        }
    }

    @Override
    public void getDoctorAnalyse() {
        // Without a network only a toast is shown, and the position is not saved.
        if (NetworkCheckReceiver.getNetwork() == false) {
            ToastUtils.showShort(this, R.string.network_not_connect);
            return;
        }
        // Saves the current position so that the reload triggered by this fetch returns to it.
        this.mPrePos = this.mECGResultFile == null ? 0 : this.mECGResultFile.pos();

        final DfthService dfthService = DfthSDKManager.getManager().getDfthService();
        // Does nothing when no result is loaded or the result has no server id.
        if (mECGResult != null && !TextUtils.isEmpty(mECGResult.getEid())) {
            dfthService.getECGData(mECGResult.getUserId(),
                    this.mECGResult.getEid()).asyncExecute(new DfthServiceCallBack<ECGResult>() {
                @Override
                public void onResponse(DfthServiceResult<ECGResult> result) {
                    if (result.mResult == 0 && result.mData != null) {
                        ECGResult data = result.mData;
                        ECGResult.DoctorResultStatus doctorResultStatus = ECGResult.DoctorResultStatus.create(data.getDoctorAnalysisStatus());
                        // post becomes 3 when the doctor status has a service or a PDF status
                        // above 0. It becomes 0 when the status is the not-yet-uploaded code, and
                        // 2 in every other case.
                        int post = doctorResultStatus.hasService() || data.getStatusPdf() > 0 ? 3 : ECGResult.DoctorResultStatus.ECG_DATA_NOT_YET_UPLOAD.getCode().equals(data.getDoctorAnalysisStatus()) ? 0 : 2;
                        // When the server timestamp differs, the local DAT and INI files are
                        // deleted before the file check below, so a fresh copy is downloaded. The
                        // result of the delete is ignored.
                        if (mECGResult.getLastNodifyTime() != data.getLastNodifyTime()) {//更新时间戳
                            DfthSDKManager.getManager().getStorage().deleteECGFile(mECGResult.getPath(), ECGFileFormat.DAT, ECGFileFormat.INI).syncExecute();
                        }
                        // The server data is merged into the stored result, marked as processed
                        // and written to the database, before the branch below reads its status.
                        mECGResult.copyOf(data);
                        mECGResult.setProcessDone(1);
                        mECGResult.setPost(post);
                        DfthSDKManager.getManager().getDatabase().updateECGResult(mECGResult);
                        // Without a doctor service a task is requested. Because the DAT and INI
                        // files may have just been deleted, the file is checked for existence
                        // before refreshing.
                        if (!ECGResult.DoctorResultStatus.create(mECGResult.getDoctorAnalysisStatus()).hasService()) {//无医生分析

                            createECGTask(dfthService);
                            if (mECGResult.getPath() != null && ECGFiles.isExistFile(mECGResult)) {
                                refreshView(mECGResult);
                            }

                        } else {//有分析结果pdf

                            // With a service, checkDownload fetches the file if it is missing and
                            // then reloads through initData.
                            checkDownload();
                        }
                    } else {
                        ToastUtils.showShort(ECGHistoryWaveActivity.this, R.string.physician_analysis_failed);
                    }
                }
            });
        }
    }

    @Override
    public void seekBarChange(int pos) {
        // This lookup runs outside the try below, so its failures, including a file that was never
        // opened, reach the caller. Everything after it is wrapped, and its failures are silently
        // dropped.
        int peakPos = mECGResultFile.getRecentPeakPositionByPos(pos);
        try {
            mHeartChartView.posChange(pos, mECGResultFile, mMaxScreenLength, peakPos);
            // When the whole file fits on one screen, the window always starts at 0, so a short
            // recording is shown in full whatever pos is.
            int displayStart = mECGResultFile.pts() <= mMaxScreenLength ? 0 : pos;
            ECGMeasureData data = mECGResultFile.getData(displayStart, mMaxScreenLength);
            mECGHistoryWaveView.setEcgResultFile(mECGResultFile);
            mECGHistoryWaveView.drawWave(data);
            setRecordTime(ECGUtils.getSampingTimeString(displayStart, 250));

            if (mECGResultFile.getSportStatusFile() != null) {
                int status = mECGResultFile.getSportStatusByPos(displayStart).status;
                int color = status == 0 ? R.color.google_green : status == 200 ? R.color.google_orange : R.color.google_yellow;
                int sportStr = status == 0 ? R.string.sport_peaceful : status == 200 ? R.string.sport_fast_ful : R.string.sport_slow_ful;
                mSportStatus.setTextColor(ThreeInOneApplication.getColorRes(color));
                mSportStatus.setText(ThreeInOneApplication.getStringRes(sportStr));
            }

            // 计算游标位置的时间
            String hours = TimeUtils.getString(mECGResult.getMeasureStartTime(), "HH");
            String minutes = TimeUtils.getString(mECGResult.getMeasureStartTime(), "mm");
            String seconds = TimeUtils.getString(mECGResult.getMeasureStartTime(), "ss");
            // The start time is turned into seconds since midnight, so 08:15:30 gives 29730. That
            // value, the window start and the rate of 250 together give the clock time shown at
            // the cursor.
            long timeInSeconds = Integer.parseInt(hours) * 3600 + Integer.parseInt(minutes) * 60 + Integer.parseInt(seconds);
            mECGHistoryWaveView.setPosTime(TimeUtils.getSampingTimeString(timeInSeconds, displayStart, 250));
            int hr;
            if (peakPos >= mECGResultFile.getLocal().getResults().length) {
                hr = 0;
            } else {
                hr = mECGResultFile.getLocal().getResults()[peakPos]._hr;
            }
            // Uses the same rules as posChange. A rate of 0 keeps the old text outside the first
            // screen, and peak indexes 0 and 1 force the placeholder.
            if (hr != 0 || displayStart < this.mMaxScreenLength) {
                setHr(hr);
            }
            if (peakPos == 0 || peakPos == 1)
                setHr(0);
        } catch (Exception ignored) {
        }
    }
}
