/*
 * Stand-in for the Titanium SDK's KrollModulePrototype (the host framework, which no registry
 * serves): the Rhino base prototype of modules.
 */
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;

public class KrollModulePrototype extends KrollProxyPrototype {

  private static KrollModulePrototype krollModulePrototype;

  /** Set by a module's bindings. */
  protected boolean isModule;

  public KrollModulePrototype() {
    if (krollModulePrototype == null && getClass().equals(KrollModulePrototype.class)) {
      krollModulePrototype = this;
      KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
    }
  }

  public static KrollModulePrototype getProxyPrototype() {
    return krollModulePrototype;
  }

  public static void dispose() {
    krollModulePrototype = null;
  }

  @Override
  protected Class<? extends Proxy> getParent() {
    return KrollProxyPrototype.class;
  }

  @Override
  public String getClassName() {
    return "KrollModule";
  }
}
