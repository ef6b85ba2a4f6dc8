package com.nordeno.qiguanredian.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

/**
 * ButterKnife binding for BaseTitleActivity. It fills four view fields by id, sends clicks on
 * ll_base_back to onClickBack through a debounced listener, and in unbind clears both the fields
 * and that listener.
 */
public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  private View llBaseBackView;

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    // With only the activity given, the decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleActivity_ViewBinding(final BaseTitleActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw an IllegalStateException that names the field when the id is
    // missing from the layout. Every layout used with this class therefore needs all five ids.
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_base_title, "field 'mRlTitle'");
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'mTvTitle'", TextView.class);
    target.mTvRightOption = Utils.findRequiredViewAsType(source, R.id.tv_right_option, "field 'mTvRightOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_back, "method 'onClickBack'");
    llBaseBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has finished, so a
    // quick double tap does not call onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitle = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvRightOption = null;

    // The listener is removed so the view no longer keeps a reference to the activity.
    llBaseBackView.setOnClickListener(null);
    llBaseBackView = null;
  }
}
