/*
 * Stand-in for the Titanium SDK's TiStylesheet (the host framework, which no registry serves):
 * the app installs a subclass; the stand-in styles nothing.
 */
package org.appcelerator.titanium;

public class TiStylesheet {
}
