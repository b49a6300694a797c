/*
 * Stand-in for the Titanium SDK's KrollProxySupport (the host framework, which no registry
 * serves): the Java side of a script object.
 */
package org.appcelerator.kroll;

/**
 * Declares no methods; Titanium's interface declares property and event methods.
 */
public interface KrollProxySupport {
}
