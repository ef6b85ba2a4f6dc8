/*
 * Starts the ad SDK for a user: initAdManager gets a device identifier from getIMEI and passes it,
 * with the uid and the app id and key, to AdManager's init, logging the callback's success or
 * failure message.
 */
package com.nordeno.qiguanredian.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.CommonCallBack;

import java.lang.reflect.Method;

public class MDAdManager {

  private static final String TAG = "MDAdManager";

  public static void initAdManager(final Activity context, String uid) {
    String imei = getIMEI(context);
    Log.i(TAG, "imei >> " + imei);
    AdManager.getInstance(context).init(context, "YOUR_APP_ID", uid, "YOUR_APP_KEY", imei, new CommonCallBack() {
      @Override
      public void onSuccess(String result) {
        Log.i(TAG, "onSuccess " + result);
      }

      @Override
      public void onFailure(String message) {
        Log.i(TAG, "onFailure " + message);
      }
    });
  }

  /**
   * Tries the per-slot getImei(int) through reflection on both SIM slots first; if that throws, it
   * falls back to getDeviceId, and returns "" if that also throws.
   */
  public static String getIMEI(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    try {
      //通过反射读取两个卡槽的IMEI，取较小的一个
      Class<?> tmClass = tm.getClass();
      Method method = tmClass.getMethod("getImei",int.class);
      String simId1 = (String)method.invoke(tm,0);
      String simId2 = (String)method.invoke(tm,1);
      // An empty slot 2 returns slot 1's value as is, even when that is empty or null.
      if (TextUtils.isEmpty(simId2)) {
        return simId1;
      }
      if (!TextUtils.isEmpty(simId1)) {
        // With both slots set, the ID that sorts first by compareTo wins, so the result does not
        // depend on which slot holds which card.
        return (simId1.compareTo(simId2) <= 0) ? simId1 : simId2;
      }
      // Slot 1 empty while slot 2 has a value returns slot 2's ID.
      return simId2;
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      return tm.getDeviceId();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }
}
