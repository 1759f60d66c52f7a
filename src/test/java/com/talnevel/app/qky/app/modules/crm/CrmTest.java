/*
 * Walks the CRM's customers, contacts, chances, markets, agreements with their money records,
 * plans and invoices, products, records, dashboard and the newer CRM screens. Each walk starts
 * from AppDriver's office or new-CRM screen, and the tests check both the rows in Backend's store
 * and the text on the screens. stored reads the store, and model turns a stored map into the app's
 * model, so a screen opened by intent gets the same customer the store holds. Forms are filled,
 * saved with crmTitleRight and handed back with crmReturn; pickers go through choose and date.
 * recordSavedOnRetry swaps the record-save route for one that answers null, then puts the old
 * route back before saving again.
 */
package com.talnevel.app.qky.app.modules.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.Backend;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.model.crm.Customer;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAddAgreementActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAgreementDetailActivity;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmMoneyRecordMainActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CreateCustomerActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomerAddRecordActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.EditCustomerStateActivity;
import com.talnevel.app.qky.app.modules.crm.chance.activity.CrmAddChanceActivity;
import com.talnevel.app.qky.app.modules.crm.customer.activity.CustomerContactListAcitivty;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmAddMarketActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The CRM's jobs through its screens and the backend stand-in, from the office frame's CRM tab; a deeper
 * screen is opened with the extras its caller passes.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmTest {

	/**
	 * findAll gives every row of the table whose field equals value. The rows are the store's own
	 * maps: customers() reads a map fetched before the state edit and sees the new status in it.
	 */
	static List<Map<String, Object>> stored(String table, String field, Object value) {
		return Backend.get().store.findAll(table, field, value);
	}

	/**
	 * Round-trips the map through fastjson (toJSONString, then parseObject into type). For
	 * example, a stored customer map becomes a Customer that can travel as an Intent extra.
	 */
	static <T> T model(Map<String, Object> record, Class<T> type) {
		return com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(record), type);
	}

	/**
	 * Makes three customers: one through the main screen's plus button, one through crmCustomer,
	 * and one opened directly with 公海 as its type. It then checks the title's kinds menu, the
	 * state filter, and the detail's record, state, edit and delete actions.
	 */
	@Test
	public void customers() {
		Activity office = AppDriver.office(1);
		Activity main = tab(office, R.id.crm_customer_layout);
		// the new customer's first state comes from the state list, once it has loaded
		AppDriver.settle(1500);
		AppDriver.click(main, R.id.custom_main_plus);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.add_customer_name_edit, "远航科技");
		AppDriver.type(create, R.id.add_customer_phone_edit, "01088886666");
		choose(create, R.id.add_customer_state_ll, R.id.listview, "潜在客户");
		AppDriver.crmTitleRight(create);
		// Held as the store's live row, so the later state change and rename appear in it without
		// fetching again.
		Map<String, Object> stored = stored("crm_customer", "customername", "远航科技").get(0);
		assertEquals("潜在客户", stored.get("status"));
		AppDriver.crmCustomer("远航数据", "意向客户", "零售", "上海");
		// Started straight from the office as a fresh create screen; 公海 is chosen as its type, so
		// it alone falls under that kind.
		create = AppDriver.start(new Intent(office, CreateCustomerActivity.class));
		AppDriver.type(create, R.id.add_customer_name_edit, "远航港务");
		choose(create, R.id.add_customer_state_ll, R.id.listview, "意向客户");
		choose(create, R.id.add_customer_type_ll, R.id.listview, "公海");
		AppDriver.crmTitleRight(create);

		// the title's menu of kinds, the company's customer types after the three: 公海 lists only the one of that type
		main = tab(office, R.id.crm_customer_layout);
		AppDriver.click(main, R.id.custom_main_title);
		// crmPopup returns each menu row's text followed by a space and a newline, then clicks the
		// named row; the string pins both the five entries and their order.
		assertEquals("全部客户 \n我负责的客户 \n今日新增 \n私海 \n公海 \n", AppDriver.crmPopup(R.id.custom_main_listView, "公海"));
		assertEquals("公海", ((TextView) main.findViewById(R.id.custom_main_title_tv)).getText().toString());
		String pool = AppDriver.crmRows(main, R.id.custom_main_listView);
		assertTrue(pool, pool.contains("远航港务") && !pool.contains("远航科技") && !pool.contains("远航数据"));
		// 今日新增 shows in the title and lists both made today
		AppDriver.click(main, R.id.custom_main_title);
		AppDriver.crmPopup(R.id.custom_main_listView, "今日新增");
		assertEquals("今日新增", ((TextView) main.findViewById(R.id.custom_main_title_tv)).getText().toString());
		assertTrue(AppDriver.crmShows(main, R.id.custom_main_listView, "远航科技") && AppDriver.crmShows(main, R.id.custom_main_listView, "远航数据"));
		// 客户状态 lists the states; 潜在客户 then 确定 lists only the customer in it
		AppDriver.click(main, R.id.custom_main_right_title_layout);
		assertEquals("潜在客户 \n意向客户 \n成交客户 \n流失客户 \n", AppDriver.crmPopup(R.id.custom_main_listView, "潜在客户"));
		// The state popup's 确定 button is found on the application's latest popup window, not on
		// the activity.
		org.robolectric.Shadows.shadowOf(office.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.t_custom_state_select_ok_btn).performClick();
		AppDriver.settle(1500);
		assertFalse(AppDriver.crmRows(main, R.id.custom_main_listView).contains("远航数据"));
		AppDriver.crmPickText(main, R.id.custom_main_listView, "远航科技");
		Activity detail = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(detail, 0, "远航科技"));
		AppDriver.click(detail, R.id.title_right);
		// The title's right button on the detail opens the add-record form.
		assertTrue(AppDriver.next(5000) instanceof CustomerAddRecordActivity);

		AppDriver.click(detail, R.id.container_custom_state);
		Activity state = AppDriver.next(5000);
		AppDriver.crmPickText(state, R.id.listView, "成交客户");
		// crmReturn hands the picker's result back to the detail, after which the stored status
		// reads 成交客户 instead of 潜在客户.
		AppDriver.crmReturn(detail, state);
		assertEquals("成交客户", stored.get("status"));
		assertTrue(AppDriver.crmShows(detail, 0, "成交客户"));

		AppDriver.click(detail, R.id.text_custom_edit);
		Activity edit = AppDriver.next(5000);
		AppDriver.type(edit, R.id.cu_name_edit, "远航科技集团");
		AppDriver.crmTitleRight(edit);
		AppDriver.crmReturn(detail, edit);
		assertEquals("远航科技集团", stored.get("customername"));
		assertTrue(AppDriver.crmShows(detail, 0, "远航科技集团"));

		AppDriver.click(detail, R.id.text_custom_edit);
		edit = AppDriver.next(5000);
		AppDriver.click(edit, R.id.log_btn);
		// Deleting from the edit screen needs the dialog's yes. The lookup uses the renamed name,
		// because the row was renamed just before.
		AppDriver.crmDialogClick(R.id.yes_btn);
		assertTrue(stored("crm_customer", "customername", "远航科技集团").isEmpty());
	}

	/**
	 * Adds a contact to a customer from its contact list, then edits the mobile, links an existing
	 * chance through the dialog, and writes a record that saves only on the retry.
	 */
	@Test
	public void contacts() throws Exception {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("远航物流", "潜在客户", "零售", "上海");
		AppDriver.crmChance(customer, "仓储系统", "初步接洽", "8000");
		// The list gets both the Customer model and its sysid as extras.
		Activity list = AppDriver.start(new Intent(office, CustomerContactListAcitivty.class)
				.putExtra("customer", model(customer, Customer.class)).putExtra("customerid", (String) customer.get("sysid")));
		AppDriver.crmTitleRight(list);
		Activity add = AppDriver.next(5000);
		AppDriver.type(add, R.id.crm_name_edit, "李雷");
		AppDriver.type(add, R.id.crm_mobile_edit, "13912345678");
		AppDriver.crmTitleRight(add);
		Map<String, Object> contact = stored("crm_contact", "username", "李雷").get(0);
		// The new contact's customerid is the customer's sysid.
		assertEquals(customer.get("sysid"), contact.get("customerid"));

		// A fresh list is started, so the new contact is in its first load.
		list = AppDriver.start(new Intent(office, CustomerContactListAcitivty.class)
				.putExtra("customer", model(customer, Customer.class)).putExtra("customerid", (String) customer.get("sysid")));
		AppDriver.crmPickText(list, R.id.list, "李雷");
		Activity detail = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(detail, 0, "李雷") && AppDriver.crmShows(detail, 0, "远航物流"));
		// the owner is the member who saved the contact, by name
		assertEquals(((com.talnevel.app.qky.app.global.application.QKYApplication) office.getApplication()).mIdentityList
				.getIdentity().getUser_name(), ((TextView) detail.findViewById(R.id.tv_owner_name)).getText().toString());

		AppDriver.click(detail, R.id.contact_edit_imageview);
		Activity edit = AppDriver.next(5000);
		AppDriver.type(edit, R.id.crm_mobile_edit, "13900001111");
		AppDriver.crmTitleRight(edit);
		// contact is the store's own map, so the new mobile from the edit shows in it directly.
		assertEquals("13900001111", contact.get("mobile"));

		AppDriver.click(detail, R.id.contact_chance_layout);
		Activity chances = AppDriver.next(5000);
		AppDriver.crmTitleRight(chances);
		// the entry links existing chances
		assertEquals("关联销售机会", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(R.id.crm_add_contact_tv)).getText().toString());
		AppDriver.crmDialogClick(R.id.crm_add_contact_tv);
		Activity relate = AppDriver.next(5000);
		AppDriver.crmPickText(relate, R.id.mListView, "仓储系统");
		AppDriver.crmTitleRight(relate);
		// The chance list is reopened from the detail to see the link that was just saved.
		AppDriver.click(detail, R.id.contact_chance_layout);
		chances = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(chances, R.id.lv, "仓储系统"));

		AppDriver.click(detail, R.id.base_add_textview);
		Activity record = AppDriver.next(5000);
		AppDriver.type(record, R.id.addrecord_edit_text, "约了周五回访");
		recordSavedOnRetry(record, "约了周五回访");
	}

	/**
	 * Adds a chance for a customer with a stage and an end date, changes the stage on the detail,
	 * writes a record, hands the chance to a subordinate, and finds it under the title menu's
	 * second view.
	 */
	@Test
	public void chances() throws Exception {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("远航物流", "潜在客户", "零售", "上海");
		Activity add = AppDriver.start(new Intent(office, CrmAddChanceActivity.class)
				.putExtra("customer", model(customer, Customer.class)).putExtra("ishascustomer", true));
		AppDriver.type(add, R.id.qky_id_add_chance_name_edit, "仓储系统二期");
		AppDriver.type(add, R.id.qky_id_add_chance_salemoney_edit, "20000");
		AppDriver.click(add, R.id.qky_id_chance_sale_state);
		Activity stages = AppDriver.next(5000);
		AppDriver.crmPickText(stages, R.id.listview, "需求确定");
		AppDriver.crmReturn(add, stages);
		AppDriver.click(add, R.id.qky_id_chance_endtime_btn);
		Activity date = AppDriver.next(5000);
		// No date is set, so submit takes the date the screen shows.
		AppDriver.click(date, R.id.submit);
		AppDriver.crmReturn(add, date);
		AppDriver.crmTitleRight(add);
		// salestage stores the stage's text, and customerid stores the customer's sysid.
		Map<String, Object> chance = stored("crm_chance", "chancename", "仓储系统二期").get(0);
		assertEquals("需求确定", chance.get("salestage"));
		assertEquals(customer.get("sysid"), chance.get("customerid"));

		Activity main = tab(office, R.id.crm_chance_layout);
		AppDriver.click(main, R.id.title_right);
		// The main list's right button opens the add form; the pick that follows goes back to the
		// main list itself.
		assertTrue(AppDriver.next(5000) instanceof CrmAddChanceActivity);
		AppDriver.crmPickText(main, R.id.list, "仓储系统二期");
		Activity detail = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(detail, 0, "仓储系统二期") && AppDriver.crmShows(detail, 0, "需求确定"));
		AppDriver.click(detail, R.id.chance_state_layout);
		Activity state = AppDriver.next(5000);
		AppDriver.crmPickText(state, R.id.contact_detail_custom_dic_list, "赢单");
		AppDriver.crmReturn(detail, state);
		assertEquals("赢单", chance.get("salestage"));
		assertTrue(AppDriver.crmShows(detail, 0, "赢单"));
		AppDriver.click(detail, R.id.more_btn);
		Activity write = AppDriver.next(5000);
		AppDriver.type(write, R.id.crm_chance_add_record_content, "客户确认了方案");
		recordSavedOnRetry(write, "客户确认了方案");
		// the title menu's two views: 销售阶段 (type 2) reloads and lists this chance, handed to a subordinate
		AppDriver.crmSubordinate("邵岚", "13911135001");
		// The chance_transfer picker lists the subordinate added just before, and picking that
		// name hands the chance over.
		choose(detail, R.id.chance_transfer, R.id.lv_contact, "邵岚");
		main = tab(office, R.id.crm_chance_layout);
		AppDriver.click(main, R.id.custom_title_layout);
		assertEquals("全部机会 \n销售阶段 \n", AppDriver.crmPopup(R.id.column_lv, "销售阶段"));
		assertEquals("销售阶段", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
		assertTrue(AppDriver.crmShows(main, R.id.list, "仓储系统二期"));
	}

	/**
	 * Adds a market with both dates and a state, changes its state, checks the photo sheet, saves
	 * a record on the retry, checks a subordinate's two title views, and deletes the market from
	 * its edit screen.
	 */
	@Test
	public void markets() throws Exception {
		Activity office = AppDriver.office(1);
		Activity add = AppDriver.start(new Intent(office, CrmAddMarketActivity.class));
		AppDriver.type(add, R.id.market_add_name, "新品发布会");
		AppDriver.type(add, R.id.market_add_responser, "韩梅梅");
		// Both date rows go through the same steps: open the row, submit the date screen, hand the
		// result back.
		for (int row : new int[] { R.id.market_add_start_date_layout, R.id.market_add_end_date_layout }) {
			AppDriver.click(add, row);
			Activity date = AppDriver.next(5000);
			AppDriver.click(date, R.id.submit);
			AppDriver.crmReturn(add, date);
		}
		AppDriver.click(add, R.id.ll_market_add_activity_status);
		Activity states = AppDriver.next(5000);
		AppDriver.crmPickText(states, R.id.listview, "计划中");
		AppDriver.crmReturn(add, states);
		AppDriver.crmTitleRight(add);
		Map<String, Object> market = stored("crm_market", "activityname", "新品发布会").get(0);
		// activitystatus stores the chosen state's text.
		assertEquals("计划中", market.get("activitystatus"));

		Activity main = tab(office, R.id.crm_market_layout);
		AppDriver.crmPickText(main, R.id.list_view, "新品发布会");
		Activity detail = AppDriver.next(5000);
		AppDriver.click(detail, R.id.ll_detail_market_state);
		Activity state = AppDriver.next(5000);
		AppDriver.crmPickText(state, R.id.market_state_listview, "进行中");
		AppDriver.crmReturn(detail, state);
		assertEquals("进行中", market.get("activitystatus"));
		assertTrue(AppDriver.crmShows(detail, 0, "进行中"));
		// 写记录's upload sheet: 拍照 opens the camera, 相册 the album
		AppDriver.click(detail, R.id.layout_rightTitle);
		Activity write = AppDriver.next(5000);
		photoSheet(write, R.id.iv_userhead, R.id.camera, R.id.local);
		AppDriver.type(write, R.id.et_sendmessage, "现场来了两百人");
		recordSavedOnRetry(write, "现场来了两百人");
		// the title's menu of two: a subordinate's 全部客户 (type 2) lists the leader's market, 我的客户 (type 1) does not
		Map<String, Object> sub = AppDriver.crmSubordinate("秦川", "13911113501");
		// The subordinate's market tab is reached through workLogin and workItem, so the lists
		// below are the ones the subordinate sees.
		Activity subs = tab(AppDriver.workItem(AppDriver.workLogin(sub), 1), R.id.crm_market_layout);
		AppDriver.click(subs, R.id.customTitleLayout);
		assertEquals("我的客户 \n全部客户 \n", AppDriver.crmPopup(R.id.crm_main_popwindow_listview, "全部客户"));
		assertEquals("全部客户", ((TextView) subs.findViewById(R.id.customTitle)).getText().toString());
		assertTrue(AppDriver.crmShows(subs, R.id.list_view, "新品发布会"));
		AppDriver.click(subs, R.id.customTitleLayout);
		AppDriver.crmPopup(R.id.crm_main_popwindow_listview, "我的客户");
		// Choosing 我的客户 sets the title to 我负责的, not to the menu row's text.
		assertEquals("我负责的", ((TextView) subs.findViewById(R.id.customTitle)).getText().toString());
		assertFalse(AppDriver.crmRows(subs, R.id.list_view).contains("新品发布会"));

		// The detail screen opened earlier is used again for the delete.
		AppDriver.click(detail, R.id.tv_marketedit);
		Activity edit = AppDriver.next(5000);
		AppDriver.click(edit, R.id.contact_edit_delete_btn);
		AppDriver.crmDialogClick(R.id.base_dialog_ok_btn);
		assertTrue(stored("crm_market", "activityname", "新品发布会").isEmpty());
	}

	/** Opens an entry of the CRM tab. */
	static Activity tab(Activity office, int entry) {
		AppDriver.click(office, entry);
		return AppDriver.next(5000);
	}

	/** Opens a form's photo sheet twice: its camera button starts the camera, its album button the album. */
	static void photoSheet(Activity form, int image, int camera, int album) {
		// The two arrays line up by index: the camera button must start ACTION_IMAGE_CAPTURE and
		// the album button ACTION_PICK.
		String[] actions = { android.provider.MediaStore.ACTION_IMAGE_CAPTURE, Intent.ACTION_PICK };
		int[] buttons = { camera, album };
		for (int i = 0; i < 2; i++) {
			// The image is clicked again in each round, so the sheet is shown before its button is
			// clicked.
			AppDriver.click(form, image);
			AppDriver.crmDialogClick(buttons[i]);
			// getNextStartedActivity takes the started Intent off Robolectric's queue, so each
			// round reads its own Intent.
			assertEquals(actions[i], org.robolectric.Shadows.shadowOf(form).getNextStartedActivity().getAction());
		}
	}

	/** Saves a record form while the stand-in can't take records (it answers 404): the form stays open with its
	 * text and nothing is stored; saved again, the record is stored and the form closes. */
	@SuppressWarnings("unchecked")
	static void recordSavedOnRetry(Activity form, String text) throws Exception {
		// qkyRoutes is a private field of Backend, so it is reached by reflection and opened with
		// setAccessible.
		java.lang.reflect.Field field = Backend.class.getDeclaredField("qkyRoutes");
		field.setAccessible(true);
		Map<String, Backend.Route> routes = (Map<String, Backend.Route>) field.get(Backend.get());
		// put returns the route being replaced, which is kept in save so that the finally block
		// can restore it.
		Backend.Route save = routes.put("mobile/addOrEditRecord", new Backend.Route() {
			public Object handle(Backend.Request request) {
				return null;
			}
		});
		try {
			AppDriver.crmTitleRight(form);
		} finally {
			routes.put("mobile/addOrEditRecord", save);
		}
		assertFalse(form.isFinishing());
		assertTrue(stored("crm_record", "crmtext", text).isEmpty());
		assertTrue(AppDriver.crmShows(form, 0, text));
		AppDriver.crmTitleRight(form);
		assertTrue(form.isFinishing());
		// Exactly one row after the retry, which shows the failed save left nothing behind.
		assertEquals(1, stored("crm_record", "crmtext", text).size());
	}

	/** Picks a date on the screen a row opens, as today. */
	static void date(Activity screen, int row) {
		// No date is set, so submit keeps the date screen's own value.
		AppDriver.click(screen, row);
		Activity date = AppDriver.next(5000);
		AppDriver.click(date, R.id.submit);
		AppDriver.crmReturn(screen, date);
	}

	/** Picks a row of the screen a row opens for a result, by its text. */
	static void choose(Activity screen, int row, int listId, String text) {
		// The row starts a picker for a result, and crmReturn passes the picked row back to
		// screen.
		AppDriver.click(screen, row);
		Activity picker = AppDriver.next(5000);
		AppDriver.crmPickText(picker, listId, text);
		AppDriver.crmReturn(screen, picker);
	}

	/**
	 * Adds an agreement for a customer, checks that it starts as 待审批, changes it to 执行中, and saves
	 * a record on the retry. It then checks the title menu's subordinate view using a second
	 * agreement, adds a money record, a plan and an invoice, and deletes the first agreement.
	 */
	@Test
	public void agreements() throws Exception {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("晨光印务", "潜在客户", "零售", "上海");
		Activity add = AppDriver.start(new Intent(office, CrmAddAgreementActivity.class)
				.putExtra("customer", model(customer, Customer.class)).putExtra("ishascustomer", true));
		AppDriver.type(add, R.id.agreement_theme_edit, "年度维保合同");
		AppDriver.type(add, R.id.agreement_id_edit, "HT-001");
		AppDriver.type(add, R.id.agreement_total_money_edit, "50000");
		// The three date rows (from, to and signing) all take the date screen's own value.
		date(add, R.id.agreement_chance_from_layout);
		date(add, R.id.agreement_chance_to_layout);
		date(add, R.id.agreement_signatory_date_layout);
		AppDriver.crmTitleRight(add);
		Map<String, Object> agreement = stored("crm_agreement", "theme", "年度维保合同").get(0);
		// The form sets no status, yet the new agreement is stored with status 待审批.
		assertEquals("待审批", agreement.get("status"));
		assertEquals(customer.get("sysid"), agreement.get("customerid"));

		Activity main = tab(office, R.id.crm_agreement_layout);
		AppDriver.crmPickText(main, R.id.common_list, "年度维保合同");
		Activity detail = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(detail, 0, "待审批"));
		choose(detail, R.id.crmcell_agreementstate_linearlayout, R.id.list, "执行中");
		assertEquals("执行中", agreement.get("status"));
		AppDriver.click(detail, R.id.titleRight);
		Activity write = AppDriver.next(5000);
		AppDriver.type(write, R.id.crm_record_add_content, "合同已盖章寄回");
		recordSavedOnRetry(write, "合同已盖章寄回");
		// the title menu: 下属的联系人 (type 2) lists the agreement handed to a subordinate, not one's own
		AppDriver.crmSubordinate("柏舟", "13911135002");
		// A second agreement is made with crmAgreement and handed to the subordinate through its
		// contact row, so only that agreement shows under 下属的联系人.
		Activity other = AppDriver.start(new Intent(office, CrmAgreementDetailActivity.class).putExtra("agreementid",
				(String) AppDriver.crmAgreement(customer, "晨光维保补充", "3000").get("agreementid")));
		AppDriver.settle(1000);
		choose(other, R.id.customerdetail_cell_contactname_container, R.id.lv_contact, "柏舟");
		main = tab(office, R.id.crm_agreement_layout);
		AppDriver.click(main, R.id.ll_title_name);
		assertEquals("我的联系人 \n下属的联系人 \n", AppDriver.crmPopup(R.id.sort_list, "下属的联系人"));
		assertEquals("下属的联系人", ((TextView) main.findViewById(R.id.custom_title_text)).getText().toString());
		assertTrue(AppDriver.crmShows(main, R.id.common_list, "晨光维保补充"));
		assertFalse(AppDriver.crmRows(main, R.id.common_list).contains("年度维保合同"));

		// detail is still the first agreement's screen, so the money record, plan and invoice
		// below all belong to the first agreement.
		AppDriver.click(detail, R.id.crm_customerdetail_cell_moneyrecord_container);
		Activity records = AppDriver.next(5000);
		AppDriver.crmTitleRight(records);
		Activity money = AppDriver.next(5000);
		AppDriver.type(money, R.id.crm_add_money_money_edit, "20000");
		date(money, R.id.crm_add_money_date_linear);
		choose(money, R.id.crm_add_money_type_linear, R.id.listview, "银行转账");
		choose(money, R.id.crm_add_money_terms_linear, R.id.mListView1, "1");
		choose(money, R.id.crm_money_are_invoiced_linear, R.id.mListView1, "已开票");
		AppDriver.crmTitleRight(money);
		Map<String, Object> record = stored("crm_moneyrecord", "agreementid", agreement.get("agreementid")).get(0);
		assertEquals("银行转账", record.get("paytype"));
		// paytype keeps the payment type's text, while areinvoiced stores "1" for 已开票.
		assertEquals("1", record.get("areinvoiced"));
		records = AppDriver.start(new Intent(office, CrmMoneyRecordMainActivity.class).putExtra("agreementid",
				(String) agreement.get("agreementid")));
		assertTrue(AppDriver.crmShows(records, R.id.listViewId, "20000"));
		assertTrue(AppDriver.crmShows(records, R.id.listViewId, "已开票"));
		// A freshly opened detail shows the new state and a money-record count of 1.
		detail = AppDriver.start(new Intent(office, CrmAgreementDetailActivity.class).putExtra("agreementid",
				(String) agreement.get("agreementid")));
		assertTrue(AppDriver.crmShows(detail, 0, "执行中"));
		assertEquals("1", ((TextView) detail.findViewById(R.id.customerdetail_moneybackrecordnum)).getText().toString());

		AppDriver.click(detail, R.id.crm_customerdetail_cell_moneyplan_container);
		Activity plans = AppDriver.next(5000);
		AppDriver.crmTitleRight(plans);
		Activity plan = AppDriver.next(5000);
		AppDriver.type(plan, R.id.moneyplan_num, "30000");
		date(plan, R.id.moneyplan_date_click);
		choose(plan, R.id.moneyplan_status_click, R.id.listview, "未回款");
		choose(plan, R.id.moneyplan_terms_click, R.id.mListView1, "2");
		AppDriver.crmTitleRight(plan);
		// The plan is handed back to the list screen, whose list then shows 未回款.
		AppDriver.crmReturn(plans, plan);
		// money is kept as the typed text "30000".
		assertEquals("30000", stored("crm_moneyplan", "agreementid", agreement.get("agreementid")).get(0).get("money"));
		assertTrue(AppDriver.crmShows(plans, R.id.amtvrefresh_listview, "未回款"));

		// 新开的发票：选“已付款”，payflag 为 1，列表上是“已付款”，期数后是“期”
		AppDriver.click(detail, R.id.crm_customerdetail_cell_invoicerecord_container);
		Activity invoices = AppDriver.next(5000);
		AppDriver.crmTitleRight(invoices);
		Activity invoice = AppDriver.next(5000);
		AppDriver.crmToday(invoice, R.id.rl_crm_addinvoice_date);
		AppDriver.type(invoice, R.id.et_crm_add_invoice_money, "20000");
		AppDriver.crmChoose(invoice, R.id.rl_crm_addinvoice_type, R.id.listview, "支票");
		AppDriver.crmChoose(invoice, R.id.rl_crm_add_invoice_terms, R.id.mListView1, "1");
		AppDriver.type(invoice, R.id.et_crm_add_invoice_num, "FP-001");
		AppDriver.type(invoice, R.id.et_crm_add_invoice_content, "维保费");
		AppDriver.crmChoose(invoice, R.id.rl_crm_add_invoice_isbacked, R.id.mListView1, "已付款");
		AppDriver.crmTitleRight(invoice);
		AppDriver.crmReturn(invoices, invoice);
		assertEquals("1", stored("crm_invoice", "code", "FP-001").get(0).get("payflag"));
		assertTrue(AppDriver.crmRows(invoices, R.id.listView), AppDriver.crmShows(invoices, R.id.listView, "已付款"));
		assertTrue(AppDriver.crmRows(invoices, R.id.listView), AppDriver.crmShows(invoices, R.id.listView, "(1)期"));

		// 合同编辑里删除：确认框的“确定”删掉它
		AppDriver.click(detail, R.id.cell_agreemententry_container);
		Activity edit = AppDriver.next(5000);
		// Deleting from the agreement's edit screen goes through the dialog's dialog_ok.
		AppDriver.click(edit, R.id.agreement_delete_btn);
		AppDriver.crmDialogClick(R.id.dialog_ok);
		assertTrue(stored("crm_agreement", "theme", "年度维保合同").isEmpty());
	}

	/** On the date screen, 31 January stepped on a month reads 28 February, not 3 March. */
	@Test
	public void dateNextMonthFromThe31st() {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("远帆物流", "潜在客户", "零售", "上海");
		Activity add = AppDriver.start(new Intent(office, CrmAddAgreementActivity.class)
				.putExtra("customer", model(customer, Customer.class)).putExtra("ishascustomer", true));
		AppDriver.click(add, R.id.agreement_signatory_date_layout);
		Activity date = AppDriver.next(5000);
		java.util.Calendar jan31 = java.util.Calendar.getInstance();
		// Calendar.set changes only year, month and day; the time of day stays as getInstance gave
		// it.
		jan31.set(2027, java.util.Calendar.JANUARY, 31);
		android.view.View picker = date.findViewById(R.id.datepicker);
		((com.talnevel.app.view.ExpandDatePicker) picker).setCalendar(jan31);
		// increment is the month picker's up button inside the datepicker. 2027 is not a leap
		// year, so February has 28 days; a lenient roll from 31 January would overflow by 3 days
		// to 3 March, and the screen must clamp to 28 February instead.
		picker.findViewById(R.id.monthPicker).findViewById(R.id.increment).performClick();
		AppDriver.click(date, R.id.submit);
		AppDriver.crmReturn(add, date);
		assertEquals("2027-02-28", ((TextView) add.findViewById(R.id.agreement_signatory_date_text)).getText().toString());
	}

	/**
	 * Checks the product-type entry and the photo sheet, then checks that a crop stays on screen
	 * when storing it fails. It also checks that a product without a category is not saved and
	 * that one with a new category is.
	 */
	@Test
	public void products() {
		Activity office = AppDriver.office(1);
		Activity main = tab(office, R.id.crm_product_layout);
		AppDriver.click(main, R.id.product_type);
		assertTrue(AppDriver.next(5000) instanceof com.talnevel.app.qky.app.modules.crm.product.activity.ProductTypeActivity);
		AppDriver.click(main, R.id.title_addproduct_image);
		Activity create = AppDriver.next(5000);
		// the picture's sheet: 拍照 opens the camera, 从相册选择 the album (below targetSdk 30 the camera's file output
		// is handed to the phone's media store, which Robolectric lacks)
		int sdk = create.getApplicationInfo().targetSdkVersion;
		// Raised only around photoSheet; the value kept in sdk is put back right after.
		create.getApplicationInfo().targetSdkVersion = 30;
		photoSheet(create, R.id.product_photo_show_IV, R.id.modules_multimedia_tap_pop_takephoto,
				R.id.modules_multimedia_tap_pop_selectfralbum);
		create.getApplicationInfo().targetSdkVersion = sdk;
		// a crop the phone's storage can't take (a folder stands at its file's name) stays on screen, not recycled
		java.io.File taken = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "myImage/temp_image_user_head.jpg");
		// mkdirs makes a folder at the crop file's own path, so writing the crop there fails.
		taken.mkdirs();
		AppDriver.click(create, R.id.product_photo_show_IV);
		AppDriver.crmDialogClick(R.id.modules_multimedia_tap_pop_selectfralbum);
		// Two results arrive in order: first the album's content Uri, then the crop's 40 x 30
		// bitmap in the data extra.
		AppDriver.result(create, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
		AppDriver.result(create, new Intent().putExtra("data",
				android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)));
		// The folder is removed before the assert, so it does not outlast this test.
		taken.delete();
		assertFalse(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) create
				.findViewById(R.id.product_photo_show_IV)).getDrawable()).getBitmap().isRecycled());
		AppDriver.type(create, R.id.input_product_name_ET, "云存储服务");
		AppDriver.click(create, R.id.save_BT);
		// Without a category, the save writes nothing.
		assertTrue(stored("crm_product", "name", "云存储服务").isEmpty());
		AppDriver.click(create, R.id.input_product_category_LL);
		Activity types = AppDriver.next(5000);
		// A new category is made from the type list's right button. The screens then hand back in
		// turn: category to types, then types to the form.
		AppDriver.click(types, R.id.title_right);
		Activity category = AppDriver.next(5000);
		AppDriver.type(category, R.id.category_content, "软件");
		AppDriver.crmTitleRight(category);
		AppDriver.crmReturn(types, category);
		AppDriver.crmReturn(create, types);
		// The unit price is filled only for the second save; the next test leaves it empty.
		AppDriver.type(create, R.id.unit_price_ET, "1200");
		AppDriver.click(create, R.id.save_BT);
		assertEquals("软件", stored("crm_product", "name", "云存储服务").get(0).get("type"));

		main = tab(office, R.id.crm_product_layout);
		AppDriver.crmPickText(main, R.id.productListView, "云存储服务");
		Activity detail = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(detail, 0, "软件"));
	}

	/**
	 * Saves a product with only a name and a new category, and no price, then opens it from the
	 * product list.
	 */
	@Test
	public void productWithoutPrice() {
		Activity office = AppDriver.office(1);
		Activity main = tab(office, R.id.crm_product_layout);
		AppDriver.click(main, R.id.title_addproduct_image);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.input_product_name_ET, "上门安装");
		AppDriver.click(create, R.id.input_product_category_LL);
		Activity types = AppDriver.next(5000);
		AppDriver.click(types, R.id.title_right);
		Activity category = AppDriver.next(5000);
		AppDriver.type(category, R.id.category_content, "服务");
		AppDriver.crmTitleRight(category);
		AppDriver.crmReturn(types, category);
		AppDriver.crmReturn(create, types);
		AppDriver.click(create, R.id.save_BT);
		assertEquals("服务", stored("crm_product", "name", "上门安装").get(0).get("type"));

		// the price was left empty: the list and the detail still show the product
		main = tab(office, R.id.crm_product_layout);
		AppDriver.crmPickText(main, R.id.productListView, "上门安装");
		Activity detail = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(detail, 0, "上门安装"));
	}

	/**
	 * Writes a customer record labelled 电话, then likes it, comments on it, checks the main list's
	 * type menu, and deletes it.
	 */
	@Test
	public void records() throws Exception {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("青松教育", "意向客户", "教育", "北京");
		// The form is given this Dictionary, with dic_value "1" shown as 电话, as its first label.
		com.talnevel.app.qky.app.model.crm.Dictionary call = new com.talnevel.app.qky.app.model.crm.Dictionary();
		call.setDic_value("1");
		call.setDic_show("电话");
		Activity add = AppDriver.start(new Intent(office, CustomerAddRecordActivity.class)
				.putExtra("customer", model(customer, Customer.class)).putExtra("customerid", (String) customer.get("sysid"))
				.putExtra("firstlabel", call));
		AppDriver.type(add, R.id.crm_record_content, "电话沟通了续约");
		recordSavedOnRetry(add, "电话沟通了续约");
		// The record saved on the retry carries the customer's sysid.
		Map<String, Object> record = stored("crm_record", "crmtext", "电话沟通了续约").get(0);
		assertEquals(customer.get("sysid"), record.get("customerid"));

		Activity main = tab(office, R.id.crm_record_layout);
		AppDriver.crmPickText(main, R.id.lv, "电话沟通了续约");
		Activity detail = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(detail, 0, "电话沟通了续约"));
		AppDriver.click(detail, R.id.zan_layout);
		// One zan row is stored for the click, keyed by the record's recordid.
		assertEquals(1, stored("crm_zan", "recordid", record.get("recordid")).size());

		AppDriver.click(detail, R.id.record_reply_num_page);
		Activity comment = AppDriver.next(5000);
		AppDriver.type(comment, R.id.edittext, "记得发报价");
		AppDriver.crmTitleRight(comment);
		assertEquals(record.get("recordid"), stored("crm_comment", "content", "记得发报价").get(0).get("recordid"));
		// The comment screen is handed back, so the detail's list shows the new comment.
		AppDriver.crmReturn(detail, comment);
		assertTrue(AppDriver.crmShows(detail, R.id.list_view, "记得发报价"));

		// 标题的类型菜单：六项的文字；选第三项（type 2，联系人的记录）重新加载，客户的这条不在其中
		AppDriver.click(main, R.id.titleClickLayout);
		assertEquals("全部 \n销售 \n项目 \n商务 \n其他 \n代理 \n", AppDriver.crmPopup(R.id.lv, "项目"));
		assertEquals("项目", ((TextView) main.findViewById(R.id.titleTextView)).getText().toString());
		assertFalse(AppDriver.crmRows(main, R.id.lv).contains("电话沟通了续约"));

		// The title bar's right image button deletes the record once the dialog's confirm button
		// is clicked.
		AppDriver.click(detail, R.id.ab_titlebar_right_imgbtn);
		AppDriver.crmDialogClick(R.id.custom_confirm_btn);
		assertTrue(stored("crm_record", "crmtext", "电话沟通了续约").isEmpty());
	}

	@Test
	public void customerRecordDeletedFromTitleBar() {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("晨光物流", "意向客户", "教育", "上海");
		com.talnevel.app.qky.app.model.crm.Dictionary call = new com.talnevel.app.qky.app.model.crm.Dictionary();
		call.setDic_value("1");
		call.setDic_show("电话");
		Activity add = AppDriver.start(new Intent(office, CustomerAddRecordActivity.class)
				.putExtra("customer", model(customer, Customer.class)).putExtra("customerid", (String) customer.get("sysid"))
				.putExtra("firstlabel", call));
		AppDriver.type(add, R.id.crm_record_content, "约了下周上门");
		// Here no route is swapped, so the first save already stores one row.
		AppDriver.crmTitleRight(add);
		assertEquals(1, stored("crm_record", "crmtext", "约了下周上门").size());

		// the customer's record list opens the record; the delete icon of its title bar deletes it
		Activity detail = AppDriver.start(new Intent(office,
				com.talnevel.app.qky.app.modules.crm.customer.activity.CustomerDetailActivity.class)
				.putExtra("customer", model(customer, Customer.class)).putExtra("customerid", (String) customer.get("sysid")));
		// The record is opened from the customer detail's own record list rather than from the
		// records tab.
		AppDriver.crmPickText(detail, R.id.list_view, "约了下周上门");
		Activity record = AppDriver.next(5000);
		AppDriver.crmTitleRight(record);
		AppDriver.crmDialogClick(R.id.dialog_up_confirm);
		assertTrue(stored("crm_record", "crmtext", "约了下周上门").isEmpty());
	}

	/**
	 * Two won chances of 3000 and 2000 must appear on the funnel page as one 赢单 row with count 2
	 * and sum 3000 + 2000 = 5000.
	 */
	@Test
	public void dashboard() throws Exception {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("远航物流", "成交客户", "零售", "上海");
		AppDriver.crmChance(customer, "甲", "赢单", "3000");
		AppDriver.crmChance(customer, "乙", "赢单", "2000");
		Activity main = tab(office, R.id.crm_dashboard_layout);
		AppDriver.click(main, R.id.button2);
		Activity funnel = AppDriver.next(5000);
		android.webkit.WebView web = (android.webkit.WebView) funnel.findViewById(R.id.wb1);
		// The funnel's WebView is not read directly; its last loaded URL is taken from
		// Robolectric's shadow.
		String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
		// The URL is fetched with java.net.URL so the page's HTML can be read as text;
		// InputStream.readAllBytes needs Java 9 or later.
		java.io.InputStream in = new java.net.URL(url).openStream();
		String page = new String(in.readAllBytes(), "UTF-8");
		in.close();
		assertTrue(page, page.contains("<td>赢单</td><td>2</td><td>5000</td>"));
		AppDriver.click(main, R.id.button1);
		web = (android.webkit.WebView) AppDriver.next(5000).findViewById(R.id.wb1);
		// Only the gauge button's URL is checked, for showGauge; its page is not fetched.
		assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().contains("showGauge"));
	}

	/**
	 * A customer with only a phone is refused with the name toast and is not stored. A state
	 * change for a customid that matches no row is answered with 记录不存在.
	 */
	@Test
	public void requiredFieldsAndRefusals() {
		Activity office = AppDriver.office(1);
		Activity create = AppDriver.start(new Intent(office, CreateCustomerActivity.class));
		AppDriver.type(create, R.id.add_customer_phone_edit, "01000000000");
		AppDriver.crmTitleRight(create);
		assertEquals(office.getString(R.string.create_customer_class_toast_name), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(stored("crm_customer", "telephone", "01000000000").isEmpty());

		Activity state = AppDriver.start(new Intent(office, EditCustomerStateActivity.class).putExtra("customid", "999999")
				.putExtra("customstate", "潜在客户"));
		AppDriver.crmPickText(state, R.id.listView, "成交客户");
		assertEquals("记录不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** Assigning customers (CrmAssignedCustomerActivity, opened by intent: its openers are fragments no screen
	 * hosts): a customer picked on one's list and a subordinate picked next make the customer the subordinate's. */
	@Test
	public void assignCustomers() {
		Activity office = AppDriver.office(1);
		Map<String, Object> sub = AppDriver.crmSubordinate("周明", "13911110001");
		Map<String, Object> customer = AppDriver.crmCustomer("松林家具", "潜在客户", "零售", "上海");
		Activity assign = AppDriver.start(new Intent(office,
				com.talnevel.app.qky.app.modules.newcrm.customer.activity.CrmAssignedCustomerActivity.class));
		// The subordinate must already show on the assign screen before handOver picks it.
		assertTrue(AppDriver.crmShows(assign, R.id.depart_list_return_superior, "周明"));
		handOver(assign, R.id.member_list, customer, R.id.title_right, sub);
	}

	/** Picks the customer on the screen's list, goes on with the button to the member picker
	 * (CrmSelectSuborDinateActivity) and confirms the member picked there: the customer is then the member's. */
	static void handOver(Activity screen, int listId, Map<String, Object> customer, int button, Map<String, Object> member) {
		// The customer is picked by its name and the member by user_name, then tv_ok confirms.
		// customer is the store's row, so listuserid is read straight off it.
		AppDriver.crmPickText(screen, listId, (String) customer.get("customername"));
		AppDriver.click(screen, button);
		Activity members = AppDriver.next(5000);
		AppDriver.crmPickText(members, R.id.listview, (String) member.get("user_name"));
		AppDriver.crmDialogClick(R.id.tv_ok);
		assertEquals(member.get("sysid"), customer.get("listuserid"));
	}

	/** The recycle bin (the pool's 回收站 tab, its title's entry): a pool customer deleted from its detail is listed
	 * there, and picked and given to a subordinate it is restored as theirs. */
	@Test
	public void recycleBin() {
		// Deletes a pool customer through the detail menu's entry 1 and the alert's True button,
		// then restores it from the recycle bin to a subordinate.
		Activity crm = AppDriver.newCrm();
		Map<String, Object> sub = AppDriver.crmSubordinate("吴桐", "13911110002");
		Activity claim = AppDriver.newCrmPool(crm, "落叶商行");
		Activity detail = AppDriver.newCrmCustomer(claim, "落叶商行");
		AppDriver.newCrmMenu(detail, 1);
		AppDriver.crmDialogClick(R.id.tv_crm_alert_contact_True);
		Map<String, Object> customer = stored("crm_customer", "customername", "落叶商行").get(0);
		// The deleted customer stays in the store with delflag "1", which is why stored still
		// finds it.
		assertEquals("1", customer.get("delflag"));
		// The recycle-bin tab is chosen first, then the title's right text opens the bin's
		// hand-over screen.
		AppDriver.click(claim, R.id.claim_customer_recycle_bin_linear);
		AppDriver.click(claim, R.id.title_right_text);
		handOver(AppDriver.next(5000), R.id.crm_customer_list, customer, R.id.layout_right_iv, sub);
		// A restored customer has delflag back to "0" and, from handOver, listuserid set to the
		// subordinate.
		assertEquals("0", customer.get("delflag"));
	}

	/** Return plans (agreement detail → 回款计划 → +): two plans keep their money, shown in the list and the detail. */
	@Test
	public void returnPlans() {
		Activity crm = AppDriver.newCrm();
		Activity plans = AppDriver.crmAgreementPlans(crm, AppDriver.crmAgreementForm(crm, "白塔建材"), "建材供货合同", "30000");
		AppDriver.click(plans, R.id.common_title_btn_right);
		Activity create = AppDriver.next(5000);
		AppDriver.type(create, R.id.mMoney, "首付款");
		AppDriver.type(create, R.id.mCost, "12000");
		AppDriver.click(create, R.id.common_tv_header_save);
		// A plan without a reminder time is refused with this toast, and crmPlan then completes
		// the same form.
		assertEquals("请输入提醒时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		AppDriver.crmPlan(create, "首付款", "12000");
		AppDriver.click(plans, R.id.common_title_btn_right);
		AppDriver.crmPlan(AppDriver.next(5000), "尾款", "18000");
		String rows = AppDriver.crmRows(plans, R.id.newcrm_planlist_listview);
		// The list formats amounts as 元 followed by a number with thousands separators, for
		// example 12000 becomes 元12,000. The detail uses ¥ with a space, as in ¥ 18,000.
		assertTrue(rows, rows.contains("首付款") && rows.contains("元12,000") && rows.contains("尾款") && rows.contains("元18,000"));
		AppDriver.crmPickText(plans, R.id.newcrm_planlist_listview, "尾款");
		Activity detail = AppDriver.next(5000);
		assertEquals("¥ 18,000", ((TextView) detail.findViewById(R.id.m_money_text)).getText().toString());
	}

	/** A return plan added on the new-agreement form is saved for the agreement with it, and shows on its 回款计划. */
	@Test
	public void agreementFormPlans() {
		Activity crm = AppDriver.newCrm();
		Activity form = AppDriver.crmAgreementForm(crm, "东湖茶业");
		// The plan is made on the form before crmAgreementPlans goes on from that same form.
		AppDriver.click(form, R.id.id_agreement_add_return_plan_layout);
		Activity create = AppDriver.next(5000);
		AppDriver.crmPlan(create, "预付款", "6000");
		AppDriver.crmReturn(form, create);
		Activity plans = AppDriver.crmAgreementPlans(crm, form, "茶叶采购合同", "20000");
		String rows = AppDriver.crmRows(plans, R.id.newcrm_planlist_listview);
		assertTrue(rows, rows.contains("预付款") && rows.contains("元6,000"));
	}

	/** The new-contact form (a customer's 联系人 tab → +): the customer picked on its 所属客户 row owns the contact saved. */
	@Test
	public void newContactCustomer() {
		Activity crm = AppDriver.newCrm();
		// The pool is given two customers, so the 所属客户 picker has a real choice. The contact must
		// end up with the second customer's sysid, not that of the customer whose detail opened
		// the form.
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "北辰电子", "南岭电器"), "北辰电子");
		AppDriver.click(detail, R.id.ll_contact);
		AppDriver.click(detail, R.id.td_lv_add);
		Activity add = AppDriver.next(5000);
		AppDriver.type(add, R.id.crm_new_add_contact_name, "郑海");
		AppDriver.type(add, R.id.crm_new_add_contact_mobile, "13900005555");
		AppDriver.crmChoose(add, R.id.crm_new_add_contact_customer_select_layout, R.id.mListView, "南岭电器");
		AppDriver.crmTitleRight(add);
		assertEquals(stored("crm_customer", "customername", "南岭电器").get(0).get("sysid"),
				stored("crm_contact", "username", "郑海").get(0).get("customerid"));
	}

	/** Market chances' 下属 tab (CrmMarketChanceActivity, type 5): a chance handed to a subordinate (the CRM's chance
	 * detail → 转移) shows there, one's own does not. */
	@Test
	public void subordinateChances() {
		// Makes two chances for one customer and transfers only 厂房翻新, so it alone shows under the
		// 下属 tab.
		Activity crm = AppDriver.newCrm();
		AppDriver.crmSubordinate("冯雪", "13911110003");
		Activity detail = AppDriver.newCrmCustomer(AppDriver.newCrmPool(crm, "青山石材"), "青山石材");
		AppDriver.newCrmChance(detail, "石材招标", "5000", 1);
		AppDriver.newCrmChance(detail, "厂房翻新", "8000", 1);
		Activity chance = AppDriver.start(new Intent(crm, com.talnevel.app.qky.app.modules.crm.chance.activity.CrmChanceDetailActivity.class)
				.putExtra("chanceid", String.valueOf(stored("crm_chance", "chancename", "厂房翻新").get(0).get("chanceid"))));
		AppDriver.settle(1000);
		choose(chance, R.id.chance_transfer, R.id.lv_contact, "冯雪");
		AppDriver.click(crm, R.id.chance_market_chance);
		Activity chances = AppDriver.next(5000);
		// my_pusine_chance_linear switches to the 下属 tab before the rows are read.
		AppDriver.click(chances, R.id.my_pusine_chance_linear);
		assertTrue(AppDriver.crmRows(chances, R.id.listview), AppDriver.crmShows(chances, R.id.listview, "厂房翻新"));
		assertFalse(AppDriver.crmRows(chances, R.id.listview), AppDriver.crmRows(chances, R.id.listview).contains("石材招标"));
	}

	/** A follow-up record with a photo (客户 → a customer → 写记录, a picture from the camera): the photo shows in the
	 * customer's record list and in the record's detail. */
	@Test
	public void recordPhoto() {
		Activity office = AppDriver.office(1);
		AppDriver.crmCustomer("海棠花艺", "潜在客户", "零售", "上海");
		Activity main = tab(office, R.id.crm_customer_layout);
		AppDriver.crmPickText(main, R.id.custom_main_listView, "海棠花艺");
		Activity detail = AppDriver.next(5000);
		AppDriver.click(detail, R.id.title_right);
		Activity add = AppDriver.next(5000);
		AppDriver.click(add, R.id.crm_record_add_image);
		AppDriver.crmDialogClick(R.id.select_camera);
		// The camera result hands back a 40 x 30 bitmap in the data extra, the size that
		// assertPhoto checks.
		AppDriver.result(add, new Intent().putExtra("data",
				android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)));
		AppDriver.type(add, R.id.crm_record_content, "送去样品");
		AppDriver.crmTitleRight(add);
		// Polls up to 50 times, settling 100 each time, until the record is stored before
		// reopening the customer.
		for (int wait = 0; wait < 50 && stored("crm_record", "crmtext", "送去样品").isEmpty(); wait++) {
			AppDriver.settle(100);
		}
		// The customer is opened again from the main list, so its record list is loaded with the
		// new record.
		AppDriver.crmPickText(main, R.id.custom_main_listView, "海棠花艺");
		detail = AppDriver.next(5000);
		assertPhoto(AppDriver.crmRow(detail, R.id.list_view, "送去样品").findViewById(R.id.iv_album));
		AppDriver.crmPickText(detail, R.id.list_view, "送去样品");
		Activity record = AppDriver.next(5000);
		AppDriver.settle(1500);
		assertPhoto(record.findViewById(R.id.crm_record_content_head_commentimage));
	}

	/** An amount with cents: a money plan, money record or invoice saved from its edit screen without touching the
	 * amount keeps its cents. */
	@Test
	public void editsKeepCents() {
		// Creates a plan, a money record and an invoice for one agreement with whole amounts. It
		// then writes cents straight into each stored row and saves each one from its edit screen
		// without touching the amount.
		Activity office = AppDriver.office(1);
		Map<String, Object> agreement = AppDriver.crmAgreement(AppDriver.crmCustomer("云杉家具", "潜在客户", "零售", "上海"),
				"家具供货合同", "9000");
		String id = (String) agreement.get("agreementid");
		Activity plans = AppDriver.start(new Intent(office,
				com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmMoneyPlanMainActivity.class).putExtra("agreementid", id));
		AppDriver.crmTitleRight(plans);
		Activity plan = AppDriver.next(5000);
		AppDriver.type(plan, R.id.moneyplan_num, "3000");
		date(plan, R.id.moneyplan_date_click);
		choose(plan, R.id.moneyplan_status_click, R.id.listview, "未回款");
		choose(plan, R.id.moneyplan_terms_click, R.id.mListView1, "2");
		AppDriver.crmTitleRight(plan);
		AppDriver.crmMoneyRecord(agreement, "2000");
		Activity invoices = AppDriver.start(new Intent(office,
				com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmInvoiceMainActivity.class).putExtra("agreementid", id));
		AppDriver.crmTitleRight(invoices);
		Activity invoice = AppDriver.next(5000);
		AppDriver.crmToday(invoice, R.id.rl_crm_addinvoice_date);
		AppDriver.type(invoice, R.id.et_crm_add_invoice_money, "1000");
		AppDriver.crmChoose(invoice, R.id.rl_crm_addinvoice_type, R.id.listview, "支票");
		AppDriver.crmChoose(invoice, R.id.rl_crm_add_invoice_terms, R.id.mListView1, "1");
		AppDriver.type(invoice, R.id.et_crm_add_invoice_num, "FP-088");
		AppDriver.type(invoice, R.id.et_crm_add_invoice_content, "货款");
		AppDriver.crmChoose(invoice, R.id.rl_crm_add_invoice_isbacked, R.id.mListView1, "已付款");
		AppDriver.crmTitleRight(invoice);
		// Each pair is a table and the money value with cents that is written to it and expected
		// back.
		String[][] edits = { { "crm_moneyplan", "3000.45" }, { "crm_moneyrecord", "2000.5" }, { "crm_invoice", "1000.25" } };
		for (String[] edit : edits) {
			// Each of the three tables holds one row for this agreement, so get(0) is that row.
			stored(edit[0], "agreementid", id).get(0).put("money", edit[1]);
		}
		plans = AppDriver.start(new Intent(office,
				com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmMoneyPlanMainActivity.class).putExtra("agreementid", id));
		// The plan is edited through the list's update dialog, the money record through
		// tv_dialog_agreement_edit, and the invoice through edit_menu_btn.
		AppDriver.crmPickText(plans, R.id.amtvrefresh_listview, "未回款");
		AppDriver.crmDialogClick(R.id.update);
		AppDriver.crmTitleRight(AppDriver.next(5000));
		Activity records = AppDriver.start(new Intent(office, CrmMoneyRecordMainActivity.class).putExtra("agreementid", id));
		AppDriver.settle(1500);
		AppDriver.crmPick(records, R.id.listViewId, 0);
		AppDriver.crmDialogClick(R.id.tv_dialog_agreement_edit);
		AppDriver.crmTitleRight(AppDriver.next(5000));
		invoices = AppDriver.start(new Intent(office,
				com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmInvoiceMainActivity.class).putExtra("agreementid", id));
		AppDriver.crmPickText(invoices, R.id.listView, "已付款");
		AppDriver.crmDialogClick(R.id.edit_menu_btn);
		AppDriver.crmTitleRight(AppDriver.next(5000));
		for (String[] edit : edits) {
			// Compared as exact strings, so 2000.5 must come back as 2000.5, not 2000 and not
			// 2000.50.
			assertEquals(edit[0], edit[1], String.valueOf(stored(edit[0], "agreementid", id).get(0).get("money")));
		}
	}

	/** A chance whose amount has cents opens from the chance list and shows its amount rounded to yuan. */
	@Test
	public void chanceWithCents() {
		Activity office = AppDriver.office(1);
		AppDriver.crmChance(AppDriver.crmCustomer("白鹭酒店", "潜在客户", "零售", "上海"), "客房升级", "初步接洽", "8000");
		// salemoney is overwritten in the store after creation, so the detail loads the amount
		// with cents.
		stored("crm_chance", "chancename", "客房升级").get(0).put("salemoney", "8000.6");
		Activity main = tab(office, R.id.crm_chance_layout);
		AppDriver.crmPickText(main, R.id.list, "客房升级");
		Activity detail = AppDriver.next(5000);
		// 8000.6 rounded to the nearest yuan is 8001, shown with a thousands separator as 8,001.
		assertTrue(AppDriver.crmShows(detail, 0, "客房升级") && AppDriver.crmShows(detail, 0, "8,001"));
	}

	/** A money record deleted from a full first page does not come back when the next page is pulled up. */
	@Test
	public void deletedMoneyRecordStaysGone() {
		Activity office = AppDriver.office(1);
		Map<String, Object> agreement = AppDriver.crmAgreement(AppDriver.crmCustomer("松涛物业", "潜在客户", "零售", "上海"),
				"物业服务合同", "90000");
		String id = (String) agreement.get("agreementid");
		AppDriver.crmMoneyRecord(agreement, "7300");
		// One record plus 20 copies gives 21 rows, with money from 7300 to 7320.
		for (int i = 1; i <= 20; i++) {
			// Each copy starts from the first stored row with its id removed, so insert assigns a
			// new id; money on the inserted row becomes 7300 + i.
			Map<String, Object> copy = new java.util.LinkedHashMap<String, Object>(stored("crm_moneyrecord", "agreementid", id).get(0));
			copy.remove("id");
			Backend.get().store.insert("crm_moneyrecord", copy).put("money", String.valueOf(7300 + i));
			copy.put("moneyrecordid", String.valueOf(copy.get("id")));
		}
		CrmMoneyRecordMainActivity records = (CrmMoneyRecordMainActivity) AppDriver.start(new Intent(office,
				CrmMoneyRecordMainActivity.class).putExtra("agreementid", id));
		// 7320 is the money of the twentieth copy; deleting it goes through the change dialog and
		// then tv_dialog_ok.
		AppDriver.crmPickText(records, R.id.listViewId, "7320");
		AppDriver.crmDialogClick(R.id.tv_dialog_agreement_change);
		AppDriver.crmDialogClick(R.id.tv_dialog_ok);
		assertFalse(AppDriver.crmRows(records, R.id.listViewId).contains("7320"));
		// onFooterLoad(null) is called directly to pull the next page, and after that load the
		// deleted record must still be absent.
		records.onFooterLoad(null);
		AppDriver.settle(1500);
		assertFalse(AppDriver.crmRows(records, R.id.listViewId).contains("7320"));
	}

	/** The view shows the photo taken (40 x 30). */
	static void assertPhoto(android.view.View view) {
		android.graphics.drawable.Drawable photo = ((android.widget.ImageView) view).getDrawable();
		// Visibility is checked as well as size, so a hidden view that holds the right bitmap
		// still fails.
		assertTrue(String.valueOf(photo), view.getVisibility() == android.view.View.VISIBLE
				&& photo instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) photo).getBitmap().getWidth() == 40
				&& ((android.graphics.drawable.BitmapDrawable) photo).getBitmap().getHeight() == 30);
	}

}
