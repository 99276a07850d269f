/*
 * Connects a MemberServiceActivity to its views. The constructor looks up four required views
 * under the source view and stores them in the activity's fields. It also puts a click listener on
 * the back button that forwards each click to the activity's OnClick. unbind undoes this once by
 * nulling those fields and removing the listener, and a second call throws IllegalStateException.
 */
package com.elrinex.monitor.activity.view.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;

public class MemberServiceActivity_ViewBinding implements Unbinder {
  private MemberServiceActivity target;

  /**
   * Kept so unbind can detach the listener that the constructor put on the back button.
   */
  private View view7f090360;

  public MemberServiceActivity_ViewBinding(MemberServiceActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public MemberServiceActivity_ViewBinding(final MemberServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MyStateLayout.class);
    target.mServiceRv = Utils.findRequiredViewAsType(source, R.id.rv_member_service, "field 'mServiceRv'", RecyclerView.class);
    target.mUserAgreeCb = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'mUserAgreeCb'", CheckBox.class);
    target.mUserAgreeTv = Utils.findRequiredViewAsType(source, R.id.tv_user_agree, "field 'mUserAgreeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    view7f090360 = view;
    // The listener filters repeated clicks before doClick runs, so OnClick is not called for each
    // rapid tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberServiceActivity target = this.target;
    // target is cleared before anything else, which makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mServiceRv = null;
    target.mUserAgreeCb = null;
    target.mUserAgreeTv = null;

    view7f090360.setOnClickListener(null);
    view7f090360 = null;
  }
}
