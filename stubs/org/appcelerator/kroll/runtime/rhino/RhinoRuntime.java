/*
 * Stand-in for the Titanium SDK's Rhino runtime (the host framework, which no registry serves):
 * runs the app's scripts on Rhino in interpreted mode, as on Android, in one global scope with
 * require, which bootstraps an external module once and returns the same module object after,
 * and a minimal Ti.API.info.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.common.Log;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class RhinoRuntime extends KrollRuntime {

  private static final String TAG = "RhinoRuntime";

  private final Map<String, Class<? extends KrollExternalModule>> externalModules =
      new HashMap<String, Class<? extends KrollExternalModule>>();
  private final Map<String, Scriptable> modules = new HashMap<String, Scriptable>();
  private ScriptableObject globalScope;

  public static Scriptable getGlobalScope() {
    return ((RhinoRuntime) getInstance()).globalScope;
  }

  public void addExternalModule(String id, Class<? extends KrollExternalModule> bootstrap) {
    externalModules.put(id, bootstrap);
  }

  @Override
  protected void initRuntime() {
    KrollGeneratedBindings.dispose();
    Context cx = enter();
    try {
      globalScope = cx.initStandardObjects();
      globalScope.defineProperty("require", new BaseFunction() {
        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
          return require(cx, Context.toString(args.length > 0 ? args[0] : null));
        }
      }, ScriptableObject.DONTENUM);
      // Ti.API here has only info, and no other Ti namespace is defined, unlike Titanium, whose
      // Ti.API also has debug, warn, error and log.
      cx.evaluateString(globalScope, "var Ti = {API: {info: function (message) {"
          + " Packages.android.util.Log.i('TiAPI', String(message)); }}};", "ti", 1, null);
    } finally {
      Context.exit();
    }
  }

  private Object require(Context cx, String id) {
    Scriptable module = modules.get(id);
    if (module == null) {
      Class<? extends KrollExternalModule> bootstrap = externalModules.get(id);
      if (bootstrap == null) {
        throw ScriptRuntime.constructError("Error", "Requested module not found: " + id);
      }
      try {
        bootstrap.newInstance().bootstrap();
      } catch (ReflectiveOperationException e) {
        throw Context.throwAsScriptRuntimeEx(e);
      }
      module = ProxyFactory.createRhinoProxy(cx, globalScope, id, ScriptRuntime.emptyArgs);
      modules.put(id, module);
    }
    return module;
  }

  @Override
  public void runScript(String url) {
    Context cx = enter();
    try (InputStream in = context.getAssets().open("Resources/" + url)) {
      cx.evaluateString(globalScope, new String(in.readAllBytes(), "UTF-8"), url, 1, null);
    } catch (IOException | RhinoException e) {
      Log.e(TAG, url + ": " + e.getMessage());
    } finally {
      Context.exit();
    }
  }

  private static Context enter() {
    Context cx = Context.enter();
    cx.setOptimizationLevel(-1);
    return cx;
  }
}
