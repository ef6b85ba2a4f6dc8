/*
 * Binds ReadMultiSuccessDialog's four view fields from its layout and makes the close icon call
 * close(). The constructor writes straight into the activity's package-visible fields, which is
 * why onCreate binds before touching them. unbind nulls those fields, detaches the listener and
 * throws if run twice.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class ReadMultiSuccessDialog_ViewBinding implements Unbinder {
  private ReadMultiSuccessDialog target;

  private View iconCloseView;

  public ReadMultiSuccessDialog_ViewBinding(ReadMultiSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadMultiSuccessDialog_ViewBinding(final ReadMultiSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.mTvGoldNum = Utils.findRequiredViewAsType(source, R.id.text_gold_num, "field 'mTvGoldNum'", TextView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'mAdContainer'", ViewGroup.class);
    target.mAdShow = Utils.findRequiredViewAsType(source, R.id.ad_show, "field 'mAdShow'", ViewGroup.class);
    // icon_close is looked up once and serves as both the ImageView field and the click target;
    // castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'mIconClose' and method 'close'");
    target.mIconClose = Utils.castView(view, R.id.icon_close, "field 'mIconClose'", ImageView.class);
    iconCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    ReadMultiSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoldNum = null;
    target.mAdContainer = null;
    target.mAdShow = null;
    target.mIconClose = null;

    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
  }
}
