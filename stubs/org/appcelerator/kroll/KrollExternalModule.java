/*
 * Stand-in for the Titanium SDK's KrollExternalModule (the host framework, which no registry
 * serves): what a module's bootstrap class does when the module is first required.
 */
package org.appcelerator.kroll;

public interface KrollExternalModule {

  void bootstrap();
}
