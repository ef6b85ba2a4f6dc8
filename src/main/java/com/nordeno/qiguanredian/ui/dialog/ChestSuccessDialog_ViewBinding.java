/*
 * Binder for ChestSuccessDialog: it fills mIconClose and mTvGoldNum from the decor view and routes
 * btn_action clicks to target.up(). unbind reverses this, nulling both fields and detaching the
 * click listener, and may run only once.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class ChestSuccessDialog_ViewBinding implements Unbinder {
  private ChestSuccessDialog target;

  private View view2131296408;

  @UiThread
  public ChestSuccessDialog_ViewBinding(ChestSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChestSuccessDialog_ViewBinding(final ChestSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing or the view is not of the given class.
    target.mIconClose = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'mIconClose'", ImageView.class);
    target.mTvGoldNum = Utils.findRequiredViewAsType(source, R.id.text_gold_num, "field 'mTvGoldNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'up'");
    view2131296408 = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.up();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    ChestSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconClose = null;
    target.mTvGoldNum = null;

    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
