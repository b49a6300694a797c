/*
 * Stand-in for the Titanium SDK's TiConfig (the host framework, which no registry serves):
 * the SDK's own debug lines stay off.
 */
package org.appcelerator.kroll.common;

public class TiConfig {

  public static boolean LOGD = false;
}
