/*
 * Drives the park app's screens under Robolectric and checks what they show, what they toast and
 * what they leave in the in-process Backend store. Before each test a company session is opened
 * and its home screen is kept in `home`. The helpers open screens, read texts, build rows straight
 * from adapters, and walk the longer flows: the demand order form, grabbing an order, and a car
 * licence application. Where no screen can set a state, a test writes or edits the store's records
 * directly and then checks how the screens show them. Inside a test the order of steps matters,
 * because later steps read what earlier ones stored, and some tests switch the logged-in account
 * part way through.
 */
package com.talnevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.talnevel.app.sign.CalendarActivity;
import com.talnevel.app.util.AppCommonUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The park's own screens: buildings and houses, search, recommendations, demand orders, repairs, car licences, credit and gifts. */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {

	/**
	 * The company home screen opened for the current test; applyForCarLicence and the service and
	 * repair tests start from its tabs and grids.
	 */
	private Activity home;

	/**
	 * Runs before every test, so each test starts from the company home session and the home
	 * screen opened for it.
	 */
	@Before
	public void logIn() {
		home = AppDriver.companyHome();
	}

	/**
	 * Starts the screen with an explicit intent and lets it settle for a second before returning,
	 * so callers can read views filled by the screen's first load.
	 */
	private static Activity open(Class<? extends Activity> screen) {
		Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
		AppDriver.settle(1000);
		return activity;
	}

	/**
	 * Assumes the view with that id is a TextView; any other view type fails with a
	 * ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * String.valueOf turns an absent toast into the text "null", so an assertEquals on it fails
	 * with a readable message rather than a NullPointerException.
	 */
	private static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The texts of a list's row, as its adapter draws it. */
	private static String row(Activity activity, int listId, int position) {
		// The row is built with a null convertView, so a fresh view is made for the position
		// whether or not the list has laid that row out.
		ListView list = (ListView) activity.findViewById(listId);
		StringBuilder texts = new StringBuilder();
		AppDriver.texts(list.getAdapter().getView(position, null, list), texts);
		return texts.toString();
	}

	/** Logs an account of AppDriver.companyHome() in again through the login screen. */
	private static void logIn(String phone) {
		// The password is "pass" followed by the phone, so this only logs in accounts whose
		// password follows that form.
		Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyLogin.class));
		AppDriver.type(login, R.id.company_user, phone);
		AppDriver.type(login, R.id.company_pwd, "pass" + phone);
		AppDriver.click(login, R.id.company_btn_login);
		AppDriver.next(5000);
	}

	/**
	 * Reads the logged-in user's id from the app's shared preferences under "share_p_id" and
	 * returns it as text, because the store records compared against it hold user ids as strings;
	 * with no one logged in it returns "-1".
	 */
	private static String me() {
		return String.valueOf(AppCommonUtils.getSharePrefrece(RuntimeEnvironment.getApplication()).getInt("share_p_id", -1));
	}

	@Test
	public void buildingShowsItsHouses() {
		// The home list shows 国贸大厦 somewhere, yet row 0 opens 望京科技园, so the test relies on the
		// seeded row order.
		Activity main = open(MainActivity.class);
		assertTrue(AppDriver.describe(main).contains("国贸大厦"));
		AppDriver.pick(main, R.id.main_home_listview, 0);
		Activity build = AppDriver.next(3000);
		AppDriver.settle(1000);
		assertEquals("望京科技园", text(build, R.id.textview_house_detail_name_id));
		assertEquals("2", text(build, R.id.textview_house_tomorelist_id_id));
		assertEquals("配套设施:停车场、餐厅、健身房", text(build, R.id.house_detail_textview_peitao_id));
		assertEquals("地上层数:20层", text(build, R.id.house_detail_textview_up_id));
		assertEquals("地下层数:3层", text(build, R.id.house_detail_textview_down_id));
		// The houses list is reached only through the building's "more" link, and the daily price
		// per square metre is checked there.
		AppDriver.click(build, R.id.build_detail_linayout_id_more);
		Activity houses = AppDriver.next(3000);
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(houses).contains("4.0元/天/m²"));
	}

	@Test
	public void theBlockFilterShowsTheBuildingsOfTheBlock() {
		Activity main = open(MainActivity.class);
		// areaView is a field of MainActivity read directly; its first list holds the counties and
		// its second the blocks of the county picked in the first.
		ListView counties = (ListView) ((MainActivity) main).areaView.findViewById(R.id.listView);
		counties.getAdapter().getView(1, null, counties).performClick();
		AppDriver.settle(1000);
		ListView blocks = (ListView) ((MainActivity) main).areaView.findViewById(R.id.listView2);
		// Block row 2 is checked to be 国贸 before it is clicked, so the assertions that follow fail
		// for the right reason if the seeded blocks change.
		View guomao = blocks.getAdapter().getView(2, null, blocks);
		assertEquals("国贸", ((TextView) guomao).getText().toString());
		guomao.performClick();
		AppDriver.settle(1000);
		String screen = AppDriver.describe(main);
		assertTrue(screen.contains("国贸大厦"));
		assertFalse(screen.contains("望京科技园"));
	}

	@Test
	public void searchFindsBuildingsByNameAndKeepsTheTerm() {
		Activity history = open(SearchHistoryActivity.class);
		AppDriver.type(history, R.id.edittext_search_edit_id, "国贸");
		AppDriver.click(history, R.id.activity_register_button_submit_id);
		Activity found = AppDriver.next(3000);
		AppDriver.settle(1000);
		String screen = AppDriver.describe(found);
		assertTrue(screen.contains("国贸大厦"));
		assertFalse(screen.contains("望京科技园"));
		// Reopening the history screen and typing the prefix "国" must offer exactly one saved
		// term, the one searched above.
		Activity again = open(SearchHistoryActivity.class);
		AppDriver.type(again, R.id.edittext_search_edit_id, "国");
		AppDriver.settle(300);
		assertEquals(1, ((ListView) again.findViewById(R.id.list_id)).getCount());
	}

	@Test
	public void aSearchFromTheResultsUsesTheTypedTerm() {
		// The result screen is opened directly with an initial term in the "content" extra, then
		// searched again from its own box; the results must follow the typed term, not the extra.
		Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchHouseActivity.class);
		Activity found = AppDriver.start(search.putExtra("content", "国贸"));
		AppDriver.settle(1000);
		AppDriver.type(found, R.id.edittext_search_edit_id, "望京");
		AppDriver.click(found, R.id.activity_register_button_submit_id);
		AppDriver.settle(1000);
		String screen = AppDriver.describe(found);
		assertTrue(screen.contains("望京科技园"));
		assertFalse(screen.contains("国贸大厦"));
	}

	@Test
	public void starsAndCallRecordsAreListedApartAndTheDealNoteIsKept() {
		// Two followed records are written for the current user: type "1" for source 21 and type
		// "2" for source 11. The star list shows only type 1 at first, and its call-record tab
		// shows only type 2.
		Store store = Backend.get().store;
		store.insert("attention", Store.record("userId", me(), "type", "1", "hourSourceId", 21));
		store.insert("attention", Store.record("userId", me(), "type", "2", "hourSourceId", 11));
		Activity stars = open(StarListActivity.class);
		assertTrue(AppDriver.describe(stars).contains("国贸大厦"));
		assertFalse(AppDriver.describe(stars).contains("望京科技园"));
		AppDriver.click(stars, R.id.activity_home_star_callrecord_layout_id);
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(stars).contains("望京科技园"));
		assertFalse(AppDriver.describe(stars).contains("国贸大厦"));

		Activity note = open(HistoryActivity.class);
		AppDriver.type(note, R.id.activity_feedback_edittext_feedback_id, "去年促成三单");
		AppDriver.click(note, R.id.activity_register_button_submit_id);
		// A fresh HistoryActivity must show the saved note, proving the note outlives the screen
		// it was typed on.
		assertEquals("去年促成三单", text(open(HistoryActivity.class), R.id.activity_feedback_edittext_feedback_id));
	}

	@Test
	public void recommendationIsListed() {
		Activity form = open(TuijianActivity.class);
		AppDriver.type(form, R.id.activity_tuijian_name_edit_id, "远景地产");
		AppDriver.type(form, R.id.activity_tuijian_lou_edit_id, "远景大厦");
		AppDriver.type(form, R.id.activity_tuijian_username_edit_id, "刘经理");
		AppDriver.type(form, R.id.activity_tuijian_mobile_edit_id, "13811112222");
		View submit = form.findViewById(R.id.activity_tuijian_ok_id);
		submit.performClick();
		// a second tap before the answer is not taken
		assertFalse(submit.isClickable());
		AppDriver.settle(1000);
		assertEquals("推荐成功", toast());
		assertTrue(submit.isClickable());
		// The recommendation list is opened only after the success toast, so the record it must
		// show has already been stored.
		assertTrue(AppDriver.describe(open(TuijianListActivity.class)).contains("远景地产"));
	}

	@Test
	public void demandOrderIsPublishedThenGrabbedOnceByAnAgentAndDealt() {
		// The owner's phone is read while the owner is still logged in; me() refers to a different
		// user once the session changes, and this phone is used to log the owner back in at the
		// end.
		String owner = String.valueOf(Backend.get().store.find("user", "id", me()).get("phone"));
		// City row 0 and area row 0 are picked before either publish, so both sends use the same
		// form and the same place.
		Activity main = orderForm(0, 0);
		// The minimum 300 is above the maximum 100, which the form refuses; the findAll below,
		// which finds one order for this contact, proves that nothing was stored for the refused
		// send.
		publishOrder(main, "陈先生", "300", "100");
		assertEquals("请正确填写区间面积", toast());
		publishOrder(main, "陈先生", "100", "300");
		assertEquals("发布成功", toast());
		List<Map<String, Object>> orders = Backend.get().store.findAll("needOrder", "linkman", "陈先生");
		assertEquals(1, orders.size());
		assertEquals("待抢单", orders.get(0).get("statusName"));
		// The order list shows the range as decimals with 平米, so "100" and "300" appear as
		// 100.0-300.0.
		assertTrue(AppDriver.describe(open(OrderListActivity.class)).contains("100.0-300.0平米"));

		// The grabs below run after AppDriver.companyHome() is called again, from the session it
		// opens.
		AppDriver.companyHome();
		grab(orders.get(0));
		assertEquals("抢单成功", toast());
		// A second grab of the same order by the same account must be refused with its own toast,
		// not accepted twice.
		grab(orders.get(0));
		assertEquals("您已抢过该单", toast());
		Activity grabs = open(GrabListActivity.class);
		assertTrue(AppDriver.describe(grabs).contains("跟进中"));

		AppDriver.pick(grabs, R.id.grab_list_id, 0);
		Activity detail = AppDriver.next(3000);
		// the agent reports the order's owner from the grab's detail
		AppDriver.click(detail, R.id.jubao_id);
		Activity report = AppDriver.next(3000);
		AppDriver.click(report, R.id.activity_register_button_submit_id);
		assertEquals("举报内容不能为空", toast());
		AppDriver.type(report, R.id.activity_feedback_edittext_feedback_id, "电话打不通");
		AppDriver.click(report, R.id.activity_register_button_submit_id);
		AppDriver.settle(1000);
		// The report record must name the reporting user and, as its target, the order's
		// publisher, taken from the order record read above.
		Map<String, Object> reported = Backend.get().store.find("report", "content", "电话打不通");
		assertEquals(me(), reported.get("userId"));
		assertEquals(orders.get(0).get("userId"), reported.get("targetId"));
		AppDriver.click(detail, R.id.add_gengjin_id);
		Activity follow = AppDriver.next(3000);
		AppDriver.type(follow, R.id.activity_feedback_edittext_feedback_id, "已电话联系，约周五看房");
		AppDriver.click(follow, R.id.activity_register_button_submit_id);
		AppDriver.settle(1000);
		assertEquals("提交成功", toast());
		// The detail is restarted with its own intent so that its follow-up list reloads; exactly
		// one entry, the one just sent, must appear.
		Activity again = AppDriver.start(detail.getIntent());
		AppDriver.settle(1000);
		assertEquals(1, ((ListView) again.findViewById(R.id.grab_detail_list)).getAdapter().getCount());

		// the deal: the order stays in the agent's grab records and in the owner's site records, as 已成交
		AppDriver.click(again, R.id.chengjiao_id);
		Activity deal = AppDriver.next(3000);
		AppDriver.type(deal, R.id.crop_name_id, "远景地产");
		AppDriver.type(deal, R.id.person_id, "陈先生");
		AppDriver.click(deal, R.id.order_commit_bt);
		AppDriver.settle(1000);
		// Row 0 of a freshly opened grab list is checked, so the status comes from the stored
		// record, not from the screen that made the deal.
		assertTrue(row(open(GrabListActivity.class), R.id.grab_list_id, 0).contains("已成交"));
		logIn(owner);
		assertTrue(AppDriver.describe(open(OrderListActivity.class)).contains("已成交"));
	}

	/** MainActivity's 选址 tab with the order's city (ChangeCityActivity's row) and areas (ChangeAreaActivity's rows) picked. */
	private static Activity orderForm(int cityRow, int... areaRows) {
		Activity main = open(MainActivity.class);
		AppDriver.click(main, R.id.activity_main_bottom_layout_center_id);
		AppDriver.click(main, R.id.order_city_id);
		Activity city = AppDriver.next(3000);
		AppDriver.pick(city, R.id.activity_city_list_id, cityRow);
		AppDriver.answer(main, city);
		AppDriver.click(main, R.id.order_area_id);
		Activity area = AppDriver.next(3000);
		AppDriver.settle(1000);
		for (int row : areaRows) {
			AppDriver.pick(area, R.id.activity_area_list_id, row);
		}
		AppDriver.click(area, R.id.save_id);
		AppDriver.answer(main, area);
		return main;
	}

	/** Fills the rest of the 选址 form (the contact, the area range, 2-5 元, from 2027-01-01, for 办公) and sends it. */
	private static void publishOrder(Activity main, String person, String minArea, String maxArea) {
		AppDriver.type(main, R.id.order_phone_et, "13811113333");
		AppDriver.type(main, R.id.order_person_et, person);
		AppDriver.type(main, R.id.order_min_mianji_et, minArea);
		AppDriver.type(main, R.id.order_max_mianji_et, maxArea);
		AppDriver.type(main, R.id.order_min_price_et, "2");
		AppDriver.type(main, R.id.order_max_price_et, "5");
		AppDriver.type(main, R.id.order_time_tv, "2027-01-01");
		AppDriver.type(main, R.id.order_purpose_tv, "办公");
		AppDriver.click(main, R.id.order_commit_bt);
		AppDriver.settle(1000);
	}

	/** Grabs the order on GrabActivity, opened by intent (nothing in the app starts it). */
	private static void grab(Map<String, Object> order) {
		// The extras mirror the order record: its id, "city-area" as the address, willto and
		// areaId as text, and the current time in milliseconds as the order time.
		Intent grab = new Intent(RuntimeEnvironment.getApplication(), GrabActivity.class);
		grab.putExtra("order_id", String.valueOf(order.get("id")));
		grab.putExtra("order_address", order.get("cityName") + "-" + order.get("areaName"));
		grab.putExtra("order_willto", String.valueOf(order.get("willto")));
		grab.putExtra("order_time", String.valueOf(System.currentTimeMillis()));
		grab.putExtra("area_id", String.valueOf(order.get("areaId")));
		AppDriver.click(AppDriver.start(grab), R.id.grab_id);
		AppDriver.settle(1000);
	}

	/** Picks a row of a panel of the agent's grab tab (grabCityView 城市, grabAreaView 区域): the grab list's rows then. */
	private static String grabFilter(Activity main, View panel, int row) {
		ListView rows = (ListView) panel.findViewById(R.id.listView);
		rows.getAdapter().getView(row, null, rows).performClick();
		AppDriver.settle(1500);
		return AppDriver.crmRows(main, R.id.main_grab_list_id);
	}

	@Test
	public void anOrderInTwoAreasIsNamedAndSeenByAnAgentOfEither() {
		// Areas 0 and 1 are picked, and the address joins the city and both area names as
		// 北京-朝阳区,海淀区.
		publishOrder(orderForm(0, 0, 1), "两区先生", "100", "300");
		assertTrue(AppDriver.describe(open(OrderListActivity.class)).contains("北京-朝阳区,海淀区"));
		// As the park agent, city row 0 is picked before the areas, so the area panel then holds
		// that city's areas.
		MainActivity main = AppDriver.parkAgent();
		grabFilter(main, main.grabCityView, 0);
		// Area panel rows 1 and 2 are tried in turn; the two-area order must show under each one,
		// not just under the first.
		for (int area = 1; area <= 2; area++) {
			assertTrue(grabFilter(main, main.grabAreaView, area).contains("北京-朝阳区,海淀区 两区先生"));
		}
	}

	@Test
	public void theGrabTabsCityFilterListsOnlyThatCitysOrdersAndAreas() {
		// The Tianjin order is published from city row 1 and the Beijing one from city row 0, so
		// the city filter has one order on each side to include or leave out.
		publishOrder(orderForm(1, 0), "津门先生", "100", "300");
		publishOrder(orderForm(0, 0), "京城先生", "100", "300");
		MainActivity main = AppDriver.parkAgent();
		String tianjin = grabFilter(main, main.grabCityView, 1);
		assertTrue(tianjin.contains("津门先生"));
		// No row may carry a Beijing address after city row 1 is picked.
		assertFalse(tianjin.contains("北京-"));
		ListView areas = (ListView) main.grabAreaView.findViewById(R.id.listView);
		// The area panel must be rebuilt for the picked city: two rows, with 滨海新区 at row 1.
		assertEquals(2, areas.getAdapter().getCount());
		assertEquals("滨海新区", ((TextView) areas.getAdapter().getView(1, null, areas)).getText().toString());
	}

	@Test
	public void tenGrabsAreEachListedOnceAfterAScrollToTheEnd() {
		// One form is reused for all ten sends; each gets its own contact name so that find can
		// fetch each order by its linkman.
		Activity form = orderForm(0, 1);
		for (int i = 0; i < 10; i++) {
			publishOrder(form, "十单" + i, "100", "300");
		}
		// The park agent's session is opened before the ten grabs, so all ten belong to one
		// account, the one whose grab list is read below.
		MainActivity main = AppDriver.parkAgent();
		for (int i = 0; i < 10; i++) {
			grab(Backend.get().store.find("needOrder", "linkman", "十单" + i));
		}
		AppDriver.click(main, R.id.activity_main_bottom_layout_wode_id);
		AppDriver.click(main, R.id.mysetting_top_two_id);
		GrabListActivity grabs = (GrabListActivity) AppDriver.next(3000);
		AppDriver.settle(1000);
		// Scrolling to the end of the list makes the screen load any further pages; grabs must
		// then hold exactly ten entries, none missing and none twice.
		AppDriver.scrollToEnd((ListView) grabs.findViewById(R.id.grab_list_id));
		assertEquals(10, grabs.grabs.size());
	}

	@Test
	public void aDealWithItsPhotoOrAFailReasonEndsAnOrder() throws Exception {
		Store store = Backend.get().store;
		// Both orders are written straight into the store in the 跟进中 state (status 2), so the deal
		// and the fail screens can be tested without a grab.
		Map<String, Object> won = store.insert("needOrder", Store.record("linkman", "赵先生", "status", 2, "statusName", "跟进中"));
		Map<String, Object> lost = store.insert("needOrder", Store.record("linkman", "钱先生", "status", 2, "statusName", "跟进中"));
		Intent deal = new Intent(RuntimeEnvironment.getApplication(), AddOrderHistoryActivity.class);
		deal.putExtra("order_id", String.valueOf(won.get("id")));
		Activity form = AppDriver.start(deal);
		AppDriver.click(form, R.id.add_image_one);
		// Item 1 of the photo source dialog is clicked; two results then arrive in turn, first the
		// URI of a photo file and then a 150 by 150 bitmap under the "data" extra.
		org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AppDriver.result(form, new Intent().setData(Uri.fromFile(AppDriver.photo())));
		AppDriver.result(form, new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(150, 150,
				android.graphics.Bitmap.Config.ARGB_8888)));
		AppDriver.settle(1500);
		// The first send, without a company name, must be refused before anything is stored.
		AppDriver.click(form, R.id.order_commit_bt);
		assertEquals("成交公司不能为空", toast());
		AppDriver.type(form, R.id.crop_name_id, "远景地产");
		AppDriver.type(form, R.id.person_id, "赵先生");
		AppDriver.click(form, R.id.order_commit_bt);
		AppDriver.settle(1000);
		assertEquals("提交成功", toast());
		// The status is read from the map that insert returned, so the test relies on the store
		// changing that same map when the deal is saved.
		assertEquals("已成交", won.get("statusName"));
		// imgIds holds comma-separated image ids; the first one is parsed as a number and looked
		// up, and that image must be stored with type "dynamics".
		String photo = String.valueOf(store.find("successHistory", "orderId", String.valueOf(won.get("id"))).get("imgIds")).split(",")[0];
		assertEquals("dynamics", store.find("image", "id", Integer.valueOf(photo)).get("type"));

		Intent fail = new Intent(RuntimeEnvironment.getApplication(), FailReasonActivity.class);
		fail.putExtra("order_id", String.valueOf(lost.get("id")));
		Activity reason = AppDriver.start(fail);
		// An empty reason must be refused, and the order may only change to 未成交 after a reason is
		// typed.
		AppDriver.click(reason, R.id.activity_register_button_submit_id);
		assertEquals("失败原因不能为空", toast());
		AppDriver.type(reason, R.id.activity_feedback_edittext_feedback_id, "客户预算不足");
		AppDriver.click(reason, R.id.activity_register_button_submit_id);
		AppDriver.settle(1000);
		assertEquals("未成交", lost.get("statusName"));
	}

	@Test
	public void myGardenIsShownAndAnotherIsBound() {
		assertEquals("望京科技园", text(open(CompanyMyGardenActivity.class), R.id.garden_name_id));
		Activity bind = open(CompanyBundleGardenActivity.class);
		// Confirming before a park is chosen must be refused with a toast.
		AppDriver.click(bind, R.id.activity_company_garden_ok_id);
		assertEquals("请选择园区后再进行绑定", toast());
		AppDriver.click(bind, R.id.activity_company_garden_ll_id);
		// forResult runs the callback on the chooser screen it opens and hands the chooser's
		// result back to bind. The chooser searches 国贸, and the first result, 国贸大厦, is clicked.
		AppDriver.forResult(bind, 3000, new AppDriver.Act() {
			public void on(Activity choose) {
				AppDriver.type(choose, R.id.edittext_search_edit_id, "国贸");
				AppDriver.click(choose, R.id.activity_register_button_submit_id);
				AppDriver.settle(1000);
				ListView found = (ListView) choose.findViewById(R.id.main_home_listview);
				found.getAdapter().getView(0, null, found).performClick();
			}
		});
		assertEquals("国贸大厦", text(bind, R.id.activity_company_garden_id));
		AppDriver.click(bind, R.id.activity_company_garden_ok_id);
		AppDriver.settle(1000);
		// A successful bind opens CompanyMainActivity, and the user record's buildName must hold
		// the new park.
		assertTrue(AppDriver.next(3000) instanceof CompanyMainActivity);
		assertEquals("国贸大厦", Backend.get().store.find("user", "id", me()).get("buildName"));
	}

	@Test
	public void aGardenServiceOrderIsListedWithItsType() {
		Activity form = open(CompanyGardenServiceActivity.class);
		AppDriver.type(form, R.id.garden_corp_name, "远景地产");
		AppDriver.type(form, R.id.garden_room, "A座801");
		AppDriver.type(form, R.id.garden_demand, "会议室网络不通");
		AppDriver.click(form, R.id.garden_submit);
		// The text fields are filled but no service type is picked, so the send must be refused.
		assertEquals("请选择物业服务类型", toast());
		AppDriver.click(form, R.id.garden_layout_type);
		Activity types = AppDriver.next(3000);
		AppDriver.settle(500);
		// Row 2 of the type list is the type listed as 网络维修 below.
		AppDriver.pick(types, R.id.list_type_list, 2);
		AppDriver.answer(form, types);
		AppDriver.click(form, R.id.garden_submit);
		AppDriver.settle(1000);
		assertEquals("提交成功", toast());
		String orders = AppDriver.describe(open(ServiceOrderListActivity.class));
		assertTrue(orders.contains("网络维修"));
		assertTrue(orders.contains("会议室网络不通"));
	}

	/** From the company home's service types, the car licence form, filled for the plate (a valid one with a photo from the album) and sent: the licence list it opens. */
	private Activity applyForCarLicence(String plate) throws Exception {
		AppDriver.click(home, R.id.message_tab);
		ListView types = (ListView) home.findViewById(R.id.dynamic_message_list_view);
		// getChildAt returns only views the list has laid out, so this needs row 1 of the service
		// types on screen.
		types.getChildAt(1).findViewById(R.id.apply_item).performClick();
		Activity form = AppDriver.next(3000);
		AppDriver.type(form, R.id.carlicense_contact, "周女士");
		AppDriver.type(form, R.id.carlicense_phone, "13811114444");
		AppDriver.type(form, R.id.carlicense_number, "B座302");
		// The plate is typed in lower case; the tests expect it listed upper-cased with 京 in
		// front, so "A12345" appears as 京A12345.
		AppDriver.type(form, R.id.carlicense_car, plate.toLowerCase());
		AppDriver.type(form, R.id.carlicense_model, "轿车");
		AppDriver.type(form, R.id.carlicense_color, "白色");
		AppDriver.type(form, R.id.carlicense_ownerphone, "13811114444");
		// A plate shorter than six characters, such as "a123", is sent without a photo; since the
		// form refuses it and no list opens, the form itself is returned for the caller to check
		// the toast.
		if (plate.length() < 6) {
			AppDriver.click(form, R.id.carlicense_submit);
			return form;
		}
		AppDriver.pick(form, R.id.carlicense_gridview, 0);
		// action_sheet_2 is the popup entry that leads to the album, and AppDriver.albumPhoto then
		// answers with the photo file.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.action_sheet_2).performClick();
		AppDriver.albumPhoto(form, AppDriver.photo());
		AppDriver.click(form, R.id.carlicense_submit);
		Activity list = AppDriver.next(5000);
		AppDriver.settle(1000);
		return list;
	}

	/** Opens the licence at row 0 of the list, confirms its action (labelled as expected), and shows the 已处理 tab. */
	private static void confirmAction(Activity list, String label) {
		AppDriver.pick(list, R.id.carlicense_record_list, 0);
		Activity detail = AppDriver.next(3000);
		AppDriver.settle(1000);
		// The detail must show the logged-in user's corpName from the store and a car photo drawn
		// as a bitmap before the action is confirmed.
		assertEquals(String.valueOf(Backend.get().store.find("user", "id", me()).get("corpName")), text(detail, R.id.atcorp_build_name));
		assertEquals(label, text(detail, R.id.car_detail_action));
		assertTrue(((android.widget.ImageView) detail.findViewById(R.id.car_detail_car_photo)).getDrawable()
				instanceof android.graphics.drawable.BitmapDrawable);
		AppDriver.click(detail, R.id.car_detail_action);
		// The action only takes effect once the dialog's confirm button is clicked; switching to
		// the 已处理 tab then makes row 0 the licence just handled.
		AppDriver.crmDialogClick(R.id.vehicle_control_body_confirm);
		AppDriver.click(list, R.id.carlicese_list_tab_approved);
		AppDriver.settle(1000);
	}

	@Test
	public void carLicenceIsQueuedThenRevokedOrCollected() throws Exception {
		applyForCarLicence("a123");
		assertEquals("请输入正确的车牌号", toast());
		Activity list = applyForCarLicence("A12345");
		String pending = row(list, R.id.carlicense_record_list, 0);
		assertTrue(pending.contains("京A12345"));
		// The (?s) flag lets .* cross line breaks in the joined row text; the queue count may be
		// any number.
		assertTrue(pending.matches("(?s).*待处理.*您前面有\\d+单在排队.*"));
		// A pending licence offers 撤销申请, and confirming it must move the licence to 已撤销.
		confirmAction(list, "撤销申请");
		assertTrue(row(list, R.id.carlicense_record_list, 0).contains("已撤销"));

		list = applyForCarLicence("B54321");
		// the park's staff approve the licence: no screen of the app does
		Map<String, Object> car = Backend.get().store.find("carLicense", "carLicenseNum", "京B54321");
		// Setting both applyStatus and approveStatus to 1 makes the licence one to collect, so the
		// detail offers 已领车证.
		car.put("applyStatus", 1);
		car.put("approveStatus", 1);
		confirmAction(list, "已领车证");
		assertTrue(row(list, R.id.carlicense_record_list, 0).contains("已完成"));
	}

	@Test
	public void parkServicesOfATypeAreListed() {
		AppDriver.settle(1000);
		// Grid cell 1 opens the services of one type, so a service of another type (光纤宽带) must not
		// be listed.
		AppDriver.pick(home, R.id.service_grid, 1);
		Activity services = AppDriver.next(3000);
		AppDriver.settle(1000);
		String screen = AppDriver.describe(services);
		assertTrue(screen.contains("园区工商代办"));
		assertFalse(screen.contains("光纤宽带"));

		// a look and a call are counted, and the next look shows the counts
		ListView list = (ListView) services.findViewById(R.id.companyview);
		list.getChildAt(0).findViewById(R.id.company_list_item_main).performClick();
		Activity detail = AppDriver.next(3000);
		assertEquals("发布时间2026-11-05", text(detail, R.id.company_detail_date));
		assertEquals("工商注册", text(detail, R.id.company_detail_server_type_text));
		AppDriver.click(detail, R.id.company_info_call);
		// The call only counts once the dialog's yes button is clicked.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
		AppDriver.settle(1000);
		// The list is restarted from its own intent, so the second look loads the counts from the
		// store.
		Activity again = AppDriver.start(services.getIntent());
		AppDriver.settle(1000);
		((ListView) again.findViewById(R.id.companyview)).getChildAt(0).findViewById(R.id.company_list_item_main).performClick();
		Activity counted = AppDriver.next(3000);
		assertEquals("浏览(1)", text(counted, R.id.company_detail_view_num));
		assertEquals("累计1人预约", text(counted, R.id.company_detail_order_num));
	}

	@Test
	public void repairIsQueuedThenFinishedAndCanNoLongerBeRevoked() {
		AppDriver.click(home, R.id.message_tab);
		ListView types = (ListView) home.findViewById(R.id.dynamic_message_list_view);
		types.getChildAt(0).findViewById(R.id.apply_item).performClick();
		Activity form = AppDriver.next(3000);
		// the company's house number is filled in already
		AppDriver.click(form, R.id.submit_button);
		// The door number is typed only after this first refusal, which checks that a missing
		// repair item alone blocks the send.
		assertEquals("请选择维修项目", toast());
		AppDriver.type(form, R.id.door_number, "A座801");
		AppDriver.click(form, R.id.service_type_layout);
		Activity genre = AppDriver.next(3000);
		AppDriver.settle(500);
		// Row 1 of the type list is 空调维修, and time row 0 is the choice shown later as 时间不限.
		AppDriver.pick(genre, R.id.list_type_list, 1);
		AppDriver.answer(form, genre);
		AppDriver.click(form, R.id.time_layout);
		Activity time = AppDriver.next(3000);
		AppDriver.pick(time, R.id.list_view, 0);
		AppDriver.answer(form, time);
		AppDriver.click(form, R.id.submit_button);
		Activity records = AppDriver.next(5000);
		AppDriver.settle(1000);
		String list = AppDriver.describe(records);
		assertTrue(list.contains("空调维修"));
		assertTrue(list.contains("排队中"));

		AppDriver.pick(records, R.id.record_list, 0);
		Activity detail = AppDriver.next(3000);
		AppDriver.settle(1000);
		// phone_text is the view that shows the chosen time, so the check reads it despite its
		// name.
		assertEquals("时间不限", text(detail, R.id.phone_text));
		assertTrue(row(detail, R.id.log_list, 0).matches("(?s).*您前面有\\d+单在排队.*"));
		AppDriver.click(detail, R.id.finish_button);
		Activity end = AppDriver.next(3000);
		AppDriver.click(end, R.id.pgrepairs_end_complete);
		AppDriver.settle(1000);
		assertEquals("评价成功", toast());
		AppDriver.click(detail, R.id.confirm_repair_button);
		AppDriver.settle(1000);
		// Once rated, the repair is handled, so the revoke and urge button must be refused.
		assertEquals("报修单已处理，不能撤销或催单", toast());
		Activity rated = AppDriver.start(detail.getIntent());
		AppDriver.settle(1000);
		// The detail is restarted to read the rating from a fresh load; the newest log entry comes
		// first, at row 0.
		assertTrue(row(rated, R.id.log_list, 0).contains("维修评价:非常满意"));

		// a finished repair stays under 全部 (the park's) and 我的 (the asker's company's)
		Activity again = AppDriver.start(records.getIntent());
		AppDriver.settle(1000);
		assertTrue(row(again, R.id.record_list, 0).contains("已完成"));
		// tab_mine_layout switches to 我的, and row 0 there must show the same finished repair.
		AppDriver.click(again, R.id.tab_mine_layout);
		AppDriver.settle(1000);
		assertTrue(row(again, R.id.record_list, 0).contains("已完成"));
	}

	@Test
	public void publicRepairWithAPhotoIsListedWithItsDetail() throws Exception {
		AppDriver.click(home, R.id.message_tab);
		ListView types = (ListView) home.findViewById(R.id.dynamic_message_list_view);
		// Row 2 is built straight from the adapter rather than taken as a child view, so it works
		// whether or not that row is laid out.
		types.getAdapter().getView(2, null, types).findViewById(R.id.apply_item).performClick();
		Activity form = AppDriver.next(3000);
		AppDriver.type(form, R.id.report_repairs_name, "吴工");
		AppDriver.type(form, R.id.report_repairs_mobile, "13811115555");
		// The name and mobile are filled but the address is not, so the send must be refused.
		AppDriver.click(form, R.id.report_repairs_commit);
		assertEquals("请输入报修地点", toast());
		AppDriver.type(form, R.id.report_repairs_address, "B座大堂");
		AppDriver.click(form, R.id.report_repairs_remark);
		AppDriver.forResult(form, 3000, new AppDriver.Act() {
			public void on(Activity remark) {
				AppDriver.type(remark, R.id.pgrepairs_remark_content, "大堂顶灯不亮");
				AppDriver.click(remark, R.id.pgrepairs_remark_submit);
			}
		});
		// The first tap on grid cell 0 opens the popup, where item_popupwindows_Photo leads to the
		// album; once a photo is there, the same cell opens the zoom viewer, which must hold
		// exactly one page.
		AppDriver.pick(form, R.id.report_repairs_gridview, 0);
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		AppDriver.albumPhoto(form, AppDriver.photo());
		AppDriver.pick(form, R.id.report_repairs_gridview, 0);
		Activity zoom = AppDriver.next(3000);
		assertEquals(1, ((android.support.v4.view.ViewPager) zoom.findViewById(R.id.zoom_pager)).getAdapter().getCount());
		AppDriver.click(form, R.id.report_repairs_commit);
		Activity records = AppDriver.next(5000);
		AppDriver.settle(1000);
		assertTrue(AppDriver.describe(records).contains("大堂顶灯不亮"));
		AppDriver.pick(records, R.id.mReportRepairsListListView, 0);
		Activity detail = AppDriver.next(3000);
		AppDriver.settle(1000);
		assertEquals("B座大堂", text(detail, R.id.content_type));
		// The detail shows the repair address in content_type and exactly one image, the photo
		// sent.
		assertEquals(1, ((GridView) detail.findViewById(R.id.repair_detail_image_listview)).getAdapter().getCount());
	}

	@Test
	public void theCalendarReopensOnThisMonthAndPagesToTheNextOne() {
		Activity calendar = open(CalendarActivity.class);
		// Paging forward and then leaving must not carry over: the reopened calendar pages from
		// this month, so one tap again shows next month.
		AppDriver.click(calendar, R.id.right_img);
		AppDriver.settle(1000);
		AppDriver.click(calendar, R.id.activity_back_imageview_id);
		Activity again = open(CalendarActivity.class);
		AppDriver.click(again, R.id.right_img);
		AppDriver.settle(1000);
		Calendar next = Calendar.getInstance();
		// The day is set to 1 before adding a month, so the year rolls over when needed: in
		// December, MONTH goes from 11 to 0 and YEAR goes up by one. MONTH counts from 0, so 1 is
		// added, and the label ends with a tab.
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "\t", text(again, R.id.time_tv));
	}

	@Test
	public void signInAddsCreditOnceADayAndAGiftNeedsEnoughCredit() {
		Activity calendar = open(CalendarActivity.class);
		AppDriver.click(calendar, R.id.sign_id);
		AppDriver.settle(1000);
		// The first sign-in of the day shows 5 credit points, and a second one the same day must
		// be refused without adding more.
		assertEquals("5", text(calendar, R.id.num_id));
		AppDriver.click(calendar, R.id.sign_id);
		AppDriver.settle(1000);
		assertEquals("今天已经签到过了", toast());

		assertEquals("5", text(open(CreditActivity.class), R.id.jifen_id));

		Activity gifts = open(GiftListActivity.class);
		AppDriver.click(gifts, R.id.activity_grab_gift_layout_id);
		AppDriver.settle(1000);
		// Gift row 0 can be claimed with the 5 points; row 1 must then be refused for lack of
		// credit, so the claim used up credit.
		for (int row = 0; row < 2; row++) {
			AppDriver.pick(gifts, R.id.gift_list_id, row);
			AppDriver.settle(500);
			AppDriver.click(AppDriver.next(3000), R.id.gift_commit_bt);
			AppDriver.settle(1000);
			assertEquals(row == 0 ? "领取成功" : "积分不足", toast());
		}
		// The 已领 tab must list the claimed gift, 园区停车券, at row 0.
		AppDriver.click(gifts, R.id.activity_get_gift_layout_id);
		AppDriver.settle(1000);
		AppDriver.pick(gifts, R.id.gift_list_id, 0);
		assertEquals("园区停车券", text(AppDriver.next(3000), R.id.gift_tv));
	}

	@Test
	public void theParkHomeShowsItsMessagesAndTheVersion() {
		// An unread message is written for the current user, so the message list has exactly this
		// record to show.
		Backend.get().store.insert("message", Store.record("receiveId", me(), "title", "停电通知", "content",
				"周六全天检修线路", "isRead", 0, "creTime", "2026-12-01 09:00"));
		Activity messages = open(MessageActivity.class);
		assertTrue(AppDriver.describe(messages).contains("停电通知"));
		AppDriver.pick(messages, R.id.list_id, 0);
		assertEquals("周六全天检修线路", text(AppDriver.next(3000), R.id.message_detail_content));
		AppDriver.click(open(MoreSettingActivity.class), R.id.more_check_version_id);
		AppDriver.settle(1000);
		// The version check is opened from a fresh settings screen, and it must answer that the
		// installed version is the latest.
		assertEquals("已经是最新版本", toast());
	}
}
