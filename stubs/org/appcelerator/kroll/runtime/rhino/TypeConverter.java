/*
 * Stand-in for the Titanium SDK's TypeConverter (the host framework, which no registry serves):
 * script values to Java values.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class TypeConverter {

  /**
   * A script object becomes a HashMap of its converted properties, a proxy object its Java proxy;
   * numbers, strings and booleans their Java values; undefined null.
   */
  public static Object jsObjectToJavaObject(Object value, Scriptable scope) {
    if (value instanceof Undefined) {
      return null;
    }
    if (value instanceof Proxy) {
      return ((Proxy) value).getProxy();
    }
    if (value instanceof Wrapper) {
      return ((Wrapper) value).unwrap();
    }
    if (value instanceof CharSequence) {
      return value.toString();
    }
    if (value instanceof Scriptable) {
      Scriptable object = (Scriptable) value;
      HashMap<String, Object> map = new HashMap<String, Object>();
      for (Object id : object.getIds()) {
        Object property = id instanceof Integer ? object.get((Integer) id, object) : object.get((String) id, object);
        map.put(id.toString(), jsObjectToJavaObject(property, scope));
      }
      return map;
    }
    return value;
  }
}
