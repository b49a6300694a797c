/*
 * Stand-in for the Titanium SDK's ProxyFactory (the host framework, which no registry serves):
 * makes a new object of a proxy through its registered bindings.
 */
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ProxyFactory {

  public static Scriptable createRhinoProxy(Context context, Scriptable scope, String name, Object[] args) {
    return KrollProxyPrototype.prototypeFor(KrollBindings.externalBindings.get(name)).jsConstructor(scope, args);
  }
}
