/*
 * Empty stylesheet subclass that both application classes assign as their stylesheet.
 */
package com.ixsavo.bloodpressure;

@SuppressWarnings("all")
public final class ApplicationStylesheet extends org.appcelerator.titanium.TiStylesheet {

}
