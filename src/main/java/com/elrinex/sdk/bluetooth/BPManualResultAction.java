/*
 * Wraps the BP_MANUAL_RESULT query. The result list stored under BpManualResult is reported, and
 * if it is non-empty a BP_MANUAL_RESULT_DELETE command is then written through the handle.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;

public class BPManualResultAction extends CommandAction<ArrayList<BpResult>> {

    public BPManualResultAction(DeviceActionHandle commandHandle) {
        super("血压查询手动测量结果任务", CommandCode.BP_MANUAL_RESULT, commandHandle);
    }

    @Override
    public void response(Bundle bundle) {
        if (mHandle != null) {
            ArrayList<BpResult> bpResults = (ArrayList<BpResult>) bundle.getSerializable("BpManualResult");
            callBackData(bpResults, "");
            // The delete is written only after the list has been reported; an empty list writes
            // nothing.
            if (bpResults.size() > 0) {
                byte[] tmp = CommandCode.BP_MANUAL_RESULT_DELETE.getCommandBytes();
                mHandle.write(tmp);
            }
        }
    }

    @Override
    protected void onTimeout() {
        callBackData(null, "操作失败");
    }
}
