/*
 * Static helpers that turn epoch times into date strings. The long overload takes milliseconds.
 * The String overloads take seconds, turned into milliseconds by appending "000" to the text, and
 * return "" for null, empty or the literal text "null". Their default patterns differ: one keeps
 * only the date, the last keeps date and time.
 */
package com.nordeno.qiguanredian.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {

  public static String getTodayDateTime(long times) {
    @SuppressLint("SimpleDateFormat")
    String date =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(times));
    // The first ten characters of the "yyyy-MM-dd HH:mm:ss" output are exactly its yyyy-MM-dd
    // part.
    date = date.substring(0,10);
    return date;
  }

  public static String getTodayDateTime(String times,String format) {
    if(times==null||times.isEmpty()||times.equals("null")){
      return "";
    }
    // With no format given, the date alone ("yyyy-MM-dd"); a given format is kept whole.
    if(format==null||format.isEmpty()){
      format="yyyy-MM-dd";
    }
    @SuppressLint("SimpleDateFormat")
    String date =
        new SimpleDateFormat(format).format(new Date(Long.valueOf(times + "000")));
    return date;
  }

  public static String getTodayDatesTime(String times) {
    if(times==null||times.isEmpty()||times.equals("null")){
      return "";
    }
    @SuppressLint("SimpleDateFormat")
    String date =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(times + "000")));
    date = date.substring(0,10);
    return date;
  }

  public static String getTodayDateTimes(String times,String format) {
    if(times==null||times.isEmpty()||times.equals("null")){
      return "";
    }
    if(format==null||format.isEmpty()){
      format="yyyy-MM-dd HH:mm:ss";
    }
    @SuppressLint("SimpleDateFormat")
    String date =
        new SimpleDateFormat(format).format(new Date(Long.valueOf(times + "000")));
    return date;
  }
}
