/*
 * Stand-in for the Titanium SDK's TiApplication (the host framework, which no registry serves):
 * called members only.
 */
package org.appcelerator.titanium;

import android.app.Application;

import org.appcelerator.kroll.common.Log;

public abstract class TiApplication extends Application {

  private static final String TAG = "TiApplication";
  private static TiApplication instance;

  protected ITiAppInfo appInfo;
  protected TiStylesheet stylesheet;

  public TiApplication() {
    instance = this;
  }

  public static TiApplication getInstance() {
    return instance;
  }

  public TiProperties getSystemProperties() {
    return new TiProperties(this, "titanium");
  }

  public TiProperties getAppProperties() {
    return new TiProperties(this, "titanium.app");
  }

  protected void postAppInfo() {
    Log.d(TAG, "app info: " + appInfo.getName() + " " + appInfo.getVersion());
  }

  protected void postOnCreate() {
    Log.d(TAG, "created, stylesheet " + stylesheet.getClass().getName());
  }

  /** Nothing to verify here; an app with custom modules overrides it. */
  public void verifyCustomModules(TiRootActivity rootActivity) {
  }
}
