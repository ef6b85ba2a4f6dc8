/*
 * Binds ReadSuccessDialog's seven view fields and its two click targets. The constructor fills the
 * activity's package-visible fields from the given source and attaches debouncing listeners:
 * icon_close calls close() and text_video_num calls alertAd(). unbind clears the fields and both
 * listeners, and it may run only once.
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

public class ReadSuccessDialog_ViewBinding implements Unbinder {
  private ReadSuccessDialog target;

  private View iconCloseView;

  private View textVideoNumView;

  /**
   * The decor view of the activity's window is the root searched for every id.
   */
  public ReadSuccessDialog_ViewBinding(ReadSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws, with the
   * description string naming the field or method.
   */
  public ReadSuccessDialog_ViewBinding(final ReadSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.mTvGoldNum = Utils.findRequiredViewAsType(source, R.id.text_gold_num, "field 'mTvGoldNum'", TextView.class);
    target.mTvGoldNumMulti = Utils.findRequiredViewAsType(source, R.id.text_gold_num_multi, "field 'mTvGoldNumMulti'", TextView.class);
    target.mTvGainHint = Utils.findRequiredViewAsType(source, R.id.text_gain_hint, "field 'mTvGainHint'", TextView.class);
    target.mTvMultiple = Utils.findRequiredViewAsType(source, R.id.text_multiple, "field 'mTvMultiple'", TextView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'mAdContainer'", ViewGroup.class);
    target.mAdShow = Utils.findRequiredViewAsType(source, R.id.ad_show, "field 'mAdShow'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'mIconClose' and method 'close'");
    target.mIconClose = Utils.castView(view, R.id.icon_close, "field 'mIconClose'", ImageView.class);
    iconCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // text_video_num gets only a listener and no field on the activity holds it, so this binding
    // keeps it in order to detach it later.
    view = Utils.findRequiredView(source, R.id.text_video_num, "method 'alertAd'");
    textVideoNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alertAd();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling this.target lets the fields still be cleared,
    // while a second call finds null and throws.
    ReadSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoldNum = null;
    target.mTvGoldNumMulti = null;
    target.mTvGainHint = null;
    target.mTvMultiple = null;
    target.mAdContainer = null;
    target.mAdShow = null;
    target.mIconClose = null;

    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    textVideoNumView.setOnClickListener(null);
    textVideoNumView = null;
  }
}
