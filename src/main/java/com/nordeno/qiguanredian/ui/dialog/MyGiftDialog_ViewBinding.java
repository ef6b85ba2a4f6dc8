/*
 * Binder for MyGiftDialog: it fills five view fields from the decor view, among them the lvBody
 * RecyclerView and the tvPage text, and wires three clicks: iv_close to close(), tvUp to up() and
 * tvNext to next(). unbind nulls the fields and detaches the three listeners, and throws if called
 * a second time.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;

public class MyGiftDialog_ViewBinding implements Unbinder {
  private MyGiftDialog target;

  private View view2131296665;

  private View view2131297348;

  private View view2131297345;

  @UiThread
  public MyGiftDialog_ViewBinding(MyGiftDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftDialog_ViewBinding(final MyGiftDialog target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once, then cast for its field and kept for unbind; castView
    // throws if the view is not of the named class.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296665 = view;
    // Debouncing drops taps arriving before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // lvBody and tvPage are fields only, so no listener is set on them and unbind just nulls them.
    target.lvBody = Utils.findRequiredViewAsType(source, R.id.lvBody, "field 'lvBody'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvUp, "field 'tvUp' and method 'up'");
    target.tvUp = Utils.castView(view, R.id.tvUp, "field 'tvUp'", TextView.class);
    view2131297348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.up();
      }
    });
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'next'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    view2131297345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    // Held in a local so its fields can be cleared after this.target is set to null.
    MyGiftDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.lvBody = null;
    target.tvUp = null;
    target.tvPage = null;
    target.tvNext = null;

    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131297348.setOnClickListener(null);
    view2131297348 = null;
    view2131297345.setOnClickListener(null);
    view2131297345 = null;
  }
}
