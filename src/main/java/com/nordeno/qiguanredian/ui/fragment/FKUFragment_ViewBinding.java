/*
 * Binds FKUFragment's WebView from the inflated view and clears it on unbind. unbind works once; a
 * second call finds target null and throws IllegalStateException.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class FKUFragment_ViewBinding implements Unbinder {
  private FKUFragment target;

  public FKUFragment_ViewBinding(FKUFragment target, View source) {
    this.target = target;

    // Throws if R.id.webview is missing from source or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    FKUFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
