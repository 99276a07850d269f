/*
 * Screen that shows and edits the user's reminder configuration: a master reminder switch, a
 * no-disturb time window, and four alert categories (Bluetooth disconnect, lead detachment,
 * measurement finish, low battery), each with its own switch, alert type and interval. On start it
 * shows a loading state and asks the presenter for the interval choices and the stored
 * configuration. receivedRemindConfig fills every widget from the returned bean and then clears
 * isLoading, which lets the switch listeners act. After that, each edit changes the one shared
 * mRemindBean and sends the whole bean back through updateUserRemindConifg.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserRemindConfigBean;
import com.elrinex.monitor.activity.presenter.SettingRemindPresenter;
import com.elrinex.monitor.activity.presenter.contract.SettingRemindContract;
import com.elrinex.monitor.activity.util.RemindConfigUtil;
import com.elrinex.monitor.activity.view.common.dialog.SelectTimeDialog;
import com.elrinex.monitor.activity.view.common.dialog.UserCommonWheelDialog;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 提醒管理
 */
public class SettingRemindManagerActivity extends BaseMVPActivity<SettingRemindContract.Presenter>
        implements SettingRemindContract.View {

    /**
     * Master reminder switch; when it is off, the whole mRemindSubdivisionLayout block is hidden.
     */
    @BindView(R.id.sc_remind_notify)
    SwitchCompat mRemindSc;
    @BindView(R.id.sc_alarm_nodisturb)
    SwitchCompat mNoDisturbSc;
    @BindView(R.id.ll_remind_subdivision)
    LinearLayout mRemindSubdivisionLayout;
    @BindView(R.id.tv_reminder_date_start)
    TextView mDateStartTv;
    @BindView(R.id.tv_reminder_date_end)
    TextView mDateEndTv;
    @BindView(R.id.tv_ble_disconnect_type)
    TextView mBleDisConnectTypeTv;
    @BindView(R.id.tv_ble_disconnect_times)
    TextView mBleDisConnectTimesTv;
    @BindView(R.id.sc_remin_ble_disconnect)
    SwitchCompat mBleDisconnectSc;
    @BindView(R.id.sc_remin_shed)
    SwitchCompat mShedSc;
    @BindView(R.id.sc_remin_measure_finish)
    SwitchCompat mMeasureFinishSc;
    @BindView(R.id.sc_low_battery)
    SwitchCompat mLowBatterySc;
    @BindView(R.id.tv_low_battery_type)
    TextView mLowBatteryTypeTv;
    @BindView(R.id.tv_low_battery_times)
    TextView mLowBatteryTimeTv;
    @BindView(R.id.tv_shed_type)
    TextView mShedTypeTv;
    @BindView(R.id.tv_shed_times)
    TextView mShedTimesTv;
    @BindView(R.id.tv_measure_finish_type)
    TextView mMeasureFinishTypeTv;
    @BindView(R.id.tv_measure_finish_times)
    TextView mMeasureFinishTimesTv;

    /**
     * Rows that hold the time or type/interval pickers; each pair is shown or hidden together with
     * the switch it belongs to, both on load and on toggle.
     */
    @BindView(R.id.rl_nodisturb_start)
    RelativeLayout mNoDisturbStartLayout;
    @BindView(R.id.rl_nodisturb_end)
    RelativeLayout mNoDisturbEndLayout;
    @BindView(R.id.rl_ble_type)
    RelativeLayout mBleTypeLayout;
    @BindView(R.id.rl_ble_times)
    RelativeLayout mBleTimeLayout;
    @BindView(R.id.rl_shed_type)
    RelativeLayout mShedTypeLayout;
    @BindView(R.id.rl_shed_times)
    RelativeLayout mShedTimeLayout;
    @BindView(R.id.rl_mf_type)
    RelativeLayout mMfTypeLayout;
    @BindView(R.id.rl_mf_times)
    RelativeLayout mMfTimesLayout;

    @BindView(R.id.rl_lb_type)
    RelativeLayout mLbTypeLayout;
    @BindView(R.id.rl_lb_times)
    RelativeLayout mLbTimeLayout;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;

    /**
     * One dialog serves both the start and the end time; each text-view click rebinds its
     * callback, so a result is applied to whichever end was tapped last.
     */
    private SelectTimeDialog mTimeDialog; // 时间选择 dialog
    /**
     * One wheel dialog serves both the alert-type and the interval pickers; its list and callback
     * are replaced on every open.
     */
    private UserCommonWheelDialog mCommonDialog;

    /**
     * Single working copy of the configuration; it stays null until receivedRemindConfig assigns
     * it, and every handler edits this same object before sending it.
     */
    private UserRemindConfigBean mRemindBean;

    /**
     * Display labels in method-code order: changeRemindType stores "1" for 声音, "2" for 声音和振动 and
     * "3" for 振动, and receivedRemindConfig maps the codes back the same way.
     */
    private final String[] TYPE_REMIND_LIST = new String[]{"声音", "声音和振动", "振动"};
    /**
     * Default interval choices in minutes; receivedIntevalList replaces the array, so a picker
     * opened before that reply uses these values.
     */
    private String[] TYPE_INTERVAL_LIST = new String[]{"1", "10", "20", "30"};

    /**
     * True until receivedRemindConfig ends; while true the switch listeners return early, so the
     * setChecked calls made while filling the form do not send updates.
     */
    private boolean isLoading = true;
    /**
     * Backing list shared by both pickers; it is cleared and refilled before each dialog opens.
     */
    private List<String> mCommonList = new ArrayList<>();

    /**
     * 跳转至当前页面
     */
    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingRemindManagerActivity.class));
    }

    @Override
    protected SettingRemindContract.Presenter bindPresenter() {
        return new SettingRemindPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both dialogs are built here so that they exist before any click handler calls them.
        mCommonDialog = new UserCommonWheelDialog(this);
        mTimeDialog = new SelectTimeDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_remind_manager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Loading stays visible until receivedRemindConfig calls showFinish or showError replaces
        // it.
        mStateLayout.showLoading();
        mPresenter.requestRemindInteval();
        mPresenter.requestRemindConfig();
    }

    /**
     * Type and interval clicks pass a category code to the change methods: 1 Bluetooth disconnect,
     * 2 lead detachment, 3 measurement finish, 4 low battery.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_shed_type, R.id.tv_shed_times, R.id.tv_measure_finish_type,
            R.id.tv_measure_finish_times, R.id.tv_ble_disconnect_type, R.id.tv_ble_disconnect_times,
            R.id.tv_low_battery_type, R.id.tv_low_battery_times})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn: // 返回
                finish();
                break;

            case R.id.tv_low_battery_times:
                changeRemindTime(mLowBatteryTimeTv, 4);
                break;

            case R.id.tv_low_battery_type:
                changeRemindType(mLowBatteryTypeTv, 4);
                break;
            case R.id.tv_shed_type: // 导联脱落的提醒类型
                changeRemindType(mShedTypeTv, 2);
                break;

            case R.id.tv_shed_times: // 导联脱落的提醒间隔
                changeRemindTime(mShedTimesTv, 2);
                break;

            case R.id.tv_measure_finish_type: // 测量完成的提醒类型
                changeRemindType(mMeasureFinishTypeTv, 3);
                break;

            case R.id.tv_measure_finish_times: // 测量完成的提醒间隔
                changeRemindTime(mMeasureFinishTimesTv, 3);
                break;

            case R.id.tv_ble_disconnect_type: // 蓝牙断连的提醒类型
                changeRemindType(mBleDisConnectTypeTv, 1);
                break;

            case R.id.tv_ble_disconnect_times: // 蓝牙断连的提醒间隔
                changeRemindTime(mBleDisConnectTimesTv, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // When the master switch is turned on, the no-disturb switch is restored from the bean's
        // saved status; the isLoading check skips all of this during the initial fill.
        mRemindSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLoading) {
                return;
            }
            if (isChecked) {
                mRemindSubdivisionLayout.setVisibility(View.VISIBLE);
                if ("1".equals(mRemindBean.getNoDisturbStatus())) { // 已设置夜间不打扰
                    mNoDisturbSc.setChecked(true);
                    mNoDisturbStartLayout.setVisibility(View.VISIBLE);
                    mNoDisturbEndLayout.setVisibility(View.VISIBLE);
                } else { // 未设置不打扰
                    mNoDisturbSc.setChecked(false);
                    mNoDisturbStartLayout.setVisibility(View.GONE);
                    mNoDisturbEndLayout.setVisibility(View.GONE);
                }
            } else {
                // Once loading is over, unchecking a checked no-disturb switch here fires its own
                // listener, which stores "2" as the no-disturb status and sends a separate update
                // before this one.
                mNoDisturbSc.setChecked(false);
                mRemindSubdivisionLayout.setVisibility(View.GONE);
                mNoDisturbStartLayout.setVisibility(View.GONE);
                mNoDisturbEndLayout.setVisibility(View.GONE);
            }
            // Status codes: "1" is on and "2" is off, the same codes receivedRemindConfig tests
            // for.
            mRemindBean.setRemindStatus(isChecked ? "1" : "2");
            mPresenter.updateUserRemindConifg(mRemindBean);
        });

        mNoDisturbSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLoading) {
                return;
            }
            if (isChecked) {
                mNoDisturbStartLayout.setVisibility(View.VISIBLE);
                mNoDisturbEndLayout.setVisibility(View.VISIBLE);
            } else {
                mNoDisturbStartLayout.setVisibility(View.GONE);
                mNoDisturbEndLayout.setVisibility(View.GONE);
            }
            mRemindBean.setNoDisturbStatus(isChecked ? "1" : "2");
            mPresenter.updateUserRemindConifg(mRemindBean);
        });

        // Unlike the switches, this handler has no isLoading check; it reads mRemindBean, which
        // receivedRemindConfig sets.
        mDateStartTv.setOnClickListener(view -> {
            mTimeDialog.setOnClickListener(time -> {
                // The picked time is stored with ":00" appended, so "22:00" becomes "22:00:00" and
                // is compared with the stored end time in that form, which rejects a window of
                // zero length.
                if (mRemindBean.getNoDisturbEndTime().equals(time + ":00")) {
                    ToastUtils.show("开始和结束时间不能相同");
                    return;
                }
                // The label shows the short "HH:mm" form, matching the substring(0, 5) used when
                // loading.
                mDateStartTv.setText(time);
                mRemindBean.setNoDisturbStartTime(time + ":00");
                mPresenter.updateUserRemindConifg(mRemindBean);
            });
            mTimeDialog.show();
        });

        mDateEndTv.setOnClickListener(view -> {
            mTimeDialog.setOnClickListener(time -> {
                // Mirror of the start-time check: the new end time may not equal the stored start
                // time.
                if (mRemindBean.getNoDisturbStartTime().equals(time + ":00")) {
                    ToastUtils.show("开始和结束时间不能相同");
                    return;
                }
                mDateEndTv.setText(time);
                mRemindBean.setNoDisturbEndTime(time + ":00");
                mPresenter.updateUserRemindConifg(mRemindBean);
            });
            mTimeDialog.show();
        });

        // Each of the four category switches follows the same pattern: it shows or hides its type
        // and interval rows, writes "1" or "2" to its status field, and sends the whole bean.
        mBleDisconnectSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLoading) {
                return;
            }
            if (isChecked) {
                mBleTypeLayout.setVisibility(View.VISIBLE);
                mBleTimeLayout.setVisibility(View.VISIBLE);
            } else {
                mBleTypeLayout.setVisibility(View.GONE);
                mBleTimeLayout.setVisibility(View.GONE);
            }
            mRemindBean.setBluetoothStatus(isChecked ? "1" : "2");
            mPresenter.updateUserRemindConifg(mRemindBean);
        });

        mShedSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLoading) {
                return;
            }
            if (isChecked) {
                mShedTypeLayout.setVisibility(View.VISIBLE);
                mShedTimeLayout.setVisibility(View.VISIBLE);
            } else {
                mShedTypeLayout.setVisibility(View.GONE);
                mShedTimeLayout.setVisibility(View.GONE);
            }
            mRemindBean.setLeadDetachmentStatus(isChecked ? "1" : "2");
            mPresenter.updateUserRemindConifg(mRemindBean);
        });

        mMeasureFinishSc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLoading) {
                return;
            }
            if (isChecked) {
                mMfTypeLayout.setVisibility(View.VISIBLE);
                mMfTimesLayout.setVisibility(View.VISIBLE);
            } else {
                mMfTypeLayout.setVisibility(View.GONE);
                mMfTimesLayout.setVisibility(View.GONE);
            }
            mRemindBean.setMeasurementCountdownStatus(isChecked ? "1" : "2");
            mPresenter.updateUserRemindConifg(mRemindBean);
        });

        mLowBatterySc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isLoading) {
                return;
            }
            if (isChecked) {
                mLbTypeLayout.setVisibility(View.VISIBLE);
                mLbTimeLayout.setVisibility(View.VISIBLE);
            } else {
                mLbTypeLayout.setVisibility(View.GONE);
                mLbTimeLayout.setVisibility(View.GONE);
            }
            mRemindBean.setLowBatteryStatus(isChecked ? "1" : "2");
            mPresenter.updateUserRemindConifg(mRemindBean);
        });
    }

    /**
     * Opens the type picker with the current label preselected; the callback turns the chosen
     * label into a method code for the category given by type, updates the label and sends the
     * bean.
     */
    private void changeRemindType(TextView v, int type) {
        mCommonList.clear();
        mCommonList.addAll(Arrays.asList(TYPE_REMIND_LIST));
        // The dialog is shown before the new list and callback are attached, so it receives them
        // only after show() has run.
        mCommonDialog.show();
        mCommonDialog.setOnClickListener(v.getText().toString(), mCommonList, content -> {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("类型不能为空");
                return;
            }
            // For example, choosing 声音和振动 with type 2 sets the lead-detachment method to "2".
            if ("声音和振动".equals(content)) {
                if (type == 1) {
                    mRemindBean.setBluetoothMethod("2");
                } else if (type == 2) {
                    mRemindBean.setLeadDetachmentMethod("2");
                } else if (type == 3) {
                    mRemindBean.setMeasurementCountdownMethod("2");
                } else if (type == 4) {
                    mRemindBean.setLowBatteryMethod("2");
                }
            } else if ("振动".equals(content)) {
                if (type == 1) {
                    mRemindBean.setBluetoothMethod("3");
                } else if (type == 2) {
                    mRemindBean.setLeadDetachmentMethod("3");
                } else if (type == 3) {
                    mRemindBean.setMeasurementCountdownMethod("3");
                } else if (type == 4) {
                    mRemindBean.setLowBatteryMethod("3");
                }
            } else {
                // Any other non-empty choice, which in the fixed list can only be 声音, is stored as
                // "1".
                if (type == 1) {
                    mRemindBean.setBluetoothMethod("1");
                } else if (type == 2) {
                    mRemindBean.setLeadDetachmentMethod("1");
                } else if (type == 3) {
                    mRemindBean.setMeasurementCountdownMethod("1");
                } else if (type == 4) {
                    mRemindBean.setLowBatteryMethod("1");
                }
            }
            v.setText(content);
            mPresenter.updateUserRemindConifg(mRemindBean);
        });
    }

    /**
     * Opens the interval picker on the current value and, on a choice, stores it as an integer for
     * the category given by type and shows it with the minutes suffix.
     */
    private void changeRemindTime(TextView v, int type) {
        mCommonList.clear();
        mCommonList.addAll(Arrays.asList(TYPE_INTERVAL_LIST));
        // Labels read like "10分钟"; removing the suffix gives "10", the form used by the interval
        // list, so the current value can be preselected.
        String tempTime = v.getText().toString().replace("分钟", "");
        mCommonDialog.show();
        mCommonDialog.setOnClickListener(tempTime, mCommonList, content -> {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("时间不能为空");
                return;
            }
            if (type == 1) {
                // The chosen entry is parsed as an int, so each entry in TYPE_INTERVAL_LIST,
                // including those received in receivedIntevalList, is read as a plain integer
                // string.
                mRemindBean.setBluetoothInterval(Integer.parseInt(content));
            } else if (type == 2) {
                mRemindBean.setLeadDetachmentInterval(Integer.parseInt(content));
            } else if (type == 3) {
                mRemindBean.setMeasurementCountdownInterval(Integer.parseInt(content));
            } else if (type == 4) {
                mRemindBean.setLowBatteryInterval(Integer.parseInt(content));
            }
            // The suffix is added back so the next open can remove it again.
            v.setText(content + "分钟");
            mPresenter.updateUserRemindConifg(mRemindBean);
        });
    }


    @Override
    public void showError(String msg) {
        // Replaces whatever the state layout shows, including the initial loading view, with the
        // error message.
        mStateLayout.showError(msg);
    }

    /**
     * Left empty: the loading state is closed only by receivedRemindConfig or showError.
     */
    @Override
    public void complete() {

    }

    /**
     * Fills the whole form from the server bean while isLoading is still true, so none of the
     * setChecked calls below triggers an update.
     */
    @Override
    public void receivedRemindConfig(UserRemindConfigBean bean) {
        // The bean is passed to RemindConfigUtil before any widget is touched, then kept as the
        // working copy that all later edits change.
        RemindConfigUtil.updateConfig(bean);
        this.mRemindBean = bean;
        // The no-disturb switch is shown as on only when both the master status and the no-disturb
        // status are "1".
        if ("1".equals(bean.getRemindStatus())) {
            mRemindSc.setChecked(true);
            mRemindSubdivisionLayout.setVisibility(View.VISIBLE);
            if ("1".equals(bean.getNoDisturbStatus())) { // 已设置夜间不打扰
                mNoDisturbSc.setChecked(true);
                mNoDisturbStartLayout.setVisibility(View.VISIBLE);
                mNoDisturbEndLayout.setVisibility(View.VISIBLE);
            } else { // 未设置不打扰
                mNoDisturbSc.setChecked(false);
                mNoDisturbStartLayout.setVisibility(View.GONE);
                mNoDisturbEndLayout.setVisibility(View.GONE);
            }
        } else {
            mRemindSc.setChecked(false);
            mNoDisturbSc.setChecked(false);
            mRemindSubdivisionLayout.setVisibility(View.GONE);
            mNoDisturbStartLayout.setVisibility(View.GONE);
            mNoDisturbEndLayout.setVisibility(View.GONE);
        }

        // Stored times carry seconds, for example "07:30:00", and the first five characters
        // "07:30" are shown; this requires each time string to have at least five characters.
        mDateStartTv.setText(bean.getNoDisturbStartTime().substring(0, 5));
        mDateEndTv.setText(bean.getNoDisturbEndTime().substring(0, 5));


        // Only "1" counts as enabled; any other value, including null, leaves the switch off and
        // hides its rows.
        mBleDisconnectSc.setChecked("1".equals(bean.getBluetoothStatus()));
        if ("1".equals(bean.getBluetoothStatus())) {
            mBleTypeLayout.setVisibility(View.VISIBLE);
            mBleTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mBleTypeLayout.setVisibility(View.GONE);
            mBleTimeLayout.setVisibility(View.GONE);
        }
        // Method code to label: "2" gives 声音和振动, "3" gives 振动, and anything else, including null
        // or "1", falls back to 声音.
        String bleType = "2".equals(bean.getBluetoothMethod()) ?
                "声音和振动" : "3".equals(bean.getBluetoothMethod()) ?
                "振动" : "声音";
        mBleDisConnectTypeTv.setText(bleType);
        // Intervals are shown as minutes, for example 10 becomes "10分钟", the format
        // changeRemindTime later strips.
        mBleDisConnectTimesTv.setText(bean.getBluetoothInterval() + "分钟");

        mShedSc.setChecked("1".equals(bean.getLeadDetachmentStatus()));
        if ("1".equals(bean.getLeadDetachmentStatus())) {
            mShedTypeLayout.setVisibility(View.VISIBLE);
            mShedTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mShedTypeLayout.setVisibility(View.GONE);
            mShedTimeLayout.setVisibility(View.GONE);
        }
        String shedType = "2".equals(bean.getLeadDetachmentMethod()) ?
                "声音和振动" : "3".equals(bean.getLeadDetachmentMethod()) ?
                "振动" : "声音";
        mShedTypeTv.setText(shedType);
        mShedTimesTv.setText(bean.getLeadDetachmentInterval() + "分钟");

        mMeasureFinishSc.setChecked("1".equals(bean.getMeasurementCountdownStatus()));
        if ("1".equals(bean.getMeasurementCountdownStatus())) {
            mMfTypeLayout.setVisibility(View.VISIBLE);
            mMfTimesLayout.setVisibility(View.VISIBLE);
        } else {
            mMfTypeLayout.setVisibility(View.GONE);
            mMfTimesLayout.setVisibility(View.GONE);
        }
        String mfType = "2".equals(bean.getMeasurementCountdownMethod()) ?
                "声音和振动" : "3".equals(bean.getMeasurementCountdownMethod()) ?
                "振动" : "声音";
        mMeasureFinishTypeTv.setText(mfType);
        mMeasureFinishTimesTv.setText(bean.getMeasurementCountdownInterval() + "分钟");

        mLowBatterySc.setChecked("1".equals(bean.getLowBatteryStatus()));
        if ("1".equals(bean.getLowBatteryStatus())) {
            mLbTypeLayout.setVisibility(View.VISIBLE);
            mLbTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mLbTypeLayout.setVisibility(View.GONE);
            mLbTimeLayout.setVisibility(View.GONE);
        }
        String lowBatteryType = "2".equals(bean.getLowBatteryMethod()) ?
                "声音和振动" : "3".equals(bean.getLowBatteryMethod()) ?
                "振动" : "声音";
        mLowBatteryTypeTv.setText(lowBatteryType);
        mLowBatteryTimeTv.setText(bean.getLowBatteryInterval() + "分钟");

        // isLoading is cleared only after every switch has been set, so user toggles start sending
        // updates only once the form reflects the server state.
        mStateLayout.showFinish();
        isLoading = false;
    }

    @Override
    public void receivedIntevalList(List<String> list) {
        // Replaces the interval choices for later pickers; a dialog that is already open keeps the
        // list it was given.
        TYPE_INTERVAL_LIST = list.toArray(new String[0]);
    }
}
