/*
 * Stand-in for the Titanium SDK's KrollGeneratedBindings (the host framework, which no registry
 * serves): the prototype classes in use, disposed when a new runtime starts.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.LinkedHashSet;
import java.util.Set;

public class KrollGeneratedBindings {

  private static final Set<Class<?>> usedPrototypeClasses = new LinkedHashSet<Class<?>>();

  public static void registerUsedPrototypeClass(Class<?> prototypeClass) {
    usedPrototypeClasses.add(prototypeClass);
  }

  /** Drops each shared prototype, so that the next use builds it in the new global scope. */
  static void dispose() {
    try {
      for (Class<?> prototypeClass : usedPrototypeClasses) {
        prototypeClass.getMethod("dispose").invoke(null);
      }
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    usedPrototypeClasses.clear();
  }
}
