/*
 * Hosts six history pages in a ViewPager under a tab strip. initWidget builds one
 * RecomPlanHistoryFragment per type code, in the same order as the title list, so tab index i
 * shows title i and page i. The strip is a CommonNavigator whose adapter creates a colour-changing
 * title for each entry and a rounded underline. Tapping a title sets the pager's page, and
 * ViewPagerHelper.bind makes swipes move the strip, keeping the two in step both ways.
 */
package com.elrinex.monitor.activity.view.common.activity;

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
import com.elrinex.monitor.activity.view.common.fragment.RecomPlanHistoryFragment;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.base.BaseFragmentAdapter;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class RecomPlanHistoryActivity extends BaseActivity {
    @BindView(R.id.indicator_container)
    MagicIndicator mIndicator;
    @BindView(R.id.vp_record)
    ViewPager mRecordVp;

    /**
     * Tab labels. Their order must match the fragments added in initWidget, and getCount uses this
     * list's size, giving six tabs.
     */
    private List<String> mTitleDataList = Stream.of("全部", "心理健康风险评估", "监测计划推荐", "饮食方案推荐","运动方案推荐","减肥方案推荐").collect(Collectors.toList());
    private List<Fragment> mFragmentList = new ArrayList<>();

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, RecomPlanHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        //加载页面
        mFragmentList.add(RecomPlanHistoryFragment.getInstance(""));
        // Type codes "1" to "5" follow the first page, which has the empty code. Adding or
        // removing a page means changing the title list as well.
        mFragmentList.add(RecomPlanHistoryFragment.getInstance("1"));
        mFragmentList.add(RecomPlanHistoryFragment.getInstance("2"));
        mFragmentList.add(RecomPlanHistoryFragment.getInstance("3"));
        mFragmentList.add(RecomPlanHistoryFragment.getInstance("4"));
        mFragmentList.add(RecomPlanHistoryFragment.getInstance("5"));
        // The result of setList is used as the pager adapter and holds the six fragments in order.
        mRecordVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).setList(mFragmentList));
        // Keeps two pages on each side of the current one alive. Pages further away may have their
        // views destroyed and rebuilt when the user swipes back to them.
        mRecordVp.setOffscreenPageLimit(2);

        //设置导航栏
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The list is assigned when the field is initialised, so in practice this returns
                // six.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // The title colour shifts between grey and the accent colour as its page gains or
                // loses selection.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#26CCB2"));

                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRecordVp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the line as wide as the title text rather than the whole
                // tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Sizes are given in dp and converted to pixels so they scale with screen density.
                linePagerIndicator.setLineHeight(ScreenUtil.dpToPx(3));
                linePagerIndicator.setRoundRadius(ScreenUtil.dpToPx(4));
                linePagerIndicator.setYOffset(ScreenUtil.dpToPx(8));
                linePagerIndicator.setColors(Color.parseColor("#26CCB2"));
                // The line's leading end accelerates and its trailing end decelerates, so the line
                // stretches and then catches up while sliding between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return linePagerIndicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator. Without this, the
        // strip would not follow swipes.
        ViewPagerHelper.bind(mIndicator, mRecordVp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_history;
    }

    @OnClick({R.id.iv_back_btn})
    public void OnClick(View v) {
        if (v.getId() == R.id.iv_back_btn) {
            finish();
        }
    }



}
