/*
 * Robolectric tests that run the new CRM's jobs through its screens and check what ends up in
 * Backend.get().store. Each test first sets up an office with AppDriver.office(1) or
 * AppDriver.newCrm. It then either inserts record maps into the store directly or makes records
 * through the screens. After an insert, the generated id is copied into sysid as a string, because
 * intents and later finds pass records by sysid. Screens are started with intents, and the tests
 * check toasts, the latest dialog, flattened list rows and the stored fields. Helpers such as
 * chanceInTalks, newAgreement, subordinate and creator share this setup.
 */
package com.talnevel.app.qky.app.modules.newcrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.modules.common.activity.CustomerRelateActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmSetChanceStateActivity;
import com.talnevel.app.qky.app.modules.newcrm.market.activity.AddYearMarketGoalActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmCreateCustomerActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmSelectSuborDinateActivity;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.model.crm.CrmAgreement;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.agreement.activity.CrmAgreementAddReturnMoneyActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmContactMainActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewAddContactActivity;
import com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmImportContactActivity;
import com.talnevel.app.qky.app.modules.newcrm.market.activity.PersonalMarketGoalActivity;
import com.talnevel.app.qky.app.global.activty.BaseActivity;
import com.talnevel.app.qky.app.modules.newcrm.chance.activity.CrmChanceDetailActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.ClaimCustomerFromPublicActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CRMActivity;
import com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmNewCustomerDetailActivity;

import java.util.ArrayList;
import com.talnevel.app.qky.core.utils.DateUtil;

import backend.Backend;
import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The new CRM's jobs through its screens and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewCrmTest {

	static Activity open(Class<? extends Activity> screen) {
		// Started from the application context, so the screen has no calling activity to return a
		// result to.
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The rows a list shows, as text. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row's texts are followed by a '|'. A row with one TextView reading 领取 becomes
			// "领取 |", which lets regexes check the order of rows and endsWith check the last row.
			texts(list.getAdapter().getView(i, null, list), out);
			out.append('|');
		}
		return out.toString();
	}

	/**
	 * Depth first, like StatisticsTest.describe, but it appends to the caller's builder instead of
	 * returning a string.
	 */
	static void texts(View view, StringBuilder out) {
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append(' ');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The list of this id on the fragment of this tag that a screen holds. */
	static ListView fragmentList(Activity screen, String tag, int id) {
		// A null fragment for an unknown tag, or a fragment without a view, ends in a
		// NullPointerException here.
		return (ListView) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag)
				.getView().findViewById(id);
	}

	static Dialog dialog() {
		// The most recently shown dialog, which may already have been dismissed. Helpers that
		// follow a dismiss act on whatever dialog was shown after it.
		return ShadowDialog.getLatestDialog();
	}

	static void dialogType(int id, String text) {
		((TextView) dialog().findViewById(id)).setText(text);
	}

	static void dialogClick(int id) {
		dialog().findViewById(id).performClick();
		// Gives the confirm's work, such as store writes and toasts, time to finish before the
		// caller checks them.
		AppDriver.settle(800);
	}

	/** Chance states: the end states come first, a new state is added between them, edited and deleted. */
	@Test
	public void chanceStates() {
		AppDriver.office(1);
		Activity states = open(CrmSetChanceStateActivity.class);
		AppDriver.settle(800);
		ListView list = (ListView) states.findViewById(R.id.crm_state_listview);
		// A new office starts with the two end states only. The regex requires 输单 to come before
		// 赢单.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(rows(list), rows(list).matches(".*输单.*\\|.*赢单.*"));

		AppDriver.click(states, R.id.setting_new_state);
		dialogType(R.id.state_edit, "");
		// An empty name is refused with a toast and the dialog stays open, so the same dialog
		// takes the next input.
		dialogClick(R.id.qky_common_confirm);
		assertEquals("请输入状态名称", ShadowToast.getTextOfLatestToast());
		dialogType(R.id.state_edit, "洽谈");
		dialogType(R.id.state_rate_edit, "100");
		dialogClick(R.id.qky_common_confirm);
		// 100 is refused, as the toast asks for a rate strictly between 0 and 100. The 40 typed
		// next is accepted.
		assertEquals("请输入0到100之间的赢单率", ShadowToast.getTextOfLatestToast());
		dialogType(R.id.state_rate_edit, "40");
		dialogClick(R.id.qky_common_confirm);
		assertEquals(3, list.getAdapter().getCount());
		// The new state is listed between the two end states and shows its rate with a percent
		// sign.
		assertTrue(rows(list), rows(list).matches(".*输单.*\\|.*洽谈.*40%.*\\|.*赢单.*"));

		// Row 1 is the state just added, between 输单 and 赢单.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.ll_editLayout).performClick();
		dialogType(R.id.state_edit, "签约");
		dialogType(R.id.state_rate_edit, "80");
		dialogClick(R.id.qky_common_confirm);
		assertTrue(rows(list), rows(list).contains("签约"));
		// The rate is stored as the string "80", and the edit replaces the name on the same
		// record.
		assertEquals("80", Backend.get().store.find("crm_stage", "chancestate", "签约").get("chancerate"));

		// The row view is built again because the edit changed the adapter's data.
		row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.iv_deleteLayout).performClick();
		dialogClick(R.id.qky_common_confirm);
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(rows(list).contains("签约"));
		// find returns null once no record matches.
		assertEquals(null, Backend.get().store.find("crm_stage", "chancestate", "签约"));
	}

	/** Market goals: a year goal whose quarters don't add up isn't saved; a saved one opens its executors,
	 * and the goal is shared out evenly between the leader and his subordinate. */
	@Test
	public void marketGoals() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		// The leader is the last member with role "9". findAll is called twice, once for the list
		// and once for its size.
		Map<String, Object> leader = store.findAll("qky_member", "user_role", "9").get(store.findAll("qky_member", "user_role", "9").size() - 1);
		// Same listid as the leader and leaderid set to the leader's sysid, which is what makes
		// this member a subordinate in the executor list.
		Map<String, Object> sub = store.insert("qky_member", Store.record("listid", leader.get("listid"), "user_name", "小王",
				"leaderid", leader.get("sysid"), "user_role", "0", "state", "1"));
		sub.put("sysid", String.valueOf(sub.get("id")));

		Activity add = open(AddYearMarketGoalActivity.class);
		AppDriver.settle(500);
		AppDriver.type(add, R.id.market_edit_year_money_edit, "1000");
		AppDriver.type(add, R.id.market_edit_first_quqrter_edit, "100");
		// A year of 1000 with only 100 in the first quarter does not add up, so the save stores no
		// forecast and shows a notice instead.
		AppDriver.click(add, R.id.market_edit_save);
		assertTrue(store.findAll("crm_forecast", "ownerid", leader.get("sysid")).isEmpty());
		dialog().dismiss();
		// The shortcut shares the year evenly over the quarters: 1000 / 4 = 250 in each, including
		// the fourth.
		AppDriver.click(add, R.id.market_edit_shortcut_diatribute);
		assertEquals("250", ((TextView) add.findViewById(R.id.market_edit_fourthly_quqrter_edit)).getText().toString());
		AppDriver.click(add, R.id.market_edit_save);
		Map<String, Object> team = store.find("crm_forecast", "ownerid", leader.get("sysid"));
		assertEquals("1000", team.get("year"));
		// The forecast is stored against the current year as given by DateUtil.getYear.
		assertEquals(String.valueOf(DateUtil.getYear()), team.get("forecastyear"));

		// A successful save opens the executor screen for the new goal.
		Activity executors = AppDriver.next(5000);
		AppDriver.settle(800);
		ListView list = (ListView) executors.findViewById(R.id.executorset_listview);
		assertTrue(rows(list), rows(list).contains("小王"));
		AppDriver.click(executors, R.id.common_set_executor_shortcut_distribute);
		dialog().findViewById(R.id.crm_executor_avarage_distribute_linear).performClick();
		dialogClick(R.id.crm_executor_shortcut_distribute_confirm_tv);
		assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
		// Sharing 1000 evenly between the leader and one subordinate gives 500 each.
		assertEquals("500", store.find("crm_forecast", "ownerid", sub.get("sysid")).get("year"));
		AppDriver.settle(800);
		// The distributed total is 500 + 500 = 1000.
		assertEquals("1000", ((TextView) executors.findViewById(R.id.common_set_executor_distribute_addnum_text)).getText().toString());

		// The goal screen opens on this quarter: its share of the year's goal.
		Activity goals = open(com.talnevel.app.qky.app.modules.newcrm.market.activity.CrmMarketGoalActivity.class);
		AppDriver.settle(1000);
		// The current quarter's share is 1000 / 4 = 250.
		assertEquals("销售目标250", ((TextView) goals.findViewById(R.id.sale_goal)).getText().toString());
	}

	/** A subordinate of the office's creator, as the stand-in keeps members. */
	static Map<String, Object> subordinate(String name) {
		Store store = Backend.get().store;
		java.util.List<Map<String, Object>> creators = store.findAll("qky_member", "user_role", "9");
		Map<String, Object> leader = creators.get(creators.size() - 1);
		// The same insert that marketGoals does inline, so the subordinate's leaderid points at
		// the last role-"9" member.
		Map<String, Object> sub = store.insert("qky_member", Store.record("listid", leader.get("listid"), "user_name", name,
				"leaderid", leader.get("sysid"), "user_role", "0", "state", "1"));
		sub.put("sysid", String.valueOf(sub.get("id")));
		return sub;
	}

	/** Customers: the short name is required; a customer is created as one's own, or into the public pool
	 * (comfrom gonghai), and a pool customer handed to a subordinate leaves the pool. */
	@Test
	public void customers() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> sub = subordinate("小李");
		Activity create = open(CrmCreateCustomerActivity.class);
		// Saving with nothing typed is refused on the short name first.
		AppDriver.click(create, R.id.btn_save);
		assertEquals("客户简称不能为空", ShadowToast.getTextOfLatestToast());
		AppDriver.type(create, R.id.et_company_short_name, "星河科技");
		AppDriver.type(create, R.id.et_member, "张经理");
		AppDriver.type(create, R.id.et_mobile_number, "13800001111");
		AppDriver.click(create, R.id.btn_save);
		AppDriver.settle(500);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> mine = store.find("crm_customer", "customername", "星河科技");
		// A customer made from a plain intent is stored with type "1", and the member field is
		// saved as username.
		assertEquals("1", mine.get("type"));
		assertEquals("张经理", mine.get("username"));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmCreateCustomerActivity.class);
		// The comfrom extra "gonghai" makes the same screen store type "2" instead.
		intent.putExtra("comfrom", "gonghai");
		Activity pool = AppDriver.start(intent);
		AppDriver.type(pool, R.id.et_company_short_name, "远山贸易");
		AppDriver.click(pool, R.id.btn_save);
		AppDriver.settle(500);
		Map<String, Object> poolCustomer = store.find("crm_customer", "customername", "远山贸易");
		assertEquals("2", poolCustomer.get("type"));

		// Only the sysid is set; that is all the hand-over uses to find the stored customer.
		Customer customer = new Customer();
		customer.setSysid(String.valueOf(poolCustomer.get("sysid")));
		ArrayList<Customer> selected = new ArrayList<Customer>();
		selected.add(customer);
		intent = new Intent(RuntimeEnvironment.getApplication(), CrmSelectSuborDinateActivity.class);
		intent.putExtra("customerlist", selected);
		// The screen gets the customers as a serializable list under "customerlist", along with a
		// type extra of 1.
		intent.putExtra("type", 1);
		Activity members = AppDriver.start(intent);
		AppDriver.settle(800);
		ListView list = (ListView) members.findViewById(R.id.listview);
		assertTrue(rows(list), rows(list).contains("小李"));
		// Picks the first listed member, and the confirm dialog completes the hand-over.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		dialogClick(R.id.tv_ok);
		// poolCustomer is not fetched again, so these checks expect the stored map to change in
		// place: type back to "1" and listuserid set to the subordinate's sysid.
		assertEquals("1", poolCustomer.get("type"));
		assertEquals(sub.get("sysid"), poolCustomer.get("listuserid"));
	}

	/** The office's creator, as the stand-in keeps members. */
	static Map<String, Object> creator() {
		java.util.List<Map<String, Object>> creators = Backend.get().store.findAll("qky_member", "user_role", "9");
		// Throws IndexOutOfBoundsException if the office has no member with role "9".
		return creators.get(creators.size() - 1);
	}

	/** Agreements: one's own agreements are listed; returned money is required, more than what is still
	 * owed asks first, and what comes back lowers what is owed. */
	@Test
	public void agreements() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		// listuserid is set to the creator's sysid, which puts the agreement in the creator's own
		// list.
		Map<String, Object> stored = store.insert("crm_agreement", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "theme", "设备采购合同", "totalmoney", "20000"));
		stored.put("sysid", String.valueOf(stored.get("id")));
		Activity main = open(CrmAgreementMainActivity.class);
		AppDriver.settle(1000);
		ListView list = (ListView) main.findViewById(R.id.general_list_line);
		assertTrue(rows(list), rows(list).contains("设备采购合同"));

		CrmAgreement agreement = new CrmAgreement();
		agreement.setSysid(String.valueOf(stored.get("sysid")));
		agreement.setTotalmoney(20000);
		// The screen reads the amount still owed from this object, not from the store, so both are
		// set to the full 20000.
		agreement.setNotreturnmoney(20000);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmAgreementAddReturnMoneyActivity.class);
		intent.putExtra("agreement", agreement);
		Activity money = AppDriver.start(intent);
		AppDriver.click(money, R.id.title_right);
		assertEquals("请输入回款金额", ShadowToast.getTextOfLatestToast());
		AppDriver.type(money, R.id.return_money_edit, "25000");
		AppDriver.click(money, R.id.title_right);
		// 25000 is more than the 20000 still owed, so a dialog asks first and nothing is stored
		// while it shows.
		assertTrue(dialog().isShowing());
		assertTrue(store.findAll("crm_returnmoney", "agreementid", agreement.getSysid()).isEmpty());
		dialog().dismiss();
		AppDriver.type(money, R.id.return_money_edit, "5000");
		AppDriver.click(money, R.id.title_right);
		AppDriver.settle(800);
		// A valid amount saves and closes the screen.
		assertTrue(money.isFinishing());
		assertEquals("5000", store.find("crm_returnmoney", "agreementid", agreement.getSysid()).get("returnmoney"));
	}

	/** Contacts: a name is required; a contact added to a customer shows in one's contact list. */
	@Test
	public void contacts() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		Map<String, Object> customer = store.insert("crm_customer", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "customername", "青松物流", "type", "1"));
		customer.put("sysid", String.valueOf(customer.get("id")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmNewAddContactActivity.class);
		intent.putExtra("customerid", String.valueOf(customer.get("sysid")));
		intent.putExtra("customername", "青松物流");
		Activity add = AppDriver.start(intent);
		ViewGroup bar = ((BaseActivity) add).getTitleBar();
		// The save button is taken as the first child of the title bar's last child, so this
		// depends on the title bar's layout.
		View save = ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0);
		save.performClick();
		AppDriver.settle(300);
		assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
		AppDriver.type(add, R.id.crm_new_add_contact_name, "周敏");
		AppDriver.type(add, R.id.crm_new_add_contact_mobile, "13900002222");
		save.performClick();
		AppDriver.settle(800);
		Map<String, Object> contact = store.find("crm_contact", "username", "周敏");
		// The contact is linked to the customer through the customerid extra, stored as the
		// customer's sysid.
		assertEquals(String.valueOf(customer.get("sysid")), contact.get("customerid"));

		Activity main = open(CrmContactMainActivity.class);
		AppDriver.settle(1000);
		ListView list = (ListView) main.findViewById(R.id.id_listview);
		assertTrue(rows(list), rows(list).contains("周敏"));
	}

	/** Chances: one's chances are listed with their state, and the team statistics count the won and the
	 * open ones. */
	@Test
	public void chances() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		// A rate of 40 for 洽谈 and 100 for 赢单. The loop below stores each state's sysid in stage.
		String[][] states = { { "洽谈", "40" }, { "赢单", "100" } };
		String[] stage = new String[2];
		for (int i = 0; i < 2; i++) {
			Map<String, Object> state = store.insert("crm_stage", Store.record("listid", me.get("listid"), "chancestate",
					states[i][0], "chancerate", states[i][1]));
			// The assignment inside the call keeps the same sysid string in both stage[i] and the
			// record.
			state.put("sysid", stage[i] = String.valueOf(state.get("id")));
		}
		// One open chance of 3000 and one won chance of 5000, each pointing at a state by its
		// sysid.
		String[][] chances = { { "扩建项目", stage[0], "3000" }, { "续约项目", stage[1], "5000" } };
		for (String[] c : chances) {
			Map<String, Object> chance = store.insert("crm_chance", Store.record("listid", me.get("listid"), "listuserid",
					me.get("sysid"), "chancename", c[0], "salestage", c[1], "salemoney", c[2], "createtime",
					new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
			chance.put("sysid", String.valueOf(chance.get("id")));
		}
		Activity crm = open(CRMActivity.class);
		String tiles = AppDriver.describe(crm);
		// AppDriver.describe gives each text in quotes, so whole tile labels are matched.
		assertTrue(tiles, tiles.contains("\"产品\"") && tiles.contains("\"市场活动\"") && tiles.contains("\"营销机会\""));
		AppDriver.click(crm, R.id.chance_market_chance);
		Activity list = AppDriver.next(5000);
		AppDriver.settle(1000);
		ListView rows = (ListView) list.findViewById(R.id.list_view_item);
		// The row shows the chance's name followed later by its state's name.
		assertTrue(rows(rows), rows(rows).matches(".*扩建项目.*洽谈.*"));
		// a query typed and deleted again without a search keeps the chances shown
		View mine = ((android.support.v4.app.FragmentActivity) list).getSupportFragmentManager()
				.findFragmentByTag("CrmChanceToMineFragment").getView();
		((TextView) mine.findViewById(R.id.activity_search_edittext)).setText("扩");
		((TextView) mine.findViewById(R.id.activity_search_edittext)).setText("");
		AppDriver.settle(500);
		assertTrue(rows(rows), rows(rows).matches(".*扩建项目.*洽谈.*"));

		AppDriver.click(crm, R.id.chance_statistics);
		Activity statistics = AppDriver.next(5000);
		AppDriver.settle(1000);
		// The won chance counts as one contract, and the open one as one chance.
		assertEquals("1份", ((TextView) statistics.findViewById(R.id.addcontractnum_text)).getText().toString());
		assertEquals("1个", ((TextView) statistics.findViewById(R.id.addchancenum_text)).getText().toString());
	}

	/** Records: a chance's records are listed, newest first, with their text and creator. */
	@Test
	public void records() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		Map<String, Object> chance = store.insert("crm_chance", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "chancename", "门店改造"));
		chance.put("sysid", String.valueOf(chance.get("id")));
		for (String text : new String[] { "初次拜访", "提交方案" }) {
			Map<String, Object> record = store.insert("crm_record", Store.record("listid", me.get("listid"), "listuserid",
					me.get("sysid"), "chanceid", chance.get("sysid"), "crmtext", text, "createtime", "2026-03-01 09:00:00"));
			record.put("sysid", String.valueOf(record.get("id")));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmChanceDetailActivity.class);
		intent.putExtra("chanceid", String.valueOf(chance.get("sysid")));
		Activity detail = AppDriver.start(intent);
		AppDriver.settle(500);
		// The radio group is clicked to show the record tab.
		AppDriver.click(detail, R.id.radiogroup_chances);
		AppDriver.settle(1000);
		ListView list = fragmentList(detail, "ChanceAllRecordFragment", R.id.lv_crm_customer_detail_record);
		assertTrue(rows(list), rows(list).matches(".*提交方案.*\\|.*初次拜访.*"));
	}

	/** The public pool and the recycle bin: each lists its own customers only. */
	@Test
	public void poolAndRecycleBin() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		// One row per case: own (type "1"), pool (type "2"), and deleted (delflag "1").
		String[][] customers = { { "自有客户", "1", "0" }, { "公海客户", "2", "0" }, { "已删客户", "1", "1" } };
		for (String[] c : customers) {
			Map<String, Object> customer = store.insert("crm_customer", Store.record("listid", me.get("listid"), "listuserid",
					me.get("sysid"), "customername", c[0], "type", c[1], "delflag", c[2]));
			customer.put("sysid", String.valueOf(customer.get("id")));
		}
		Activity claim = open(ClaimCustomerFromPublicActivity.class);
		AppDriver.settle(1500);
		String screen = AppDriver.describe(claim);
		// (?s) lets .* cross line breaks. The describe output must list the tabs as recycle bin,
		// clues, then pool, each after its view id.
		assertTrue(screen, screen.matches("(?s).*#claim_customer_recycle_bin_linear\\s+TextView \"回收站\".*"
				+ "#claim_customer_clues_linear \"线索\".*#claim_customer_customer_linear \"公海\".*"));
		ListView pool = fragmentList(claim, "CrmFromPublicFragment", R.id.list);
		assertTrue(rows(pool), rows(pool).contains("公海客户"));
		// The pool shows only undeleted type "2" customers.
		assertFalse(rows(pool), rows(pool).contains("自有客户") || rows(pool).contains("已删客户"));
		ListView bin = fragmentList(claim, "CrmRecycleBinFragment", R.id.list_view);
		assertTrue(rows(bin), rows(bin).contains("已删客户"));
		// The bin shows only delflag "1" customers.
		assertFalse(rows(bin), rows(bin).contains("公海客户") || rows(bin).contains("自有客户"));
	}

	/** A customer's detail shows the customer with its contacts and agreements; a contact's call and message need an app. */
	@Test
	public void customerDetail() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		Map<String, Object> customer = store.insert("crm_customer", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "customername", "白鹭酒店", "type", "1"));
		customer.put("sysid", String.valueOf(customer.get("id")));
		Map<String, Object> contact = store.insert("crm_contact", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "customerid", customer.get("sysid"), "username", "孙经理", "mobile", "13900006666"));
		contact.put("sysid", String.valueOf(contact.get("id")));
		Map<String, Object> agreement = store.insert("crm_agreement", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "customerid", customer.get("sysid"), "theme", "客房用品合同", "totalmoney", "8000"));
		agreement.put("sysid", String.valueOf(agreement.get("id")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmNewCustomerDetailActivity.class);
		intent.putExtra("customerid", String.valueOf(customer.get("sysid")));
		Activity detail = AppDriver.start(intent);
		AppDriver.settle(1500);
		assertEquals("白鹭酒店", ((TextView) detail.findViewById(R.id.tv_headercustomerdetail_customer_name)).getText().toString());
		// Both tabs are opened so that both fragments, with their lists, exist before they are
		// looked up.
		AppDriver.click(detail, R.id.ll_contact);
		AppDriver.click(detail, R.id.ll_agreement);
		AppDriver.settle(1000);
		ListView contacts = fragmentList(detail, "CustomerDetailContactFragment", R.id.lv_contact);
		assertTrue(rows(contacts), rows(contacts).contains("孙经理"));
		// on a phone with no dialer and no messaging app, calling or texting the contact says so
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		View row = contacts.getAdapter().getView(0, null, contacts);
		row.findViewById(R.id.callLayout).performClick();
		assertEquals("没有可拨号的应用", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.messageLayout).performClick();
		assertEquals("没有可发短信的应用", ShadowToast.getTextOfLatestToast());
		ListView agreements = fragmentList(detail, "CustomerDetailAgreementFrament", R.id.crm_new_customer_detail_agreement_list);
		assertTrue(rows(agreements), rows(agreements).contains("客房用品合同"));
	}

	/** A notice added to a customer is sent with the reminder row picked (the third: "2"). */
	@Test
	public void customerNotice() {
		AppDriver.office(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAddNoticeActivity.class);
		intent.putExtra("customerid", "9001");
		Activity add = AppDriver.start(intent);
		AppDriver.type(add, R.id.add_schedule_theme_text_input, "回访提醒");
		AppDriver.click(add, R.id.add_schedule_choose_notify_me_time_layout);
		// The picked time is handed back as if from the picker: one day ahead, since 86400000 ms =
		// 24 h, formatted to the minute.
		AppDriver.result(add, new Intent().putExtra("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new java.util.Date(System.currentTimeMillis() + 86400000L))));
		ListView reminders = (ListView) add.findViewById(R.id.schedule_notice_listview);
		// The reminder list is checked once a time has been picked.
		assertTrue(rows(reminders), rows(reminders).contains("提前15分钟"));
		AppDriver.clickRow(reminders, 2);
		AppDriver.click(add, R.id.add_schedule_page_topview_save);
		AppDriver.settle(800);
		assertEquals("2", Backend.get().store.find("crm_notice", "title", "回访提醒").get("repeattype"));
	}

	/** Claiming from the pool: a pool customer's detail offers the claim (领取), which makes it one's own. */
	@Test
	public void claimFromPool() {
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(AppDriver.newCrm(), "云帆咨询"), "云帆咨询");
		AppDriver.newCrmMenu(detail, 2);
		ListView menu = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_qky_popwindow);
		// Each row ends with " |", so the menu's last row is exactly 领取, with at least one row
		// before it.
		assertTrue(rows(menu), rows(menu).endsWith("|领取 |"));
		assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> customer = Backend.get().store.find("crm_customer", "customername", "云帆咨询");
		assertEquals("1", customer.get("type"));
		// The claim sets the owner to the creator.
		assertEquals(creator().get("sysid"), customer.get("listuserid"));
	}

	/** Clues: the pool's customers that never had an owner; one sent back to the pool by its owner is no clue. */
	@Test
	public void clues() {
		Activity crm = AppDriver.newCrm();
		// Two pool customers are made. The second is claimed with menu item 2 and then opened
		// again from the store by sysid.
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "新芽科技", "回流商贸"), "回流商贸");
		AppDriver.newCrmMenu(detail, 2);
		// the claimed customer, now one's own, goes back to the pool from its detail
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmNewCustomerDetailActivity.class);
		intent.putExtra("customerid", String.valueOf(Backend.get().store.find("crm_customer", "customername", "回流商贸").get("sysid")));
		detail = AppDriver.start(intent);
		AppDriver.settle(1000);
		// Menu item 3 on one's own customer, confirmed by the dialog, sends it back to the pool.
		AppDriver.newCrmMenu(detail, 3);
		dialogClick(R.id.tv_crm_alert_contact_True);
		AppDriver.click(crm, R.id.layout_customer);
		Activity claim = AppDriver.next(5000);
		// The claim screen opens on the clue list: only the customer that never had an owner.
		assertTrue(AppDriver.crmShows(claim, R.id.customer_listview, "新芽科技"));
		assertFalse(AppDriver.crmRows(claim, R.id.customer_listview), AppDriver.crmRows(claim, R.id.customer_listview).contains("回流商贸"));
		AppDriver.click(claim, R.id.claim_customer_customer_linear);
		// After switching to the pool tab, the returned customer is found there.
		assertTrue(AppDriver.crmShows(claim, R.id.list, "回流商贸"));
	}

	/** Making a chance from a customer's detail: it is listed with its stage and counted in the team statistics. */
	@Test
	public void makeChance() {
		Activity crm = AppDriver.newCrm();
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "海川物流"), "海川物流");
		// Stage index 1 is 赢单 here, as the row check below shows, with only the two end states
		// present.
		AppDriver.newCrmChance(detail, "仓储扩容", "3000", 1);
		AppDriver.click(crm, R.id.chance_market_chance);
		Activity list = AppDriver.next(5000);
		assertTrue(AppDriver.crmRows(list, R.id.list_view_item), AppDriver.crmShows(list, R.id.list_view_item, "仓储扩容"));
		assertTrue(AppDriver.crmRows(list, R.id.list_view_item).contains("赢单"));
		AppDriver.click(crm, R.id.chance_statistics);
		Activity statistics = AppDriver.next(5000);
		AppDriver.settle(1000);
		// The won chance counts as one contract.
		assertEquals("1份", ((TextView) statistics.findViewById(R.id.addcontractnum_text)).getText().toString());
	}

	/** An agreement made on a customer's detail (its agreement tab's add). */
	static void newAgreement(Activity detail, String theme, String money) {
		AppDriver.click(detail, R.id.ll_agreement);
		// The agreement tab must be open for its bottom add button to be clicked.
		AppDriver.click(detail, R.id.crm_agreement_list_bottom_add);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.id_agreement_input_theme_edit, theme);
		AppDriver.type(create, R.id.id_agreement_input_money_edit, money);
		// The title's right button saves the form.
		AppDriver.click(create, R.id.id_edit_member_title_right);
		AppDriver.settle(800);
	}

	/** A new agreement is saved with the start and end dates picked on its form. */
	@Test
	public void agreementKeepsItsPickedDates() {
		Activity crm = AppDriver.newCrm();
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "青禾纺织"), "青禾纺织");
		AppDriver.click(detail, R.id.ll_agreement);
		AppDriver.click(detail, R.id.crm_agreement_list_bottom_add);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.id_agreement_input_theme_edit, "纱线供货合同");
		AppDriver.type(create, R.id.id_agreement_input_money_edit, "8000");
		AppDriver.crmToday(create, R.id.id_agreement_start_date_layout);
		AppDriver.crmToday(create, R.id.id_agreement_end_date_layout);
		AppDriver.click(create, R.id.id_edit_member_title_right);
		AppDriver.settle(800);
		Map<String, Object> stored = Backend.get().store.find("crm_agreement", "theme", "纱线供货合同");
		// The first 10 characters are the yyyy-MM-dd part. Stored values shorter than that make
		// substring throw.
		String today = String.valueOf(DateUtil.nDaysAftertoday(0)).substring(0, 10);
		assertEquals(today, String.valueOf(stored.get("starttime")).substring(0, 10));
		assertEquals(today, String.valueOf(stored.get("endtime")).substring(0, 10));
	}

	/** Returned money typed as a lone decimal point is asked for again; nothing is saved. */
	@Test
	public void returnedMoneyOfALoneDotIsAskedForAgain() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		Map<String, Object> stored = store.insert("crm_agreement", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "theme", "办公家具合同", "totalmoney", "9000"));
		CrmAgreement agreement = new CrmAgreement();
		// The raw id is used because this test does not copy it into sysid; the value is the same
		// one other tests store.
		agreement.setSysid(String.valueOf(stored.get("id")));
		agreement.setTotalmoney(9000);
		agreement.setNotreturnmoney(9000);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmAgreementAddReturnMoneyActivity.class);
		intent.putExtra("agreement", agreement);
		Activity money = AppDriver.start(intent);
		// A lone "." is handled like an empty amount: the same toast, the screen stays open, and
		// no money record is saved.
		AppDriver.type(money, R.id.return_money_edit, ".");
		AppDriver.click(money, R.id.title_right);
		AppDriver.settle(800);
		assertEquals("请输入回款金额", ShadowToast.getTextOfLatestToast());
		assertFalse(money.isFinishing());
		assertTrue(store.findAll("crm_returnmoney", "agreementid", agreement.getSysid()).isEmpty());
	}

	/** Returned money: an agreement made from a customer's detail owes its total until money comes back. */
	@Test
	public void agreementOwes() {
		Activity crm = AppDriver.newCrm();
		newAgreement(AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "长风制造"), "长风制造"), "机床采购合同", "20000");
		AppDriver.click(crm, R.id.layout_agreement);
		Activity agreements = AppDriver.next(5000);
		AppDriver.crmPickText(agreements, R.id.general_list_line, "机床采购合同");
		Activity agreement = AppDriver.next(5000);
		AppDriver.settle(1000);
		// Nothing has come back yet, so the full 20000 is owed, formatted with a thousands
		// separator and no decimals.
		assertEquals("¥ 20,000", ((TextView) agreement.findViewById(R.id.tv_agreement_not_back_money_num)).getText().toString());
		assertEquals("合同产品（0）", ((TextView) agreement.findViewById(R.id.tv_agreement_product_num)).getText().toString());
		AppDriver.click(agreement, R.id.linear_add_return_money);
		Activity money = AppDriver.next(5000);
		AppDriver.type(money, R.id.return_money_edit, "5000");
		AppDriver.click(money, R.id.title_right);
		AppDriver.settle(800);
		assertTrue(money.isFinishing());
		// The detail is opened again from the list so that it loads the amount owed anew: 20000 −
		// 5000 = 15000.
		AppDriver.crmPickText(agreements, R.id.general_list_line, "机床采购合同");
		agreement = AppDriver.next(5000);
		AppDriver.settle(1000);
		assertEquals("¥ 15,000", ((TextView) agreement.findViewById(R.id.tv_agreement_not_back_money_num)).getText().toString());
	}

	/** A contact added on a customer's detail opens from one's contact list with its details. */
	@Test
	public void contactDetail() {
		Activity crm = AppDriver.newCrm();
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "青禾餐饮"), "青禾餐饮");
		AppDriver.click(detail, R.id.ll_contact);
		AppDriver.click(detail, R.id.td_lv_add);
		Activity add = AppDriver.next(5000);
		AppDriver.type(add, R.id.crm_new_add_contact_name, "林晓");
		AppDriver.type(add, R.id.crm_new_add_contact_mobile, "13900003333");
		// AppDriver.crmTitleRight saves the contact form from its title bar.
		AppDriver.crmTitleRight(add);
		AppDriver.click(crm, R.id.layout_contact);
		Activity contacts = AppDriver.next(5000);
		AppDriver.crmPickText(contacts, R.id.id_listview, "林晓");
		Activity contact = AppDriver.next(5000);
		AppDriver.settle(1000);
		assertEquals("林晓", ((TextView) contact.findViewById(R.id.crm_contact_detail_name_text)).getText().toString());
		assertEquals("青禾餐饮", ((TextView) contact.findViewById(R.id.crm_contact_detail_company_name_text)).getText().toString());
		TextView counts = (TextView) contact.findViewById(R.id.crm_contact_detail_take_notes_text);
		// A new contact starts with zero calls, messages and emails.
		assertEquals("电话0次  短信0次  邮件0次", counts.getText().toString());
		AppDriver.click(contact, R.id.crm_contact_detail_call_image);
		AppDriver.settle(500);
		// Tapping the call image raises the stored call_num, held as a string.
		assertEquals("1", Backend.get().store.find("crm_contact", "username", "林晓").get("call_num"));
		// Reopening the contact from the list shows the count read back from the store.
		AppDriver.crmPickText(contacts, R.id.id_listview, "林晓");
		contact = AppDriver.next(5000);
		AppDriver.settle(1000);
		counts = (TextView) contact.findViewById(R.id.crm_contact_detail_take_notes_text);
		assertEquals("电话1次  短信0次  邮件0次", counts.getText().toString());
	}

	/** Subordinate statistics: each of oneself and one's subordinates with the money and the won rate of their chances. */
	@Test
	public void subordinateStatistics() {
		Activity crm = AppDriver.newCrm();
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "远洋航运"), "远洋航运");
		// One chance of 8000 in stage 1, which is 赢单 as in makeChance.
		AppDriver.newCrmChance(detail, "航线合作", "8000", 1);
		AppDriver.click(crm, R.id.chance_statistics);
		Activity statistics = AppDriver.next(5000);
		AppDriver.click(statistics, R.id.mine_and_mysubordinate_relativelayout);
		assertTrue(AppDriver.crmRows(statistics, R.id.all_listView), AppDriver.crmShows(statistics, R.id.all_listView, "8000"));
		// With that single chance won, the creator's row reads 100% after the name.
		assertTrue(AppDriver.crmRows(statistics, R.id.all_listView).matches("(?s).*" + creator().get("user_name") + ".*100%.*"));
	}

	/** A new CRM home whose state settings (the chance statistics' title button) got the state 洽谈 at 40%, and a pool
	 * customer with a chance in that state, made on the customer's detail. */
	static Activity chanceInTalks(String customer, String chance, String money) {
		Activity crm = AppDriver.newCrm();
		AppDriver.click(crm, R.id.chance_statistics);
		Activity statistics = AppDriver.next(5000);
		// The state settings are reached through the statistics screen's title button.
		AppDriver.click(statistics, R.id.title_btn_right);
		Activity states = AppDriver.next(5000);
		AppDriver.settle(800);
		AppDriver.click(states, R.id.setting_new_state);
		dialogType(R.id.state_edit, "洽谈");
		dialogType(R.id.state_rate_edit, "40");
		dialogClick(R.id.qky_common_confirm);
		// With 洽谈 now listed between 输单 and 赢单, the stage index 1 that gives 赢单 in makeChance
		// falls on 洽谈 instead.
		AppDriver.newCrmChance(AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, customer), customer), chance, money, 1);
		return crm;
	}

	/** Editing a customer from its detail's menu saves onto that customer: the new name shows on it, and no copy is stored. */
	@Test
	public void editCustomer() {
		Activity crm = AppDriver.newCrm();
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "松涛家具"), "松涛家具");
		// Menu item 0 opens the customer's edit screen.
		AppDriver.newCrmMenu(detail, 0);
		Activity edit = AppDriver.next(5000);
		AppDriver.type(edit, R.id.crm_add_customer_et_shortened, "松涛家居");
		AppDriver.click(edit, R.id.actionbar_menu_layout);
		AppDriver.settle(800);
		assertTrue(edit.isFinishing());
		assertTrue(Backend.get().store.findAll("crm_customer", "customername", "松涛家具").isEmpty());
		// The old name is gone and exactly one record has the new one, so the edit changed the
		// existing record instead of adding one.
		assertEquals(1, Backend.get().store.findAll("crm_customer", "customername", "松涛家居").size());
		// The pool is opened again without new names, and the renamed customer's detail is found
		// by its new name.
		detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm), "松涛家居");
		assertEquals("松涛家居", ((TextView) detail.findViewById(R.id.tv_headercustomerdetail_customer_name)).getText().toString());
	}

	/** A chance made in a state and moved to 赢单: its customer's 记录 tab shows it started, then signed, and its
	 * detail's first tab lists both states, the current one marked. */
	@Test
	public void chanceStages() {
		Activity crm = chanceInTalks("明远建材", "门窗订单", "6000");
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm), "明远建材");
		assertTrue(AppDriver.crmShows(detail, R.id.crm_customer_detail_comment_list_lv, "主题：门窗订单"));
		// The chance starts in 洽谈, so the record list has no signed entry yet.
		assertFalse(AppDriver.crmRows(detail, R.id.crm_customer_detail_comment_list_lv).contains("已成功签约"));

		// the chance's state menu on the 记录 tab: 赢单, without making an agreement
		AppDriver.click(detail, R.id.crm_customer_detail_record_process_state);
		ListView states = (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.chance_state_view_list);
		// Row 2 of the state popup is picked, and the dialog's included option is clicked before
		// the confirm.
		states.performItemClick(states.getAdapter().getView(2, null, states), 2, 2);
		dialog().findViewById(R.id.ios7_dialog_include).performClick();
		dialogClick(R.id.textview_ios7_dialog_sure);
		assertTrue(AppDriver.crmShows(detail, R.id.crm_customer_detail_comment_list_lv, "已成功签约"));

		AppDriver.crmPickText(detail, R.id.crm_customer_detail_comment_list_lv, "门窗订单");
		Activity chance = AppDriver.next(5000);
		AppDriver.settle(1000);
		ListView list = fragmentList(chance, "ChanceGeneralRecordFragment", R.id.chance_record_list);
		// The 赢单 row, marked 跟进中, comes first. The final row, which has no '|' inside it, is 洽谈.
		assertTrue(rows(list), rows(list).matches(".* 赢单 \\(跟进中\\) .*\\|.* 洽谈 [^|]*\\|"));
	}

	/** A customer's detail counts its notices and agreements and sums its agreements and open chances; a notice needs
	 * its content, and one for tomorrow reads 明天 on the 待办 tab. */
	@Test
	public void customerCounts() {
		Activity crm = chanceInTalks("瑞丰粮油", "仓配合作", "3000");
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm), "瑞丰粮油");
		// The customer gets one agreement of 20000 next to the 3000 chance in 洽谈.
		newAgreement(detail, "粮油供货合同", "20000");

		AppDriver.click(detail, R.id.ll_todo);
		AppDriver.click(detail, R.id.btn_add_notice);
		Activity notice = AppDriver.next(5000);
		AppDriver.click(notice, R.id.add_schedule_page_topview_save);
		// Saving with no content is refused.
		assertEquals("请输入提醒内容", ShadowToast.getTextOfLatestToast());
		AppDriver.type(notice, R.id.add_schedule_theme_text_input, "回访库存");
		AppDriver.click(notice, R.id.add_schedule_choose_notify_me_time_layout);
		// AppDriver.forResult passes the started picker to the callback. There the date is set to
		// tomorrow and submitted, which hands the time back to the notice screen.
		AppDriver.forResult(notice, 5000, new AppDriver.Act() {
			public void on(Activity picker) {
				java.util.Calendar tomorrow = java.util.Calendar.getInstance();
				tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
				((com.talnevel.app.view.ExpandDatePicker) picker.findViewById(R.id.datepicker)).setCalendar(tomorrow);
				AppDriver.click(picker, R.id.submit);
			}
		});
		AppDriver.click(notice, R.id.add_schedule_page_topview_save);
		AppDriver.settle(800);

		// The detail is opened again so that its counts are loaded after the notice and the
		// agreement were saved.
		detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm), "瑞丰粮油");
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_todotab_num)).getText().toString());
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_agreementtab_num)).getText().toString());
		assertEquals("¥ 20,000", ((TextView) detail.findViewById(R.id.tv_headercustomerdetail_agreement_money)).getText().toString());
		// The chance sum is the one open 3000 chance in 洽谈.
		assertEquals("¥ 3,000", ((TextView) detail.findViewById(R.id.tv_headercustomerdetail_chance_money)).getText().toString());
		AppDriver.click(detail, R.id.ll_todo);
		assertTrue(AppDriver.crmShows(detail, R.id.fragment_home_listview, "回访库存"));
		// A notice for tomorrow reads 明天 in the to-do list.
		assertTrue(AppDriver.crmRows(detail, R.id.fragment_home_listview), AppDriver.crmRows(detail, R.id.fragment_home_listview).contains("明天"));
	}

	/** The team overview's chart page and figures count the team's chances made in the period (this quarter at first). */
	@Test
	public void teamOverviewPeriod() throws Exception {
		Activity crm = AppDriver.newCrm();
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "北辰电子"), "北辰电子");
		AppDriver.newCrmChance(detail, "芯片采购", "3000", 1);
		// Both chances use stage index 1, which is 赢单 with only the end states present.
		AppDriver.newCrmChance(detail, "旧年订单", "5000", 1);
		// a chance made two years ago: no screen writes a chance's creation date, so the stored one is set back
		Backend.get().store.find("crm_chance", "chancename", "旧年订单").put("createtime", (DateUtil.getYear() - 2) + "-03-01 09:00:00");
		AppDriver.click(crm, R.id.chance_statistics);
		Activity statistics = AppDriver.next(5000);
		AppDriver.settle(1000);
		// Only the chance from this period counts; the one set back two years is left out.
		assertEquals("1份", ((TextView) statistics.findViewById(R.id.addcontractnum_text)).getText().toString());
		android.webkit.WebView web = (android.webkit.WebView) statistics.findViewById(R.id.me_detail_wv);
		// The chart page is not rendered; its address is read from the WebView's shadow.
		String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("timetype=2") && url.contains("starttime=null"));
		java.io.InputStream in = new java.net.URL(url).openStream();
		// The page is fetched from that address and read whole as UTF-8. readAllBytes needs Java 9
		// or later.
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		// The table lists one won chance of 3000. The 5000 from two years ago is not in it.
		assertTrue(page, page.contains("<td>赢单</td><td>1个</td><td>¥3000.00</td>"));
	}

	/** The import's confirm button and the goal mismatch notice's buttons say what they do. */
	@Test
	public void buttonWords() {
		AppDriver.office(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalMarketGoalActivity.class);
		intent.putExtra("time", "2026");
		intent.putExtra("name", "小周");
		Activity goal = AppDriver.start(intent);
		AppDriver.type(goal, R.id.amc_money_year_edit, "1000");
		AppDriver.type(goal, R.id.amc_first_quarter_edit, "100");
		// A year of 1000 against a first quarter of 100 does not add up, so saving opens the
		// mismatch notice.
		AppDriver.click(goal, R.id.amc_save);
		String confirm = ((TextView) dialog().findViewById(R.id.ddi_confirm)).getText().toString();
		assertFalse(confirm, confirm.equals(((TextView) dialog().findViewById(R.id.ddi_cancel)).getText().toString()));

		// the phone's address book, which no screen of the app writes
		org.robolectric.fakes.RoboCursor book = new org.robolectric.fakes.RoboCursor();
		// display_name and data1 are the column names used for the phone's contact rows.
		book.setColumnNames(java.util.Arrays.asList("display_name", "data1"));
		book.setResults(new Object[][] { { "老陈", "13700004444" } });
		// Any query on Phone.CONTENT_URI now returns this one-row cursor, which fills the import
		// list.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.setCursor(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, book);
		intent = new Intent(RuntimeEnvironment.getApplication(), CrmImportContactActivity.class);
		intent.putExtra("customername", "白云商行");
		Activity importing = AppDriver.start(intent);
		AppDriver.settle(800);
		AppDriver.crmPick(importing, R.id.friend_sort_listview, 0);
		AppDriver.click(importing, R.id.btn_title_right);
		// The import's confirm dialog names the customer from the customername extra.
		assertTrue(((TextView) dialog().findViewById(R.id.tv_dialogtitle)).getText().toString().contains("白云商行"));
		assertFalse("暂不".equals(((TextView) dialog().findViewById(R.id.tv_dialog_ok)).getText().toString()));
	}

	@Test
	public void customerPickerKeepsItsRowsWhenAQueryIsTypedAndDeleted() {
		Activity office = AppDriver.office(1);
		AppDriver.crmCustomer("远航物流", "潜在客户", "零售", "上海");
		Activity relate = AppDriver.start(new Intent(office, CustomerRelateActivity.class));
		AppDriver.settle(1500);
		ListView list = (ListView) relate.findViewById(R.id.content_list);
		// The row count before any query, compared again once the query has been typed and
		// cleared.
		int rows = list.getAdapter().getCount();
		assertTrue(AppDriver.describe(relate), AppDriver.describe(relate).contains("远航物流"));
		AppDriver.type(relate, R.id.query_text, "远");
		// Typing an empty string clears the query.
		AppDriver.type(relate, R.id.query_text, "");
		assertEquals(rows, list.getAdapter().getCount());
		assertTrue(AppDriver.describe(relate), AppDriver.describe(relate).contains("远航物流"));
	}

	/** Searching the recycle bin finds its deleted customer, and clearing the search shows the bin again; the pool
	 * screen's clue and recycle-bin searches run too, and coming back from a found customer's detail keeps what was
	 * found. */
	@Test
	public void customerSearches() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		Map<String, Object> deleted = store.insert("crm_customer", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "customername", "旧档客户", "type", "1", "delflag", "1"));
		deleted.put("sysid", String.valueOf(deleted.get("id")));
		Activity bin = open(com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmRecycleBinActivity.class);
		AppDriver.settle(1000);
		AppDriver.type(bin, R.id.crm_search_text, "旧档");
		AppDriver.click(bin, R.id.crm_search_image);
		assertTrue(AppDriver.crmRows(bin, R.id.crm_search_customer_list), AppDriver.crmShows(bin, R.id.crm_search_customer_list, "旧档客户"));
		AppDriver.click(bin, R.id.crm_search_clear);
		// Clearing the search hides the result list (GONE), so the bin's own list shows again.
		assertEquals(View.GONE, bin.findViewById(R.id.crm_search_customer_list).getVisibility());

		org.robolectric.android.controller.ActivityController<ClaimCustomerFromPublicActivity> screen =
				org.robolectric.Robolectric.buildActivity(ClaimCustomerFromPublicActivity.class).setup();
		Activity claim = screen.get();
		AppDriver.settle(1500);
		AppDriver.click(claim, R.id.search);
		AppDriver.click(claim, R.id.search_layout);
		// These three clicks open the search and run it, and the results show in the recycle-bin
		// fragment's search list.
		AppDriver.click(claim, R.id.iv_search_fragment);
		AppDriver.settle(800);
		ListView found = fragmentList(claim, "CrmRecycleBinFragment", R.id.search_list_view);
		assertTrue(rows(found), rows(found).contains("旧档客户"));
		// the name typed in the bin's search box filters the search
		Map<String, Object> other = store.insert("crm_customer", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "customername", "另一客户", "type", "1", "delflag", "1"));
		other.put("sysid", String.valueOf(other.get("id")));
		((TextView) ((View) found.getParent()).findViewById(R.id.search_edit)).setText("旧档");
		AppDriver.click(claim, R.id.iv_search_fragment);
		AppDriver.settle(800);
		assertTrue(rows(found), rows(found).contains("旧档客户") && !rows(found).contains("另一客户"));
		// back from a found customer's detail, the bin still shows what was found
		AppDriver.clickRow(found, 0);
		// A pause and resume stand for coming back from the found customer's detail.
		screen.pause().resume();
		AppDriver.settle(800);
		assertTrue(rows(found), rows(found).contains("旧档客户") && !rows(found).contains("另一客户"));
		// and so does the one typed in the pool's
		for (String name : new String[] { "公海甲", "公海乙" }) {
			store.insert("crm_customer", Store.record("listid", me.get("listid"), "listuserid", me.get("sysid"),
					"customername", name, "type", "2", "delflag", "0")).put("sysid", name);
		}
		ListView pool = fragmentList(claim, "CrmFromPublicFragment", R.id.search_list);
		((TextView) ((View) pool.getParent()).findViewById(R.id.search_edit)).setText("甲");
		((View) pool.getParent()).findViewById(R.id.search_layout).performClick();
		AppDriver.settle(800);
		assertTrue(rows(pool), rows(pool).contains("公海甲") && !rows(pool).contains("公海乙"));
	}

	/** Calling a contact twice, back from the dialer in between (the detail reloads then), counts two calls on the
	 * screen as on the stand-in. */
	@Test
	public void contactCalledTwice() {
		AppDriver.office(1);
		Store store = Backend.get().store;
		Map<String, Object> me = creator();
		Map<String, Object> contact = store.insert("crm_contact", Store.record("listid", me.get("listid"), "listuserid",
				me.get("sysid"), "username", "方圆", "mobile", "13900005555"));
		contact.put("sysid", String.valueOf(contact.get("id")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewContactDetailActivity.class);
		intent.putExtra("contactid", String.valueOf(contact.get("sysid")));
		org.robolectric.android.controller.ActivityController<com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewContactDetailActivity> screen =
				org.robolectric.Robolectric.buildActivity(com.talnevel.app.qky.app.modules.newcrm.contact.activity.CrmNewContactDetailActivity.class, intent).setup();
		Activity detail = screen.get();
		AppDriver.settle(1000);
		AppDriver.click(detail, R.id.crm_contact_detail_call_image);
		AppDriver.settle(500);
		// A pause and resume stand for coming back from the dialer, which makes the detail reload
		// between the two calls.
		screen.pause().resume();
		AppDriver.settle(1000);
		AppDriver.click(detail, R.id.crm_contact_detail_call_image);
		AppDriver.settle(500);
		assertEquals("2", store.find("crm_contact", "username", "方圆").get("call_num"));
		TextView counts = (TextView) detail.findViewById(R.id.crm_contact_detail_take_notes_text);
		// The screen shows two calls, read after the reload and the second call, matching the
		// stored call_num of "2".
		assertEquals("电话2次  短信0次  邮件0次", counts.getText().toString());
	}
}
