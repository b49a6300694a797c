/*
 * Root activity with no members; all its behavior comes from TiRootActivity.
 */
package com.ixsavo.bloodpressure;

public final class BpEssentialsActivity extends org.appcelerator.titanium.TiRootActivity {

}
