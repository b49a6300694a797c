/*
 * Stand-in for the Titanium SDK's Rhino Proxy (the host framework, which no registry serves):
 * a script object and the Java proxy behind it.
 */
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.IdScriptableObject;

public abstract class Proxy extends IdScriptableObject {

  protected KrollProxySupport proxy;

  public KrollProxySupport getProxy() {
    return proxy;
  }
}
