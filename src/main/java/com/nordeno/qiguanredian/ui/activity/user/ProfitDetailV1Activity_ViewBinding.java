/*
 * Binds ProfitDetailV1Activity's title, wallet, record and list views from the layout, and routes
 * clicks on tv_right and tv_back to onClickRight and onClickBack. Unlike the other bindings, it
 * implements Unbinder directly, so there is no parent binding to chain to. The constructor fills
 * every field before either click handler can fire. unbind then nulls the fields and detaches both
 * listeners, and a second unbind throws.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.nordeno.qiguanredian.R;

public class ProfitDetailV1Activity_ViewBinding implements Unbinder {
  private ProfitDetailV1Activity target;

  private View tvRightView;

  private View tvBackView;

  @UiThread
  public ProfitDetailV1Activity_ViewBinding(ProfitDetailV1Activity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitDetailV1Activity_ViewBinding(final ProfitDetailV1Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWalletTitle = Utils.findRequiredViewAsType(source, R.id.tv_wallet_title, "field 'mTvWalletTitle'", TextView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    target.mRlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refreshLayout, "field 'mRlRefreshLayout'", EasyRefreshLayout.class);
    target.mTvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'mTvWalletMoney'", TextView.class);
    target.mTvHasGetTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_has_get_total_money, "field 'mTvHasGetTotalMoney'", TextView.class);
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvRecordTitle'", TextView.class);
    target.ivRecordIcon = Utils.findRequiredViewAsType(source, R.id.iv_record_icon, "field 'ivRecordIcon'", ImageView.class);
    target.ivBillBg = Utils.findRequiredViewAsType(source, R.id.iv_bill_bg, "field 'ivBillBg'", ImageView.class);
    // tv_right is looked up once as a plain View and then cast, so the same view both fills
    // mTvRight and takes the click; the description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClickRight'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // Kept here because unbind clears target.mTvRight but must still detach this view's listener.
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    // tv_back is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailV1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the check above instead of nulling the fields twice.
    this.target = null;

    target.mTvTitle = null;
    target.mTvWalletTitle = null;
    target.mRvHome = null;
    target.mRlRefreshLayout = null;
    target.mTvWalletMoney = null;
    target.mTvHasGetTotalMoney = null;
    target.tvRecordTitle = null;
    target.ivRecordIcon = null;
    target.ivBillBg = null;
    target.mTvRight = null;

    // The anonymous listeners capture the activity, so they are detached to stop the views from
    // keeping it reachable.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
