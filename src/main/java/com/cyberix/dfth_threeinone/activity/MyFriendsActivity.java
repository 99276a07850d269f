/*
 * Shows the signed-in user's friends in a list with a per-row delete action, a used/total counter,
 * and entries for adding friends and viewing applications. Two separate server requests drive the
 * screen. getFriendsCount decides whether the empty view or the list and its header are visible,
 * and getFriendList fills the adapter. Both run from initData, on every onResume and on an
 * "apply_friend_push_message" event. A delete goes through a confirmation dialog that calls back
 * into delete, which sends the request and, on success, removes the row and refreshes the counter.
 * mDeleteList is replaced whole by each list response, and the delete path indexes into it by
 * position.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.UserIconDownloadListener;
import com.cyberix.dfth_threeinone.network.responsebody.GetFriendsCountResponseBody;
import com.cyberix.dfth_threeinone.utils.ActivitySkipUtils;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.deleteRecycleView.DeleteRecyclerView;
import com.cyberix.dfth_threeinone.widget.deleteRecycleView.MyDeleteAdapter;
import com.cyberix.dfth_threeinone.widget.deleteRecycleView.OnItemClickListener;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFriendsActivity extends BaseActivity implements View.OnClickListener, UserIconDownloadListener, DialogFactory.DeleteListener {

    {
        mTitleNameRes = R.string.title_activity_my_relative;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
    }

    /**
     * Holds null until the first successful list response, then the latest list from the server;
     * deleteFriend and sortFriend work on it by position.
     */
    private List<FriendInfo> mDeleteList;
    private MyDeleteAdapter mDeleteAdapter;

    private DeleteRecyclerView mDeleteRecyclerView;
    private LinearLayout mAddFriendsLL, mApplyMessageLL, mNoFriendLL;
    private TextView mFriendTv;
    private RelativeLayout mFriendTitleRL;
    private TextView mNum;
    private ImageView mAddIv;
    private ImageView mApplyIv;
    private TextView mAddTv;
    private TextView mApplyTv;
    private TextView mNoData1;
    private TextView mNoData2;
    /**
     * These hold the layout's own empty-state texts and size, captured in initView so noDataView
     * can put them back after showing the offline message.
     */
    private CharSequence mNoDataText1;
    private CharSequence mNoDataText2;
    private float mNoDataSize2;

    @Override
    public View initView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_to_expect, null);
        mDeleteRecyclerView = view.findViewById(R.id.delete_recycle_view);

        mAddFriendsLL = view.findViewById(R.id.add_friend_ll);
        mApplyMessageLL = view.findViewById(R.id.apply_message);
        mNoFriendLL = view.findViewById(R.id.no_data_ll);

        mFriendTv = view.findViewById(R.id.my_friend_title_tv);
        mFriendTitleRL = view.findViewById(R.id.my_friend_title);
        mNum = view.findViewById(R.id.num);
        mAddIv = view.findViewById(R.id.add_friends_iv);
        mApplyIv = view.findViewById(R.id.apply_message_iv);
        mAddTv = view.findViewById(R.id.add_friends_tv);
        mApplyTv = view.findViewById(R.id.apply_message_tv);
        mNoData1 = view.findViewById(R.id.no_date_1);
        mNoData2 = view.findViewById(R.id.no_date_2);
        mNoDataText1 = mNoData1.getText();
        mNoDataText2 = mNoData2.getText();
        mNoDataSize2 = mNoData2.getTextSize();
        mAddFriendsLL.setOnClickListener(this);
        mApplyMessageLL.setOnClickListener(this);
        // At this point mDeleteList has not been loaded yet, and the rows arrive later through
        // setList when the server responds.
        mDeleteAdapter = new MyDeleteAdapter(this, mDeleteList);
        mDeleteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDeleteRecyclerView.setAdapter(mDeleteAdapter);
        mDeleteRecyclerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                FriendInfo friendItem = mDeleteAdapter.getFriendItem(postion);
                Intent intent = new Intent(MyFriendsActivity.this, FriendDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("friendInfo", friendItem);
                intent.putExtra("bundle", bundle);

                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position) {
                // The dialog gets the row position and this activity as its DeleteListener, so a
                // confirmed delete comes back through delete(Object).
                DialogFactory.getDeleteDialog(MyFriendsActivity.this, position, MyFriendsActivity.this).show();
            }
        });

        // Gives the add entry a pressed look. Down highlights it and up restores it, and a move
        // keeps the highlight only while the raw pointer stays inside the view.
        mAddFriendsLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAddIv.setImageResource(R.drawable.add_friend_image_p);
                    mAddTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.member_info_text_mark));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mAddIv.setImageResource(R.drawable.add_friend_image);
                    mAddTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    boolean isDown = DisplayUtils.checkDownPointerInView(v, event.getRawX(), event.getRawY());
                    if (isDown) {
                        mAddIv.setImageResource(R.drawable.add_friend_image_p);
                        mAddTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.member_info_text_mark));
                    } else {
                        mAddIv.setImageResource(R.drawable.add_friend_image);
                        mAddTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still fires the click listener set in initView.
                return false;
            }
        });

        // Gives the applications entry the same pressed look as the add entry.
        mApplyMessageLL.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mApplyIv.setImageResource(R.drawable.apply_message_image_p);
                    mApplyTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.member_info_text_mark));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mApplyIv.setImageResource(R.drawable.apply_message_image);
                    mApplyTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    boolean isDown = DisplayUtils.checkDownPointerInView(view, event.getRawX(), event.getRawY());

                    if (isDown) {
                        mApplyIv.setImageResource(R.drawable.apply_message_image_p);
                        mApplyTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.member_info_text_mark));
                    } else {
                        mApplyIv.setImageResource(R.drawable.apply_message_image);
                        mApplyTv.setTextColor(ThreeInOneApplication.getColorRes(R.color.login_btn_default));
                    }
                }


                return false;
            }
        });
        return view;
    }

    /**
     * Sends the request for the friend at this position in mDeleteList. The position must still
     * match the row when the response arrives, because removeItem uses the same index.
     */
    public void deleteFriend(final int position) {
        DfthNetworkManager.getManager().getService().processApply(mDeleteList.get(position).getApplyId(), "3")
                .asyncExecute(new DfthServiceCallBack<Void>() {
                    @Override
                    public void onResponse(DfthServiceResult<Void> result) {
                        if (result.mResult == 0) {
                            mDeleteAdapter.removeItem(position);
                            // Refreshing the count updates the header, and it switches to the
                            // empty view once haveCount reaches 0 after the last friend is
                            // removed.
                            getFriendsCount();
                            ToastUtils.showShort(MyFriendsActivity.this, getString(R.string.delete_friend_success));
                        } else {
                            // On failure the server's message is shown and the row stays in place.
                            ToastUtils.showShort(MyFriendsActivity.this, result.mMessage);
                        }
                    }
                });

    }

    @Override
    public void initData() {
        getFriendsCount();
        getFriendList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume reloads both the count and the list after returning from
        // the detail, add or application screens.
        getFriendsCount();
        getFriendList();
    }

    @Override
    public void onClick(View v) {

        // Each entry opens its own screen; the last case needs no break because nothing follows
        // it.
        switch (v.getId()) {
            case R.id.add_friend_ll:
                ActivitySkipUtils.skipAnotherActivity(MyFriendsActivity.this, AddFriendsActivity.class);
                break;
            case R.id.apply_message:
                ActivitySkipUtils.skipAnotherActivity(MyFriendsActivity.this, ApplyMessageActivity.class);
        }
    }


    /**
     * 把我的亲友按确认时间先后排序,最新添加的在最前面
     */
    public void sortFriend() {
        // Sorts by getApplyConfirmTime from newest to oldest: with times 200 and 100, compare
        // returns -1, so 200 comes first.
        Comparator<FriendInfo> comparator = new Comparator<FriendInfo>() {
            @Override
            public int compare(FriendInfo lhs, FriendInfo rhs) {
                if (lhs.getApplyConfirmTime() > rhs.getApplyConfirmTime()){
                    return -1;
                }
                return 1;
            }
        };
        Collections.sort(mDeleteList,comparator);
    }

    private void getFriendList() {
        DfthNetworkManager.getManager().getService().getFriendsList(
                UserManager.getInstance().getDefaultUser().getUserId(), "1")
                .asyncExecute(new DfthServiceCallBack<List<FriendInfo>>() {
                    @Override
                    public void onResponse(DfthServiceResult<List<FriendInfo>> result) {
                        // An empty list and a failed request both lead to the empty view, and only
                        // a non-empty list replaces the adapter contents.
                        if (result.mResult == 0) {
                            mDeleteList = result.mData;
                            if (mDeleteList.size() > 0) {
                                // Visibility of the list itself is left to getFriendsCount, so
                                // this only refreshes the rows.
                                mDeleteAdapter.setList(mDeleteList);
                                mDeleteAdapter.notifyDataSetChanged();
                            }else{
                                noDataView();
                            }
                        }else {
                            noDataView();
                        }
                    }
                });
    }

    private void noDataView(){
        mNoFriendLL.setVisibility(View.VISIBLE);
        // When offline, the empty view says the network is down instead of showing the layout's
        // no-friends text.
        if(!NetworkUtils.isNetworkAvailable()){
            mNoData1.setText(R.string.network_error);
            mNoData2.setText(R.string.check_network);
            // The size is set on the offline path and restored to the layout's size when online.
            mNoData2.setTextSize(28);
        }else{
            mNoData1.setText(mNoDataText1);
            mNoData2.setText(mNoDataText2);
            // getTextSize returns pixels, so COMPLEX_UNIT_PX brings back the exact layout size,
            // whereas the one-argument setTextSize(28) above is read as sp.
            mNoData2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNoDataSize2);
        }
        // The list and the counter header are hidden whenever the empty view is shown.
        mDeleteRecyclerView.setVisibility(View.GONE);
        mFriendTitleRL.setVisibility(View.GONE);
    }

    public void getFriendsCount() {
        DfthNetworkManager.getManager().getService().
                getFriendsCount(UserManager.getInstance().getDefaultUser().getUserId())
                .asyncExecute(new DfthServiceCallBack<GetFriendsCountResponseBody>() {
                    @Override
                    public void onResponse(DfthServiceResult<GetFriendsCountResponseBody> result) {
                        if (result.mResult == 0) {
                            // A haveCount of 0 shows the empty view whatever the list request
                            // returns, since the two responses may arrive in either order.
                            if(result.mData.haveCount == 0){
                                noDataView();
                            }else{
                                mNoFriendLL.setVisibility(View.GONE);
                                mDeleteRecyclerView.setVisibility(View.VISIBLE);
                                mFriendTitleRL.setVisibility(View.VISIBLE);
                                // The header shows haveCount over count, so 3 and 10 give "3/10".
                                mNum.setText(result.mData.haveCount + "/" + result.mData.count);
                            }
                        }else{
                            noDataView();
                        }
                    }
                });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DfthMessageEvent event) {
        // Only this event name triggers a refresh, and all other events are ignored.
        if (event.getEventName().equals("apply_friend_push_message")) {
            getFriendsCount();
            getFriendList();
        }

    }

    /**
     * This is the UserIconDownloadListener callback: a finished icon download redraws all rows.
     * The redraw is posted to the main thread because adapter notifications touch the views.
     */
    @Override
    public void onComplete(boolean isSuccess) {
        if (isSuccess) {
            DispatchUtils.performMainThread(new DispatchTask<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    mDeleteAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void delete(Object position) {
        // The cast needs an Integer, which is what the int position passed to getDeleteDialog
        // boxes to.
        deleteFriend((int) position);
    }
}
