/*
 * Builds the login screen: a two-page ViewPager (password login at index 0, code login at index 1)
 * with two tab views that switch between the pages. initView inflates the layout, caches the views
 * and then calls doStart. doStart creates the fragments and their adapter, the loading dialog and
 * a LoginManage, and starts quick login right away. onClick keeps tab focus, underline colours and
 * the current page in step. onMessage sends a "countrycode" event to whichever fragment is showing
 * and passes a "wx_get_code_back" code to LoginManage.getOpenId.
 */
package com.cyberix.dfth_threeinone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyberix.dfth_threeinone.adapter.MyFragmentPagerAdapter;
import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.fragment.LoginCodeFragment;
import com.cyberix.dfth_threeinone.fragment.LoginPasswordFragment;
import com.cyberix.dfth_threeinone.login.LoginManage;
import com.cyberix.dfth_threeinone.widget.TabView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.locale.CountryCode;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private View mView;
    private ViewPager mLoginViewPager;
    private LoginPasswordFragment mLoginPasswordFragment;
    private LoginCodeFragment mLoginCodeFragment;
    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;
    private ArrayList<Fragment> listFragments;
    private TabView mPasswordTabView;
    private TabView mCodeTabView;
    private View mPasswordLine;
    private View mCodeLine;
    public Dialog mLoadingDialog;
    private LoginManage mLoginManage;

    @Override
    public View initView() {
        // doStart is called only after every findViewById here, since it uses the ViewPager and
        // both tab views.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_old_login, null);
        mLoginViewPager = view.findViewById(R.id.login_viewpager);
        mPasswordTabView = view.findViewById(R.id.password_login_tab);
        mCodeTabView = view.findViewById(R.id.code_login_tab);
        mPasswordLine = view.findViewById(R.id.password_bottom_line);
        mCodeLine = view.findViewById(R.id.code_bottom_line);
        mView = view;
        doStart();
        return view;
    }

    /**
     * The order in which fragments are added fixes the page indices: password is page 0 and code
     * is page 1. onClick and onMessage both rely on this order.
     */
    private void doStart() {
        listFragments = new ArrayList<>();
        if (null == mLoginPasswordFragment) {
            mLoginPasswordFragment = new LoginPasswordFragment();
            listFragments.add(mLoginPasswordFragment);
        }
        if (null == mLoginCodeFragment) {
            mLoginCodeFragment = new LoginCodeFragment();
            listFragments.add(mLoginCodeFragment);
        }
        // The adapter is set once, and the password tab is given focus to match page 0, the page
        // the ViewPager shows first.
        if (null == mMyFragmentPagerAdapter) {
            mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), listFragments);
            mLoginViewPager.setAdapter(mMyFragmentPagerAdapter);
            mPasswordTabView.setViewFocus(true, 110);
            mCodeTabView.setViewFocus(false, 110);
        }
        mPasswordTabView.setOnClickListener(this);
        mCodeTabView.setOnClickListener(this);

        // The dialog is only created here and stored in a public field; nothing in this class
        // shows it.
        mLoadingDialog = DialogFactory.getLoadingDialog(this, ThreeInOneApplication.getStringRes(R.string.login_ing), "");
        mLoginManage = new LoginManage(this);
        mDisplayPermission = false;
        // Quick login runs as soon as the screen is built, using the LoginManage just made with
        // this activity.
        mLoginManage.startQuickLogin();
    }

    private void initUpdate() {
    }

    @Override
    public void initData() {
        // Has no effect, because initUpdate has an empty body.
        initUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View view) {
        // Each branch sets both tabs, both underlines and the page together, so the selected tab
        // and the visible page never disagree.
        switch (view.getId()) {
            case R.id.code_login_tab:
                mPasswordTabView.setViewFocus(false, 110);
                mCodeTabView.setViewFocus(true, 110);
                mCodeLine.setBackgroundColor(ThreeInOneApplication.getColorRes(R.color.app_theme_color));
                mPasswordLine.setBackgroundColor(ThreeInOneApplication.getColorRes(R.color.half_gray));
                mLoginViewPager.setCurrentItem(1, true);
                break;
            case R.id.password_login_tab:
                mPasswordTabView.setViewFocus(true, 110);
                mCodeTabView.setViewFocus(false, 110);
                mPasswordLine.setBackgroundColor(ThreeInOneApplication.getColorRes(R.color.app_theme_color));
                mCodeLine.setBackgroundColor(ThreeInOneApplication.getColorRes(R.color.half_gray));
                mLoginViewPager.setCurrentItem(0, true);
                break;
        }
    }

    @Override
    public void onMessage(DfthMessageEvent event) {
        // The event name is matched against fixed strings, and the payload is cast to the type
        // expected for that event.
        if (event.getEventName().equals("countrycode")) {
            CountryCode countryCode = (CountryCode) event.getData();
            // Only the visible page gets the country: index 0 goes to the password fragment and
            // any other index goes to the code fragment.
            if(mLoginViewPager.getCurrentItem() == 0){
                mLoginPasswordFragment.onActivityCountry(countryCode);
            }else{
                mLoginCodeFragment.onActivityCountry(countryCode);
            }
        }else if (event.getEventName().equals("wx_get_code_back")) {

            // The payload is assumed to be a String code and is passed to getOpenId unchanged.
            String  wxcode = (String) event.getData();
            mLoginManage.getOpenId(wxcode);
        }
    }

}
