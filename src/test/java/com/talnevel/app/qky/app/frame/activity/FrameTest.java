package com.talnevel.app.qky.app.frame.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talnevel.app.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The office suite's frame: its tabs, the office login and launcher, the company list, contacts, settings. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	@Test
	public void workGridOpensTheFrame() {
		Activity frame = AppDriver.office(0);
		assertTrue(AppDriver.describe(frame), frame instanceof MainFrameActivity);
		System.out.println(AppDriver.describe(frame));
	}
}
