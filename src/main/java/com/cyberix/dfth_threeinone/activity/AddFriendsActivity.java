/*
 * Lets the user look up another user by phone number and ask to become friends. The search button
 * sends the trimmed number to getFriendsInfo. A successful reply fills and shows the result row
 * and stores the member id in mRespondentUserId. sendApply then sends that id together with the
 * default user's id. The row's button only opens the apply dialog, and onComplete refreshes the
 * avatar from UserUtils after an icon download.
 */
package com.cyberix.dfth_threeinone.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyberix.dfth_threeinone.dialog.DialogFactory;
import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.UserIconDownloadListener;
import com.cyberix.dfth_threeinone.utils.DisplayUtils;
import com.cyberix.dfth_threeinone.utils.StringUtils;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.utils.UserUtils;
import com.cyberix.dfth_threeinone.widget.XCRoundImageView;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.user.DfthUser;

/**
 * 搜索寻找好友
 */
public class AddFriendsActivity extends BaseActivity implements View.OnClickListener,UserIconDownloadListener{

    private TextView mSearchView;
    private TextView mSearchNameTextView;
    private TextView mSearchPhoneTextView;
    private TextView mAttentionView;
    private EditText mSearchPhoneView;
    private XCRoundImageView mSearchUserIconView;
    /**
     * This holds the member id from the last successful search. The search reply sets it,
     * sendApply and onComplete read it, and a successful apply clears it.
     */
    private String mRespondentUserId;
    private RelativeLayout mSearchMemberRL;

    private DfthUser mUser;


    public AddFriendsActivity() {
        mTitleNameRes = R.string.title_activity_add_friends;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;

        // The default user is read once, when the activity is built, so sendApply keeps using that
        // user even if the default changes while this screen is open.
        mUser = UserManager.getInstance().getDefaultUser();

    }

    @Override
    public View initView() {
        View mView = LayoutInflater.from(this).inflate(R.layout.activity_add_friends, null);
        mSearchView = mView.findViewById(R.id.friend_share_search_commit);
        mSearchNameTextView = mView.findViewById(R.id.friend_share_search_user_name);
        mSearchPhoneTextView = mView.findViewById(R.id.friend_share_search_phone_num);
        mAttentionView = mView.findViewById(R.id.friend_share_search_item_button);
        mSearchPhoneView = mView.findViewById(R.id.friend_share_search_tel_edit);
        mSearchUserIconView = mView.findViewById(R.id.friend_share_search_user_image);
        mSearchMemberRL = mView.findViewById(R.id.friend_share_search_user_layout);
        mSearchView.setOnClickListener(this);
        mAttentionView.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.friend_share_search_commit:
                // An empty or all-space number shows a toast and sends no request.
                if (TextUtils.isEmpty(mSearchPhoneView.getText().toString().trim())) {
                    ToastUtils.showShort(AddFriendsActivity.this, R.string.phone_not_be_null);
                    return;
                }
                DfthNetworkManager.getManager().getService()
                        .getFriendsInfo(mSearchPhoneView.getText().toString().trim())
                        .asyncExecute(new DfthServiceCallBack<FriendInfo>() {
                            @Override
                            public void onResponse(DfthServiceResult<FriendInfo> result) {
                                // A result code of 0 means success. Any other code hides an
                                // earlier result and shows the server's message.
                                if (result.mResult == 0) {
                                    FriendInfo mInfo = result.mData;
                                    mSearchNameTextView.setText(StringUtils.subStringLength(mInfo.getMemberName(),5));
                                    // The phone line is read from the edit box when the reply
                                    // arrives, not when the request was sent, so a number edited
                                    // in the meantime shows the edited text.
                                    mSearchPhoneTextView.setText(mSearchPhoneView.getText().toString().trim()+"");
                                    mSearchMemberRL.setVisibility(View.VISIBLE);
                                    mRespondentUserId = mInfo.getMemberId();
                                    // The picture is loaded only when the reply has a non-empty
                                    // address; otherwise the image view keeps what it showed
                                    // before.
                                    if (!TextUtils.isEmpty(mInfo.getMemberPicture())) {
                                        DisplayUtils.displayImageHaveCache(mSearchUserIconView, 3, mInfo.getMemberPicture());
                                    }

                                } else {
                                    mSearchMemberRL.setVisibility(View.GONE);
                                    ToastUtils.showShort(AddFriendsActivity.this, result.mMessage);
                                }

                            }
                        });
                break;
            case R.id.friend_share_search_item_button:
                DialogFactory.getApplyFriedDialog(AddFriendsActivity.this).show();
                break;
            default:
                break;
        }
    }

    public void sendApply() {
        // Nothing is sent until a search has stored a respondent id and the user has an id.
        // Because the id is cleared after a successful apply, a repeat apply needs a new search.
        if (mUser.getUserId() != null && !TextUtils.isEmpty(mRespondentUserId)) {
            DfthNetworkManager.getManager().getService().applyFriend(
                    mUser.getUserId(), mRespondentUserId)
                    .asyncExecute(new DfthServiceCallBack<Void>() {
                        @Override
                        public void onResponse(DfthServiceResult<Void> result) {
                            if (result.mResult ==0) {
                                mSearchMemberRL.setVisibility(View.GONE);
                                mRespondentUserId = null;
                                // Clearing the id, the row and the search box resets the screen
                                // for the next search.
                                mSearchPhoneView.getText().clear();
                                ToastUtils.showShort(AddFriendsActivity.this, R.string.send_success);
                            } else {
                                ToastUtils.showShort(AddFriendsActivity.this, result.mMessage);
                            }
                        }
                    });
        }
    }


    private void downLoadIcon(String id) {
        // Registers this activity as the UserIconDownloadListener for the download.
        DfthNetworkManager.getManager().getService()
                .downloadUserIcon(id,this);
    }


    @Override
    public void onComplete(boolean success) {
        // Reads the cached icon for the current respondent id. The bitmap is set through
        // performMainThread because Android views must be changed on the main thread.
        if (UserUtils.getIcon(mRespondentUserId) != null) {
            DispatchUtils.performMainThread(new DispatchTask<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    mSearchUserIconView.setImageBitmap(UserUtils.getIcon(mRespondentUserId));
                }
            });
        }

    }
}
