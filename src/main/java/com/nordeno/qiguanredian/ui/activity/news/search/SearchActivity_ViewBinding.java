/*
 * Binds SearchActivity's views with ButterKnife: the constructor finds the search field and two
 * clickable views in the given root, stores the field on the activity, and routes the clicks
 * through debouncing listeners to onClickBack and onClickSearch, while unbind detaches both
 * listeners and clears every reference.
 */
package com.nordeno.qiguanredian.ui.activity.news.search;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131296654;

  private View view2131297475;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEvSearch = Utils.findRequiredViewAsType(source, R.id.ev_search, "field 'mEvSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
    view2131297475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvSearch = null;

    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
  }
}
