/*
 * Binds MainActivity's bottom navigation bar and view pager from a root view, and nulls both
 * fields again in unbind. MainActivity's initData uses both fields to build the tabs, so binding
 * has to happen before it runs.
 */
package com.nordeno.qiguanredian.ui.activity.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.view.bottomnavigationbar.BottomNavigationBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_nav_bar, "field 'mBottomNavigationBar'", BottomNavigationBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationBar = null;
    target.mViewPager = null;
  }
}
