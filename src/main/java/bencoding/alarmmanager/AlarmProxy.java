package bencoding.alarmmanager;

import org.appcelerator.kroll.KrollProxy;

/**
 * The module's Alarm object; its bindings give it no methods.
 */
public class AlarmProxy extends KrollProxy {
}
