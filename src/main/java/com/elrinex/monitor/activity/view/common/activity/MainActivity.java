/*
 * Hosts the main screen: a pager that cannot be swiped shows the home, history and mine fragments,
 * and radio buttons switch between them while also setting the status bar colour and text flag.
 * initData builds or restores the three fragments and fills mFragmentList. initWidget and
 * processLogic both read those fields, so they rely on initData having run first. A USB connection
 * manager, a Handler for delayed page changes and an EventBus subscription are created in initData
 * and released in onDestroy. The history page can also be reached from activity results, the home
 * fragment's measure listener, or an outside call to scrollToHistoryPage.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.card.TaskCardManager;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.presenter.MainPresenter;
import com.elrinex.monitor.activity.presenter.contract.MainContract;
import com.elrinex.monitor.activity.util.ContactHelper;
import com.elrinex.monitor.activity.util.UsbConnectManager;
import com.elrinex.monitor.activity.view.common.fragment.MainHistoryFragment;
import com.elrinex.monitor.activity.view.common.fragment.MainHomeFragment;
import com.elrinex.monitor.activity.view.common.fragment.MainMineFragment;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.pellefen.common.base.BaseFragmentAdapter;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;
import com.pellefen.common.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMVPActivity<MainContract.Presenter> implements MainContract.View {


    @BindView(R.id.main_vp)
    NoScrollViewPager mVp;

    @BindView(R.id.main_rb_history)
    RadioButton mHistoryRb;

    /**
     * Starts empty and is replaced in initData by a fixed-size Arrays.asList list in page order:
     * home 0, history 1, mine 2. Those are the indices used by onClick and scrollToHistoryPage.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private MainHomeFragment mHomeFragment;
    private MainHistoryFragment mHistoryFragment;
    private MainMineFragment mMinefragment;

    /**
     * Time in milliseconds of the last back press that showed the toast. It starts at 0, so the
     * first press always finds a gap over 2000 and only shows the toast.
     */
    private long mExitTime;
    private UsbConnectManager mUsbConnectManager;
    private Handler mHandler;

    public static void showActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void complete() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainContract.Presenter bindPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtils.setStatusBarTextColor(this, false);
        SystemBarUtils.setStatusBarColor(this, R.color.color_FF26CCB2);
        mHandler = new Handler();
        mPresenter.initConfig(this);

        // A null bundle means a fresh start. Otherwise the fragment manager already re-attaches
        // the saved fragment instances, and reusing them keeps a second, unattached copy from
        // being created.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            restoreFragment(savedInstanceState);
        }

        // The order here fixes each fragment's pager position.
        mFragmentList = Arrays.asList(mHomeFragment, mHistoryFragment, mMinefragment);

        mUsbConnectManager = new UsbConnectManager(this);
        // The sync-dialog callback forwards -2 to the home fragment. registerUsbReceiver is
        // chained onto the listener setup, and release in onDestroy undoes it.
        mUsbConnectManager.setUsbConnectionListener(new UsbConnectManager.UsbConnectionListener() {
            @Override
            public void onUsbConnectionChanged(boolean connected) {
            }

            @Override
            public void onShowSyncDataDialog() {
                if(mHomeFragment != null) {
                    mHomeFragment.showSyncDialog(-2);
                }
            }
        }).registerUsbReceiver();

        // Pairs with unregister in onDestroy. onMessage receives its events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();
        // References are saved only when all three fragments are added, because putFragment
        // requires a fragment attached to this manager. If any one is missing, nothing is stored,
        // and restoreFragment will later build fresh instances.
        if (mHomeFragment == null || !mHomeFragment.isAdded() || mHistoryFragment == null || !mHistoryFragment.isAdded() || mMinefragment == null || !mMinefragment.isAdded()) {
            return;
        }
        fm.putFragment(outState, "Home", mHomeFragment);
        fm.putFragment(outState, "History", mHistoryFragment);
        fm.putFragment(outState, "Mine", mMinefragment);
    }

    private void initFragment() {
        mHomeFragment = MainHomeFragment.getInstance();
        mHistoryFragment = MainHistoryFragment.getInstance();
        mMinefragment = MainMineFragment.getInstance();
    }

    private void restoreFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        mHomeFragment = (MainHomeFragment) fm.getFragment(savedInstanceState, "Home");
        mHistoryFragment = (MainHistoryFragment) fm.getFragment(savedInstanceState, "History");
        mMinefragment = (MainMineFragment) fm.getFragment(savedInstanceState, "Mine");

        // If even one fragment is missing, all three are recreated, so restored and new instances
        // are never mixed.
        if (mHomeFragment == null || mHistoryFragment == null || mMinefragment == null) {
            initFragment();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager()).
                setList(mFragmentList));
        // A limit of 3 covers every other page of a three-page pager, so no page's fragment is
        // torn down when switching.
        mVp.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.main_rb_home, R.id.main_rb_history, R.id.main_rb_hospital, R.id.main_rb_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_rb_home:
                SystemBarUtils.setStatusBarTextColor(this, false);
                SystemBarUtils.setStatusBarColor(this, R.color.color_FF26CCB2);
                // Passing false jumps without the scroll animation. The check skips setting a page
                // that is already showing.
                if (mVp.getCurrentItem() != 0) {
                    mVp.setCurrentItem(0, false);
                }
                break;

            case R.id.main_rb_history:
                SystemBarUtils.setStatusBarTextColor(this, true);
                SystemBarUtils.setStatusBarColor(this, R.color.white);
                if (mVp.getCurrentItem() != 1) {
                    mVp.setCurrentItem(1, false);
                }
                break;

            case R.id.main_rb_mine:
                SystemBarUtils.setStatusBarTextColor(this, false);
                SystemBarUtils.setStatusBarColor(this, R.color.color_FF26CCB2);
                if (mVp.getCurrentItem() != 2) {
                    mVp.setCurrentItem(2, false);
                }
                break;
            default:
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mHomeFragment.onMeasureListener(deviceType -> {
            if(deviceType == 8) {
                // Device type 8 moves to the history page after 800 ms. The post is dropped
                // in onDestroy.
                mHandler.postDelayed(this::scrollToHistoryPage, 800);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from the card manager is swallowed, so it cannot interrupt the activity
        // resuming.
        try {
            TaskCardManager.getManager().onResume();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i("onActivityResult - requestCode:" + requestCode + " - resultCode:" + resultCode);

        // Request code 256 is rebroadcast to EventBus subscribers as a "permission_back" event.
        // Request 0x301 with result 0x302 moves to the history page after 500 ms through mHandler,
        // so onDestroy can cancel it.
        if (requestCode == 256) {
            EventBus.getDefault().post(DfthMessageEvent.create("permission_back"));
        } else if(requestCode == 0x301 && resultCode == 0x302) {
            mHandler.postDelayed(this::scrollToHistoryPage, 500);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        LogUtils.i("onRequestPermissionsResult - requestCode:" + requestCode + " - " + "grantResults:" + grantResults.length);
        // Only the ContactHelper request is handled. An empty grant array, which Android returns
        // when the request is interrupted, counts as a denial and shows a toast.
        if (requestCode == ContactHelper.REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mHomeFragment != null) {
                    mHomeFragment.requestServiceInfo(getContentResolver());
                }
            } else {
                ToastUtils.show("需要联系人权限才能添加客服电话");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending post, including the delayed scrollToHistoryPage
        // calls, so none of them runs after destruction.
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        if(mUsbConnectManager != null) mUsbConnectManager.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and never finishes the activity; exit() decides what
        // happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出
     */
    public void exit() {
        // Example: presses at 10000 and 11500 ms are 1500 apart, which is not over 2000, so the
        // second press calls moveTaskToBack(false) and the activity stays alive in the background.
        // A later press at 14000 ms, 2500 after the last toast, only shows the toast again and
        // resets mExitTime. With false, the task moves back only if this activity is the task's
        // root.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtils.showLong("再按一次退到后台");
            mExitTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(false);
        }
    }

    @Override
    public void scrollToHistoryPage() {
        // Guards against calls before the views and fragments exist. It repeats the history case
        // of onClick and also checks mHistoryRb, so the tab bar matches the page when no tab was
        // tapped.
        if(mVp != null && mHistoryFragment != null) {
            SystemBarUtils.setStatusBarTextColor(this, true);
            SystemBarUtils.setStatusBarColor(this, R.color.white);
            if (mVp.getCurrentItem() != 1) {
                mVp.setCurrentItem(1, false);
            }
            mHistoryRb.setChecked(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent event) {
        // Only a "push_update_list" event that arrives while page 1 is showing reruns the history
        // fragment's onResume. On other pages the event is ignored.
        if(event.getEventName().equals("push_update_list")
                && mVp != null
                && mVp.getCurrentItem() == 1
                && mHistoryFragment != null) {
            mHistoryFragment.onResume();
        }
    }
}
