/*
 * Shows one hospital's details and its doctors, using the HospitalBean passed in the launching
 * Intent. The bean fills the header views straight away, and the presenter is asked for the
 * hospital's departments. Each department it returns becomes one pager fragment and one tab title
 * in the indicator, matched by index. A doctor search starts from the search button or the
 * keyboard's search key, goes through the presenter and comes back in onReceivedDoctorList, which
 * swaps the hospital content for the result list. Emptying the search box swaps the content back
 * and clears the results.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.DepartmentBean;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.bean.HospitalBean;
import com.elrinex.monitor.activity.presenter.HospitalDetailPresenter;
import com.elrinex.monitor.activity.presenter.contract.HospitalDetailContract;
import com.elrinex.monitor.activity.view.greenMedicalChannel.adapter.HospitalDoctorListAdapter;
import com.elrinex.monitor.activity.view.greenMedicalChannel.fragment.HospitalDepartmentFragment;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.elrinex.monitor.activity.view.widget.RoundedCenterCrop;
import com.pellefen.common.base.BaseFragmentAdapter;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.ScreenUtil;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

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

public class HospitalDetailActivity extends BaseMVPActivity<HospitalDetailContract.Presenter> implements HospitalDetailContract.View {

    @BindView(R.id.et_search)
    EditText mSearchEt;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.cl_content)
    CoordinatorLayout mContentCl;
    @BindView(R.id.iv_hospital_pic)
    ImageView mPicIv;
    @BindView(R.id.tv_hospital_name)
    TextView mNameTv;
    @BindView(R.id.tv_hospital_level)
    TextView mLevelTv;
    @BindView(R.id.tv_hospital_time)
    TextView mTimeTv;
    @BindView(R.id.tv_hospital_work_begin)
    TextView mWorkBeginTv;
    @BindView(R.id.tv_hospital_work_end)
    TextView mWorkEndTv;
    @BindView(R.id.departemnt_nav_bar)
    MagicIndicator mNavBar;
    @BindView(R.id.doctor_vp)
    ViewPager mDoctorVp;
    @BindView(R.id.rv_doctor_List)
    RecyclerView mDoctorRv;
    private List<Fragment> mFragmentList = new ArrayList<>();

    private HospitalBean mHospitalBean;

    /**
     * The bean is sent as a Serializable extra under "param_bean". initData reads it back with the
     * same key, so the two must stay in sync.
     */
    public static void showActivity(Activity activity, HospitalBean bean) {
        Intent intent = new Intent(activity, HospitalDetailActivity.class);
        intent.putExtra("param_bean", bean);
        activity.startActivity(intent);
    }

    private HospitalDoctorListAdapter mDoctorAdapter;

    @Override
    protected HospitalDetailContract.Presenter bindPresenter() {
        return new HospitalDetailPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // If the extra is absent this yields null, and initWidget then fails on
        // mHospitalBean.getId(). initWidget reads mHospitalBean, so it needs this assignment done
        // first.
        mHospitalBean = (HospitalBean) getIntent().getSerializableExtra("param_bean");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mDoctorAdapter = new HospitalDoctorListAdapter();
        mDoctorRv.setLayoutManager(new LinearLayoutManager(this));
        mDoctorRv.setAdapter(mDoctorAdapter);
        mDoctorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DoctorBean>() {
            @Override
            public void onItemClick(DoctorBean bean, int action, int pos) {
                // Only a click reported with action 1 opens the doctor details. Clicks with other
                // actions are ignored.
                if (action == 1) {
                    DoctorDetailActivity.showActivity(HospitalDetailActivity.this, bean);
                }
            }
        });

        // The loading state lasts until onReceivedDepartmentList calls showFinish or showError
        // replaces it. The header is filled from the bean at once because it needs no request.
        mStateLayout.showLoading();
        // 初始化基本信息
        initHospitalInfo(mHospitalBean);
        mPresenter.requestDepartmentList(mHospitalBean.getId());
    }

    /**
     * One handler serves both buttons wired in the view binding. An empty keyword only shows a
     * toast and sends no request.
     */
    @OnClick({R.id.iv_back_btn, R.id.tv_search_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;
            case R.id.tv_search_btn:
                String keyword = mSearchEt.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show("搜索内容不能为空");
                    return;
                }
                mPresenter.requestSearchDoctor(keyword);
                break;
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Retrying after an error re-requests only the department list. The header was already
        // filled from the bean and is not reloaded.
        mStateLayout.setOnReloadingListener(() -> mPresenter.requestDepartmentList(mHospitalBean.getId()));
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // EditText的监听
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit but acts only when the box becomes empty. The hospital
                // content returns, the result list hides and its items are dropped, so the next
                // search fills an empty adapter.
                if (TextUtils.isEmpty(s.toString())) {
                    mContentCl.setVisibility(View.VISIBLE);
                    mDoctorRv.setVisibility(View.GONE);
                    mDoctorAdapter.removeAll();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard search key repeats the button's check and request. Returning true consumes
        // the search action, even when the keyword is empty. Other actions return false so default
        // handling goes on.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mSearchEt.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show("搜索内容不能为空");
                    return true;
                }
                mPresenter.requestSearchDoctor(keyword);
                return true;
            }
            return false;
        });
    }

    /**
     * 初始化医院信息
     */
    private void initHospitalInfo(HospitalBean bean) {
        // An empty picture URL falls back to the bundled default cover. Either source is
        // center-cropped with corners of radius 7.
        Glide.with(this)
                .load(TextUtils.isEmpty(bean.getHospitalPicture()) ? R.drawable.bg_default_cover : bean.getHospitalPicture())
                .transform(new RoundedCenterCrop(this, 7.0f))
                .into(mPicIv);
        mNameTv.setText(bean.getHospitalName());
        mLevelTv.setText(bean.getHospitalGrade());
        // The morning (上午) and afternoon (下午) start values are shown separated by a tab: first
        // value A and second value B give "上午A\t下午B".
        mTimeTv.setText("上午" + bean.getFirstDayBegin() + "\t" + "下午" + bean.getSecondDayBegin());
        // getDayBegin is read as a comma-separated day list, and only its first and last entries
        // are shown. For example, "1,2,3,4,5" shows 周一 and 周五, and a single entry "3" shows 周三 in
        // both views. A null getDayBegin throws here.
        String[] weeks = bean.getDayBegin().split(",");
        mWorkBeginTv.setText(getWeek(weeks[0]));
        mWorkEndTv.setText(getWeek(weeks[weeks.length - 1]));
    }

    /**
     * Maps "1" to "6" by exact string match. Every other non-null value returns 周日, and a null
     * argument throws.
     */
    private String getWeek(String data) {
        if (data.equals("1")) {
            return "周一";
        } else if (data.equals("2")) {
            return "周二";
        } else if (data.equals("3")) {
            return "周三";
        } else if (data.equals("4")) {
            return "周四";
        } else if (data.equals("5")) {
            return "周五";
        } else if (data.equals("6")) {
            return "周六";
        } else {
            return "周日";
        }
    }

    @Override
    public void showError(String message) {
        // Presenter failures replace what the state layout shows with the error view. Reloading
        // from that view calls the listener set in initClick.
        mStateLayout.showError(message);
    }

    @Override
    public void onReceivedDepartmentList(List<DepartmentBean> list) {
        // showFinish runs even for an empty list. In that case no pager adapter or tabs are set
        // up.
        mStateLayout.showFinish();
        if (!list.isEmpty()) {
            // Each fragment is built from the hospital id and one department id in list order, so
            // fragment i matches tab title i from getCommonNavigator.
            for (DepartmentBean bean : list) {
                mFragmentList.add(HospitalDepartmentFragment.getInstance(mHospitalBean.getId(), bean.getId()));
            }
            mDoctorVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager())
                    .setList(mFragmentList));
            // Up to two pages on each side of the current one are kept alive rather than recreated
            // when swiping.
            mDoctorVp.setOffscreenPageLimit(2);
            mNavBar.setNavigator(getCommonNavigator(list));
            // Binding makes the indicator follow pager scrolls and page changes. Tab clicks drive
            // the other direction through setCurrentItem in the title views.
            ViewPagerHelper.bind(mNavBar, mDoctorVp);
        }
    }

    @Override
    public void onReceivedDoctorList(List<DoctorBean> list) {
        // An empty result restores the hospital content, just as clearing the search box does.
        // Otherwise the content is hidden and the results are shown.
        if (list.isEmpty()) {
            mContentCl.setVisibility(View.VISIBLE);
            mDoctorRv.setVisibility(View.GONE);
            mDoctorAdapter.removeAll();
        } else {
            mContentCl.setVisibility(View.GONE);
            mDoctorRv.setVisibility(View.VISIBLE);
            mDoctorAdapter.addItems(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_detail;
    }

    @Override
    public void complete() {

    }

    /**
     * Builds the department tab strip with one title per department in list order. Titles are grey
     * when unselected and use the accent color when selected, the same color the underline
     * indicator uses.
     */
    private CommonNavigator getCommonNavigator(List<DepartmentBean> departmentList) {
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return departmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(departmentList.get(index).getDepartmentName());
                titleView.setNormalColor(Color.parseColor("#8B8D8F"));
                titleView.setSelectedColor(Color.parseColor("#26CCB2"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDoctorVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text, is 3dp thick with a 4dp corner
                // radius and is offset 8dp. Its start edge accelerates and its end edge
                // decelerates while it moves between tabs.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(ScreenUtil.dpToPx(3));
                indicator.setRoundRadius(ScreenUtil.dpToPx(4));
                indicator.setYOffset(ScreenUtil.dpToPx(8));
                indicator.setColors(Color.parseColor("#26CCB2"));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        return navigator;
    }
}
