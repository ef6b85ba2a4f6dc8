/*
 * Wires a click on R.id.tv_right_option to MyMessageActivity.onClickClear, on top of the base
 * title bar bindings, and removes that listener on unbind. No field on the activity is assigned;
 * this class keeps only the view reference, so it can detach the listener later.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class MyMessageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MyMessageActivity target;

  /**
   * Held only so unbind can clear the click listener.
   */
  private View tvRightOptionView;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right_option, "method 'onClickClear'");
    tvRightOptionView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call
    // onClickClear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, so the view keeps a reference to the activity
        // until unbind removes the listener.
        target.onClickClear();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvRightOptionView.setOnClickListener(null);
    tvRightOptionView = null;

    super.unbind();
  }
}
