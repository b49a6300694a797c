/*
 * Prints rather than asserts. It starts the manifest's application and launcher activity under
 * Robolectric. It then prints the application class, both Titanium property stores, the runtime
 * class, every log line so far, and each scheduled alarm's trigger time and intent. It fails only
 * if startup throws.
 */
package com.ixsavo.bloodpressure;

import java.util.Date;

import android.app.AlarmManager;
import android.content.Context;

import org.appcelerator.kroll.KrollRuntime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, under Robolectric: the application from the manifest, then the
 * launcher activity; prints what they did. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    Context app = RuntimeEnvironment.getApplication();
    System.out.println("application: " + app.getClass().getName());
    System.out.println("system properties: " + app.getSharedPreferences("titanium", 0).getAll());
    System.out.println("app properties: " + app.getSharedPreferences("titanium.app", 0).getAll());
    System.out.println("runtime: " + KrollRuntime.getInstance().getClass().getName());
    // setupActivity takes the activity through create, start and resume before it is printed, so
    // its log lines and alarms appear in the printout below.
    System.out.println("launcher activity: " + Robolectric.setupActivity(BpEssentialsActivity.class));
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      System.out.println("log: " + item.tag + ": " + item.msg);
    }
    for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
      System.out.println("alarm at " + new Date(alarm.getTriggerAtMs()) + ": " + shadowOf(alarm.operation).getSavedIntent());
    }
  }
}
