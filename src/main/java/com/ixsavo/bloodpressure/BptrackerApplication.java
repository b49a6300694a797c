/*
 * Starts the app and its JavaScript runtime. onCreate installs the app info, creates a V8 runtime
 * with the alarm manager module added, sets the stylesheet, and then records that module's
 * metadata with KrollModule. verifyCustomModules checks custom modules through TiVerify.
 */
package com.ixsavo.bloodpressure;

public final class BptrackerApplication extends org.appcelerator.titanium.TiApplication {

  private static final String TAG = "BptrackerApplication";

  public void onCreate() {
    super.onCreate();

    // The app info is assigned and posted before the runtime is created.
    appInfo = new BptrackerAppInfo(this);
    postAppInfo();
    org.appcelerator.kroll.runtime.v8.V8Runtime v8Runtime = new org.appcelerator.kroll.runtime.v8.V8Runtime();
		// The module is added to the runtime before KrollRuntime.init receives that runtime.
		v8Runtime.addExternalModule("bencoding.alarmmanager", bencoding.alarmmanager.AlarmmanagerBootstrap.class);
  org.appcelerator.kroll.KrollRuntime.init(this, v8Runtime);

    stylesheet = new com.ixsavo.bloodpressure.ApplicationStylesheet();
    postOnCreate();

		// This step comes after postOnCreate.
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
				"alarmmanager",
				"bencoding.alarmmanager",
				"40b8ff43-40b3-4491-b718-968b88ee0fbb",
				"0.7",
				"This module provides Titanium access to Androids Alarm Manager functionality",
				"Alex Sample",
				"See include license file",
				"Copyright (c) 2013 by Alex Sample"));

  }
  
  @Override
  public void verifyCustomModules(org.appcelerator.titanium.TiRootActivity rootActivity) {
    org.appcelerator.titanium.TiVerify tiVerify = new org.appcelerator.titanium.TiVerify(rootActivity, this);
    tiVerify.verify();
  }
}
