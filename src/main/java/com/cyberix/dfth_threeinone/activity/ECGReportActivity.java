/*
 * Shows the base ECG report for one measurement in a WebView and links it to the detailed waveform
 * screen. The measurement time from the intent is the key for every database lookup of the ECG
 * result, and that result's report id builds the page address in initData. initData runs again
 * whenever a push event, a created service task or a bridge success signals a change. Both
 * checkData and the page's own buttons can ask the service to create an analysis task. Tapping the
 * title action, or a page link containing "showEcgDetails", opens the waveform screen when the
 * local file exists. Otherwise the file is downloaded, and the ECGFileDownloadListener callbacks
 * report its progress and completion.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.dialog.DownloadDialog;
import com.cyberix.dfth_threeinone.jscore.GetReportInterface;
import com.cyberix.dfth_threeinone.jscore.listener.ReportJSCallback;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.NewUploadManager;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.TitleView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.file.ecg.ECGResultFile;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.elrinex.sdk.user.DfthUser;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ECGReportActivity extends BaseActivity implements TitleView.OnSaveClickListener, ECGFileDownloadListener, ReportJSCallback {
    private WebView mWebView;
    private DownloadDialog mDownloadDialog;

    private String mECGId; // 报告id
    /**
     * The measurement start time identifies this screen's result and changes only on a
     * push_update_detail_notify event, while mECGId is refreshed whenever the stored report id
     * changes.
     */
    private long mMeasureTime;

    private LinearLayout mNoDataLl;
    private TextView mInfo1Tv, mInfo2Tv;

    {
        // Besides the title, the initializer sets the text and colour of the right-hand title
        // action, whose clicks reach onSaveClick.
        mStatus = 4113L;

        mTitleNameRes = R.string.title_activity_ecg_report;
        mTitleNameColorRes = R.color.google_black;

        mSaveRes = R.string.ecg_details;
        mSaveColor = R.color.google_orange;
    }

    private void initSettings() {
        // 加载后分辨率显示到标准大小
        mWebView.getSettings().setUseWideViewPort(true);
        // 适当的最小分辨率
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 支持JS
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 禁止缩放
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // 设置自动布局
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Two bridges are registered. "ecg_report" sends page button clicks to JSInterface.
        // "report" passes this activity as the ReportJSCallback to GetReportInterface, which ends
        // in onReportCallBack.
        mWebView.addJavascriptInterface(new JSInterface(), "ecg_report");
        mWebView.addJavascriptInterface(new GetReportInterface(this, this), "report");
        mWebView.setWebChromeClient(new InnerWebChrome());
        mWebView.setWebViewClient(new InnerWebClient());
    }

    @Override
    public View initView() {
        Intent intent = getIntent();
        // Without this extra, mMeasureTime stays 0 and mECGId stays null, so initData loads the
        // page with the "-1" id.
        if (intent.hasExtra("measure_time_key")) {
            mMeasureTime = intent.getLongExtra("measure_time_key", 0L);
            mECGId = DfthSDKManager.getManager().getDatabase().getECGResult(mMeasureTime).getEid();
        }

        View view = LayoutInflater.from(this).inflate(R.layout.activity_web, null);
        mWebView = view.findViewById(R.id.activity_web_view);
        mNoDataLl = view.findViewById(R.id.activity_web_no_data_ll);
        mInfo1Tv = view.findViewById(R.id.activity_web_no_data_info_1);
        mInfo2Tv = view.findViewById(R.id.activity_web_no_data_info_2);

        mTitleView.setSaveListener(this);

        initSettings();

        // The download dialog is created once here. onProgress and onComplete check it for null
        // before using it.
        mDownloadDialog = DownloadDialog.getDialog(this);

        if (!DfthPermissionManager.checkContactsPermission())
            // 检查权限
            DialogFactory.openContactsPerDialog(this);

        // checkData runs during view setup, so its task request can start before initData loads
        // the page.
        checkData();
        return view;
    }

    /**
     * Creates a task only when NewUploadManager has no start task for this result and a report id
     * exists. It then fetches the server copy and asks for a task only when its doctor analysis
     * status has no service and the default user is a VIP. For example, a VIP at level 2 gets
     * nothing, while level 3 or above calls createECGTask. A non-zero mResult or null data ends
     * the callback without action.
     */
    private void checkData() {
        ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResult(mMeasureTime);
        Object task = NewUploadManager.getInstance().getStartTask(result, null);
        if (null == task && !TextUtils.isEmpty(mECGId)) {
            DfthSDKManager.getManager().getDfthService().getECGData(result.getUserId(), result.getEid())
                    .asyncExecute(new DfthServiceCallBack<ECGResult>() {
                        @Override
                        public void onResponse(DfthServiceResult<ECGResult> dfthServiceResult) {
                            if (0 == dfthServiceResult.mResult && dfthServiceResult.mData != null) {
                                ECGResult result = dfthServiceResult.mData;
                                DfthUser user = UserManager.getInstance().getDefaultUser();
                                if (!ECGResult.DoctorResultStatus.create(result.getDoctorAnalysisStatus()).hasService()) {
                                    if (user.isVIP()) {
                                        // 根据会员等级进行判断
                                        if (user.getVipLevel() >= 3)
                                            createECGTask();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void initData() {
        // With a network the page is always fetched fresh. Offline, a cached copy is used when
        // there is one.
        if (NetworkCheckReceiver.getNetwork()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // This progress is dismissed by InnerWebChrome at full progress.
        showProgress();

        // 无报告 id 时使用 -1
        String eid = TextUtils.isEmpty(mECGId) ? "-1" : mECGId;
        StringBuilder builder = new StringBuilder();
        builder.append("https://reports.example/openplat/f/showBaseReport/eid/").append(eid).append("?isPc=0");
        // Only for a non-Chinese SDK setting is the language parameter added. For example, eid
        // "abc" gives ".../eid/abc?isPc=0&language=en".
        if (!SdkApp.isChinese())
            builder.append("&language=en");
        mWebView.loadUrl(builder.toString());
    }

    @Override
    public void onSaveClick() {
        jumpECGDetails();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent event) {
        // 报告生成通知
        if (event.getEventName().equals("push_update_detail")) {
            ECGResult result = (ECGResult) event.getData();
            // A pushed result refreshes the page only when its start time matches this screen's
            // measurement.
            if (mMeasureTime == result.getMeasureStartTime()) {
                mECGId = result.getEid();
                initData();
            }
        }
        // 报告图像生成通知
        else if (event.getEventName().equals("ecg_file_changed")) {
            Long time = (Long) event.getData();
            if (mMeasureTime == time) {
                // 延迟后从数据库重新读取报告 Id 并刷新页面
                DispatchUtils.performMainThreadDelay(new DispatchTask() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (!isFinishing()) {
                            ECGResult ecgResult = DfthSDKManager.getManager().getDatabase().getECGResult(mMeasureTime);
                            mECGId = ecgResult.getEid();
                            initData();
                        }
                    }
                }, 1000);
            }
        }
        // 更新详情
        else if (event.getEventName().equals("push_update_detail_notify")) {
            ECGResult result = (ECGResult) event.getData();
            // This event can move the screen to another measurement: when the start time differs,
            // both keys are replaced and the page reloads, and a matching time is ignored.
            if (result.getMeasureStartTime() != mMeasureTime) {
                mMeasureTime = result.getMeasureStartTime();
                mECGId = result.getEid();
                initData();
            }
        }
    }

    // 开通服务、创建任务
    private void createECGTask() {
        // Creates a task for the default user and the current mECGId, passing type value 3. The
        // callback does not inspect the result; it reloads the page through initData and then
        // dismisses the progress.
        showProgress(ThreeInOneApplication.getStringRes(R.string.generating_tasks));
        ((RealDfthService) DfthSDKManager.getManager().getDfthService())
                .createServiceTask(UserManager.getInstance().getDefaultUser().getUserId(),
                        mECGId, 3)
                .asyncExecute(new DfthServiceCallBack<Void>() {
                    @Override
                    public void onResponse(DfthServiceResult<Void> result) {
                        // 更新页面
                        initData();
                        dismissProgress();
                    }
                });
    }

    private void jumpECGDetails() {
        // The result is read from the database on each call, so a file saved by an earlier
        // onComplete is found here.
        ECGResult result = DfthSDKManager.getManager().getDatabase().getECGResult(mMeasureTime);
        // path，null，表示无文件下载；isExistFile，表示，文件是否实际存在
        if (result.getPath() != null && ECGFiles.isExistFile(result)) {
            int dfthDeviceKey = 0;
            // A result with exactly one lead maps to SingleDevice, and any other lead count maps
            // to EcgDevice.
            if (result.getLeaders() == 1)
                // 单导心电
                dfthDeviceKey = DfthDevice.SingleDevice;
            else
                // 三导心电
                dfthDeviceKey = DfthDevice.EcgDevice;
            HashMap<String, Object> map = new HashMap<>();
            map.put("resultdata", result);
            map.put("dfthdevicekey", dfthDeviceKey);
            ActivitySkipUtils.skipAnotherActivity(ECGReportActivity.this, ECGHistoryWaveActivity.class, map);
        } else {
            // The download reports back through onProgress and onComplete, and onComplete opens
            // the waveform screen on success.
            DfthSDKManager.getManager().getDfthService().downloadECGFile(result.getUserId(), result, this);
        }
    }

    private class InnerWebChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100)
                dismissProgress();
        }
    }

    private class InnerWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String page = "showEcgDetails";
            // Returning true stops the WebView from navigating to a details link and opens the
            // native details flow instead. All other links get the default handling.
            if (url.contains(page)) {
                jumpECGDetails();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mWebView.setVisibility(View.GONE);
            mNoDataLl.setVisibility(View.VISIBLE);

            // The error text depends on connectivity at the moment of the error: timeout text when
            // online, connection text when offline.
            if (NetworkCheckReceiver.getNetwork()) {
                mInfo1Tv.setText(R.string.request_timeout);
                mInfo2Tv.setText(R.string.try_again_later);
            }else {
                mInfo1Tv.setText(R.string.network_not_connected);
                mInfo2Tv.setText(R.string.connect_to_the_network_and_try_again);
            }
        }
    }

    private final class JSInterface {
        JSInterface() {
        }

        @JavascriptInterface
        public void buttonClick(String type) {
            // "getServiceArrears" opens FreeServiceActivity with request code 100, and its result
            // comes back in onActivityResult. "getEcgData" and "getServiceClose" create a task.
            // Any other type is ignored.
            if ("getServiceArrears".equals(type))
                ActivitySkipUtils.skipAnOtherActivityForResult(ECGReportActivity.this, FreeServiceActivity.class, 100);
            else if ("getEcgData".equals(type) || "getServiceClose".equals(type))
                // Bridge calls come on the WebView's background thread; the task shows a dialog.
                runOnUiThread(() -> createECGTask());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with returned data creates a task, so a return without data does
        // nothing.
        if (requestCode == 100 && data != null) {
            // 请求生成报告
            createECGTask();
        }
    }

    @Override
    public void onProgress(int progress) {
        if (mDownloadDialog != null)
            mDownloadDialog.setProgress(progress);
    }

    @Override
    public void onComplete(boolean result, ECGResult data) {
        if (mDownloadDialog != null)
            mDownloadDialog.dismiss();
        // On failure a toast is shown. On success the returned result is saved to the database and
        // its file parsed. Null data or a parse exception leads to the no-file toast instead of
        // navigation.
        if (!result) {
            ToastUtils.showShort(this, R.string.single_ecg_download_data_fail);
        } else {
            ECGResultFile ecgDetailsFile = null;
            if (data != null) {
                DfthSDKManager.getManager().getDatabase().updateECGResult(data);
                try {
                    ecgDetailsFile = ECGResultFile.create(data.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    ecgDetailsFile = null;
                }
            }
            if (ecgDetailsFile != null) {
                int dfthDeviceKey = 0;
                // Same lead mapping as in jumpECGDetails: one lead gives SingleDevice, anything
                // else gives EcgDevice.
                if (data.getLeaders() == 1)
                    // 单导心电
                    dfthDeviceKey = DfthDevice.SingleDevice;
                else
                    // 三导心电
                    dfthDeviceKey = DfthDevice.EcgDevice;
                HashMap<String, Object> map = new HashMap<>();
                map.put("resultdata", data);
                map.put("dfthdevicekey", dfthDeviceKey);
                ActivitySkipUtils.skipAnotherActivity(ECGReportActivity.this, ECGHistoryWaveActivity.class, map);
            } else {
                ToastUtils.showShort(this, R.string.single_ecg_no_file);
            }
        }
    }

    @Override
    public void onReportCallBack() {
        // Reached through GetReportInterface after a task is created. It shows a toast and reloads
        // the page so the report reflects the new task.
        ToastUtils.showLong(this, "生成任务成功");
        initData();
    }

    @Override
    public void exception() {
    }
}
