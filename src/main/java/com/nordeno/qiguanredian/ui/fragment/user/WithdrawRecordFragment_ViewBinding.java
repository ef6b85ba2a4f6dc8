/*
 * Binds the four view fields of WithdrawRecordFragment from the inflated layout, and unbind nulls
 * them again. Each lookup throws if its id is missing from the source. The fragment's initView
 * uses all four, so this binding must run first.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawRecordFragment_ViewBinding implements Unbinder {
  private WithdrawRecordFragment target;

  public WithdrawRecordFragment_ViewBinding(WithdrawRecordFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Kept as a plain View, so no cast is made.
    target.mEmptyHolder = Utils.findRequiredView(source, R.id.empty_holder, "field 'mEmptyHolder'");
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WithdrawRecordFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyHolder = null;
    target.tv_tips = null;
    target.refreshLayout = null;
  }
}
