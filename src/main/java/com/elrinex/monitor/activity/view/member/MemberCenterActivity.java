/*
 * Membership center: lists the purchasable membership plans as swipeable pages under a tab bar,
 * shows the signed-in user's membership state, and starts a purchase. initWidget shows the loading
 * state and asks the MemberCenterPresenter for plans, which arrive in receivedMemberList. User
 * state is requested on every onResume and after a successful payment, and it is applied in
 * receivedUserInfo. mCurrentVipTypeBean follows the selected page and is the plan that the renew
 * buttons and the payment dialog act on. Choosing a payment method in PaymentDialog posts an order
 * and passes it to PayUtil, whose listener reports the outcome.
 */
package com.elrinex.monitor.activity.view.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.VipTypeBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.MemberCenterPresenter;
import com.elrinex.monitor.activity.presenter.contract.MemberCenterContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.activity.CommonWebViewActivity;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.common.fragment.MemberCenterFragment;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseFragmentAdapter;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MemberCenterActivity extends BaseMVPActivity<MemberCenterContract.Presenter> implements MemberCenterContract.View {
    @BindView(R.id.rl_system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.tv_member_sate)
    TextView mMemberTv;
    @BindView(R.id.iv_user_head)
    ImageView mUserHeadIv;
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_vip_info)
    TextView mVipInfoTv;
    @BindView(R.id.tv_renew_btn)
    TextView mRenewBtn;
    @BindView(R.id.indicator_nav_bar)
    MagicIndicator mNavBar;
    @BindView(R.id.vp_member)
    ViewPager mVp;
    @BindView(R.id.tv_price_tip)
    TextView mPriceTipsTv;
    @BindView(R.id.cb_user_agree)
    CheckBox mUserAgreeCb;
    @BindView(R.id.tv_user_agree)
    TextView mUserAgreeTv;
    @BindView(R.id.rl_no_vip_bg)
    RelativeLayout mNoVipRl;
    @BindView(R.id.rl_vip_bg)
    RelativeLayout mVipRl;
    @BindView(R.id.tv_save_info)
    TextView mSveInfoTv;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;

    private DBManager mDBManager;
    private PayUtil mPayUtil;
    private PaymentDialog mPayDialog;
    private DecimalFormat mDecimalFormat;
    /**
     * Plan on the selected page. It stays null until receivedMemberList gets a non-empty list, and
     * while it is null the renew buttons open no dialog.
     */
    private VipTypeBean mCurrentVipTypeBean;
    /**
     * One MemberCenterFragment per plan, in the same order as the plan list, so a pager position
     * indexes both.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    public static void showActivity(Activity context) {
        context.startActivity(new Intent(context, MemberCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_center;
    }

    @Override
    protected MemberCenterContract.Presenter bindPresenter() {
        return new MemberCenterPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mDBManager = DBManager.getInstance();
        mPayUtil = PayUtil.getInstance();
        mPayDialog = new PaymentDialog(this);
        // Always two decimals and at least one integer digit, so 99.5 becomes "99.50" and 0.5
        // becomes "0.50".
        mDecimalFormat = new DecimalFormat("#0.00");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.transparentStatusBar(this);
        // Sizes the placeholder bar to the status bar height, since the transparent status bar now
        // overlaps the top of the layout.
        mSystemBar.getLayoutParams().height = getStatusBarHeight();
        // The loading state stays until receivedMemberList calls showFinish or showError replaces
        // it with a message.
        mStateLayout.showLoading();
        mPresenter.requestMemberType();
        setAgree();
    }

    /**
     * Range [7,13) of the fixed agreement sentence gets three spans: the link color, a click
     * handler that opens the membership service page in CommonWebViewActivity, and a 14dp text
     * size. The offsets depend on that exact sentence.
     */
    private void setAgree() {
        int linkColor = ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1);
        ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(linkColor);
        String agree = "\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u4f1a\u5458\u670d\u52a1\u300b";
        SpannableString agreeText = new SpannableString(agree);
        agreeText.setSpan(linkColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        class AgreementSpan extends ClickableSpan {
            @Override
            public void onClick(View widget) {
                String serviceUrl = "https://service.example/agreement/membership_service.html";
                CommonWebViewActivity.showActivity(MemberCenterActivity.this, 1, serviceUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        }
        agreeText.setSpan(new AgreementSpan(), 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        agreeText.setSpan(new AbsoluteSizeSpan(14, true), 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mUserAgreeTv.setText(agreeText);
        mUserAgreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that LinkMovementMethod would draw behind
        // the tapped link.
        mUserAgreeTv.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_renew_btn, R.id.tv_renew_btn1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_renew_btn:
            case R.id.tv_renew_btn1:
                // Both renew buttons share this path. Without agreement nothing opens, and with no
                // plan loaded the dialog is not shown either.
                if (!mUserAgreeCb.isChecked()) {
                    ToastUtils.showLong("\u8bf7\u5148\u540c\u610f\u300a\u4f1a\u5458\u670d\u52a1\u300b");
                    return;
                }
                if (null != mCurrentVipTypeBean) {
                    // The dialog receives the selected plan's amount as formatted by
                    // mDecimalFormat, e.g. "99.50".
                    mPayDialog.show(mDecimalFormat.format(mCurrentVipTypeBean.getVipAmount()));
                }
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Code 0 closes the dialog and reloads the membership info so the new state shows, and the
        // message is toasted for every code.
        mPayUtil.setOnPayListener((code, msg) -> {
            if (code == 0) {
                mPayDialog.dismiss();
                mPresenter.requestUserVipInfo("");
            }
            ToastUtils.show(msg);
        });
        mPayDialog.setOnClickListener(payType -> {
            // A payType of 1 is checked against WeChat Pay support, and any other value against
            // Alipay.
            boolean isSupport = mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY);
            if (isSupport) {
                Map<String, String> map = new HashMap<>();
                map.put("userId", UserUtil.getUserID());
                // mCurrentVipTypeBean is non-null here, because onClick only shows this dialog
                // after checking it.
                map.put("gradeId", "" + mCurrentVipTypeBean.getId());
                map.put("payType", "" + payType);
                Disposable disposable = RemoteRepository.getInstance().postPurchaseVipOrder(map)
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                            @Override
                            protected void onSuccess(OrderPayBean bean) {
                                LogUtils.i("postPurchaseVipOrder - onSuccess");
                                // Only payType 1 hands the returned order to PayUtil, and the pay
                                // listener set above then receives the outcome.
                                if (payType == 1) {
                                    mPayUtil.payWeiXin(bean);
                                }
                            }

                            @Override
                            protected void onError(int code, String msg) {
                                super.onError(code, msg);
                                LogUtils.i("onError - code:" + code + " - msg:" + msg);
                                ToastUtils.show(msg);
                            }
                        });
                addDisposable(disposable);
            } else {
                ToastUtils.show(payType == 1 ? "\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1" : "\u4e0d\u652f\u6301\u652f\u4ed8\u5b9d\u652f\u4ed8");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the membership state every time the screen returns to the foreground, for
        // instance after the service page or a payment app.
        mPresenter.requestUserVipInfo("");
    }

    @Override
    protected void onDestroy() {
        // Clears the listener before teardown so the PayUtil.getInstance() object no longer calls
        // back into this destroyed activity.
        mPayUtil.setOnPayListener(null);
        super.onDestroy();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError(String msg) {
        mStateLayout.showError(msg);
    }

    @Override
    public void receivedUserInfo(UserInfoBean bean) {
        LogUtils.e(new Gson().toJson(bean));
        // Nothing on screen is updated for a signed-out user.
        if (UserUtil.isLogin()) {
            // An empty picture URL falls back to a drawable, and either result is cropped to a
            // circle.
            Glide.with(this)
                    .load(TextUtils.isEmpty(bean.getUserPicture()) ? R.drawable.bg_shape_ffffff_corner_6 : bean.getUserPicture())
                    .apply(new RequestOptions().circleCrop())
                    .into(mUserHeadIv);
            // The displayed name comes from the locally stored user record, not from bean, and
            // falls back to the mobile number when the name is empty.
            UserInfoBean userInfo = mDBManager.getUserInfo(UserUtil.getUserID());
            if (TextUtils.isEmpty(userInfo.getUserName())) {
                mUserNameTv.setText(userInfo.getMobile());
            } else {
                mUserNameTv.setText(userInfo.getUserName());
            }
            // "2" selects the layout with the renew button. Any other value, null included, shows
            // the grade, the expiry and the total saving instead.
            if ("2".equals(bean.getUserVip())) {
                mVipInfoTv.setVisibility(View.GONE);
                mRenewBtn.setVisibility(View.VISIBLE);
                mNoVipRl.setVisibility(View.VISIBLE);
                mVipRl.setVisibility(View.GONE);
            } else {
                mVipInfoTv.setVisibility(View.VISIBLE);
                mVipInfoTv.setText(bean.getVipGrade() + " " + bean.getExpirationTime() + " \u5230\u671f");
                mRenewBtn.setVisibility(View.GONE);
                mNoVipRl.setVisibility(View.GONE);
                mVipRl.setVisibility(View.VISIBLE);
                mSveInfoTv.setText("\u4f1a\u5458\u7d2f\u8ba1\u5df2\u8282\u7701 " + bean.getVipCumulativeEconomy() + " \u5143");
            }
        }
    }

    @Override
    public void receivedMemberList(List<VipTypeBean> list) {
        // An empty list leaves the loading state on screen and mCurrentVipTypeBean null.
        if (!list.isEmpty()) {
            mBackBtn.setImageResource(R.mipmap.ic_arrow_left_white);
            for (VipTypeBean bean : list) {
                mFragmentList.add(MemberCenterFragment.getInstance(bean.getVipPrivilege(), bean.getRemarks()));
            }
            BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
            mVp.setAdapter(fragmentAdapter.setList(mFragmentList));
            // Keeps two pages on each side of the current one alive instead of recreating them
            // while swiping.
            mVp.setOffscreenPageLimit(2);

            mNavBar.setNavigator(getCommonNavigator(list));
            ViewPagerHelper.bind(mNavBar, mVp);
            // The first page is shown at start, so its plan is current until the user changes
            // page.
            mCurrentVipTypeBean = list.get(0);
            mPriceTipsTv.setText(mCurrentVipTypeBean.getVipGrade() + mCurrentVipTypeBean.getVipAmount() + "\u5143/\u5e74");
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtils.i("onPageSelected:" + position);
                    // Pages, tabs and list share one order, so position indexes the plan directly.
                    // This tip is built with its own wording, which differs from the initial tip
                    // above.
                    mCurrentVipTypeBean = list.get(position);
                    mPriceTipsTv.setText(mCurrentVipTypeBean.getVipGrade() + "\u4e00\u5e74" + mCurrentVipTypeBean.getVipAmount() + "\u5143");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mStateLayout.showFinish();
        }
    }

    /**
     * Builds one tab per plan, titled with its grade. Tapping a tab moves the pager, which fires
     * onPageSelected and so updates the current plan. The indicator is a line as wide as the
     * title, 3dp high with 4dp corners and an 8dp offset, accelerating at its start and
     * decelerating at its end.
     */
    private CommonNavigator getCommonNavigator(List<VipTypeBean> list) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(list.get(index).getVipGrade());
                titleView.setNormalColor(Color.parseColor("#B9B8B8"));
                titleView.setSelectedColor(Color.parseColor("#FDC21C"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(ScreenUtil.dpToPx(3));
                indicator.setRoundRadius(ScreenUtil.dpToPx(4));
                indicator.setYOffset(ScreenUtil.dpToPx(8));
                indicator.setColors(Color.parseColor("#FDC21C"));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        return commonNavigator;
    }
}
