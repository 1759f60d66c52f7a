package com.talnevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as a user's phone would: starts the activities the app asks for, lets its
 * background tasks and delayed messages run in real time, and reads the screens.
 */
public class AppDriver {

	static {
		Backend.start();
	}

	/** Lets the main looper and the app's background tasks run for about ms milliseconds. */
	public static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the manifest's launcher activity, as the phone's launcher does. */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Starts the activity an intent names and brings it to the screen. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits up to ms milliseconds for the app to start another activity, and starts it; null if none came. */
	public static Activity next(long ms) {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				return start(intent);
			}
			settle(100);
		}
		return null;
	}

	/** Clicks a view and lets the app answer. */
	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		settle(200);
	}

	/** Types text into a field. */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The screen as a user sees it: the activity, then each visible view with its id and text. */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		describe(activity.getWindow().getDecorView(), "  ", out);
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			out.append("  toast: ").append(toast).append('\n');
		}
		return out.toString();
	}

	private static void describe(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (view.getId() > 0) {
			try {
				id = view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = "";
			}
		}
		String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
		if (id.length() > 0 || text.length() > 0) {
			out.append(indent).append(view.getClass().getSimpleName());
			if (id.length() > 0) {
				out.append(" #").append(id);
			}
			if (text.length() > 0) {
				out.append(" \"").append(text.replace('\n', ' ')).append('"');
			}
			out.append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
	// BEGIN base
	private static int nextOwner = 0;

	/**
	 * A new account that owns a company, as the stand-in keeps them once the company is created
	 * through CompanyCreateActivity in building 1 of the park's data (the park's corp record, the
	 * account's company fields and creator flags, an office company in its first 30 days with the
	 * creator identity), logged in through the login screen: the company home the app goes to.
	 */
	public static Activity companyHome() {
		Store store = Backend.get().store;
		String phone;
		do {
			// the stand-in's data outlives each test class's own copy of this counter
			phone = "1370000" + String.format("%04d", ++nextOwner);
		} while (store.find("user", "phone", phone) != null);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		long now = System.currentTimeMillis();
		synchronized (store) {
			Map<String, Object> user = store.insert("qky_user", Store.record("mobile", phone, "password", "pass" + phone,
					"user_name", "老板" + nextOwner));
			Map<String, Object> company = store.insert("qky_company", Store.record("name", "公司" + phone, "iscrm", "1",
					"starttime", day.format(new Date(now)) + " 08:00:00", "endtime", day.format(new Date(now + 30 * 86400000L))));
			company.put("listid", String.valueOf(company.get("id")));
			company.put("sysid", String.valueOf(company.get("id")));
			Map<String, Object> root = store.insert("qky_depart", Store.record("listid", company.get("listid"),
					"name", company.get("name"), "parent_id", "0"));
			root.put("departid", String.valueOf(root.get("id")));
			root.put("sysid", String.valueOf(root.get("id")));
			Map<String, Object> member = store.insert("qky_member", Store.record("userid", String.valueOf(user.get("id")),
					"listid", company.get("listid"), "user_name", user.get("user_name"), "mobile", phone, "departid",
					root.get("departid"), "user_role", "9", "state", "1"));
			member.put("sysid", String.valueOf(member.get("id")));
			Map<String, Object> owner = store.insert("user", Store.record("name", user.get("user_name"), "phone", phone,
					"password", "pass" + phone, "sex", 0, "age", 0, "userType", "1", "integralScore", 0));
			Map<String, Object> corp = store.insert("corp", Store.record("name", company.get("name"), "shortName", "公司",
					"corpType", "1", "corpAddr", "A座1001", "buildId", 1, "creId", owner.get("id"), "qiCorpid", company.get("id")));
			owner.putAll(Store.record("corpId", corp.get("id"), "corpName", corp.get("name"), "corpShortName", "公司",
					"corpAddr", "A座1001", "buildId", 1, "buildName", "望京科技园", "buildCoverImg", "", "buildTime",
					day.format(new Date(now)) + " 08:00:00", "qiCorpid", company.get("id"),
					"qiUserid", member.get("id"), "isShowOpe", 1, "isShowMsg", 1, "isShowCircle", 1, "isReceiver", 1));
		}
		Activity login = start(new Intent(RuntimeEnvironment.getApplication(), CompanyLogin.class));
		type(login, R.id.company_user, phone);
		type(login, R.id.company_pwd, "pass" + phone);
		click(login, R.id.company_btn_login);
		return next(5000);
	}
	// END base
	// ·
	// BEGIN frame
	/** The office suite's frame, reached from a new company's home: the service grid's office entry opens
	 * CompanyWorkActivity, whose grid opens MainFrameActivity with type 0 work, 1 CRM or 2 contacts. */
	public static Activity office(int type) {
		return office(companyHome(), type);
	}

	/** The same from a company home already open. Until the park's service list (appGetService.action)
	 * is served, the grid has no office entry, and CompanyWorkActivity is opened as that entry opens it. */
	public static Activity office(Activity home, int type) {
		android.widget.GridView services = (android.widget.GridView) home.findViewById(R.id.service_grid);
		Activity work = null;
		for (int i = 0; i < services.getAdapter().getCount(); i++) {
			View item = services.getAdapter().getView(i, null, services);
			Object tag = item.getTag();
			if (tag instanceof com.talnevel.app.model.ServiceModel && ((com.talnevel.app.model.ServiceModel) tag).getSysType() == -2) {
				services.getOnItemClickListener().onItemClick(services, item, i, i);
				work = next(5000);
				break;
			}
		}
		if (work == null) {
			work = start(new Intent(home, CompanyWorkActivity.class));
		}
		settle(1500);
		int position = new int[] { 0, 1, 3 }[type];
		android.widget.GridView grid = (android.widget.GridView) work.findViewById(R.id.work_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Activity frame = next(5000);
		settle(1000);
		return frame;
	}
	// END frame
	// ·
	// BEGIN space
	/**
	 * The company home's owner, gone on from the company home to its office (CompanyWorkActivity,
	 * as the home's grid opens it), once the office login has given the app its identity; null if
	 * it didn't come.
	 */
	public static com.talnevel.app.qky.app.model.personal.IdentityList companyOffice() {
		Activity home = companyHome();
		start(new Intent(home, CompanyWorkActivity.class));
		com.talnevel.app.qky.app.global.application.QKYApplication app =
				(com.talnevel.app.qky.app.global.application.QKYApplication) RuntimeEnvironment.getApplication();
		for (int wait = 0; app.mIdentityList == null && wait < 50; wait++) {
			settle(100);
		}
		return app.mIdentityList;
	}

	/** The office frame as the work grid opens it (type 0), on its 工作 tab as a tap on that tab picks it. */
	public static Activity workTab() {
		Activity frame = start(new Intent(RuntimeEnvironment.getApplication(),
				com.talnevel.app.qky.app.frame.activity.MainFrameActivity.class));
		ViewGroup tabs = (ViewGroup) frame.findViewById(R.id.frame_bottom_tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (Integer.valueOf(1).equals(tabs.getChildAt(i).findViewById(R.id.checked_text).getTag())) {
				tabs.getChildAt(i).performClick();
			}
		}
		settle(1500);
		return frame;
	}
	// END space
	// ·
	// BEGIN work
	/**
	 * From a new company owner's company home, the service grid's office entry (CompanyWorkActivity,
	 * which logs in to the office), then its work grid's item at position (2 任务, 4 申请, 5 审批,
	 * 6 消息, 7 签到, 8 公告, 9 日志, 10 设置): the screen that item opens.
	 */
	public static Activity workItem(int position) {
		return workItem(companyWork(), position);
	}

	/** The company home's office entry (CompanyWorkActivity), reached from a new company owner's company home. */
	public static Activity companyWork() {
		Activity home = companyHome();
		settle(1000);
		android.widget.GridView services = (android.widget.GridView) home.findViewById(R.id.service_grid);
		for (int i = 0; i < services.getAdapter().getCount(); i++) {
			View item = services.getAdapter().getView(i, null, services);
			if (item.getTag() instanceof com.talnevel.app.model.ServiceModel
					&& ((com.talnevel.app.model.ServiceModel) item.getTag()).getSysType() == -2) {
				services.getOnItemClickListener().onItemClick(services, item, i, i);
				Activity work = next(5000);
				settle(1500);
				return work;
			}
		}
		// Until the park's service list is served the grid has no office entry: open CompanyWorkActivity
		// as that entry opens it.
		Activity work = start(new Intent(home, CompanyWorkActivity.class));
		settle(1500);
		return work;
	}

	/** The work grid's item at position, clicked on a CompanyWorkActivity: the screen it opens. */
	public static Activity workItem(Activity work, int position) {
		android.widget.GridView grid = (android.widget.GridView) work.findViewById(R.id.work_grid);
		View item = grid.getAdapter().getView(position, null, grid);
		grid.getOnItemClickListener().onItemClick(grid, item, position, position);
		Activity screen = next(5000);
		settle(1500);
		return screen;
	}
	/** Clicks the first view an office screen put at the right of its title bar. */
	public static void clickTitleRight(Activity activity) {
		ViewGroup bar = ((com.talnevel.app.qky.app.global.activty.BaseActivity) activity).getTitleBar();
		((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(0).performClick();
		settle(1500);
	}
	/** Hands a finished screen's result back to the screen that started it for a result. */
	public static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		settle(1500);
	}

	/** A task a new company owner creates (grid 任务, 新建), opened from the task list: its detail screen. */
	public static Activity newTaskDetail(String title) {
		Activity tasks = workItem(2);
		click(tasks, R.id.top_add);
		Activity create = next(5000);
		type(create, R.id.task_name, title);
		clickTitleRight(create);
		returnResult(tasks, create);
		// 回到列表后点空列表处刷新
		click(tasks, R.id.taskisnull_linear);
		settle(1500);
		AdapterView<?> list = (AdapterView<?>) tasks.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Activity detail = next(5000);
		settle(1500);
		return detail;
	}
	// END work
	// ·
	// BEGIN crm
	/** Clicks the last view an office screen put at the right of its title bar (save, add). */
	public static void crmTitleRight(Activity activity) {
		ViewGroup bar = ((com.talnevel.app.qky.app.global.activty.BaseActivity) activity).getTitleBar();
		ViewGroup right = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
		right.getChildAt(right.getChildCount() - 1).performClick();
		settle(1500);
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	public static void crmReturn(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		settle(1500);
	}

	/** Clicks a view of the dialog shown last. */
	public static void crmDialogClick(int id) {
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle(1500);
	}

	/** The texts of the rows a shown list of this id holds, as its adapter draws them. */
	public static String crmRows(Activity activity, int listId) {
		StringBuilder rows = new StringBuilder();
		collect(activity.getWindow().getDecorView(), listId, rows);
		return rows.toString();
	}

	static void collect(View view, int listId, StringBuilder rows) {
		if (view.getId() == listId && view instanceof AdapterView && view.isShown()) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				texts(list.getAdapter().getView(i, null, list), rows);
				rows.append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), listId, rows);
			}
		}
	}

	static void texts(View view, StringBuilder rows) {
		if (view instanceof TextView) {
			rows.append(((TextView) view).getText()).append(' ');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), rows);
			}
		}
	}

	/** Waits up to 5 s for the screen (or a list of it, drawn by its adapter) to show the text. */
	public static boolean crmShows(Activity activity, int listId, String text) {
		for (int wait = 0; wait < 50; wait++) {
			if (describe(activity).contains(text) || listId != 0 && crmRows(activity, listId).contains(text)) {
				return true;
			}
			settle(100);
		}
		return false;
	}

	/** Clicks the first row of a list that shows the text, once it shows it. */
	public static void crmPickText(Activity activity, int listId, String text) {
		crmShows(activity, listId, text);
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(list.getAdapter().getView(i, null, list), row);
			if (row.toString().contains(text)) {
				crmPick(activity, listId, i);
				return;
			}
		}
		throw new AssertionError("no row shows " + text + ": " + crmRows(activity, listId));
	}

	/** Clicks the row of a list at position, as a finger would. */
	public static void crmPick(Activity activity, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle(1500);
	}
	/** A customer made on the CRM's create screen (as the customer list's plus opens it): its state and industry picked, its province typed. */
	public static Map<String, Object> crmCustomer(String name, String state, String industry, String province) {
		Activity create = start(new Intent(RuntimeEnvironment.getApplication(),
				com.talnevel.app.qky.app.modules.crm.customer.activity.CreateCustomerActivity.class));
		type(create, R.id.add_customer_name_edit, name);
		type(create, R.id.add_customer_province_edit, province);
		crmChoose(create, R.id.add_customer_state_ll, R.id.listview, state);
		crmChoose(create, R.id.add_customer_industry_rl, R.id.listview, industry);
		return crmSave(create, "crm_customer", "customername", name);
	}

	/** A chance of the customer made on CrmAddChanceActivity (as the customer's chance list opens it), ending today. */
	public static void crmChance(Map<String, Object> customer, String name, String stage, String money) {
		Activity add = start(crmOf(customer, com.talnevel.app.qky.app.modules.crm.chance.activity.CrmAddChanceActivity.class));
		type(add, R.id.qky_id_add_chance_name_edit, name);
		type(add, R.id.qky_id_add_chance_salemoney_edit, money);
		crmChoose(add, R.id.qky_id_chance_sale_state, R.id.listview, stage);
		crmToday(add, R.id.qky_id_chance_endtime_btn);
		crmSave(add, "crm_chance", "chancename", name);
	}

	/** An agreement of the customer made on CrmAddAgreementActivity (as the customer's agreement list opens it), signed today. */
	public static Map<String, Object> crmAgreement(Map<String, Object> customer, String theme, String money) {
		Activity add = start(crmOf(customer, com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAddAgreementActivity.class));
		type(add, R.id.agreement_theme_edit, theme);
		type(add, R.id.agreement_id_edit, "HT-" + theme);
		type(add, R.id.agreement_total_money_edit, money);
		for (int row : new int[] { R.id.agreement_chance_from_layout, R.id.agreement_chance_to_layout,
				R.id.agreement_signatory_date_layout }) {
			crmToday(add, row);
		}
		return crmSave(add, "crm_agreement", "theme", theme);
	}

	/** Money paid back today on the agreement, made on CrmAddMoneyRecordActivity (as its money record list opens it). */
	public static void crmMoneyRecord(Map<String, Object> agreement, String money) {
		Activity add = start(new Intent(RuntimeEnvironment.getApplication(),
				com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAddMoneyRecordActivity.class)
				.putExtra("agreementid", String.valueOf(agreement.get("agreementid"))));
		type(add, R.id.crm_add_money_money_edit, money);
		crmToday(add, R.id.crm_add_money_date_linear);
		crmChoose(add, R.id.crm_add_money_type_linear, R.id.listview, "银行转账");
		crmChoose(add, R.id.crm_add_money_terms_linear, R.id.mListView1, "1");
		crmSave(add, "crm_moneyrecord", "agreementid", String.valueOf(agreement.get("agreementid")));
	}

	/** A CRM screen of the customer, with the extras the customer's screens pass. */
	static Intent crmOf(Map<String, Object> customer, Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ishascustomer", true).putExtra("customer",
				com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(customer),
						com.talnevel.app.qky.app.model.crm.Customer.class));
	}

	/** Picks the first row showing the text on the list screen a row opens, and hands the pick back. */
	public static void crmChoose(Activity screen, int row, int listId, String text) {
		click(screen, row);
		Activity picker = next(5000);
		crmShows(picker, listId, text);
		AdapterView<?> list = (AdapterView<?>) picker.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder shown = new StringBuilder();
			texts(list.getAdapter().getView(i, null, list), shown);
			if (shown.toString().contains(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				break;
			}
		}
		crmBack(screen, picker);
	}

	/** Picks today on the date screen a row opens. */
	public static void crmToday(Activity screen, int row) {
		click(screen, row);
		Activity date = next(5000);
		click(date, R.id.submit);
		crmBack(screen, date);
	}

	static void crmBack(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		settle(100);
	}

	/** Saves a CRM form from its title bar and waits up to 5 s for the stand-in to store it; the record saved last with the field's value. */
	static Map<String, Object> crmSave(Activity form, String table, String field, String value) {
		Store store = Backend.get().store;
		int before = store.findAll(table, field, value).size();
		ViewGroup bar = ((com.talnevel.app.qky.app.global.activty.BaseActivity) form).getTitleBar();
		ViewGroup right = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
		right.getChildAt(right.getChildCount() - 1).performClick();
		for (int wait = 0; wait < 50 && store.findAll(table, field, value).size() == before; wait++) {
			settle(100);
		}
		java.util.List<Map<String, Object>> found = store.findAll(table, field, value);
		settle(100);
		return found.get(found.size() - 1);
	}
	// END crm
	// ·
	// BEGIN stats
	/**
	 * The CRM statistics home (StatisticsMainActivity) of a new company owner logged in to the office,
	 * opened by intent as the office overview (FirstFragment) opens it.
	 */
	public static Activity statistics() {
		// CompanyWorkActivity logs the owner in to the office, as the company home's office entry opens it
		start(new Intent(companyHome(), CompanyWorkActivity.class));
		settle(1500);
		return start(new Intent(RuntimeEnvironment.getApplication(),
				com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsMainActivity.class));
	}

	// END stats
	// ·
	// BEGIN newcrm
	/** The new CRM's home (CRMActivity) of a new company owner logged in to the office. The fragments that start
	 * it are hosted by no frame of this version, so it is opened by intent. */
	public static Activity newCrm() {
		office(1);
		return start(new Intent(RuntimeEnvironment.getApplication(),
				com.talnevel.app.qky.app.modules.newcrm.customer.activity.CRMActivity.class));
	}

	/** Customers made into the public pool with the pool screen's "+" (the home's 客户 tile), then the pool screen
	 * opened again from the tile, on its pool tab. */
	public static Activity newCrmPool(Activity crm, String... names) {
		click(crm, R.id.layout_customer);
		Activity claim = next(5000);
		for (String name : names) {
			click(claim, R.id.title_right_image);
			Activity create = next(5000);
			type(create, R.id.et_company_short_name, name);
			click(create, R.id.btn_save);
			settle(500);
		}
		click(crm, R.id.layout_customer);
		claim = next(5000);
		click(claim, R.id.claim_customer_customer_linear);
		return claim;
	}

	/** A pool customer's detail, opened from its row of the pool screen. */
	public static Activity newCrmCustomer(Activity claim, String name) {
		crmPickText(claim, R.id.list, name);
		Activity detail = next(5000);
		settle(1000);
		return detail;
	}

	/** Opens a customer detail's title bar menu and picks its item at position. */
	public static void newCrmMenu(Activity detail, int position) {
		click(detail, R.id.ll_titlebar_right);
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		AdapterView<?> list = (AdapterView<?>) menu.findViewById(R.id.lv_qky_popwindow);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle(1500);
	}

	/** A chance made from a customer's detail (its record tab's 创建机会), at the stage of that position. */
	public static void newCrmChance(Activity detail, String name, String money, int stage) {
		click(detail, R.id.crm_customer_detail_title_request);
		Activity request = next(5000);
		type(request, R.id.crm_chancename_edit, name);
		type(request, R.id.hex_custom_edittext2, money);
		click(request, R.id.chance_state_layout);
		Activity stages = next(5000);
		settle(1000);
		crmPick(stages, R.id.list_listview, stage);
		crmReturn(request, stages);
		click(request, R.id.top_right_button);
		settle(1000);
	}
	// END newcrm
	// ·
	// BEGIN ceo
	/** A new company's creator, logged in to the office (CompanyWorkActivity's office login), back on the company home. */
	public static Activity ceoOffice() {
		return ceoWork(companyHome());
	}

	/** The creator whose account has this phone logs in again (the login screen, then the office entry). */
	public static Activity ceoLogin(String phone) {
		Activity login = start(new Intent(RuntimeEnvironment.getApplication(), CompanyLogin.class));
		type(login, R.id.company_user, phone);
		type(login, R.id.company_pwd, "pass" + phone);
		click(login, R.id.company_btn_login);
		return ceoWork(next(5000));
	}

	static Activity ceoWork(Activity home) {
		Activity work = start(new Intent(home, CompanyWorkActivity.class));
		settle(2000);
		work.finish();
		return home;
	}

	/** Asks every member the CEO circle's member list (CEOAllMemberActivity) shows for a card exchange, page by page. */
	public static void ceoAskAll(Activity members) {
		android.widget.ListView list = (android.widget.ListView) members.findViewById(R.id.list_view);
		int done = 0;
		while (done < list.getAdapter().getCount()) {
			for (; done < list.getAdapter().getCount(); done++) {
				View exchange = list.getAdapter().getView(done, null, list).findViewById(R.id.exchange_card_text);
				if (exchange.getVisibility() == View.VISIBLE && exchange.isEnabled()) {
					exchange.performClick();
				}
			}
			settle(300);
			// the list's footer pulled up: the next page
			((com.talnevel.app.qky.app.modules.ceo.activity.CEOAllMemberActivity) members).onFooterLoad(null);
			settle(500);
		}
	}

	/** The office identity now logged in (its mobile is its login, its ceo_memberid its CEO circle profile). */
	public static com.talnevel.app.qky.app.model.personal.Identity ceoIdentity() {
		return ((com.talnevel.app.qky.app.global.application.QKYApplication) RuntimeEnvironment.getApplication())
				.mIdentityList.getIdentity();
	}
	// END ceo
	// ·
	// BEGIN house
	/** Picks the row at position of a list or grid, as a tap on it does. */
	public static void pick(Activity activity, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		settle(200);
	}

	/** Hands the result a finished screen set back to the screen that asked for it. */
	public static Activity answer(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		settle(200);
		return caller;
	}

	/** Hands data back for the next screen the caller started for a result that only a phone has (album, camera, crop). */
	public static void result(Activity caller, Intent data) {
		Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, data);
		settle(200);
	}

	/** A small PNG on the phone. */
	public static java.io.File photo() throws java.io.IOException {
		java.io.File photo = java.io.File.createTempFile("house", ".png");
		java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return photo;
	}

	/** Picks the photo in the app's album screens the form started (a folder holding it, then the photo, then done). */
	public static void albumPhoto(Activity form, final java.io.File photo) {
		forResult(form, 5000, new Act() {
			public void on(Activity buckets) {
				com.talnevel.app.model.ImageItem item = new com.talnevel.app.model.ImageItem();
				item.imageId = "1";
				item.sourcePath = photo.getAbsolutePath();
				com.talnevel.app.model.ImageBucket folder = new com.talnevel.app.model.ImageBucket();
				folder.bucketName = "相机";
				folder.imageList = new java.util.ArrayList<com.talnevel.app.model.ImageItem>();
				folder.imageList.add(item);
				folder.count = 1;
				((ImageBucketChooseActivity) buckets).buckets.add(folder);
				clickRow((AdapterView<?>) buckets.findViewById(R.id.bucket_list), 0);
				forResult(buckets, 5000, new Act() {
					public void on(Activity choose) {
						clickRow((AdapterView<?>) choose.findViewById(R.id.image_choose_grid), 0);
						click(choose, R.id.image_choose_done);
					}
				});
			}
		});
	}
	// END house
	// ·
	// BEGIN ring
	/** What a test does on a screen. */
	public interface Act {
		void on(Activity screen);
	}

	/** Waits for the screen the parent started for a result, lets act work on it, and hands its result back. */
	public static Activity forResult(Activity parent, long ms, Act act) {
		Intent started = null;
		long end = System.currentTimeMillis() + ms;
		while (started == null && System.currentTimeMillis() < end) {
			started = shadowOf(parent).peekNextStartedActivityForResult() == null ? null
					: shadowOf(parent).peekNextStartedActivityForResult().intent;
			if (started == null) {
				settle(100);
			}
		}
		shadowOf(parent).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity child = start(started);
		act.on(child);
		for (int wait = 0; !child.isFinishing() && wait < 50; wait++) {
			settle(100);
		}
		org.robolectric.shadows.ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
		settle(200);
		return child;
	}
	/** Taps a list or grid row as a user would: the row's own view goes to the item listener. */
	public static void clickRow(android.widget.AdapterView<?> list, int position) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		settle(200);
	}
	// END ring
	// ·
	// ---- park
	/**
	 * A new company home's account made the park's house agent (userType 2, which no screen of the app
	 * sets), on MainActivity's centre tab: the orders an agent may grab.
	 */
	public static MainActivity parkAgent() {
		companyHome();
		int me = com.talnevel.app.util.AppCommonUtils.getSharePrefrece(RuntimeEnvironment.getApplication()).getInt("share_p_id", -1);
		Backend.get().store.find("user", "id", me).put("userType", "2");
		// MainActivity's start loads the user's type, which its tabs read
		MainActivity main = (MainActivity) start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		settle(1000);
		click(main, R.id.activity_main_bottom_layout_center_id);
		settle(1000);
		return main;
	}

	/** Scrolls a list to its last row, as a finger does: its scroll listener sees it come to rest there. */
	public static void scrollToEnd(android.widget.AbsListView list) {
		list.setSelection(list.getCount() - 1);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		android.widget.AbsListView.OnScrollListener listener = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle(1000);
	}

	// ---- work
	/**
	 * The office work grid (CompanyWorkActivity) of a member of a company, logged in through the login screen and
	 * the office entry. A member the backstage added gets an account once, as joining the company leaves one (its
	 * park account is the company creator's with the member's own name, phone and office identity).
	 */
	public static Activity workLogin(Map<String, Object> member) {
		Store store = Backend.get().store;
		Map<String, Object> user;
		synchronized (store) {
			user = store.find("user", "qiUserid", member.get("sysid"));
			if (user == null) {
				String phone = String.format("139%08d", Integer.parseInt(String.valueOf(member.get("sysid"))));
				user = new java.util.LinkedHashMap<String, Object>(store.find("user", "qiCorpid", member.get("listid")));
				user.putAll(Store.record("name", member.get("user_name"), "phone", phone, "password", "pass" + phone,
						"qiUserid", member.get("sysid"), "isShowOpe", 0));
				store.insert("user", user);
			}
		}
		Activity work = start(new Intent(ceoLogin(String.valueOf(user.get("phone"))), CompanyWorkActivity.class));
		settle(1500);
		return work;
	}

	/** The log form (LogAddActivity) of the period whose row shows the title, as the log screen's 写日志 opens it for the kind of dialogId. */
	public static Activity workLogForm(Activity logs, int dialogId, String title) {
		click(logs, R.id.button_right);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(dialogId).performClick();
		Activity dates = next(5000);
		settle(1500);
		crmPickText(dates, R.id.listView, title);
		Activity form = next(5000);
		settle(1500);
		return form;
	}

	// ---- space
	/** The row a list's adapter draws for the first item showing the text (the bare row, images loading into it). */
	public static View row(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			StringBuilder shown = new StringBuilder();
			texts(row, shown);
			if (shown.toString().contains(text)) {
				settle(1000);
				return row;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** The width of the bitmap an image view shows (the loaded one, where it fades in over the loading image). */
	public static int shownWidth(android.widget.ImageView image) {
		android.graphics.drawable.Drawable shown = image.getDrawable();
		if (shown instanceof android.graphics.drawable.TransitionDrawable) {
			shown = ((android.graphics.drawable.TransitionDrawable) shown).getDrawable(1);
		}
		return ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getWidth();
	}

	// ---- crm
	/**
	 * A subordinate of the office's owner logged in: a member made on the backstage's new-member form
	 * (BackCreateUserActivity, as the company page's 添加成员 opens it for the owner's department), with the
	 * owner picked as its leader.
	 */
	public static Map<String, Object> crmSubordinate(String name, String mobile) {
		com.talnevel.app.qky.app.model.personal.Identity me = ((com.talnevel.app.qky.app.global.application.QKYApplication)
				RuntimeEnvironment.getApplication()).mIdentityList.getIdentity();
		Activity form = start(new Intent(RuntimeEnvironment.getApplication(),
				com.talnevel.app.qky.app.modules.office.backstage.activity.BackCreateUserActivity.class)
				.putExtra("departid", me.getDepartid()));
		type(form, R.id.username_edit, name);
		type(form, R.id.usemobile_edit, mobile);
		crmChoose(form, R.id.superior_linear, R.id.lv_contact, me.getUser_name());
		click(form, R.id.tvSave);
		Store store = Backend.get().store;
		for (int wait = 0; wait < 50 && store.find("qky_member", "mobile", mobile) == null; wait++) {
			settle(100);
		}
		return store.find("qky_member", "mobile", mobile);
	}

	/** The new-agreement form (CrmAgreementCreateActivity) of a customer made into the new CRM's pool, opened from the
	 * customer detail's agreement tab. */
	public static Activity crmAgreementForm(Activity crm, String customer) {
		Activity detail = newCrmCustomer(newCrmPool(crm, customer), customer);
		click(detail, R.id.ll_agreement);
		click(detail, R.id.crm_agreement_list_bottom_add);
		return next(5000);
	}

	/** Saves the new-agreement form, then opens the agreement from the home's 合同 list and its 回款计划 (ReturnPlanListActivity). */
	public static Activity crmAgreementPlans(Activity crm, Activity form, String theme, String money) {
		type(form, R.id.id_agreement_input_theme_edit, theme);
		type(form, R.id.id_agreement_input_money_edit, money);
		click(form, R.id.id_edit_member_title_right);
		settle(1000);
		click(crm, R.id.layout_agreement);
		Activity agreements = next(5000);
		crmPickText(agreements, R.id.general_list_line, theme);
		Activity agreement = next(5000);
		settle(1000);
		click(agreement, R.id.linear_add_return_plan);
		Activity plans = next(5000);
		settle(1000);
		return plans;
	}

	/** A return plan typed on ReturnPlanCreateActivity, without a reminder, and saved. */
	public static void crmPlan(Activity create, String theme, String money) {
		type(create, R.id.mMoney, theme);
		type(create, R.id.mCost, money);
		click(create, R.id.mIsNoticeImage);
		click(create, R.id.common_tv_header_save);
		settle(1000);
	}

	/** The row a shown list of the screen draws for its first item showing the text, once what the row loads (its
	 * images) has come. */
	public static View crmRow(Activity activity, int listId, String text) {
		crmShows(activity, listId, text);
		View row = row((AdapterView<?>) activity.findViewById(listId), text);
		settle(500);
		return row;
	}

	/** The rows' texts of the list of this id in the popup shown last, one a line; then a click on the first row showing pick. */
	public static String crmPopup(int listId, String pick) {
		AdapterView<?> list = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(listId);
		StringBuilder rows = new StringBuilder();
		int picked = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(list.getAdapter().getView(i, null, list), row);
			rows.append(row).append('\n');
			picked = picked < 0 && row.toString().contains(pick) ? i : picked;
		}
		list.performItemClick(list.getAdapter().getView(picked, null, list), picked, picked);
		settle(1500);
		return rows.toString();
	}
}
