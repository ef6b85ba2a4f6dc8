/*
 * Connects SettingJKDActivity to its layout: the constructor finds each annotated view by id and
 * casts it into the matching field, then attaches a debouncing click listener to each clickable
 * row that forwards to the target's single OnClick. unbind undoes this in order, nulling the
 * target's fields, detaching and dropping each stored clickable view, and finally letting the
 * parent release its own bindings. The one-argument constructor binds against the activity's decor
 * view.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class SettingJKDActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already
   * released.
   */
  private SettingJKDActivity target;

  /**
   * Each of these fields keeps the clickable view found for one id so unbind can remove its
   * listener later.
   */
  private View view2131296814;

  private View view2131296759;

  private View view2131296811;

  private View view2131296808;

  private View view2131296804;

  private View view2131296807;

  private View view2131296806;

  private View view2131297554;

  @UiThread
  public SettingJKDActivity_ViewBinding(SettingJKDActivity target) {
    // The window's decor view is the lookup root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingJKDActivity_ViewBinding(final SettingJKDActivity target, View source) {
    // The parent binds its own title-bar views first, before this class touches the body views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or of another type, naming the field in
    // its message, so a layout lacking one of these ids stops binding here.
    target.image_setting_user_header = Utils.findRequiredViewAsType(source, R.id.image_setting_user_header, "field 'image_setting_user_header'", SimpleDraweeView.class);
    target.tv_setting_user_nick = Utils.findRequiredViewAsType(source, R.id.tv_setting_user_nick, "field 'tv_setting_user_nick'", TextView.class);
    target.tv_setting_user_code = Utils.findRequiredViewAsType(source, R.id.tv_setting_user_code, "field 'tv_setting_user_code'", TextView.class);
    target.tv_setting_mobile_text = Utils.findRequiredViewAsType(source, R.id.tv_setting_mobile_text, "field 'tv_setting_mobile_text'", TextView.class);
    target.tv_setting_clear_chache_sub = Utils.findRequiredViewAsType(source, R.id.tv_setting_clear_chache_sub, "field 'tv_setting_clear_chache_sub'", TextView.class);
    target.tv_check_app_update_sub = Utils.findRequiredViewAsType(source, R.id.tv_check_app_update_sub, "field 'tv_check_app_update_sub'", TextView.class);
    // All eight click views share the target's one OnClick; DebouncingOnClickListener ignores
    // rapid repeat clicks, so one tap runs it once.
    view = Utils.findRequiredView(source, R.id.ll_setting_user_info_layout, "method 'OnClick'");
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bindPhone, "method 'OnClick'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_privacy_protocol_layout, "method 'OnClick'");
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_conceal_policy_layout, "method 'OnClick'");
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_about_us_layout, "method 'OnClick'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_clear_cache_layout, "method 'OnClick'");
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_check_update_layout, "method 'OnClick'");
    view2131296806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuxiao, "method 'OnClick'");
    view2131297554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingJKDActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_setting_user_header = null;
    target.tv_setting_user_nick = null;
    target.tv_setting_user_code = null;
    target.tv_setting_mobile_text = null;
    target.tv_setting_clear_chache_sub = null;
    target.tv_check_app_update_sub = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the target and would otherwise keep it reachable through the views.
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296806.setOnClickListener(null);
    view2131296806 = null;
    view2131297554.setOnClickListener(null);
    view2131297554 = null;

    // The parent unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
