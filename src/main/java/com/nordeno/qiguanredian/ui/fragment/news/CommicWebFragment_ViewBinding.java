/*
 * Binds CommicWebFragment's WebView field from the inflated layout and clears it again on unbind.
 */
package com.nordeno.qiguanredian.ui.fragment.news;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class CommicWebFragment_ViewBinding implements Unbinder {
    private CommicWebFragment target;

    public CommicWebFragment_ViewBinding(CommicWebFragment target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.webview or that view is not a WebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        CommicWebFragment target = this.target;
        // Calling unbind twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
