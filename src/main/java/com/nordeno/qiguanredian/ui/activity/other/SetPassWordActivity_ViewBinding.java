/*
 * Connects SetPassWordActivity's layout to its fields. The constructor finds the two text fields
 * and the button in the given root view and puts a debounced click listener on the button that
 * calls onViewClicked. unbind reverses this by clearing the activity's fields and the listener,
 * and it can succeed only once per binding.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class SetPassWordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SetPassWordActivity target;

  private View btnLoginView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public SetPassWordActivity_ViewBinding(SetPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPassWordActivity_ViewBinding(final SetPassWordActivity target, View source) {
    super(target, source);

    this.target = target;

    // The password fields come from ids edit_phone and edit_sms. findRequiredViewAsType fails if a
    // view is missing or has the wrong type.
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPassword'", EditText.class);
    target.editPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edit_sms, "field 'editPasswordAgain'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    // Kept so that unbind can detach the listener from the same view.
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPassWordActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPassword = null;
    target.editPasswordAgain = null;
    target.btnLogin = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;

    super.unbind();
  }
}
