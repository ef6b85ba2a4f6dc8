package com.qq.e.o.utils;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * JSON for the SDK's models (field names are the wire names). A text that does not parse gives
 * null.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJSON(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            // Gson returns null for null or empty text without throwing, so callers get null in
            // that case too.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            ILog.p(e);
            return null;
        }
    }

    /**
     * Parses a JSON array into an array of clazz, e.g. AdInfo[].
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] parseArray(String json, Class<T> clazz) {
        try {
            // An empty array of clazz yields the array class Gson needs, e.g. AdInfo[].class,
            // since erasure leaves no T[] class at runtime.
            return (T[]) GSON.fromJson(json, Array.newInstance(clazz, 0).getClass());
        } catch (Exception e) {
            ILog.p(e);
            return null;
        }
    }
}
