// Stand-in for the Baidu map SDK: OverlayOptions, the description of an overlay to add, written for this project from its callers.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
