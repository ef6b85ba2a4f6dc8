/*
 * Hands out one shared Gson through getInstance for turning objects into JSON and JSON back into
 * objects.
 */
package com.nordeno.qiguanredian.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

@SuppressWarnings("all")
public class GsonUtils {

  private final Gson gson;
  private static GsonUtils gsonUtils;

  private GsonUtils() {
    gson = new Gson();
  }

  public static GsonUtils getInstance() {
    if (gsonUtils == null) {
      synchronized (SharedPreferencesUtils.class) {
        gsonUtils = new GsonUtils();
      }
    }
    return gsonUtils;
  }

  public String toString(Object object) {
    return gson.toJson(object);
  }

  public <T> T toBean(String json, Class<T> clazz) {
    return gson.fromJson(json, clazz);
  }

  /**
   * Takes a Type rather than a Class so generic targets such as a list of beans, described with a
   * TypeToken, keep their element type.
   */
  public <T> T toListBean(String json, Type type) {
    return gson.fromJson(json, type);
  }
}
