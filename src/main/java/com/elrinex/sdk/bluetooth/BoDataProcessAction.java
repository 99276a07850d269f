/*
 * Accumulates blood-oxygen samples into a running BoResult, then summarises, saves and uploads
 * them. A non-null sample is added to the result. It triggers a summary on the first valid sample
 * of a session, or once BO_SAVE_TIME has passed since the window started. A summary computes
 * statistics, clears the samples and saves the result if its current SpO2 is positive. It then
 * reads the stored record back by start time, uploads that record asynchronously and starts a new
 * window. A null input marks the end of a session: a final summary is saved and the first-sample
 * flag in the shared config is set again for the next session.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.device.InnerBoDevice;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.model.BoParamConfig;
import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.UploadGluDataResponse;

public class BoDataProcessAction extends Action<BoData, BoData> {

    private BoParamConfig mConfig;

    private BoResult mResult;

    private InnerBoDevice mDevice;

    public BoDataProcessAction(BoParamConfig config, BoData boData, BoResult result, InnerBoDevice device) {
        // Timeout of 100000 ms.
        super("血氧数据处理", 100000, boData);
        mConfig = config;
        mResult = result;
        mDevice = device;
    }

    @Override
    protected void perform() {
        if (mInputData == null) {
            // Re-arms the flag so the next session's first valid sample produces an immediate
            // summary.
            mConfig.setFirst(true);
            calcResult();
            mResult.setMeasureEndTime(System.currentTimeMillis());
            // calcResult zeroes the current value when there were no valid samples, so empty
            // sessions are not saved.
            if (mResult.mBoValue > 0) {
                DfthSDKManager.getManager().getDatabase().saveBoData(mResult);
            }

            callBackData(mInputData, "");

        } else {
            mResult.setUserId(mDevice.getUserId());
            mResult.addData(mInputData);
            // && binds tighter than ||: either this is the first valid sample of the session, or
            // the save interval has elapsed, whatever the sample's validity.
            if (mConfig.isFirst() && mInputData.isValid() || System.currentTimeMillis() - mResult.getMeasureStartTime() >= SdkApp.BO_SAVE_TIME) {
                mConfig.setFirst(false);
                calcResult();
                // Summary fields stay on mResult but the samples are dropped, so the next window's
                // statistics start from an empty list.
                mResult.clearData();
                mResult.setMeasureEndTime(System.currentTimeMillis());
                if (mResult.mBoValue > 0) {
                    DfthSDKManager.getManager().getDatabase().saveBoData(mResult);
                }
                // Reads the stored copy keyed on the old start time; the upload happens only when
                // this lookup finds a record.
                BoResult result = DfthSDKManager.getManager().getDatabase().getBoResultByMeasureTime(mDevice.getUserId(), mResult.getMeasureStartTime());
                callBackData(mInputData, "");
                if (result != null) {
                    uploadData(result);
                }

                // Reset only after the lookup, because the lookup uses the previous start time.
                mResult.setMeasureStartTime(System.currentTimeMillis());
            }else {
                callBackData(mInputData, "");
            }
        }
    }




    /**
     * On result code 0 with data, stores the server id, marks the record uploaded and saves it
     * again; the device's listener gets the result whether or not the upload succeeded.
     */
    private void uploadData(final BoResult result) {
        DfthSDKManager.getManager().getDfthService().uploadBoData(result).asyncExecute(new DfthServiceCallBack<UploadGluDataResponse>() {
            @Override
            public void onResponse(DfthServiceResult<UploadGluDataResponse> serviceResult) {
                if (serviceResult.mResult == 0 && serviceResult.mData != null) {
                    result.setEid(serviceResult.mData.id);
                    result.setIsUpload(1);
                    DfthSDKManager.getManager().getDatabase().saveBoData(result);
                }
                if (mDevice.getDeviceDataListener() != null) {
                    mDevice.getDeviceDataListener().onResultData(result);
                }

            }
        });
    }



    /**
     * Makes one pass over the valid samples, tracking SpO2 and pulse-rate extremes with their
     * measure times plus running sums. For example, valid SpO2 values 97, 95 and 98 give max 98,
     * min 95 and an integer average of 290 / 3 = 96. Invalid samples are ignored here, but the
     * current values come from the last sample whatever its validity.
     */
    private void calcResult() {
        int maxSpo2 = Integer.MIN_VALUE;
        int minSpo2 = Integer.MAX_VALUE;
        int avgSpo2 = 0;
        int maxPr = Integer.MIN_VALUE;
        int minPr = Integer.MAX_VALUE;
        int avgPr = 0;

        int vaildCount = 0;
        long maxSpo2Time = 0;
        long maxPrTime = 0;
        long minSpo2Time = 0;
        long minPrTime = 0;
        for (int i = 0; i < mResult.getDatas().size(); i++) {
            BoData data = mResult.getDatas().get(i);
            if (data.isValid()) {
                vaildCount++;
                if (data.getSpo2() > maxSpo2) {
                    maxSpo2 = (int)data.getSpo2();
                    maxSpo2Time = data.getMeasureTime();
                }
                if (data.getSpo2() < minSpo2) {
                    minSpo2 = (int)data.getSpo2();
                    minSpo2Time = data.getMeasureTime();
                }
                avgSpo2 += data.getSpo2();

                if (data.getPR() > maxPr) {
                    maxPr = (int)data.getPR();
                    maxPrTime = data.getMeasureTime();
                }
                if (data.getPR() < minPr) {
                    minPr = (int)data.getPR();
                    minPrTime = data.getMeasureTime();
                }
                avgPr += data.getPR();
            }

        }
        // With no valid samples, max and min keep their Integer.MIN_VALUE and Integer.MAX_VALUE
        // starting values, and their times stay 0.
        mResult.setMaxBoValue(maxSpo2);
        mResult.setMaxBoValueTime(maxSpo2Time);
        mResult.setMinBoValueTime(minSpo2Time);
        mResult.setMinBoValue(minSpo2);
        // Guards the division; with no valid samples the averages keep whatever they held before.
        if (vaildCount > 0) {
            mResult.setAverBoValue(avgSpo2 / vaildCount);
            mResult.setAverPrValue(avgPr / vaildCount);
        }
        mResult.setMaxPrValue(maxPr);
        mResult.setMaxPrValueTime(maxPrTime);
        mResult.setMinPrValueTime(minPrTime);
        mResult.setMinPrValue(minPr);
        if (mResult.getDatas().size() > 0) {
            mResult.setBoValue((int)mResult.getDatas().get(mResult.getDatas().size() - 1 ).getSpo2());
            mResult.setPrValue((int)mResult.getDatas().get(mResult.getDatas().size() - 1 ).getPR());
        }
        if (vaildCount == 0) {
            // No valid samples: the current SpO2 is zeroed so the summary is not stored.
            mResult.setBoValue(0);
        }
    }
}
