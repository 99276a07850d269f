/*
 * Confirmation dialog for devices with two user slots. show fills the title, model name, SN, a
 * notice and the bound state of slots A and B. Each button reports a code to the listener with the
 * bean from the latest show: 0 for cancel, 1 for slot A, 2 for slot B. Every button then dismisses
 * the dialog.
 */
package com.elrinex.monitor.activity.view.device.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.pellefen.common.base.BaseDialog;

public class BindConfirmA207GDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_title)
    TextView mTitleTv;

    @BindView(R.id.tv_dev_type)
    TextView mDevTypeTv;

    @BindView(R.id.tv_dev_sn)
    TextView mDevSnTv;

    @BindView(R.id.tv_remind_content)
    TextView mContentTv;

    @BindView(R.id.tv_user_a)
    TextView mUserATv;

    @BindView(R.id.tv_user_b)
    TextView mUserBTv;

    @BindView(R.id.tv_cancle_btn)
    TextView mCancleBtn;

    @BindView(R.id.tv_a_btn)
    TextView mABtn;

    @BindView(R.id.tv_b_btn)
    TextView mBBtn;

    /**
     * May stay null; the buttons then only dismiss.
     */
    private OnClickListener mListener;
    /**
     * Replaced on every show, so clicks always report the bean from the latest show.
     */
    private DeviceBean mDataBean;

    public BindConfirmA207GDialog(Context context) {
        super(context, R.style.custom_dialog_style);
    }


    public BindConfirmA207GDialog setOnClickListener(OnClickListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void initClick() {
        super.initClick();

        // The listener runs before dismiss, so its work starts while the dialog is still up.
        mCancleBtn.setOnClickListener(v -> {
            if(mListener!=null)mListener.onClick(0,mDataBean);
            this.dismiss();
        });
        mABtn.setOnClickListener(v -> {

            if(mListener!=null)mListener.onClick(1,mDataBean);

            this.dismiss();
        });

        mBBtn.setOnClickListener(v -> {
            if(mListener!=null)mListener.onClick(2,mDataBean);
            this.dismiss();
        });
    }

    /**
     * The dialog is shown first and the texts are written after, on every call, so a reused dialog
     * shows the newest bean.
     */
    public void show(DeviceBean dataBean) {
        super.show();
        this.mDataBean = dataBean;
        mTitleTv.setText("确定绑定设备？");
        mDevTypeTv.setText(dataBean.getDeviceName());
        mDevSnTv.setText(dataBean.getDeviceSn());
        mContentTv.setText("* 设备用户模式仅支持1对1，继续绑定将强制解绑原用户");

        // A null or empty user name shows the slot as unbound; any other value is shown with a
        // bound marker.
        if(!TextUtils.isEmpty(dataBean.getUserA())){
            mUserATv.setText("用户A/1："+dataBean.getUserA()+"（已绑定）");
        }else {
            mUserATv.setText("用户A/1：未绑定");
        }

        if(!TextUtils.isEmpty(dataBean.getUserB())){
            mUserBTv.setText("用户B/2："+dataBean.getUserB()+"（已绑定）");
        }else {
            mUserBTv.setText("用户B/2：未绑定");
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bind_confirm_a207g;
    }


    /**
     * type is the button code: 0, 1 or 2.
     */
    public interface OnClickListener{
        void onClick(int type,DeviceBean dataBean);
    }
}
