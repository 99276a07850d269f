/*
 * Builds a device-picker popup from a layout with blood, oxygen, glucose and single-lead items,
 * each a text view paired with an icon. refreshView marks items whose card type exists in
 * TaskCardManager's card model with a bound icon, and initView runs it once after wiring
 * listeners. Taps and long presses on every item first pass judgeDeviceMeasuring, which stops the
 * action with a toast while a device is busy. After that, a tap shows the bind-device dialog when
 * the card exists, or sends an item code to mListener. A long press decides by a stored preference
 * flag and notifies mLongListener before dismissing.
 */
package com.cyberix.dfth_threeinone.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.activity.HomeActivity;
import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.utils.DeviceUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.Others.Utils.SdkApp;

public class ProDevicePopup extends DevicePopup {
    /**
     * 血压item
     */
    private TextView mBloodTv;
    /**
     * 血氧item
     */
    private TextView mBoTv;
    /**
     * 单导联
     */
    private TextView mSingleEcgTv;
    /**
     * 血糖item
     */
    private TextView mGluTv;

    /**
     * 血压item
     */
    private ImageView mBloodIv;
    /**
     * 血氧item
     */
    private ImageView mBoIv;
    /**
     * 单导联
     */
    private ImageView mSingleIv;
    /**
     * 血糖item
     */
    private ImageView mGluIv;


    /**
     * 构造函数
     */
    public ProDevicePopup(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected void initView() {
        // Inflated with a null parent, so getContentView() holds this tree and every findViewById
        // below searches it.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.pro_view_popup_plus, null));
        //获取组件
        mBloodTv = getContentView().findViewById(R.id.view_popup_plus_blood_tv);
        mSingleEcgTv = getContentView().findViewById(R.id.view_popup_plus_single_ecg_tv);
        mGluTv = getContentView().findViewById(R.id.view_popup_plus_glu_tv);
        mBoTv = getContentView().findViewById(R.id.view_popup_plus_bo_tv);

        mBloodIv = getContentView().findViewById(R.id.view_popup_plus_blood_iv);
        mSingleIv = getContentView().findViewById(R.id.view_popup_plus_single_ecg_iv);
        mGluIv = getContentView().findViewById(R.id.view_popup_plus_glu_iv);
        mBoIv = getContentView().findViewById(R.id.view_popup_plus_bo_iv);
        // 判断哪些item需要显示，哪些item需要隐藏
        if (!SdkApp.isChinese()) {
            // When SdkApp does not report a Chinese locale, the blood row is hidden. Its text view
            // is still wired below, but a gone view receives no touches.
            getContentView().findViewById(R.id.view_popup_plus_blood_rl).setVisibility(View.GONE);
        }

        //设置监听
        mBloodTv.setOnClickListener(this);
        mBloodTv.setOnLongClickListener(this);
        mSingleEcgTv.setOnClickListener(this);
        mSingleEcgTv.setOnLongClickListener(this);
        mGluTv.setOnClickListener(this);
        mGluTv.setOnLongClickListener(this);
        mBoTv.setOnClickListener(this);
        mBoTv.setOnLongClickListener(this);
        // All four items get both click and long-click listeners, unlike the scan-bind item in
        // NormalDevicePopup. refreshView runs last so the icon views already exist.
        refreshView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_popup_plus_blood_tv:
                // judgeDeviceMeasuring has already shown a toast, so the early return simply ends
                // this tap.
                if (judgeDeviceMeasuring()) {
                    return;
                }
                // The dialog branch casts the context to HomeActivity and throws
                // ClassCastException otherwise; the popup stays shown while the dialog opens.
                if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.BP) != null) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 6)
                            .show();
                } else if (mListener != null) {

                    mListener.onItemClick(6);
                }
                break;
            case R.id.view_popup_plus_bo_tv:
                if (judgeDeviceMeasuring()) {
                    return;
                }
                // Oxygen uses CardType.BO with code 17, and glucose below uses CardType.GLU with
                // code 16; the same number goes to the dialog or the listener.
                if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.BO) != null) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 17)
                            .show();
                } else if (mListener != null) {

                    mListener.onItemClick(17);
                }
                break;
            case R.id.view_popup_plus_glu_tv:
                if (judgeDeviceMeasuring()) {
                    return;
                }
                if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.GLU) != null) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 16)
                            .show();
                } else if (mListener != null) {

                    mListener.onItemClick(16);
                }
                break;
            case R.id.view_popup_plus_single_ecg_tv:
                if (judgeDeviceMeasuring()) {
                    return;
                }
                // Single-lead keeps code 8, as in NormalDevicePopup.
                if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.S_ECG) != null) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 8)
                            .show();
                } else if (mListener != null) {
                    mListener.onItemClick(8);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Long-press decisions read preference flags, not the card model, and nothing here keeps the
     * two in step. For example, a bound BP card with deviceBlood false still sends 6 to
     * mLongListener and dismisses the popup.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.view_popup_plus_blood_tv:
                if (judgeDeviceMeasuring()) {
                    // Returning false leaves the press unconsumed, so release may still fire
                    // onClick, repeating the busy check and the toast.
                    return false;
                }
                if (((boolean) SharePreferenceUtils.get(getContentView().getContext(), "deviceBlood", false))) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 6)
                            .show();
                } else if (mLongListener != null) {

                    mLongListener.onItemLongClick(6);
                    // Dismissal comes only after the listener is told, and only when one exists.
                    dismiss();
                }
                break;
                case R.id.view_popup_plus_bo_tv:
                    if (judgeDeviceMeasuring()) {
                        return false;
                    }
                    // The oxygen and glucose flags use keys in a different style (device_bo,
                    // device_glu) from deviceBlood and deviceSingleEcg. Any code that sets them
                    // must use these exact strings.
                    if (((boolean) SharePreferenceUtils.get(getContentView().getContext(), "device_bo", false))) {
                        DialogFactory
                                .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 17)
                                .show();
                    } else if (mLongListener != null) {

                        mLongListener.onItemLongClick(17);
                        dismiss();
                    }
                    break;
            case R.id.view_popup_plus_glu_tv:
                if (judgeDeviceMeasuring()) {
                    return false;
                }
                if (((boolean) SharePreferenceUtils.get(getContentView().getContext(), "device_glu", false))) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 16)
                            .show();
                } else if (mLongListener != null) {

                    mLongListener.onItemLongClick(16);
                    dismiss();
                }
                break;
            case R.id.view_popup_plus_single_ecg_tv:
                if (judgeDeviceMeasuring()) {
                    return false;
                }
                if (((boolean) SharePreferenceUtils.get(getContentView().getContext(), "deviceSingleEcg", false))) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 8)
                            .show();
                } else if (mLongListener != null) {

                    mLongListener.onItemLongClick(8);
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so lifting the finger does not
        // deliver onClick for the same view.
        return true;
    }

    /**
     * Icons only move to the bound drawable and no branch resets them, so an icon changed once
     * keeps that drawable after its card is gone.
     */
    @Override
    public void refreshView() {
        //判断设备是否已经绑定
        if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.BP) != null) {
            //已经绑定血压
            mBloodIv.setImageResource(R.drawable.popup_blood_bind);
        }
        if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.S_ECG) != null) {
            //已经绑定单导联
            mSingleIv.setImageResource(R.drawable.popup_single_ecg_bind);
        }

        // Glucose and oxygen are checked the same way, each with its own bound drawable.
        if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.GLU) != null) {
            //已经绑定血糖
            mGluIv.setImageResource(R.drawable.popup_glu_bind);
        }
        if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.BO) != null) {
            //已经绑定血氧
            mBoIv.setImageResource(R.drawable.popup_bo_bind);
        }
    }

    /**
     * Uses the same ordered checks as NormalDevicePopup: measuring for 6, 8 and 7, then reconnect
     * for 8 and 7, and the first hit wins with a single toast. Codes 16 and 17 are never checked,
     * so the oxygen and glucose items are blocked only while one of these other states holds.
     */
    private boolean judgeDeviceMeasuring() {
        // 根据设备类型来判断哪个在测量，显示不同的提示语
        if (DeviceUtils.isDeviceMeasuring(6)) {
            ToastUtils.showLong(getContentView().getContext(), R.string.device_popup_bp_measuring);
            return true;
        } else if (DeviceUtils.isDeviceMeasuring(8)) {
            ToastUtils.showLong(getContentView().getContext(),
                    R.string.device_popup_single_measuring);
            return true;
        } else if (DeviceUtils.isDeviceMeasuring(7)) {
            ToastUtils.showLong(getContentView().getContext(), R.string.device_popup_ecg_measuring);
            return true;
        } else if (DeviceUtils.isDeviceReconnect(8)) {
            // A reconnecting state shows the same text as measuring for that code.
            ToastUtils.showLong(getContentView().getContext(),
                    R.string.device_popup_single_measuring);
            return true;
        } else if (DeviceUtils.isDeviceReconnect(7)) {
            ToastUtils.showLong(getContentView().getContext(), R.string.device_popup_ecg_measuring);
            return true;
        }
        return false;
    }

}
