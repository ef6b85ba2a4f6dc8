/*
 * Connects MineFragment's inflated layout to the fragment. It looks up views by id, assigns eight
 * of them to the fragment's fields, and attaches click listeners on twenty views that forward taps
 * to the fragment's handler methods. All of this happens in the constructor, which needs the
 * fragment and the root view of its layout. If a required id is missing or has the wrong type, the
 * Butter Knife Utils lookup throws instead of leaving a null field. Each clicked view is kept in a
 * private field so unbind can later remove its listener, and unbind throws if called a second
 * time.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until unbind, which uses null here
   * to detect that the bindings were already cleared.
   */
  private MineFragment target;

  /**
   * These twenty fields exist so unbind can reach the clicked views again; most of these views
   * have no field on the fragment, so this is the only reference kept to them.
   */
  private View userIconView;
  private View lineGoMoneyView;
  private View todayCoinView;
  private View balanceView;
  private View totalMoneyView;
  private View withdrawView;
  private View inputCodeView;
  private View tudiView;
  private View txjlView;
  private View szmxView;
  private View fxzqView;
  private View inviteFriendsView;
  private View inviteWxView;
  private View invitePyqView;
  private View collectionView;
  private View historyView;
  private View settingView;
  private View earnGuideView;
  private View qaView;
  private View qqView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup, and it is copied into the matching field before being
    // reassigned, so each stored field keeps its own view.
    View view;
    // The description string is used only in the exception message when the id is absent, naming
    // both the field and the handler that depend on it.
    view =
        Utils.findRequiredView(source, R.id.iv_icon_user, "field 'mIconUser' and method 'onClickUserInfo'");
    // castView checks that the found view is a SimpleDraweeView and throws naming the field if it
    // is not, instead of failing later at some unrelated use.
    target.mIconUser =
        Utils.castView(view, R.id.iv_icon_user, "field 'mIconUser'", SimpleDraweeView.class);
    userIconView = view;
    // DebouncingOnClickListener drops a click that follows an earlier one in quick succession, so
    // a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo();
      }
    });
    // These text fields get no listener, so nothing is stored for them here; unbind only nulls
    // them on the fragment.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvUserName'",
        TextView.class);
    target.mTvTodayGold = Utils.findRequiredViewAsType(source, R.id.tv_today_gold,
        "field 'mTvTodayGold'", TextView.class);
    target.mTvBalance =
        Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvTotalRMB = Utils.findRequiredViewAsType(source, R.id.tv_total_rmb, "field 'mTvTotalRMB'",
        TextView.class);
    target.tv_inviteCode = Utils.findRequiredViewAsType(source, R.id.tv_inviteCode,
        "field 'tv_inviteCode'", TextView.class);
    target.tv_tudiNum = Utils.findRequiredViewAsType(source, R.id.tv_tudiNum, "field 'tv_tudiNum'",
        TextView.class);
    // lineGoMoney is both a fragment field and a click source, so it needs a cast like the icon
    // and a stored view for unbind.
    view = Utils.findRequiredView(source, R.id.line_go_money, "field 'lineGoMoney' and method 'onViewClicked'");
    target.lineGoMoney = Utils.castView(view, R.id.line_go_money, "field 'lineGoMoney'", LinearLayout.class);
    lineGoMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The three wallet areas share onWalletClick and pass along the clicked view, so the handler
    // has to tell them apart by that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.ll_today_coin, "method 'onWalletClick'");
    todayCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_blance, "method 'onWalletClick'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_total_money, "method 'onWalletClick'");
    totalMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick(p0);
      }
    });
    // Unlike the handlers further down, onWithDrawClick receives the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_withdraw, "method 'onWithDrawClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithDrawClick(p0);
      }
    });
    // The five rows from here through ll_fxzq all go to the same OnClick(View); as with the wallet
    // rows, the clicked view is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.ll_inputCode, "method 'OnClick'");
    inputCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tudi, "method 'OnClick'");
    tudiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_txjl, "method 'OnClick'");
    txjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_szmx, "method 'OnClick'");
    szmxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fxzq, "method 'OnClick'");
    fxzqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on each view has its own handler that takes no argument, so p0 is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_invide_friends, "method 'onClickInvite'");
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_wx, "method 'onClickInviteWx'");
    inviteWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInviteWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_pyq, "method 'onClickInvitePYQ'");
    invitePyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvitePYQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onClickMyCollect'");
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'onClickMyHistory'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_earn_money_guide, "method 'onClickEarnGuide'");
    earnGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEarnGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qa, "method 'onClickQuestion'");
    qaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuestion();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClickQQGroup'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQQGroup();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The check and clear come first, so a repeated call throws at once instead of hitting a
    // NullPointerException on the view fields already nulled below.
    this.target = null;

    // Once these fields are nulled, any later use of these views from the fragment fails at once
    // with a NullPointerException instead of touching a discarded layout.
    target.mIconUser = null;
    target.mTvUserName = null;
    target.mTvTodayGold = null;
    target.mTvBalance = null;
    target.mTvTotalRMB = null;
    target.tv_inviteCode = null;
    target.tv_tudiNum = null;
    target.lineGoMoney = null;

    // Each listener is an anonymous class that holds the fragment, so removing it breaks the path
    // from a view that outlives this binding back to the fragment; the stored view is then dropped
    // as well.
    userIconView.setOnClickListener(null);
    userIconView = null;
    lineGoMoneyView.setOnClickListener(null);
    lineGoMoneyView = null;
    todayCoinView.setOnClickListener(null);
    todayCoinView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    totalMoneyView.setOnClickListener(null);
    totalMoneyView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    inputCodeView.setOnClickListener(null);
    inputCodeView = null;
    tudiView.setOnClickListener(null);
    tudiView = null;
    txjlView.setOnClickListener(null);
    txjlView = null;
    szmxView.setOnClickListener(null);
    szmxView = null;
    fxzqView.setOnClickListener(null);
    fxzqView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    inviteWxView.setOnClickListener(null);
    inviteWxView = null;
    invitePyqView.setOnClickListener(null);
    invitePyqView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    earnGuideView.setOnClickListener(null);
    earnGuideView = null;
    qaView.setOnClickListener(null);
    qaView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
