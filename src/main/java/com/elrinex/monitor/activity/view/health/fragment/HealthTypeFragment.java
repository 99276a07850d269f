/*
 * Shows the summary card for one health index and routes the user to manual entry, history or
 * automatic measurement. initData reads the index bean and device list from the arguments, then
 * sets the cover, titles, units and which of two stat layouts is visible for the index type. Each
 * time the fragment resumes it asks the presenter for statistics. receivedDataStatistics fills in
 * the values and replaces the device list. The auto-measure click first checks Bluetooth and
 * notification permissions, then branches on how many devices there are.
 */
package com.elrinex.monitor.activity.view.health.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.elrinex.monitor.activity.presenter.HealthTypePresenter;
import com.elrinex.monitor.activity.presenter.contract.HealthTypeConract;
import com.elrinex.monitor.activity.util.PermissionUtil;
import com.elrinex.monitor.activity.view.device.DeviceManageActivity;
import com.elrinex.monitor.activity.view.health.HealthHistoryAactivity;
import com.elrinex.monitor.activity.view.health.HealthRecordAutoActivity;
import com.elrinex.monitor.activity.view.health.HealthRecordManualAactivity;
import com.elrinex.monitor.activity.view.health.dialog.DevChooseDialog;
import com.elrinex.monitor.activity.view.permission.PermissionRequestActivity;
import com.elrinex.sdk.permission.DfthPermissionManager;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthTypeFragment extends BaseMVPFragment<HealthTypeConract.Presenter> implements HealthTypeConract.View {
    @BindView(R.id.tv_dev_mac)
    TextView mDevMacTv;
    @BindView(R.id.iv_item_cover)
    ImageView mCoverIv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_description)
    TextView mDescTv;
    @BindView(R.id.tv_total1_value)
    TextView mTotal1ValueTv;

    @BindView(R.id.tv_avg_unit)
    TextView mAvgUnitTv;
    @BindView(R.id.tv_avg_value)
    TextView mAvgVlaueTv;
    @BindView(R.id.tv_max_unit)
    TextView mMaxUnitTv;
    @BindView(R.id.tv_max_value)
    TextView mMaxValueTv;
    @BindView(R.id.tv_max_title)
    TextView mMaxTitleTv;
    @BindView(R.id.tv_min_unit)
    TextView mMinUnitTv;
    @BindView(R.id.tv_min_value)
    TextView mMinValueTv;
    @BindView(R.id.tv_min_title)
    TextView mMinTitleTv;

    @BindView(R.id.tv_total2_value)
    TextView mTotal2ValueTv;

    @BindView(R.id.rl_health_record_auto)
    LinearLayout mAutoMeasureBtn;

    @BindView(R.id.ll_model_style1)
    LinearLayout mStyle1Layout;
    @BindView(R.id.ll_model_style2)
    LinearLayout mStyle2Layout;


    /**
     * Null until initData reads the arguments, which is why onResume checks it.
     */
    private HealthIndexBean mIndexBean;
    /**
     * Created on first use with several devices, then reused. Its listener reads the index type
     * when a device is picked.
     */
    private DevChooseDialog mDevDialog;
    /**
     * Starts as the list from the arguments and is replaced by each statistics response. Both the
     * device label and the auto-measure branch depend on its size.
     */
    private List<DeviceBean> devList;

    /**
     * The list is copied into an ArrayList because putSerializable needs a Serializable value, and
     * the List interface does not guarantee that. A null list would throw here.
     */
    public static HealthTypeFragment getInstance(HealthIndexBean bean, List<DeviceBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_bean", bean);
        bundle.putSerializable("param_list", new ArrayList<>(list));
        HealthTypeFragment healthTypeFragment = new HealthTypeFragment();
        healthTypeFragment.setArguments(bundle);
        return healthTypeFragment;
    }

    @Override
    protected HealthTypeConract.Presenter bindPresenter() {
        return new HealthTypePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_health_type;
    }


    @Override
    protected void initData(Bundle root) {
        super.initData(root);
        if (getArguments() != null) {
            mIndexBean = (HealthIndexBean) getArguments().getSerializable("param_bean");
            devList = (List<DeviceBean>) getArguments().getSerializable("param_list");
            // Auto measurement is shown by default, and only index type "2" hides it below.
            mAutoMeasureBtn.setVisibility(View.VISIBLE);
            String type = mIndexBean.getIndexType();
            // Types "1", "4" and "5" use the style1 layout with average, maximum and minimum
            // units. Types "2" and "3" use style2. Any other type leaves the layout as inflated.
            switch (type) {
                case "1"://血糖
                    mCoverIv.setImageResource(R.mipmap.ic_health_bs);
                    mTitleTv.setText("血糖测量");
                    mDescTv.setText("监测血糖 守护健康");
                    mAvgUnitTv.setText("mmol/L");
                    mMaxUnitTv.setText("mmol/L");
                    mMinUnitTv.setText("mmol/L");
                    mMaxTitleTv.setText("最高值");
                    mMinTitleTv.setText("最低值");
                    mStyle1Layout.setVisibility(View.VISIBLE);
                    mStyle2Layout.setVisibility(View.GONE);
                    break;
                // Blood pressure sets no average unit and hides the auto-measure entry.
                case "2"://血压
                    mCoverIv.setImageResource(R.mipmap.ic_health_bp);
                    mTitleTv.setText("血压测量");
                    mDescTv.setText("监测血压 守护健康");
                    mMaxUnitTv.setText("mmHg");
                    mMinUnitTv.setText("mmHg");
                    mMaxTitleTv.setText("高压最高");
                    mMinTitleTv.setText("低压最高");
                    mStyle1Layout.setVisibility(View.GONE);
                    mStyle2Layout.setVisibility(View.VISIBLE);
                    mAutoMeasureBtn.setVisibility(View.GONE);
                    break;
                // For blood lipid the two style2 values are labelled as counts, so their units are
                // cleared.
                case "3"://血脂
                    mCoverIv.setImageResource(R.mipmap.ic_health_bl);
                    mTitleTv.setText("血脂测量");
                    mDescTv.setText("监测血脂 守护健康");
                    mMaxUnitTv.setText("");
                    mMinUnitTv.setText("");
                    mMaxTitleTv.setText("异常次数");
                    mMinTitleTv.setText("正常次数");
                    mStyle1Layout.setVisibility(View.GONE);
                    mStyle2Layout.setVisibility(View.VISIBLE);
                    break;
                case "4"://尿酸
                    mCoverIv.setImageResource(R.mipmap.ic_health_ua);
                    mTitleTv.setText("尿酸测量");
                    mDescTv.setText("监测尿酸 守护健康");
                    mAvgUnitTv.setText("μmol/L");
                    mMaxUnitTv.setText("μmol/L");
                    mMinUnitTv.setText("μmol/L");
                    mMaxTitleTv.setText("最高值");
                    mMinTitleTv.setText("最低值");
                    mStyle1Layout.setVisibility(View.VISIBLE);
                    mStyle2Layout.setVisibility(View.GONE);
                    break;
                case "5"://血酮
                    mCoverIv.setImageResource(R.mipmap.ic_health_bk);
                    mTitleTv.setText("血酮测量");
                    mDescTv.setText("监测血酮 守护健康");
                    mAvgUnitTv.setText("mmol/L");
                    mMaxUnitTv.setText("mmol/L");
                    mMinUnitTv.setText("mmol/L");
                    mMaxTitleTv.setText("最高值");
                    mMinTitleTv.setText("最低值");
                    mStyle1Layout.setVisibility(View.VISIBLE);
                    mStyle2Layout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @OnClick({R.id.rl_health_history, R.id.rl_health_record_manual, R.id.rl_health_record_auto})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_health_record_manual://手动进入
                HealthRecordManualAactivity.showActivity(getActivity(), mIndexBean.getIndexType());
                break;
            case R.id.rl_health_history://历史
                HealthHistoryAactivity.showActivity(getActivity(), mIndexBean.getIndexType());
                break;
            case R.id.rl_health_record_auto://自动量
                // If any required permission is missing, the permission request screen opens in
                // place of measuring.
                if(!checkRequiredPermissions()){
                    PermissionRequestActivity.showActivity(getActivity());
                }else {
                    // devList comes from the arguments until a statistics response replaces it. No device opens device
                    // management, one starts measuring on it directly, and several open a chooser.
                    if (devList.isEmpty()) {
                        DeviceManageActivity.showActivity(getActivity());
                    } else if (devList.size() == 1) {
                        HealthRecordAutoActivity.showActivity(getActivity(), devList.get(0), mIndexBean.getIndexType());
                    } else {
                        // The dialog and its listener are set up once, and each show passes the
                        // current device list.
                        if (null == mDevDialog) {
                            mDevDialog = new DevChooseDialog(getContext());
                            mDevDialog.setClickListener(data -> HealthRecordAutoActivity.showActivity(getActivity(), data, mIndexBean.getIndexType()));
                        }
                        mDevDialog.show(devList);
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are refreshed on every resume, for example after returning from a measurement
        // screen. The call is skipped when no arguments were given.
        if (null != mIndexBean)
            mPresenter.getDataStatistics(mIndexBean.getIndexType());
    }

    public boolean checkRequiredPermissions() {
        // All five checks must pass. Because && short-circuits, the checks after the first failure
        // are not run.
        return DfthPermissionManager.checkBluetoothPermission()&&DfthPermissionManager.checkBluetoothFinePermission()&&DfthPermissionManager.checkBluetoothScanPermission()&&DfthPermissionManager.checkBluetoothConnectPermission()&&PermissionUtil.checkNotifyPermission();

    }

    @Override
    public void receivedDataStatistics(HealthIndexBean data) {
        // Both total views get the same value, since only one of the two style layouts is visible
        // for a given type.
        mTotal1ValueTv.setText(data.getTotal());
        mTotal2ValueTv.setText(data.getTotal());
        mMaxValueTv.setText(data.getMax());
        mMinValueTv.setText(data.getMin());
        mAvgVlaueTv.setText(data.getAvg());
        // The device list is replaced here, so later auto-measure clicks use the server's list
        // rather than the one from the arguments.
        devList = data.getDevices();
        // The label follows the same three cases as the auto-measure click: with no device it asks
        // the user to bind one, with one it shows that device's name, and with several it asks the
        // user to choose.
        if (devList.isEmpty()) {
            mDevMacTv.setText("请先绑定设备");
        } else if (devList.size() == 1) {
            mDevMacTv.setText("设备型号:" + devList.get(0).getDeviceName());
        } else {
            mDevMacTv.setText("请选择测量设备");
        }
    }

    @Override
    public void showError(String msg) {
        // Errors are only logged, and the card keeps whatever values it already shows.
        LogUtils.e("msg:" + msg);
    }

    /**
     * Nothing needs to happen when the statistics request completes.
     */
    @Override
    public void complete() {

    }
}
