/*
 * Rhino binding for the Alarm proxy. One shared prototype object per class holds the constructor,
 * and every other instance is a script object that inherits from it. Rhino's id machinery drives
 * it: findPrototypeId maps a name to an id, initPrototypeId installs that id as a function, and
 * execIdCall runs it. Running the constructor id makes a new script object through jsConstructor,
 * which creates an AlarmProxy via createProxy.
 */
package bencoding.alarmmanager;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxyPrototype;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

/**
 * Rhino prototype binding of AlarmProxy, which has no methods: the constructor alone.
 */
public class AlarmProxyPrototype extends KrollProxyPrototype {

    private static final String CLASS_TAG = "AlarmProxy";
    private static final String TAG = "AlarmProxyPrototype";

    // log flag
    private static final boolean DBG = TiConfig.LOGD;

    /**
     * The first AlarmProxyPrototype constructed sets this and dispose clears it, after which the
     * next one constructed takes its place.
     */
    private static AlarmProxyPrototype alarmProxyPrototype;

    public static AlarmProxyPrototype getProxyPrototype() {
        return alarmProxyPrototype;
    }

    public static void dispose() {
        if (DBG) {
            Log.d(TAG, "dispose()");
        }
        alarmProxyPrototype = null;
    }

    public AlarmProxyPrototype() {
        super();

        // The exact-class check keeps subclasses from claiming the slot. Only the first instance
        // registers, and later ones, such as those jsConstructor makes, stay plain script objects.
        if (alarmProxyPrototype == null && this.getClass().equals(AlarmProxyPrototype.class)) {
            alarmProxyPrototype = this;

            // register this prototype class with the generated bindings
            KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
        }
    }

    @Override
    public Scriptable getPrototype() {
        // The shared instance inherits from the base proxy prototype,
        // any other instance inherits from the shared instance
        return (this == alarmProxyPrototype) ? KrollProxyPrototype.getProxyPrototype() : alarmProxyPrototype;
    }

    @Override
    protected Class<? extends Proxy> getParent() {
        // Names the binding whose shared prototype this class's shared instance inherits from.
        return KrollProxyPrototype.class;
    }

    @Override
    protected KrollProxySupport createProxy(final String creationUrl, Object[] args) {
        return KrollProxy.createProxy(AlarmProxy.class, getRhinoObject(), args, creationUrl);
    }

    /**
     * Highest prototype id in use. With only the constructor it is 1, and the id table is sized
     * from it.
     */
    public static final int MAX_PROTOTYPE_ID = 1;

    // ID values for various methods
    private static final int Id_constructor = 1;

    @Override
    protected int getMaxPrototypeId() {
        return MAX_PROTOTYPE_ID;
    }

    @Override
    protected int findPrototypeId(String s) {
        // Any other name gives 0, meaning it is not a prototype id of this class.
        return "constructor".equals(s) ? Id_constructor : 0;
    }

    @Override
    protected void initPrototypeId(int id) {
        // Ids this class does not own are left to the parent binding.
        if (id != Id_constructor) {
            super.initPrototypeId(id);
            return;
        }
        // Arity 0. The CLASS_TAG tag is how execIdCall recognises this class's functions.
        initPrototypeMethod(CLASS_TAG, id, "constructor", 0);
    }

    public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        if (!f.hasTag(CLASS_TAG)) {
            return super.execIdCall(f, cx, scope, thisObj, args);
        }
        int methodId = f.methodId();
        if (methodId == Id_constructor) {
            // Each call returns a new script object with its own AlarmProxy, so two createAlarm()
            // results are never the same object.
            return jsConstructor(scope, args);
        }
        // Reached only by an id carrying this class's tag that is not the constructor. The id is
        // the exception message.
        throw new IllegalArgumentException(String.valueOf(methodId));
    }

    @Override
    public String getClassName() {
        return CLASS_TAG;
    }
}
