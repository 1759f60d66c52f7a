/*
 * Robolectric tests that launch the app through AppDriver and check which screen follows the
 * welcome screen. The outcome depends on the "FirstStart" and "share_p" preferences and on an
 * invite deep link. Each test writes its preferences before launching, so the state is in place
 * when the welcome screen starts.
 */
package com.talnevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import backend.Backend;
import backend.Store;

import java.util.Map;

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
		// The wait passed to AppDriver.next here is 15000, three times the 5000 used after the
		// guide click, because the splash comes before the next screen.
		Activity guide = AppDriver.next(15000);
		assertTrue(guide instanceof FirstStartActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps straight to the last of the four pages (index 3), where the start button is
		// clicked; settle lets the page change finish first.
		pager.setCurrentItem(3);
		AppDriver.settle(200);
		AppDriver.click(guide, R.id.guide_start_btn);
		assertTrue(AppDriver.next(5000) instanceof CompanyLogin);
	}

	@Test
	public void laterStartWithoutLoginShowsTheLoginForm() {
		// Writing false under "FirstStart" makes the launch skip the guide pages, so the login
		// form comes next.
		RuntimeEnvironment.getApplication().getSharedPreferences("FirstStart", Context.MODE_PRIVATE)
				.edit().putBoolean("FirstStart", false).commit();
		AppDriver.launch();
		Activity login = AppDriver.next(15000);
		assertTrue(login instanceof CompanyLogin);
		assertEquals(View.VISIBLE, login.findViewById(R.id.company_user).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.company_pwd).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.company_btn_login).getVisibility());
	}

	/**
	 * Marks the guide as already seen; commit writes synchronously, so the flag is stored before
	 * the launch that follows.
	 */
	private static void notFirstStart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("FirstStart", Context.MODE_PRIVATE)
				.edit().putBoolean("FirstStart", false).commit();
	}

	@Test
	public void laterStartWhileLoggedInFetchesTheUserAndOpensTheMainScreen() {
		notFirstStart();
		// Inserts a user row into the backend store; the returned map carries the generated "id"
		// that is put into the login preferences below.
		Map<String, Object> user = Backend.get().store.insert("user", Store.record("name", "老张", "phone", "13911110000",
				"password", "pw1234", "corpId", 7, "buildId", 0, "isBuildInvalid", 1));
		// Simulates a remembered login: "logined" true plus the user's id under "share_p_id".
		RuntimeEnvironment.getApplication().getSharedPreferences("share_p", Context.MODE_PRIVATE).edit()
				.putBoolean("logined", true).putInt("share_p_id", (Integer) user.get("id")).commit();
		AppDriver.launch();
		assertTrue(AppDriver.next(15000) instanceof CompanyMainActivity);
		// The corpId inserted as the integer 7 must appear as the string "7" in the "userInfo"
		// preferences, which shows the user was fetched and saved on the way to the main screen.
		assertEquals("7", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString("corpId", ""));
	}

	@Test
	public void inviteLinkOpensRegistrationWithTheCode() {
		notFirstStart();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("talnevel://invite?code=AB12CD"));
		// setClass aims the view intent at WelcomeActivity directly, so no intent filter has to
		// match the link.
		link.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		AppDriver.start(link);
		Activity register = AppDriver.next(15000);
		assertTrue(register instanceof CompanyRegisterActivity);
		// The "code" query parameter of the link must reach the registration screen both as the
		// "code" extra and in the invitation_code field.
		assertNotNull(register.getIntent().getStringExtra("code"));
		assertEquals("AB12CD", ((android.widget.TextView) register.findViewById(R.id.invitation_code)).getText().toString());
	}
}
