/*
 * Extends the base title binding for WalletActivity: it looks up four required display views into
 * the activity's fields and attaches debouncing click listeners that route tv_withdraw to
 * clickWithDraw and line_go_money1 to onViewClicked. unbind undoes this in reverse, clearing the
 * activity's fields, removing both listeners and then letting the base binding release its own
 * views.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class WalletActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private WalletActivity target;

  /**
   * Held only so unbind can remove the click listener from these two views.
   */
  private View tvWithdrawView;

  private View lineGoMoneyView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    // Base views are bound first, so the parent's fields are ready before the wallet ones.
    super(target, source);

    this.target = target;

    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvTotalRMB = Utils.findRequiredViewAsType(source, R.id.tv_total_rmb, "field 'mTvTotalRMB'", TextView.class);
    target.mTvTodayGold = Utils.findRequiredViewAsType(source, R.id.tv_today_gold, "field 'mTvTodayGold'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'clickWithDraw'");
    tvWithdrawView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithDraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_go_money1, "method 'onViewClicked'");
    lineGoMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Calling unbind twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;
    target.mTvTotalRMB = null;
    target.mTvTodayGold = null;
    target.mRecyclerView = null;

    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    lineGoMoneyView.setOnClickListener(null);
    lineGoMoneyView = null;

    super.unbind();
  }
}
