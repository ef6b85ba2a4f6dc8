/*
 * Connects ApprenticeListActivity's RecyclerView field to the R.id.recycler_view view and clears
 * it again on unbind. It is layered on top of the title bar bindings in
 * BaseTitleActivity_ViewBinding. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class ApprenticeListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ApprenticeListActivity target;

  @UiThread
  public ApprenticeListActivity_ViewBinding(ApprenticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprenticeListActivity_ViewBinding(ApprenticeListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, and names the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApprenticeListActivity target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
