package com.talnevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: splash, then the guide pages on the first start, else the login form. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstStartLeadsThroughTheGuideToLogin() {
		assertTrue(AppDriver.launch() instanceof WelcomeActivity);
		Activity guide = AppDriver.next(15000);
		assertTrue(guide instanceof FirstStartActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		AppDriver.settle(200);
		AppDriver.click(guide, R.id.guide_start_btn);
		assertTrue(AppDriver.next(5000) instanceof CompanyLogin);
	}

	@Test
	public void laterStartWithoutLoginShowsTheLoginForm() {
		RuntimeEnvironment.getApplication().getSharedPreferences("FirstStart", Context.MODE_PRIVATE)
				.edit().putBoolean("FirstStart", false).commit();
		AppDriver.launch();
		Activity login = AppDriver.next(15000);
		assertTrue(login instanceof CompanyLogin);
		assertEquals(View.VISIBLE, login.findViewById(R.id.company_user).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.company_pwd).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.company_btn_login).getVisibility());
	}
}
