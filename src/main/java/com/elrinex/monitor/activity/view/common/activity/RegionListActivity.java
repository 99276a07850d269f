/*
 * Lists regions and lets the user bind their account to one. initWidget sets up the recycler with
 * a header and a footer and asks the presenter for the list, which comes back through reveivedList
 * or showError. Clicking an item with action 1 posts the bind to the server. On success the region
 * id, name and principal are written into the locally stored user info, the adapter re-reads its
 * user data, and the list is requested again.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RegionBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.BindRegionPresenter;
import com.elrinex.monitor.activity.presenter.contract.BindRegionContract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.common.adapter.CommonFootItemView;
import com.elrinex.monitor.activity.view.common.adapter.RegionAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseMVPActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.FastClickUtils;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RegionListActivity extends BaseMVPActivity<BindRegionContract.Presenter>
    implements BindRegionContract.View {

  @BindView(R.id.state_layout) MyStateLayout mStateLayout;
  @BindView(R.id.rv_region) RecyclerView mRegionRv;
  private RegionAdapter mAdapter;

  public static void showActivity(Activity activity) {
    activity.startActivity(new Intent(activity, RegionListActivity.class));
  }

  @Override protected BindRegionContract.Presenter bindPresenter() {
    return new BindRegionPresenter();
  }

  @Override protected void initData(Bundle bundle) {
    super.initData(bundle);
  }

  @Override protected void initWidget() {
    super.initWidget();
      SystemBarUtils.setStatusBarTextColor(this,true);
      SystemBarUtils.setStatusBarColor(this,R.color.white);
      mAdapter = new RegionAdapter();
    mRegionRv.setLayoutManager(new LinearLayoutManager(this));
    mRegionRv.setAdapter(mAdapter);
    // The header is a fixed layout with nothing to bind.
    mAdapter.addHeaderView(new BaseRecyclerAdapter.ItemView() {
      @Override public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(RegionListActivity.this)
            .inflate(R.layout.item_region_list_head, parent, false);
      }

      @Override public void onBindView(View headerView) {
      }
    });
    // The loading state stays until reveivedList or showError replaces it.
    mAdapter.addFooterView(new CommonFootItemView(this));
    mStateLayout.showLoading();
    mPresenter.postRegionList();
  }

  @OnClick({R.id.iv_back_btn }) public void OnClick(View view) {
    // Clicks within 400 ms of an earlier one are dropped, on top of the debouncing listener that
    // the binding installs.
    if (FastClickUtils.isFastClick(400)) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_back_btn:
        finish();
      default:
        break;
    }
  }

  @Override protected void processLogic() {
    super.processLogic();
    // The listener is attached in processLogic, so item clicks are handled only after this runs.
    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<RegionBean>() {
      @Override public void onItemClick(RegionBean data, int action, int position) {
        // Only action 1 starts a bind; any other action does nothing.
        if (1 != action) {
          return;
        }
        Disposable disposable = RemoteRepository.getInstance()
            .creat()
            .postBindDistrict(UserUtil.getToken(), data.getRegionId())
            .compose(RemoteUtils.schedulerHelper())
            .compose(RemoteUtils.handleResult())
            .subscribeWith(new RemoteSubcriber<RegionBean>() {
              @Override public void onSuccess(RegionBean regionBean) {
                LogUtils.i("绑定成功！");
                DBManager manager = DBManager.getInstance();
                // The local user record is updated from the clicked item, not from the regionBean
                // the server returns.
                UserInfoBean userInfoBean = manager.getUserInfo(UserUtil.getUserID());
                userInfoBean.setRegionId(data.getRegionId());
                userInfoBean.setRegionName(data.getRegionName());
                userInfoBean.setPrincipalName(data.getPrincipalName());
                manager.saveUserInfo(userInfoBean);
                ToastUtils.show("绑定成功！");
                // Lets the adapter re-read the user data that was just saved.
                mAdapter.updateUserData();
                // The whole list is requested again, and its result goes through reveivedList into
                // addItems.
                mPresenter.postRegionList();
              }

              @Override protected void onError(int code, String errorMessage) {
                // A failed bind only runs the base handling, so the list and the stored user stay
                // unchanged.
                super.onError(code, errorMessage);
              }
            });
        addDisposable(disposable);
      }
    });
  }

  @Override public void complete() {
  }

  @Override protected int getLayoutId() {

    return R.layout.activity_bind_region;
  }

  @Override public void reveivedList(List<RegionBean> list) {
    // Runs for the first load and again after each successful bind, each time with the list the
    // presenter returns.
    mAdapter.addItems(list);
    mStateLayout.showFinish();
  }

  @Override public void showError(String errorMessage) {
    mStateLayout.showError(errorMessage);
  }
}
