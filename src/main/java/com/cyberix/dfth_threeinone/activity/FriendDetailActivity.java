/*
 * Shows one friend's profile header (remark or name, phone, avatar) above four data pages in a
 * ViewPager driven by a tab indicator. initView reads the FriendInfo from the intent and wires the
 * views; initData fills the header and builds the pages with BaseFriendDataFragment.createFragment
 * using indexes 0 to 3. Tapping the remark row opens ModifyRemarkActivity for a result.
 * onActivityResult stores the new nickname in mFriendRemark and in the FriendInfo, and onResume
 * redraws the name from that field. Page drags move the indicator, and indicator taps move the
 * pager.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyberix.dfth_threeinone.adapter.MyFragmentPagerAdapter;
import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.fragment.BaseFriendDataFragment;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.StringUtils;
import com.cyberix.dfth_threeinone.widget.SimpleViewPagerIndicator;
import com.cyberix.dfth_threeinone.widget.XCRoundImageView;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;

import java.util.ArrayList;

public class FriendDetailActivity extends BaseActivity implements View.OnClickListener, SimpleViewPagerIndicator.OnIndicatorClickListener {
    private TextView mNameTv;
    private TextView mPhoneTv;
    private XCRoundImageView mHeadIv;
    private LinearLayout mRemarkLl;
    private ImageView mRemarkIv;
    private TextView mRemarkTv;
    private ViewPager mViewPager;
    private SimpleViewPagerIndicator mIndicator;

    private BaseFriendDataFragment mSingleDataFragment;
    private BaseFriendDataFragment mEcgDataFragment;
    private BaseFriendDataFragment mDynamicBpFragment;
    private BaseFriendDataFragment mCasualFragment;

    private FriendInfo mFriend;
    private ArrayList<Fragment> mListFragments;
    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;
    /**
     * Order matters: indicator position N, list index N and createFragment index N all refer to
     * the same page, so reordering one of them without the others mismatches tabs and pages.
     */
    private String[] mTitles = {"单道心电", "12导心电", "动态血压", "血压历史"};
    /**
     * Nickname after StringUtils.subStringLength with limit 5; when empty or null the header falls
     * back to the member name. Written by initData and onActivityResult, read by onResume.
     */
    private String mFriendRemark;

    public FriendDetailActivity() {
        // Inherited fields are set here so they already hold values before any BaseActivity
        // lifecycle method runs.
        mStatus = 17L;
        mTitleNameRes = R.string.title_activity_friend_detail;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
    }

    @Override
    public View initView() {
        Intent intent = getIntent();
        // The caller must supply a "bundle" extra, since getBundleExtra returns null without it
        // and the next call would throw. A missing "friendInfo" key only leaves mFriend null,
        // which initData and onResume check.
        Bundle bundle = intent.getBundleExtra("bundle");
        mFriend = (FriendInfo) bundle.getSerializable("friendInfo");

        View view = LayoutInflater.from(this).inflate(R.layout.activity_friend, null);
        mNameTv = view.findViewById(R.id.activity_friend_name_tv);
        mPhoneTv = view.findViewById(R.id.activity_friend_phone_tv);
        mHeadIv = view.findViewById(R.id.activity_friend_head_iv);
        mRemarkLl = view.findViewById(R.id.activity_friend_remark_ll);
        mRemarkIv = view.findViewById(R.id.activity_friend_remark_iv);
        mRemarkTv = view.findViewById(R.id.activity_friend_remark_tv);
        mViewPager = view.findViewById(R.id.activity_friend_content_viewpager);
        mIndicator = view.findViewById(R.id.activity_friend_indicator);
        mIndicator.setTitles(mTitles);
        mIndicator.setOnIndicatorClickListener(this);
        mRemarkLl.setOnClickListener(this);
        // Only swaps the pressed and normal look of the remark row; returning false leaves the
        // event unconsumed so the click listener still fires onClick.
        mRemarkLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    mRemarkIv.setImageResource(R.drawable.modify_remark_p);
                    mRemarkTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.member_info_text_mark));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mRemarkIv.setImageResource(R.drawable.modify_remark);
                    mRemarkTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // While dragging, the pressed look stays only as long as the raw screen
                    // coordinates remain inside the row; sliding off restores the normal look.
                    if (DisplayUtils.checkDownPointerInView(v, event.getRawX(), event.getRawY())) {
                        mRemarkIv.setImageResource(R.drawable.modify_remark_p);
                        mRemarkTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.member_info_text_mark));
                    } else {
                        mRemarkIv.setImageResource(R.drawable.modify_remark);
                        mRemarkTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_white));
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void initData() {
        if (mFriend != null) {
            mFriendRemark = StringUtils.subStringLength(mFriend.getMemberNickName(), 5);
            // Example: nickname "" and name "Alexander" shows the name through subStringLength
            // with limit 5, while any non-empty nickname wins.
            mNameTv.setText(TextUtils.isEmpty(mFriendRemark) ?
                    StringUtils.subStringLength(mFriend.getMemberName(), 5) : mFriendRemark);
            mPhoneTv.setText(mFriend.getMemberTel());
        }

        mListFragments = new ArrayList<>();
        // Fragments are built even when mFriend is null, so each page receives the same possibly
        // null FriendInfo.
        mSingleDataFragment = BaseFriendDataFragment.createFragment(0, mFriend);
        mEcgDataFragment = BaseFriendDataFragment.createFragment(1, mFriend);
        mDynamicBpFragment = BaseFriendDataFragment.createFragment(2, mFriend);
        mCasualFragment = BaseFriendDataFragment.createFragment(3, mFriend);
        mListFragments.add(mSingleDataFragment);
        mListFragments.add(mEcgDataFragment);
        mListFragments.add(mDynamicBpFragment);
        mListFragments.add(mCasualFragment);
        // The adapter shows pages in list order, which is why the adds above follow the title
        // order.
        mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mListFragments);
        mViewPager.setAdapter(mMyFragmentPagerAdapter);
        // Only onPageScrolled is used; swiping to a new page updates the indicator through scroll,
        // not through onPageSelected.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the drag. The offset runs from 0 up to 1 between page
                // position and page position+1.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A non-empty picture address is loaded through DisplayUtils with default_icon as the
        // fallback image; otherwise the default icon is set directly.
        if (mFriend != null && !TextUtils.isEmpty(mFriend.getMemberPicture())) {
            DisplayUtils.displayImageHaveCache(mHeadIv, 3, mFriend.getMemberPicture(), R.drawable.default_icon);
        } else {
            mHeadIv.setImageResource(R.drawable.default_icon);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from ModifyRemarkActivity delivers onActivityResult before onResume, so
        // mFriendRemark already holds the edited remark when the name is redrawn here.
        if (mFriend != null) {
            mNameTv.setText(TextUtils.isEmpty(mFriendRemark) ?
                    StringUtils.subStringLength(mFriend.getMemberName(), 5) : mFriendRemark);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_friend_remark_ll: {
                Intent intent = new Intent(this, ModifyRemarkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "remark");
                bundle.putSerializable("friendInfo", mFriend);
                intent.putExtra("bundle", bundle);
                // Request code 102 must match the check in onActivityResult.
                startActivityForResult(intent, 102);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty returned name clears the remark, so onResume shows the member name again.
        if (resultCode == RESULT_OK && requestCode == 102) {
            String name = data.getStringExtra("name");
            // Keeps the FriendInfo in step so the next remark edit starts from the new nickname.
            mFriend.setMemberNickName(name);
            if (!TextUtils.isEmpty(name)) {
                mFriendRemark = StringUtils.subStringLength(name, 5);
            } else {
                mFriendRemark = name;
            }
        }
    }

    @Override
    public void OnIndicatorClick(int position) {
        mViewPager.setCurrentItem(position, false);
        BaseFriendDataFragment selectedFragment = (BaseFriendDataFragment) mListFragments.get(position);
        // Calls the fragment's onResume directly so the page reloads on a tab tap, outside the
        // normal lifecycle; position must be 0 to 3.
        selectedFragment.onResume();
    }
}
