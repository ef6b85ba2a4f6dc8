/*
 * Wires the password-login screen's views to fields and click handlers on a LoginPswActivity by
 * looking each one up in a root view, and undoes that wiring in unbind. The constructor must run
 * before the activity touches its bound fields. unbind clears both the fields and the four click
 * listeners, and it may run only once.
 */
package com.nordeno.qiguanredian.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class LoginPswActivity_ViewBinding implements Unbinder {
  private LoginPswActivity target;

  private View view2131296904;

  private View view2131296416;

  private View view2131297400;

  private View view2131297368;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * activity layout.
   */
  public LoginPswActivity_ViewBinding(LoginPswActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPswActivity_ViewBinding(final LoginPswActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.nav_back, "field 'navBack' and method 'onViewClicked'");
    target.navBack = Utils.castView(view, R.id.nav_back, "field 'navBack'", ImageView.class);
    view2131296904 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it forwards a click to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // The password field is looked up under the id edit_sms.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_sms, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view and the next both forward to the same onchangeClicked handler, which receives the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.tv_forget_pws, "method 'onchangeClicked'");
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onchangeClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_login, "method 'onchangeClicked'");
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onchangeClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPswActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBack = null;
    target.editPhone = null;
    target.editPassword = null;
    target.btnLogin = null;

    // Removing each listener drops the anonymous handler, which holds the activity, so the views
    // no longer keep the activity reachable.
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
  }
}
