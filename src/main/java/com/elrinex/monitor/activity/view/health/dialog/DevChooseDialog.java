/*
 * Shows a dialog listing devices to choose from. initWidget sets up the list, the close button and
 * row-click handling. show(list) opens the dialog and adds the devices to the list. A row tap
 * passes the chosen device to the registered listener and then dismisses the dialog.
 */
package com.elrinex.monitor.activity.view.health.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.view.health.adapter.DevChooseAdapter;
import com.pellefen.common.base.BaseDialog;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;

import java.util.List;

public class DevChooseDialog extends BaseDialog {

    @BindView(R.id.iv_close_btn)
    ImageView mCloseBtn;
    @BindView(R.id.rv_decive)
    RecyclerView mDevRv;

    private DevChooseAdapter mDevAdapter;
    /**
     * Optional. While it is null, a row tap only dismisses the dialog.
     */
    private OnClickListener mListener;

    public DevChooseDialog(Context context) {
        super(context, R.style.HaveBgDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dev_choose;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The adapter is created here, and show(list) depends on it.
        mDevAdapter = new DevChooseAdapter();
        mDevRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mDevRv.setAdapter(mDevAdapter);
        mCloseBtn.setOnClickListener(v -> dismiss());
        mDevAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeviceBean>() {
            @Override
            public void onItemClick(DeviceBean model, int type, int position) {
                if (mListener != null) {
                    mListener.OnClick(model);
                }
                // The dialog closes on every row tap, whether or not a listener is set.
                dismiss();
            }
        });
    }

    public void setClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {

        void OnClick(DeviceBean bean);
    }

    /**
     * mDevAdapter is assigned only in initWidget, so that must have run before this call, or
     * addItems is called on null.
     */
    public void show(List<DeviceBean> list) {
        super.show();
        mDevAdapter.addItems(list);
    }
}
