/*
 * Yes/no confirmation for binding a device. show writes a title and a message naming the model and
 * SN. The message adds an overwrite warning when the bean reports the device is already in use.
 * Cancel reports false and confirm reports true, each with the bean from the latest show, before
 * the dialog dismisses.
 */
package com.elrinex.monitor.activity.view.device.dialog;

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
    /**
     * Replaced on every show and handed back in callbacks.
     */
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

        // The listener is called before dismiss, and only if one was set.
        mCancleBtn.setOnClickListener(v -> {
            if(mListener!=null)mListener.onClick(false,mDataBean);
            this.dismiss();
        });
        mConfirmBtn.setOnClickListener(v -> {
            if(mListener!=null)mListener.onClick(true,mDataBean);
            this.dismiss();
        });
    }

    public void show(DeviceBean data) {
        // The dialog is shown before its texts are written, so a reused dialog is refreshed on
        // each call.
        super.show();
        mDataBean = data;
        mTitleTv.setText("您确定绑定吗？");
        // isDeviceUseState picks the message: true adds the warning that the existing binding will
        // be overwritten; false gives only model and SN.
        if(data.isDeviceUseState()) {
            mContentTv.setText("发现 型号：" + data.getDeviceTypeName()
                    + "，SN:" + data.getDeviceSn()
                    + " 的设备," + "该设备与其他用户存在绑定关系，确定后绑定关系将被覆盖！");
        }else {
            mContentTv.setText("发现 型号：" + data.getDeviceTypeName()
                    + "，SN:" + data.getDeviceSn() + " 的设备。");
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_remind;
    }

    /**
     * confirm is true only from the confirm button.
     */
    public interface OnClickListener{
        void onClick(boolean confirm,DeviceBean deviceBean);
    }
}
