/*
 * Handles a doctor-analysis push by finding the local ECG record named by data.eid in the custom
 * JSON. If that record already has a doctor result, the message is posted at once. Otherwise the
 * record is fetched from the service by mid and eid, merged with some local fields, saved, and
 * only then posted from the async callback. Pushes whose record is not in the local database are
 * ignored.
 */
package com.elrinex.push.handle;

import android.text.TextUtils;

import com.elrinex.push.DfthPushEvent;
import com.elrinex.push.DfthPushManager;
import com.elrinex.push.DfthPushResult;
import com.elrinex.push.model.DoctorAnalysisPushMessage;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.response.DfthServiceResult;

import org.json.JSONObject;

/**
 * 医生分析
 */

public class DoctorAnalysisHandle extends Handle {

    public DoctorAnalysisHandle(DfthPushResult result, boolean notify) {
        super(result, notify);
    }

    @Override
    public void handle() {
        try {
            JSONObject object = new JSONObject(mResult.getCustomContent());
            JSONObject data = object.getJSONObject("data");
            String eid = data.getString("eid");
            String mId = data.getString("mid");
            // A null record means the push refers to data that this device has not stored, so
            // handling stops.
            final ECGResult ecgResult = DfthSDKManager
                    .getManager().getDatabase().getECGResultByEid(eid);
            if (ecgResult == null) return;
            if (!TextUtils.isEmpty(ecgResult.getDoctorResult())) {
                createMessage(ecgResult);
            } else {
                getUpdateECGResult(ecgResult, mId, eid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server copy replaces the local record but keeps QT, QTC and the file path from it, and
     * it is marked with post 3 and process-done 1 before it is saved.
     */
    private void getUpdateECGResult(final ECGResult ecgResult, String mId, String eid) {
        DfthSDKManager.getManager().getDfthService()
                .getECGData(mId, eid)
                .asyncExecute(new DfthServiceCallBack<ECGResult>() {
                    @Override
                    public void onResponse(DfthServiceResult<ECGResult> result) {
                        // A reply with no data saves nothing and posts no message.
                        if (result.mData != null) {
                            ECGResult newResult = result.mData;
                            if (ecgResult != null) {
                                newResult.setQT(ecgResult.getQT());
                                newResult.setQTC(ecgResult.getQTC());
                                newResult.setPost(3);
                                newResult.setProcessDone(1);
                                newResult.setPath(ecgResult.getPath());
                                // Example: with server updates on, a local modify time of 100 and
                                // a server time of 200 deletes the DAT and INI files, while equal
                                // times keep them.
                                if (DfthPushManager.getConfig().isIsUpdateServer() &&
                                        ecgResult.getLastNodifyTime() < newResult.getLastNodifyTime()) {
                                    DfthSDKManager.getManager().getStorage()
                                            .deleteECGFile(ecgResult.getPath(),
                                                    ECGFileFormat.DAT, ECGFileFormat.INI)
                                            .asyncExecute(new DfthCallBack<Boolean>() {
                                                @Override
                                                public void onResponse(DfthResult<Boolean> dfthResult) {

                                                }
                                            });
                                }
                            }
                            // This runs in the service callback, so the message is posted after
                            // the network reply rather than during handle().
                            DfthSDKManager.getManager().getDatabase().updateECGResult(newResult);
                            createMessage(newResult);
                        }
                    }
                });
    }

    /**
     * The message carries only the tx id, eid, user id and the text, not the ECG data itself.
     */
    private void createMessage(ECGResult ecgResult) {
        DoctorAnalysisPushMessage message = new DoctorAnalysisPushMessage();
        message.setNotify(mNotify);
        message.setTxId(mResult.getTxId());
        message.setTitle(mResult.getTitle());
        message.setContent(mResult.getContent());
        message.setEid(ecgResult.getEid());
        message.setUserId(ecgResult.getUserId());
        postEvent(DfthPushEvent.MESSAGE_EVENT, message);
    }
}
