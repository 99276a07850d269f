/*
 * Runs one payment from order creation to result. makeOrder asks the PayService for an order and,
 * on success, passes it to pay, which stores it and calls the subclass's startPay. Subclasses
 * report through paySuccess, payFailed or payBack; payBack closes every dialog and then hands the
 * stored order, a code and a message to the caller's PayCallBack. After a failure, a result dialog
 * asks the user whether they finished; answering done opens a query dialog whose query request
 * calls the subclass's getPayResult. The result and query dialogs are built on first show and
 * their fields are nulled on dismiss.
 */
package com.elrinex.pay.way;

import android.app.Activity;

import com.elrinex.pay.dialog.PayProgressDialog;
import com.elrinex.pay.dialog.PayResultDialog;
import com.elrinex.pay.dialog.PayResultQueryDialog;
import com.elrinex.pay.listener.PayCallBack;
import com.elrinex.pay.model.GoodsOrder;
import com.elrinex.pay.model.GoodsOrderRequestBody;
import com.elrinex.pay.model.PayType;
import com.elrinex.pay.network.PayService;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;

public abstract class PayWay implements PayResultDialog.PayResultDialogListener, PayResultQueryDialog.PayResultQueryListener {

    // 支付类型
    public abstract PayType getPayType();
    // 主体ID
    public abstract String getPartnerId();
    // 平台ID
    public abstract String getPayId();
    // 查询订单
    public abstract void getPayResult();

    // 页面
    protected Activity mActivity;
    // 网络
    protected PayService mService;

    /**
     * Each is created on first show and set to null on dismiss; a query dialog that is non-null
     * and showing makes payFailed skip the result dialog.
     */
    protected PayResultDialog mResultDialog;
    protected PayResultQueryDialog mQueryDialog;

    protected PayProgressDialog mProgressDialog;

    /**
     * Replaced by each makeOrder call; payBack skips it while null, as when pay is called directly
     * without makeOrder.
     */
    protected PayCallBack mCallBack;
    /**
     * Set by pay and passed back on every payBack; when order creation fails it still holds null,
     * or the order of an earlier pay.
     */
    protected GoodsOrder mGoodsOrder;

    public PayWay(Activity activity, PayService service) {
        mActivity = activity;
        mService = service;
    }

    /**
     * Always true here and not final, so subclasses may override it.
     */
    public boolean isSupport() {
        return true;
    }

    // 创建订单
    public final void makeOrder(GoodsOrderRequestBody body, PayCallBack callBack) {
        // Stored before the request so the failure branch's payBack can reach it.
        mCallBack = callBack;
        showLoading();
        mService.makeOrder(body)
                .asyncExecute(new DfthServiceCallBack<GoodsOrder>() {
                    @Override
                    public void onResponse(DfthServiceResult<GoodsOrder> result) {
                        // A result code of 0 with data counts as success; the loading dialog is
                        // then left open for startThirdPay or payBack to close, while any other
                        // result reports code 1.
                        if (result.mResult == 0 && result.mData != null) {
                            pay(result.mData);
                        } else {
                            dismissLoading();
                            payBack(1, "生成订单错误");
                        }
                    }
                });
    }

    // 发起支付
    public final void pay(GoodsOrder goodsOrder) {
        // Stored before startPay because showQueryDialog and every payBack read it.
        mGoodsOrder = goodsOrder;
        // 发起支付
        startPay();
    }

    /**
     * 不同支付,发起支付
     */
    protected abstract void startPay();

    /**
     * 支付成功
     */
    public final void paySuccess() {
        payBack(0, "支付成功");
        dismissQueryDialog();
    }

    /**
     * 支付失败,查询订单未显示时显示支付结果确认
     */
    public final void payFailed() {
        // If the user is already in the query dialog, a failure leaves it alone instead of
        // stacking the result dialog on top.
        if (mQueryDialog == null || !mQueryDialog.isShowing()) {
            showResultDialog();
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Closes all three dialogs before notifying so none stays on screen; in this class code 0
     * means paid and 1 means order creation failed.
     */
    public final void payBack(int code, String message) {
        dismissLoading();
        dismissResultDialog();
        dismissQueryDialog();

        if (mCallBack != null) mCallBack.onResponse(mGoodsOrder, code, message);
    }

    protected void showLoading() {
        mProgressDialog = new PayProgressDialog(mActivity);
        mProgressDialog.show();
    }


    protected void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * Only hides the loading dialog; not final, so subclasses may add to it.
     */
    public void startThirdPay() {
        dismissLoading();
    }

    protected void showResultDialog() {
        if (mResultDialog == null) {
            mResultDialog = new PayResultDialog(mActivity, this);
        }
        mResultDialog.show();
    }

    protected void dismissResultDialog() {
        if (mResultDialog != null) mResultDialog.dismiss();
        mResultDialog = null;
    }

    protected void showQueryDialog() {
        if (mQueryDialog == null) {
            // Gets the order current at first creation; a later pay does not reach an existing
            // dialog until it has been dismissed and rebuilt.
            mQueryDialog = new PayResultQueryDialog(mActivity, mGoodsOrder, this);
        }
        mQueryDialog.show();
    }

    protected void dismissQueryDialog() {
        if (mQueryDialog != null) mQueryDialog.dismiss();
        mQueryDialog = null;
    }

    @Override
    public void onDone() {
        // 确定
        dismissResultDialog();

        // The user says payment is done, so the result dialog is swapped for the query dialog
        // where the order status can be checked.
        showQueryDialog();
    }

    @Override
    public void onNoDone() {
        // 未完成
        dismissResultDialog();
    }

    @Override
    public void onComplete() {
        // 完成
        dismissQueryDialog();
    }

    /**
     * The order argument is not used; the subclass's getPayResult decides what to query.
     */
    @Override
    public void onQueryOrder(GoodsOrder order) {
        // 询问订单
        getPayResult();
    }
}
