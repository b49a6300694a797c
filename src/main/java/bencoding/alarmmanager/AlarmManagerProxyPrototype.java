/*
 * Connects JavaScript calls on AlarmManager objects to the Java AlarmManagerProxy through Rhino's
 * id-based prototype scheme. findPrototypeId turns a property name into a numeric id, and
 * initPrototypeId registers a function for that id under CLASS_TAG with a name and arity.
 * execIdCall then sends each call carrying that tag to a wrapper method. Each wrapper unwraps the
 * Java proxy from thisObj, converts the JavaScript arguments with TypeConverter and rethrows any
 * Throwable as a script runtime error. The first instance of exactly this class is kept in a
 * static field as the shared prototype until dispose clears it.
 */
package bencoding.alarmmanager;

import java.util.HashMap;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Rhino prototype binding that exposes the methods of AlarmManagerProxy
 * to JavaScript.
 */
public class AlarmManagerProxyPrototype extends KrollProxyPrototype {

    /**
     * CLASS_TAG tags every function that initPrototypeId registers, execIdCall checks it to
     * recognise its own calls, and getClassName returns it; TAG is used only for logging.
     */
    private static final String CLASS_TAG = "AlarmManagerProxy";
    private static final String TAG = "AlarmManagerProxyPrototype";

    // log flag
    private static final boolean DBG = TiConfig.LOGD;

    /**
     * Shared instance, set by the first constructor call on exactly this class; getProxyPrototype
     * returns null before that and after dispose.
     */
    private static AlarmManagerProxyPrototype alarmManagerProxyPrototype;

    public static AlarmManagerProxyPrototype getProxyPrototype() {
        return alarmManagerProxyPrototype;
    }

    /**
     * After this runs, the next exact-class instance constructed becomes the shared one and
     * registers itself again.
     */
    public static void dispose() {
        if (DBG) {
            Log.d(TAG, "dispose()");
        }
        alarmManagerProxyPrototype = null;
    }

    public AlarmManagerProxyPrototype() {
        super();

        // The exact-class test keeps subclass instances from claiming the shared slot, and only
        // the instance that takes the slot is registered with KrollGeneratedBindings.
        if (alarmManagerProxyPrototype == null && this.getClass().equals(AlarmManagerProxyPrototype.class)) {
            alarmManagerProxyPrototype = this;

            // register this prototype class with the generated bindings
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }
    }

    /**
     * If dispose has run, a non-shared instance returns null here, because the shared field is
     * null.
     */
    @Override
    public Scriptable getPrototype() {
        // The shared instance inherits from the base proxy prototype,
        // any other instance inherits from the shared instance
        return (this == alarmManagerProxyPrototype) ? KrollProxyPrototype.getProxyPrototype() : alarmManagerProxyPrototype;
    }

    @Override
    protected Class<? extends Proxy> getParent() {
        return KrollProxyPrototype.class;
    }

    /**
     * Builds the Java AlarmManagerProxy that backs a new JavaScript object, passing it this
     * prototype's Rhino object, the constructor arguments and the creation URL.
     */
    @Override
    protected KrollProxySupport createProxy(final String creationUrl, Object[] args) {
        return KrollProxy.createProxy(AlarmManagerProxy.class, getRhinoObject(), args, creationUrl);
    }

    /**
     * @method addAlarmService
     * @param o {hash}
     */
    public void addAlarmService(Context cx, final Scriptable thisObj, final Object[] args) {
        if (DBG) {
            Log.d(TAG, "addAlarmService()");
        }

        try {
            // Any failure here, such as a null thisObj or a Java object of another type, becomes a
            // ClassCastException or NullPointerException and reaches the catch below.
            AlarmManagerProxy instance = (AlarmManagerProxy) ((Proxy) thisObj).getProxy();
            // The count is checked only after the cast; a call with no arguments fails with
            // "Expected 1 but got 0", wrapped as a script error.
            if (args.length < 1) {
                throw new IllegalArgumentException("addAlarmService: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            // The cast needs the converted value to be a HashMap; a plain number or string
            // argument fails with ClassCastException, which surfaces in JavaScript as a runtime
            // error.
            HashMap o = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
            instance.addAlarmService(o);
        } catch (Throwable throwable) {
            // throwAsScriptRuntimeEx always throws, so no wrapper returns normally after a
            // failure, and script code can catch the error.
            Context.throwAsScriptRuntimeEx(throwable);
        }

    }

    /**
     * @method addAlarmNotification
     * @param o {hash}
     */
    public void addAlarmNotification(Context cx, final Scriptable thisObj, final Object[] args) {
        if (DBG) {
            Log.d(TAG, "addAlarmNotification()");
        }

        try {
            AlarmManagerProxy instance = (AlarmManagerProxy) ((Proxy) thisObj).getProxy();
            if (args.length < 1) {
                throw new IllegalArgumentException("addAlarmNotification: Invalid number of arguments. Expected 1 but got " + args.length);
            }
            HashMap o = (HashMap) TypeConverter.jsObjectToJavaObject(args[0], thisObj);
            instance.addAlarmNotification(o);
        } catch (Throwable throwable) {
            Context.throwAsScriptRuntimeEx(throwable);
        }

    }

    /**
     * @method setRootActivityClassName
     */
    public void setRootActivityClassName(Context cx, final Scriptable thisObj, final Object[] args) {
        if (DBG) {
            Log.d(TAG, "setRootActivityClassName()");
        }

        try {
            AlarmManagerProxy instance = (AlarmManagerProxy) ((Proxy) thisObj).getProxy();
            // With no argument, null is passed instead of raising an error; otherwise the
            // converted value is passed on as an untyped Object.
            instance.setRootActivityClassName((args.length <= 0) ? null : TypeConverter.jsObjectToJavaObject(args[0], thisObj));
        } catch (Throwable throwable) {
            Context.throwAsScriptRuntimeEx(throwable);
        }

    }

    /**
     * @method cancelAlarmNotification
     */
    public void cancelAlarmNotification(Context cx, final Scriptable thisObj, final Object[] args) {
        if (DBG) {
            Log.d(TAG, "cancelAlarmNotification()");
        }

        try {
            AlarmManagerProxy instance = (AlarmManagerProxy) ((Proxy) thisObj).getProxy();
            instance.cancelAlarmNotification((args.length <= 0) ? null : TypeConverter.jsObjectToJavaObject(args[0], thisObj));
        } catch (Throwable throwable) {
            Context.throwAsScriptRuntimeEx(throwable);
        }

    }

    /**
     * @method cancelAlarmService
     */
    public void cancelAlarmService(Context cx, final Scriptable thisObj, final Object[] args) {
        if (DBG) {
            Log.d(TAG, "cancelAlarmService()");
        }

        try {
            AlarmManagerProxy instance = (AlarmManagerProxy) ((Proxy) thisObj).getProxy();
            instance.cancelAlarmService((args.length <= 0) ? null : TypeConverter.jsObjectToJavaObject(args[0], thisObj));
        } catch (Throwable throwable) {
            Context.throwAsScriptRuntimeEx(throwable);
        }

    }

    /**
     * MAX_PROTOTYPE_ID matches the highest method id, Id_cancelAlarmService, so Rhino allocates
     * slots for ids 1 through 6.
     */
    public static final int MAX_INSTANCE_ID = -1;
    public static final int MAX_PROTOTYPE_ID = 6;

    // ID values for various methods
    private static final int Id_constructor = 1,
            Id_addAlarmService = 2,
            Id_addAlarmNotification = 3,
            Id_setRootActivityClassName = 4,
            Id_cancelAlarmNotification = 5,
            Id_cancelAlarmService = 6;

    @Override
    protected int getMaxPrototypeId() {
        return MAX_PROTOTYPE_ID;
    }

    @Override
    protected int findPrototypeId(String s) {
        int id = 0;
        String S = null;
        // The length picks one candidate name. For example "addAlarmService" (15) gives id 2,
        // while another 15-letter name fails the equality check below and yields 0, meaning not
        // found.
        switch (s.length()) {
            case 11:
                S = "constructor";
                id = Id_constructor;
                break;
            case 15:
                S = "addAlarmService";
                id = Id_addAlarmService;
                break;
            case 18:
                S = "cancelAlarmService";
                id = Id_cancelAlarmService;
                break;
            case 20:
                S = "addAlarmNotification";
                id = Id_addAlarmNotification;
                break;
            case 23:
                S = "cancelAlarmNotification";
                id = Id_cancelAlarmNotification;
                break;
            case 24:
                S = "setRootActivityClassName";
                id = Id_setRootActivityClassName;
                break;
        }
        // S != s is a quick identity check for the same string object; only otherwise is equals
        // used to confirm the match.
        if (S != null && S != s && !S.equals(s)) {
            id = 0;
        }
        return id;
    }

    @Override
    protected void initPrototypeId(int id) {
        String s;
        int arity;
        // The arity becomes the function's length in JavaScript; any id outside this class's range
        // goes to the superclass.
        switch (id) {
            case Id_constructor:
                arity = 0;
                s = "constructor";
                break;
            case Id_addAlarmService:
                arity = 1;
                s = "addAlarmService";
                break;
            case Id_addAlarmNotification:
                arity = 1;
                s = "addAlarmNotification";
                break;
            case Id_setRootActivityClassName:
                arity = 1;
                s = "setRootActivityClassName";
                break;
            case Id_cancelAlarmNotification:
                arity = 1;
                s = "cancelAlarmNotification";
                break;
            case Id_cancelAlarmService:
                arity = 1;
                s = "cancelAlarmService";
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
        // Walks up from the receiver to the first AlarmManagerProxyPrototype. If none is found,
        // thisObj becomes null and the wrapper's cast fails, which surfaces as a script error.
        while (thisObj != null && !(thisObj instanceof AlarmManagerProxyPrototype)) {
            thisObj = thisObj.getPrototype();
        }
        int methodId = f.methodId();
        switch (methodId) {

            // The constructor id builds a new object through jsConstructor and returns it. Every
            // other id returns Undefined.
            case Id_constructor:
                return jsConstructor(scope, args);

            case Id_addAlarmService:
                addAlarmService(cx, thisObj, args);
                return Undefined.instance;

            case Id_addAlarmNotification:
                addAlarmNotification(cx, thisObj, args);
                return Undefined.instance;

            case Id_setRootActivityClassName:
                setRootActivityClassName(cx, thisObj, args);
                return Undefined.instance;

            case Id_cancelAlarmNotification:
                cancelAlarmNotification(cx, thisObj, args);
                return Undefined.instance;

            case Id_cancelAlarmService:
                cancelAlarmService(cx, thisObj, args);
                return Undefined.instance;
        }
        // This is reached only for a function tagged with CLASS_TAG whose id is outside 1 to 6.
        throw new IllegalArgumentException(String.valueOf(methodId));
    }

    @Override
    public String getClassName() {
        return CLASS_TAG;
    }
}
