/*
 * Lists the doctors bound to the default user in a pull-to-refresh list. refresh fetches the whole
 * list asynchronously from the network service. On success it refills the shared mDatas list that
 * initRecycleView handed to the adapter and notifies the adapter. On failure it hides the list and
 * shows the no-data panel. initView wires the list and triggers the first refresh, and it routes
 * both pull-down and load-more gestures to the same full reload.
 */
package com.cyberix.dfth_threeinone.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.adapter.BindDoctorAdapter;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.responsebody.DoctorInfoResponse;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BindDoctorListActivity extends BaseActivity {

    private XRecyclerView mDataRecyclerView;

    private LinearLayout mNoDataView;

    private TextView mNodata1;

    private TextView mNodata2;

    private BindDoctorAdapter mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    private List<DoctorInfoResponse> mDatas = new ArrayList<>();

    {
        mTitleNameRes = R.string.title_activity_chat_doctor;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bind_doctor_list, null);
        mDataRecyclerView = view.findViewById(R.id.fragment_friend_data_xv);
        mNodata1 = view.findViewById(R.id.no_date_1);
        mNodata2 = view.findViewById(R.id.no_date_2);
        mNoDataView = view.findViewById(R.id.no_data_ll);
        // Load-more does not fetch another page: it refetches everything and replaces the list,
        // exactly like a pull-down refresh.
        mDataRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                refresh();
            }
        });

        initRecycleView();
        refresh();
        return view;
    }

    private void initRecycleView() {
        mAdapter = new BindDoctorAdapter(this);
        // refresh edits this same mDatas instance in place and then notifies the adapter, rather
        // than handing over a new list.
        mAdapter.setDataList(mDatas);

        mLayoutManager = getLayoutManager();
        mDataRecyclerView.setLayoutManager(mLayoutManager);
        mDataRecyclerView.setHasFixedSize(true);
        mDataRecyclerView.setAdapter(mAdapter);
    }

    private RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    private void completeLoad(String error) {
        if (TextUtils.isEmpty(error)) {
            mDataRecyclerView.refreshComplete();
        } else {
            mDataRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Used when the fetch fails or returns no data; the network-error texts replace the layout's
     * defaults only when no network is available, otherwise the layout's own texts stay.
     */
    private void noDataView() {
        mNoDataView.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable()) {
            mNodata1.setText(R.string.network_error);
            mNodata2.setText(R.string.check_network);
            mNodata2.setTextSize(28.0f);
        }

        mDataRecyclerView.setVisibility(View.GONE);
    }

    protected void refresh() {
        DfthNetworkManager.getManager().getService().getBindDoctors(UserManager.getInstance().getDefaultUserId())
                .asyncExecute(new DfthServiceCallBack<List<DoctorInfoResponse>>() {
                    @Override
                    public void onResponse(DfthServiceResult<List<DoctorInfoResponse>> result) {
                        // Both indicators are stopped because one call serves pull-down and
                        // load-more alike and the response does not say which gesture started it.
                        mDataRecyclerView.refreshComplete();
                        mDataRecyclerView.loadMoreComplete();
                        // A zero result code with non-null data counts as success; an empty list
                        // is still success, so it leaves the list empty without showing the
                        // no-data panel.
                        if (result.mResult == 0 && result.mData != null) {
                            // Clearing first makes each response replace the previous list instead
                            // of appending to it.
                            mDatas.clear();
                            mDatas.addAll(result.mData);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            noDataView();
                        }
                    }
                });
    }
}
