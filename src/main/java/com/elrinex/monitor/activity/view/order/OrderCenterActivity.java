/*
 * Hosts the order centre: a ViewPager of five OrderCenterFragment pages, each created with its own
 * status code, under a MagicIndicator title bar. The starting tab index comes from the
 * "param_enter" extra (default 0) and is applied after the pager and the indicator are bound
 * together. getCommonNavigator builds one title view per title plus a line indicator, and tapping
 * a title moves the pager to that index. The titles list and mFragmentList must stay in the same
 * order, because position i of one labels position i of the other.
 */
package com.elrinex.monitor.activity.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
 * 订单中心
 */
public class OrderCenterActivity extends BaseActivity {
    @BindView(R.id.indicator_nav_bar)//导航条
    MagicIndicator mNavBar;
    @BindView(R.id.vp_order)//订单界面
    ViewPager mVp;
    /**
     * Tab index from 0 to 4; it is not range-checked here. ViewPager clamps an out-of-range value,
     * but the indicator receives it unchanged.
     */
    private int mEnterPos = 0;
    /**
     * Filled only by initPages and grows by five on every call, so initPages runs once from
     * initWidget.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * 显示界面
     *
     * @param context  上下文
     * @param enterPos 进入
     */
    public static void showActivity(Activity context, int enterPos) {
        Intent intent = new Intent(context, OrderCenterActivity.class);
        intent.putExtra("param_enter", enterPos);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_center;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mEnterPos = getIntent().getIntExtra("param_enter", 0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        initPages(mEnterPos);
    }

    @OnClick(R.id.iv_back_btn)
    public void OnClick(View view) {
        if (view.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    private void initPages(int enterPos) {
        // Titles pair with fragments by position: index 0 "待付款" goes with code "2", index 2 "已完成"
        // with "1", and index 4 "已取消" with "4".
        final List<String> titles = Arrays.asList("待付款", "待处理", "已完成", "已退款", "已取消");
        mFragmentList.add(OrderCenterFragment.getInstance("2"));
        mFragmentList.add(OrderCenterFragment.getInstance("3"));
        mFragmentList.add(OrderCenterFragment.getInstance("1"));
        mFragmentList.add(OrderCenterFragment.getInstance("6"));
        mFragmentList.add(OrderCenterFragment.getInstance("4"));
        mVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragmentList));
        // A limit of 5 covers all four neighbouring pages, so every fragment stays attached once
        // it has been created instead of being rebuilt on swipe.
        mVp.setOffscreenPageLimit(5);
        mNavBar.setNavigator(getCommonNavigator(titles));
        // Binding before selecting the entry tab lets pager scrolls drive the indicator from here
        // on.
        ViewPagerHelper.bind(mNavBar, mVp);
        // The indicator is set explicitly as well as the pager, and the pager jumps without
        // animation, so both open on the same tab.
        mNavBar.onPageSelected(enterPos);
        mVp.setCurrentItem(enterPos, false);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes are only logged; the title highlight is handled by the
                // ViewPagerHelper binding.
                LogUtils.i("onPageSelected:" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private CommonNavigator getCommonNavigator(final List<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the bar's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#B9B8B8"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // index is captured per title, so a tap selects the matching page with the pager's
                // default smooth scroll.
                simplePagerTitleView.setOnClickListener(view -> {
                    mVp.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the line to the title text. Sizes are given in dp and
                // converted to pixels.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(ScreenUtil.dpToPx(3));
                indicator.setRoundRadius(ScreenUtil.dpToPx(4));
                indicator.setYOffset(ScreenUtil.dpToPx(8));
                indicator.setColors(Color.parseColor("#333333"));
                // The line's start and end edges use different interpolators, so it stretches and
                // then contracts as the page moves.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        return commonNavigator;
    }
}
