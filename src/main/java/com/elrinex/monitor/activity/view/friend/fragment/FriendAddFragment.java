/*
 * Lets the user find another account by phone number and send it a friend request. The layout has
 * two panels that the code swaps: a search panel whose results fill a list, and an apply panel
 * with a phone field, a note field and a data switch. Tapping a search result copies that user's
 * phone and name into the apply panel and hides the search panel. Confirm posts the request and,
 * on success, returns to the search panel and tells the listener. Cancel returns to the search
 * panel without a request. Each request's subscription is handed to addDisposable.
 */
package com.elrinex.monitor.activity.view.friend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyberix.dfth_threeinone.utils.LoginUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.friend.adapter.FriendListAdapter;
import com.pellefen.common.base.BaseFragment;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.util.ToastUtils;

import java.util.List;

public class FriendAddFragment extends BaseFragment {

    /**
     * Search panel container, visible by default and swapped with mApplyLayout by the item click,
     * confirm success and cancel.
     */
    @BindView(R.id.ll_search)
    LinearLayout mSearchLayout;
    @BindView(R.id.et_search_phone)
    EditText mSearchPhoneEt;
    @BindView(R.id.tv_search_btn)
    TextView mSearchBtn;

    @BindView(R.id.rv_search_result)
    RecyclerView mResultRv;
    @BindView(R.id.tv_no_user)
    TextView mNoUserTv;

    /**
     * Apply panel container, shown in place of the search panel after a result is tapped.
     */
    @BindView(R.id.ll_apply)
    LinearLayout mApplyLayout;

    @BindView(R.id.et_user_phone)
    EditText mUserPhoneEt;
    @BindView(R.id.et_user_notes)
    EditText mUserNotestEt;
    @BindView(R.id.sc_friend_data)
    SwitchCompat mDataSc;

    /**
     * Optional callback set through setOnChangeListener; while it is null, a successful request is
     * not reported to anyone.
     */
    private OnChangeListener mListener;

    /**
     * Created in initWidget; processLogic registers the item click on it, so it must exist before
     * processLogic runs.
     */
    private FriendListAdapter mAdapter;

    public static FriendAddFragment getInstance() {
        return new FriendAddFragment();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mAdapter = new FriendListAdapter();
        mResultRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mResultRv.setAdapter(mAdapter);
    }

    /**
     * One handler serves the search, cancel and confirm buttons, which the binding class wires to
     * it; the case is chosen by view id.
     */
    @OnClick({R.id.tv_search_btn, R.id.tv_cancle_btn, R.id.tv_confirm_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_btn:
                // Search input is checked in two steps: an empty box shows a toast, and text that
                // LoginUtils.isPhoneNum rejects shows another; in both cases no request is sent.
                String key = mSearchPhoneEt.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show("请输入要搜索的手机号");
                    return;
                }
                if (!LoginUtils.isPhoneNum(key)){
                    ToastUtils.show("请输入正确的手机号");
                    return;
                }
                // Queries the server with the session token and the typed phone; handleResultList
                // unwraps the response into a list of FriendBean.
                addDisposable(RemoteRepository.getInstance().creat()
                        .getCheckUser(UserUtil.getToken(), key)
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResultList())
                        .subscribeWith(new RemoteSubcriber<List<FriendBean>>() {
                            @Override
                            public void onSuccess(List<FriendBean> friendBeans) {
                                // A null or empty list shows the "no user" text in place of the
                                // result list.
                                if (friendBeans == null || friendBeans.isEmpty()) {
                                    mNoUserTv.setText(R.string.friend_no_user);
                                    mNoUserTv.setVisibility(View.VISIBLE);
                                    mResultRv.setVisibility(View.GONE);
                                } else {
                                    mNoUserTv.setVisibility(View.GONE);
                                    mResultRv.setVisibility(View.VISIBLE);
                                    // Matches are added to the adapter without clearing it first.
                                    mAdapter.addItems(friendBeans);
                                }
                            }

                            @Override
                            protected void onError(int code, String message) {
                                super.onError(code, message);
                                // On failure the server's message replaces the "no user" text and
                                // is also shown as a toast.
                                mNoUserTv.setVisibility(View.VISIBLE);
                                mResultRv.setVisibility(View.GONE);
                                mNoUserTv.setText(message);
                                ToastUtils.show(message);
                            }
                        })
                );
                break;
            case R.id.tv_confirm_btn:
                // The confirm step only checks that the phone is not empty; unlike search, it does
                // not check the number's format.
                String userPhone = mUserPhoneEt.getText().toString();
                if (TextUtils.isEmpty(userPhone)){
                    ToastUtils.show("请输入亲友手机号");
                    return;
                }
                String remark = mUserNotestEt.getText().toString();
                // The data switch is sent as a string: checked gives "1", unchecked gives "2".
                String lookState = mDataSc.isChecked() ? "1" : "2";
                addDisposable(RemoteRepository.getInstance().creat()
                        .postAddFriend(UserUtil.getToken(), userPhone, remark, lookState)
                        .compose(RemoteUtils.schedulerHelper())
                        .compose(RemoteUtils.handleResult())
                        .subscribeWith(new RemoteSubcriber<String>() {
                            @Override
                            public void onSuccess(String message) {
                                // Hides the keyboard. Any exception, such as a null getActivity()
                                // on a detached fragment, is caught so the rest of the success
                                // handling still runs.
                                try {
                                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mUserPhoneEt.getWindowToken(), 0);
                                }catch (Exception e){}
                                // The listener is told before the panels are reset and the fields
                                // are cleared.
                                if (mListener != null)
                                    mListener.onAddSuccess();
                                ToastUtils.show("添加亲友申请成功");
                                // Resets to the search panel and clears both apply fields, the
                                // same steps as cancel.
                                mSearchLayout.setVisibility(View.VISIBLE);
                                mApplyLayout.setVisibility(View.GONE);
                                mUserPhoneEt.setText("");
                                mUserNotestEt.setText("");
                            }

                            @Override
                            protected void onError(int code, String message) {
                                super.onError(code, message);
                                ToastUtils.show(message);
                            }
                        })
                );
                break;
            case R.id.tv_cancle_btn:
                // Cancel resets the apply panel without a request; the search box and the result
                // list keep their contents.
                mSearchLayout.setVisibility(View.VISIBLE);
                mApplyLayout.setVisibility(View.GONE);
                mUserPhoneEt.setText("");
                mUserNotestEt.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Tapping a result opens the apply panel with the phone prefilled from the user's phone
        // and the note from the user's name. The action and position arguments are ignored.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FriendBean>() {
            @Override
            public void onItemClick(FriendBean item, int action, int pos) {
                mSearchLayout.setVisibility(View.GONE);
                mApplyLayout.setVisibility(View.VISIBLE);
                mUserPhoneEt.setText(item.getUserPhone());
                mUserNotestEt.setText(item.getUserName());

                // Same keyboard hiding as on confirm, here using the search box's window token.
                try {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchPhoneEt.getWindowToken(), 0);
                }catch (Exception e){}

            }
        });
    }

    /**
     * Lets the host react after a friend request is accepted by the server. That is the only event
     * it reports.
     */
    public interface OnChangeListener{
        void onAddSuccess();
    }

    /**
     * Returns this so the call can be chained, e.g.
     * FriendAddFragment.getInstance().setOnChangeListener(l).
     */
    public FriendAddFragment setOnChangeListener(OnChangeListener listener){
        this.mListener = listener;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_friend_add;
    }
}
