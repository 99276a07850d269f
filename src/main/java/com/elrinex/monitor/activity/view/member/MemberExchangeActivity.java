/*
 * Lets the user type a membership activation code and redeem it for VIP. A click on the exchange
 * button checks that the field is not empty, then postExchangeVip posts the code with the current
 * token. On success, requestUserVipInfo refreshes the user's VIP fields, and a one-button dialog
 * appears whose confirm closes the screen. Both requests go through the same scheduler and result
 * transformers, and each subscription is handed to addDisposable.
 */
package com.elrinex.monitor.activity.view.member;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

public class MemberExchangeActivity extends BaseActivity {

    /**
     * Filled in by MemberExchangeActivity_ViewBinding from R.id.et_code, and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.et_code)
    EditText mCodeEt;
    /**
     * Built on the first successful redemption and reused after that, so a later success shows the
     * same dialog instance.
     */
    private CommonRemindDialog mRemindDialog;

    /**
     * Opens this screen from the given activity without any extras.
     */
    public static void showActivity(Activity activity){
        Intent intent = new Intent(activity,MemberExchangeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_exchange;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this,R.color.white);
    }

    /**
     * Both buttons share this handler. Back only finishes. Exchange rejects only an empty field,
     * so text made of spaces is sent exactly as typed.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_exchange_btn})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_exchange_btn:
                String code = mCodeEt.getText().toString();
                if (TextUtils.isEmpty(code)){
                    ToastUtils.show("请输入会员激活码");
                    return;
                }
                postExchangeVip(code);
                break;
        }
    }

    /**
     * 兑換會員卡
     */
    public void postExchangeVip(String code) {
        // The reply string from the server is not used. onError shows whatever message it receives
        // as a toast, and the user stays on the screen to try again.
        Disposable disposable = RemoteRepository.getInstance().creat()
                .postRedemptionCard(UserUtil.getToken(),
                        code)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String msg) {
                        // The refresh is a separate asynchronous request, so the success dialog
                        // appears without waiting for it.
                        requestUserVipInfo();
                        if (mRemindDialog == null){
                            mRemindDialog = new CommonRemindDialog(MemberExchangeActivity.this);
                        }
                        // The cancel button is hidden, and the listener finishes the activity
                        // whatever value the dialog passes it.
                        mRemindDialog.setCancleBtnGone()
                                .setOnClickListener(confirm -> {
                                    finish();
                                })
                                .show("恭喜您","兑换VIP成功");
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        ToastUtils.show(errorMessage);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * 更新用户信息
     */
    public void requestUserVipInfo() {
        // Fetches the current user's VIP info, sending the token and an empty string as the second
        // argument.
        Disposable disposable = RemoteRepository.getInstance().creat()
                .getUserVipInfo(UserUtil.getToken(),
                        "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean bean) {
                        // Loads the stored user by id and copies userVip, vipGrade, vipGradeId and
                        // the cumulative economy from the response. It then saves the
                        // task-creation status as true when userVip is "1" or the service surplus
                        // is above 9999. For example, userVip "0" with a surplus of 10000 still
                        // gives true.
                        UserInfoBean userInfoBean = DBManager.getInstance().getUserInfo(UserUtil.getUserID());
                        userInfoBean.setUserVip(bean.getUserVip());
                        userInfoBean.setVipGrade(bean.getVipGrade());
                        userInfoBean.setVipGradeId(bean.getVipGradeId());
                        userInfoBean.setVipCumulativeEconomy(bean.getVipCumulativeEconomy());
                        //更新本地权限信息
                        UserUtil.saveCreatTaskStatus(
                                "1".equals(userInfoBean.getUserVip())
                                || userInfoBean.getServiceSurplus() > 9999);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        // A failure is passed only to the base subscriber, so this background
                        // refresh shows no toast.
                        super.onError(errorCode, errorMessage);
                    }
                });
        addDisposable(disposable);
    }

}
