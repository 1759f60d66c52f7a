// Stand-in for the Baidu map SDK: BitmapDescriptor, a marker image (a bitmap or a drawable resource), written for this project from its callers.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	final Bitmap bitmap;
	final int resourceId;

	BitmapDescriptor(Bitmap bitmap, int resourceId) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
	}
}
