/*
 * Fetches the doctors bound to the default user and shows them in a pull-to-refresh list, falling
 * back to a no-data panel. initView wires the refresh and load-more listeners, builds the list,
 * then starts the first refresh. refresh checks the network, requests the bound doctors
 * asynchronously, replaces the contents of mDoctors in place and toggles list and panel
 * visibility. completeLoad then stops either the pull-down or the load-more indicator, chosen by
 * whether a sort string was passed. mDoctors is shared with the adapter, so every update goes
 * through that same list object.
 */
package com.cyberix.dfth_threeinone.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.adapter.PersonalDoctorAdapter;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.responsebody.DoctorInfoResponse;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.ColorItemDecoration;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PersonalDoctorListActivity extends BaseActivity {

    private XRecyclerView mDoctorRecyclerView;
    private PersonalDoctorAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter receives this exact list in initRecycleView, and refresh edits it in place
     * before notifying, so the field must not be reassigned.
     */
    private List<DoctorInfoResponse> mDoctors = new ArrayList<>();
    protected LinearLayout mNoDataView;
    protected TextView mNodata1, mNodata2;

    public PersonalDoctorListActivity() {
        mStatus = 17L;
        mTitleNameRes = R.string.title_activity_personal_doctor_list;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_personal_doctors, null);
        mDoctorRecyclerView = view.findViewById(R.id.personal_doctor_xv);
        mNodata1 = view.findViewById(R.id.no_date_1);
        mNodata2 = view.findViewById(R.id.no_date_2);
        mNoDataView = view.findViewById(R.id.no_data_ll);
        mDoctorRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A null sort marks this as a pull-down refresh, so completeLoad ends it with
                // refreshComplete.
                refresh(0, System.currentTimeMillis(), null);
            }

            @Override
            public void onLoadMore() {
                // A non-empty sort makes completeLoad end the footer with loadMoreComplete instead
                // of refreshComplete.
                refresh(0, getDataEndTime(), "-measuringBegin");
            }
        });
        initRecycleView();
        // Runs only after initRecycleView, because the response callback notifies mAdapter, which
        // is created there.
        refresh(0, System.currentTimeMillis(), null);
        return view;
    }

    protected void initRecycleView() {
        mAdapter = new PersonalDoctorAdapter(PersonalDoctorListActivity.this);
        mAdapter.setDataList(mDoctors);
        mLayoutManager = getLayoutManager();
        mDoctorRecyclerView.setLayoutManager(mLayoutManager);
        mDoctorRecyclerView.setHasFixedSize(true);
        mDoctorRecyclerView.setAdapter(mAdapter);
        mDoctorRecyclerView.addItemDecoration(new ColorItemDecoration(R.color.half_gray));
    }


    /**
     * One second after the first item's saveTime, or 0 when the list is empty; a first saveTime of
     * 5000 gives 6000.
     */
    protected long getDataStartTime() {
        if (mDoctors != null && mDoctors.size() > 0) {
            return mDoctors.get(0).saveTime + 1000;
        }
        return 0;
    }

    /**
     * One second before the last item's saveTime, or the current time when the list is empty; a
     * last saveTime of 90000 gives 89000.
     */
    protected long getDataEndTime() {
        long maxTime = System.currentTimeMillis();
        if (mDoctors != null && mDoctors.size() > 0) {
            maxTime = mDoctors.get(mDoctors.size() - 1).saveTime - 1000;
        }
        return maxTime;
    }

    /**
     * Must run on every refresh outcome, or the XRecyclerView header or footer keeps spinning.
     */
    protected void completeLoad(String sort) {
        if (TextUtils.isEmpty(sort)) {
            mDoctorRecyclerView.refreshComplete();
        } else {
            mDoctorRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Only the offline case replaces the two texts with the network-error strings at size 28;
     * otherwise the layout's own texts stay.
     */
    public void noDataView() {
        mNoDataView.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable()) {
            mNodata1.setText(R.string.network_error);
            mNodata2.setText(R.string.check_network);
            mNodata2.setTextSize(28);
        }
        mDoctorRecyclerView.setVisibility(View.GONE);
    }


    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * startTime, endTime and sort do not reach the request, which carries only the default user
     * id; sort only selects how completeLoad ends the load.
     */
    protected void refresh(long startTime, long endTime, final String sort) {
        // When offline, no request is sent. The method shows a toast, stops the indicator and
        // shows the no-data panel.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShort(PersonalDoctorListActivity.this, R.string.network_error);
            completeLoad(sort);
            noDataView();
            return;
        }
        DfthNetworkManager.getManager().getService().
                getBindDoctors(UserManager.getInstance().getDefaultUserId()).asyncExecute(new DfthServiceCallBack<List<DoctorInfoResponse>>() {
            @Override
            public void onResponse(DfthServiceResult<List<DoctorInfoResponse>> result) {
                // Success needs both a zero result code and non-null data; anything else falls to
                // the error branch.
                if (result.mResult == 0 && result.mData != null) {
                    if (result.mData.size() > 0) {
                        mNoDataView.setVisibility(View.GONE);
                        mDoctorRecyclerView.setVisibility(View.VISIBLE);
                        // getBindDoctors returns the whole list, so a load-more replaces it too.
                        mDoctors.clear();
                        mDoctors.addAll(result.mData);
                        mAdapter.notifyDataSetChanged();
                    } else if (mDoctors == null || mDoctors.size() == 0) {
                        mNoDataView.setVisibility(View.VISIBLE);
                        mDoctorRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // On failure, an existing list stays visible. noDataView is used only when
                    // there is nothing to show.
                    ToastUtils.showShort(PersonalDoctorListActivity.this, R.string.network_error);
                    if (mDoctors == null || mDoctors.size() == 0) {
                        noDataView();
                    }
                }
                // Reached for success, empty and failed responses alike.
                completeLoad(sort);
            }
        });
    }
}
