// Stand-in for the xUtils library: BitmapLoadFrom, where a loaded image came from, written for this project from its callers.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, URI
}
