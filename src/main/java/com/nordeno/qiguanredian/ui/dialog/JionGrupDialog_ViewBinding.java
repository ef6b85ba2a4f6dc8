/*
 * Binder for JionGrupDialog: dialog_login_cancle clicks go to joinCancle() and dialog_login_go
 * clicks go to joinSure(), with both views kept so unbind can detach them.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class JionGrupDialog_ViewBinding implements Unbinder {
  private JionGrupDialog target;

  private View view2131296483;

  private View view2131296485;

  @UiThread
  public JionGrupDialog_ViewBinding(JionGrupDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JionGrupDialog_ViewBinding(final JionGrupDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, so the dialog's layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.dialog_login_cancle, "method 'joinCancle'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinCancle();
      }
    });
    // The local view variable is reused, so each view is stored in its own field before it is
    // replaced.
    view = Utils.findRequiredView(source, R.id.dialog_login_go, "method 'joinSure'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinSure();
      }
    });
  }

  @Override
  public void unbind() {
    // Only listeners are cleared, as this binder sets no fields on the dialog; calling unbind
    // twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
