/*
 * Builds a device-picker popup from a layout with blood, single-lead, twelve-lead and scan-bind
 * items, each a text view paired with an icon. refreshView reads TaskCardManager's card model and
 * swaps in the bound icon for each card type present. initView calls it once after wiring the
 * listeners. A tap or long press first runs judgeDeviceMeasuring, which blocks the action with a
 * toast while a device is busy. Otherwise a tap shows the bind-device dialog when the matching
 * card exists, or hands an item code to mListener. A long press does the same using stored
 * preference flags and mLongListener.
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

public class NormalDevicePopup extends DevicePopup {
    /**
     * 血压item
     */
    private TextView mBloodTv;
    /**
     * 单导联item
     */
    private TextView mSingleEcgTv;
    /**
     * 十二导联item
     */
    private TextView mTwelveEcgTv;
    /**
     * 扫码绑定item
     */
    private TextView mScanBindTv;


    /**
     * 血压item
     */
    private ImageView mBloodIv;
    /**
     * 单导联item
     */
    private ImageView mSingleIv;
    /**
     * 十二导联item
     */
    private ImageView mTwelveIv;
    /**
     * 扫码绑定item
     */
    private ImageView mScanBindIv;

    public NormalDevicePopup(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected void initView() {
        // The layout is inflated with a null parent, so getContentView() holds this tree and each
        // lookup below searches it.
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.view_popup_plus, null));
        //获取组件
        mBloodTv = getContentView().findViewById(R.id.view_popup_plus_blood_tv);
        mSingleEcgTv = getContentView().findViewById(R.id.view_popup_plus_single_ecg_tv);
        mTwelveEcgTv = getContentView().findViewById(R.id.view_popup_plus_twelve_ecg_tv);
        mScanBindTv = getContentView().findViewById(R.id.view_popup_plus_scan_bind_tv);

        mBloodIv = getContentView().findViewById(R.id.view_popup_plus_blood_iv);
        mSingleIv = getContentView().findViewById(R.id.view_popup_plus_single_ecg_iv);
        mTwelveIv = getContentView().findViewById(R.id.view_popup_plus_twelve_ecg_iv);
        mScanBindIv = getContentView().findViewById(R.id.view_popup_plus_scan_bind_iv);
        // 判断哪些item需要显示，哪些item需要隐藏
        if (!SdkApp.isChinese()) {
            // When SdkApp does not report a Chinese locale, the whole blood row is removed. Its
            // text view still gets listeners below, but a gone view receives no touches.
            getContentView().findViewById(R.id.view_popup_plus_blood_rl).setVisibility(View.GONE);
        }
        // 设置点击事件
        mBloodTv.setOnClickListener(this);
        // This popup is the listener for both click kinds. The scan-bind item gets only a click
        // listener, so it never reaches onLongClick.
        mBloodTv.setOnLongClickListener(this);
        mSingleEcgTv.setOnClickListener(this);
        mSingleEcgTv.setOnLongClickListener(this);
        mTwelveEcgTv.setOnClickListener(this);
        mTwelveEcgTv.setOnLongClickListener(this);
        mScanBindTv.setOnClickListener(this);

       // This runs after the views are found, so refreshView's icon updates have targets.
       refreshView();
    }

    /**
     * Only switches icons to their bound drawable. No branch sets an unbound drawable, so an icon
     * changed earlier stays changed if its card later disappears.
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

        if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.T_ECG) != null) {
            //已经绑定十二导联
            mTwelveIv.setImageResource(R.drawable.popup_twelve_ecg_bind);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.view_popup_plus_blood_tv:
                // Each item first checks that no device is busy. judgeDeviceMeasuring shows its
                // own toast, so returning here just ends the click.
                if (judgeDeviceMeasuring()) {
                    return;
                }
                if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.BP) != null) {
                    // The cast requires the content view's context to be a HomeActivity, otherwise
                    // a ClassCastException is thrown; the popup stays shown while the dialog
                    // opens.
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 6)
                            .show();
                } else if (mListener != null) {
                    // With no card bound, this item's code (6 here, paired with CardType.BP) goes
                    // to mListener, and the popup itself stays open on this path.
                    mListener.onItemClick(6);
                }
                break;
            case R.id.view_popup_plus_single_ecg_tv:
                if (judgeDeviceMeasuring()) {
                    return;
                }
                if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.S_ECG) != null) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 8)
                            .show();
                } else if (mListener != null) {
                    mListener.onItemClick(8);
                }
                break;
            case R.id.view_popup_plus_twelve_ecg_tv:
                if (judgeDeviceMeasuring()) {
                    return;
                }
                if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.T_ECG) != null) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 7)
                            .show();
                } else if (mListener != null) {
                    mListener.onItemClick(7);
                }
                break;

            case R.id.view_popup_plus_scan_bind_tv:
                if (judgeDeviceMeasuring()) {
                    return;
                }
                // Scan bind is gated by the single-lead card, like the single-lead item, but
                // passes code 100 to the dialog or the listener.
                if (TaskCardManager.getManager().getCardModel().getTaskCard(CardType.S_ECG) != null) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 100)
                            .show();
                } else if (mListener != null) {
                    mListener.onItemClick(100);
                }
                break;


            default:
                break;
        }

    }

    /**
     * Long presses decide by boolean preference flags rather than by the card model. After
     * notifying mLongListener, the popup dismisses itself.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.view_popup_plus_blood_tv:
                if (judgeDeviceMeasuring()) {
                    // Returning false leaves the long press unconsumed, so releasing the finger
                    // can still deliver onClick, which runs the same busy check and toasts again.
                    return false;
                }
                // The cast assumes the value stored under this key is a Boolean.
                if (((boolean) SharePreferenceUtils.get(getContentView().getContext(), "deviceBlood", false))) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 6)
                            .show();
                } else if (mLongListener != null) {
                    mLongListener.onItemLongClick(6);
                    // Dismissal happens only when a long listener exists. With no listener the
                    // popup stays open and the press is still consumed.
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
            case R.id.view_popup_plus_twelve_ecg_tv:
                if (judgeDeviceMeasuring()) {
                    return false;
                }
                if (((boolean) SharePreferenceUtils.get(getContentView().getContext(), "deviceTwelveEcg", false))) {
                    DialogFactory
                            .getBindDeviceDialog((HomeActivity) getContentView().getContext(), 7)
                            .show();
                } else if (mLongListener != null) {
                    mLongListener.onItemLongClick(7);
                    dismiss();
                }
                break;

            default:
                break;
        }
        // Returning true consumes the long press, so lifting the finger does not deliver
        // onClick for the same view.
        return true;
    }

    /**
     * Checks run in a fixed order: measuring states for codes 6, 8 and 7, then reconnect states
     * for 8 and 7. The first hit stops the checks, so only one toast appears; for example, with 8
     * measuring and 7 reconnecting, only the single-lead message shows. Reconnect states reuse the
     * measuring messages, and true tells the caller to abort.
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
