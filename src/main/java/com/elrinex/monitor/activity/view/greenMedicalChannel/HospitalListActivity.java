/*
 * Lists hospitals from the remote service and opens HospitalDetailActivity for the one the user
 * picks. The full list is requested at start with a null keyword. The search button or keyboard
 * search key requests it again with the typed keyword, and emptying the box requests the full list
 * once more. Each successful response goes to the adapter and ends the loading state, and a
 * failure shows the error view. A fixed banner header sits above the list.
 */
package com.elrinex.monitor.activity.view.greenMedicalChannel;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.HospitalBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.greenMedicalChannel.adapter.HospitalListAdapter;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.SystemBarUtils;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

public class HospitalListActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText mSearchEt;
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.rv_hospital)
    RecyclerView mRv;

    private HospitalListAdapter mListAdapter;
    private HeadItemView mHeadItem;

    public static void showActivity(Activity activity) {
        Intent intent = new Intent(activity, HospitalListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);
        mHeadItem = new HeadItemView();
        mListAdapter = new HospitalListAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mListAdapter);
        mListAdapter.addHeaderView(mHeadItem);
        // Loading stays visible until the first request ends in onSuccess or onError.
        mStateLayout.showLoading();
        // 网络请求
        requestHospitalList(null);
    }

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
                requestHospitalList(keyword);
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every edit but requests only when the text becomes empty, for
                // example after the last character is deleted. A null keyword is sent, the same as
                // at start.
                if (TextUtils.isEmpty(s.toString())) {
                    requestHospitalList(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard search key mirrors the search button. True is returned for every search
        // action, even an empty one, so the keyboard's default action does not run.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mSearchEt.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show("搜索内容不能为空");
                    return true;
                }
                requestHospitalList(keyword);
                return true;
            }
            return false;
        });

        // Only action 1 opens the hospital details.
        mListAdapter.setOnItemClickListener((bean, action, pos) -> {
            if (action == 1) {
                HospitalDetailActivity.showActivity(this, bean);
            }
        });
    }

    /**
     * Sends the user token and keyword, then applies the shared scheduler transformer and
     * handleResultList, which gives onSuccess the unwrapped hospital list. The subscription is
     * handed to addDisposable rather than dropped.
     */
    public void requestHospitalList(String keyword) {
        addDisposable(RemoteRepository.getInstance().creat()
                .postHospitalList(UserUtil.getToken(), keyword)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<HospitalBean>>() {
                    @Override
                    protected void onSuccess(List<HospitalBean> data) {
                        mListAdapter.addItems(data);
                        mStateLayout.showFinish();
                    }

                    @Override
                    protected void onError(int errorCode, String message) {
                        // The base error handling runs first, then the state layout shows the
                        // message in its error view.
                        super.onError(errorCode, message);
                        mStateLayout.showError(message);
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_list;
    }

    /**
     * Header item for the adapter. onCreateView inflates the banner layout and binds ButterKnife
     * onto this object, and onBindView has nothing to refresh.
     */
    class HeadItemView implements BaseRecyclerAdapter.ItemView {

        @Override
        public View onCreateView(ViewGroup parent) {
            View view = LayoutInflater.from(HospitalListActivity.this).inflate(R.layout.item_hosp_list_banner, parent, false);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onBindView(View headerView) {

        }
    }
}
