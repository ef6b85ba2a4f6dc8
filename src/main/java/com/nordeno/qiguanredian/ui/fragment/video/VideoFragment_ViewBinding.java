/*
 * Butter Knife binding for VideoFragment. The constructor finds the pager and indicator views in
 * the source view and writes them into the fragment's fields, and it throws if either is missing
 * or of the wrong type. unbind nulls those fields and the target, so calling it a second time
 * throws IllegalStateException.
 */
package com.nordeno.qiguanredian.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.mVpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'mVpViewpager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpViewpager = null;
    target.mMagicIndicator = null;
  }
}
