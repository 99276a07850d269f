/*
 * Hosts the message center screen: a two-tab ViewPager whose tab strip is a MagicIndicator
 * navigator. initWidget builds the fragment list and the title list in the same order, so index 0
 * is the reminder-record fragment and index 1 is the service-message fragment. The pager adapter,
 * the navigator adapter and the ViewPagerHelper binding all rely on that shared index. Title taps
 * and swipes both move the same ViewPager, and the back button closes the activity through the
 * Butter Knife click binding.
 */
package com.elrinex.monitor.activity.view.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.base.BaseFragmentAdapter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 消息中心
 */

public class MsgCenterActivity extends BaseActivity {
    /**
     * Tab strip bound from indicator_nav_bar; initWidget gives it the navigator built by
     * getCommonNavigator.
     */
    @BindView(R.id.indicator_nav_bar)
    MagicIndicator mNavBar;
    @BindView(R.id.vp_msg)
    ViewPager mVp;
    /**
     * Page fragments in tab order. initWidget fills this list, so running initWidget again would
     * append a second pair.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Starts the screen with an explicit intent and no extras, so the screen takes no input from
     * the caller.
     */
    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MsgCenterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_center;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        // Tab titles. Their order must match mFragmentList below, because the navigator and the
        // pager use the same indexes.
        List<String> list = Arrays.asList("提醒记录", "服务消息");

        mFragmentList.add(MsgRemindFragment.getInstance());
        mFragmentList.add(MsgSystemFragment.getInstance());

        // The adapter is created after both fragments are added, so the pager starts with two
        // pages.
        mVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragmentList));
        // With only two pages, a limit of 2 keeps the page that is off screen attached instead of
        // tearing it down on each tab switch.
        mVp.setOffscreenPageLimit(2);

        mNavBar.setNavigator(getCommonNavigator(list));
        // Bound after setNavigator so that pager scroll and selection events drive the indicator
        // line and the title colors.
        ViewPagerHelper.bind(mNavBar, mVp);

        // Opens on index 1, the service-message tab. The listener below is added afterwards, so
        // this first selection is not logged.
        mVp.setCurrentItem(1);

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only logs the selected index; selecting a page has no other effect here.
                LogUtils.i("onPageSelected:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    /**
     * Reached through the binding class's debouncing listener; the only id handled is the back
     * button, which closes this screen.
     */
    @OnClick({R.id.iv_back_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
        }
    }

    private CommonNavigator getCommonNavigator(List<String> list) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the bar's width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            public int getCount() {
                // Tab count comes from the title list, so it must equal the number of fragments.
                return list.size();
            }

            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(list.get(index));
                titleView.setNormalColor(Color.parseColor("#B9B8B8"));
                titleView.setSelectedColor(Color.parseColor("#333333"));

                // Tapping a title selects the pager page at the same index; the indicator then
                // follows through ViewPagerHelper.
                titleView.setOnClickListener(view -> mVp.setCurrentItem(index));

                return titleView;
            }

            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the line to the width of the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Line sizes are given in dp and converted to pixels, so the line looks the same
                // on screens of different density.
                indicator.setLineHeight(ScreenUtil.dpToPx(3));
                indicator.setRoundRadius(ScreenUtil.dpToPx(4));
                indicator.setYOffset(ScreenUtil.dpToPx(8));
                indicator.setColors(Color.parseColor("#333333"));
                // Using different interpolators for the line's start and end edges makes it
                // stretch and then shrink as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6F));
                return indicator;
            }
        });
        return commonNavigator;
    }
}
