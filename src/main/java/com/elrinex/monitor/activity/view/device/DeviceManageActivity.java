/*
 * Lists the devices bound to the current user and sends each item click either to the details page
 * or to a binding flow. The list is fetched in onResume, so it is requested again each time the
 * page returns to the foreground, and the state layout shows loading until a reply arrives.
 * Binding is refused while any device is measuring. If any Bluetooth or notification permission is
 * missing, the user goes to the permission page first. Once all are granted, the type derived from
 * the device name chooses between the blood pressure search page and the scan page.
 */
package com.elrinex.monitor.activity.view.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.manager.DfthDeviceManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.PermissionUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.adapter.DeviceListAdapter;
import com.elrinex.monitor.activity.view.permission.PermissionRequestActivity;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

/**
 * Description: 设备管理界面
 */
public class DeviceManageActivity extends BaseActivity {

    //设备列表
    @BindView(R.id.rv_decive)
    RecyclerView mRv;

    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;

    /**
     * Created in initWidget and used by processLogic and the list request, so it must exist before
     * either of them runs.
     */
    private DeviceListAdapter mDeviceListAdapter;

    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, DeviceManageActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        //初始化状态栏
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        mDeviceListAdapter = new DeviceListAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mDeviceListAdapter);

        // Loading stays on screen until the request made in onResume succeeds or fails.
        mStateLayout.showLoading();
    }

    /**
     * 控制类 -- 点击返回
     *
     * @param v View
     */
    @OnClick(R.id.iv_back_btn)
    public void OnClick(View v) {
        final int vid = v.getId();
        if (vid == R.id.iv_back_btn) {//返回
            finish();
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mDeviceListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DeviceBean>() {
            @Override
            public void onItemClick(DeviceBean item, int action, int position) {
                // Only action 1 opens the details page. Every other value goes to the binding flow.
                if (action == 1) {//点击跳转到详情界面
                    DeviceInfoActivity.showActivity(DeviceManageActivity.this, item);
                } else {//点击跳转到绑定页面
                    //有设备正在测量，不允许可以绑定
                    if (DfthDeviceManager.getInstance().isHaveMeasuringDevice()) {
                        ToastUtils.showLong("请停止测量后再进行绑定");
                        return;
                    }
                    // The type is read before the permission check because the permission page
                    // also receives it.
                    int deviceType = SupportedDevice.getDeviceTypeByName(item.getDeviceName());
                    //需要先检查当前权限是否已经打开
                    if (!DfthPermissionManager.checkBluetoothPermission() || !DfthPermissionManager.checkBluetoothFinePermission() || !DfthPermissionManager.checkBluetoothScanPermission()
                            || !DfthPermissionManager.checkBluetoothConnectPermission() || !PermissionUtil.checkNotifyPermission()) {
                        // If any one of the five checks fails, the user goes to the permission
                        // page with the device type instead of a binding page.
                        PermissionRequestActivity.showActivity(DeviceManageActivity.this, deviceType);
                    } else {
                        if (deviceType == 6) {//血压绑定页面
                            DeviceBindSearchBpActivity.showActivity(DeviceManageActivity.this);
                        } else {
                            // Every other type goes to the scan page with its type.
                            DeviceBindScanActivity.showActivity(DeviceManageActivity.this, deviceType);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so coming back from details or binding fetches
        // the list again.
        requestDeviceList();
    }

    /**
     * 请求设备列表
     */
    private void requestDeviceList() {
        addDisposable(RemoteRepository.getInstance().creat()
                .getBindDeviceList(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<DeviceBean>>() {
                    @Override
                    protected void onSuccess(List<DeviceBean> list) {
                        // An empty list adds nothing but still ends the loading state.
                        if (!list.isEmpty()) {//加载数据
                            mDeviceListAdapter.addItems(list);
                        }
                        mStateLayout.showFinish();

                    }

                    @Override
                    protected void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        // Shows the error message in the state layout in place of the list.
                        mStateLayout.showError(errMsg);
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manage;
    }
}
