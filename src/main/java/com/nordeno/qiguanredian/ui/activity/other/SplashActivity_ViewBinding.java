/*
 * Binds the two SplashActivity view fields by ID, searching the window's decor view unless another
 * root is given. findRequiredViewAsType throws if either ID is missing or has the wrong type.
 * unbind nulls both fields and clears the target, so a second call throws instead of running
 * again.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.rl_ad_container, "field 'mSplashContainer'", RelativeLayout.class);
    target.rl_app_icon=Utils.findRequiredViewAsType(source, R.id.rl_app_icon, "field 'rl_app_icon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.rl_app_icon = null;
  }
}
