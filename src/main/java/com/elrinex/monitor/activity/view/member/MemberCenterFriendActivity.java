/*
 * Shows a friend's membership status and lets the user buy or renew a VIP tier for that friend. On
 * start it requests the tier list from the presenter. Each tier becomes a ViewPager page with a
 * matching tab, and the selected page sets mCurrentVipTypeBean. Tapping renew requires the
 * agreement checkbox, then opens PaymentDialog with the formatted price. Choosing a method there
 * posts a purchase order for the friend's userId and the selected tier, and a WeChat order goes to
 * PayUtil. A pay result of 0 closes the dialog and reloads the friend's VIP info, which onResume
 * also reloads on every resume.
 */
package com.elrinex.monitor.activity.view.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.elrinex.monitor.activity.model.bean.FriendBean;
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
import com.elrinex.monitor.activity.view.common.activity.CommonWebViewActivity;
import com.elrinex.monitor.activity.view.common.dialog.PaymentDialog;
import com.elrinex.monitor.activity.view.common.fragment.MemberCenterFragment;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.pay.model.PayType;
import com.pellefen.common.base.BaseFragmentAdapter;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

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

public class MemberCenterFriendActivity extends BaseMVPActivity<MemberCenterContract.Presenter> implements MemberCenterContract.View  {

    /**
     * Comes from the intent extra that showActivity writes. It is read as the buyee in every order
     * and refresh, and it must be non-null once those run.
     */
    private FriendBean mFriendBean;

    @BindView(R.id.rl_system_bar)
    RelativeLayout mSystemBar;
    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.iv_user_head)
    ImageView mUserHeadIv;
    @BindView(R.id.tv_user_name)
    TextView mUserNameTv;
    @BindView(R.id.tv_renew_btn)
    TextView mRenewBtn;
    @BindView(R.id.tv_vip_info)
    TextView mVipInfoTv;
    @BindView(R.id.tv_price_tip)
    TextView mPriceTipsTv;
    @BindView(R.id.indicator_nav_bar)
    MagicIndicator mNavBar;
    @BindView(R.id.vp_member)
    ViewPager mVp;
    @BindView(R.id.cb_user_agree)
    CheckBox mUserAgreeCb;
        @BindView(R.id.tv_user_agree)
    TextView mUserAgreeTv;

    /**存放fragment的list*/
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Null until receivedMemberList gets a non-empty list. After that it follows the selected
     * page, and it supplies the price and gradeId for the payment.
     */
    private VipTypeBean mCurrentVipTypeBean;

    /**
     * Pattern "#0.00" always gives two decimals and at least one integer digit, e.g. 98 gives
     * "98.00" and 0.5 gives "0.50".
     */
    private DecimalFormat mDecimalFormat;
    private PayUtil mPayUtil;
    private PaymentDialog mPayDialog;
    private DBManager mDBManager;

    /**
     * The FriendBean travels as a Serializable extra under "param_data", the same key initData
     * reads back.
     */
    public static void showActivity(Activity activity, FriendBean bean) {
        Intent intent = new Intent(activity, MemberCenterFriendActivity.class);
        intent.putExtra("param_data", bean);
        activity.startActivity(intent);
    }

    @Override
    protected MemberCenterContract.Presenter bindPresenter() {
        return new MemberCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_center_friend;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getSerializableExtra returns null when the activity is started without the extra. Later
        // calls to mFriendBean.getUserId() would then throw.
        mFriendBean = (FriendBean) getIntent().getSerializableExtra("param_data");
        mDBManager = DBManager.getInstance();
        mPayUtil = PayUtil.getInstance();
        mPayDialog = new PaymentDialog(this);
        mDecimalFormat = new DecimalFormat("#0.00");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.transparentStatusBar(this);
        // Sizes the placeholder bar to the status-bar height, so content below starts under the
        // now transparent status bar.
        mSystemBar.getLayoutParams().height = getStatusBarHeight();
        // The loading state stays until receivedMemberList switches to showFinish, or until
        // showError replaces it.
        mStateLayout.showLoading();
        mPresenter.requestMemberType();
        setAgree();
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_renew_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_renew_btn:
                // Nothing is charged until the user ticks the agreement box. The toast asks them
                // to agree first.
                if (!mUserAgreeCb.isChecked()) {
                    ToastUtils.showLong("请先同意《会员服务》");
                    return;
                }
                // Before the tier list arrives there is no price, so the tap does nothing.
                if (mCurrentVipTypeBean != null) {
                    mPayDialog.show(mDecimalFormat.format(mCurrentVipTypeBean.getVipAmount()));
                }
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Code 0 counts as success, which closes the dialog and refetches the friend's VIP info to
        // show the new expiry. The message is toasted for every code.
        mPayUtil.setOnPayListener((code,msg) -> {
            if (code == 0) {
                mPayDialog.dismiss();
                mPresenter.requestUserVipInfo(mFriendBean.getUserId() + "");
            }
            ToastUtils.show(msg);
        });
        mPayDialog.setOnClickListener(payType -> {
            // payType 1 maps to WeChat Pay, and any other value maps to Alipay. The same value is
            // sent as the payType parameter.
            if (mPayUtil.isSupport(payType == 1 ? PayType.WEIXINPAY : PayType.ALIPAY)) {
                Map<String, String> param = new HashMap<>();
                param.put("userId", mFriendBean.getUserId() + "");
                // The gradeId is that of the tier on screen when the payment method is chosen.
                param.put("gradeId", mCurrentVipTypeBean.getId() + "");
                param.put("payType", payType + "");

                addDisposable(RemoteRepository.getInstance()
                        .postPurchaseVipOrder(param)
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                            @Override
                            protected void onSuccess(OrderPayBean orderPayBean) {
                                LogUtils.i("postPurchaseVipOrder - onSuccess");
                                // Only the WeChat branch hands the returned order to PayUtil. For
                                // other types, success just logs.
                                if (payType == 1) {
                                    mPayUtil.payWeiXin(orderPayBean);
                                }
                            }

                            @Override
                            protected void onError(int code, String msg) {
                                super.onError(code, msg);
                                LogUtils.i("onError - code:" + code + " - msg:" + msg);
                                ToastUtils.show(msg);
                            }
                        }));
            }else {
                // The message tells the user whether WeChat is missing or Alipay is not supported,
                // based on which type was chosen.
                ToastUtils.show(payType == 1 ? "没有安装微信" : "不支持支付宝支付");
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from a payment app, so the status shown stays
        // current.
        mPresenter.requestUserVipInfo(mFriendBean.getUserId() + "");
    }

    @Override
    protected void onDestroy() {
        // PayUtil comes from getInstance. Clearing the listener stops that instance from keeping a
        // lambda that captures this destroyed activity.
        mPayUtil.setOnPayListener(null);
        super.onDestroy();
    }

    @Override
    public void showError(String errorMsg) {
        mStateLayout.showError(errorMsg);
    }

    @Override
    public void complete() {
    }
    @Override
    public void receivedUserInfo(UserInfoBean userInfoBean) {
        // Falls back to a local drawable when the friend has no icon URL. circleCrop trims the
        // image to a circle.
        Glide.with(this).load(TextUtils.isEmpty(mFriendBean.getUserIcon()) ? R.drawable.bg_shape_ffffff_corner_6 : mFriendBean.getUserIcon())
                .apply(new RequestOptions().circleCrop()).into(mUserHeadIv);
        // Shows the phone number when the friend has no user name.
        if (TextUtils.isEmpty(mFriendBean.getUserName())) {
            mUserNameTv.setText(mFriendBean.getUserPhone());
        }else {
            mUserNameTv.setText(mFriendBean.getUserName());
        }
        if ("2".equals(userInfoBean.getUserVip())) {// 非会员
            mVipInfoTv.setText("Ta还不是会员，赶快加入我们吧");
            mRenewBtn.setText("立即购买");
        }else {
            // Only the member branch sets visibility explicitly. The text shows grade, then expiry
            // time, then "到期".
            mVipInfoTv.setVisibility(View.VISIBLE);
            mVipInfoTv.setText(userInfoBean.getVipGrade() + " " + userInfoBean.getExpirationTime() + " 到期");
            mRenewBtn.setText("为Ta续费");
        }
    }

    @Override
    public void receivedMemberList(List<VipTypeBean> list) {
        // With an empty list nothing below runs, so the screen keeps showing the loading state.
        if (!list.isEmpty()) {
            mBackBtn.setImageResource(R.mipmap.ic_arrow_left_white);
            for (final VipTypeBean data : list) {
                // One fragment per tier, added in list order, so pager position i always matches
                // list.get(i).
                mFragmentList.add(MemberCenterFragment.getInstance(data.getVipPrivilege(), data.getRemarks()));
            }
            BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragmentList);
            mVp.setAdapter(fragmentAdapter);
            // Keeps up to two pages on each side of the current one alive instead of recreating
            // them while swiping.
            mVp.setOffscreenPageLimit(2);

            // 导航栏处理
            mNavBar.setNavigator(getCommonNavigator(list));
            // Links the tab strip to the pager so swipes move the indicator and highlight the
            // matching title.
            ViewPagerHelper.bind(mNavBar, mVp);

            // The first tier is selected by default, because the pager starts at position 0 and
            // onPageSelected does not fire for it. Its price text uses the "元/年" form, while later
            // selections use the "一年…元" form.
            mCurrentVipTypeBean = list.get(0);
            mPriceTipsTv.setText(mCurrentVipTypeBean.getVipGrade() + mCurrentVipTypeBean.getVipAmount() + "元/年");
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    LogUtils.i("onPageSelected:" + position);
                    // Relies on the fragment order matching the list order to turn the page index
                    // into a tier.
                    mCurrentVipTypeBean = list.get(position);
                    mPriceTipsTv.setText(mCurrentVipTypeBean.getVipGrade() + "一年" + mCurrentVipTypeBean.getVipAmount() + "元");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mStateLayout.showFinish();
        }
    }
    /**
     * Builds one title per tier, labelled with its grade, plus a line indicator. The
     * selected-title color matches the indicator color.
     */
    private CommonNavigator getCommonNavigator(List<VipTypeBean> list) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(list.get(index).getVipGrade());
                simplePagerTitleView.setNormalColor(Color.parseColor("#B9B8B8"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FDC21C"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, which fires onPageSelected and updates
                        // the current tier and price.
                        mVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // WRAP_CONTENT sizes the line to the title text. Height, corner radius and bottom
                // offset are converted from 3, 4 and 8 dp.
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
    /**
     * Builds the agreement label so that only the "《会员服务》" part is colored, sized and clickable,
     * and it opens the service agreement in CommonWebViewActivity.
     */
    private void setAgree() {
        ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(ThreeInOneApplication.getColorRes(R.color.color_FF68D0C1));

        String agreeText= "我已阅读并同意《会员服务》";
        //需要点击的文字起始和结束
        int start = 7;
        int end = agreeText.length();
        SpannableString spannableString = new SpannableString(agreeText);
        // EXCLUSIVE_INCLUSIVE would also extend the span to any text added at the end.
        spannableString.setSpan(linkColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link colour and underline are skipped. The
                // colour comes from linkColorSpan instead.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                CommonWebViewActivity.showActivity(MemberCenterFriendActivity.this,
                        1,
                        "https://membership.example/agreement/membership_service.html");

            }
        },start,end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second argument true makes 14 a dp value, so the link scales with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mUserAgreeTv.setText(spannableString);
        // A ClickableSpan receives taps only when the TextView has LinkMovementMethod.
        mUserAgreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background flash on the link while it is pressed.
        mUserAgreeTv.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
    }
}
