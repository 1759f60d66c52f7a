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

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talnevel.app.qky.app.login.CreateCommunityActivity;
import com.talnevel.app.qky.app.login.RegisterActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

	private static int nextPhone = 0;

	/** The last code the stand-in "sent" by SMS to this phone for this purpose. */
	private static String sentCode(String phone) {
		for (int wait = 0; wait < 50; wait++) {
			List<Map<String, Object>> codes = Backend.get().store.findAll("code", "phone", phone);
			if (!codes.isEmpty()) {
				return String.valueOf(codes.get(codes.size() - 1).get("code"));
			}
			AppDriver.settle(100);
		}
		throw new AssertionError("no code sent to " + phone);
	}

	@Test
	public void registerThenCreateACompanyAndEnterIt() {
		String phone = "1361234" + String.format("%04d", ++nextPhone);
		Activity register = open(RegisterActivity.class);
		AppDriver.type(register, R.id.editTxt_register_number, phone);
		AppDriver.click(register, R.id.btn_get_verification_code);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.type(register, R.id.editTxt_verification_code, sentCode(phone));
		AppDriver.click(register, R.id.btn_submit);
		Activity create = AppDriver.next(5000);
		assertTrue(create instanceof CreateCommunityActivity);

		AppDriver.type(create, R.id.editTxt_community_name, "星河科技" + phone);
		create.findViewById(R.id.editTxt_community_name).requestFocus();
		create.findViewById(R.id.editTxt_user_nick).requestFocus();
		AppDriver.settle(1000);
		AppDriver.type(create, R.id.editTxt_user_nick, "王小明");
		AppDriver.type(create, R.id.editText_password, "secret12");
		AppDriver.click(create, R.id.btn_register);
		Activity next = AppDriver.next(5000);
		assertTrue(AppDriver.describe(next), next instanceof MainFrameActivity);
		Map<String, Object> company = Backend.get().store.find("qky_company", "name", "星河科技" + phone);
		assertEquals("王小明", Backend.get().store.find("qky_user", "mobile", phone).get("user_name"));
		assertEquals(String.valueOf(company.get("listid")), ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList.getSocial().getListid());
	}
}
