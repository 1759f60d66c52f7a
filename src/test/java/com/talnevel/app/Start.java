package com.talnevel.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program (not a test: no surefire pattern matches this name; run it with
 * `mvn test -Dtest=Start`). It boots the real Application and the manifest's launcher activity in
 * Robolectric, lets the app go its own way, and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() {
		Activity screen = AppDriver.launch();
		while (screen != null) {
			System.out.println(AppDriver.describe(screen));
			screen = AppDriver.next(Long.getLong("start.wait", 10000L));
		}
		System.out.println("== no further screen");
	}
}
