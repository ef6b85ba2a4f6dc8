/*
 * Binder for LuckyWalkRulesDialog that sends clicks on both iv_close and bt_close to the same
 * close() method, keeping each view so unbind can remove its listener.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class LuckyWalkRulesDialog_ViewBinding implements Unbinder {
  private LuckyWalkRulesDialog target;

  private View view2131296665;

  private View view2131296401;

  @UiThread
  public LuckyWalkRulesDialog_ViewBinding(LuckyWalkRulesDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyWalkRulesDialog_ViewBinding(final LuckyWalkRulesDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if iv_close is missing from the decor view; both ids are
    // required.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // A second view bound to the same method, so either control runs close().
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'close'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // Fails on a repeated unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
