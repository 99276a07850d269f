/*
 * Hosts a purchase web page for the default user and reports the outcome to the rest of the app
 * over EventBus. The page calls back through the JavaScript object named vip. onPayBack closes the
 * screen on success, and onDestroy posts a failure event whenever the screen closes without one.
 */
package com.cyberix.dfth_threeinone.activity;

import android.view.View;

import com.cyberix.dfth_threeinone.jscore.BuyJSInterface;
import com.cyberix.dfth_threeinone.jscore.listener.BuyJSPayCallBack;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.event.DfthMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class BuyActivity extends BaseWebActivity implements BuyJSPayCallBack {

    private boolean mSuccess;

    /**
     * Service type put into the purchase URL; it stays 1 unless the intent carries a BuyType
     * extra.
     */
    private int mType = 1;

    public BuyActivity() {
        mTitleNameRes = R.string.title_activity_buy;
    }

    @Override
    public View initView() {
        View view = super.initView();
        mWebView.addJavascriptInterface(new BuyJSInterface(this, this), "vip");
        return view;
    }

    @Override
    protected String getFirstUrl() {
        if(getIntent() != null && getIntent().hasExtra("BuyType"))
            mType = getIntent().getIntExtra("BuyType", 1);

        return "https://open.monitor-service.example/openplat/f/share/member/" + UserManager.getInstance().getDefaultUserId() + "/buy/service/" + mType;
    }

    @Override
    public void exception() {

    }

    @Override
    public void onPayBack(int status, String data) {
        if (status == 0) {
            // Set before finish so that onDestroy, which runs later, does not also post the
            // failure event.
            mSuccess = true;
            finish();

            DfthMessageEvent event = DfthMessageEvent.create("pay_service_success");
            EventBus.getDefault().post(event);
        } else {
            // Any nonzero status keeps the page open and shows the returned text.
            ToastUtils.showLong(this, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mSuccess) {
            DfthMessageEvent event = DfthMessageEvent.create("pay_service_failed");
            EventBus.getDefault().post(event);
        }
    }
}
