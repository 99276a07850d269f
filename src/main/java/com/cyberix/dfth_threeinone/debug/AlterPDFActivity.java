/*
 * Debug screen that shows the default user's phone number, the bound single device's MAC address
 * and a fixed 15-hour duration. When confirmed, it checks the entered account and password and
 * sends them, together with both switch states, to the service's alterPdfConfig call. The view
 * fields stay null until initView runs, and initData and onClick both read them. The screen closes
 * only when the service answers with result code 0; any other code shows the server message and
 * keeps the screen open.
 */
package com.cyberix.dfth_threeinone.debug;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.BaseActivity;
import com.elrinex.sdk.device.BindedDevice;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.user.DfthUser;

/**
 * Sends the PDF configuration for the default user and the device returned by
 * BindedDevice.getBindedDevice(DfthDevice.SingleDevice).
 */
public class AlterPDFActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Account text, which must be non-empty before anything is sent.
     */
    private EditText mAccount;
    private EditText mPassword;
    private TextView mUserPhone;
    private TextView mMacAddr;
    private TextView mCreateTime;
    private Switch mPdfTask;
    private Switch mPdfShow;

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_pdf_config,null);
        mAccount = view.findViewById(R.id.pdf_config_account);
        mPassword = view.findViewById(R.id.pdf_config_password);
        mUserPhone = view.findViewById(R.id.pdf_config_user);
        mMacAddr = view.findViewById(R.id.pdf_config_device_address);
        // Label showing the fixed duration as hours, minutes and seconds.
        mCreateTime = view.findViewById(R.id.pdf_config_seconds);
        mCreateTime = view.findViewById(R.id.pdf_config_seconds);
        mPdfTask = view.findViewById(R.id.pdf_config_task);
        mPdfShow = view.findViewById(R.id.pdf_config_look);

        view.findViewById(R.id.pdf_config_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        DfthUser defaultUser = UserManager.getInstance().getDefaultUser();
        // Assumes a default user exists, since getTelNum is called on it without a null check.
        mUserPhone.setText(defaultUser.getTelNum());

        BindedDevice bindedDevice = BindedDevice.getBindedDevice(DfthDevice.SingleDevice);
        if (bindedDevice != null)
            mMacAddr.setText(bindedDevice.getMacAddress());

        // 15 * 3600 is 54,000 seconds, the same value sent as 15 * 3600L in onClick. The format
        // string reads the three array entries as hours, minutes and seconds.
        int[] times = TimeUtils.getTimeHMS(15 * 3600);
        mCreateTime.setText(String.format("%d小时%d分钟%d秒", times[0], times[1], times[2]));
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null or zero length as empty, so text made only of spaces
        // passes this check.
        if (TextUtils.isEmpty(mAccount.getText())) {
            ToastUtils.showShort(AlterPDFActivity.this, "账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(mPassword.getText())) {
            ToastUtils.showShort(AlterPDFActivity.this, "密码不能为空");
            return;
        }

        String pdfAccount = mAccount.getText().toString();
        String pdfPassword = mPassword.getText().toString();
        String userId = UserManager.getInstance().getDefaultUserId();
        // The device is looked up again at click time so the MAC sent matches the current binding,
        // and a null result stops the request before any network call.
        BindedDevice bindedDevice = BindedDevice.getBindedDevice(DfthDevice.SingleDevice);
        if (bindedDevice == null) {
            ToastUtils.showShort(AlterPDFActivity.this, "未绑定设备");
            return;
        }
        String macAddress = bindedDevice.getMacAddress();
        // A checked switch sends 0 and an unchecked one sends 1; the same mapping applies to
        // pdfShow.
        int pdfTask = !mPdfTask.isChecked() ? 1 : 0;
        int pdfShow = !mPdfShow.isChecked() ? 1 : 0;

        // The 15-hour duration is computed in long arithmetic. The request runs asynchronously and
        // the callback handles both outcomes.
        DfthSDKManager.getManager().getDfthService().alterPdfConfig(userId, macAddress, pdfTask, 15 * 3600L, pdfShow, pdfAccount, pdfPassword)
                .asyncExecute(new DfthServiceCallBack<Void>() {
                    @Override
                    public void onResponse(DfthServiceResult<Void> result) {
                        // Only code 0 counts as success; any other code shows the server message
                        // appended to the failure text.
                        if (result.mResult == 0) {
                            ToastUtils.showShort(AlterPDFActivity.this, "设置成功");
                            finish();
                        } else
                            ToastUtils.showShort(AlterPDFActivity.this, "设置失败->" + result.mMessage);
                    }
                });
    }
}
