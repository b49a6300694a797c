/*
 * Stand-in for the Titanium SDK's verification of custom modules, which can't be had here:
 * it approves nothing, and logs each registered custom module as not verified.
 */
package org.appcelerator.titanium;

import android.app.Activity;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.common.Log;

public class TiVerify {

  private static final String TAG = "TiVerify";

  public TiVerify(Activity activity, TiApplication application) {
  }

  public void verify() {
    for (KrollModuleInfo info : KrollModule.getCustomModuleInfoList()) {
      Log.w(TAG, info.getName() + " (" + info.getId() + " " + info.getVersion() + ") not verified");
    }
  }
}
