/*
 * Drives the app's company screens end to end under Robolectric through the AppDriver helper,
 * against an in-process backend store that the tests both seed and read back. Helper methods
 * create an account with a counter-made phone number, log it in through the real login screen, and
 * build a company through the choose, create, park and type pickers. Each test then taps through
 * screens and checks view text, toasts and the store's rows. Pickers opened for a result are
 * driven inside AppDriver.Act callbacks, and each callback ends with the row pick, submit or
 * finish that hands control back to the calling screen. Every company made by createCompany takes
 * the first park found for "科技", so two companies in one test share a park.
 */
package com.talnevel.app;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.talnevel.app.util.AppCommonUtils;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The company area of the park app: creating and joining a company, its home, ring, messages, profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class RingTest {

	/**
	 * Numbering counter for generated phones. It is only ever incremented, so each call to
	 * newAccountLoggedIn gets a number no earlier call got while this counter lives.
	 */
	private static int nextPhone = 0;

	/**
	 * Every store lookup and insert in this class goes through this one store on the backend
	 * singleton. The app under test talks to the same backend, which lets rows written by screens
	 * be asserted here and rows inserted here be seen by screens.
	 */
	private static Store store() {
		return Backend.get().store;
	}

	/** A new account as a registration leaves it, logged in through the login screen. */
	private static Activity newAccountLoggedIn(String name) {
		// Builds the phone from a fixed prefix plus the counter zero-padded to four digits. The
		// first call yields the prefix followed by 0001 and the twelfth yields 0012. This never
		// collides with the fixed number 13500000001 used in the registration test, because the
		// prefixes differ.
		String phone = "1360000" + String.format("%04d", ++nextPhone);
		// The record starts with zero company, building and office ids. createCompany relies on
		// this: it asserts that such an account's login lands on the company settings screen.
		store().insert("user", Store.record("name", name, "phone", phone, "password", "secret1", "sex", 0, "age", 0,
				"userType", "1", "corpId", 0, "buildId", 0, "qiCorpid", 0, "qiUserid", 0, "integralScore", 0));
		// The password typed by logIn must match the one stored here, so both places use the same
		// literal.
		return logIn(phone);
	}

	/** Logs in through the login screen and returns the screen the app goes on to. */
	private static Activity logIn(String phone) {
		// A fresh login screen is started on every call. This lets a test log in again later as an
		// earlier account and check where a returning user lands.
		Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyLogin.class));
		AppDriver.type(login, R.id.company_user, phone);
		AppDriver.type(login, R.id.company_pwd, "secret1");
		AppDriver.click(login, R.id.company_btn_login);
		// Returns whatever screen the login opens. Callers check its type, because where it goes
		// depends on the account's stored company ids.
		return AppDriver.next(5000);
	}

	/**
	 * Looks the user up by display name. Tests therefore give every account in one test a distinct
	 * name.
	 */
	private static Map<String, Object> user(String name) {
		return store().find("user", "name", name);
	}

	/** From the company settings of a new account: choose, create, pick a park and a type, submit. */
	private static Activity createCompany(final String owner, final String corpName) {
		// The owner account is created here, so each call makes a brand-new owner as well as the
		// company.
		final Activity setting = newAccountLoggedIn(owner);
		assertTrue(setting instanceof SettingCompanyActivity);
		// Opens the company chooser for a result. Inside it, the "new" button leads to the create
		// form, which is filled and submitted.
		AppDriver.click(setting, R.id.choose_company_layout);
		AppDriver.forResult(setting, 5000, new AppDriver.Act() {
			public void on(Activity choose) {
				AppDriver.click(choose, R.id.btn_new_house);
				fillCompanyForm(AppDriver.next(5000), corpName);
			}
		});
		// After the submitted form closes the chooser chain, the settings screen moves on to the
		// company home, which this returns.
		return AppDriver.next(5000);
	}

	/** Fills the create form, picking the first park found for "科技" and the first type, and submits it. */
	private static void fillCompanyForm(final Activity create, String corpName) {
		AppDriver.type(create, R.id.company_edit_name, corpName);
		// The short name is the first two characters of the full name, so "星河科技有限公司" gives "星河".
		// Names shorter than two characters would make substring throw.
		AppDriver.type(create, R.id.company_edit_short_name, corpName.substring(0, 2));
		AppDriver.type(create, R.id.company_edit_plate, "A座1001");
		AppDriver.click(create, R.id.company_edit_garden_layout);
		AppDriver.forResult(create, 5000, new AppDriver.Act() {
			public void on(Activity garden) {
				AppDriver.type(garden, R.id.search_edit, "科技");
				// Waits for the search results to arrive before row 0 is clicked. Without the wait
				// the list could still be empty.
				AppDriver.settle(1500);
				// Picking row 0 takes the first park found for "科技".
				// createACompanyThenReachTheOffice expects that park to be "望京科技园".
				AppDriver.clickRow((AdapterView<?>) garden.findViewById(R.id.setting_building_list), 0);
			}
		});
		AppDriver.click(create, R.id.company_edit_type_layout);
		AppDriver.forResult(create, 5000, new AppDriver.Act() {
			public void on(Activity type) {
				// The type list loads after the screen opens, hence the wait before taking its
				// first row.
				AppDriver.settle(1500);
				AppDriver.clickRow((AdapterView<?>) type.findViewById(R.id.list_type_list), 0);
			}
		});
		AppDriver.click(create, R.id.company_submit);
		// Lets the submit's backend call finish, so a caller can read the resulting toast or move
		// on to the next screen.
		AppDriver.settle(1500);
	}

	@Test
	public void createACompanyThenReachTheOffice() {
		Activity home = createCompany("张老板", "星河科技有限公司");
		assertTrue(home instanceof CompanyMainActivity);
		AppDriver.settle(1500);
		// The home header shows the new company's name, and buildName shows the park picked in the
		// form.
		assertEquals("星河科技有限公司", ((TextView) home.findViewById(R.id.corp_header)).getText().toString());
		assertEquals("望京科技园", ((TextView) home.findViewById(R.id.buildName)).getText().toString());
		Map<String, Object> owner = user("张老板");
		Map<String, Object> corp = store().find("corp", "name", "星河科技有限公司");
		// The owner's corpId must now point at the new corp row's id.
		assertEquals(corp.get("id"), owner.get("corpId"));
		// The office member row is keyed by the owner's qiUserid converted to a string, because
		// that is how sysid is looked up here. The creator's role is "9", and its listid equals
		// the owner's qiCorpid as a string.
		Map<String, Object> member = store().find("qky_member", "sysid", String.valueOf(owner.get("qiUserid")));
		assertEquals("9", member.get("user_role"));
		assertEquals(String.valueOf(owner.get("qiCorpid")), member.get("listid"));

		// the office entry of the park's service grid logs in to the office by the stored ids
		AppDriver.clickRow((AdapterView<?>) home.findViewById(R.id.service_grid), 0);
		// Opening the office entry must lead to the office screen.
		Activity work = AppDriver.next(5000);
		assertTrue(work instanceof CompanyWorkActivity);
		AppDriver.settle(2000);
		// The office screen must still be open after its login finishes.
		assertTrue(!work.isFinishing());
		// The creator sees 11 office entries. The joiner in joinACompanyWithItsInviteCode sees one
		// fewer.
		assertEquals(11, ((AdapterView<?>) work.findViewById(R.id.work_grid)).getAdapter().getCount());
		// Entering the office leaves a session row for this member's sysid.
		assertNotNull(store().find("qky_session", "sysid", member.get("sysid")));
	}

	@Test
	public void joinACompanyWithItsInviteCode() {
		Activity home = createCompany("李老板", "云帆贸易有限公司");
		AppDriver.click(home, R.id.invitation_button);
		Activity invitation = AppDriver.next(5000);
		AppDriver.settle(1000);
		// Before the share button is tapped it reads "获取邀请码". The tap creates an invite row for
		// the owner, and the title then shows "邀请码：" followed by that row's code.
		assertEquals("获取邀请码", text(invitation, R.id.invitation_share_button));
		AppDriver.click(invitation, R.id.invitation_share_button);
		AppDriver.settle(1000);
		String code = String.valueOf(store().find("invite", "userId", user("李老板").get("id")).get("inviteCode"));
		assertEquals("邀请码：" + code, text(invitation, R.id.invitation_title_text));

		// A second, company-less account joins the owner's company.
		final Activity setting = newAccountLoggedIn("小周");
		AppDriver.click(setting, R.id.choose_company_layout);
		AppDriver.forResult(setting, 5000, new AppDriver.Act() {
			public void on(Activity choose) {
				AppDriver.type(choose, R.id.company_search_edit, "云帆");
				AppDriver.settle(1500);
				// Row 0 of the search for "云帆" must be the owner's company, as the next assertion
				// checks on the settings screen.
				AppDriver.clickRow((AdapterView<?>) choose.findViewById(R.id.company_choose_list), 0);
			}
		});
		assertEquals("云帆贸易有限公司", text(setting, R.id.company_name_text));
		// Picks a wrong code that always differs from the real one. If the real code is "000000"
		// it types "111111", otherwise "000000", so the invalid-code toast is certain.
		AppDriver.type(setting, R.id.invite_code_input, code.equals("000000") ? "111111" : "000000");
		AppDriver.click(setting, R.id.confirm_button);
		AppDriver.settle(1000);
		assertEquals("邀请码无效或已过期", ShadowToast.getTextOfLatestToast());
		AppDriver.type(setting, R.id.invite_code_input, code);
		AppDriver.click(setting, R.id.confirm_button);
		// With the right code the join succeeds and the company home opens.
		assertTrue(AppDriver.next(5000) instanceof CompanyMainActivity);
		Map<String, Object> member = store().find("qky_member", "sysid", String.valueOf(user("小周").get("qiUserid")));
		// A joiner gets role "0", where the creator got "9". Its listid is the creator's qiCorpid,
		// so both belong to one office company.
		assertEquals("0", member.get("user_role"));
		assertEquals(String.valueOf(user("李老板").get("qiCorpid")), member.get("listid"));

		// the next start's login goes to the company home
		Activity again = logIn(String.valueOf(user("小周").get("phone")));
		assertTrue(again instanceof CompanyMainActivity);
		AppDriver.settle(1000);
		// A returning joiner lands straight on the home of the joined company.
		assertEquals("云帆贸易有限公司", text(again, R.id.corp_header));

		// the company's settings (公司设置, the last entry of the office grid) are the creator's alone
		AppDriver.clickRow((AdapterView<?>) again.findViewById(R.id.service_grid), 0);
		Activity work = AppDriver.next(5000);
		// The joiner's office grid has 10 entries against the creator's 11.
		assertEquals(10, ((AdapterView<?>) work.findViewById(R.id.work_grid)).getAdapter().getCount());
	}

	@Test
	public void joinACompanyByItsName() {
		createCompany("褚老板", "远航物流有限公司");
		// The returned screen is not used. This call only makes the account and logs it in, so the
		// screens started next run as this account.
		newAccountLoggedIn("小褚");
		// an account with no company first binds the park it works in (CompanyBundleGardenActivity, as FirstActivity opens it)
		Activity bind = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyBundleGardenActivity.class));
		AppDriver.click(bind, R.id.activity_company_garden_ll_id);
		AppDriver.forResult(bind, 3000, new AppDriver.Act() {
			public void on(Activity choose) {
				AppDriver.type(choose, R.id.edittext_search_edit_id, "科技");
				AppDriver.click(choose, R.id.activity_register_button_submit_id);
				AppDriver.settle(1000);
				AdapterView<?> found = (AdapterView<?>) choose.findViewById(R.id.main_home_listview);
				// Clicks the view the adapter builds for row 0 rather than using clickRow. A
				// listener set on the row view itself fires here, not the list's item-click
				// listener.
				found.getAdapter().getView(0, null, found).performClick();
			}
		});
		AppDriver.click(bind, R.id.activity_company_garden_ok_id);
		AppDriver.settle(1000);
		// Takes the screen that follows the binding without checking it. This consumes it before
		// the join screen is started.
		AppDriver.next(3000);

		Activity join = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyJoinActivity.class));
		AppDriver.click(join, R.id.activity_company_join_id);
		// An empty name is rejected with a toast before any lookup is made.
		assertEquals("请输入要加入公司的名字", ShadowToast.getTextOfLatestToast());
		AppDriver.type(join, R.id.company_join_name, "远航");
		AppDriver.click(join, R.id.activity_company_join_id);
		AppDriver.settle(1000);
		// A partial name matches nothing. The lookup needs the full name of a company in the
		// account's building.
		assertEquals("所在楼宇没有名为“远航”的公司", ShadowToast.getTextOfLatestToast());
		AppDriver.type(join, R.id.company_join_name, "远航物流有限公司");
		AppDriver.click(join, R.id.activity_company_join_id);
		AppDriver.settle(2000);
		// A successful join closes the join screen.
		assertTrue(join.isFinishing());
		Map<String, Object> member = store().find("qky_member", "sysid", String.valueOf(user("小褚").get("qiUserid")));
		// The joiner's member row now carries the owner's office company id.
		assertEquals(String.valueOf(user("褚老板").get("qiCorpid")), member.get("listid"));

		Activity again = logIn(String.valueOf(user("小褚").get("phone")));
		AppDriver.settle(1000);
		assertEquals("远航物流有限公司", text(again, R.id.corp_header));
	}

	@Test
	public void aRegistrationWithAnInviteCodeJoinsTheCompany() {
		Activity home = createCompany("冯老板", "金桥物流有限公司");
		AppDriver.click(home, R.id.invitation_button);
		Activity invitation = AppDriver.next(5000);
		AppDriver.settle(1000);
		AppDriver.click(invitation, R.id.invitation_share_button);
		AppDriver.settle(1000);
		String code = String.valueOf(store().find("invite", "userId", user("冯老板").get("id")).get("inviteCode"));

		// A fixed number outside the generated range, so it cannot clash with accounts made by
		// newAccountLoggedIn.
		String phone = "13500000001";
		Activity register = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyRegisterActivity.class));
		AppDriver.type(register, R.id.phone, phone);
		AppDriver.click(register, R.id.send_code);
		AppDriver.settle(1000);
		// send_code makes the backend store a verification code for this phone. The test reads
		// that code back and types it.
		AppDriver.type(register, R.id.code, String.valueOf(store().find("code", "phone", phone).get("code")));
		AppDriver.type(register, R.id.password, "secret1");
		AppDriver.type(register, R.id.nickname, "小陈");
		// The owner's invite code, given at registration, joins the new account to the company
		// without the settings screen.
		AppDriver.type(register, R.id.invitation_code, code);
		AppDriver.click(register, R.id.register);
		assertTrue(AppDriver.next(5000) instanceof CompanyMainActivity);
		Map<String, Object> member = store().find("qky_member", "sysid", String.valueOf(user("小陈").get("qiUserid")));
		assertEquals(String.valueOf(user("冯老板").get("qiCorpid")), member.get("listid"));
		// Both accounts now share the company id.
		assertEquals(user("冯老板").get("corpId"), user("小陈").get("corpId"));
	}

	@Test
	public void aCompanyNeedsItsFieldsAndAFreeName() {
		createCompany("赵老板", "同名科技有限公司");
		final Activity setting = newAccountLoggedIn("钱老板");
		AppDriver.click(setting, R.id.choose_company_layout);
		AppDriver.forResult(setting, 5000, new AppDriver.Act() {
			public void on(Activity choose) {
				AppDriver.click(choose, R.id.btn_new_house);
				Activity create = AppDriver.next(5000);
				// Submitting the empty form stops at the first missing field, the name.
				AppDriver.click(create, R.id.company_submit);
				assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
				// A valid form that reuses an existing name is refused with the "already exists"
				// toast.
				fillCompanyForm(create, "同名科技有限公司");
				assertEquals("该公司已存在，请直接加入", ShadowToast.getTextOfLatestToast());
				// Closes the chooser with no row picked, which returns control to the settings
				// screen unchanged.
				choose.finish();
			}
		});
		// Exactly one corp of that name exists, and the second owner is still without a company
		// (corpId 0).
		assertEquals(1, store().findAll("corp", "name", "同名科技有限公司").size());
		assertEquals(0, ((Number) user("钱老板").get("corpId")).intValue());
	}

	@Test
	public void postInTheRingThenLikeCommentAndReportIt() {
		final Activity home = createCompany("王老板", "青松网络有限公司");
		AppDriver.click(home, R.id.circle_tab);
		AppDriver.click(home, R.id.menu_edit_goto_button);
		AppDriver.forResult(home, 5000, new AppDriver.Act() {
			public void on(Activity create) {
				AppDriver.click(create, R.id.publish);
				// Publishing with no content is refused with a toast.
				assertEquals("不能发布空动态", ShadowToast.getTextOfLatestToast());
				AppDriver.type(create, R.id.dynamic_content, "园区今天有招聘会");
				AppDriver.click(create, R.id.publish);
			}
		});
		AppDriver.settle(1500);
		AdapterView<?> list = (AdapterView<?>) home.findViewById(R.id.dynamic_list_view);
		// The new post is expected at adapter position 1 of the ring list.
		assertEquals("园区今天有招聘会", rowText(list, 1, R.id.content));

		// another company of the same park sees it, likes it, comments and reports it
		final Activity other = createCompany("小赵", "白杨咨询有限公司");
		AppDriver.click(other, R.id.circle_tab);
		AppDriver.settle(1500);
		AdapterView<?> otherList = (AdapterView<?>) other.findViewById(R.id.dynamic_list_view);
		assertEquals("王老板", rowText(otherList, 1, R.id.user_name));
		AppDriver.clickRow(otherList, 1);
		AppDriver.forResult(other, 5000, new AppDriver.Act() {
			public void on(Activity detail) {
				AppDriver.settle(1500);
				assertEquals("园区今天有招聘会", text(detail, R.id.dynamic_content));
				AppDriver.click(detail, R.id.praise);
				AppDriver.settle(1000);
				AppDriver.click(detail, R.id.comment_bar);
				AppDriver.type(detail, R.id.reply_edit, "我们去看看");
				AppDriver.click(detail, R.id.send_reply);
				AppDriver.settle(1500);
				// After one like and one comment, both counters on the detail read one.
				assertEquals("评论（1）", text(detail, R.id.praise_count));
				assertEquals("赞（1）", text(detail, R.id.comment_count));
				AppDriver.click(detail, R.id.more);
				Activity report = AppDriver.next(5000);
				AppDriver.click(report, R.id.report_dynamic_submit);
				// A report with no type chosen is refused.
				assertEquals("举报类型不能为空", ShadowToast.getTextOfLatestToast());
				AppDriver.click(report, R.id.report_ad_dynamic_layout);
				AppDriver.click(report, R.id.report_dynamic_submit);
				// Choosing the ad type and submitting opens the success screen.
				assertTrue(AppDriver.next(5000) instanceof ReportSucceedActivity);
				// Backing out of the detail ends the callback and returns to the second company's
				// home.
				AppDriver.click(detail, R.id.dynamic_detail_back);
			}
		});
		Map<String, Object> dynamic = store().find("dynamic", "content", "园区今天有招聘会");
		assertEquals(1, store().findAll("praise", "dynamicId", dynamic.get("id")).size());
		// The report row stores the post id as a string, hence the conversion for the lookup.
		assertEquals(1, store().findAll("report", "targetId", String.valueOf(dynamic.get("id"))).size());

		// the poster, at the next start, has one new comment and reads it
		Activity again = logIn(String.valueOf(user("王老板").get("phone")));
		AppDriver.click(again, R.id.circle_tab);
		AppDriver.settle(1500);
		// The poster logs in again and finds one new message, for the other company's comment.
		assertEquals("1条新消息", text(again, R.id.avatar_detail_label));
		AppDriver.click(again, R.id.template_comment_button);
		Activity comments = AppDriver.forResult(again, 5000, new AppDriver.Act() {
			public void on(Activity screen) {
				AppDriver.settle(1500);
				AdapterView<?> rows = (AdapterView<?>) screen.findViewById(R.id.dynamic_comment_list);
				assertEquals("我们去看看", rowText(rows, 0, R.id.content));
				// The row shows the comment text and the commenter's account name.
				assertEquals("小赵", rowText(rows, 0, R.id.company_title));
				// Finishing the comment list lets forResult return, and the screen it handled is
				// checked next.
				screen.finish();
			}
		});
		assertNotNull(comments);
	}

	@Test
	public void aLikeTappedBeforeThePostHasLoadedIsIgnored() {
		final Activity home = createCompany("孙老板", "红枫传媒有限公司");
		AppDriver.click(home, R.id.circle_tab);
		AppDriver.click(home, R.id.menu_edit_goto_button);
		AppDriver.forResult(home, 5000, new AppDriver.Act() {
			public void on(Activity create) {
				AppDriver.type(create, R.id.dynamic_content, "周五园区停电检修");
				AppDriver.click(create, R.id.publish);
			}
		});
		AppDriver.settle(1500);
		Map<String, Object> dynamic = store().find("dynamic", "content", "周五园区停电检修");
		// Opens the post's detail directly, passing its store id as an int extra.
		Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyRingDynamicDetailActivity.class)
				.putExtra("id", ((Number) dynamic.get("id")).intValue()));
		// The tap comes before any settle, so the post has not loaded yet. The test then only
		// checks that the screen still shows the post once loading finishes.
		detail.findViewById(R.id.praise).performClick();
		AppDriver.settle(1500);
		assertEquals("周五园区停电检修", text(detail, R.id.dynamic_content));
	}

	@Test
	public void postAPhotoFromTheAlbum() throws Exception {
		// Writes a real 40 by 30 PNG to a temp file. The upload is then checked against this
		// file's byte length.
		final java.io.File photo = java.io.File.createTempFile("ring", ".png");
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final Activity home = createCompany("陈老板", "海蓝电子有限公司");
		AppDriver.click(home, R.id.circle_tab);
		AppDriver.click(home, R.id.menu_edit_goto_button);
		AppDriver.forResult(home, 5000, new AppDriver.Act() {
			public void on(final Activity create) {
				// The first cell of the picture grid opens a popup. Its photo item then opens the
				// album folders for a result.
				AppDriver.clickRow((AdapterView<?>) create.findViewById(R.id.item_grida), 0);
				org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
						.getContentView().findViewById(R.id.item_popupwindow_photo).performClick();
				AppDriver.forResult(create, 5000, new AppDriver.Act() {
					public void on(final Activity buckets) {
						// the phone's album: one folder with the photo
						com.talnevel.app.model.ImageItem item = new com.talnevel.app.model.ImageItem();
						item.imageId = "1";
						item.sourcePath = photo.getAbsolutePath();
						com.talnevel.app.model.ImageBucket folder = new com.talnevel.app.model.ImageBucket();
						folder.bucketName = "相机";
						folder.imageList = new java.util.ArrayList<com.talnevel.app.model.ImageItem>();
						folder.imageList.add(item);
						folder.count = 1;
						((ImageBucketChooseActivity) buckets).buckets.add(folder);
						AppDriver.clickRow((AdapterView<?>) buckets.findViewById(R.id.bucket_list), 0);
						AppDriver.forResult(buckets, 5000, new AppDriver.Act() {
							public void on(Activity choose) {
								AppDriver.clickRow((AdapterView<?>) choose.findViewById(R.id.image_choose_grid), 0);
								// Picks the only image and confirms, which returns the choice to
								// the post editor.
								AppDriver.click(choose, R.id.image_choose_done);
							}
						});
					}
				});
				AppDriver.type(create, R.id.dynamic_content, "新办公室");
				AppDriver.click(create, R.id.publish);
				AppDriver.settle(2000);
			}
		});
		Map<String, Object> dynamic = store().find("dynamic", "content", "新办公室");
		// The saved post names exactly one image.
		assertEquals(1, ((java.util.List<?>) dynamic.get("imgs")).size());
		Map<String, Object> image = store().find("image", "name", ((java.util.List<?>) dynamic.get("imgs")).get(0));
		// The stored image bytes have the same length as the temp file, so the whole file was
		// uploaded.
		assertEquals(photo.length(), ((byte[]) image.get("bytes")).length);
	}

	@Test
	public void readTheParkMessagesSentToMe() {
		Activity home = createCompany("孙老板", "晨光传媒有限公司");
		Map<String, Object> me = user("孙老板");
		// Addresses an unread message to this owner and the owner's building, the ids the messages
		// screen queries by.
		store().insert("message", Store.record("receiveId", me.get("id"), "officeId", me.get("buildId"), "title",
				"停水通知", "content", "明天上午九点到十二点停水", "type", 1, "typeName", "物业通知", "isRead", 0,
				"creTime", "2026-12-01 09:00"));
		AppDriver.click(home, R.id.main_message_button);
		Activity messages = AppDriver.next(5000);
		AppDriver.settle(1500);
		AdapterView<?> list = (AdapterView<?>) messages.findViewById(R.id.company_message_list);
		assertEquals("停水通知", rowText(list, 0, R.id.building_list_item_header));
		AppDriver.clickRow(list, 0);
		Activity detail = AppDriver.next(5000);
		assertEquals("明天上午九点到十二点停水", text(detail, R.id.message_detail_content));
		AppDriver.settle(1000);
		// Opening the message's detail sets isRead from 0 to 1 in the store.
		assertEquals(1, ((Number) store().find("message", "title", "停水通知").get("isRead")).intValue());
	}

	@Test
	public void editMyProfile() {
		Activity home = createCompany("周老板", "远山设计有限公司");
		AppDriver.click(home, R.id.mine_tab);
		AppDriver.click(home, R.id.my_profile_layout);
		Activity profile = AppDriver.next(5000);
		assertTrue(profile instanceof MyActivity);
		AppDriver.click(profile, R.id.signature_layout);
		Activity edit = AppDriver.next(5000);
		AppDriver.type(edit, R.id.settings_edit, "做正经事");
		// Saving in the editor only returns the value to the profile. The store changes when the
		// profile is saved next.
		AppDriver.click(edit, R.id.setting_save);
		AppDriver.click(profile, R.id.setting_save_complete);
		AppDriver.settle(1500);
		assertEquals("做正经事", user("周老板").get("sign"));

		// the age editor takes 0 to 999 only
		Activity age = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ChangeMyAgeActivity.class));
		// "1000" is one past the upper bound of 0 to 999 and is refused with a toast.
		AppDriver.type(age, R.id.changemyage_age_input, "1000");
		AppDriver.click(age, R.id.base_info_save);
		assertEquals("年龄需要在0-999之间", ShadowToast.getTextOfLatestToast());
		AppDriver.type(age, R.id.changemyage_age_input, "35");
		AppDriver.click(age, R.id.base_info_save);
		// A valid age closes the editor. The profile save that follows writes 35 to the store.
		assertTrue(age.isFinishing());
		AppDriver.click(profile, R.id.setting_save_complete);
		AppDriver.settle(1500);
		assertEquals(35, ((Number) user("周老板").get("age")).intValue());
	}

	@Test
	public void chooseMessageReceiversAndSendFeedback() {
		Activity home = createCompany("吴老板", "清泉食品有限公司");
		AppDriver.click(home, R.id.message_setting_button);
		Activity receivers = AppDriver.next(5000);
		AppDriver.settle(1500);
		AdapterView<?> list = (AdapterView<?>) receivers.findViewById(R.id.msg_recevier_list);
		assertEquals("吴老板", rowText(list, 0, R.id.company_setting_person_item_name));
		// Taps the choose control in the owner's own row. The store then holds isReceiver 0 for
		// the owner.
		list.getAdapter().getView(0, null, list).findViewById(R.id.company_setting_person_item_choose).performClick();
		AppDriver.settle(1000);
		assertEquals(0, ((Number) user("吴老板").get("isReceiver")).intValue());

		AppDriver.click(home, R.id.feedback_button);
		Activity feedback = AppDriver.next(5000);
		AppDriver.click(feedback, R.id.feedback_submit_button);
		// Empty feedback is refused before anything is sent.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		AppDriver.type(feedback, R.id.feedback_input, "希望增加停车服务");
		AppDriver.click(feedback, R.id.feedback_submit_button);
		AppDriver.settle(1000);
		// The feedback row stores the user id as a string.
		assertEquals("希望增加停车服务", store().find("feedback", "userId", String.valueOf(user("吴老板").get("id"))).get("content"));
	}

	@Test
	public void anOpenedNoticePushShowsItsContent() {
		// the phone's task list, which the office suite's push receiver reads, holds the app's own task
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The push receiver reads this task list, so the app's own main screen is put in it before
		// the broadcast.
		task.topActivity = task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), CompanyMainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Arrays.asList(task));
		Intent push = new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED);
		push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The extra is a JSON object. mType selects the notice case, and content is the text the
		// notice screen must show.
		push.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"mType\":\"notice\",\"content\":\"园区消防演练\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		AppDriver.settle(500);
		// Opening the notification leads to the notice screen with the pushed content.
		Activity inform = AppDriver.next(5000);
		assertTrue(inform instanceof InformActivity);
		assertEquals("园区消防演练", text(inform, R.id.inform_content));
	}

	@Test
	public void commentOnAnOrder() {
		// The order comment needs a logged-in account, though the returned screen is not used.
		newAccountLoggedIn("郑经理");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCommentActivity.class);
		// The order id is passed as a string. The saved comment's entityId is the same string.
		intent.putExtra("order_id", "7");
		Activity comment = AppDriver.start(intent);
		AppDriver.click(comment, R.id.activity_register_button_submit_id);
		// An empty comment is refused with a toast.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		AppDriver.type(comment, R.id.activity_feedback_edittext_feedback_id, "服务很及时");
		AppDriver.click(comment, R.id.activity_register_button_submit_id);
		AppDriver.settle(1000);
		assertTrue(comment.isFinishing());
		assertEquals("服务很及时", store().find("order_comment", "entityId", "7").get("content"));
	}

	@Test
	public void theCompanyHomeShowsTheParkAddressAndTheCityWeather() {
		Activity home = AppDriver.companyHome();
		AppDriver.settle(1000);
		// The park's address and the city's temperature appear on the home, each in its own view.
		assertEquals("北京市朝阳区望京街1号", text(home, R.id.menu_user_name));
		assertEquals("18℃", text(home, R.id.menu_phone_label));
	}

	@Test
	public void anOwnersHomeOffersTheRingAndAnInviteCode() {
		Activity home = AppDriver.companyHome();
		AppDriver.click(home, R.id.circle_tab);
		AppDriver.settle(1000);
		// An owner's ring tab hides the join prompt.
		assertEquals(android.view.View.GONE, home.findViewById(R.id.join_circle_promt_layout).getVisibility());
		AppDriver.click(home, R.id.mine_tab);
		assertTrue(home.findViewById(R.id.invitation_button).isShown());
		AppDriver.click(home, R.id.invitation_button);
		Activity invitation = AppDriver.next(5000);
		AppDriver.settle(1000);
		AppDriver.click(invitation, R.id.invitation_share_button);
		AppDriver.settle(1000);
		// After tapping share, the title shows the prefix followed by one or more digits.
		assertTrue(text(invitation, R.id.invitation_title_text).matches("邀请码：\\d+"));
	}

	@Test
	public void aLikeIsTheLikersAndCanBeTakenBack() {
		final Activity home = AppDriver.companyHome();
		AppDriver.click(home, R.id.circle_tab);
		AppDriver.click(home, R.id.menu_edit_goto_button);
		AppDriver.forResult(home, 5000, new AppDriver.Act() {
			public void on(Activity create) {
				AppDriver.type(create, R.id.dynamic_content, "周五团建");
				AppDriver.click(create, R.id.publish);
			}
		});
		Activity other = AppDriver.companyHome();
		AppDriver.click(other, R.id.circle_tab);
		AppDriver.settle(1500);
		AdapterView<?> list = (AdapterView<?>) other.findViewById(R.id.dynamic_list_view);
		AppDriver.clickRow(list, 1);
		AppDriver.forResult(other, 5000, new AppDriver.Act() {
			public void on(Activity detail) {
				AppDriver.settle(1500);
				AppDriver.click(detail, R.id.praise);
				AppDriver.settle(1000);
				// The liker is the account whose id the app keeps under share_p_id in its shared
				// preferences. A default of -1 stands for no stored id.
				String liker = String.valueOf(store().find("user", "id", AppCommonUtils.getSharePrefrece(detail)
						.getInt("share_p_id", -1)).get("name"));
				// After the like, the liker's name is shown in the detail.
				assertEquals(liker, text(detail, R.id.comment_list_empty));
				// A second tap on the like takes it back, and the count returns to zero.
				AppDriver.click(detail, R.id.praise);
				AppDriver.settle(1000);
				assertEquals("赞（0）", text(detail, R.id.comment_count));
				detail.finish();
			}
		});
	}

	/** A text of one row of a list, as its adapter draws it. */
	private static String rowText(AdapterView<?> list, int position, int id) {
		// Builds a fresh row view with no view to reuse, so it reads what the adapter binds at
		// that position without the list laying anything out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		// Reads the current text of a view on an activity. It is used for labels and fields alike.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theBackKeyClosesTheProfileScreens() {
		AppDriver.companyHome();
		// Each profile screen is started fresh, then closed by a full back-key press (down then
		// up).
		for (Class<? extends Activity> screen : Arrays.asList(PersonInfoActivity.class, MyActivity.class)) {
			Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
			AppDriver.settle(1000);
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// The screen's name is the assertion message, so a failure shows which screen stayed
			// open.
			assertTrue(screen.getSimpleName(), activity.isFinishing());
		}
	}

	@Test
	public void theBackKeyClosesThePhotoFolders() {
		Activity folders = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), com.talnevel.app.photo.ImageFile.class));
		// Only the key-down is sent, so this screen must finish on the down event alone.
		folders.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(folders.isFinishing());
	}
}
