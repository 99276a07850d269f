/*
 * Turns a web page's JavaScript request for a cloud report into a native dialog, and the dialog's
 * success into an SDK service task. getReport parses the JSON order, gets the network user through
 * UserManager, loads the stored ECG result for the order's eid and shows CloudReportDialog with
 * this object as its listener. The dialog then calls getReportSuccess, which creates a service
 * task for the default user id and the eid, and tells the callback passed at construction when the
 * task returns result code 0.
 */
package com.cyberix.dfth_threeinone.jscore;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.cyberix.dfth_threeinone.dialog.CloudReportDialog;
import com.cyberix.dfth_threeinone.entity.ReportItem;
import com.cyberix.dfth_threeinone.jscore.listener.ReportJSCallback;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.user.DfthUser;
import com.google.gson.Gson;

public class GetReportInterface extends BaseJsInterface<ReportJSCallback> implements CloudReportDialog.CloudReportListener {

    public GetReportInterface(Context context, ReportJSCallback callback) {
        super(context, callback);
    }

    /**
     * WebView runs JavaScript interface methods on a background thread, so the work here only
     * starts requests and posts the dialog through the user callback.
     */
    @JavascriptInterface
    public void getReport(String orderInfo) {
        // orderInfo must be JSON that Gson can map onto ReportItem; only its eid and type fields
        // are read below.
        final ReportItem orderItem = new Gson().fromJson(orderInfo, ReportItem.class);
        UserManager.getInstance().getNetworkUser(new UserManager.UserCallBack() {
            @Override
            public void networkUser(DfthUser user) {
                if (user != null) {
                    // The ECG lookup runs only after the user request succeeds; a null user shows
                    // the network error toast and no dialog.
                    ECGResult ecgResult = DfthSDKManager.getManager().getDatabase().getECGResultByEid(orderItem.eid);
                    long duration = ecgResult.getMeasureEndTime() - ecgResult.getMeasureStartTime();
                    // The threshold is 6 * 3600 * 1000 = 21,600,000 ms. An 8-hour recording
                    // (28,800,000 ms) counts as long, and one of 5 h 59 min does not.
                    boolean isLongECG = duration >= 6 * 3600 * 1000;
                    CloudReportDialog cloudReportDialog = new CloudReportDialog(mContext);
                    // The first flag is true only when the order type equals 1.
                    cloudReportDialog.setContent(orderItem.type == 1, isLongECG, orderItem.eid);
                    cloudReportDialog.setListener(GetReportInterface.this);
                    cloudReportDialog.show();
                } else {
                    ToastUtils.showLong(mContext, R.string.network_error);
                }
            }
        });

    }

    @Override
    public void getReportSuccess(String eid, int reportType) {
        // A reportType of 2 creates the task with code 6, and any other value uses code 3. Both
        // branches then run the same response handling.
        if (reportType == 2) {
            DfthSDKManager.getManager().getDfthService().createServiceTask(UserManager.getInstance().getDefaultUserId(), eid, 6).asyncExecute(new DfthServiceCallBack<Void>() {
                @Override
                public void onResponse(DfthServiceResult<Void> result) {
                    // A nonzero result code is dropped without any notice, and a null callback is
                    // skipped.
                    if (result.mResult == 0) {
                        if (mCallback != null) {
                            mCallback.onReportCallBack();
                        }
                    }
                }
            });
        } else {
            DfthSDKManager.getManager().getDfthService().createServiceTask(UserManager.getInstance().getDefaultUserId(), eid, 3).asyncExecute(new DfthServiceCallBack<Void>() {
                @Override
                public void onResponse(DfthServiceResult<Void> result) {
                    if (result.mResult == 0) {
                        if (mCallback != null) {
                            mCallback.onReportCallBack();
                        }
                    }
                }
            });
        }
    }
}
