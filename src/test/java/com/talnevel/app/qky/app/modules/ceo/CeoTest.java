/*
 * Drives the CEO circle, the company search and the company detail screens under Robolectric: it
 * puts rows into the Store returned by Backend.get(), opens screens through AppDriver, and then
 * checks the rendered text, the latest toast and the Store's tables. Most tests call
 * AppDriver.ceoOffice() first, so a logged-in creator exists before myMemberid reads its row or
 * otherMember adds another member after it. Inserts are made under a lock on the store. Each
 * screen is walked in the same order: open or tap, settle, then take the screen that was started
 * with AppDriver.next.
 */
package com.talnevel.app.qky.app.modules.ceo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.ceo.CEOMember;
import com.talnevel.app.qky.app.model.company.Company;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOAllMemberActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOCreateNeedActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CeoHistoryInformationActivoty;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOMainActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOFriendListAcivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOMineInformationActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOModifySupplierActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSelectLabelActivity;
import com.talnevel.app.qky.app.modules.ceo.activity.CEOSomeonePutDemandsActivity;
import com.talnevel.app.qky.app.modules.company.activity.ClientSearchActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyDetailActivity;
import com.talnevel.app.qky.app.modules.company.activity.CompanyMainActivity;
import com.talnevel.app.qky.app.modules.companysearch.activity.CompanySearchMainActivity;
import com.talnevel.app.qky.app.modules.companysearch.activity.QueryCompanyDetailAcitivity;

import backend.Backend;
import backend.Store;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The CEO circle, the company search and the company information. */
@RunWith(RobolectricTestRunner.class)
public class CeoTest {

	/**
	 * Every read and write in these tests goes through this one Store, which is why rows inserted
	 * by a test show up on the screens opened afterwards.
	 */
	static Store store() {
		return Backend.get().store;
	}

	/**
	 * Settles for 1500 after starting, so a caller can read the screen's first load without a
	 * separate settle.
	 */
	static Activity open(Class<? extends Activity> type) {
		Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), type));
		AppDriver.settle(1500);
		return activity;
	}

	/** Taps a list row as a user does. */
	static Activity tapRow(Activity activity, int listId, int position) {
		// performItemClick needs a row view, so the adapter builds a fresh one for the position
		// with no recycled view; the position is also passed as the id.
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppDriver.settle(300);
		// The tap starts a new screen, and next waits up to 5000 for it, so this returns the
		// opened activity rather than the list's.
		return AppDriver.next(5000);
	}

	/** The CEO member (ceo_memberid) of the creator now logged in. */
	static String myMemberid() {
		// Relies on the logged-in creator's row being the last row of ceo_member, so this must run
		// before otherMember adds a row after it; otherwise it returns the other member's sysid.
		List<Map<String, Object>> members = store().table("ceo_member");
		// String.valueOf turns a missing sysid into the text "null" rather than a null reference.
		return String.valueOf(members.get(members.size() - 1).get("sysid"));
	}

	/** Another company's creator in the circle, as the stand-in keeps such a profile. */
	static String otherMember(String name) {
		// The monitor on the store is held across both the insert and the sysid update, so any
		// code that also locks the store sees the two steps together.
		synchronized (store()) {
			Map<String, Object> member = store().insert("ceo_member", Store.record("name", name, "companyname", name + "的公司",
					"post", "总经理", "mobile", "13900000000", "industry", "互联网", "city", "北京", "resources", "网站建设"));
			// sysid copies the id that insert assigned, as a String; later tests use it as the key
			// in ceo_need.memberid, ceo_friend.memberid and ceo_notice.memberid.
			member.put("sysid", String.valueOf(member.get("id")));
			return String.valueOf(member.get("sysid"));
		}
	}

	/**
	 * Checks that each of the main screen's three tabs shows its data, using a seeded member and a
	 * seeded demand. It then checks that saving one's own profile first refuses an empty position
	 * and afterwards writes post and wxhao to the member's row and closes the form.
	 */
	@Test
	public void ceoCircleTabsShowSuppliersDemandsAndMine() {
		AppDriver.ceoOffice();
		// Taken before otherMember runs, because after that call myMemberid would return the new
		// member's sysid.
		String mine = myMemberid();
		String other = otherMember("吴供应");
		synchronized (store()) {
			store().insert("ceo_need", Store.record("memberid", other, "resource", "采购办公家具", "industry", "互联网", "city", "北京"));
		}
		Activity ceo = open(CEOMainActivity.class);
		// Every tab click is followed by a settle before describe, so the text that is read
		// belongs to the tab's loaded list.
		AppDriver.click(ceo, R.id.mFindsupplier_text);
		AppDriver.settle(1500);
		String screen = AppDriver.describe(ceo);
		assertTrue(screen, screen.contains("吴供应"));
		AppDriver.click(ceo, R.id.mFinddemand_text);
		AppDriver.settle(1500);
		screen = AppDriver.describe(ceo);
		assertTrue(screen, screen.contains("采购办公家具"));
		AppDriver.click(ceo, R.id.mCeoMine_text);
		AppDriver.settle(1500);
		screen = AppDriver.describe(ceo);
		assertTrue(screen, screen.contains("老板"));
		// 修改我的资料：职位必填
		AppDriver.click(ceo, R.id.mine_demand_personal_information);
		Activity modify = AppDriver.next(5000);
		// The first save runs with the position empty and must be answered by the toast below.
		AppDriver.click(modify, R.id.ll_save_editinformation);
		assertEquals("请填写职位", ShadowToast.getTextOfLatestToast());
		AppDriver.type(modify, R.id.et_position, "董事长");
		AppDriver.type(modify, R.id.et_email, "boss@example.com");
		AppDriver.type(modify, R.id.et_weixinhao, "boss_wx");
		AppDriver.click(modify, R.id.ll_save_editinformation);
		AppDriver.settle(1000);
		// The row is looked up by the sysid captured at the start, since the last ceo_member row
		// is now the other member.
		Map<String, Object> me = store().find("ceo_member", "sysid", mine);
		assertEquals("董事长", me.get("post"));
		assertEquals("boss_wx", me.get("wxhao"));
		// isFinishing shows that the accepted save closes the form.
		assertTrue(modify.isFinishing());
	}

	/**
	 * Creating a demand with text and one label leads to the my-demands screen, which counts the
	 * demand; the first row there opens a detail that shows both the text and the label.
	 */
	@Test
	public void createdDemandShowsInMyDemands() {
		AppDriver.ceoOffice();
		Activity create = open(CEOCreateNeedActivity.class);
		AppDriver.type(create, R.id.activity_add_needs_et_needs, "寻找物流合作伙伴");
		AppDriver.type(create, R.id.activity_add_needs_edittext_label1, "仓储配送");
		AppDriver.click(create, R.id.btn_right);
		Activity mine = AppDriver.next(5000);
		AppDriver.settle(1500);
		assertTrue(mine instanceof CEOSomeonePutDemandsActivity);
		String screen = AppDriver.describe(mine);
		assertTrue(screen, screen.contains("寻找物流合作伙伴") && screen.contains("发布的需求：1个"));
		List<Map<String, Object>> needs = store().table("ceo_need");
		// The newest ceo_need row belongs to the logged-in creator; myMemberid still finds that
		// creator because this test adds no other member.
		assertEquals(myMemberid(), needs.get(needs.size() - 1).get("memberid"));
		Activity detail = tapRow(mine, R.id.ab_getmore_listview_id, 0);
		screen = AppDriver.describe(detail);
		assertTrue(screen, screen.contains("寻找物流合作伙伴") && screen.contains("仓储配送"));
	}

	/**
	 * Adds a photo to a demand through the picture dialog, a picked file and a crop result, then
	 * checks that the demand's detail shows a bitmap 60 pixels wide.
	 */
	@Test
	public void demandPhotoShowsOnItsDetail() throws Exception {
		AppDriver.ceoOffice();
		Activity create = open(CEOCreateNeedActivity.class);
		AppDriver.click(create, R.id.iv_add_needs);
		// The first dialog button is taken. The two results then arrive in order: first the picked
		// file's Uri, then the crop as a Bitmap in the "data" extra.
		ShadowDialog.getLatestDialog().findViewById(R.id.setting_dialog_btn1).performClick();
		AppDriver.result(create, new Intent().setData(Uri.fromFile(AppDriver.photo())));
		// the crop screen hands back the cropped picture
		AppDriver.result(create, new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
		AppDriver.type(create, R.id.activity_add_needs_et_needs, "寻找展台搭建");
		AppDriver.click(create, R.id.btn_right);
		Activity mine = AppDriver.next(5000);
		AppDriver.settle(1500);
		Activity detail = tapRow(mine, R.id.ab_getmore_listview_id, 0);
		AppDriver.settle(1500);
		Drawable pic = ((ImageView) detail.findViewById(R.id.demand_detail_pic)).getDrawable();
		// A width of 60 matches the bitmap handed back as the crop, so the detail shows that
		// cropped picture itself.
		assertTrue(String.valueOf(pic), pic instanceof BitmapDrawable && ((BitmapDrawable) pic).getBitmap().getWidth() == 60);
	}

	@Test
	public void demandNeedsItsText() {
		AppDriver.ceoOffice();
		// The count is read before the form opens, so an unchanged count afterwards shows the
		// refused save stored nothing.
		int before = store().table("ceo_need").size();
		Activity create = open(CEOCreateNeedActivity.class);
		AppDriver.click(create, R.id.btn_right);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, store().table("ceo_need").size());
	}

	/**
	 * The supplier form refuses a save with no label, then stores the typed label as the member's
	 * resources. The label picker for the same industry then lists both a label that already
	 * existed for that industry and the new one.
	 */
	@Test
	public void supplierLabelsJoinTheIndustrysLabels() {
		AppDriver.ceoOffice();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CEOModifySupplierActivity.class);
		intent.putExtra("industry", "互联网");
		Activity modify = AppDriver.start(intent);
		// title_right_relative2 is the save action on this form; it is clicked twice, once without
		// a label and once with one.
		AppDriver.click(modify, R.id.title_right_relative2);
		assertEquals("请至少输入一个标签", ShadowToast.getTextOfLatestToast());
		AppDriver.type(modify, R.id.interest_label1, "小程序开发");
		AppDriver.click(modify, R.id.title_right_relative2);
		AppDriver.settle(1000);
		// The member is read back by sysid to see the single label stored as the whole resources
		// value.
		Map<String, Object> me = store().find("ceo_member", "sysid", myMemberid());
		assertEquals("小程序开发", me.get("resources"));
		intent = new Intent(RuntimeEnvironment.getApplication(), CEOSelectLabelActivity.class);
		intent.putExtra("industry", "互联网");
		Activity labels = AppDriver.start(intent);
		AppDriver.settle(1500);
		String screen = AppDriver.describe(labels);
		assertTrue(screen, screen.contains("网站建设") && screen.contains("小程序开发"));
	}

	/**
	 * Finds the other member's row by its name text, because its position in the member list is
	 * not fixed, then taps that row's exchange button.
	 */
	@Test
	public void exchangingCardsTakesTheOthersAgreement() {
		AppDriver.ceoOffice();
		String me = myMemberid();
		String other = otherMember("钱多多");
		Activity members = open(CEOAllMemberActivity.class);
		ListView list = (ListView) members.findViewById(R.id.list_view);
		// row stays -1 if the name is never found, and the assert after the loop then fails with
		// the screen's text.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built fresh by the adapter; clicking its button runs the listener
			// that was set for that row.
			View item = list.getAdapter().getView(i, null, list);
			if ("钱多多".equals(((TextView) item.findViewById(R.id.name)).getText().toString())) {
				row = i;
				item.findViewById(R.id.exchange_card_text).performClick();
				AppDriver.settle(1000);
				break;
			}
		}
		assertTrue(AppDriver.describe(members), row >= 0);
		Map<String, Object> exchange = store().find("ceo_friend", "memberid", me);
		// State "1" marks the pending request stored under the sender, and a notice is addressed
		// to the other member.
		assertEquals("1", exchange.get("state"));
		assertNotNull(store().find("ceo_notice", "memberid", other));
		// 再次交换：对方还没同意，被拒绝
		list.getAdapter().getView(row, null, list).findViewById(R.id.exchange_card_text).performClick();
		AppDriver.settle(1000);
		assertEquals("已发出交换请求，请等待对方同意", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Seeds a pending request from another member to the creator, along with its unread notice,
	 * and accepts it from the notice dialog. It then checks the friendship state, the emptied
	 * notice list, the single history row and the friend list.
	 */
	@Test
	public void agreeingToAnExchangeMakesFriends() {
		AppDriver.ceoOffice();
		String me = myMemberid();
		String other = otherMember("孙掌柜");
		synchronized (store()) {
			// The row has the same shape as one written by an exchange: memberid is the sender,
			// rmemberid the receiver, and state is "1".
			store().insert("ceo_friend", Store.record("memberid", other, "rmemberid", me, "state", "1"));
			store().insert("ceo_notice", Store.record("memberid", me, "senderid", other, "notice_type", "1", "isread", "0"));
		}
		Activity notices = open(CEOMineInformationActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.list);
		assertEquals(AppDriver.describe(notices), 1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// tv1 is the dialog's accept choice; after it, the request's state becomes "2" and the
		// notice leaves the list.
		dialog.findViewById(R.id.tv1).performClick();
		AppDriver.settle(1500);
		assertEquals("2", store().find("ceo_friend", "memberid", other).get("state"));
		// The same list object is read again, so a count of 0 shows that the screen refreshed its
		// own adapter after accepting.
		assertEquals(0, list.getAdapter().getCount());
		Activity history = open(CeoHistoryInformationActivoty.class);
		assertEquals(AppDriver.describe(history), 1, ((ListView) history.findViewById(R.id.listView)).getAdapter().getCount());
		Activity friends = open(CEOFriendListAcivity.class);
		String screen = AppDriver.describe(friends);
		assertTrue(screen, screen.contains("孙掌柜"));
	}

	/**
	 * Uses two creators. The first ceoOffice makes the one whose phone is kept. The second
	 * creator, logged in, finds that phone by search and sends a request. The first creator then
	 * logs back in, defers the request with tv2, and accepts it by exchanging from the history
	 * detail.
	 */
	@Test
	public void delayedCardRequestIsAcceptedByExchangingBack() {
		AppDriver.ceoOffice();
		String otherPhone = AppDriver.ceoIdentity().getMobile();
		AppDriver.ceoOffice();
		// Read after the second ceoOffice, so me is the creator who sends the request.
		String me = AppDriver.ceoIdentity().getCeo_memberid();
		Activity members = open(CEOAllMemberActivity.class);
		AppDriver.type(members, R.id.mQueryText, otherPhone);
		AppDriver.click(members, R.id.search_linearlayout);
		AppDriver.settle(1000);
		ListView list = (ListView) members.findViewById(R.id.list_view);
		// A search by that phone leaves the matching member as row 0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.exchange_card_text).performClick();
		AppDriver.settle(1000);
		// the other creator puts the request off (暂不处理), then exchanges cards from its history row
		AppDriver.ceoLogin(otherPhone);
		Activity notices = open(CEOMineInformationActivity.class);
		list = (ListView) notices.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv2).performClick();
		AppDriver.settle(1000);
		Activity detail = tapRow(open(CeoHistoryInformationActivoty.class), R.id.listView, 0);
		AppDriver.settle(1500);
		TextView exchange = (TextView) detail.findViewById(R.id.head_buttontext2);
		// The deferred request leaves the history detail's exchange button labelled 交换名片 and
		// enabled, and clicking it completes the exchange.
		assertTrue(AppDriver.describe(detail), "交换名片".equals(exchange.getText().toString()) && exchange.isEnabled());
		exchange.performClick();
		AppDriver.settle(1000);
		// The friend row stored under the sender turns to state "2", and the sender now has a
		// notice of type "2".
		assertEquals("2", store().find("ceo_friend", "memberid", me).get("state"));
		assertEquals("2", store().find("ceo_notice", "memberid", me).get("notice_type"));
	}

	/**
	 * Uses two creators. The first becomes the friend; the second asks all members with ceoAskAll;
	 * the first logs in and accepts the top notice. The second creator's friend list then holds
	 * exactly two rows.
	 */
	@Test
	public void friendListRecommendsAMemberNotYetAFriend() {
		AppDriver.ceoOffice();
		String friendPhone = AppDriver.ceoIdentity().getMobile();
		String friend = AppDriver.ceoIdentity().getCeo_memberid();
		AppDriver.ceoOffice();
		String myPhone = AppDriver.ceoIdentity().getMobile();
		AppDriver.ceoAskAll(open(CEOAllMemberActivity.class));
		AppDriver.ceoLogin(friendPhone);
		Activity notices = open(CEOMineInformationActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
		AppDriver.settle(1000);
		AppDriver.ceoLogin(myPhone);
		Activity friends = open(CEOFriendListAcivity.class);
		list = (ListView) friends.findViewById(R.id.friend_list_view);
		// Row 0 must be a member other than the friend and row 1 must be the friend, so the order
		// of the list matters to this assert.
		assertTrue(AppDriver.describe(friends), list.getAdapter().getCount() == 2
				&& !friend.equals(((CEOMember) list.getAdapter().getItem(0)).getSysid()));
		assertEquals(friend, ((CEOMember) list.getAdapter().getItem(1)).getSysid());
	}

	@Test
	public void memberListShowsEachMemberOnce() {
		// Two ceoOffice calls put two creators in the circle before the list loads.
		AppDriver.ceoOffice();
		AppDriver.ceoOffice();
		Activity members = open(CEOAllMemberActivity.class);
		ListView list = (ListView) members.findViewById(R.id.list_view);
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// HashSet.add returns false for a sysid already seen, so any member listed twice fails
			// the assert.
			assertTrue(AppDriver.describe(members), shown.add(((CEOMember) list.getAdapter().getItem(i)).getSysid()));
		}
	}

	/**
	 * The company main screen lists one seeded company and not another. A search for 物流 returns
	 * two rows, and the second row opens a detail whose add button marks it 已添加 and writes a
	 * crm_customer row. Opening the same detail again and adding is refused.
	 */
	@Test
	public void companyFoundBySearchGoesIntoTheCrm() {
		AppDriver.ceoOffice();
		Activity main = open(CompanyMainActivity.class);
		String screen = AppDriver.describe(main);
		assertTrue(screen, screen.contains("北京云帆软件有限公司") && !screen.contains("上海明远广告有限公司"));
		AppDriver.click(main, R.id.ui_view_companysearch_view);
		Activity search = AppDriver.next(5000);
		AppDriver.type(search, R.id.search_query, "物流");
		AppDriver.click(search, R.id.company_search_query_btn);
		AppDriver.settle(1500);
		ListView list = (ListView) search.findViewById(R.id.company_list);
		assertEquals(AppDriver.describe(search), 2, list.getAdapter().getCount());
		// Index 1 is the second of the two search rows.
		Activity detail = tapRow(search, R.id.company_list, 1);
		AppDriver.settle(1500);
		assertTrue(detail instanceof CompanyDetailActivity);
		assertEquals("北京恒通物流有限公司", ((TextView) detail.findViewById(R.id.company_name)).getText().toString());
		AppDriver.click(detail, R.id.company_detail_add_crm);
		AppDriver.settle(1000);
		assertEquals("已添加", ((TextView) detail.findViewById(R.id.company_detail_add_crm_text)).getText().toString());
		assertNotNull(store().find("crm_customer", "companyid", "9002"));
		// 同一企业再加一次：被拒绝
		Intent again = new Intent(detail.getIntent());
		Activity second = AppDriver.start(again);
		AppDriver.settle(1500);
		AppDriver.click(second, R.id.company_detail_add_crm);
		AppDriver.settle(1000);
		assertEquals("该企业已在您的CRM中", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A search with no product text only toasts. A search for 软件 finds one company, and its detail
	 * lists the managers' names and posts.
	 */
	@Test
	public void companyLookupShowsManagers() {
		AppDriver.ceoOffice();
		Activity main = open(CompanySearchMainActivity.class);
		AppDriver.click(main, R.id.company_search_main_search_button);
		assertEquals("请输入产品或服务", ShadowToast.getTextOfLatestToast());
		AppDriver.type(main, R.id.product_service_edit, "软件");
		AppDriver.click(main, R.id.company_search_main_search_button);
		Activity result = AppDriver.next(5000);
		AppDriver.settle(1500);
		String screen = AppDriver.describe(result);
		assertTrue(screen, screen.contains("共找到1家企业") && screen.contains("北京云帆软件有限公司"));
		Activity detail = tapRow(result, R.id.array_list, 0);
		AppDriver.settle(1500);
		assertTrue(detail instanceof QueryCompanyDetailAcitivity);
		screen = AppDriver.describe(detail);
		assertTrue(screen, screen.contains("王云帆") && screen.contains("执行董事") && screen.contains("监事"));
	}

	/**
	 * Opened with only the orgid extra and no login call. The first child of the shareholders list
	 * shows a name and an amount.
	 */
	@Test
	public void companyLookupShowsShareholders() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryCompanyDetailAcitivity.class);
		intent.putExtra("orgid", "9002");
		Activity detail = AppDriver.start(intent);
		AppDriver.settle(1500);
		// getChildAt reads a row that has been laid out, so it is null when the list has laid out
		// no child; assertNotNull then reports the screen text.
		View row = ((ListView) detail.findViewById(R.id.company_equity_capital_listview)).getChildAt(0);
		assertNotNull(AppDriver.describe(detail), row);
		assertEquals("赵恒", ((TextView) row.findViewById(R.id.gdmc)).getText().toString());
		assertEquals("3000", ((TextView) row.findViewById(R.id.sje)).getText().toString());
	}

	/**
	 * Picks the row at index 1 on the address screen started for a result, confirms, and opens the
	 * first result, which must be the company detail for the seeded company.
	 */
	@Test
	public void clientSearchOpensTheFirstResult() {
		Activity search = open(ClientSearchActivity.class);
		AppDriver.click(search, R.id.address_textview);
		// The callback receives the screen that was started for the result and clicks its industry
		// row at index 1.
		AppDriver.forResult(search, 5000, new AppDriver.Act() {
			public void on(Activity address) {
				AppDriver.clickRow((AdapterView<?>) address.findViewById(R.id.company_select_byindustry), 1);
			}
		});
		AppDriver.click(search, R.id.ok_btn);
		AppDriver.settle(1500);
		Activity detail = tapRow(search, R.id.listview, 0);
		assertTrue(AppDriver.describe(search), detail instanceof CompanyDetailActivity);
		AppDriver.settle(1500);
		assertEquals("北京云帆软件有限公司", ((TextView) detail.findViewById(R.id.company_name)).getText().toString());
	}

	/**
	 * The first result's Company is read from the adapter before tapping, so the detail's title is
	 * checked against whichever row comes first rather than a fixed name.
	 */
	@Test
	public void crmCompanySearchOpensTheFirstResult() {
		AppDriver.ceoOffice();
		Activity search = open(CompanyActivity.class);
		AppDriver.type(search, R.id.search_query, "物流");
		AppDriver.click(search, R.id.search_img);
		AppDriver.settle(1500);
		ListView list = (ListView) search.findViewById(R.id.serach_result_list);
		Company first = (Company) list.getAdapter().getItem(0);
		Activity detail = tapRow(search, R.id.serach_result_list, 0);
		assertTrue(AppDriver.describe(search), detail instanceof CompanyDetailActivity);
		AppDriver.settle(1500);
		assertEquals(first.getCompanyname(), ((TextView) detail.findViewById(R.id.company_name)).getText().toString());
	}
}
