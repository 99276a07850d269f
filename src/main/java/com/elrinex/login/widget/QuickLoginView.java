/*
 * Builds the widgets and the UnifyUiConfig for the one-tap phone login page, and routes clicks on
 * those widgets to a QuickLoginListener. The constructor creates a close icon and an "other phone
 * number" button. It then sets the masked number, slogan, login button and privacy text on a
 * config builder and registers both widgets as custom views, with this object as their click
 * listener. Callers take the finished config from getUiConfig and supply the listener through
 * setListener. Static helpers convert between dp and px and read the screen size.
 */
package com.elrinex.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrinex.login.listener.QuickLoginListener;
import com.elrinex.login.quick.R;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

/**
 * Serves both as a plain view click listener and as the SDK's custom-view listener, hence the two
 * onClick overloads.
 */
public class QuickLoginView implements View.OnClickListener, LoginUiHelper.CustomViewListener {

    private final Context mContext;
    private ImageView mWxLogin;
    private ImageView mCloseView;
    private ViewGroup mOtherLogin;
    private TextView mOtherPhoneLogin;
    /**
     * Both onClick methods call it without a null check, so it must be set before the page can be
     * clicked.
     */
    private QuickLoginListener mListener;
    private UnifyUiConfig mUiConfig;


    public QuickLoginView(Context context) {
        mContext = context;
        init();
    }

    /**
     * Order matters: initUiConfig hands mCloseView and mOtherPhoneLogin to the builder, so both
     * views must already exist when it runs.
     */
    private void init() {
        initCloseView();

        initOtherPhoneLogin();

        initUiConfig();
    }

    private void initCloseView() {
        mCloseView = new ImageView(mContext);
        mCloseView.setImageResource(R.drawable.close);
        mCloseView.setScaleType(ImageView.ScaleType.FIT_XY);
        mCloseView.setBackgroundColor(Color.TRANSPARENT);

        // The 50x50 pixel size given here is overwritten just below by 30dp, for example 60x60 px
        // at density 2.0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);
        layoutParams.width = dip2px(mContext, 30);
        layoutParams.height = dip2px(mContext, 30);
        layoutParams.topMargin = dip2px(mContext, 10);
        layoutParams.leftMargin = dip2px(mContext, 10);
        mCloseView.setLayoutParams(layoutParams);
    }

    private void initWxLogin(){
        //引入微信登录等布局
        RelativeLayout oauthBottomLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_quick_login_view, null);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(0, 0, 0, dip2px(mContext,130));
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        oauthBottomLayout.setLayoutParams(rlp);
        // Clicks on this icon reach onClick(View) through the plain listener, not the SDK
        // custom-view callback.
        mWxLogin = oauthBottomLayout.findViewById(R.id.weixin);
        mWxLogin.setOnClickListener(this);
        mOtherLogin = oauthBottomLayout;
    }

    /**
     * 初始化其他方式登录
     */
    private void initOtherPhoneLogin() {
        mOtherPhoneLogin = new TextView(mContext);
        mOtherPhoneLogin.setText("其他手机号码登录");
        mOtherPhoneLogin.setGravity(Gravity.CENTER);
        mOtherPhoneLogin.setTextColor(Color.BLACK);
        mOtherPhoneLogin.setBackgroundResource(R.drawable.selector_quick_login_other);
        RelativeLayout.LayoutParams otherParams = new RelativeLayout.LayoutParams(50, 50);
        otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Placed 350dp down from the parent's top edge and centred horizontally; the 50x50 from
        // the constructor is replaced by 240x40dp.
        otherParams.topMargin = dip2px(mContext, 350);
        otherParams.width = dip2px(mContext, 240);
        otherParams.height = dip2px(mContext, 40);
        mOtherPhoneLogin.setLayoutParams(otherParams);
    }

    /**
     * 初始化一键登录Sdk页面管理器
     */
    private void initUiConfig() {
        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder();
        builder.setHideNavigation(true);

        builder.setHideLogo(true);

        builder.setMaskNumberColor(Color.BLACK);
        builder.setMaskNumberSize(25);
        builder.setMaskNumberTopYOffset(150);
        builder.setMaskNumberXOffset(0);

        builder.setSloganSize(12);
        builder.setSloganColor(Color.BLACK);
        builder.setSloganTopYOffset(200);
        builder.setSloganXOffset(0);

        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextColor(Color.WHITE);
        builder.setLoginBtnBackgroundDrawable(mContext.getDrawable(R.drawable.selector_quick_login_button));
        // The 240 by 40 here mirrors the size used for the other-phone button.
        builder.setLoginBtnWidth(240);
        builder.setLoginBtnHeight(40);
        builder.setLoginBtnTextSize(15);
        builder.setLoginBtnXOffset(0);
        builder.setLoginBtnTopYOffset(280);

        builder.setPrivacyTextStart("登录即同意").setProtocolText("用户协议").setProtocolLink("http://open.vendor.example/user_agreement.html")
                .setProtocol2Text("隐私政策").setProtocol2Link("http://open.vendor.example/privacystatement.html").setPrivacyTextEnd("")
                .setPrivacyTextColor(Color.BLACK)
                .setPrivacyProtocolColor(Color.BLUE)
                .setHidePrivacyCheckBox(true)
                .setPrivacyXOffset(0).setPrivacyState(true)
                .setPrivacySize(12).setPrivacyBottomYOffset(10)
                .setPrivacyTextGravityCenter(false)
                .setProtocolPageNavTitle("服务与隐私协议")
                .setProtocolPageNavBackIconDrawable(mContext.getDrawable(R.drawable.close))
                .setProtocolPageNavColor(Color.BLACK);

        // Both custom views report clicks to onClick(Context, View), which tells them apart by
        // reference.
        builder.addCustomView(mCloseView, "close_btn", 0, this);
        builder.addCustomView(mOtherPhoneLogin, "other_phone", 0, this);
        // Built once per instance; getUiConfig returns this same object on every call.
        mUiConfig = builder.build(mContext);
    }

    /**
     * 设置监听事件来源
     *
     * @param listener 监听事件
     */
    public void setListener(QuickLoginListener listener) {
        mListener = listener;
    }

    /**
     * 获取初始化完成的页面管理器
     */
    public UnifyUiConfig getUiConfig() {
        return mUiConfig;
    }


    /**
     * 元素点击事件
     *
     * @param v 点击的元素
     */
    @Override
    public void onClick(View v) {
        // Only views given setOnClickListener(this) arrive here, which in this class means only
        // mWxLogin; any other view is ignored.
        if (v.equals(mWxLogin)) {
            mListener.onThirdLogin(1);
        }
    }

    /**
     * 自定义页面元素点击事件
     *
     * @param context 上下文
     * @param v       点击的元素
     */
    @Override
    public void onClick(Context context, View v) {
        // The view is matched by equals against the stored fields; a view that matches neither
        // field does nothing.
        if (v.equals(mOtherPhoneLogin)) {
            mListener.onOtherPhoneLogin();
        } else if (v.equals(mCloseView)) {
            mListener.onClose();
        }
    }


    public static int dip2px(Context context, float dpValue) {
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds positive values to the nearest pixel: 25dp at
            // density 1.5 gives 37.5 + 0.5, which becomes 38 px.
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            // If the density can't be read, the dp value is returned unchanged as pixels, which
            // amounts to a density of 1.
            return (int) dpValue;
        }
    }

    public static float px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added but the result stays a float; a caller that casts to int gets
        // round-to-nearest, so 1079 px at density 3 gives 359.67 + 0.5, cast to 360.
        return pxValue / scale + 0.5f;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenPxWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenDpWidth(Context context) {
        // The int cast on px2dip's result completes its rounding.
        return (int) px2dip(context, getScreenPxWidth(context));
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenPxHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenDpHeight(Context context) {
        // Uses the same rounding as getScreenDpWidth, applied to the height.
        return (int) px2dip(context, getScreenPxHeight(context));
    }
}
