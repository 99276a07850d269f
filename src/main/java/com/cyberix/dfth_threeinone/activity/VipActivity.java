/*
 * Shows the default user's membership privilege page through BaseWebActivity and exposes a
 * purchase bridge to its JavaScript under the name "vip". The bridge reports payment results to
 * onPayBack. On success, onPayBack shows a toast and calls initData again; on failure it shows the
 * error text.
 */
package com.cyberix.dfth_threeinone.activity;

import android.view.View;

import com.cyberix.dfth_threeinone.jscore.BuyJSInterface;
import com.cyberix.dfth_threeinone.jscore.listener.BuyJSPayCallBack;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;

public class VipActivity extends BaseWebActivity implements BuyJSPayCallBack {

    public VipActivity() {
        this.mTitleNameRes = R.string.title_activity_vip;
    }

    @Override
    protected String getFirstUrl() {
        // The page address ends with the default user's id, so a default user must exist when this
        // runs.
        return "https://portal.example/openplat/f/share/member/" + UserManager.getInstance().getDefaultUser().getUserId()
                + "/vip/privilege";
    }

    @Override
    public View initView() {
        View view = super.initView();
        // Registered after super.initView, which provides mWebView.
        mWebView.addJavascriptInterface(new BuyJSInterface(this, this), "vip");
        return view;
    }

    @Override
    public void exception() {
    }

    @Override
    public void onPayBack(int status, String error) {
        //支付成功
        if (status == 0) {
            // Status 0 is success; initData then runs again after the toast.
            ToastUtils.showLong(this, R.string.vip_pay_success);
            initData();
        } else {
            ToastUtils.showLong(this, error);
        }
    }
}
