/*
 * Hosts the friend management screen: a three-page ViewPager for friend list, applications and add
 * friend, with a tab strip of matching titles above it. initData fills the fragment list, and
 * initWidget hands that list to the pager adapter, so the list must be filled before initWidget
 * runs. initWidget then binds the tab strip to the pager. The add page's change listener switches
 * the pager to the applications page. Tab titles are matched to pages by index only, so the two
 * lists must stay in the same order.
 */
package com.elrinex.monitor.activity.view.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.friend.fragment.FriendAddFragment;
import com.elrinex.monitor.activity.view.friend.fragment.FriendApplicationFragment;
import com.elrinex.monitor.activity.view.friend.fragment.FriendListFragment;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.base.BaseFragmentAdapter;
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
 * 亲友管理的界面
 *
 */
public class FriendManagerActivity extends BaseActivity {
    @BindView(R.id.iv_back_btn)
    ImageView mBackBtn;
    @BindView(R.id.fm_nav_bar)
    MagicIndicator mNavBar;
    @BindView(R.id.friend_vp)
    ViewPager mFriendVp;

    /**
     * Page order is tab order: 0 is the list, 1 is applications, 2 is add. The titles in
     * getCommonNavigator and the jump to index 1 below both rely on it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Starts the screen with no extras; nothing is read from the intent.
     */
    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, FriendManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mFragmentList.add(FriendListFragment.getInstance());
        mFragmentList.add(FriendApplicationFragment.getInstance());
        // When the add page reports a change, the pager jumps to index 1, the applications page.
        // The switch is skipped while the pager field is null, as it is before binding or after
        // unbind.
        mFragmentList.add(FriendAddFragment.getInstance().setOnChangeListener(() -> {
            if (mFriendVp != null) {
                mFriendVp.setCurrentItem(1);
            }
        }));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        mFriendVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragmentList));
        // A limit of 3 with only three pages keeps every page alive once created, so switching
        // tabs never rebuilds a fragment.
        mFriendVp.setOffscreenPageLimit(3);
        mNavBar.setNavigator(getCommonNavigator());
        // Forwards the pager's scroll and selection events to the indicator so the highlighted tab
        // follows swipes. Taps go the other way, through each title's click listener.
        ViewPagerHelper.bind(mNavBar, mFriendVp);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBackBtn.setOnClickListener(view -> finish());
    }

    /**
     * 返回导航样式
     */
    private CommonNavigator getCommonNavigator() {
        // Titles in page order: friend list, application management, add friend. getCount returns
        // this size, so it must equal the number of fragments.
        List<String> list = Arrays.asList("亲友列表", "申请管理", "添加亲友");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(list.get(index));
                // Unselected titles are gray. The selected one takes the same teal as the
                // indicator line.
                simplePagerTitleView.setNormalColor(Color.parseColor("#8B8D8F"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#26CCB2"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the title's position, so a tap selects the page at the same
                        // position in mFragmentList.
                        mFriendVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is as wide as the title text, 3dp high with 4dp rounded ends, and
                // raised 8dp from the bottom; each value is converted to pixels by
                // ScreenUtil.dpToPx.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(ScreenUtil.dpToPx(3));
                indicator.setRoundRadius(ScreenUtil.dpToPx(4));
                indicator.setYOffset(ScreenUtil.dpToPx(8));
                indicator.setColors(Color.parseColor("#26CCB2"));
                // The leading edge accelerates and the trailing edge decelerates with factor 1.6,
                // so the line stretches while moving between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });

        return commonNavigator;
    }
}
