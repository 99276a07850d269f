/*
 * Lists the friend requests for the default user and lets the user confirm or ignore each one.
 * getFriendList calls getFriendsList with the user's id and status "0", stores the reply in
 * mApplyList and hands it to the adapter. It also switches between the list and the no-message
 * panel. This activity is registered as the adapter's click listener. onCinfirm and onIgnore call
 * processApply with "1" or "2" and then drop that row locally. A push event named
 * apply_friend_push_message reloads the whole list.
 */
package com.cyberix.dfth_threeinone.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.UserIconDownloadListener;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.deleteRecycleView.ApplyMessageClickListener;
import com.cyberix.dfth_threeinone.widget.deleteRecycleView.MyApplyAddAdapter;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyMessageActivity extends BaseActivity implements UserIconDownloadListener, ApplyMessageClickListener {

    private RecyclerView mApplyRecycleView;
    private MyApplyAddAdapter mApplyAdapter;
    /**
     * The adapter and the click handlers share this list. Positions given to onCinfirm and
     * onIgnore index into it, so it must stay in the same order as the adapter's list.
     */
    private List<FriendInfo> mApplyList ;
    private LinearLayout mNoMessageLL;
    private LinearLayout mHaveMessageLL;

    public ApplyMessageActivity() {

        mTitleNameRes = R.string.title_activity_apply_message;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;

    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_apply_message,null);

        mApplyRecycleView = view.findViewById(R.id.apply_to_add);
        mNoMessageLL = view.findViewById(R.id.no_data_ll);
        mHaveMessageLL = view.findViewById(R.id.have_message);

        // mApplyList is still unassigned at this point, so the adapter starts without data. It
        // gets the list through setList when getFriendList replies.
        mApplyAdapter = new MyApplyAddAdapter(this,mApplyList);
        mApplyRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mApplyRecycleView.setAdapter(mApplyAdapter);
        mApplyAdapter.setApplyMessageClickListener(this);

        getFriendList();

        return view;
    }


    public void sortFriend() {
        // newest apply first
        Comparator<FriendInfo> comparator = new Comparator<FriendInfo>() {
            @Override
            public int compare(FriendInfo lhs, FriendInfo rhs) {
                // A larger apply time sorts first, so a request at 200 comes before one at 100.
                return lhs.getApplyConfirmTime() > rhs.getApplyConfirmTime() ?-1:1;
            }
        };

        Collections.sort(mApplyList,comparator);
    }

    private void getFriendList() {
        DfthNetworkManager.getManager().getService().getFriendsList(UserManager.getInstance().getDefaultUser().getUserId(),"0").asyncExecute(new DfthServiceCallBack<List<FriendInfo>>() {
            @Override
            public void onResponse(DfthServiceResult<List<FriendInfo>> result) {
                // A failed request and an empty list both show the no-message panel. Only a
                // non-empty reply replaces the adapter's data.
                if (result.mResult == 0) {
                    mApplyList = result.mData;
                    if (mApplyList.size()>0) {
                        mApplyAdapter.setList(mApplyList);
                        mApplyAdapter.notifyDataSetChanged();
                        mNoMessageLL.setVisibility(View.GONE);
                        mHaveMessageLL.setVisibility(View.VISIBLE);
                    } else {
                        mNoMessageLL.setVisibility(View.VISIBLE);
                        mHaveMessageLL.setVisibility(View.GONE);
                    }
                } else {
                    mNoMessageLL.setVisibility(View.VISIBLE);
                    mHaveMessageLL.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onComplete(boolean success) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent message) {
        // Only this event name triggers a reload; other message events are ignored.
        if (message.getEventName().equals("apply_friend_push_message")) {
            getFriendList();
        }
    }

    @Override
    public void onCinfirm(final int position) {
        // "1" is the code sent to confirm a request; onIgnore sends "2".
        DfthNetworkManager.getManager().getService()
                .processApply(mApplyList.get(position).getApplyId(),"1")
                .asyncExecute(new DfthServiceCallBack<Void>() {
                    @Override
                    public void onResponse(DfthServiceResult<Void> result) {
                        if (result.mResult == 0) {
                            // The row is removed only after the server accepts, using the position
                            // captured at click time. The no-message panel appears once the last
                            // request is gone.
                            mApplyList.remove(position);
                            mApplyAdapter.setList(mApplyList);
                            mApplyAdapter.notifyDataSetChanged();
                            ToastUtils.showShort(ApplyMessageActivity.this,R.string.add_friend_success);
                            if (mApplyList.size() == 0) {
                                mNoMessageLL.setVisibility(View.VISIBLE);
                                mHaveMessageLL.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(ApplyMessageActivity.this,result.mMessage);
                        }
                    }
                });
    }

    @Override
    public void onIgnore(final int position) {
        DfthNetworkManager.getManager().getService()
                .processApply(mApplyList.get(position).getApplyId(),"2")
                .asyncExecute(new DfthServiceCallBack<Void>() {
                    @Override
                    public void onResponse(DfthServiceResult<Void> result) {
                        if (result.mResult == 0) {
                            // Mirrors onCinfirm: the row is removed and the panel switched only on
                            // success, and the server's message is shown otherwise.
                            mApplyList.remove(position);
                            mApplyAdapter.setList(mApplyList);
                            mApplyAdapter.notifyDataSetChanged();
                            ToastUtils.showShort(ApplyMessageActivity.this,R.string.ignore_success);
                            if (mApplyList.size() == 0) {
                                mNoMessageLL.setVisibility(View.VISIBLE);
                                mHaveMessageLL.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showShort(ApplyMessageActivity.this,result.mMessage);
                        }
                    }
                });

    }
}
