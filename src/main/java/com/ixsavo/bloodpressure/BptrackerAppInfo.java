/*
 * Gives the Titanium runtime fixed metadata for this app through ITiAppInfo. The constructor also
 * writes the default UI unit and deploy type into both the system and app property stores, so
 * those settings exist once this object is built.
 */
package com.ixsavo.bloodpressure;

public final class BptrackerAppInfo implements org.appcelerator.titanium.ITiAppInfo
{
  private static final String LCAT = "AppInfo";

  public BptrackerAppInfo(org.appcelerator.titanium.TiApplication app)
  {
    org.appcelerator.titanium.TiProperties systemProperties = app.getSystemProperties();
    org.appcelerator.titanium.TiProperties appProperties = app.getAppProperties();

    // Each key gets the same value in both stores, so a read from either store agrees.
    systemProperties.setString("ti.ui.defaultunit", "system");
    appProperties.setString("ti.ui.defaultunit", "system");
    // The deploy type is hard-set to test.
    systemProperties.setString("ti.deploytype", "test");
    appProperties.setString("ti.deploytype", "test");

  }

  public String getId() {
    return "com.ixsavo.bloodpressure";
  }

  public String getName() {
    return "BPTracker";
  }

  public String getVersion() {
    return "1.2";
  }

  public String getPublisher() {
    return "Sample Health Team";
  }

  public String getUrl() {
    return "http://tracker.example";
  }

  public String getCopyright() {
    return "2013 by Sample Health";
  }

  public String getDescription() {
    return "Blood Pressure Tracker";
  }

  public String getIcon() {
    return "appicon.png";
  }

  /**
   * Every getter returns a constant, so this metadata never changes at runtime.
   */
  public boolean isAnalyticsEnabled() {
    return false;
  }

  public String getGUID() {
    return "00000000-0000-0000-0000-000000000000";
  }

  public boolean isFullscreen() {
    return false;
  }

  /**
   * The navigation bar is hidden even though full screen is off.
   */
  public boolean isNavBarHidden() {
    return true;
  }
}
