/*
 * Stand-in for the Titanium SDK's V8Runtime (the host framework, which no registry serves).
 * V8 can't run here: this runtime runs the same scripts on Rhino.
 */
package org.appcelerator.kroll.runtime.v8;

import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;

public class V8Runtime extends RhinoRuntime {
}
