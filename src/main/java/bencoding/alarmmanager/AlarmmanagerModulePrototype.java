/*
 * Connects the alarmmanager module's JavaScript object to AlarmmanagerModule. It exposes two
 * argument-less logging methods and two factory methods that build AlarmManagerProxy and
 * AlarmProxy objects by class name. It also exposes two permanent properties, AlarmManager and
 * Alarm. Methods use the same name-to-id lookup and tagged dispatch as other prototypes. The
 * properties go through findInstanceIdInfo, getInstanceIdValue and setInstanceIdValue, which fetch
 * each binding lazily and cache it in fields of the nearest AlarmmanagerModulePrototype on the
 * receiver's prototype chain. The first exact-class instance is held statically as the shared
 * prototype until dispose.
 */
package bencoding.alarmmanager;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Rhino prototype binding that exposes the methods and child proxies
 * of AlarmmanagerModule to JavaScript.
 */
public class AlarmmanagerModulePrototype extends KrollModulePrototype {

    private static final String CLASS_TAG = "AlarmmanagerModule";
    private static final String TAG = "AlarmmanagerModulePrototype";

    // log flag
    private static final boolean DBG = TiConfig.LOGD;

    /**
     * Cached binding objects for the two properties. Each stays null until first read, or until a
     * Proxy is assigned, and is kept on whichever instance the prototype-chain walk finds.
     */
    private Object API_AlarmManager = null;
    private Object API_Alarm = null;
    private static AlarmmanagerModulePrototype alarmmanagerModulePrototype;

    /**
     * Every instance sets isModule, not only the shared one; registration and the static slot,
     * however, go only to the first exact-class instance.
     */
    public AlarmmanagerModulePrototype() {
        super();

        if (alarmmanagerModulePrototype == null && this.getClass().equals(AlarmmanagerModulePrototype.class)) {
            alarmmanagerModulePrototype = this;

            // register this prototype class with the generated bindings
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }

        // mark this prototype as belonging to a module
        isModule = true;
    }

    public static AlarmmanagerModulePrototype getProxyPrototype() {
        return alarmmanagerModulePrototype;
    }

    public static void dispose() {
        if (DBG) {
            Log.d(TAG, "dispose()");
        }
        alarmmanagerModulePrototype = null;
    }

    /**
     * If dispose has run, a non-shared instance returns null here.
     */
    @Override
    public Scriptable getPrototype() {
        // The shared instance inherits from the base module prototype,
        // any other instance inherits from the shared instance
        return (this == alarmmanagerModulePrototype) ? KrollModulePrototype.getProxyPrototype() : alarmmanagerModulePrototype;
    }

    @Override
    protected Class<? extends Proxy> getParent() {
        return KrollModulePrototype.class;
    }

    /**
     * Builds the Java AlarmmanagerModule that backs a new JavaScript object, passing it this
     * prototype's Rhino object, the arguments and the creation URL.
     */
    @Override
    protected KrollProxySupport createProxy(final String creationUrl, Object[] args) {
        return KrollProxy.createProxy(AlarmmanagerModule.class, getRhinoObject(), args, creationUrl);
    }

    /**
     * @method enableLogging
     */
    public void enableLogging(Context cx, final Scriptable thisObj, final Object[] args) {
        if (DBG) {
            Log.d(TAG, "enableLogging()");
        }

        try {
            // Any arguments passed from JavaScript are ignored; a receiver that is null or wraps
            // another type fails here and is rethrown as a script error.
            AlarmmanagerModule instance = (AlarmmanagerModule) ((Proxy) thisObj).getProxy();
            instance.enableLogging();
        } catch (Throwable throwable) {
            Context.throwAsScriptRuntimeEx(throwable);
        }

    }

    /**
     * @method disableLogging
     */
    public void disableLogging(Context cx, final Scriptable thisObj, final Object[] args) {
        if (DBG) {
            Log.d(TAG, "disableLogging()");
        }

        try {
            AlarmmanagerModule instance = (AlarmmanagerModule) ((Proxy) thisObj).getProxy();
            instance.disableLogging();
        } catch (Throwable throwable) {
            Context.throwAsScriptRuntimeEx(throwable);
        }

    }

    private static final int ISTART = 0;
    public static final int MAX_INSTANCE_ID = 2;
    /**
     * The sum is 0 + 2 + 3 = 5, equal to Id_createAlarm, the highest method id. Instance ids 1 and
     * 2 reuse the same numbers but are looked up through the separate instance-id methods.
     */
    public static final int MAX_PROTOTYPE_ID = ISTART + MAX_INSTANCE_ID + 3;

    // ID values for get/put of instance/prototype properties
    private static final int Id_AlarmManager = 1,
            Id_Alarm = 2;

    // ID values for various methods
    private static final int Id_constructor = 1,
            Id_enableLogging = 2,
            Id_disableLogging = 3,
            Id_createAlarmManager = 4,
            Id_createAlarm = 5;

    @Override
    protected int getMaxPrototypeId() {
        return MAX_PROTOTYPE_ID;
    }

    @Override
    protected int findPrototypeId(String s) {
        int id = 0;
        String S = null;
        switch (s.length()) {
            case 11:
                // "constructor" and "createAlarm" are both 11 letters long, so the second
                // character separates them: 'o' gives 1 and 'r' gives 5. Any other second
                // character leaves S null and the id 0.
                switch (s.charAt(1)) {
                    case 'o':
                        S = "constructor";
                        id = Id_constructor;
                        break;
                    case 'r':
                        S = "createAlarm";
                        id = Id_createAlarm;
                        break;
                }
                break;
            case 13:
                S = "enableLogging";
                id = Id_enableLogging;
                break;
            case 14:
                S = "disableLogging";
                id = Id_disableLogging;
                break;
            case 18:
                S = "createAlarmManager";
                id = Id_createAlarmManager;
                break;
        }
        // The identity test is a quick path; equals rejects names that merely share a length.
        if (S != null && S != s && !S.equals(s)) {
            id = 0;
        }
        return id;
    }

    @Override
    protected void initPrototypeId(int id) {
        String s;
        int arity;
        switch (id) {
            case Id_constructor:
                arity = 0;
                s = "constructor";
                break;
            case Id_enableLogging:
                arity = 0;
                s = "enableLogging";
                break;
            case Id_disableLogging:
                arity = 0;
                s = "disableLogging";
                break;
            // Both factory methods report arity 1. The call's arguments are passed on unchanged to
            // ProxyFactory.
            case Id_createAlarmManager:
                arity = 1;
                s = "createAlarmManager";
                break;
            case Id_createAlarm:
                arity = 1;
                s = "createAlarm";
                break;
            default:
                super.initPrototypeId(id);
                return;
        }
        initPrototypeMethod(CLASS_TAG,
                id,
                s,
                arity);
    }

    public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!f.hasTag(CLASS_TAG)) {
            return super.execIdCall(f, cx, scope, thisObj, args);
        }
        // Walks up to the first AlarmmanagerModulePrototype. A null result makes the logging
        // wrappers fail, and that failure is rethrown as a script error.
        while (thisObj != null && !(thisObj instanceof AlarmmanagerModulePrototype)) {
            thisObj = thisObj.getPrototype();
        }
        int methodId = f.methodId();
        switch (methodId) {

            case Id_constructor:
                return jsConstructor(scope, args);

            case Id_enableLogging:
                enableLogging(cx, thisObj, args);
                return Undefined.instance;

            case Id_disableLogging:
                disableLogging(cx, thisObj, args);
                return Undefined.instance;

            // Creates and returns a new proxy object found by its fully qualified class name,
            // rather than returning Undefined as the logging methods do.
            case Id_createAlarmManager:
                return ProxyFactory.createRhinoProxy(cx, scope, "bencoding.alarmmanager.AlarmManagerProxy", args);

            case Id_createAlarm:
                return ProxyFactory.createRhinoProxy(cx, scope, "bencoding.alarmmanager.AlarmProxy", args);
        }
        // This is reached only for a function tagged with CLASS_TAG whose id is outside 1 to 5.
        throw new IllegalArgumentException(String.valueOf(methodId));
    }

    @Override
    protected int getMaxInstanceId() {
        return MAX_INSTANCE_ID;
    }

    @Override
    protected int findInstanceIdInfo(String s) {
        // "Alarm" (5 letters) gives id 2 and "AlarmManager" (12) gives id 1. Any other name yields
        // 0.
        int id = 0;
        String S = null;
        switch (s.length()) {
            case 5:
                S = "Alarm";
                id = Id_Alarm;
                break;
            case 12:
                S = "AlarmManager";
                id = Id_AlarmManager;
                break;
        }
        if (S != null && S != s && !S.equals(s)) {
            id = 0;
        }
        // Packs the PERMANENT attribute with the id; an unknown name returns 0, meaning no such
        // property.
        return id == 0 ? 0 : instanceIdInfo(PERMANENT, id);
    }

    /**
     * Reverse of findInstanceIdInfo; any id other than 1 or 2 throws.
     */
    protected String getInstanceIdName(int id) {
        switch (id) {
            case Id_AlarmManager:
                return "AlarmManager";
            case Id_Alarm:
                return "Alarm";
        }
        throw new IllegalArgumentException(String.valueOf(id));
    }

    @Override
    protected Object getInstanceIdValue(int id, Scriptable start) {
        // The cache owner is the first AlarmmanagerModulePrototype on start's chain, or this
        // instance if the walk reaches null.
        AlarmmanagerModulePrototype cacheHolder = this;
        while (start != null && !(start instanceof AlarmmanagerModulePrototype)) {
            start = start.getPrototype();
        }
        if (start instanceof AlarmmanagerModulePrototype) {
            cacheHolder = (AlarmmanagerModulePrototype) start;
        }
        switch (id) {
            case Id_AlarmManager:
                // The first read fetches the binding with the current context and the global scope
                // and stores it. Later reads through the same holder return that cached object
                // without a second lookup.
                if (cacheHolder.API_AlarmManager == null) {
                    Context context = Context.getCurrentContext();
                    Scriptable scope = RhinoRuntime.getGlobalScope();
                    cacheHolder.API_AlarmManager = KrollBindings.getProxyBinding(context,
                            scope,
                            "bencoding.alarmmanager.AlarmManagerProxy",
                            AlarmManagerProxyPrototype.class);
                }
                return cacheHolder.API_AlarmManager;
            case Id_Alarm:
                if (cacheHolder.API_Alarm == null) {
                    Context context = Context.getCurrentContext();
                    Scriptable scope = RhinoRuntime.getGlobalScope();
                    cacheHolder.API_Alarm = KrollBindings.getProxyBinding(context,
                            scope,
                            "bencoding.alarmmanager.AlarmProxy",
                            AlarmProxyPrototype.class);
                }
                return cacheHolder.API_Alarm;
        }
        throw new IllegalArgumentException(String.valueOf(id));
    }

    @Override
    protected void setInstanceIdValue(int id, Scriptable start, Object value) {
        // target keeps the original receiver, because the loop below overwrites start while
        // walking the chain.
        Scriptable target = start;
        AlarmmanagerModulePrototype cacheHolder = this;
        while (start != null && !(start instanceof AlarmmanagerModulePrototype)) {
            start = start.getPrototype();
        }
        if (start instanceof AlarmmanagerModulePrototype) {
            cacheHolder = (AlarmmanagerModulePrototype) start;
        }
        switch (id) {
            case Id_AlarmManager:
                // Only a Proxy value replaces the cached binding. Any other value is defined as a
                // plain property named AlarmManager on the original receiver with EMPTY
                // attributes, leaving the cache as it was.
                if (value instanceof Proxy) {
                    cacheHolder.API_AlarmManager = value;
                } else {
                    defineProperty(target, "AlarmManager", value, EMPTY);
                }
                break;
            case Id_Alarm:
                if (value instanceof Proxy) {
                    cacheHolder.API_Alarm = value;
                } else {
                    defineProperty(target, "Alarm", value, EMPTY);
                }
                break;
            default:
                // Any id other than the two property ids is rejected.
                throw new IllegalArgumentException(String.valueOf(id));
        }
    }

    /**
     * Returns CLASS_TAG, the same string that tags this prototype's registered functions.
     */
    @Override
    public String getClassName() {
        return CLASS_TAG;
    }
}
