/*
 * Starts the application classes under Robolectric and checks what startup leaves: Titanium
 * properties in two SharedPreferences stores, the first TiApplication log lines, a V8 runtime and
 * the registered alarm module. It also launches the main activity and checks its window and the
 * alarms it schedules. It drives ServiceService's interval loop by advancing the main looper's
 * clock. Assertions read logs by position through ShadowLog, so they depend on log order.
 */
package com.ixsavo.bloodpressure;

import java.time.Duration;
import java.util.Map;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  @Test
  public void bpEssentialsStartsFromTheManifest() {
    // Without @Config, the application class comes from the manifest.
    assertStarted(BpEssentialsApplication.class, "app info: BP-Essentials 2.0");
    assertEquals("BP-Essentials", RuntimeEnvironment.getApplication().getString(R.string.app_name));
  }

  /**
   * Replaces the manifest's application class with BptrackerApplication and expects its own app
   * info line.
   */
  @Config(application = BptrackerApplication.class)
  @Test
  public void bptrackerStartsUnderItsEarlierName() {
    assertStarted(BptrackerApplication.class, "app info: BPTracker 1.2");
  }

  private static void assertStarted(Class<?> applicationClass, String appInfoLine) {
    Application app = RuntimeEnvironment.getApplication();
    assertEquals(applicationClass, app.getClass());
    for (String store : new String[] {"titanium", "titanium.app"}) {
      Map<String, ?> properties = app.getSharedPreferences(store, 0).getAll();
      assertEquals("system", properties.get("ti.ui.defaultunit"));
      assertEquals("test", properties.get("ti.deploytype"));
    }
    // Index 0 must be the app info line and index 1 the created line, so any earlier TiApplication
    // log would break these.
    assertEquals(appInfoLine, ShadowLog.getLogsForTag("TiApplication").get(0).msg);
    assertEquals("created, stylesheet " + ApplicationStylesheet.class.getName(),
        ShadowLog.getLogsForTag("TiApplication").get(1).msg);
    assertTrue(KrollRuntime.getInstance() instanceof V8Runtime);
    // The alarm module must be the first custom module registered.
    KrollModuleInfo info = KrollModule.getCustomModuleInfoList().get(0);
    assertEquals("bencoding.alarmmanager", info.getId());
  }

  @Test
  public void launcherVerifiesModulesTakesWindowFlagsAndRunsAppJs() {
    BpEssentialsActivity activity = Robolectric.setupActivity(BpEssentialsActivity.class);
    assertTrue(ShadowLog.getLogsForTag("TiVerify").get(0).msg.endsWith("not verified"));
    assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    // Masking with FLAG_FULLSCREEN must give 0, meaning the activity is not fullscreen.
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    AlarmManager alarms = activity.getSystemService(AlarmManager.class);
    // The activity's startup must leave exactly two alarms scheduled.
    assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
  }

  @Test
  public void intervalServiceRunsServiceJsUntilDestroyed() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceService.class).putExtra("interval", 1000);
    ServiceController<ServiceService> service = Robolectric.buildService(ServiceService.class, intent).create();
    // startCommand runs Service.js once immediately, and each further 1000 ms of looper time runs
    // it again. Runs are counted by their log line.
    service.startCommand(0, 1);
    assertEquals(1, ranServiceJs());
    idle(1000);
    assertEquals(2, ranServiceJs());
    // After destroy, 5000 ms more of looper time must bring no further run.
    service.destroy();
    idle(5000);
    assertEquals(2, ranServiceJs());

    // Started without an interval extra, the service runs Service.js once and not again over 5000
    // ms.
    Robolectric.buildService(ServiceService.class).create().startCommand(0, 1);
    idle(5000);
    assertEquals(3, ranServiceJs());
  }

  private static int ranServiceJs() {
    int count = 0;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TiAPI")) {
      count += item.msg.equals("Service.js ran") ? 1 : 0;
    }
    return count;
  }

  private static void idle(long ms) {
    // Advances the main looper's clock and runs every task that falls due within that time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }
}
