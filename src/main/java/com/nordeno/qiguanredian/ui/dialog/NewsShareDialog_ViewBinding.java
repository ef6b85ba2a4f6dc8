/*
 * Wires the share sheet's seven tappable views to the matching NewsShareDialog methods and removes
 * that wiring on unbind. The constructor looks up each view by id in the given source, keeps it in
 * a field and gives it a debouncing click listener that calls one dialog method. unbind detaches
 * those listeners and drops the references, so it must follow construction and may run only once.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class NewsShareDialog_ViewBinding implements Unbinder {
  private NewsShareDialog target;

  private View wechatFriendView;

  private View wechatCommentView;

  private View qqShareView;

  private View qzoneShareView;

  private View weiboShareView;

  private View systemShareView;

  private View cancelActionView;

  /**
   * Uses the dialog window's decor view as the search root, so every id must already be present in
   * the content set on the window.
   */
  public NewsShareDialog_ViewBinding(NewsShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes findRequiredView throw, with the description string naming the bound
   * method, so the layout must contain all seven ids.
   */
  public NewsShareDialog_ViewBinding(final NewsShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_wechat_friend_share_icon, "method 'shareToWx'");
    wechatFriendView = view;
    // The debouncing listener ignores a second click that arrives before the re-enable it posts to
    // the main thread has run, so a quick double tap shares only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_comment_share_icon, "method 'shareToWxPyq'");
    wechatCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWxPyq();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_share_icon, "method 'shareToQQ'");
    qqShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qzone_share_icon, "method 'shareToQZone'");
    qzoneShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weibo_share_icon, "method 'shareToWeibo'");
    weiboShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system_share_icon, "method 'shareToSystem'");
    systemShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToSystem();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_action, "method 'cancelAction'");
    cancelActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAction();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    wechatFriendView.setOnClickListener(null);
    wechatFriendView = null;
    wechatCommentView.setOnClickListener(null);
    wechatCommentView = null;
    qqShareView.setOnClickListener(null);
    qqShareView = null;
    qzoneShareView.setOnClickListener(null);
    qzoneShareView = null;
    weiboShareView.setOnClickListener(null);
    weiboShareView = null;
    systemShareView.setOnClickListener(null);
    systemShareView = null;
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;
  }
}
