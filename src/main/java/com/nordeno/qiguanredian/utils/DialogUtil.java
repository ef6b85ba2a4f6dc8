/*
 * Dialog helpers: createMsgDialog wraps a given view in a dialog, shows it, then sets the window
 * to centred and fully opaque through setAlphaForDialogWidth, while unBindGroup detaches two views
 * from their parents.
 */
package com.nordeno.qiguanredian.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

  /**
   * 设置dialog的位置、动画以及透明度
   * @param dialog dialog
   * @param gravity Gravity中的常量值
   * @param windowAnimations 设置动画
   * @param alpha 透明0-1
   */
  public static void setAlphaForDialogWidth(Dialog dialog, int gravity, int width, int windowAnimations,
                                            float alpha) {
    Window window = dialog.getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.gravity = gravity;
    wl.windowAnimations = windowAnimations;
    wl.alpha = alpha; // 透明度
    // The gravity, animation and alpha changes reach the window only once the params are written
    // back here.
    window.setAttributes(wl);
  }

  public static Dialog createMsgDialog(Context context, View view, int style,int width) {
    // 实例化Dialog
    Dialog dialog = new Dialog(context, style);
    // 调用Dialog的setContentView()方法，将自定义View添加到Dialog中
    dialog.setContentView(view);
    // 将自定义Dialog显示出来
    dialog.show();
    // This runs after show(), so the window settings are applied to a dialog that is already
    // displayed.
    setAlphaForDialogWidth(dialog, Gravity.CENTER,width, style, 1.f);
    return dialog;
  }

  /**
   * Removes each view from its parent so it can be attached elsewhere; a view with no parent is
   * left alone, and separate try blocks let a failure on first, such as a parent that is not a
   * ViewGroup, still let second be removed.
   */
  public static void unBindGroup(View first, View second) {
    try {
      ViewGroup vp = (ViewGroup) first.getParent();
      if (vp != null) {
        vp.removeView(first);
      }
    }catch (Exception e){
    }
    try {
      ViewGroup vp = (ViewGroup) second.getParent();
      if (vp != null) {
        vp.removeView(second);
      }
    } catch (Exception e1) {
    }
  }
}
