/*
 * Binds SearchDetailActivity's views with ButterKnife: the constructor finds seven required views
 * in the given root, stores six of them on the activity's fields, and routes clicks on the back
 * and search views through debouncing listeners to onClickBack and onClickSearch. unbind clears
 * those fields and both listeners, after which the activity's view fields, including mPbProgress,
 * are null.
 */
package com.nordeno.qiguanredian.ui.activity.news.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  private View view2131296654;

  private View view2131297475;

  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mIvBack field and the click listener for onClickBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mEvSearch = Utils.findRequiredViewAsType(source, R.id.ev_search, "field 'mEvSearch'", EditText.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ObservableWebView.class);
    target.mRvAds = Utils.findRequiredViewAsType(source, R.id.rv_ads, "field 'mRvAds'", RecyclerView.class);
    target.rv_searchResult = Utils.findRequiredViewAsType(source, R.id.rv_searchResult, "field 'rv_searchResult'", RecyclerView.class);
    // The search view gets only a click listener and is kept in a field just so unbind can detach
    // it.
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
    SearchDetailActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEvSearch = null;
    target.mPbProgress = null;
    target.mWebView = null;
    target.mRvAds = null;
    target.rv_searchResult = null;

    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131297475.setOnClickListener(null);
    view2131297475 = null;
  }
}
