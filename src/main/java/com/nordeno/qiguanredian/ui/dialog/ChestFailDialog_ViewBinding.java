/*
 * Binder for ChestFailDialog: it finds btn_action in the dialog's decor view, routes its clicks to
 * target.up() and keeps the view so unbind can detach the listener.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class ChestFailDialog_ViewBinding implements Unbinder {
  private ChestFailDialog target;

  private View view2131296408;

  @UiThread
  public ChestFailDialog_ViewBinding(ChestFailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChestFailDialog_ViewBinding(final ChestFailDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btn_action; the string only describes this binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'up'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.up();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
