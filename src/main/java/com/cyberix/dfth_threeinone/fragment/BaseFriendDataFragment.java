/*
 * Shows one friend's measurement records in a list with pull-to-refresh and load-more, with one
 * nested subclass per kind of record: two ECG result lists, a list of blood-pressure plans and a
 * grid of blood-pressure results. createFragment picks the subclass by view type and hands it the
 * friend. onCreateView then runs, in order, the subclass's view inflation, the shared
 * layout-manager setup, adapter creation and the first load. Each subclass's refresh asks the SDK
 * service for one page of records between a start and an end time, merges the reply into the
 * shared mDatas list, sorts it and pushes it to its adapter. The next request's time bounds come
 * from the first and last entries already in mDatas, and a placeholder replaces the list when
 * there is nothing to show or no network.
 */
package com.cyberix.dfth_threeinone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyberix.dfth_threeinone.activity.BaseWebActivity;
import com.cyberix.dfth_threeinone.activity.FriendDetailActivity;
import com.cyberix.dfth_threeinone.activity.FriendResultActivity;
import com.cyberix.dfth_threeinone.adapter.FriendCasualBpDataAdapter;
import com.cyberix.dfth_threeinone.adapter.FriendDynamicBpDataAdapter;
import com.cyberix.dfth_threeinone.adapter.FriendEcgDataAdapter;
import com.cyberix.dfth_threeinone.entity.BpGroupData;
import com.cyberix.dfth_threeinone.entity.BpPlanData;
import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.listener.OnItemClickListener;
import com.cyberix.dfth_threeinone.manager.NetworkCheckReceiver;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.DfthService;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.BpDataUtils;
import com.cyberix.dfth_threeinone.utils.BpPlanUtils;
import com.cyberix.dfth_threeinone.utils.TimeUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.DividerGridItemNormalDecoration;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGResultUtils;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.user.DfthUser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Base for the four friend-data pages. Subclasses supply the views, the adapter and the loading
 * logic, and the shared helpers below read and write their common fields. Its onItemClick comes
 * from OnItemClickListener, and each subclass passes itself to its adapter as that listener.
 */
public abstract class BaseFriendDataFragment extends Fragment implements OnItemClickListener {
    /**
     * Assigned by the subclass's onCreateView(inflater) before initRecycleView runs, because that
     * method configures this view right away.
     */
    protected XRecyclerView mDataRecyclerView;
    /**
     * Must be set through setFriend before the view is created, because every refresh reads the
     * friend's member id from it.
     */
    protected FriendInfo mFriend;
    protected LinearLayoutManager mLayoutManager;
    /**
     * Obtained in initRecycleView, so it is null until onCreateView has run. Every subclass's
     * refresh depends on it.
     */
    protected RealDfthService mService;
    /**
     * Raw list shared with the subclasses. Depending on the subclass it holds ECGResult,
     * BpPlanData or BpResult objects, and the time helpers cast its entries to that type. A
     * subclass must therefore only put its own record type here.
     */
    protected List mDatas = new ArrayList();
    protected TextView mNodata1;
    protected TextView mNodata2;
    protected LinearLayout mNoDataView;

    /**
     * createFragment calls this right after construction, so the friend is in place before Android
     * creates the view.
     */
    public void setFriend(FriendInfo friend) {
        mFriend = friend;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs the subclass's abstract overload. It must assign mDataRecyclerView and the
        // placeholder views before the steps below touch them.
        View contentView = onCreateView(inflater);
        //必须初始化
        initRecycleView();
        // Runs after initRecycleView, so a subclass may replace the linear layout manager set
        // there, as CasualBpDataFragment does with a grid. It also runs before initData, so the
        // adapter exists when the first response arrives.
        initAdapter();
        initData();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    protected DfthUser getUser() {
        return UserManager.getInstance().getDefaultUser();
    }

    protected void initRecycleView() {
        // The SDK's service is cast to RealDfthService because the query methods the subclasses
        // call are made through that type.
        mService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
        // Default vertical list. Subclasses that need another arrangement override it later in
        // initAdapter.
        mLayoutManager = new LinearLayoutManager(getActivity());
        mDataRecyclerView.setLayoutManager(mLayoutManager);
        mDataRecyclerView.setHasFixedSize(true);
    }

    /**
     * 获取上次查询到的数据
     *
     * @return 返回要查询的起始时间
     */
    protected long getEcgStartTime() {
        // With the list sorted newest first, index 0 is the latest result already shown. One
        // second (1000 ms) is added so that result is not fetched again. Example: a newest start
        // time of 50,000 ms gives 51,000. An empty list gives 0.
        if (mDatas != null && mDatas.size() > 0) {
            if (mDatas.size() > 0) {
                ECGResult result = (ECGResult) mDatas.get(0);
                return result.getMeasureStartTime() + 1000;
            }
        }
        return 0;
    }

    /**
     * 获取上次查询出的最早数据
     */
    protected long getEcgEndTime() {
        // Falls back to the current time when nothing has been loaded yet. Otherwise it uses the
        // last, oldest entry minus 1000 ms, so load-more fetches only older records. Example: an
        // oldest start of 50,000 ms gives 49,000.
        long endTime = System.currentTimeMillis();
        if (mDatas != null && mDatas.size() > 0) {
            ECGResult result = (ECGResult) mDatas.get(mDatas.size() - 1);
            endTime = result.getMeasureStartTime() - 1000;
        }
        return endTime;
    }

    /**
     * Stops whichever spinner is running. Pull-to-refresh and the first load pass a null order,
     * and load-more passes a sort string, so an empty order ends the refresh and a non-empty one
     * ends the load-more.
     */
    protected void completeLoad(String order) {
        if (TextUtils.isEmpty(order)) {
            mDataRecyclerView.refreshComplete();
        } else {
            mDataRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the page is shown again and records are already held, the placeholder is hidden and
        // the adapter is rebound to mDatas. An empty list leaves visibility unchanged.
        if (mDatas != null && mDatas.size() > 0) {
            mNoDataView.setVisibility(View.GONE);
            mDataRecyclerView.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a placeholder in code: a LinearLayout filling vg, holding an image and two 15sp black
     * text lines from string and color resources. The text views it creates are local to this
     * method. The mNodata1 and mNodata2 fields come from the inflated layout instead.
     */
    protected void addNoDataLl(ViewGroup vg) {
        LinearLayout ll = new LinearLayout(getActivity());
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llParams.gravity = Gravity.CENTER_HORIZONTAL;
        vg.addView(ll, llParams);
        ImageView img = new ImageView(getActivity());
        img.setImageResource(R.drawable.slide_menu_has_no);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.addView(img, imgParams);
        TextView nodata1 = new TextView(getActivity());
        nodata1.setText(ThreeInOneApplication.getStringRes(R.string.friend_no_data));
        nodata1.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_black));
        nodata1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams nodata1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.addView(nodata1, nodata1Params);
        TextView nodata2 = new TextView(getActivity());
        nodata2.setText(ThreeInOneApplication.getStringRes(R.string.friend_remind_to_measure));
        nodata2.setTextColor(ThreeInOneApplication.getColorRes(R.color.google_black));
        nodata2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams nodata2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.addView(nodata2, nodata2Params);
    }

    /**
     * Shows the placeholder and hides the list. When no network is available, the two placeholder
     * texts are swapped for network-error messages. The second text is set to size 28, which
     * setTextSize(float) interprets as sp.
     */
    public void noDataView() {
        mNoDataView.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable()) {
            mNodata1.setText(R.string.network_error);
            mNodata2.setText(R.string.check_network);
            mNodata2.setTextSize(28);
        }
        mDataRecyclerView.setVisibility(View.GONE);
    }


    /**
     * Must inflate the page, assign mDataRecyclerView, mNodata1, mNodata2 and mNoDataView, and
     * attach the refresh and load-more listener.
     */
    protected abstract View onCreateView(LayoutInflater inflater);

    /**
     * Starts the first load. It is called last in onCreateView, after the service and adapter
     * exist.
     */
    public abstract void initData();

    public abstract void initAdapter();

    /**
     * Rebinds mDatas to the subclass's adapter. onResume calls it when records are already held.
     */
    public abstract void notifyDataSetChanged();

    /**
     * View type 0 gives SingleDataFragment, 1 gives TwelveEcgDataFragment and 2 gives
     * DynamicBpDataFragment. Any other value, including 3 or a negative number, falls through to
     * CasualBpDataFragment.
     */
    public static BaseFriendDataFragment createFragment(int viewType, FriendInfo friend) {
        if (viewType == 0) {
            SingleDataFragment fragment = new SingleDataFragment();
            fragment.setFriend(friend);
            return fragment;
        } else if (viewType == 1) {
            TwelveEcgDataFragment fragment = new TwelveEcgDataFragment();
            fragment.setFriend(friend);
            return fragment;
        } else if (viewType == 2) {
            DynamicBpDataFragment fragment = new DynamicBpDataFragment();
            fragment.setFriend(friend);
            return fragment;
        } else {
            CasualBpDataFragment fragment = new CasualBpDataFragment();
            fragment.setFriend(friend);
            return fragment;
        }
    }

    /**
     * ECG result list that only displays results with a non-empty doctor result, and opens each
     * one in a web page.
     */
    public static final class SingleDataFragment extends BaseFriendDataFragment {

        private FriendEcgDataAdapter mAdapter;

        @Override
        protected View onCreateView(LayoutInflater inflater) {
            View contentView = inflater.inflate(R.layout.fragment_friend_data, null);
            mDataRecyclerView = contentView.findViewById(R.id.fragment_friend_data_xv);
            mNodata1 = contentView.findViewById(R.id.no_date_1);
            mNodata2 = contentView.findViewById(R.id.no_date_2);
            mNoDataView = contentView.findViewById(R.id.no_data_ll);
            mDataRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // A start of 0 with a null order is the combination the response handler
                    // treats as a full reload, which clears mDatas before adding.
                    refresh(0, System.currentTimeMillis(), null);
                }

                @Override
                public void onLoadMore() {
                    // Load-more asks for records older than the oldest one shown. The non-empty
                    // order also makes completeLoad end the load-more spinner.
                    refresh(0, getEcgEndTime(), "-measuringBegin");
                }
            });
            return contentView;
        }

        private void refresh(final long start, long end, final String order) {

            // With no network, the spinner is stopped and the placeholder shown before any request
            // is made, so the list never waits on a call that was not sent.
            if (!NetworkCheckReceiver.getNetwork()) {
                ToastUtils.showShort(getActivity(), R.string.network_not_connect);
                completeLoad(order);
                noDataView();
                return;
            }
            // Requests one page between start and end for the friend's member id. The literal
            // arguments are passed unchanged, and TwelveEcgDataFragment makes the same call with
            // 12 instead of 1 as the sixth argument.
            mService.getECGGroupData(mFriend.getMemberId(), start, end, 1, 10, 1, order).asyncExecute(new DfthServiceCallBack<List<ECGResult>>() {

                @Override
                public void onResponse(DfthServiceResult<List<ECGResult>> result) {
                    // A non-zero result code or a null payload counts as failure. The placeholder
                    // only replaces the list when nothing was loaded before, so a failed load-more
                    // keeps the records already shown.
                    if (result.mResult != 0
                            || result.mData == null) {
                        ToastUtils.showShort(getActivity(), "连接服务器失败");
                        if (mDatas == null || mDatas.size() == 0) {
                            noDataView();
                        }
                    } else {
                        // An empty successful page changes nothing when records are already shown.
                        // It only brings up the placeholder when the list is still empty.
                        if (result.mData.size() > 0) {
                            mNoDataView.setVisibility(View.GONE);
                            mDataRecyclerView.setVisibility(View.VISIBLE);
                            List<ECGResult> datas = result.mData;
                            // An empty order with a start of 0 marks a pull-to-refresh, which
                            // replaces the list. Otherwise the response is appended to it.
                            if (TextUtils.isEmpty(order) && start == 0) {
                                mDatas.clear();
                            }
                            mDatas.addAll(datas);
                            // Sorting after the merge keeps index 0 the newest and the last index
                            // the oldest. getEcgStartTime and getEcgEndTime rely on that order.
                            ECGResultUtils.sortResultsDescTime(mDatas);
                            // Removes every held result, old or new, whose doctor result is empty.
                            // Only results with a doctor result are kept in mDatas and displayed.
                            Iterator<ECGResult> iterator = mDatas.iterator();
                            while (iterator.hasNext()) {
                                ECGResult ecgResult = iterator.next();
                                if (TextUtils.isEmpty(ecgResult.getDoctorResult())) {
                                    iterator.remove();
                                }
                            }
                            // The filter can empty the list even though the server returned
                            // records. For example, a page of three results with no doctor result
                            // leaves nothing, so the placeholder comes back.
                            if (mDatas == null || mDatas.size() == 0) {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mDataRecyclerView.setVisibility(View.GONE);
                            } else {
                                mAdapter.setDataList(mDatas);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (mDatas == null || mDatas.size() == 0) {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mDataRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Reached on both success and failure, so the refresh or load-more spinner
                    // always stops once the callback runs.
                    completeLoad(order);
                }
            });
        }

        @Override
        public void initData() {
            // When mDatas is empty this passes 0 and behaves like a full reload. When records
            // survive from an earlier view, only results newer than the latest one are fetched and
            // appended.
            refresh(getEcgStartTime(), System.currentTimeMillis(), null);
        }

        @Override
        public void initAdapter() {
            mAdapter = new FriendEcgDataAdapter(getActivity());
            mAdapter.setItemClickListener(this);
            mDataRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void notifyDataSetChanged() {
            mAdapter.setDataList(mDatas);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(Object data) {
            ECGResult result = (ECGResult) data;
            String eid = result.getEid();
            HashMap<String, String> map = new HashMap<>();
            // The detail page address is built by appending the result's eid. The map entries are
            // handed to ActivitySkipUtils to launch BaseWebActivity.
            map.put("start_url", "http://dataplatform.example/openplat/f/ecgDetails/" + eid);
            map.put("title", ThreeInOneApplication.getStringRes(R.string.title_activity_ecg_detail));
            ActivitySkipUtils.skipAnotherActivity(getActivity(), BaseWebActivity.class, map);
        }
    }

    /**
     * Same flow as SingleDataFragment, but results are not filtered by doctor result and the
     * opened web page gets no title entry.
     */
    public static final class TwelveEcgDataFragment extends BaseFriendDataFragment {

        private FriendEcgDataAdapter mAdapter;

        @Override
        protected View onCreateView(LayoutInflater inflater) {
            View contentView = inflater.inflate(R.layout.fragment_friend_data, null);
            mNodata1 = contentView.findViewById(R.id.no_date_1);
            mNodata2 = contentView.findViewById(R.id.no_date_2);
            mNoDataView = contentView.findViewById(R.id.no_data_ll);
            mDataRecyclerView = contentView.findViewById(R.id.fragment_friend_data_xv);
            mDataRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    refresh(0, System.currentTimeMillis(), null);
                }

                @Override
                public void onLoadMore() {
                    refresh(0, getEcgEndTime(), "-measuringBegin");
                }
            });
            return contentView;
        }

        @Override
        public void initAdapter() {
            mAdapter = new FriendEcgDataAdapter(getActivity());
            mAdapter.setItemClickListener(this);
            mDataRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void initData() {
            refresh(getEcgStartTime(), System.currentTimeMillis(), null);
        }

        @Override
        public void onItemClick(Object data) {
            ECGResult result = (ECGResult) data;
            String eid = result.getEid();
            HashMap<String, String> map = new HashMap<>();
            map.put("start_url", "http://dataplatform.example/openplat/f/ecgDetails/" + eid);
            // Unlike SingleDataFragment, only the start address is passed, with no title entry.
            ActivitySkipUtils.skipAnotherActivity(getActivity(), BaseWebActivity.class, map);
        }

        private void refresh(final long start, long end, final String order) {

            if (!NetworkCheckReceiver.getNetwork()) {
                ToastUtils.showShort(getActivity(), R.string.network_not_connect);
                completeLoad(order);
                noDataView();
                return;
            }
            // Same request as in SingleDataFragment, except that 12 is passed as the sixth
            // argument.
            mService.getECGGroupData(mFriend.getMemberId(), start, end, 1, 10, 12, order).asyncExecute(new DfthServiceCallBack<List<ECGResult>>() {

                @Override
                public void onResponse(DfthServiceResult<List<ECGResult>> result) {
                    if (result.mResult != 0
                            || result.mData == null) {
                        ToastUtils.showShort(getActivity(), "连接服务器失败");
                        if (mDatas == null || mDatas.size() == 0) {
                            noDataView();
                        }
                    } else {
                        if (result.mData.size() > 0) {
                            mNoDataView.setVisibility(View.GONE);
                            mDataRecyclerView.setVisibility(View.VISIBLE);
                            List<ECGResult> datas = result.mData;
                            // Same rule as in SingleDataFragment: a start of 0 with an empty order
                            // means a full reload, which replaces the list. Any other call
                            // appends.
                            if (TextUtils.isEmpty(order) && start == 0) {
                                mDatas.clear();
                            }
                            mDatas.addAll(datas);
                            ECGResultUtils.sortResultsDescTime(mDatas);
                            mAdapter.setDataList(mDatas);
                            mAdapter.notifyDataSetChanged();
                        } else if (result.mData.size() <= 0) {
                            if (mDatas == null || mDatas.size() == 0) {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mDataRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                    completeLoad(order);
                }
            });
        }

        @Override
        public void notifyDataSetChanged() {
            mAdapter.setDataList(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists blood-pressure plans. Tapping a plan fetches that plan's readings and opens them in
     * FriendResultActivity.
     */
    public static final class DynamicBpDataFragment extends BaseFriendDataFragment {

        private FriendDynamicBpDataAdapter mAdapter;

        @Override
        protected View onCreateView(LayoutInflater inflater) {
            View contentView = inflater.inflate(R.layout.fragment_friend_data, null);
            mNodata1 = contentView.findViewById(R.id.no_date_1);
            mNodata2 = contentView.findViewById(R.id.no_date_2);
            mNoDataView = contentView.findViewById(R.id.no_data_ll);
            mDataRecyclerView = contentView.findViewById(R.id.fragment_friend_data_xv);
            mDataRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Unlike the ECG pages, pull-to-refresh here passes a start derived from the
                    // held plans, so it requests only plans after the first one held rather than
                    // reloading everything.
                    refresh(getPlanStartTime(), System.currentTimeMillis(), null);
                }

                @Override
                public void onLoadMore() {
                    refresh(0, getPlanEndTime(), "-measuringBegin");
                }
            });
            return contentView;
        }


        @Override
        public void initData() {
            refresh(getPlanStartTime(), System.currentTimeMillis(), null);
        }

        @Override
        public void initAdapter() {
            mAdapter = new FriendDynamicBpDataAdapter(getActivity());
            mAdapter.setItemClickListener(this);
            mDataRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void onItemClick(Object data) {
            // The adapter hands back BpPlanData items, which are the entries that refresh adds to
            // mDatas.
            final BpPlanData planData = (BpPlanData) data;
            final BpPlan plan = planData.getPlan();
            String planId = plan.getPlanId();
            String memberId = mFriend.getMemberId();
            // This request goes through the app's own DfthNetworkManager service, not mService.
            DfthService dfthService = DfthNetworkManager.getManager().getService();
            ((FriendDetailActivity) getActivity()).showProgress();
            dfthService.getBpDataListByPlan(memberId, planId).asyncExecute(new DfthServiceCallBack<List<BpResult>>() {
                @Override
                public void onResponse(DfthServiceResult<List<BpResult>> result) {
                    // The callback can arrive after the fragment has left its activity. Returning
                    // early avoids using a null activity, but the progress indicator is then not
                    // dismissed here.
                    if (getActivity() == null) {
                        return;
                    }
                    ((FriendDetailActivity) getActivity()).dismissProgress();
                    // The result screen opens only when the call succeeded and returned at least
                    // one reading. A failure and an empty plan both show the same toast.
                    if (result.mResult == 0
                            && result.mData != null && result.mData.size() > 0) {
                        // The plan's begin time is formatted as a yyyy-MM-dd day string for the
                        // result screen.
                        String formatTime = TimeUtils.getString(planData.getBeginTime(), "yyyy-MM-dd");
                        List<BpResult> bpResults = result.mData;
                        Intent intent = new Intent(getActivity(), FriendResultActivity.class);
                        Bundle bundle = new Bundle();
                        // The readings list is cast to Serializable so the Bundle can carry it.
                        // The receiver reads the three extras under the keys "BpResultList",
                        // "BpPlan" and "day".
                        bundle.putSerializable("BpResultList", (Serializable) bpResults);
                        bundle.putSerializable("BpPlan", plan);
                        bundle.putString("day", formatTime);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(getActivity(), "该计划没有测量数据");
                    }
                }
            });

        }

        /**
         * Plan begin times are multiplied by 1000L to give milliseconds, matching the other time
         * bounds. Example: a first plan beginning at 1,600 gives 1,600,000 + 1,000 = 1,601,000 ms.
         * An empty list gives 0.
         */
        private long getPlanStartTime() {
            long startTime = 0;
            if (mDatas != null && mDatas.size() > 0) {
                if (mDatas.size() > 0) {
                    BpPlanData planData = (BpPlanData) mDatas.get(0);
                    startTime = planData.getBeginTime() * 1000L + 1000L;
                }
            }
            return startTime;
        }

        /**
         * Takes the last held plan and stops 1000 ms before its begin time. Example: a begin time
         * of 1,600 gives 1,599,000 ms. An empty list gives the current time.
         */
        private long getPlanEndTime() {
            long endTime = System.currentTimeMillis();
            if (mDatas != null && mDatas.size() > 0) {
                BpPlanData planData = (BpPlanData) mDatas.get(mDatas.size() - 1);
                endTime = planData.getBeginTime() * 1000L - 1000L;
            }
            return endTime;

        }

        private void refresh(long start, long end, String order) {
            if (!NetworkCheckReceiver.getNetwork()) {
                ToastUtils.showShort(getActivity(), R.string.network_not_connect);
                completeLoad(order);
                noDataView();
                return;
            }
            // Requests one page of plans between start and end. The order is null for refresh and
            // "-measuringBegin" for load-more, and completeLoad uses it to pick which spinner to
            // stop.
            mService.getBpPlanList(mFriend.getMemberId(), start, end, 1, 10, order).asyncExecute(new DfthServiceCallBack<List<BpPlan>>() {
                @Override
                public void onResponse(DfthServiceResult<List<BpPlan>> result) {
                    if (result.mResult != 0 || result.mData == null) {
                        ToastUtils.showShort(getActivity(), "连接服务器失败");
                        if (mDatas == null || mDatas.size() == 0) {
                            noDataView();
                        }
                    } else {
                        if (result.mData.size() > 0) {
                            mNoDataView.setVisibility(View.GONE);
                            mDataRecyclerView.setVisibility(View.VISIBLE);
                            List<BpPlan> plans = result.mData;
                            BpGroupData groupData = new BpGroupData();
                            // Converts the raw BpPlan list into BpPlanData entries held in the
                            // BpGroupData. Only those entries go into mDatas, which keeps the
                            // casts in onItemClick and the time helpers valid.
                            BpDataUtils.getGroupDataFromServer(groupData, plans);
                            mDatas.addAll(groupData.getPlanDatas());
                            // Every response is appended and the whole list is re-sorted, so the
                            // order of mDatas depends on BpPlanUtils.sortData, not on the order in
                            // which pages arrive.
                            BpPlanUtils.sortData(mDatas);
                            mAdapter.setDataList(mDatas);
                            mAdapter.notifyDataSetChanged();
                        } else if (result.mData.size() <= 0) {
                            if (mDatas == null || mDatas.size() == 0) {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mDataRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                    completeLoad(order);
                }
            });
        }

        @Override
        public void notifyDataSetChanged() {
            mAdapter.setDataList(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows individual blood-pressure results in a three-column grid. Taps on items do nothing.
     */
    public static final class CasualBpDataFragment extends BaseFriendDataFragment {

        private FriendCasualBpDataAdapter mAdapter;

        @Override
        protected View onCreateView(LayoutInflater inflater) {
            View contentView = inflater.inflate(R.layout.fragment_friend_data, null);
            mNodata1 = contentView.findViewById(R.id.no_date_1);
            mNodata2 = contentView.findViewById(R.id.no_date_2);
            mNoDataView = contentView.findViewById(R.id.no_data_ll);
            mDataRecyclerView = contentView.findViewById(R.id.fragment_friend_data_xv);
            mDataRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    refresh(getBpStartTime(), System.currentTimeMillis(), null);
                }

                @Override
                public void onLoadMore() {
                    // Load-more sorts by "-measuringTime", where the other pages use
                    // "-measuringBegin". A non-empty order still ends the load-more spinner.
                    refresh(0, getBpEndTime(), "-measuringTime");
                }
            });
            return contentView;
        }


        @Override
        public void initData() {
            refresh(getBpStartTime(), System.currentTimeMillis(), null);
        }

        @Override
        public void initAdapter() {
            mAdapter = new FriendCasualBpDataAdapter(getActivity());
            mAdapter.setItemClickListener(this);
            mDataRecyclerView.setAdapter(mAdapter);
            // Replaces the linear manager set in initRecycleView. This works only because
            // initAdapter runs after initRecycleView in onCreateView.
            GridLayoutManager gl = new GridLayoutManager(getActivity(), 3);
            gl.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions repeat in groups of three: a full-width item, then a row split 2
                    // to 1. Example: position 3 gives 3 % 3 = 0 and spans all 3 columns, while
                    // position 4 gives 1 and spans 2.
                    int remainder = position % 3;
                    if (remainder == 0) {
                        return 3;
                    } else if (remainder == 1) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            mDataRecyclerView.setLayoutManager(gl);
            // Adding the decoration here keeps it to one per created view, because initAdapter
            // runs once in each onCreateView.
            mDataRecyclerView.addItemDecoration(new DividerGridItemNormalDecoration(getActivity()));
        }

        @Override
        public void onItemClick(Object data) {

        }

        /**
         * Uses the first held result's measure time plus 1000 ms as the start, with no
         * seconds-to-milliseconds conversion, unlike the plan page. Example: 50,000 gives 51,000.
         * An empty list gives 0.
         */
        private long getBpStartTime() {
            long startTime = 0;
            if (mDatas != null && mDatas.size() > 0) {
                if (mDatas.size() > 0) {
                    BpResult result = (BpResult) mDatas.get(0);
                    startTime = result.getMeasureTime() + 1000;
                }
            }
            return startTime;
        }

        /**
         * Takes the last held result's measure time minus 1000 ms, or the current time when
         * nothing is held. Example: 50,000 gives 49,000.
         */
        private long getBpEndTime() {
            long endTime = System.currentTimeMillis();
            if (mDatas != null && mDatas.size() > 0) {
                BpResult result = (BpResult) mDatas.get(mDatas.size() - 1);
                endTime = result.getMeasureTime() - 1000;
            }
            return endTime;

        }

        private void refresh(long start, long end, String order) {
            if (!NetworkCheckReceiver.getNetwork()) {
                ToastUtils.showShort(getActivity(), R.string.network_not_connect);
                completeLoad(order);
                noDataView();
                return;
            }
            // Requests one page of readings between start and end for the friend. Failure
            // handling, the placeholder rules and completeLoad work as on the other pages.
            mService.getBpDataList(mFriend.getMemberId(), start, end, 1, 10, order).asyncExecute(new DfthServiceCallBack<List<BpResult>>() {
                @Override
                public void onResponse(DfthServiceResult<List<BpResult>> result) {
                    if (result.mResult != 0 || result.mData == null) {
                        ToastUtils.showShort(getActivity(), "连接服务器失败");
                        if (mDatas == null || mDatas.size() == 0) {
                            noDataView();
                        }
                    } else {
                        if (result.mData.size() > 0) {
                            mNoDataView.setVisibility(View.GONE);
                            mDataRecyclerView.setVisibility(View.VISIBLE);
                            // The reply's BpResult objects go straight into mDatas, which
                            // getBpStartTime and getBpEndTime cast back. The list is then
                            // re-sorted with BpDataUtils.sortData before rebinding.
                            mDatas.addAll(result.mData);
                            BpDataUtils.sortData(mDatas);
                            mAdapter.setDataList(mDatas);
                            mAdapter.notifyDataSetChanged();
                        } else if (result.mData.size() <= 0) {
                            if (mDatas == null || mDatas.size() == 0) {
                                mNoDataView.setVisibility(View.VISIBLE);
                                mDataRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                    completeLoad(order);
                }
            });
        }

        @Override
        public void notifyDataSetChanged() {
            mAdapter.setDataList(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }
}
