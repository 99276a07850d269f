/*
 * Reminder dialog whose text depends on the device type and the measurement type passed to show.
 * show(deviceType, measureType) stores measureType. For device type 8 it picks one of four texts
 * by measureType 1–4; for any other device type it shows one fixed numbered text. Confirm passes
 * the stored measureType to the listener and dismisses; cancel only dismisses.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseDialog;

/**
 * 弹框
 */
public class MeasureRemindDialog extends BaseDialog {

    @BindView(R.id.tv_remind_content)
    TextView mContentTv;
    //取消按钮
    @BindView(R.id.tv_cancle_btn)
    TextView mCancleBtn;
    //确认按钮
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmBtn;

    private OnClickListener mListener;
    /**
     * Defaults to 1 until show is called; confirm reports whatever value show last stored.
     */
    private int mMeasureType = 1;

    public MeasureRemindDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog_style);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mCancleBtn.setOnClickListener(v -> {
            dismiss();
        });
        mConfirmBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(mMeasureType);
            }
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_measure_remind;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {

        void onClick(int measureType);
    }

    public void show(int deviceType,int measureType) {
        super.show();
        // Stored before the text is chosen, even when it is outside 1–4, so confirm reports it
        // unchanged.
        mMeasureType = measureType;
        if (deviceType==8){
            // A measureType outside 1–4 matches no case and leaves mContentTv with its earlier
            // text, either the layout's default or a previous show.
            switch (measureType) {
                case 1:
                    mContentTv.setText("该功能仅用于亲友或他人进行产品体验，不含平台服务，且监测数据不会计入您的个人记录。");
                    break;
                case 2:
                    mContentTv.setText("长程测量可持续为您监测24小时的心电图变化,测量前请确认您的设备及手机电量充足。测量过程中尽量保证设备不脱离身体。");
                    break;
                case 3:
                    mContentTv.setText("长程测量可持续为您监测48小时的心电图变化,测量前请确认您的设备及手机电量充足。测量过程中尽量保证设备不脱离身体。");
                    break;
                case 4:
                    mContentTv.setText("手动测量可持续为您监测心电图变化，测量前请确认您的设备及手机电量充足。测量过程中尽量保证设备不脱离身体。如需终止监测请在手机app上停止测量。");
                    break;
            }
        }else {
            // Every device type other than 8 shows this text whatever measureType is, but confirm
            // still reports that measureType.
            mContentTv.setText("1.绿灯闪烁，表示正常测量中。\n2.橙灯闪烁，表示佩戴异常，需重新佩戴。\n3.测量中，禁止洗澡，禁止连接数据线。\n4.测量24小时后自动停止（绿灯常亮），请及时同步数据。");
        }

    }
}
