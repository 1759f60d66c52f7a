// Stand-in for the Android multidex library: MultiDex.install does nothing, as the JVM needs no multidex; written for this project from its callers.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

	public static void install(Context context) {
	}
}
