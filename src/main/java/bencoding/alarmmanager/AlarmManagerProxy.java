/*
 * Schedules one-shot RTC_WAKEUP alarms from script option maps and cancels them by request code.
 * Both add methods build a broadcast intent for AlarmListener and pass it to schedule, which works
 * out the wall-clock time. cancel rebuilds the same intent and PendingIntent from the kind and
 * code. The only shared state is rootActivityClassName. It is read when a notification is
 * scheduled, so setRootActivityClassName must be called before addAlarmNotification to take
 * effect.
 */
package bencoding.alarmmanager;

import java.util.Calendar;
import java.util.HashMap;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiApplication;

/**
 * Sets and cancels Android alarms. Each alarm is a broadcast to AlarmListener keyed by its kind and
 * request code alone, so that a cancel needs nothing more.
 */
public class AlarmManagerProxy extends KrollProxy {

    /**
     * Copied into each notification intent when that alarm is set, so a later change leaves alarms
     * already set untouched. Null means the launcher activity is opened.
     */
    private String rootActivityClassName;

    public void addAlarmNotification(HashMap options) {
        // A missing requestCode is 0. All code-less alarms of one kind therefore share one
        // PendingIntent, and setting a new one replaces the previous alarm.
        int requestCode = intOption(options, "requestCode", 0);
        schedule(options, requestCode, intent(AlarmListener.NOTIFICATION, requestCode)
                .putExtra("contentTitle", stringOption(options, "contentTitle"))
                .putExtra("contentText", stringOption(options, "contentText"))
                .putExtra("rootActivityClassName", rootActivityClassName));
    }

    public void addAlarmService(HashMap options) {
        int requestCode = intOption(options, "requestCode", 0);
        schedule(options, requestCode, intent(AlarmListener.SERVICE, requestCode)
                .putExtra("service", stringOption(options, "service"))
                .putExtra("interval", intOption(options, "interval", 0)));
    }

    public void setRootActivityClassName(Object className) {
        // Any script value becomes its string, and null clears the name back to the launcher.
        rootActivityClassName = className == null ? null : className.toString();
    }

    public void cancelAlarmNotification(Object requestCode) {
        cancel(AlarmListener.NOTIFICATION, requestCode);
    }

    public void cancelAlarmService(Object requestCode) {
        cancel(AlarmListener.SERVICE, requestCode);
    }

    /**
     * The time parts left out of the options keep their current values.
     */
    private void schedule(HashMap options, int requestCode, Intent intent) {
        Calendar time = Calendar.getInstance();
        // Months are zero-based as in Calendar, so month 0 is January. Milliseconds are not reset
        // and keep the current value. Given only {hour: 5} at 14:30:10, the alarm is set for
        // 05:30:10 today, which is already past, and AlarmManager fires past times at once.
        time.set(intOption(options, "year", time.get(Calendar.YEAR)),
                intOption(options, "month", time.get(Calendar.MONTH)),
                intOption(options, "day", time.get(Calendar.DAY_OF_MONTH)),
                intOption(options, "hour", time.get(Calendar.HOUR_OF_DAY)),
                intOption(options, "minute", time.get(Calendar.MINUTE)),
                intOption(options, "second", time.get(Calendar.SECOND)));
        // set, unlike setExact, lets Android batch and delay the alarm on API 19 and later.
        alarmManager().set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent(intent, requestCode));
        AlarmmanagerModule.log(intent.getAction() + " alarm " + requestCode + " set for " + time.getTime());
    }

    private void cancel(String kind, Object requestCode) {
        // A missing code means 0, the same default intOption gives when scheduling. A value that
        // is not a Number throws ClassCastException.
        int code = requestCode == null ? 0 : ((Number) requestCode).intValue();
        // The PendingIntent is rebuilt rather than looked up. It matches the scheduled one because
        // action, component and request code are equal, and extras are not compared.
        alarmManager().cancel(pendingIntent(intent(kind, code), code));
        AlarmmanagerModule.log(kind + " alarm " + code + " cancelled");
    }

    private static Intent intent(String kind, int requestCode) {
        return new Intent(TiApplication.getInstance(), AlarmListener.class).setAction(kind)
                .putExtra("requestCode", requestCode);
    }

    private static PendingIntent pendingIntent(Intent intent, int requestCode) {
        // Uses the application context from TiApplication. FLAG_UPDATE_CURRENT makes rescheduling
        // under an existing code replace the stored extras.
        return PendingIntent.getBroadcast(TiApplication.getInstance(), requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) TiApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
    }

    private static int intOption(HashMap options, String name, int current) {
        Object value = options.get(name);
        // Script numbers arrive as Number, and intValue truncates, so 2.9 gives 2. Any other type
        // throws ClassCastException, which scripts see as an error.
        return value == null ? current : ((Number) value).intValue();
    }

    private static String stringOption(HashMap options, String name) {
        Object value = options.get(name);
        return value == null ? null : value.toString();
    }
}
