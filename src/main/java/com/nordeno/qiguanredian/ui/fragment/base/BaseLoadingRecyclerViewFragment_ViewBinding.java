/*
 * Finds the recycler view and refresh layout by id in the given root and assigns them to fields of
 * BaseLoadingRecyclerViewFragment. unbind nulls both fields and throws if called a second time.
 */
package com.nordeno.qiguanredian.ui.fragment.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseLoadingRecyclerViewFragment_ViewBinding implements Unbinder {
  private BaseLoadingRecyclerViewFragment target;

  public BaseLoadingRecyclerViewFragment_ViewBinding(BaseLoadingRecyclerViewFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has a different type, so every layout
    // used by subclasses needs rv_home and refreshLayout.
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseLoadingRecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHome = null;
    target.mRefreshLayout = null;
  }
}
