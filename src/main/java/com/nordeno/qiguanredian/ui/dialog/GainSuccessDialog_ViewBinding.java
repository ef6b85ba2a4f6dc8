/*
 * Binder for GainSuccessDialog: it fills four view fields from the decor view and attaches clicks,
 * text_video_num to alertAd() and icon_close to close(). Both clicked views are kept so unbind can
 * detach their listeners after nulling the fields; a second unbind throws.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class GainSuccessDialog_ViewBinding implements Unbinder {
  private GainSuccessDialog target;

  private View view2131297173;

  private View view2131296603;

  @UiThread
  public GainSuccessDialog_ViewBinding(GainSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GainSuccessDialog_ViewBinding(final GainSuccessDialog target, View source) {
    this.target = target;

    View view;
    target.mTvGainNum2 = Utils.findRequiredViewAsType(source, R.id.text_gain_num_2, "field 'mTvGainNum2'", TextView.class);
    // One view serves as both field and click source, so it is found once and then cast to
    // TextView; castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.text_video_num, "field 'mTvVideoNum' and method 'alertAd'");
    target.mTvVideoNum = Utils.castView(view, R.id.text_video_num, "field 'mTvVideoNum'", TextView.class);
    view2131297173 = view;
    // The debouncing listener drops taps arriving before the previous click has been handled, so a
    // fast double tap does not run alertAd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alertAd();
      }
    });
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'mAdContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'mIconClose' and method 'close'");
    target.mIconClose = Utils.castView(view, R.id.icon_close, "field 'mIconClose'", ImageView.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local so the fields can still be nulled after this.target is cleared.
    GainSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGainNum2 = null;
    target.mTvVideoNum = null;
    target.mAdContainer = null;
    target.mIconClose = null;

    view2131297173.setOnClickListener(null);
    view2131297173 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
