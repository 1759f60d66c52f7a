// Stand-in for the AndBase library: its global settings, written for this project from its callers.
package com.ab.global;

public class AbAppConfig {

	/** Name of the SharedPreferences file the app keeps its settings in. */
	public static final String SHARED_PATH = "ab_share";
}
