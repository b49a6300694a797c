/*
 * Stand-in for the Titanium SDK's KrollBindings (the host framework, which no registry serves):
 * the bindings that external modules register, a module under its id, a proxy under its class name.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;

public class KrollBindings {

  static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<String, Class<? extends Proxy>>();

  public static void addExternalBinding(String name, Class<? extends Proxy> prototypeClass) {
    externalBindings.put(name, prototypeClass);
  }

  /** The constructor of a proxy's bindings: `new` on it makes the proxy. */
  public static Object getProxyBinding(Context context, Scriptable scope, String name,
      Class<? extends Proxy> prototypeClass) {
    KrollProxyPrototype prototype = KrollProxyPrototype.prototypeFor(prototypeClass);
    IdFunctionObject constructor = (IdFunctionObject) prototype.get("constructor", prototype);
    constructor.markAsConstructor(prototype);
    return constructor;
  }
}
