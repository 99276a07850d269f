/*
 * Connects FriendSettingChangeMarkActivity to its layout: it finds the name field and the back and
 * change buttons under a root view and sends both buttons' clicks to the activity's OnClick.
 * unbind undoes all of it. The one-argument constructor uses the window's decor view as root, so
 * it only works once the activity's content view has been set.
 */
package com.elrinex.monitor.activity.view.friend;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class FriendSettingChangeMarkActivity_ViewBinding implements Unbinder {
    private FriendSettingChangeMarkActivity target;

    /**
     * Both button views are kept so unbind can detach their listeners.
     */
    private View view2131363143;
    private View view2131364212;

    public FriendSettingChangeMarkActivity_ViewBinding(FriendSettingChangeMarkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FriendSettingChangeMarkActivity_ViewBinding(final FriendSettingChangeMarkActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // from the layout or the view is not an EditText.
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserNameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
        view2131363143 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so the change button cannot fire updateRemark twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_name_btn, "method 'OnClick'");
        view2131364212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FriendSettingChangeMarkActivity target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserNameEt = null;

        // Clearing the listeners stops the button views from keeping the activity reachable after
        // unbinding.
        this.view2131363143.setOnClickListener(null);
        this.view2131363143 = null;
        this.view2131364212.setOnClickListener(null);
        this.view2131364212 = null;
    }
}
