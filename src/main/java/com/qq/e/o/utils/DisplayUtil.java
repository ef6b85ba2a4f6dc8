/*
 * Converts between dp and pixels and reads screen size from the context's display metrics,
 * treating a non-positive density as 1 where it divides.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
  public static int dp2px(Context context, float dp) {
    float density = getDisplayDensity(context);
    // The cast truncates toward zero, so the sign-matched 0.5 rounds half away from zero: density
    // 2.75 and dp 10 give 27.5 + 0.5 = 28, and dp -10 gives -28.
    return (int) (density * dp + (dp >= 0 ? 0.5f : -0.5f));
  }
  
  public static int px2dp(Context context, float px) {
    float density = getDisplayDensity(context);
    density = density <= 0 ? 1 : density;
    return (int) (px / density + 0.5f);
  }
  
  public static int getScreenHeight(Context context) {
    return getDisplayMetrics(context).heightPixels;
  }
  
  public static int getScreenWidth(Context context) {
    return getDisplayMetrics(context).widthPixels;
  }
  
  public static float getScreenWidthDp(Context context) {
    float density = getDisplayDensity(context);
    density = density <= 0 ? 1 : density;
    // The 0.5 is added but not truncated: 1080 px at density 2.75 returns about 393.23, and an int
    // cast then yields 393.
    return getScreenWidth(context) / density + 0.5f;
  }
  
  public static float getDisplayDensity(Context context) {
    return getDisplayMetrics(context).density;
  }
  
  public static DisplayMetrics getDisplayMetrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }
  
}
