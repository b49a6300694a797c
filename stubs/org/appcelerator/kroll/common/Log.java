/*
 * Stand-in for the Titanium SDK's Log (the host framework, which no registry serves):
 * onto android.util.Log.
 */
package org.appcelerator.kroll.common;

public class Log {

  public static void d(String tag, String message) {
    android.util.Log.d(tag, message);
  }

  public static void w(String tag, String message) {
    android.util.Log.w(tag, message);
  }

  public static void e(String tag, String message) {
    android.util.Log.e(tag, message);
  }
}
