/*
 * Shows a tabbed health screen. It starts in a loading state and asks the presenter for index
 * data. When receivedIndex delivers the index list and device list, it builds one
 * HealthTypeFragment page per index for the ViewPager, and builds the MagicIndicator titles from
 * that same list, so tab i and page i always refer to the same index. Title clicks move the pager,
 * and ViewPagerHelper.bind feeds pager scrolling back to the indicator. MyStateLayout moves
 * between loading, error (whose reload repeats the request) and finished.
 */
package com.elrinex.monitor.activity.view.common.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.elrinex.monitor.activity.presenter.MainHealthManagerPresenter;
import com.elrinex.monitor.activity.presenter.contract.MainHealthManagerConract;
import com.elrinex.monitor.activity.view.health.fragment.HealthTypeFragment;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseFragmentAdapter;
import com.pellefen.common.base.BaseMVPFragment;
import com.pellefen.common.util.ScreenUtil;

import java.util.ArrayList;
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
 * The presenter is created by bindPresenter and reached through mPresenter; receivedIndex,
 * showError and complete are this fragment's side of the contract.
 */
public class MainHealthManagerFragment extends BaseMVPFragment<MainHealthManagerConract.Presenter> implements MainHealthManagerConract.View {
        /**
         * These three views are filled from the layout by MainHealthManagerFragment_ViewBinding,
         * which writes the fields directly, so they must stay non-private.
         */
        @BindView(R.id.state_layout)
        MyStateLayout mStateLayout;
        @BindView(R.id.health_nav_bar)
        MagicIndicator mNavBar;
        @BindView(R.id.health_vp)
        ViewPager mHealthVp;
        /**
         * Pages in the same order as the index list given to receivedIndex; the pager adapter is
         * handed this list, and each call of receivedIndex appends to it.
         */
        private List<Fragment> mFragmentList = new ArrayList<>();

        /**
         * Takes no arguments; the data for each page arrives later through receivedIndex rather
         * than through fragment arguments.
         */
        public static MainHealthManagerFragment getInstance() {
                return new MainHealthManagerFragment();
        }

        @Override
        protected MainHealthManagerConract.Presenter bindPresenter() {
                return new MainHealthManagerPresenter();
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
                super.initData(savedInstanceState);
                // The loading view is shown before the request and stays until receivedIndex calls
                // showFinish or showError replaces it.
                mStateLayout.showLoading();
                mPresenter.getIndexData();
        }

        @Override
        protected void initWidget(Bundle savedInstanceState) {
                super.initWidget(savedInstanceState);
                // The reload repeats the same request as initData; mPresenter is read inside the
                // lambda, so it only has to exist when the user taps reload.
                mStateLayout.setOnReloadingListener(() -> mPresenter.getIndexData());
        }

        @Override
        public void showError(String text) {
                mStateLayout.showError(text);
        }

        /**
         * The tab count and titles are read from beans on demand, so the list must keep its size
         * and order after being handed over, or tabs stop lining up with the pager's pages.
         */
        private CommonNavigator getCommonNavigator(List<HealthIndexBean> beans) {
                CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                // Adjust mode makes the titles share the bar's width instead of scrolling.
                commonNavigator.setAdjustMode(true);
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                                return beans.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                                simplePagerTitleView.setText(beans.get(index).getIndexName());
                                simplePagerTitleView.setTextSize(16);
                                simplePagerTitleView.setNormalColor(Color.parseColor("#8B8D8F"));
                                simplePagerTitleView.setSelectedColor(Color.parseColor("#26CCB2"));
                                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                                // Each title captures its own final index, so
                                                // tapping the third title (index 2) selects page 2,
                                                // which was built from the same bean.
                                                mHealthVp.setCurrentItem(index);
                                        }
                                });
                                return simplePagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                                // Wrap-content mode sizes the line to the title text rather than
                                // to the whole tab cell; sizes are given in dp and converted to
                                // pixels for the screen density.
                                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                                linePagerIndicator.setLineHeight(ScreenUtil.dpToPx(3));
                                linePagerIndicator.setRoundRadius(ScreenUtil.dpToPx(4));
                                linePagerIndicator.setYOffset(ScreenUtil.dpToPx(8));
                                linePagerIndicator.setColors(Color.parseColor("#26CCB2"));
                                // Using different interpolators for the two ends makes the line
                                // stretch toward the next tab and then catch up during a swipe.
                                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                                return linePagerIndicator;
                        }
                });
                return commonNavigator;
        }


        @Override
        public void receivedIndex(List<HealthIndexBean> healthIndexList, List<DeviceBean> deviceList) {
                // One page per index, each given the same deviceList, in list order so that page i
                // matches title i.
                for (HealthIndexBean bean : healthIndexList) {
                        mFragmentList.add(HealthTypeFragment.getInstance(bean, deviceList));
                }
                mHealthVp.setAdapter(new BaseFragmentAdapter(getChildFragmentManager()).setList(mFragmentList));
                // The limit equals the page count, so the ViewPager keeps every page alive on both
                // sides of the current one; with 5 indices, going from page 0 to page 4 destroys
                // no page. ViewPager raises values below 1 to 1.
                mHealthVp.setOffscreenPageLimit(healthIndexList.size());
                mNavBar.setNavigator(getCommonNavigator(healthIndexList));

                // Binding after setNavigator lets pager scrolls and selections drive the
                // indicator; title clicks go the other way through the listener set in
                // getTitleView.
                ViewPagerHelper.bind(mNavBar, mHealthVp);
                mStateLayout.showFinish();
        }

        /**
         * Does nothing: the state layout is switched only by receivedIndex and showError.
         */
        @Override
        public void complete() {
        }

        @Override
        protected int getLayout() {
                return R.layout.fragment_main_health_manager;
        }
}
