/*
 * Home-screen card for blood pressure. initCard reads the current user's stored BP results and
 * hands the first entry to setCardData, which fills the systolic, diastolic, pulse and time
 * fields, or shows placeholders when there is no entry. initView must run before either of them,
 * because it binds the text views they write to and makes the card the click listener of the
 * content area. A click opens the measurement-preparation screen straight away when a BP device is
 * connected. Otherwise it first tries to connect the bound device of type 6 and opens the screen
 * only if that succeeds.
 */
package com.elrinex.monitor.activity.view.widget.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.BpMeasurePreActivity;
import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.DeviceCard;
import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.elrinex.sdk.device.BindedDevice;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.BpDataUtils;
import com.cyberix.dfth_threeinone.utils.BpDeviceUtils;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthCallBack;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.model.bp.BpResult;
import com.pellefen.common.util.DateUtil;
import com.pellefen.common.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class HomeBpCard extends DeviceCard {

    /**
     * Value views written by setCardData; they are bound in initView, so they are null until it
     * has run.
     */
    protected TextView mDataFirstValueTv;
    protected TextView mDataSecondValueTv;
    protected TextView mDataThirdValueTv;
    protected TextView mMeasureTimeTv;
    private RelativeLayout mCartContentRl;
    /**
     * Kept from the constructor and handed to the connection helper in onClick.
     */
    private Context mContext;

    public HomeBpCard(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_bp_view, this, true);

        mCartContentRl = findViewById(R.id.rl_card_content);
        mMeasureTimeTv = findViewById(R.id.view_bp_task_card_measure_time_tv);
        mDataFirstValueTv = findViewById(R.id.view_bp_task_card_data_first_value_tv);
        mDataSecondValueTv = findViewById(R.id.view_bp_task_card_data_second_value_tv);
        mDataThirdValueTv = findViewById(R.id.view_bp_task_card_data_third_value_tv);
        mCartContentRl.setOnClickListener(this);
    }

    @Override
    public void initCard() {
        // Only the first entry of the returned list is shown; a null or empty list leaves bpResult
        // null, which makes setCardData show its placeholder state.
        List<BpResult> list = DfthSDKManager.getManager().getDatabase().getBPResult(UserUtil.getMID());
        BpResult bpResult = null;
        if (list != null && list.size() > 0) {
            bpResult = list.get(0);
        }
        setCardData(bpResult);
    }

    public void setCardData(BpResult bpResult) {
        if (null != bpResult) {
            // A stored value of 0 counts as not measured and is shown as a dash pair; any other
            // value is formatted by BpDataUtils in the default unit rather than printed raw.
            mDataFirstValueTv.setText(bpResult.getSbp() == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(getContext(), bpResult.getSbp()));
            mDataSecondValueTv.setText(bpResult.getDbp() == 0 ? "- -" : BpDataUtils.getDefaultUnitValue(getContext(), bpResult.getDbp()));
            // Pulse is printed as a plain integer, with the same rule that 0 means absent.
            mDataThirdValueTv.setText(bpResult.getPulseRate() != 0 ? String.valueOf(bpResult.getPulseRate()) : "- -");
            mMeasureTimeTv.setText(TimeUtils.getTimeStr(bpResult.getMeasureTime(), "yyyy.MM.dd HH:mm:ss"));
        } else {
            // With no record, the time field shows the current time instead of staying blank, and
            // all three values show the zero string.
            mMeasureTimeTv.setText(DateUtil.getTime());
            mDataFirstValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataSecondValueTv.setText(R.string.activity_home_blood_value_zero);
            mDataThirdValueTv.setText(R.string.activity_home_blood_value_zero);
        }
    }

    @Override
    public void onClick(View v) {
        // When a device is already connected, no connection is attempted and the preparation
        // screen opens with device key 6 in the extras.
        if (BpDeviceUtils.isBpDeviceConnected()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("dfthdevicekey", 6);
            ActivitySkipUtils.skipAnotherActivity(getContext(), BpMeasurePreActivity.class, hashMap);
        } else {
            BindedDevice bindedDevice = BindedDevice.getBindedDevice(6);
            // With no bound device of type 6 the mac is an empty string, and the connection helper
            // decides how to handle it.
            String mac = bindedDevice == null ? "" : bindedDevice.getMacAddress();
            DeviceUtils.autoConnectOrMeasure(mContext, 6, mac, false, new DfthCallBack<Boolean>() {
                @Override
                public void onResponse(DfthResult<Boolean> result) {
                    if (result.getReturnData()) {
                        // Updates the task card manager's entry for device type 6 before
                        // navigating.
                        TaskCardManager.getManager().updateDevice(CardType.createByDeviceType(6));
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("dfthdevicekey", 6);
                        ActivitySkipUtils.skipAnotherActivity(HomeBpCard.this.getContext(), BpMeasurePreActivity.class, hashMap);
                    } else {
                        // Any false result ends with the not-found toast; nothing retries here, so
                        // the user has to click again.
                        ToastUtils.show("未搜索到设备，请重试");
                    }
                }
            });
        }
    }
}
