/*
 * Binds the seven annotated view fields of FriendSettingChangeActivity and routes clicks on the
 * back and rename buttons to its OnClick method. The two clickable views are kept in fields so
 * unbind can detach their listeners after nulling the activity's fields. A second unbind throws.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendSettingChangeActivity_ViewBinding implements Unbinder {
    private FriendSettingChangeActivity target;

    /**
     * Kept only so that unbind can detach the back button's listener.
     */
    private View view7f090349;

    /**
     * The rename button, kept for the same reason.
     */
    private View view7f090660;

    public FriendSettingChangeActivity_ViewBinding(FriendSettingChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; the single-argument constructor passes the
     * window's decor view.
     */
    public FriendSettingChangeActivity_ViewBinding(final FriendSettingChangeActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_name, "field 'mNameLayout'", LinearLayout.class);
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserNameEt'", EditText.class);
        target.mPermisLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_permis, "field 'mPermisLayout'", LinearLayout.class);
        target.mDataSc = Utils.findRequiredViewAsType(source, R.id.sc_friend_data, "field 'mDataSc'", SwitchCompat.class);
        target.mShareRv = Utils.findRequiredViewAsType(source, R.id.rv_user_share, "field 'mShareRv'", RecyclerView.class);
        target.mDevShareTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_share_tips, "field 'mDevShareTipsTv'", TextView.class);
        // The description string names the target method in the error thrown when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        view7f090349 = view;
        // The debouncing listener suppresses rapid repeat clicks before calling OnClick, which
        // receives the clicked view and switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_name_btn, "method 'OnClick'");
        view7f090660 = view;
        // The rename button uses the same routing; OnClick tells the two buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendSettingChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mNameLayout = null;
        target.mUserNameEt = null;
        target.mPermisLayout = null;
        target.mDataSc = null;
        target.mShareRv = null;
        target.mDevShareTipsTv = null;

        // Removing the listeners drops their references to the activity, which both anonymous
        // listeners capture.
        view7f090349.setOnClickListener(null);
        view7f090349 = null;
        view7f090660.setOnClickListener(null);
        view7f090660 = null;
    }
}
