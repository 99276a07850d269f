/*
 * Connects FriendShareGroupAddActivity to its layout. It finds the title, confirm button, state
 * layout and list under a root view. It routes clicks on the confirm and back buttons to the
 * activity's OnClick, and unbind releases the fields and listeners. The one-argument constructor
 * takes the window's decor view as root, so the content view must already be set.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class FriendShareGroupAddActivity_ViewBinding implements Unbinder {
    private FriendShareGroupAddActivity target;

    /**
     * Both clickable views are held so unbind can remove their listeners.
     */
    private View view2131364809;
    private View view2131363143;

    public FriendShareGroupAddActivity_ViewBinding(FriendShareGroupAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendShareGroupAddActivity_ViewBinding(final FriendShareGroupAddActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        // The confirm view is both a bound field and a click target, so one lookup serves both,
        // and a missing id produces a message naming both uses.
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "field 'mConfirmBtn' and method 'OnClick'");
        // castView checks that the found view is a TextView and throws, naming the field, when it
        // is not.
        target.mConfirmBtn = Utils.castView(view, R.id.tv_confirm_btn, "field 'mConfirmBtn'", TextView.class);
        view2131364809 = view;
        // Debounced so a double tap on confirm does not reach OnClick twice before the first click
        // is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
        target.mEditRv = Utils.findRequiredViewAsType(source, R.id.rv_group_friend_list, "field 'mEditRv'", RecyclerView.class);
        // The back button has no field, only a click binding, so it is looked up with
        // findRequiredView alone.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        view2131363143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendShareGroupAddActivity target = this.target;
        // unbind is one-shot; calling it again throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mConfirmBtn = null;
        target.mStateLayout = null;
        target.mEditRv = null;

        // Removing the listeners drops the views' references back to the activity.
        this.view2131364809.setOnClickListener(null);
        this.view2131364809 = null;
        this.view2131363143.setOnClickListener(null);
        this.view2131363143 = null;
    }
}
