/*
 * Extends the title-bar binding: the superclass binds its own views first, then tvTxRules is
 * looked up from tv_tx_rules and must exist. unbind clears tvTxRules before delegating to the
 * superclass, and a second call throws.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class TxSuccuseActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private TxSuccuseActivity target;

  public TxSuccuseActivity_ViewBinding(TxSuccuseActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public TxSuccuseActivity_ViewBinding(TxSuccuseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTxRules = Utils.findRequiredViewAsType(source, R.id.tv_tx_rules, "field 'tvTxRules'", TextView.class);
  }

  @Override
  public void unbind() {
    TxSuccuseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTxRules = null;

    super.unbind();
  }
}
