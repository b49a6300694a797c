/*
 * Stand-in for the Titanium SDK's KrollRuntime (the host framework, which no registry serves):
 * the one JavaScript runtime of the app.
 */
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime {

  private static KrollRuntime instance;

  protected Context context;

  public static void init(Context context, KrollRuntime runtime) {
    runtime.context = context;
    instance = runtime;
    runtime.initRuntime();
  }

  public static KrollRuntime getInstance() {
    return instance;
  }

  protected abstract void initRuntime();

  /** Runs Resources/url from the app's assets. */
  public abstract void runScript(String url);
}
