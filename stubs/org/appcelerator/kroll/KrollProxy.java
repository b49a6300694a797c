/*
 * Stand-in for the Titanium SDK's KrollProxy (the host framework, which no registry serves):
 * called members only; it keeps no creation properties.
 */
package org.appcelerator.kroll;

import org.mozilla.javascript.Scriptable;

public class KrollProxy implements KrollProxySupport {

  public static KrollProxy createProxy(Class<? extends KrollProxy> type, Scriptable rhinoObject, Object[] args,
      String creationUrl) {
    try {
      // Ignores rhinoObject, args and creationUrl; Titanium's createProxy applies them to the
      // proxy.
      return type.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
