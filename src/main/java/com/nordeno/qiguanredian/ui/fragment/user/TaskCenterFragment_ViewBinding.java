/*
 * Wires the task-center fragment's views to its fields and click handlers. The constructor looks
 * up every view in the inflated source, assigns some to the fragment's fields, and gives seven of
 * them debounced click listeners that forward to fragment methods. The clickable views are also
 * kept in this object so that unbind can detach those listeners later. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.view.sign.SignWidget;

public class TaskCenterFragment_ViewBinding implements Unbinder {
  private TaskCenterFragment target;

  /**
   * Held only so unbind can remove the listener; the other clickable view fields below serve the
   * same purpose.
   */
  private View tvSignInView;

  private View btPlantTreeView;

  private View ivZhuanpanBtView;

  private View ivWeixinGetCashView;

  private View btGuaView;

  private View btGuakaView;

  private View btnZhuanpanView;

  public TaskCenterFragment_ViewBinding(final TaskCenterFragment target, View source) {
    this.target = target;

    View view;
    // The sign-in view is both a field and a click target, so it is looked up once, cast to
    // TextView, stored, and given a listener. findRequiredView throws if the id is missing, using
    // the description string in its message.
    view = Utils.findRequiredView(source, R.id.tv_sign_in, "field 'mTvSignIn' and method 'clickSignIn'");
    target.mTvSignIn = Utils.castView(view, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    tvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignIn();
      }
    });
    // These views have no click handler, so they are only found, cast and assigned to the
    // fragment.
    target.mTvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_days, "field 'mTvSignDays'", TextView.class);
    target.mSignWidget = Utils.findRequiredViewAsType(source, R.id.sign_widget, "field 'mSignWidget'", SignWidget.class);
    target.mRvXL = Utils.findRequiredViewAsType(source, R.id.recycler_view_xl, "field 'mRvXL'", RecyclerView.class);
    target.mRvXS = Utils.findRequiredViewAsType(source, R.id.recycler_view_xs, "field 'mRvXS'", RecyclerView.class);
    target.mRvRC = Utils.findRequiredViewAsType(source, R.id.recycler_view_rc, "field 'mRvRC'", RecyclerView.class);
    target.mRvQT = Utils.findRequiredViewAsType(source, R.id.recycler_view_qt, "field 'mRvQT'", RecyclerView.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", LinearLayout.class);
    target.ll_xyx = Utils.findRequiredViewAsType(source, R.id.ll_xyx, "field 'll_xyx'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_plant_tree, "method 'onPlantTree'");
    btPlantTreeView = view;
    // Of all these handlers, only onPlantTree receives the clicked view; the others take no
    // arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlantTree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zhuanpan_bt, "method 'onClickZhuanPan'");
    ivZhuanpanBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZhuanPan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin_get_cash, "method 'onClickGetCash'");
    ivWeixinGetCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gua, "method 'onClickGuaKa'");
    btGuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuaKa();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_guaka, "method 'onClickGuaGuaKa'");
    btGuakaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuaGuaKa();
      }
    });
    // This is a different view from iv_zhuanpan_bt and goes to onClickZhuanPan2 rather than
    // onClickZhuanPan.
    view = Utils.findRequiredView(source, R.id.btn_zhuanpan, "method 'onClickZhuanPan2'");
    btnZhuanpanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickZhuanPan2();
      }
    });
  }

  @Override
  public void unbind() {
    TaskCenterFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields so that a repeated call fails at the check above.
    this.target = null;

    target.mTvSignIn = null;
    target.mTvSignDays = null;
    target.mSignWidget = null;
    target.mRvXL = null;
    target.mRvXS = null;
    target.mRvRC = null;
    target.mRvQT = null;
    target.ll_wx = null;
    target.ll_xyx = null;

    // Each anonymous listener holds the fragment, so removing it lets the views stop pointing at
    // the fragment after unbind.
    tvSignInView.setOnClickListener(null);
    tvSignInView = null;
    btPlantTreeView.setOnClickListener(null);
    btPlantTreeView = null;
    ivZhuanpanBtView.setOnClickListener(null);
    ivZhuanpanBtView = null;
    ivWeixinGetCashView.setOnClickListener(null);
    ivWeixinGetCashView = null;
    btGuaView.setOnClickListener(null);
    btGuaView = null;
    btGuakaView.setOnClickListener(null);
    btGuakaView = null;
    btnZhuanpanView.setOnClickListener(null);
    btnZhuanpanView = null;
  }
}
