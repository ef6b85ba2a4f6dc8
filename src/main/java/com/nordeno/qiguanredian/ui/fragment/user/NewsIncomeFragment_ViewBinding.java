/*
 * Binds NewsIncomeFragment's list, empty placeholder and refresh layout from its inflated view,
 * throwing if an id is missing or has the wrong type. unbind nulls those fields once and throws on
 * a second call.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsIncomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private NewsIncomeFragment target;

  public NewsIncomeFragment_ViewBinding(NewsIncomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyHolder = Utils.findRequiredView(source, R.id.empty_holder, "field 'mEmptyHolder'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsIncomeFragment target = this.target;
    // A second unbind stops here, before touching the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyHolder = null;
    target.refreshLayout = null;
  }
}
