/*
 * On construction, sets TreeFragment's webView field to the view with id webview; unbind clears
 * that field and the binding's own reference to the fragment.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

/**
 * Binds webView from R.id.webview; unbind can run only once.
 */
public class TreeFragment_ViewBinding implements Unbinder {
  private TreeFragment target;

  public TreeFragment_ViewBinding(TreeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no webview view of type WebView, so binding
    // fails at once instead of leaving the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    TreeFragment target = this.target;
    // A second unbind finds target already null and throws, which is how the once-only rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
