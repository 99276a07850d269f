/*
 * Base for actions that send a command through an ActionHandle and take the reply as its command
 * event listener. perform sends the command once, then schedules resends every mAgainTime ms, up
 * to mAgainCount times, while the action is running. Subclasses can override getCommand to change
 * the bytes sent.
 */
package com.elrinex.sdk.bluetooth;

import android.util.Log;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.handle.ActionHandle;

public abstract class CommandAction<T> extends Action<CommandCode, T> implements ActionHandle.CommandEventListener{


    /**
     * Delay in ms between resends; a value of 0 or less stops further resends.
     */
    protected long mAgainTime = 2000;

    protected int mAgainCount;

    protected int mCurrentCount;

    protected ActionHandle mHandle;


    public CommandAction(String name, CommandCode code, ActionHandle handle) {
        this(name, code, handle,  0);

    }

    public CommandAction(String name, CommandCode code, ActionHandle handle, int againCount) {
        // Timeout of 20 s for the command and all its resends.
        super(name, 20000, code);
        mAgainCount = againCount;
        mHandle = handle;
    }

    @Override
    protected void destroy() {
        mHandle = null;
    }

    @Override
    protected void perform() {
        // Without a handle, the error is set and the action stops at once.
        if (mHandle == null) {
            mErrorMessage = "蓝牙未连接";
            stop();
            return;
        }
        sendCommand();
        sendAgain();
    }

    private void sendAgain() {
        // Each resend schedules the next one. For example, with mAgainCount 2, the command goes
        // out at once and again after about 2 s and 4 s.
        if (mCurrentCount < mAgainCount) {
            DispatchUtils.performDelay(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    // Re-checked after the delay because the action may have stopped or been
                    // destroyed, which clears mHandle.
                    if (mHandle != null && !mStop && mAgainTime > 0) {
                        Log.e("CommandAction", "重发指令->" + mInputData);
                        sendCommand();
                        mCurrentCount++;
                        sendAgain();
                    }
                }
            }, mAgainTime);
        }
    }

    private void sendCommand() {
        byte[] command = getCommand();
        // The listener is bound before the write, so a reply that arrives immediately is still
        // caught.
        mHandle.bindEventListener(mInputData, this);
        mHandle.write(command);
    }



    protected byte[] getCommand() {
        return mInputData.getCommandBytes();
    }



}
