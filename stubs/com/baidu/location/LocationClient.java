/*
 * Stand-in for the Baidu location SDK: LocationClient, which has no positioning: the place it reports
 * comes from the system properties baidu.location.lat, baidu.location.lng and baidu.location.addr
 * (default: the centre of Beijing), delivered on the main thread to the registered listeners when
 * started and when asked; written for this project from its callers.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;
	private boolean pending;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		deliver();
	}

	/** Asks for a place; answered only while started, once for any number of asks before the answer. */
	public void requestLocation() {
		if (started) {
			deliver();
		}
	}

	public void stop() {
		started = false;
	}

	private void deliver() {
		if (pending) {
			return;
		}
		pending = true;
		mainHandler.post(new Runnable() {
			public void run() {
				pending = false;
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("baidu.location.lat", "39.915")),
						Double.parseDouble(System.getProperty("baidu.location.lng", "116.404")),
						System.getProperty("baidu.location.addr", "北京市东城区东长安街"));
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
