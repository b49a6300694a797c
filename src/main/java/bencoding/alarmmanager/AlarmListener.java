/*
 * Turns a fired alarm broadcast into its effect, with the intent's action choosing the branch. A
 * service alarm starts the named service. A notification alarm posts a notification on the
 * module's channel. Every value comes from the broadcast intent's extras, so the receiver keeps no
 * state between alarms.
 */
package bencoding.alarmmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms that AlarmManagerProxy sets: a service alarm starts its service with the
 * interval handed on; a notification alarm posts its notification, whose tap opens the root
 * activity named when it was scheduled, else the app's launcher.
 */
public class AlarmListener extends BroadcastReceiver {

    /**
     * AlarmManagerProxy sets these as the intent action, and onReceive compares against them, so
     * both sides must use these constants. Any action other than SERVICE falls through to the
     * notification path.
     */
    static final String NOTIFICATION = "bencoding.alarmmanager.NOTIFICATION";
    static final String SERVICE = "bencoding.alarmmanager.SERVICE";
    private static final String CHANNEL = "bencoding.alarmmanager";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The proxy always adds this extra. In the notification path it is also the notification
        // id, so a later alarm with the same code replaces a notification still on screen.
        int requestCode = intent.getIntExtra("requestCode", 0);
        if (SERVICE.equals(intent.getAction())) {
            String service = intent.getStringExtra("service");
            // setClassName resolves the service inside this app's package. The interval is 0 when
            // absent and is passed on unchanged.
            context.startService(new Intent().setClassName(context, service)
                    .putExtra("interval", intent.getIntExtra("interval", 0)));
            AlarmmanagerModule.log("service alarm " + requestCode + " started " + service);
            return;
        }
        String rootActivityClassName = intent.getStringExtra("rootActivityClassName");
        Intent open = rootActivityClassName == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, rootActivityClassName);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists leaves its importance as it was, so calling
        // this on every alarm only makes sure the channel exists before notify.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Alarms", NotificationManager.IMPORTANCE_DEFAULT));
        // The request code is both the notification id and the PendingIntent request code, so
        // alarms with different codes open through separate content intents. FLAG_IMMUTABLE is
        // required for apps targeting Android 12 and up.
        manager.notify(requestCode, new Notification.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra("contentTitle"))
                .setContentText(intent.getStringExtra("contentText"))
                .setContentIntent(PendingIntent.getActivity(context, requestCode, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
        AlarmmanagerModule.log("notification alarm " + requestCode + " posted");
    }
}
