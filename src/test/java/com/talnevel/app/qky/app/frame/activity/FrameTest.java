package com.talnevel.app.qky.app.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import backend.Backend;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.global.application.QKYApplication;
import com.talnevel.app.qky.app.modules.set.activity.ChangePasswordActivity;
import com.talnevel.app.qky.app.modules.set.help.activity.HelpDetailActivity;
import com.talnevel.app.qky.app.modules.set.help.activity.HelpSearchActivity;
import com.talnevel.app.qky.app.modules.set.help.activity.SetMainHelpActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The office suite's frame: its tabs, the office login and launcher, the company list, contacts, settings. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	private static Activity open(Class<? extends Activity> screen) {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The office account of the identity logged in now, as the stand-in keeps it. */
	private static Map<String, Object> account() {
		String userid = ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList.getIdentity().getUserid();
		return Backend.get().store.find("qky_user", "id", Long.valueOf(userid));
	}

	@Test
	public void workGridOpensTheFrame() {
		Activity frame = AppDriver.office(0);
		assertTrue(AppDriver.describe(frame), frame instanceof MainFrameActivity);
		System.out.println(AppDriver.describe(frame));
	}

	@Test
	public void helpListsTheStandInsPagesAndFindsByKeyword() {
		AppDriver.office(0);
		Activity help = open(SetMainHelpActivity.class);
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(help), AppDriver.describe(help).contains("[OA]  快速上手"));
		ListView list = (ListView) help.findViewById(R.id.qky_lv_id);
		assertEquals(Backend.get().store.table("qky_help").size(), list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = AppDriver.next(3000);
		assertTrue(detail instanceof HelpDetailActivity);
		assertEquals(Backend.get().store.find("qky_help", "title", "快速上手").get("sysid"),
				detail.getIntent().getStringExtra("helpid"));

		Activity search = open(HelpSearchActivity.class);
		AppDriver.type(search, R.id.help_query, "密码");
		AppDriver.click(search, R.id.click_help_query);
		AppDriver.settle(1000);
		String screen = AppDriver.describe(search);
		assertTrue(screen, screen.contains("忘记密码怎么办") && !screen.contains("快速上手"));
	}

	@Test
	public void changePasswordKeepsTheNewOneAndRefusesAWrongOldOne() {
		AppDriver.office(0);
		String old = String.valueOf(account().get("password"));
		Activity change = open(ChangePasswordActivity.class);
		AppDriver.type(change, R.id.password_change_oldpassword_et, "wrong1");
		AppDriver.type(change, R.id.password_change_newpassword_et, "newpass1");
		AppDriver.type(change, R.id.password_change_confirmpassword_et, "newpass1");
		AppDriver.click(change, R.id.password_change_submit_bt);
		AppDriver.settle(1000);
		assertEquals("原密码不正确", String.valueOf(ShadowToast.getTextOfLatestToast()));
		assertEquals(old, account().get("password"));

		AppDriver.type(change, R.id.password_change_oldpassword_et, old);
		AppDriver.click(change, R.id.password_change_submit_bt);
		AppDriver.settle(1000);
		assertEquals("newpass1", account().get("password"));
		assertTrue(change.isFinishing());
	}
}
