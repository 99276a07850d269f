/*
 * Full-screen dialog that lists devices in a RecyclerView for selecting or unbinding one. initData
 * sets up the window, the adapter and its item listener. Either show overload opens the dialog,
 * sizes the list to at most five 46dp rows, and adds the beans to the adapter. An item click of
 * type 1 records the device, moves the adapter's highlight and calls onClick. Type 2 calls
 * onUnbind. Every item click then dismisses, as does a tap on the outer content layout.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.view.common.adapter.HomeDeviceListAdapter;
import com.pellefen.common.base.BaseDialog;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.ScreenUtil;

import java.util.List;

/**
 * 弹框
 */
public class HomeDeviceListDialog extends BaseDialog {

    @BindView(R.id.rv_user_common)
    RecyclerView mWheelRv;

    /**
     * Created in initData; both show overloads call it and rely on that having run.
     */
    private HomeDeviceListAdapter mAdapter;
    private OnClickListener mListener;
    /**
     * Last selected device: set by a type 1 item click and by show(beans) to the first bean.
     * show(beans, deviceSn) leaves it unchanged.
     */
    private DeviceBean mSelectBean;
    @BindView(R.id.ll_content)
    LinearLayout mContentLayout;

    public HomeDeviceListDialog(@NonNull Context context) {
        super(context, R.style.NoBgDialog);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setUpWindow();
        setCanceledOnTouchOutside(true);
        mAdapter = new HomeDeviceListAdapter();
        mWheelRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mWheelRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeviceBean>() {
            @Override
            public void onItemClick(DeviceBean data, int type, int pos) {
                // 1: select device, 2: unbind device
                if (type == 1) {
                    // The selection is stored before the listener is called, so onClick receives
                    // the same bean that mSelectBean holds.
                    mSelectBean = data;
                    mAdapter.setSelectPos(pos);
                    if (mListener != null) {
                        mListener.onClick(mSelectBean);
                    }
                } else if (type == 2) {
                    if (mListener != null) {
                        mListener.onUnbind(data);
                    }
                }
                // Runs after the listener for every type, including values other than 1 and 2.
                dismiss();
            }
        });
        mContentLayout.setOnClickListener(v -> dismiss());
    }

    private void setUpWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_home_device_list;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void show(List<DeviceBean> beans) {
        super.show();
        ViewGroup.LayoutParams layoutParams = mWheelRv.getLayoutParams();
        // Fewer than five items gives 46dp per row, e.g. 3 items give 138dp. Five or more are
        // capped at 230dp (five rows) and scroll. An empty list gives height 0.
        if (beans.size() < 5) {
            layoutParams.height = ScreenUtil.dpToPx(46) * beans.size();
        } else {
            layoutParams.height = ScreenUtil.dpToPx(230);
        }
        mWheelRv.setLayoutParams(layoutParams);
        mAdapter.addItems(beans);
        // Defaults the selection to the first device without moving the adapter highlight. The
        // list must be non-empty, because get(0) throws on an empty one.
        mSelectBean = beans.get(0);
    }


    public void show(List<DeviceBean> beans, String deviceSn) {
        super.show();
        ViewGroup.LayoutParams layoutParams = mWheelRv.getLayoutParams();
        if (beans.size() < 5) {
            layoutParams.height = ScreenUtil.dpToPx(46) * beans.size();
        } else {
            layoutParams.height = ScreenUtil.dpToPx(230);
        }
        mWheelRv.setLayoutParams(layoutParams);
        mAdapter.addItems(beans);
        // Each index whose serial number matches calls setSelectPos, so with duplicates the last
        // match wins. With no match the highlight stays as it was, and mSelectBean is not touched.
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getDeviceSn().equals(deviceSn)) {
                mAdapter.setSelectPos(i);
            }
        }
    }

    /**
     * onClick reports a selected device and onUnbind a device to unbind; neither is called when
     * the backdrop is tapped.
     */
    public interface OnClickListener {

        void onClick(DeviceBean bean);

        void onUnbind(DeviceBean bean);
    }
}
