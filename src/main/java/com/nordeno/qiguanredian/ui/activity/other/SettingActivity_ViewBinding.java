/*
 * Wires SettingActivity's layout. The constructor finds required views in the root, stores ten of
 * them in the activity's fields, and gives ten clickable rows a debounced listener that calls the
 * matching activity method. Each clickable view is also kept in a field here so unbind can remove
 * its listener. unbind then sets the activity fields and the kept views to null, and a second call
 * throws.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind; null marks a binding that has already been
   * released.
   */
  private SettingActivity target;

  /**
   * One kept view per click handler, used only by unbind.
   */
  private View userInfoView;
  private View aboutUsView;
  private View exitView;
  private View alterResPswView;
  private View protocolView;
  private View clearCacheView;
  private View alterNicknameView;
  private View helpView;
  private View codeView;
  private View alterTopView;

  /**
   * Searches the whole window decor view, so the content view must already be set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout that drops one of these ids fails when binding instead of later.
    target.mIvIconUser = Utils.findRequiredViewAsType(source, R.id.iv_icon_user, "field 'mIvIconUser'", SimpleDraweeView.class);
    View view;
    // Rows that are both fields and click targets are found once and cast to LinearLayout for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.ll_userinfo, "field 'mLlUserinfo' and method 'onClickUserInfo'");
    target.mLlUserinfo = Utils.castView(view, R.id.ll_userinfo, "field 'mLlUserinfo'", LinearLayout.class);
    userInfoView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'mLlAboutUs' and method 'onClickAboutUs'");
    target.mLlAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'mLlAboutUs'", LinearLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit, "field 'mLlExit' and method 'onClickQuit'");
    target.mLlExit = Utils.castView(view, R.id.ll_exit, "field 'mLlExit'", LinearLayout.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuit();
      }
    });
    // Display-only views get no listener.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'mTvClearCache'", TextView.class);
    target.ll_alter_phone = Utils.findRequiredViewAsType(source, R.id.ll_alter_phone, "field 'll_alter_phone'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_versionname = Utils.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tv_versionname'", TextView.class);
    target.tvTextSetPass = Utils.findRequiredViewAsType(source, R.id.tv_text_setPass, "field 'tvTextSetPass'", TextView.class);
    // From here on, the rows are click targets only and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.ll_alter_resPsw, "method 'onResClicked'");
    alterResPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onClickProtocol'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onClickClearCache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alter_nickname, "method 'onClickAlterNickName'");
    alterNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlterNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClickHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClickCode'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCode();
      }
    });
    // The row with id ll_alter_top22 opens the avatar photo dialog through onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_alter_top22, "method 'onViewClicked'");
    alterTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * target is cleared first so that a repeat call fails at once. Then the fields and listeners are
   * released, and the base binding is unbound last.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIconUser = null;
    target.mLlUserinfo = null;
    target.mLlAboutUs = null;
    target.mLlExit = null;
    target.mTvNickName = null;
    target.mTvClearCache = null;
    target.ll_alter_phone = null;
    target.tv_phone = null;
    target.tv_versionname = null;
    target.tvTextSetPass = null;

    // Removing each listener drops the view's reference back to this binding and, through it, to
    // the activity.
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    alterResPswView.setOnClickListener(null);
    alterResPswView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    alterNicknameView.setOnClickListener(null);
    alterNicknameView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    alterTopView.setOnClickListener(null);
    alterTopView = null;

    super.unbind();
  }
}
