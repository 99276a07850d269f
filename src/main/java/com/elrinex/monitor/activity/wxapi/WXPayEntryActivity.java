/*
 * Activity that the WeChat open SDK launches with a payment result. The intent goes to an IWXAPI
 * built with the app id from ArrayUtils.getPayWay(0), which calls back onResp. The activity closes
 * after any response, or when the intent carries nothing the API can handle.
 */
package com.elrinex.monitor.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：微信支付完成后打开本页，结果交给 PayUtil.onResp，再向服务器核实是否已支付。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, ArrayUtils.getPayWay(0).appId, false);
        if (!mApi.handleIntent(getIntent(), this)) {
            // Nothing to handle means no callback will come, so the page closes at once.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in line with the latest intent when the running instance is reused.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // Success sends an empty message; a user cancel sends "支付取消", and any other error code
            // sends "支付失败".
            PayUtil.getInstance().onResp(ok, ok ? "" : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付取消" : "支付失败");
        }
        // Responses of other types reach this line too, and they also close the page.
        finish();
    }
}
