/*
 * Fills the activity's two view fields from a root view and points both buttons at one OnClick,
 * which tells them apart by view id. The constructor finds views, so the layout must already be
 * set. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

/**
 * Binds the title and the list, and routes the back and confirm buttons to OnClick.
 */
public class PersonalHabitsOrHistoryActivity_ViewBinding implements Unbinder {
  private PersonalHabitsOrHistoryActivity target;

  private View backBtnView;

  private View confirmBtnView;

  public PersonalHabitsOrHistoryActivity_ViewBinding(PersonalHabitsOrHistoryActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalHabitsOrHistoryActivity_ViewBinding(final PersonalHabitsOrHistoryActivity target, View source) {
    this.target = target;

    // This is a required lookup: a view that is absent or of another class throws, and the message
    // names the field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPersonalRv = Utils.findRequiredViewAsType(source, R.id.rv_personal, "field 'mPersonalRv'", RecyclerView.class);
    // One listener instance serves both buttons; it forwards the clicked view so OnClick can
    // branch on its id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    };
    backBtnView = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'OnClick'");
    backBtnView.setOnClickListener(click);
    confirmBtnView = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'OnClick'");
    confirmBtnView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    PersonalHabitsOrHistoryActivity target = this.target;
    // A second unbind fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPersonalRv = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // class.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
