/*
 * Looks up the required fl_task_container view of a UserTaskActivity, stores it in the activity's
 * mFlTaskContainer field, and clears that field on unbind.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class UserTaskActivity_ViewBinding implements Unbinder {
  private UserTaskActivity target;

  public UserTaskActivity_ViewBinding(UserTaskActivity target) {
    // Uses the window decor view as search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public UserTaskActivity_ViewBinding(UserTaskActivity target, View source) {
    this.target = target;

    target.mFlTaskContainer = Utils.findRequiredViewAsType(source, R.id.fl_task_container, "field 'mFlTaskContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserTaskActivity target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlTaskContainer = null;
  }
}
