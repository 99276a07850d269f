/*
 * Scans a QR code and redeems the membership code it carries. initData builds a RemoteView scanner
 * over a centred scan box and adds it to the layout. processLogic registers the result callback,
 * and the lifecycle overrides pass onStart through onDestroy on to the scanner. A scanned URL has
 * its code query value extracted, the user confirms in a dialog, and the code is posted with the
 * token. Success refreshes VIP info and shows a dialog that closes the screen. Every rejected
 * scan, cancel or failed request resumes scanning after a delay on mHandler.
 */
package com.elrinex.monitor.activity.view.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.dialog.CommonRemindDialog;
import com.huawei.hms.hmsscankit.RemoteView;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;

public class MemberExchangeScanActivity extends BaseActivity {

    private RemoteView remoteView;
    /**
     * Measured in dp and converted to pixels with the display density in initData.
     */
    private final int SCAN_FRAME_SIZE = 240; // 扫描框大小
    private int mScreenWidth; //屏幕宽
    /**
     * The confirm-before-redeem dialog. It is reused across scans, and each accepted scan replaces
     * its listener so the listener holds the newly read code.
     */
    private CommonRemindDialog mRemindDialog;
    /**
     * Kept separate from mRemindDialog, whose listener carries the redemption request.
     */
    private CommonRemindDialog mRemindSuccDialog;
    /**
     * Bound to the thread that runs initData, and used for all delayed scan resumes. onDestroy
     * clears its pending tasks.
     */
    private Handler mHandler;

    public static void showActivity(Activity activity){
        Intent intent = new Intent(activity,MemberExchangeScanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mHandler = new Handler();
        FrameLayout frameLayout = findViewById(R.id.rim);
        float mScale= getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        Rect rect = new Rect();
        // Centres the box horizontally. With a width of 1080 px and density 3, half the box is 240
        // × 3 / 2 = 360 px, so left is 180 and right is 900. Top and bottom are fixed at 60 dp and
        // 300 dp whatever the screen height.
        rect.left = mScreenWidth / 2 - (int)(SCAN_FRAME_SIZE * mScale / 2);
        rect.right = mScreenWidth / 2 + (int)(SCAN_FRAME_SIZE * mScale / 2);
        rect.top = ScreenUtil.dpToPx(60);
        rect.bottom = ScreenUtil.dpToPx(300);
        // The bounding box limits recognition to the rect above. The format value is passed to the
        // builder unchanged.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(8191).build();
        // 加载生命周期回调
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The scanner fills the rim container, and the bounding box marks where codes are read
        // inside it.
        frameLayout.addView(remoteView,params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_exchange_scan;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this,true);
        SystemBarUtils.setStatusBarColor(this,R.color.white);
    }

    /**
     * Both buttons close this screen. The enter button first opens the manual code entry screen.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_enter_btn})
    public void OnClick(View v){
        if (v.getId() == R.id.tv_enter_btn){
            MemberExchangeActivity.showActivity(this);
        }
        finish();
    }

    @Override
    protected void processLogic() {
        // Uses the remoteView built in initData, so initData has to run before this.
        super.processLogic();
        // 注册扫码识别结果回调，自定义识别结果的处理逻辑
        remoteView.setOnResultCallback(result -> {
            //判断扫码结果，若result不为空则说明扫码成功
            if (result != null) {
                // Scanning is paused at once so no further results arrive while this one is
                // handled. Only the first entry of the result array is read.
                remoteView.pauseContinuouslyScan();
                String text = result[0].getOriginalValue();
                //判断二维码是否为链接
                if (isUrlByRegex(text)){
                    // The code goes on to the confirm dialog only if a non-empty code value is
                    // found. A missing query, a missing code key, or code with no value all lead
                    // to the toast, and scanning resumes after 2000 ms.
                    String code = getCodeFromUrl(text);
                    if (TextUtils.isEmpty(code)){
                        ToastUtils.showLong("二维码不正确，请重试");
                        mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(),2000);
                        return;
                    }
                    if (mRemindDialog == null){
                        mRemindDialog = new CommonRemindDialog(this);
                    }
                        // Confirming posts the scanned code. Cancelling resumes scanning after 500
                        // ms.
                        mRemindDialog.setOnClickListener(confirm -> {
                            if (confirm){
                                LogUtils.i("Confirm Code："+code);
                                Disposable disposable = RemoteRepository.getInstance().creat()
                                        .postRedemptionCard(UserUtil.getToken(),
                                                code)
                                        .compose(RemoteUtils.schedulerHelper())
                                        .compose(RemoteUtils.handleResult())
                                        .subscribeWith(new RemoteSubcriber<String>() {
                                            @Override
                                            protected void onSuccess(String msg) {
                                                // Success refreshes the stored VIP fields, then
                                                // shows a dialog with no cancel button whose confirm
                                                // finishes this screen.
                                                requestUserVipInfo();
                                                if (mRemindSuccDialog == null){
                                                    mRemindSuccDialog = new CommonRemindDialog(MemberExchangeScanActivity.this);
                                                }
                                                mRemindSuccDialog.setCancleBtnGone()
                                                        .setOnClickListener(confirmSucc -> {
                                                            finish();
                                                        })
                                                        .show("恭喜您","兑换VIP成功");
                                            }

                                            @Override
                                            protected void onError(int errorCode, String errorMessage) {
                                                super.onError(errorCode, errorMessage);
                                                ToastUtils.show(errorMessage);
                                                // After a failed redemption, scanning restarts 2000
                                                // ms later so the user can try another code.
                                                mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(),2000);
                                            }
                                        });
                                addDisposable(disposable);
                            }else {
                                mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(),500);
                            }
                        });
                    mHandler.post(() -> remoteView.pauseContinuouslyScan());
                    mRemindDialog.show("提示","请确认是否激活会员？");
                }else {
                    // Text that does not match the URL pattern gets the same toast and the same
                    // 2000 ms resume.
                    ToastUtils.showLong("二维码不正确，请重试");
                    mHandler.postDelayed(() -> remoteView.resumeContinuouslyScan(),2000);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending resume tasks are removed first so none of them runs against a scanner that is
        // being destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        remoteView.onDestroy();
    }

    public static boolean isUrlByRegex(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String regex = "^(https?://)?([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?$";
        return url.matches(regex);
    }
    /**
     * Parses the text with java.net.URL, splits the raw query on & and returns the value of the
     * first key equal to code. It returns null for an empty query, no matching key, a malformed
     * URL, or code= with no value, because split drops the trailing empty part. For example,
     * a=1&code=XY9 gives XY9 and code=a=b gives a. Percent escapes are not decoded.
     */
    public static String getCodeFromUrl(String encodedURL) {
        try {
            URL url = new URL(encodedURL);
            String query = url.getQuery();
            if (TextUtils.isEmpty(query)) {
                return null;
            }
            String[] params = query.split("&");
            for (String s : params) {
                String[] temp = s.split("=");
                if ("code".equals(temp[0])) {
                    return temp.length > 1 ? temp[1] : null;
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新用户信息
     */
    public void requestUserVipInfo() {
        // Fetches the current user's VIP info with the token and an empty second argument.
        Disposable disposable = RemoteRepository.getInstance().creat()
                .getUserVipInfo(UserUtil.getToken(),
                        "")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean bean) {
                        // Copies four VIP fields onto the stored user record. It then saves the
                        // task-creation status as true when userVip is "1" or the service surplus
                        // is above 9999, for example userVip "0" with a surplus of 10000.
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
                        // A failure is passed only to the base subscriber, and no toast is shown.
                        super.onError(errorCode, errorMessage);
                    }
                });
        addDisposable(disposable);
    }
}
