package devices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the WeChat app on the simulated phone (the app can't be had; its open SDK is served
 * and talks to it through intents). install() puts package com.tencent.mm on the phone as the SDK
 * checks it: the certificate the SDK verifies and the pay entry named in its metadata. handle()
 * takes the intents the SDK sent to it: shared messages are kept in shared(); a pay request is kept
 * in payments() and answered to the app's wxapi.WXPayEntryActivity with payAnswer, by default the
 * user leaving without paying (ERR_USER_CANCEL). Only a test changes payAnswer or sets paying.
 */
public final class SimWeChat {
    public static final String PACKAGE = "com.tencent.mm";
    private static final List<SendMessageToWX.Req> sShared = new ArrayList<>();
    private static final List<PayReq> sPayments = new ArrayList<>();
    public static int payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
    /** What the user does in WeChat before it answers (a test may have the payment reach the server). */
    public static Consumer<PayReq> paying;

    private SimWeChat() {
    }

    /** Installs the app (again) and forgets earlier requests. */
    public static void install() throws Exception {
        sShared.clear();
        sPayments.clear();
        payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
        paying = null;
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = PACKAGE;
        app.metaData = new Bundle();
        app.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXEntryActivity");
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = PACKAGE;
        pkg.applicationInfo = app;
        // the certificate the SDK compares against
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        pkg.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
    }

    public static List<SendMessageToWX.Req> shared() {
        return sShared;
    }

    public static List<PayReq> payments() {
        return sPayments;
    }

    /** Takes the intents started towards WeChat out of the list and handles each, as WeChat would. */
    public static void handle(List<Intent> started) {
        for (Iterator<Intent> it = started.iterator(); it.hasNext(); ) {
            Intent intent = it.next();
            if (intent.getComponent() == null || !PACKAGE.equals(intent.getComponent().getPackageName())) {
                continue;
            }
            it.remove();
            Bundle in = intent.getExtras();
            int command = in == null ? 0 : in.getInt("_wxapi_command_type");
            if (command == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.fromBundle(in);
                sShared.add(req);
            } else if (command == ConstantsAPI.COMMAND_PAY_BY_WX) {
                PayReq req = new PayReq();
                req.fromBundle(in);
                sPayments.add(req);
                if (paying != null) {
                    paying.accept(req);
                }
                answer(in.getString("_mmessage_appPackage"), req);
            }
        }
    }

    /** Back to the app's pay result screen, as WeChat returns after a payment. */
    private static void answer(String caller, PayReq req) {
        PayResp resp = new PayResp();
        resp.errCode = payAnswer;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle out = new Bundle();
        resp.toBundle(out);
        out.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = caller;
        args.targetClassName = req.options != null && req.options.callbackClassName != null
                ? req.options.callbackClassName : caller + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://pay";
        args.bundle = out;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }
}
