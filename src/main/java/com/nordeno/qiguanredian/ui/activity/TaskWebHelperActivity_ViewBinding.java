/*
 * Binds the activity's WebView from its layout and clears that reference on unbind. It chains to
 * the base title binding for inherited views.
 */
package com.nordeno.qiguanredian.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class TaskWebHelperActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private TaskWebHelperActivity target;

  public TaskWebHelperActivity_ViewBinding(TaskWebHelperActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TaskWebHelperActivity_ViewBinding(TaskWebHelperActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout has no web_view, or if that view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    TaskWebHelperActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
