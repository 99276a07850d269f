/*
 * Asks the user to confirm binding a found device, showing its type name and serial number. show
 * stores the device and fills in the text. Either button passes that stored device back to the
 * listener, with true for confirm or false for cancel, and then closes the dialog. The listener is
 * optional and is set by a chainable setter.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.pellefen.common.base.BaseDialog;

public class BindConfirmRemindDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_title)
    TextView mTitleTv;
    @BindView(R.id.tv_remind_content)
    TextView mContentTv;
    @BindView(R.id.tv_cancle_btn)
    TextView mCancleBtn;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;

    private OnClickListener mListener;
    private DeviceBean mDataBean;

    public BindConfirmRemindDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }

    public BindConfirmRemindDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Dismiss runs whether or not a listener is set.
        mCancleBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onClick(false, mDataBean);
            dismiss();
        });
        mConfirmBtn.setOnClickListener(v -> {
            if (mListener != null) mListener.onClick(true, mDataBean);
            dismiss();
        });
    }

    /**
     * The content text depends on isDeviceUseState. When it is true, the text warns that the
     * device is bound to another user and that confirming will override that binding.
     */
    public void show(DeviceBean data) {
        super.show();
        // The stored device is what the button callbacks report, so each show replaces the device
        // that a later click refers to.
        mDataBean = data;
        mTitleTv.setText("您确定绑定吗？");
        if (data.isDeviceUseState()) {
            mContentTv.setText("发现 型号：" + data.getDeviceTypeName() + "，SN:" + data.getDeviceSn() +
                    " 的设备,该设备与其他用户存在绑定关系，确定后绑定关系将被覆盖！");
        } else {
            mContentTv.setText("发现 型号：" + data.getDeviceTypeName() + "，SN:" + data.getDeviceSn() +
                    " 的设备。");
        }
    }

    /**
     * Shares its layout with the reminder dialog, so the four ids bound here must stay in
     * dialog_common_remind.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_remind;
    }

    public interface OnClickListener {

        void onClick(boolean isOK, DeviceBean device);

    }

}
