/*
 * Service that passes the Service.js script to the TiJSIntervalService base.
 */
package com.ixsavo.bloodpressure;

public final class ServiceService extends ti.modules.titanium.android.TiJSIntervalService {
  public ServiceService() {
    super("Service.js");
  }
}
