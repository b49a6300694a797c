/*
 * Has only one method, bootstrap, which adds the three bindings and keeps no state of its own.
 */
package bencoding.alarmmanager;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;

/**
 * Bootstrapped by require('bencoding.alarmmanager'): registers the module's bindings with the
 * runtime, the module under its id and each proxy under its class name.
 */
public class AlarmmanagerBootstrap implements KrollExternalModule {

    public void bootstrap() {
        // The key is the same string scripts pass to require.
        KrollBindings.addExternalBinding("bencoding.alarmmanager", AlarmmanagerModulePrototype.class);
        KrollBindings.addExternalBinding("bencoding.alarmmanager.AlarmManagerProxy", AlarmManagerProxyPrototype.class);
        KrollBindings.addExternalBinding("bencoding.alarmmanager.AlarmProxy", AlarmProxyPrototype.class);
    }
}
