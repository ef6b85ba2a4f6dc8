/*
 * Connects iv_back's click to ZhuanPanFragment.onBackClick through a debounced listener. It keeps
 * the view so unbind can later remove the listener. unbind may be called once, after the
 * constructor.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class ZhuanPanFragment_ViewBinding implements Unbinder {
  private ZhuanPanFragment target;

  private View ivBackView;

  public ZhuanPanFragment_ViewBinding(final ZhuanPanFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ZhuanPanFragment target = this.target;
    // Repeated unbind calls throw, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops its reference to the fragment, which the anonymous listener
    // captured.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
