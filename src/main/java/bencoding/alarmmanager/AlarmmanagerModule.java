/*
 * Holds the single logging switch that scripts turn on and off and that AlarmListener and
 * AlarmManagerProxy check through log.
 */
package bencoding.alarmmanager;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;

/**
 * The module object that require('bencoding.alarmmanager') returns.
 */
public class AlarmmanagerModule extends KrollModule {

    private static final String TAG = "AlarmmanagerModule";

    /**
     * Static, so every module instance, proxy and the receiver share it. It starts off in each
     * process.
     */
    private static boolean logging = false;

    public void enableLogging() {
        logging = true;
    }

    public void disableLogging() {
        logging = false;
    }

    /**
     * The module's own log lines, written only while logging is on.
     */
    static void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
