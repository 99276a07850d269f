/*
 * Binds CommentDialog's text field and send button from the dialog's view tree and clears them on
 * unbind.
 */
package com.elrinex.monitor.activity.view.common.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrinex.monitor.activity.R;

public class CommentDialog_ViewBinding implements Unbinder {
  private CommentDialog target;

  public CommentDialog_ViewBinding(CommentDialog target) {
    // Uses the window's decor view as the search root, so the dialog must already have a window
    // holding its content.
    this(target, target.getWindow().getDecorView());
  }

  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    this.target = target;

    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEt'", EditText.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.tv_comment_btn, "field 'mSendBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentDialog target = this.target;
    // A repeated unbind throws because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentEt = null;
    target.mSendBtn = null;
  }
}
