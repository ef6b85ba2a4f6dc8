/*
 * Gathers device, app, network and subscriber details into one cached TInfo record for the SDK.
 * getTInfo builds the record on its first call through init, which fills screen size, build
 * fields, package name and version, subscriber ID and a new-user flag. Later calls reuse the same
 * object and refresh only the network type and device ID. The new-user flag comes from a lock file
 * on external storage when storage is mounted, and otherwise from a boolean kept in preferences.
 * Failed platform lookups are caught and give fallback values instead.
 */
package com.qq.e.o.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.sdk.impl.info.TInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class TInfoUtil {
  /**
   * Shared cached record, created in init on the first getTInfo call and returned to every later
   * caller.
   */
  private static TInfo mTInfo;

  /**
   * Loads the label from this app's own package info; an empty package name or any lookup
   * exception gives the fixed fallback string below.
   */
  public static String getAPPRealName(Context context) {
    String packageName = context.getPackageName();
    if(!TextUtils.isEmpty(packageName)) {
      try {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(packageName, 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
      } catch (Exception e) {
      }
    }

    return "android_app_name";
  }

  /**
   * Tries up to three sources in turn, each only while the result is still empty: the standard
   * subscriber ID, a per-slot hidden method (slot 1, then 0), then a separate telephony service
   * class (slot 1, then 0). The result can be null or empty when every source fails.
   */
  public static String getIMSI(Context context) {
    String imsi = null;
    try {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      imsi = telephonyManager.getSubscriberId();
      if(TextUtils.isEmpty(imsi)) {
        // dual-SIM devices (MTK) expose the second slot through a hidden method
        Method geminiMethod = telephonyManager.getClass().getMethod("getSubscriberIdGemini", int.class);
        // getMethod throws when the method is absent rather than returning null, so that case ends
        // in the outer catch and moves on to the next stage.
        if(geminiMethod != null) {
          imsi = (String)geminiMethod.invoke(telephonyManager, 1);
          // Only a null from slot 1 triggers slot 0 here; an empty string skips it and falls
          // through to the next stage.
          if(imsi == null) {
            try {
              imsi = (String)geminiMethod.invoke(telephonyManager, 0);
            } catch (Error | Exception e) {
            }
          }
        }
      }
    } catch (Error | Exception e) {
    }

    if(TextUtils.isEmpty(imsi)) {
      // dual-SIM devices (Qualcomm) use a separate telephony service
      Object msimService;
      Method subscriberIdMethod;
      try {
        Class<?> msimClass = Class.forName("android.telephony.MSimTelephonyManager");
        msimService = context.getSystemService("phone_msim");
        subscriberIdMethod = msimClass.getMethod("getSubscriberId", int.class);
        imsi = (String)subscriberIdMethod.invoke(msimService, 1);
      } catch (Exception e) {
        // A missing class, service or method, or a throw from slot 1, returns the current value at
        // once without trying slot 0.
        return imsi;
      }

      try {
        if(TextUtils.isEmpty(imsi)) {
          imsi = (String)subscriberIdMethod.invoke(msimService, 0);
        }
      } catch (Exception e) {
      }
    }

    return imsi;
  }

  /**
   * Maps the active connection to a code: 1 for 2G-class, 2 for 3G-class, 5 for LTE, 3 for Wi-Fi,
   * 0 for any other connection type, and 4 when there is no connectivity service, no active
   * network, no telephony service or an unknown mobile type.
   */
  public static byte getNetworkType(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if(connectivityManager != null) {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if(networkInfo != null) {
        if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
          TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
          if(telephonyManager == null) {
            return 4;
          } else {
            int networkType = telephonyManager.getNetworkType();
            switch(networkType) {
              case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 4;
              case TelephonyManager.NETWORK_TYPE_GPRS:
              case TelephonyManager.NETWORK_TYPE_EDGE:
              case TelephonyManager.NETWORK_TYPE_CDMA:
              case TelephonyManager.NETWORK_TYPE_1xRTT:
              case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
              case TelephonyManager.NETWORK_TYPE_UMTS:
              case TelephonyManager.NETWORK_TYPE_EVDO_0:
              case TelephonyManager.NETWORK_TYPE_EVDO_A:
              case TelephonyManager.NETWORK_TYPE_HSDPA:
              case TelephonyManager.NETWORK_TYPE_HSUPA:
              case TelephonyManager.NETWORK_TYPE_HSPA:
              case TelephonyManager.NETWORK_TYPE_EVDO_B:
              case TelephonyManager.NETWORK_TYPE_EHRPD:
              case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 2;
              case TelephonyManager.NETWORK_TYPE_LTE:
                return 5;
              default:
                // Mobile types not listed above, such as types newer than LTE, return their raw
                // platform constant cast to a byte.
                return (byte)networkType;
            }
          }
        } else if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          return 3;
        } else {
          return 0;
        }
      } else {
        return 4;
      }
    } else {
      return 4;
    }
  }

  /**
   * Gives 0 when the package info lookup throws.
   */
  public static int getPackageVersionCode(Context context) {
    int versionCode;
    try {
      versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Exception e) {
      versionCode = 0;
    }

    return versionCode;
  }

  /**
   * Gives an empty string when the package info lookup throws.
   */
  public static String getPackageVersionName(Context context) {
    String versionName;
    try {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      versionName = "";
    }

    return versionName;
  }

  public static String getPhoneImei(Context context) {
    // On API levels above P (API 29 and later) the configured OA_ID is returned instead of reading
    // the device ID.
    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
      return HXADConfig.OA_ID;
    } else {
      TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      if(telephonyManager != null) {
        try {
          // Can throw, for example a SecurityException without phone-state permission; that is
          // caught and an empty string is returned.
          return telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
      }

      return "";
    }
  }

  /**
   * The User-Agent that the SDK's HTTP requests send: the system's default.
   */
  public static String getUserAgent() {
    // Yields null when the property is not set.
    return System.getProperty("http.agent");
  }

  public static TInfo getTInfo(Context context) {
    if(mTInfo == null) {
      init(context);
    }

    // Network type and device ID can change between calls, so they are re-read every time; all
    // other fields keep the values set by init.
    mTInfo.setNt(getNetworkType(context));
    mTInfo.setEi(getPhoneImei(context));
    return mTInfo;
  }

  private static void init(Context context) {
    try {
      mTInfo = new TInfo(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight(context));
      mTInfo.setHm(Build.PRODUCT);
      mTInfo.setHt(Build.MODEL);
      // For example, release "10" gives "android_10".
      mTInfo.setOv("android_" + Build.VERSION.RELEASE);
    } catch (Exception e) {
      mTInfo.setHm("");
      mTInfo.setHt("");
      mTInfo.setOv("android");
    }

    mTInfo.setCh(Utils.getString(context, ""));
    mTInfo.setEi(getPhoneImei(context));
    mTInfo.setNt(getNetworkType(context));
    // The package name comes from preferences; when it is empty, the context's package name is
    // used and stored so later runs read it back.
    String packageName = Utils.getString(context, "");
    if(TextUtils.isEmpty(packageName)) {
      packageName = context.getPackageName();
      Utils.setString(context, "", packageName);
    }

    ILog.i("packageName : " + packageName);
    mTInfo.setPkg(packageName);
    mTInfo.setApv("" + getPackageVersionCode(context));
    mTInfo.setSvm("");
    mTInfo.setSi(getIMSI(context));
    // Stored as the string "1" for a new user and "0" otherwise.
    byte newUserFlag;
    if(isNewUser(context)) {
      newUserFlag = 1;
    } else {
      newUserFlag = 0;
    }

    mTInfo.setIsn(String.valueOf(newUserFlag));
    mTInfo.setCid(Utils.getString(context, ""));
  }

  /**
   * Builds a key from three stored strings joined by underscores. On mounted storage the user is
   * new only if the lock file is absent, creating it succeeds and the preference flag for the key
   * is unset. This path reads that flag but never sets it.
   */
  private static boolean isNewUser(Context context) {
    String key = Utils.getString(context, "") + "_" + Utils.getString(context, "") + "_" + Utils.getString(context, "");
    boolean isNew;
    // contains also matches the read-only mounted state, whose value begins with the same text;
    // there createNewFile throws and the preference-based check is used.
    if(Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED)) {
      // a lock file on external storage marks the device as already seen
      File lockFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "" + key + ".lock");
      isNew = false;
      if(!lockFile.exists()) {
        boolean created;
        try {
          created = lockFile.createNewFile();
        } catch (IOException e) {
          isNew = isNewUser(context, key);
          e.printStackTrace();
          ILog.i("isNewUser: " + isNew);
          return isNew;
        }

        if(!Utils.getBoolean(context, key)) {
          // If createNewFile returns false because the file already exists, created stays false
          // and the user counts as not new.
          isNew = created;
        }
      }
    } else {
      isNew = isNewUser(context, key);
    }

    ILog.i("isNewUser: " + isNew);
    return isNew;
  }

  /**
   * Returns true only on the first call for a key and sets the flag so every later call returns
   * false; apply writes the flag to disk asynchronously.
   */
  public static boolean isNewUser(Context context, String key) {
    if(Utils.getBoolean(context, key)) {
      return false;
    } else {
      Utils.setBoolean(context, key, true);
      return true;
    }
  }
}
