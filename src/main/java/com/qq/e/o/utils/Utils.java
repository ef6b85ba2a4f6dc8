/*
 * Static helpers for the SDK: typed get and set calls on one private SharedPreferences file, hex
 * and digest formatting, Base64 wrappers, detection of optional ad libraries on the classpath,
 * package and APK queries, and launching ADActivity. openDestUrlWebView goes through
 * startActivity, which packs ad parameters with buildBundle and starts ADActivity in a new task
 * only when it is not already in the foreground. Preference writes use apply, so they reach disk
 * asynchronously.
 */
package com.qq.e.o.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.o.simpl.ADActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipFile;

public class Utils {
  /**
   * Formats to exactly two decimals, e.g. 1.5 becomes "1.50".
   */
  private static final DecimalFormat DF = new DecimalFormat("0.00");
  private static final String[] HEX_DIGITS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "", "", "", "", ""};

  /**
   * Packs the delegate name, SDK type, ad type, app ID and position ID under fixed keys;
   * startActivity adds the optional parcelable to the same Bundle.
   */
  private static Bundle buildBundle(String delegateName, int sdkType, int adType, String appId, String posId) {
    Bundle bundle = new Bundle();
    bundle.putString("activity_delegate_name", delegateName);
    bundle.putInt("sdk_type", sdkType);
    bundle.putInt("ad_type", adType);
    bundle.putString("app_id", appId);
    bundle.putString("pos_id", posId);
    return bundle;
  }

  /**
   * Each byte is made unsigned by adding 256 to negative values, then split into its high and low
   * nibble, and each nibble is looked up in HEX_DIGITS. For example, byte -128 becomes 128, giving
   * indexes 8 and 0 and the text "80".
   */
  public static String byteArrayToHexString(byte[] bytes) {
    StringBuilder builder = new StringBuilder();
    int length = bytes.length;

    for(int i = 0; i < length; ++i) {
      int value = bytes[i];
      if(value < 0) {
        value += 256;
      }

      int high = value / 16;
      value %= 16;
      builder.append(HEX_DIGITS[high]);
      builder.append(HEX_DIGITS[value]);
    }

    return builder.toString();
  }

  /**
   * Probes for optional libraries with Class.forName; a probe that throws counts as absent and is
   * logged. Each library found appends its own "#n" token, so finding only the second and third
   * gives "#2#3".
   */
  public static String cap() {
    int hasPlb = 0;

    int hasGdt;
    try {
      Class.forName("");
      hasGdt = 1;
    } catch (Exception e) {
      ILog.e("GDT SDK not found");
      hasGdt = 0;
    }

    int hasBaidu;
    try {
      Class.forName("com.baidu.mobads.AdSettings");
      hasBaidu = 1;
    } catch (Exception e) {
      ILog.e("baidu SDK not found");
      hasBaidu = 0;
    }

    int hasBytedance;
    try {
      Class.forName("com.bytedance.sdk.openadsdk.TTAdManager");
      hasBytedance = 1;
    } catch (Exception e) {
      ILog.e("bytedance SDK not found");
      hasBytedance = 0;
    }

    int hasOneway;
    try {
      Class.forName("mobi.oneway.export.Ad.OnewaySdk");
      hasOneway = 1;
    } catch (Exception e) {
      ILog.e("Oneway Sdk not found");
      hasOneway = 0;
    }

    int hasSigmob;
    try {
      Class.forName("com.sigmob.windad.WindAds");
      hasSigmob = 1;
    } catch (Exception e) {
      ILog.e("sigmob SDK not found");
      hasSigmob = 0;
    }

    int hasJt;
    try {
      Class.forName("");
      hasJt = 1;
    } catch (Exception e) {
      ILog.e("JT SDK not found");
      hasJt = 0;
    }

    int hasHyadx;
    try {
      Class.forName("");
      hasHyadx = 1;
    } catch (Exception e) {
      ILog.e("HYADX SDK not found");
      hasHyadx = 0;
    }

    try {
      Class.forName("");
      hasPlb = 1;
    } catch (Exception e) {
      ILog.e("plb SDK not found");
    }

    String result = "";
    // Only the first probe's token carries a leading "1"; if nothing is found the result stays
    // empty.
    if(hasGdt != 0) {
      result = "1" + "#0";
    }

    if(hasBaidu != 0) {
      result += "#2";
    }

    if(hasBytedance != 0) {
      result += "#3";
    }

    if(hasOneway != 0) {
      result += "#5";
    }

    if(hasSigmob != 0) {
      result += "#6";
    }

    if(hasJt != 0) {
      result += "#11";
    }

    if(hasHyadx != 0) {
      result += "#14";
    }

    if(hasPlb != 0) {
      result += "#15";
    }

    ILog.i("cap : " + result);
    return result;
  }

  /**
   * Returns the hex digest of the UTF-8 bytes; if getting the digest throws, the input is returned
   * unchanged.
   */
  public static String encode(String text) {
    try {
      text = byteArrayToHexString(MessageDigest.getInstance("").digest(text.getBytes(StandardCharsets.UTF_8)));
      return text;
    } catch (Exception e) {
      return text;
    }
  }

  /**
   * Missing keys read as false; getInt and getLong default to 0, and getString to an empty string.
   */
  public static boolean getBoolean(Context context, String key) {
    return getSP(context).getBoolean(key, false);
  }

  /**
   * SUPPORTED_ABIS is ordered by preference, so its first entry is the device's primary ABI;
   * before Lollipop the single CPU_ABI is used instead.
   */
  public static String getCPUABI() {
    String[] abis;
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      abis = new String[]{Build.CPU_ABI};
    } else {
      abis = Build.SUPPORTED_ABIS;
    }

    return abis[0];
  }

  public static File getDownloadFile(String dir, String fileName) {
    // dir and fileName are joined directly, so dir must end with a separator: "/sdcard/dl/" plus
    // "a.apk". Returns null when the file does not exist.
    File file = new File(dir + fileName);
    if (!file.exists()) {
      return null;
    }

    return file;
  }

  public static String getDownloadPerSize(long downloaded, long total) {
    // Byte counts are divided by 1048576 (1024 × 1024) to give megabytes, e.g. 1572864 bytes
    // formats as "1.50".
    StringBuilder builder = (new StringBuilder()).append(DF.format((float) downloaded / 1048576.0F));
    return builder.append("").append(DF.format((float) total / 1048576.0F)).append("").toString();
  }

  public static int getIdByName(Context context, String name, String defType) {
    // getIdentifier returns 0 when no resource matches the name and type in this package.
    return context.getResources().getIdentifier(name, defType, context.getPackageName());
  }

  public static int getInt(Context context, String key) {
    return getSP(context).getInt(key, 0);
  }

  public static long getLong(Context context, String key) {
    return getSP(context).getLong(key, 0L);
  }

  public static String getPackageName(Context context, String archivePath) {
    String result = null;
    // Parses an APK file that need not be installed; the result is null when the archive cannot be
    // parsed.
    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(archivePath, PackageManager.GET_ACTIVITIES);
    if (packageInfo != null) {
      result = packageInfo.packageName;
    }

    return result;
  }

  private static SharedPreferences getSP(Context context) {
    // Going through the application context makes every accessor use the same preferences file,
    // whichever Context the caller passes.
    return context.getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
  }

  public static String getString(Context context, String key) {
    return getSP(context).getString(key, "");
  }

  public static String getString(String encoded) {
    // Decodes Base64 and builds the string with the platform default charset; setString(String)
    // below is its encoding counterpart.
    return new String(Base64.decode(encoded, Base64.DEFAULT));
  }

  public static String getUuid() {
    return UUID.randomUUID().toString();
  }

  public static boolean hasSO(Context context) {
    try {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      // Opens the installed APK as a zip and checks for a native library entry under the primary
      // ABI's folder; an IOException gives false.
      ZipFile apk = new ZipFile(applicationInfo.sourceDir);
      boolean hasEntry = apk.getEntry("lib/" + getCPUABI() + "") != null;
      apk.close();
      if (!hasEntry) {
        ILog.e("");
        return false;
      }

      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Asks the notification service whether this package and uid may post notifications. Any
   * reflection failure, such as a missing or blocked method, gives true, so an unknown state
   * counts as enabled.
   */
  public static boolean isEnableV26Notification(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    String packageName = context.getApplicationContext().getPackageName();
    int uid = applicationInfo.uid;
    try {
      // asks the hidden notification service directly via reflection
      NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
      Method getService = notificationManager.getClass().getDeclaredMethod("getService");
      getService.setAccessible(true);
      Object service = getService.invoke(notificationManager);
      Method areEnabled = service.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, int.class);
      areEnabled.setAccessible(true);
      return (Boolean)areEnabled.invoke(service, packageName, uid);
    } catch (Exception e) {
      return true;
    }
  }

  public static void openDestUrlWebView(Context context, String url) {
    ILog.e("---------------openDestUrlWebView--------------");
    // A null context or empty URL is only logged. Otherwise the URL travels in the appId slot,
    // with SDK type and ad type 0 and no position ID.
    if(context == null || TextUtils.isEmpty(url)) {
      ILog.e(String.format(Locale.getDefault(), "open browser with error params,context=%s url=%s", context, url));
    } else {
      startActivity(context, "wv_splash", 0, 0, url, null);
    }
  }

  public static boolean queryIntent(Context context, Intent intent) {
    PackageManager packageManager = context.getPackageManager();
    if(packageManager != null) {
      // True when at least one activity handles the intent under MATCH_DEFAULT_ONLY; a null
      // package manager gives false.
      return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    return false;
  }

  public static void setBoolean(Context context, String key, boolean value) {
    getSP(context).edit().putBoolean(key, value).apply();
  }

  public static void setInt(Context context, String key, int value) {
    getSP(context).edit().putInt(key, value).apply();
  }

  public static void setLong(Context context, String key, long value) {
    getSP(context).edit().putLong(key, value).apply();
  }

  public static File setNewFileName(String path, String target, String replacement) {
    File file = new File(path);
    if(!file.exists()) {
      return null;
    }

    // Replaces every match of target in the whole path, not just in the file name, e.g. "/d/a.tmp"
    // with ".tmp" to ".apk". Returns null if the source is missing or the rename fails.
    String newPath = path.replace(target, replacement);
    ILog.i("newfilepath : " + newPath);
    File newFile = new File(newPath);
    return file.renameTo(newFile) ? newFile : null;
  }

  public static void setString(Context context, String key, String value) {
    getSP(context).edit().putString(key, value).apply();
  }

  public static String setString(String text) {
    // Base64.DEFAULT adds line breaks, including one at the end, so the output ends with a
    // newline.
    return new String(Base64.encode(text.getBytes(), Base64.DEFAULT));
  }

  public static void startActivity(Context context, String delegateName, int sdkType, int adType, String appId, String posId) {
    startActivity(context, delegateName, sdkType, adType, appId, posId, null);
  }

  /**
   * An empty delegate name is only logged. For "wv_splash", ActivityManager.removeAllActivities
   * runs first with that name. If ADActivity is already in the foreground nothing starts and the
   * given parameters are dropped.
   */
  public static void startActivity(Context context, String delegateName, int sdkType, int adType, String appId, String posId, Parcelable parcelable) {
    if(TextUtils.isEmpty(delegateName)) {
      ILog.e("delegateName is null cased by adType error");
    } else {
      if("wv_splash".equals(delegateName)) {
        ActivityManager.removeAllActivities(delegateName);
      }

      if(!ActivityManager.isActivityForeground(ADActivity.class)) {
        Intent intent = new Intent(context, ADActivity.class);
        // Needed because the caller's Context may not be an Activity, and starting an activity
        // from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = buildBundle(delegateName, sdkType, adType, appId, posId);
        if(null != parcelable) {
          bundle.putParcelable("p_obj", parcelable);
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
      }

    }
  }

  /**
   * Returns the digest as lowercase hex with two characters per byte, or null if getting the
   * digest throws; for example, byte -1 masks to 255 and gives "ff".
   */
  public static String stringToMD5(String text) {
    byte[] digest;
    try {
      digest = MessageDigest.getInstance("").digest(text.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      return null;
    }

    StringBuilder builder = new StringBuilder(digest.length * 2);
    int length = digest.length;

    for(int i = 0; i < length; ++i) {
      byte b = digest[i];
      // toHexString drops the leading zero, so values below 16 get it added back: 10 becomes "0a"
      // rather than "a".
      if((b & 255) < 16) {
        builder.append("0");
      }

      builder.append(Integer.toHexString(b & 255));
    }

    return builder.toString();
  }
}
