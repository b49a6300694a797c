/*
 * Stand-in for the Titanium SDK's KrollModule (the host framework, which no registry serves):
 * keeps the custom modules' info for TiVerify.
 */
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.List;

public class KrollModule extends KrollProxy {

  private static final List<KrollModuleInfo> customModuleInfoList = new ArrayList<KrollModuleInfo>();

  public static void addCustomModuleInfo(KrollModuleInfo info) {
    customModuleInfoList.add(info);
  }

  public static List<KrollModuleInfo> getCustomModuleInfoList() {
    return customModuleInfoList;
  }
}
