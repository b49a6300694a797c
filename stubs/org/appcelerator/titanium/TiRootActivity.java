/*
 * Stand-in for the Titanium SDK's TiRootActivity (the host framework, which no registry serves):
 * verifies the custom modules, takes the window flags from the app info, then runs app.js.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.appcelerator.kroll.KrollRuntime;

public class TiRootActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    TiApplication app = (TiApplication) getApplication();
    app.verifyCustomModules(this);
    if (app.appInfo.isNavBarHidden()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    if (app.appInfo.isFullscreen()) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    super.onCreate(savedInstanceState);
    KrollRuntime.getInstance().runScript("app.js");
  }
}
