/*
 * Looks up four required views by id in the given root and assigns them to fields of
 * SearchKeyFragment. It also gives two more views debounced click listeners that call the
 * fragment's getHotKey and onClickClearAll. unbind then clears those fields and listeners, and can
 * run only once per binding.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchKeyFragment_ViewBinding implements Unbinder {
  private SearchKeyFragment target;

  /**
   * Kept only so unbind can detach the refresh view's listener. The next field does the same for
   * the clear-history view.
   */
  private View view7f090331;

  private View view7f090526;

  public SearchKeyFragment_ViewBinding(final SearchKeyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the root or the view has the wrong
    // type, so the layout must contain all six ids.
    target.mFlFlowlayout = Utils.findRequiredViewAsType(source, R.id.fl_flowlayout, "field 'mFlFlowlayout'", TagFlowLayout.class);
    target.mTaskCount = Utils.findRequiredViewAsType(source, R.id.search_task_count, "field 'mTaskCount'", TextView.class);
    target.rv_hotKey = Utils.findRequiredViewAsType(source, R.id.rv_hotKey, "field 'rv_hotKey'", RecyclerView.class);
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "method 'getHotKey'");
    view7f090331 = view;
    // The debouncing listener drops taps that follow too closely, so a quick double tap reloads
    // the hot keys only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getHotKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_all_history, "method 'onClickClearAll'");
    view7f090526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClearAll();
      }
    });
  }

  @Override
  public void unbind() {
    SearchKeyFragment target = this.target;
    // Clearing target on the next line is what makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlFlowlayout = null;
    target.mTaskCount = null;
    target.rv_hotKey = null;
    target.mRvSearchList = null;

    view7f090331.setOnClickListener(null);
    view7f090331 = null;
    view7f090526.setOnClickListener(null);
    view7f090526 = null;
  }
}
