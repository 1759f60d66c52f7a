/*
 * Thin static wrappers over android.util.Log that add a fixed "LogUtils-->" prefix to every
 * message, with one constant switch gating all output.
 */
package com.talnevel.app.qky.app.frame.utils;

import android.util.Log;

public class LogUtils {
  private static final String TAG = "LogUtils";

  /**
   * Every method checks this constant first, so setting it to false silences all logging that goes
   * through this class.
   */
  private static final boolean LOGGER = true;

  public static void d(String tag, String msg) {
    if (LOGGER)
      Log.d(tag, "LogUtils-->" + msg);
  }

  public static void e(String tag, String msg) {
    if (LOGGER)
      Log.e(tag, "LogUtils-->" + msg);
  }

  /**
   * The throwable is passed on to Log.e so its stack trace is logged with the message.
   */
  public static void e(String tag, String msg, Throwable tr) {
    if (LOGGER)
      Log.e(tag, "LogUtils-->" + msg, tr);
  }

  public static void i(String tag, String msg) {
    if (LOGGER)
      Log.i(tag, "LogUtils-->" + msg);
  }

  public static void v(String tag, String msg) {
    if (LOGGER)
      Log.v(tag, "LogUtils-->" + msg);
  }

  public static void w(String tag, String msg) {
    if (LOGGER)
      Log.w(tag, "LogUtils-->" + msg);
  }

}
