/*
 * Finds the title text and selection mark views of a PersonalHabitesAdapter.HabitsHolder and nulls
 * them on unbind, which may be called only once per binding.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class PersonalHabitesAdapter$HabitsHolder_ViewBinding implements Unbinder {
  private PersonalHabitesAdapter.HabitsHolder target;

  public PersonalHabitesAdapter$HabitsHolder_ViewBinding(PersonalHabitesAdapter.HabitsHolder target,
      View source) {
    this.target = target;

    // Throws if either ID is missing from the row view or the view has the wrong type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'mTitleTv'", TextView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.iv_personal_select, "field 'mSelectIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalHabitesAdapter.HabitsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later unbind calls see null here and throw.
    this.target = null;

    target.mTitleTv = null;
    target.mSelectIv = null;
  }
}
