/*
 * Screen where the default user claims a free service, with its claim button and deadline note
 * built in code over an inflated layout. Pressing the button checks the network, shows a loading
 * dialog and requests the user's claimable goods. Only the first item is used: it is claimed
 * through PayManager, or, if it already exists, the success path runs at once. On success the
 * screen stores a per-user flag, posts an event, shows a dialog and closes itself after three
 * seconds with result 100.
 */
package com.cyberix.dfth_threeinone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.elrinex.im.handler.DelayPerformMethod;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.SharePreferenceUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.pay.PayManager;
import com.elrinex.pay.listener.ClaimCallBack;
import com.elrinex.pay.model.DfthClaimGoods;
import com.elrinex.pay.network.RealPayService;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取免费服务界面
 */

public class FreeServiceActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set in initView by casting the pay manager's service, and used by onClick to request the
     * claimable goods.
     */
    private RealPayService mService;
    /**
     * Created once in initView and shown on each click; every outcome of a request ends by
     * dismissing it.
     */
    private Dialog mLoadingDialog;
    private ImageView mBackIv;
    /**
     * Captured in initView for the requests, while getServiceSuccess reads the default user's id
     * again when building its preference key.
     */
    private String mUserId;
    /**
     * Holds the list from the latest response; logGoods iterates it, so it is only meaningful
     * after a response has arrived.
     */
    private List<DfthClaimGoods> mGoods;

    @Override
    public View initView() {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_free_service, null);
        mBackIv = relativeLayout.findViewById(R.id.activity_free_service_iv);
        // The button's top margin is 78% of the screen height minus 50 dp; with a 1920 px screen
        // and dip2px returning 150, (1920 - 150) * 0.78 = 1380.6, truncated to 1380.
        int getBtnTop = (int) ((ThreeInOneApplication.getScreenHeight() - DisplayUtils.dip2px(this, 50)) * 0.78);
        Button getBtn = new Button(this);
        getBtn.setMinWidth(DisplayUtils.dip2px(this, 120));
        // The id lets the deadline text below be placed under the button with a BELOW rule, and
        // lets onClick recognise this button.
        getBtn.setId(R.id.activity_free_service_get_btn);
        getBtn.setTextColor(ThreeInOneApplication.getColorRes(R.color.free_service_button_text));
        getBtn.setText(R.string.free_service_get);
        getBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        getBtn.setBackgroundResource(R.drawable.selector_free_service_button);
        getBtn.setOnClickListener(this);
        // Width and height start at zero and are replaced on the next lines.
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(0, 0);
        btnLp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        btnLp.height = DisplayUtils.dip2px(this, 40);
        btnLp.topMargin = getBtnTop;
        btnLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(getBtn, btnLp);

        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setText(R.string.free_service_deadline);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLp.addRule(RelativeLayout.BELOW, R.id.activity_free_service_get_btn);
        tvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvLp.topMargin = DisplayUtils.dip2px(this, 10);
        tvLp.leftMargin = DisplayUtils.dip2px(this, 40);
        tvLp.rightMargin = DisplayUtils.dip2px(this, 40);
        relativeLayout.addView(textView, tvLp);
        // onClick depends on these fields, so initView must have run before any click.
        mService = (RealPayService) PayManager.getPayManager().getPayService();
        mUserId = UserManager.getInstance().getDefaultUser().getUserId();
        mLoadingDialog = DialogFactory.getLoadingDialog(this,
                ThreeInOneApplication.getStringRes(R.string.free_service_getting), "");
        return relativeLayout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_free_service_get_btn) {
            // Checked before showing the dialog, so an offline tap only shows a toast.
            if (!NetworkCheckReceiver.getNetwork()) {
                ToastUtils.showShort(this, R.string.network_not_connect);
                return;
            }
            // Shown before the asynchronous request; it is dismissed in the empty-list branch, on
            // a failed claim, or in getServiceSuccess.
            mLoadingDialog.show();
            mService.getClaimGoods(mUserId).asyncExecute(new DfthServiceCallBack<List<DfthClaimGoods>>() {
                @Override
                public void onResponse(DfthServiceResult<List<DfthClaimGoods>> serviceResult) {
                    //领取服务请求返回
                    mGoods = serviceResult.mData;
                    if (mGoods != null && !mGoods.isEmpty()) {

                        // An isExists of 0 sends the item to be claimed; any other value is
                        // treated as already owned and goes straight to success.
                        if (mGoods.get(0).isExists == 0) {
                            getGoods(mGoods.get(0));
                        } else {
                            getServiceSuccess();
                        }
                    } else {
                        // A null or empty list dismisses the loading dialog and shows the "not have" toast.
                        mLoadingDialog.dismiss();
                        ToastUtils.showShort(FreeServiceActivity.this, R.string.free_service_not_have);
                    }
                }
            });
        }
    }

    /**
     * The claim result arrives in the callback, where code 10 counts as success.
     */
    public void getGoods(final DfthClaimGoods goods) {
        PayManager.getPayManager().claim(this, goods, mUserId, new ClaimCallBack() {
            @Override
            public void onResponse(DfthClaimGoods dfthClaimGoods, int i, String s) {
                if (i == 10) {
                    //领取服务成功
                    getServiceSuccess();
                } else {
                    // Any code other than 10 keeps the screen open and shows the message returned
                    // with that code.
                    mLoadingDialog.dismiss();
                    ToastUtils.showShort(FreeServiceActivity.this, s);
                }
            }
        });
    }

    private void getServiceSuccess() {
        // The key joins the user id with a fixed suffix, so user "abc" gets
        // "abcfree_service_status"; the value is stored as true.
        SharePreferenceUtils.put(this, UserManager.getInstance().getDefaultUser().getUserId() + "free_service_status", true);
        EventBus.getDefault().post(DfthMessageEvent.create("free_service_get_success"));
        mLoadingDialog.dismiss();
        // The success dialog stays up until the delayed call to back closes the screen.
        DialogFactory.getFreeServiceDialog(this).show();
        // back is named here as a string and looked up among the public methods, so renaming
        // back() is not caught by the compiler.
        DelayPerformMethod.getMethod().performMethodDelayTime(3 * 1000, this, "back");
    }

    /**
     * Called by reflection three seconds after a success.
     */
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("free", "success");
        // The caller receives result code 100 and the extra "free" set to "success".
        setResult(100, intent);
        finish();
    }

    /**
     * Logs every field of each received item at error level, one item per entry.
     */
    public void logGoods() {
        for (int i = 0; i < mGoods.size(); i++) {
            DfthClaimGoods goods = mGoods.get(i);
            Logger.e("name = " + goods.name + "\n"
                    + "code = " + goods.code + "\n"
                    + "desc = " + goods.desc + "\n"
                    + "price = " + goods.price + "\n"
                    + "type = " + goods.type + "\n"
                    + "category = " + goods.category + "\n"
                    + "brand = " + goods.brand + "\n"
                    + "isExists = " + goods.isExists + "\n"
                    + "id = " + goods.id);
        }
    }

}
