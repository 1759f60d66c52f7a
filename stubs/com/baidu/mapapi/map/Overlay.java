// Stand-in for the Baidu map SDK: Overlay, what BaiduMap.addOverlay puts on the map (a line, or a Marker), written for this project from its callers.
package com.baidu.mapapi.map;

public class Overlay {

	Overlay() {
	}
}
