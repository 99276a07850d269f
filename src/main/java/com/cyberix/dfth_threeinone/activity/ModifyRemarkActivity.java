/*
 * Edits one text value and hands it back to the caller through setResult with a "name" extra. The
 * launching intent carries a bundle under "bundle" whose "type" picks the mode. In "remark" mode
 * the screen edits the nickname of the FriendInfo passed as "friendInfo" and saves it to the
 * server before returning. Any other type edits a plain "name" string and returns it without a
 * network call. onSaveClick relies on mType, mFriend and mRemarkEt, which initView sets.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.cyberix.dfth_threeinone.network.DfthService;
import com.cyberix.dfth_threeinone.utils.ToastUtils;
import com.cyberix.dfth_threeinone.widget.TitleView;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;

/**
 * 修改备注和昵称Activity
 */
public class ModifyRemarkActivity extends BaseActivity implements TitleView.OnSaveClickListener {

    private EditText mRemarkEt;

    private FriendInfo mFriend = null;
    /**
     * 0 for remark mode and 1 for any other type; set once in initView and read again in
     * onSaveClick.
     */
    private int mType;

    {
        mStatus = 4113L;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
    }

    @Override
    public View initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String type = bundle.getString("type");
        // type must be non-null or equals throws, and any value other than "remark" falls into
        // name mode.
        mType = (type.equals("remark")) ? 0 : 1;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_modify_remark, null);
        mRemarkEt = view.findViewById(R.id.friend_share_search_tel_edit);
        if (mType == 0) {
            mTitleNameRes = R.string.title_activity_modify_remark;
            mFriend = (FriendInfo) bundle.getSerializable("friendInfo");
            // The prefill prefers the nickname and falls back to the member name, and the field
            // stays blank if both are empty. setSelection puts the cursor after the text, so a
            // 4-character name puts it at 4.
            if (!TextUtils.isEmpty(mFriend.getMemberNickName())) {
                mRemarkEt.setText(mFriend.getMemberNickName());
                mRemarkEt.setSelection(mFriend.getMemberNickName().length());
            } else if (!TextUtils.isEmpty(mFriend.getMemberName())) {
                mRemarkEt.setText(mFriend.getMemberName());
                mRemarkEt.setSelection(mFriend.getMemberName().length());
            }
        } else {
            mTitleNameRes = R.string.title_activity_modify_name;
            String name = bundle.getString("name");
            if (!TextUtils.isEmpty(name)) {
                mRemarkEt.setText(name);
                mRemarkEt.setSelection(name.length());
            }
        }
        mTitleView.setSaveListener(this);
        return view;
    }

    @Override
    public void onSaveClick() {
        // Surrounding spaces are trimmed, and an empty result is not rejected: it is sent or
        // returned as is.
        String text = mRemarkEt.getText().toString().trim();
        DfthService service = DfthNetworkManager.getManager().getService();
        if (mType == 0) {
            service.modifyNickName(mFriend.getApplyId(), mFriend.getMemberId(), text)
                    .asyncExecute(new DfthServiceCallBack<Void>() {
                        @Override
                        public void onResponse(DfthServiceResult<Void> result) {
                            if (result.mResult == 0) {
                                // The nickname on mFriend is updated only after the server reports
                                // success, so the local object never shows an unsaved value.
                                mFriend.setMemberNickName(text);

                                ToastUtils.showShort(ModifyRemarkActivity.this, "修改备注成功");
                                Intent intent = new Intent();
                                // In both modes the caller reads the new value from the "name"
                                // extra.
                                intent.putExtra("name", text);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // On failure the screen stays open with the typed text, so the
                                // user can retry.
                                ToastUtils.showShort(ModifyRemarkActivity.this, "修改备注失败");
                            }
                        }
                    });
        }else{
            // In name mode nothing is saved here, and storing the value is left to the caller.
            Intent intent = new Intent();
            intent.putExtra("name", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
