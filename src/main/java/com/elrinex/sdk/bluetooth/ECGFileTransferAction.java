/*
 * Requests file content from an ECG device at a given package offset and length, then collects the
 * response. Progress bundles are turned into a percentage for the bound listener, and the listener
 * is re-bound so later bundles arrive. A bundle without progress is taken as the final one: a
 * stop-transfer command is written and its content bytes are returned.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;
import com.elrinex.sdk.listener.SyncDataProgress;

public class ECGFileTransferAction extends CommandAction<byte[]> {

    private int mOffset;
    private int mLength;
    private int mTotalPackage;
    private SyncDataProgress mProgress;
    private float mLastProgress;


    public ECGFileTransferAction(DeviceActionHandle handle, int offset, int length, int totalPackage) {
        super("同步数据", CommandCode.SECG_GET_FILE_CONTENT, handle);
        // Sets a long timeout and allows one retry after 5000, using fields inherited from
        // CommandAction.
        mTimeOut = 1800000;
        this.mOffset = offset;
        this.mLength = length;
        this.mTotalPackage = totalPackage;
        mAgainCount = 1;
        mAgainTime = 5000L;
    }

    public ECGFileTransferAction(DeviceActionHandle handle, int offset, int length, float previousProgress, int totalPackage) {
        this(handle, offset, length, totalPackage);
        // Seeding the last progress keeps a resumed transfer from reporting the same percentage
        // again.
        this.mLastProgress = previousProgress;
    }


    public void bindProgress(SyncDataProgress progress) {
        this.mProgress = progress;
    }

    @Override
    public void response(Bundle bundle) {
        mAgainTime = 0;
        if (bundle.containsKey("progress")) {
            // The progress value is read as a fraction of 512 within the current package. For
            // example, 256 at offset 3 of 10 packages gives (3 + 0.5) × 100 / 10 = 35.
            float per = bundle.getInt("progress") / 512f;
            int temp = (int) ((mOffset + per) * 100 / mTotalPackage);

            if (mProgress != null && mLastProgress != temp) {
                mLastProgress = temp;
                mProgress.syncDataProgress(temp);
            }
            // more data follows: keep listening until the content arrives
            mHandle.bindEventListener(mInputData, this);
        } else {
            // The stop command goes out before the content is handed to the callback.
            mHandle.write(CommandCode.SECG_STOP_TRANS_DATA.getCommandBytes());
            callBackData(bundle.getByteArray("content"), "");
        }
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
    }

    @Override
    protected byte[] getCommand() {

        // The command carries the requested length and offset taken from the constructor.
        Bundle b = new Bundle();
        b.putInt("length", mLength);
        b.putInt("offset", mOffset);

        return mInputData.getCommandBytes(b);
    }


}
