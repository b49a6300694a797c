/*
 * Evaluates scripts in the Rhino global scope under Robolectric and checks the module from the
 * script side: require, proxy creation, logging, argument errors, and the alarms AlarmManagerProxy
 * leaves in the shadow AlarmManager. Alarms are fired by hand through fire, which also drains the
 * main looper so AlarmListener has run before any assertion reads started services or posted
 * notifications. Each script starts with MODULE, so it gets a new AlarmManager proxy while require
 * returns the module object already made.
 */
package bencoding.alarmmanager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmmanagerModuleTest {

  private static final String MODULE = "var m = require('bencoding.alarmmanager'), am = m.createAlarmManager();";

  @Test
  public void requireBootstrapsTheModuleOnce() {
    assertEquals(true, run(MODULE + "m === require('bencoding.alarmmanager')"));
    assertTrue(((Proxy) run("require('bencoding.alarmmanager')")).getProxy() instanceof AlarmmanagerModule);
  }

  @Test
  public void loggingOnAndOff() {
    // The second cancel runs after disableLogging, so exactly one line, for code 1, is expected.
    run(MODULE + "m.enableLogging(); am.cancelAlarmService(1); m.disableLogging(); am.cancelAlarmService(2);");
    List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("AlarmmanagerModule");
    assertEquals(1, lines.size());
    assertEquals(AlarmListener.SERVICE + " alarm 1 cancelled", lines.get(0).msg);
  }

  @Test
  public void factoriesAndConstructorsMakeProxies() {
    assertTrue(proxy(MODULE + "am") instanceof AlarmManagerProxy);
    assertTrue(proxy(MODULE + "new m.AlarmManager()") instanceof AlarmManagerProxy);
    assertTrue(proxy(MODULE + "m.createAlarm()") instanceof AlarmProxy);
    assertTrue(proxy(MODULE + "new m.Alarm()") instanceof AlarmProxy);
    assertEquals(false, run(MODULE + "m.createAlarm() === m.createAlarm()"));
  }

  @Test
  public void moduleProperties() {
    // A misspelled factory name must read as undefined rather than throw, and the constructor
    // property must give the same object on every read.
    assertEquals(true, run(MODULE + "m.AlarmManager === m.AlarmManager && m.createAlarX === undefined"));
    // Assigning a number over a module property changes what scripts read, yet createAlarm must
    // still make an AlarmProxy.
    assertEquals(5.0, ((Number) run(MODULE + "m.Alarm = 5; m.Alarm")).doubleValue(), 0);
    assertTrue(proxy(MODULE + "m.Alarm = 5; m.createAlarm()") instanceof AlarmProxy);
  }

  @Test
  public void wrongCallsThrowScriptErrorsThatCanBeCaught() {
    // No argument fails the arity check, and a string where a map is expected fails a cast. Both
    // must surface as catchable script errors. The '|' after the first message also checks that it
    // came first.
    String message = (String) run(MODULE + "var s = ''; try { am.addAlarmService(); } catch (e) { s = e.message; }"
        + " try { am.addAlarmNotification('x'); } catch (e) { s += '|' + e.message; } s");
    assertTrue(message, message.contains("addAlarmService: Invalid number of arguments. Expected 1 but got 0|"));
    assertTrue(message, message.contains("ClassCastException"));
  }

  @Test
  public void serviceAlarmStartsTheNamedServiceAtTheGivenTime() {
    // Month 0 is January because Calendar months are zero-based. The assertion below adds 1 back,
    // giving 2027-1-2.
    run(MODULE + "am.addAlarmService({requestCode: 7, year: 2027, month: 0, day: 2, hour: 3, minute: 4, second: 5,"
        + " service: 'com.ixsavo.bloodpressure.ServiceService', interval: 5000});");
    ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
    Calendar time = Calendar.getInstance();
    time.setTimeInMillis(alarm.getTriggerAtMs());
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
    assertEquals("2027-1-2 3:4:5", time.get(Calendar.YEAR) + "-" + (time.get(Calendar.MONTH) + 1) + "-"
        + time.get(Calendar.DAY_OF_MONTH) + " " + time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE)
        + ":" + time.get(Calendar.SECOND));
    fire(alarm);
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals("com.ixsavo.bloodpressure.ServiceService", started.getComponent().getClassName());
    assertEquals(5000, started.getIntExtra("interval", 0));
  }

  @Test
  public void timePartsLeftOutKeepTheirCurrentValues() {
    // The trigger keeps the current minute, second and millisecond, which move while the script
    // runs. It is therefore bounded by two clock reads, taken before and after the script, each
    // with the hour set to 5.
    Calendar before = Calendar.getInstance();
    run(MODULE + "am.addAlarmService({hour: 5, service: 'x'});");
    Calendar after = Calendar.getInstance();
    before.set(Calendar.HOUR_OF_DAY, 5);
    after.set(Calendar.HOUR_OF_DAY, 5);
    long at = alarms().get(0).getTriggerAtMs();
    assertTrue(before.getTimeInMillis() <= at && at <= after.getTimeInMillis());
  }

  @Test
  public void notificationOpensTheRootActivityNamedBeforeItWasScheduled() {
    // The first notification is scheduled before any root activity is named, so it must open the
    // launcher activity; the second opens the named one. The order matters because the name is
    // copied when each alarm is set.
    run(MODULE + "am.addAlarmNotification({requestCode: 1, contentTitle: 'T', contentText: 'x'});"
        + "am.setRootActivityClassName('com.ixsavo.bloodpressure.BptrackerActivity');"
        + "am.addAlarmNotification({requestCode: 2, contentTitle: 'Reading', contentText: 'Take it now'});");
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
      fire(alarm);
    }
    NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    Notification notification = shadowOf(notifications).getNotification(2);
    assertEquals("Reading", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Take it now", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals("com.ixsavo.bloodpressure.BptrackerActivity",
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    assertEquals("com.ixsavo.bloodpressure.BpEssentialsActivity",
        shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void cancelRemovesExactlyTheAlarmWithItsRequestCode() {
    // Sets notification alarms 3, 4 and 0 and service alarms 3 and 0. Each cancel must remove only
    // the alarm with its own kind and code, and a cancel with no argument removes code 0.
    run(MODULE + "am.addAlarmNotification({requestCode: 3}); am.addAlarmNotification({requestCode: 4});"
        + "am.addAlarmNotification({}); am.addAlarmService({requestCode: 3, service: 'x'});"
        + "am.addAlarmService({service: 'x'});");
    run(MODULE + "am.cancelAlarmNotification(3);");
    assertEquals("[N4, N0, S3, S0]", scheduled());
    run(MODULE + "am.cancelAlarmService(3);");
    assertEquals("[N4, N0, S0]", scheduled());
    run(MODULE + "am.cancelAlarmNotification(); am.cancelAlarmService();");
    assertEquals("[N4]", scheduled());
  }

  private static String scheduled() {
    List<String> kinds = new ArrayList<String>();
    for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
      Intent intent = shadowOf(alarm.operation).getSavedIntent();
      // The action is the 23-character prefix "bencoding.alarmmanager." followed by NOTIFICATION
      // or SERVICE, so character 23 is N or S. A missing requestCode reads as -1, and a service
      // alarm with code 3 gives "S3".
      kinds.add(intent.getAction().substring(23, 24) + intent.getIntExtra("requestCode", -1));
    }
    return kinds.toString();
  }

  private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
    return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms();
  }

  private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).fireAlarm(alarm);
    // The broadcast is queued on the main looper, and idling it runs AlarmListener.onReceive.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Object proxy(String source) {
    return ((Proxy) run(source)).getProxy();
  }

  private static Object run(String source) {
    Context cx = Context.enter();
    try {
      // Level -1 makes Rhino interpret scripts instead of compiling them to bytecode.
      cx.setOptimizationLevel(-1);
      return cx.evaluateString(RhinoRuntime.getGlobalScope(), source, "test.js", 1, null);
    } finally {
      Context.exit();
    }
  }
}
