/*
 * Stand-in for the Titanium SDK's KrollProxyPrototype (the host framework, which no registry
 * serves): the Rhino base prototype that the bindings extend. Each bindings class has one shared
 * prototype object, the first made, set up by prototypeFor; every other object of the class is a
 * script object of a proxy, made by jsConstructor, and inherits from the shared one.
 */
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.mozilla.javascript.Scriptable;

public class KrollProxyPrototype extends Proxy {

  private static KrollProxyPrototype krollProxyPrototype;

  public KrollProxyPrototype() {
    if (krollProxyPrototype == null && getClass().equals(KrollProxyPrototype.class)) {
      krollProxyPrototype = this;
      KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
    }
  }

  public static KrollProxyPrototype getProxyPrototype() {
    return krollProxyPrototype;
  }

  public static void dispose() {
    krollProxyPrototype = null;
  }

  /** The shared prototype of a bindings class, made and set up in the global scope on first use. */
  public static KrollProxyPrototype prototypeFor(Class<? extends Proxy> type) {
    try {
      KrollProxyPrototype prototype = (KrollProxyPrototype) type.getMethod("getProxyPrototype").invoke(null);
      if (prototype == null) {
        prototype = (KrollProxyPrototype) type.newInstance();
        Scriptable scope = RhinoRuntime.getGlobalScope();
        Class<? extends Proxy> parent = prototype.getParent();
        prototype.setParentScope(scope);
        prototype.setPrototype(parent == null ? getObjectPrototype(scope) : prototypeFor(parent));
        if (prototype.getMaxPrototypeId() > 0) {
          prototype.activatePrototypeMap(prototype.getMaxPrototypeId());
        }
      }
      return prototype;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  protected Class<? extends Proxy> getParent() {
    return null;
  }

  protected int getMaxPrototypeId() {
    return 0;
  }

  protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
    return KrollProxy.createProxy(KrollProxy.class, getRhinoObject(), args, creationUrl);
  }

  public Scriptable getRhinoObject() {
    return this;
  }

  /** A new script object of this class with its Java proxy, as `new` and ProxyFactory make it. */
  public Scriptable jsConstructor(Scriptable scope, Object[] args) {
    try {
      KrollProxyPrototype object = getClass().newInstance();
      object.setParentScope(getTopLevelScope(scope));
      object.proxy = object.createProxy(null, args);
      return object;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  // Rhino's get and put reach the bindings' instance ids through these, with this object as receiver.
  @Override
  protected Object getInstanceIdValue(int id) {
    return getInstanceIdValue(id, this);
  }

  @Override
  protected void setInstanceIdValue(int id, Object value) {
    setInstanceIdValue(id, this, value);
  }

  protected Object getInstanceIdValue(int id, Scriptable start) {
    return super.getInstanceIdValue(id);
  }

  protected void setInstanceIdValue(int id, Scriptable start, Object value) {
    super.setInstanceIdValue(id, value);
  }

  /**
   * A plain property under an instance id's name, as setInstanceIdValue defines one, is an own slot
   * that shadows the id; Rhino's own defineProperty would put it back through setInstanceIdValue.
   */
  @Override
  public void defineProperty(String name, Object value, int attributes) {
    if (findInstanceIdInfo(name) == 0) {
      super.defineProperty(name, value, attributes);
    } else {
      defaultPut(name, value);
    }
  }

  @Override
  public String getClassName() {
    return "KrollProxy";
  }
}
