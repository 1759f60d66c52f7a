/*
 * Robolectric tests for the office suite that drive its screens through AppDriver and check the
 * results in the tables of the shared backend Store (qky_user, qky_member, qky_company, qky_notice
 * and others). The helpers compose. open starts a screen, and colleagueAccount adds a user and
 * member to the current company. logIn empties the queue of pending activity starts and signs in
 * on LoginActivity. ownProfile, saveProfile and uploadHead drive the profile screens by answering
 * their for-result requests through ShadowActivity. State carries over between tests: the static
 * nextPhone counter keeps generated phones and e-mails unique, and the PreferenceUtils singleton
 * keeps a remembered account and company, so the tests that change it clear or restore it.
 */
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

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import backend.Store;

import cn.jpush.android.api.JPushInterface;

import android.graphics.Bitmap;
import android.net.Uri;

import com.talnevel.app.qky.app.global.jpush.MyPushReceiver;
import com.talnevel.app.qky.app.model.contacts.Member;
import com.talnevel.app.qky.app.modules.office.backstage.activity.BackCreateUserActivity;
import com.talnevel.app.qky.app.modules.office.backstage.activity.BackUserDetailActivity;
import com.talnevel.app.qky.app.modules.personal.EditPersonInfoActivity;
import com.talnevel.app.qky.app.modules.personal.PersonInfoActivity;
import com.talnevel.app.qky.app.login.CreateCommunityActivity;
import com.talnevel.app.qky.app.login.FeelAccountSelectActivity;
import com.talnevel.app.qky.app.login.LogExperienceCodeActivity;
import com.talnevel.app.qky.app.modules.set.activity.FeedbackActivity;
import com.talnevel.app.qky.app.login.LoginActivity;
import com.talnevel.app.qky.app.modules.office.space.message.activity.InformActivity;

import java.util.Arrays;
import com.talnevel.app.qky.app.login.RegisterActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The office suite's frame: its tabs, the office login and launcher, the company list, contacts, settings. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	private static Activity open(Class<? extends Activity> screen) {
		// A plain explicit intent with no extras; the returned activity is whatever
		// AppDriver.start hands back.
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The office account of the identity logged in now, as the stand-in keeps it. */
	private static Map<String, Object> account() {
		// The identity keeps the userid as a string, while qky_user rows are keyed by a numeric
		// id, so it is converted with Long.valueOf before the lookup; each call reads the row
		// again, so it sees changes the app made.
		String userid = ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList.getIdentity().getUserid();
		return Backend.get().store.find("qky_user", "id", Long.valueOf(userid));
	}

	/** Opens the frame's left menu with the title bar's menu button. */
	private static void openMenu(Activity frame) {
		java.util.ArrayList<android.view.View> menu = new java.util.ArrayList<android.view.View>();
		// The menu button is found by its content description, not by id; get(0) throws if no view
		// carries that description.
		frame.getWindow().getDecorView().findViewsWithText(menu, "菜单", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		menu.get(0).performClick();
		assertEquals(android.view.View.VISIBLE, frame.findViewById(R.id.frame_left_menu).getVisibility());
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
		// The help list is expected to show each title with its "[OA]" prefix.
		assertTrue(AppDriver.describe(help), AppDriver.describe(help).contains("[OA]  快速上手"));
		ListView list = (ListView) help.findViewById(R.id.qky_lv_id);
		// One list row per qky_help record, so the adapter count equals the table size.
		assertEquals(Backend.get().store.table("qky_help").size(), list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = AppDriver.next(3000);
		assertTrue(detail instanceof HelpDetailActivity);
		// The detail screen must receive the clicked record's sysid as the "helpid" extra.
		assertEquals(Backend.get().store.find("qky_help", "title", "快速上手").get("sysid"),
				detail.getIntent().getStringExtra("helpid"));

		Activity search = open(HelpSearchActivity.class);
		AppDriver.type(search, R.id.help_query, "密码");
		AppDriver.click(search, R.id.click_help_query);
		AppDriver.settle(1000);
		String screen = AppDriver.describe(search);
		// A keyword search keeps the matching title and drops the non-matching one.
		assertTrue(screen, screen.contains("忘记密码怎么办") && !screen.contains("快速上手"));

		AppDriver.type(search, R.id.help_query, "没有这个词");
		AppDriver.click(search, R.id.click_help_query);
		AppDriver.settle(1000);
		// A keyword with no match leaves an empty adapter rather than failing.
		assertEquals(0, ((ListView) search.findViewById(R.id.set_help_listview)).getAdapter().getCount());
	}

	@Test
	public void changePasswordKeepsTheNewOneAndRefusesAWrongOldOne() {
		AppDriver.office(0);
		// The current password is read before any attempt so that both the refused and the
		// accepted change can be checked against it.
		String old = String.valueOf(account().get("password"));
		Activity change = open(ChangePasswordActivity.class);
		AppDriver.type(change, R.id.password_change_oldpassword_et, "wrong1");
		AppDriver.type(change, R.id.password_change_newpassword_et, "newpass1");
		AppDriver.type(change, R.id.password_change_confirmpassword_et, "newpass1");
		AppDriver.click(change, R.id.password_change_submit_bt);
		AppDriver.settle(1000);
		assertEquals("原密码不正确", String.valueOf(ShadowToast.getTextOfLatestToast()));
		// A wrong old password must leave the stored password unchanged.
		assertEquals(old, account().get("password"));

		// Only the old field is retyped; the new and confirmation fields still hold "newpass1"
		// from the refused attempt.
		AppDriver.type(change, R.id.password_change_oldpassword_et, old);
		AppDriver.click(change, R.id.password_change_submit_bt);
		AppDriver.settle(1000);
		assertEquals("newpass1", account().get("password"));
		// A successful change finishes the screen.
		assertTrue(change.isFinishing());
	}

	/** A Chinese character typed after the confirmation is taken out of it, as from the other two fields. */
	@Test
	public void changePasswordTakesChineseOutOfTheConfirmation() {
		AppDriver.office(0);
		String old = String.valueOf(account().get("password"));
		Activity change = open(ChangePasswordActivity.class);
		AppDriver.type(change, R.id.password_change_oldpassword_et, old);
		AppDriver.type(change, R.id.password_change_newpassword_et, "newpass2");
		AppDriver.type(change, R.id.password_change_confirmpassword_et, "newpass2中");
		// The confirmation field drops the Chinese character as it is typed, so it reads
		// "newpass2", matches the new field, and the submit below succeeds.
		assertEquals("newpass2", ((TextView) change.findViewById(R.id.password_change_confirmpassword_et)).getText().toString());
		AppDriver.click(change, R.id.password_change_submit_bt);
		AppDriver.settle(1000);
		assertEquals("newpass2", account().get("password"));
	}

	/**
	 * Shared by every test in the run; each use increments it first, so with "%04d" the first
	 * phone is e.g. "1361234" + "0001" and no number repeats within the run.
	 */
	private static int nextPhone = 0;

	/** The last code the stand-in "sent" by SMS to this phone for this purpose. */
	private static String sentCode(String phone) {
		// The code is recorded only after the request is handled, so the Store is polled up to 50
		// times with a settle of 100 between polls; the last matching row wins, so a resent code
		// takes precedence over an older one.
		for (int wait = 0; wait < 50; wait++) {
			List<Map<String, Object>> codes = Backend.get().store.findAll("code", "phone", phone);
			if (!codes.isEmpty()) {
				return String.valueOf(codes.get(codes.size() - 1).get("code"));
			}
			AppDriver.settle(100);
		}
		// After 50 empty polls the test fails here instead of typing a missing code.
		throw new AssertionError("no code sent to " + phone);
	}

	@Test
	public void registerThenCreateACompanyAndEnterIt() {
		String phone = "1361234" + String.format("%04d", ++nextPhone);
		Activity register = open(RegisterActivity.class);
		AppDriver.type(register, R.id.editTxt_register_number, phone);
		// The click opens a confirmation dialog; pressing its positive button right after is what
		// sends the code.
		AppDriver.click(register, R.id.btn_get_verification_code);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.type(register, R.id.editTxt_verification_code, sentCode(phone));
		AppDriver.click(register, R.id.btn_submit);
		Activity create = AppDriver.next(5000);
		assertTrue(create instanceof CreateCommunityActivity);

		AppDriver.type(create, R.id.editTxt_community_name, "星河科技" + phone);
		// Focus is moved onto the company name field and then away from it before the settle, so
		// handling tied to its focus change has run before the submit.
		create.findViewById(R.id.editTxt_community_name).requestFocus();
		create.findViewById(R.id.editTxt_user_nick).requestFocus();
		AppDriver.settle(1000);
		AppDriver.click(create, R.id.btn_register);
		// With no nickname and no password the click must not submit; the button stays clickable.
		assertTrue(create.findViewById(R.id.btn_register).isClickable());
		AppDriver.type(create, R.id.editTxt_user_nick, "王小明");
		// A three-character password is refused in the same way, which the next clickable check
		// confirms.
		AppDriver.type(create, R.id.editText_password, "123");
		AppDriver.click(create, R.id.btn_register);
		AppDriver.settle(1000);
		assertTrue(create.findViewById(R.id.btn_register).isClickable());
		AppDriver.type(create, R.id.editText_password, "secret12");
		AppDriver.click(create, R.id.btn_register);
		Activity next = AppDriver.next(5000);
		assertTrue(AppDriver.describe(next), next instanceof MainFrameActivity);
		// The company is found by its name, which the phone suffix makes unique across tests.
		Map<String, Object> company = Backend.get().store.find("qky_company", "name", "星河科技" + phone);
		assertEquals("王小明", Backend.get().store.find("qky_user", "mobile", phone).get("user_name"));
		// The app's current company must be the new one: its social listid equals the company
		// row's listid.
		assertEquals(String.valueOf(company.get("listid")), ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList.getSocial().getListid());
	}

	/** The office login of a company owner: a wrong password is refused, the right one opens the frame. */
	@Test
	public void officeLoginOpensTheFrameAndRefusesAWrongPassword() {
		AppDriver.companyHome();
		// Takes the mobile of the last qky_user row, the one companyHome just set up; the test
		// expects its password to be "pass" plus the phone.
		String phone = String.valueOf(Backend.get().store.table("qky_user").get(Backend.get().store.table("qky_user").size() - 1).get("mobile"));
		Activity login = open(LoginActivity.class);
		AppDriver.type(login, R.id.autoTxt_login_userEmail, phone);
		AppDriver.type(login, R.id.edtTxt_login_password, "wrong12");
		AppDriver.click(login, R.id.login_login);
		AppDriver.settle(1000);
		assertEquals("用户名或密码错误", String.valueOf(ShadowToast.getTextOfLatestToast()));

		AppDriver.type(login, R.id.edtTxt_login_password, "pass" + phone);
		AppDriver.click(login, R.id.login_login);
		Activity next = AppDriver.next(5000);
		assertTrue(AppDriver.describe(next), next instanceof MainFrameActivity);
		// The logged-in user's account number must be the phone typed.
		assertEquals(phone, ((QKYApplication) RuntimeEnvironment.getApplication()).mUser.getAccount_Number());

		// 启动办公套件：第一次先看引导页，以后启动页用记住的账号自动登录
		open(com.talnevel.app.qky.app.launcher.LauncherActivity.class);
		// On its first start the launcher shows NavigationActivity; the second start below skips
		// it and logs in with the remembered account.
		assertTrue(AppDriver.next(3000) instanceof com.talnevel.app.qky.app.launcher.NavigationActivity);
		open(com.talnevel.app.qky.app.launcher.LauncherActivity.class);
		Activity again = AppDriver.next(8000);
		assertTrue(String.valueOf(again), again instanceof MainFrameActivity);
		// Lets the automatic login settle before the next test starts.
		AppDriver.settle(2000);
	}

	/** The launcher's login of an account in two companies, none of them the one remembered, opens the company list. */
	@Test
	public void launcherOpensTheCompanyListWhenNoCompanyIsTheRememberedOne() {
		Store store = Backend.get().store;
		String phone = "1381234" + String.format("%04d", ++nextPhone);
		// A user with two companies, each holding a member row for that user; listid and sysid are
		// filled in from the generated id after the insert, because the id exists only then.
		Map<String, Object> user = store.insert("qky_user", Store.record("mobile", phone, "password", "pass" + phone,
				"user_name", "李四"));
		for (String name : new String[] { "甲公司" + phone, "乙公司" + phone }) {
			Map<String, Object> company = store.insert("qky_company", Store.record("name", name, "iscrm", "1",
					"starttime", "2026-01-01 08:00:00", "endtime", "2099-12-31"));
			company.put("listid", String.valueOf(company.get("id")));
			Map<String, Object> member = store.insert("qky_member", Store.record("userid", String.valueOf(user.get("id")),
					"listid", company.get("listid"), "user_name", "李四", "mobile", phone, "user_role", "0", "state", "1"));
			member.put("sysid", String.valueOf(member.get("id")));
		}
		com.talnevel.app.qky.app.utils.PreferenceUtils preferences = com.talnevel.app.qky.app.utils.PreferenceUtils
				.getInstance(RuntimeEnvironment.getApplication(), null);
		preferences.setCookieListID("");
		// The remembered account and password are saved here so that the finally block can put
		// them back.
		String account = preferences.getCookieAccountNumber();
		String password = preferences.getCookiePassword();
		logIn(phone);
		android.content.SharedPreferences share = RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE);
		// The first-run flag is saved and set to false, so the launcher skips the guide and logs
		// in directly.
		boolean firstRun = share.getBoolean("isFirstRun", true);
		share.edit().putBoolean("isFirstRun", false).commit();
		// "0" is remembered as the company, which the test expects to match neither of the two new
		// companies.
		preferences.setCookieListID("0");
		try {
			AppDriver.settle(1000);
			// Each getNextStartedActivity call removes one queued intent, so the loop empties the
			// queue and AppDriver.next sees only what the launcher opens.
			while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
				// 先前的页面排队要打开的页面不算
			}
			open(com.talnevel.app.qky.app.launcher.LauncherActivity.class);
			Activity next = AppDriver.next(8000);
			// 前面测试里自动登录的回调可能晚到，打开的主框架不算
			for (int i = 0; i < 3 && next instanceof MainFrameActivity; i++) {
				// At most three extra waits of 3000 skip frames opened late by earlier tests.
				next = AppDriver.next(3000);
			}
			assertTrue(String.valueOf(next), next instanceof CommunityListActivity);
		} finally {
			// The finally block restores the preferences even when the assertion fails, so later
			// tests start from the same remembered state.
			share.edit().putBoolean("isFirstRun", firstRun).commit();
			preferences.setCookieListID("");
			// 登录页一打开就用记住的账号自动登录：不留两家公司的账号给后面的测试
			preferences.setCookieAccountNumber(account);
			preferences.setCookiePassword(password);
		}
	}

	/** An account in two companies picks one from the company list, and enters that company. */
	@Test
	public void companyListSwitchesToThePickedCompany() {
		Store store = Backend.get().store;
		String phone = "1381234" + String.format("%04d", ++nextPhone);
		Map<String, Object> user = store.insert("qky_user", Store.record("mobile", phone, "password", "pass" + phone,
				"user_name", "张三"));
		Map<String, Object> other = null;
		for (String name : new String[] { "第一公司" + phone, "第二公司" + phone }) {
			other = store.insert("qky_company", Store.record("name", name, "iscrm", "1",
					"starttime", "2026-01-01 08:00:00", "endtime", "2099-12-31"));
			other.put("listid", String.valueOf(other.get("id")));
			Map<String, Object> member = store.insert("qky_member", Store.record("userid", String.valueOf(user.get("id")),
					"listid", other.get("listid"), "user_name", "张三", "mobile", phone, "user_role", "0", "state", "1"));
			member.put("sysid", String.valueOf(member.get("id")));
		}
		// 这台手机上还没有选过公司（PreferenceUtils 是进程内的单例，前面的测试会留下记录）
		com.talnevel.app.qky.app.utils.PreferenceUtils.getInstance(RuntimeEnvironment.getApplication(), null).setCookieListID("");
		// The remembered company is cleared just above, so the two-company account should land on
		// the company list.
		Activity list = logIn(phone);
		// 前面测试里自动登录的回调可能晚到，打开的主框架不算
		for (int i = 0; i < 3 && list instanceof MainFrameActivity; i++) {
			list = AppDriver.next(3000);
		}
		assertTrue(AppDriver.describe(list), list instanceof CommunityListActivity);
		assertTrue(AppDriver.describe(list), AppDriver.describe(list).contains("第二公司" + phone));
		ListView companies = (ListView) list.findViewById(R.id.lv_community_list);
		// The list order is not fixed by the test, so the index of the second company is read from
		// the first row's name: 0 if the first row shows it, otherwise 1.
		int second = ((TextView) companies.getChildAt(0).findViewById(R.id.community_item_name)).getText().equals("第二公司" + phone) ? 0 : 1;
		companies.performItemClick(companies.getChildAt(second), second, second);
		Activity frame = AppDriver.next(5000);
		assertTrue(AppDriver.describe(frame), frame instanceof MainFrameActivity);
		// After the loop, other holds the second company inserted, the one picked.
		assertEquals(other.get("listid"), ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList.getSocial().getListid());
	}

	/** The demo accounts of the experience screen log in to the stand-in's demo company. */
	@Test
	public void demoAccountLogsIn() {
		Activity demo = open(FeelAccountSelectActivity.class);
		ListView accounts = (ListView) demo.findViewById(R.id.mListView);
		// Picks the fourth demo account (index 3); its identity's user name must then be the one
		// asserted below.
		accounts.performItemClick(accounts.getChildAt(3), 3, 3);
		AppDriver.settle(2000);
		assertEquals("销售代表", ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityLists.get(0).getIdentity().getUser_name());
	}

	/** A notice push opened while the app runs opens the message centre. */
	@Test
	public void noticePushOpensTheMessageCentre() {
		Activity frame = AppDriver.office(0);
		// A running task with MainFrameActivity on top makes the app look as if it is running when
		// the receiver checks the activity manager.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(frame, MainFrameActivity.class);
		task.baseActivity = task.topActivity;
		Shadows.shadowOf((ActivityManager) frame.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":10}");
		// The receiver is called directly with the opened-notification intent instead of through a
		// broadcast.
		new MyPushReceiver().onReceive(frame, push);
		assertTrue(AppDriver.next(3000) instanceof InformActivity);
	}

	/** A chat push (types 7–9) opens the frame at index 4, which has no tab: the frame shows its first tab. */
	@Test
	public void chatPushOpensTheFramesFirstTab() {
		Activity frame = AppDriver.office(0);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(frame, MainFrameActivity.class);
		task.baseActivity = task.topActivity;
		Shadows.shadowOf((ActivityManager) frame.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// Type 7 is one of the chat types from the method comment above.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":7}");
		new MyPushReceiver().onReceive(frame, push);
		Activity opened = AppDriver.next(3000);
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(opened), opened.findViewById(R.id.first_page_monitor_linear).isShown());
		// The first tab's monitor layout must be shown and its loading view gone, so the frame did
		// not stall on the missing index.
		assertEquals(android.view.View.GONE, opened.findViewById(R.id.ll_loading_view).getVisibility());
	}

	/** The personal centre from the frame's left menu: a nick edit and a new head photo reach the stand-in. */
	@Test
	public void personalCentreEditsTheNickAndUploadsAHeadPhoto() {
		Activity person = ownProfile(AppDriver.office(0));
		// The member row is found by the current identity's sysid; the same map is checked after
		// the edits, so the app's changes must land on that row.
		String sysid = ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList.getIdentity().getSysid();
		Map<String, Object> member = Backend.get().store.find("qky_member", "sysid", sysid);
		assertEquals(member.get("user_name"), ((TextView) person.findViewById(R.id.txtView_user_nick)).getText().toString());

		saveProfile(person, R.id.linear_user_nick, "李四");
		// The nick saved in the editor must reach both the member row and the profile screen.
		assertEquals("李四", member.get("user_name"));
		assertEquals("李四", ((TextView) person.findViewById(R.id.txtView_user_nick)).getText().toString());

		uploadHead(person);
		List<Map<String, Object>> uploads = Backend.get().store.table("qky_upload");
		// The 160-pixel head URL must be built from the file path of the latest qky_upload row.
		assertEquals("http://image-host.example/imageView/mode/0/w/160/h/160?path=" + uploads.get(uploads.size() - 1).get("filepath"),
				member.get("userhead_160"));
	}

	/** The identity logged in now opens its own profile from the frame's left menu. */
	private static Activity ownProfile(Activity frame) {
		openMenu(frame);
		AppDriver.click(frame, R.id.mMainUserLogo);
		Activity person = AppDriver.next(3000);
		assertTrue(person instanceof PersonInfoActivity);
		AppDriver.settle(1000);
		return person;
	}

	/** Saves a value on the own profile's row that opens the edit screen, and hands its result back. */
	private static void saveProfile(Activity person, int row, String value) {
		// The row starts the edit screen for a result, and Robolectric only records that start;
		// the helper starts the editor from the recorded intent itself.
		AppDriver.click(person, row);
		ShadowActivity shadow = Shadows.shadowOf(person);
		ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
		Activity editor = AppDriver.start(edit.intent);
		assertTrue(editor instanceof EditPersonInfoActivity);
		AppDriver.type(editor, R.id.edit_personinfo_value, value);
		AppDriver.click(editor, R.id.edit_personinfo_save);
		AppDriver.settle(1000);
		// The editor's result code goes back to the profile with no data intent, which is enough
		// for it to refresh.
		shadow.receiveResult(edit.intent, Shadows.shadowOf(editor).getResultCode(), null);
	}

	/** A new head photo on the own profile: picked in the album, cropped to 160×160 and uploaded. */
	private static void uploadHead(Activity person) {
		ShadowActivity shadow = Shadows.shadowOf(person);
		AppDriver.click(person, R.id.linear_user_head);
		// The photo dialog's pick button asks the album for an image, which must be an ACTION_PICK
		// request.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answers the pick with a content URI; the profile then asks for a crop, answered below
		// with a 160×160 bitmap under "data".
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888));
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		// The settle gives the upload of the cropped bitmap time to finish.
		AppDriver.settle(2000);
	}

	/**
	 * A colleague's office account in the company of the identity logged in now, as the backstage adds one
	 * (BackCreateUserActivity, which no test drives): its phone; its password is "pass" and the phone.
	 */
	private static String colleagueAccount(String name) {
		com.talnevel.app.qky.app.model.personal.IdentityList me = ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList;
		String phone = "1391234" + String.format("%04d", ++nextPhone);
		// The user row and the member row share the phone and name; the member is placed in the
		// current identity's company and department.
		Map<String, Object> user = Backend.get().store.insert("qky_user", Store.record("mobile", phone, "password", "pass" + phone,
				"user_name", name));
		Map<String, Object> member = Backend.get().store.insert("qky_member", Store.record("userid", String.valueOf(user.get("id")),
				"listid", me.getSocial().getListid(), "user_name", name, "mobile", phone, "departid", me.getIdentity().getDepartid(),
				"user_role", "0", "state", "1"));
		// sysid is set from the id generated by the insert, as the app looks members up by sysid.
		member.put("sysid", String.valueOf(member.get("id")));
		return phone;
	}

	/** The account of this phone (password "pass" and the phone) logs in on the office login screen: the screen it opens. */
	private static Activity logIn(String phone) {
		return logIn(phone, "pass" + phone);
	}

	/** The account (phone or e-mail) logs in with this password on the office login screen: the screen it opens, null if none. */
	private static Activity logIn(String account, String password) {
		// Settles first, then empties the queue of pending starts, so the screen returned comes
		// from this login and not from an earlier page.
		AppDriver.settle(500);
		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// 先前的页面排队要打开的页面不算
		}
		Activity login = open(LoginActivity.class);
		AppDriver.type(login, R.id.autoTxt_login_userEmail, account);
		AppDriver.type(login, R.id.edtTxt_login_password, password);
		AppDriver.click(login, R.id.login_login);
		// Returns null if the login opens no screen within 5000, which is how a refused password
		// shows up.
		return AppDriver.next(5000);
	}

	/** The backstage resets a member's password: the new one, shown to the administrator, logs the member in; 123456 doesn't. */
	@Test
	public void backstagePasswordResetShowsTheNewPasswordThatLogsIn() {
		AppDriver.office(0);
		String phone = colleagueAccount("郑小华");
		// The Store row is turned into a Member by writing it to JSON and reading it back with
		// fastjson, so its keys map onto Member's properties.
		Member member = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(
				Backend.get().store.find("qky_member", "mobile", phone)), Member.class);
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BackUserDetailActivity.class)
				.putExtra("member", member));
		AppDriver.click(detail, R.id.id_restore_password);
		// Confirms the reset in the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_dialog_ok).performClick();
		AppDriver.settle(1000);
		String password = ((TextView) detail.findViewById(R.id.id_password)).getText().toString();
		// The password shown to the administrator must be the one now stored for the member.
		assertEquals(password, Backend.get().store.find("qky_user", "mobile", phone).get("password"));
		// "123456" must no longer log in after the reset.
		assertEquals(null, logIn(phone, "123456"));
		assertTrue(logIn(phone, password) instanceof MainFrameActivity);
	}

	/** A member the backstage adds with an e-mail account keeps the e-mail and the account type, and logs in with the e-mail. */
	@Test
	public void backstageMemberWithAnEmailAccountLogsInWithIt() {
		AppDriver.office(0);
		String email = "qian" + (++nextPhone) + "@example.com";
		Activity form = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), BackCreateUserActivity.class)
				.putExtra("departid", ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList.getIdentity().getDepartid()));
		AppDriver.type(form, R.id.username_edit, "钱小英");
		AppDriver.click(form, R.id.account_type_linear);
		// The dialog button with id scan_qrcode is the one that selects the e-mail account type.
		ShadowDialog.getLatestDialog().findViewById(R.id.scan_qrcode).performClick();
		AppDriver.type(form, R.id.email_edit, email);
		AppDriver.click(form, R.id.tvSave);
		AppDriver.settle(1000);
		Map<String, Object> member = Backend.get().store.find("qky_member", "email", email);
		// The member must keep the e-mail and be flagged with loginbyemail "1".
		assertTrue(AppDriver.describe(form), member != null && "1".equals(member.get("loginbyemail")));
		// The member has to log in with the e-mail and "123456".
		assertTrue(logIn(email, "123456") instanceof MainFrameActivity);
	}

	/** The colleague of this phone logs in (logIn): the frame, shown. */
	private static Activity colleagueFrame(String phone) {
		Activity frame = logIn(phone);
		// The frame is asserted and then settled before it is returned, so callers can open its
		// menu at once.
		assertTrue(String.valueOf(frame), frame instanceof MainFrameActivity);
		AppDriver.settle(1000);
		return frame;
	}

	/** What a colleague saved on their own profile (phone, QQ, tags, bio) shows on another member's view of it. */
	@Test
	public void colleaguesProfileShowsWhatTheySaved() {
		Activity home = AppDriver.companyHome();
		AppDriver.office(home, 0);
		String phone = colleagueAccount("周小青");
		// The colleague logs in, opens their own profile and saves the four values, one row after
		// another.
		Activity own = ownProfile(colleagueFrame(phone));
		int[] rows = { R.id.linear_user_tel, R.id.linear_user_qq, R.id.linear_user_label, R.id.linear_user_abstract };
		String[] saved = { "010-66668888", "20250101", "销售冠军", "负责华北区" };
		for (int i = 0; i < rows.length; i++) {
			saveProfile(own, rows[i], saved[i]);
		}

		// The contacts tab is opened from the company home, and the colleague is picked from the
		// list.
		Activity contacts = AppDriver.office(home, 2);
		AppDriver.crmPickText(contacts, R.id.contact_listview, "周小青");
		Activity center = AppDriver.next(3000);
		AppDriver.settle(1000);
		// Clicking the header of the personal page opens the full profile, whose text must hold
		// every saved value.
		AppDriver.click(center, R.id.personal_header);
		Activity profile = AppDriver.next(3000);
		AppDriver.settle(1000);
		String screen = AppDriver.describe(profile);
		for (String value : saved) {
			assertTrue(screen, screen.contains(value));
		}
	}

	/** A colleague's new head photo shows on their dynamic's row and in the contacts, and on their own screen at their next login. */
	@Test
	public void newHeadPhotoShowsToColleaguesAndAtTheNextLogin() {
		Activity home = AppDriver.companyHome();
		AppDriver.office(home, 0);
		String phone = colleagueAccount("吴小红");
		uploadHead(ownProfile(colleagueFrame(phone)));
		// A dynamic posted after the new photo, so its row shows the colleague's head.
		Activity create = open(com.talnevel.app.qky.app.modules.office.space.activity.DynamicCreateActivity.class);
		AppDriver.type(create, R.id.dynamic_create_content, "换了新头像");
		AppDriver.click(create, R.id.dynamic_create_send);
		AppDriver.settle(500);

		// The bottom tab at index 1 lists the dynamics.
		Activity frame = AppDriver.office(home, 0);
		((android.view.ViewGroup) frame.findViewById(R.id.frame_bottom_tabs)).getChildAt(1).performClick();
		AppDriver.settle(1500);
		android.view.View row = AppDriver.row((ListView) frame.findViewById(R.id.event_list_listview), "换了新头像");
		// A shown width of 160 means the row shows the uploaded 160×160 head.
		assertEquals(160, AppDriver.shownWidth((android.widget.ImageView) row.findViewById(R.id.qky_common_img_head)));
		Activity contacts = AppDriver.office(home, 2);
		row = AppDriver.row((ListView) contacts.findViewById(R.id.contact_listview), "吴小红");
		assertEquals(160, AppDriver.shownWidth((android.widget.ImageView) row.findViewById(R.id.iv_avatar)));

		// The colleague logs in again; the menu's logo must show the new head.
		Activity again = colleagueFrame(phone);
		openMenu(again);
		AppDriver.settle(1000);
		assertEquals(160, AppDriver.shownWidth((android.widget.ImageView) again.findViewById(R.id.mMainUserLogo)));
	}

	/** Feedback from the left menu: empty content is refused on the screen, sent content is stored. */
	@Test
	public void feedbackFromTheLeftMenuIsStored() {
		Activity frame = AppDriver.office(0);
		openMenu(frame);
		AppDriver.click(frame, R.id.mFeedbackQky);
		Activity feedback = AppDriver.next(3000);
		assertTrue(feedback instanceof FeedbackActivity);
		// The row count is taken before submitting, so exactly one new feedback row can be checked
		// for.
		int before = Backend.get().store.table("qky_feedback").size();
		AppDriver.click(feedback, R.id.feedback_submit_proposal_bt);
		// Submitting with no content must show a toast and store nothing.
		assertEquals("请输入您要反馈的信息.", String.valueOf(ShadowToast.getTextOfLatestToast()));
		AppDriver.type(feedback, R.id.feedback_content_et, "希望增加日程提醒");
		AppDriver.type(feedback, R.id.feedback_phone_et, "13700000000");
		AppDriver.click(feedback, R.id.feedback_submit_proposal_bt);
		AppDriver.settle(1000);
		List<Map<String, Object>> stored = Backend.get().store.table("qky_feedback");
		assertEquals(before + 1, stored.size());
		assertEquals("希望增加日程提醒", stored.get(stored.size() - 1).get("feedcontent"));
		// A successful submit finishes the screen.
		assertTrue(feedback.isFinishing());
	}

	/** An experience code: a wrong code is refused; the code sent logs in to the demo company. */
	@Test
	public void experienceCodeLogsInToTheDemoCompany() {
		String phone = "1351234" + String.format("%04d", ++nextPhone);
		Activity trial = open(LogExperienceCodeActivity.class);
		AppDriver.type(trial, R.id.editTxt_register_number, phone);
		AppDriver.click(trial, R.id.btn_get_verification_code);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		String code = sentCode(phone);
		// A wrong code is chosen that can never equal the one sent: "000000", or "111111" if
		// "000000" was sent.
		AppDriver.type(trial, R.id.editTxt_verification_code, code.equals("000000") ? "111111" : "000000");
		AppDriver.click(trial, R.id.btn_submit);
		AppDriver.settle(1000);
		assertEquals("验证码不正确", String.valueOf(ShadowToast.getTextOfLatestToast()));
		AppDriver.type(trial, R.id.editTxt_verification_code, code);
		AppDriver.click(trial, R.id.btn_submit);
		AppDriver.settle(2000);
		assertEquals("体验公司", ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityLists.get(0).getSocial().getListname());
	}

	/** The first tab, shown while there are no messages, lists a message that came later when it is shown again. */
	@Test
	public void firstTabListsAMessageThatCameAfterAnEmptyList() {
		Activity frame = AppDriver.office(0);
		AppDriver.settle(1000);
		android.view.View list = frame.findViewById(R.id.first_page_information_list);
		// With no messages, the information list starts out hidden.
		assertEquals(android.view.View.GONE, list.getVisibility());
		com.talnevel.app.qky.app.model.personal.IdentityList me = ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList;
		Map<String, Object> notice = Backend.get().store.insert("qky_notice", Store.record("sysid", me.getIdentity().getSysid(),
				"listid", me.getSocial().getListid(), "title", "请签收快递", "desc", "前台有快递", "createtime",
				"2026-12-17 10:00:00", "isread", "0", "notetype", "18"));
		// noticeid is filled from the generated id, since it exists only after the insert.
		notice.put("noticeid", String.valueOf(notice.get("id")));
		((android.support.v4.app.FragmentActivity) frame).getSupportFragmentManager().findFragmentById(R.id.activity_content_id).onResume();
		// Calling onResume on the content fragment directly stands for the tab being shown again,
		// so it reloads and now finds the new notice.
		AppDriver.settle(1000);
		assertEquals(android.view.View.VISIBLE, list.getVisibility());
		assertTrue(AppDriver.describe(frame), AppDriver.describe(frame).contains("请签收快递"));
	}

	/** The work tab's first page lists the identity's messages from the stand-in, and marks one read from its
	 * swipe menu; the CRM tab shows its entries. */
	@Test
	public void firstTabListsTheMessagesAndCrmTabItsEntries() {
		Activity home = AppDriver.companyHome();
		AppDriver.office(home, 0);
		com.talnevel.app.qky.app.model.personal.IdentityList me = ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList;
		Map<String, Object> notice = Backend.get().store.insert("qky_notice", Store.record("sysid", me.getIdentity().getSysid(),
				"listid", me.getSocial().getListid(), "title", "请审批报销单", "desc", "报销 300 元", "createtime",
				"2026-12-17 09:00:00", "isread", "0", "notetype", "18"));
		notice.put("noticeid", String.valueOf(notice.get("id")));

		Activity frame = AppDriver.office(home, 0);
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(frame), AppDriver.describe(frame).contains("请审批报销单"));
		com.talnevel.app.qky.core.swipe.list.SwipeMenuListView list = (com.talnevel.app.qky.core.swipe.list.SwipeMenuListView) frame
				.findViewById(R.id.first_page_information_list);
		// Opens the swipe menu of the first row and finds its mark-read button by text; get(0)
		// throws if the menu has no such button.
		list.openMenu(0);
		AppDriver.settle(200);
		java.util.ArrayList<android.view.View> read = new java.util.ArrayList<android.view.View>();
		list.findViewsWithText(read, "标为已读", android.view.View.FIND_VIEWS_WITH_TEXT);
		read.get(0).performClick();
		AppDriver.settle(1000);
		// The inserted map itself must now hold isread "1", so marking read reached the stored
		// notice.
		assertEquals("1", String.valueOf(notice.get("isread")));

		// 底部标签"工作"：动态列表
		android.view.ViewGroup tabs = (android.view.ViewGroup) frame.findViewById(R.id.frame_bottom_tabs);
		tabs.getChildAt(1).performClick();
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(frame), AppDriver.describe(frame).contains("全部动态"));

		// The tab at index 1 from the company home is the CRM entry; its entries must be listed
		// and its loading view gone.
		Activity crm = AppDriver.office(home, 1);
		String screen = AppDriver.describe(crm);
		assertTrue(screen, screen.contains("客户") && screen.contains("销售机会") && screen.contains("产品管理"));
		assertEquals(android.view.View.GONE, crm.findViewById(R.id.ll_loading_view).getVisibility());
	}
	/** The contacts tab lists the company's members from the stand-in and finds one by pinyin; the work tab
	 * lists the dynamics. */
	@Test
	public void contactsTabListsTheMembersAndFindsByPinyin() {
		Activity home = AppDriver.companyHome();
		AppDriver.office(home, 0);
		com.talnevel.app.qky.app.model.personal.IdentityList me = ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList;
		Map<String, Object> colleague = Backend.get().store.insert("qky_member", Store.record("userid", "0", "listid",
				me.getSocial().getListid(), "user_name", "王小丽", "mobile", "13911112222", "departid",
				me.getIdentity().getDepartid(), "user_role", "0", "state", "1"));
		colleague.put("sysid", String.valueOf(colleague.get("id")));

		Activity frame = AppDriver.office(home, 2);
		AppDriver.settle(1500);
		String screen = AppDriver.describe(frame);
		// The count of two is the logged-in member plus the colleague inserted above.
		assertTrue(screen, screen.contains("王小丽") && screen.contains("全部联系人(2)"));
		AppDriver.type(frame, R.id.query_text_haiyu, "wangxiaoli");
		AppDriver.settle(300);
		ListView contacts = (ListView) frame.findViewById(R.id.contact_listview);
		// A pinyin query narrows the list to the one matching member.
		assertEquals(1, contacts.getAdapter().getCount());
	}

	/** 我的关注 lists the members followed on their personal page, none before; the contacts star them. */
	@Test
	public void followsTabListsTheFollowedMembers() {
		Activity home = AppDriver.companyHome();
		AppDriver.office(home, 0);
		com.talnevel.app.qky.app.model.personal.IdentityList me = ((QKYApplication) RuntimeEnvironment.getApplication()).mIdentityList;
		// a colleague, as the backstage adds one (no screen of the app adds a member)
		Map<String, Object> colleague = Backend.get().store.insert("qky_member", Store.record("userid", "0", "listid",
				me.getSocial().getListid(), "user_name", "王小丽", "departid", me.getIdentity().getDepartid(), "user_role",
				"0", "state", "1"));
		colleague.put("sysid", String.valueOf(colleague.get("id")));
		Activity frame = AppDriver.office(home, 2);
		AppDriver.click(frame, R.id.contacts_attention_linear);
		AppDriver.settle(500);
		// With no follows yet the follows list has no rows, so crmRows gives an empty string.
		assertEquals("", AppDriver.crmRows(frame, R.id.listview));
		AppDriver.crmPickText(frame, R.id.contact_listview, "王小丽");
		Activity person = AppDriver.next(3000);
		AppDriver.settle(1000);
		// Following the colleague on their personal page must update the follows list of the frame
		// still open beneath it.
		AppDriver.click(person, R.id.ll_personal_center_attention);
		AppDriver.settle(1000);
		assertTrue(AppDriver.crmRows(frame, R.id.listview).contains("王小丽"));
		// the office entry opened again: the contacts keep the star of the followed colleague
		frame = AppDriver.office(home, 2);
		android.view.View row = AppDriver.row((ListView) frame.findViewById(R.id.contact_listview), "王小丽");
		// After the contacts tab is opened again, the followed colleague's row shows the follow
		// flag.
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.flag_isfollow).getVisibility());
	}
}
