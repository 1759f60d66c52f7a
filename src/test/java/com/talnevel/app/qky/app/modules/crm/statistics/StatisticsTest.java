/*
 * Robolectric tests that drive the CRM statistics screens and check the figures they show against
 * records made through AppDriver. Most tests call seed to create two customers, one chance, one
 * agreement and one payment, then open the statistics home or one of its sections. They then read
 * the results from text views, chart data sets and list adapters, using valueAt, rows and
 * describe. Results between screens are passed by hand with returnResult. A screen that runs a
 * filter or sort only reloads once its caller has received that result.
 */
package com.talnevel.app.qky.app.modules.crm.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.modules.charts.charts.Chart;
import com.talnevel.app.qky.app.modules.charts.data.ChartData;
import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.BigCustomerActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.IndustryDataActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.SaleRankingActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.SaleTrendActivity;
import com.talnevel.app.qky.app.modules.crm.statistics.activity.StatisticsMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The CRM statistics jobs through the real screens, on figures the stand-in computes from CRM records. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	/**
	 * Formatted once when the class loads. substring(8) of a "yyyy-MM-dd" string is the two-digit
	 * day, so a date ending "-07" gives "07". The daily charts use that day as their x label.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** Two customers made on the CRM's screens (the second is returned); the first has a chance of 5000 and an agreement of 12000 signed today, 2000 of it paid. */
	static Map<String, Object> seed() {
		// Only this first customer gets the chance and the agreement below. Of the two industries
		// and two regions seeded, each therefore holds exactly one customer.
		Map<String, Object> first = AppDriver.crmCustomer("远大机械", "成交客户", "制造业", "河南");
		Map<String, Object> second = AppDriver.crmCustomer("云端网络", "意向客户", "互联网", "北京");
		AppDriver.crmChance(first, "二期设备", "初步接洽", "5000");
		// The money record is attached to the agreement that crmAgreement returns. Its 2000 is
		// counted against that 12000, leaving 10000 still owed.
		AppDriver.crmMoneyRecord(AppDriver.crmAgreement(first, "设备采购合同", "12000"), "2000");
		// The second customer is returned so that a caller can attach more records to it, as the
		// sort test does with its 3000 agreement.
		return second;
	}

	static String text(Activity activity, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// screen has no such view.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The same read as above, for a fragment's root view instead of an activity.
	 */
	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The value a chart draws at an x label. */
	static float valueAt(Chart<?> chart, String label) {
		ChartData<?> data = chart.getData();
		// indexOf returns -1 for a label that is not on the x axis, and the assertion below turns
		// that into a failure that lists the labels actually present.
		int x = data.getXVals().indexOf(label);
		assertTrue(label + " in " + data.getXVals(), x >= 0);
		// Only the first data set is read, so a chart with several series is checked on its first
		// one alone.
		return data.getDataSets().get(0).getEntryForXIndex(x).getVal();
	}

	static Fragment fragment(Activity activity, String tag) {
		// findFragmentByTag returns null for an unknown tag, and callers then fail with a
		// NullPointerException on getView.
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The rows of a list as its adapter shows them, the title row first. */
	static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as convertView makes the adapter build and bind a fresh row for each
			// position, so the text reflects the adapter's current data.
			View row = list.getAdapter().getView(i, null, list);
			out.append(describe(row)).append('\n');
		}
		return out.toString();
	}

	/**
	 * Walks the view tree depth first. Each TextView, which includes buttons and edit fields, adds
	 * its text and a space. Groups add their children in order, and any other view adds nothing.
	 */
	static String describe(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.append(describe(group.getChildAt(i)));
			}
		}
		return out.toString();
	}

	@Test
	public void homeShowsTheCompanysFigures() {
		Activity home = AppDriver.statistics();
		// The home is opened before the records exist, so the refresh click below is what makes it
		// load the seeded figures.
		seed();
		AppDriver.click(home, R.id.title_bar_refresh_txt);
		// Counts both customers, even though only one has any money records.
		assertEquals("2", text(home, R.id.totle_company_num_text));
		assertEquals("12,000.00", text(home, R.id.argeement_money_text));
		assertEquals("2,000.00", text(home, R.id.back_money_text));
		// 12000 agreed minus 2000 paid gives 10000 still unpaid.
		assertEquals("10,000.00", text(home, R.id.not_back_money_text));
		assertEquals("5,000.00", text(home, R.id.chance_money_text));
		// The agreement was signed today, so the whole 12000 falls in this month.
		assertEquals("本月：¥ 12,000.00", text(home, R.id.this_month_money_text));
		assertEquals("1.远大机械 ¥ 12,000.00", text(home, R.id.customer_text1));
		assertTrue(text(home, R.id.user_text1).endsWith(" ¥ 12,000.00"));
		// chart2 ranks customers. Its TOP1 bar is the only customer with an agreement.
		assertEquals(12000f, valueAt((Chart<?>) home.findViewById(R.id.chart2), "TOP1"), 0f);
		assertEquals(12000f, valueAt((Chart<?>) home.findViewById(R.id.chart1), TODAY.substring(8)), 0f);
		// chart4 and chart5 count customers, not money, per industry and region: one each.
		assertEquals(1f, valueAt((Chart<?>) home.findViewById(R.id.chart4), "制造业"), 0f);
		assertEquals(1f, valueAt((Chart<?>) home.findViewById(R.id.chart5), "北京"), 0f);
		for (int id : new int[] { R.id.chart1, R.id.chart2, R.id.chart3, R.id.chart4, R.id.chart5 }) {
			View chart = home.findViewById(id);
			// Drawing onto a bitmap runs each chart's render code; only an exception would fail
			// it. createBitmap rejects zero sizes, so Math.max keeps a view that has not been laid
			// out at 1x1.
			chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, chart.getWidth()),
					Math.max(1, chart.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
		}
		// 点排名图打开销售排名
		tap(home.findViewById(R.id.chart3));
		// Takes the screen that the tap on the ranking chart started.
		Activity ranking = AppDriver.next(5000);
		assertTrue(ranking instanceof SaleRankingActivity);
	}

	static void tap(View view) {
		long now = android.os.SystemClock.uptimeMillis();
		// The centre of the view. On a view that has not been laid out this is (0, 0).
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		// A DOWN and an UP at the same point, 50 ms apart, are dispatched straight to the view so
		// that its own touch handling sees a tap.
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		AppDriver.settle(300);
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity caller, Activity finished) {
		// The result code and data that the finished screen set are recorded on its shadow.
		org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(finished);
		// receiveResult matches finished.getIntent() against the intents the caller started for a
		// result, and calls the caller's onActivityResult with the matching request code.
		org.robolectric.Shadows.shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(),
				shadow.getResultIntent());
		AppDriver.settle(1500);
	}

	/** A home with the seeded records. */
	static Activity seededHome() {
		// Unlike the first test there is no refresh here: the section screens load their data when
		// they are opened.
		Activity home = AppDriver.statistics();
		seed();
		return home;
	}

	/** The screen one of the home's sections opens. */
	static Activity section(Activity home, int id) {
		AppDriver.click(home, id);
		Activity screen = AppDriver.next(5000);
		AppDriver.settle(1500);
		return screen;
	}

	@Test
	public void saleTrendDrawsTheDaysAndNarrowsToAPickedCustomer() {
		Activity trend = section(seededHome(), R.id.sale_trend_linearl);
		assertTrue(trend instanceof SaleTrendActivity);
		// The agreement tab's fragment is looked up by its tag, and its view holds both the daily
		// chart and the agreement list.
		View agreements = fragment(trend, "SaleTrendAgreementFragment").getView();
		assertEquals(12000f, valueAt((Chart<?>) agreements.findViewById(R.id.chart1), TODAY.substring(8)), 0f);
		assertTrue(rows((ListView) agreements.findViewById(R.id.pulllistview)).contains("设备采购合同"));
		AppDriver.click(trend, R.id.chance_tab);
		View chances = fragment(trend, "SaleTrendChanceFragment").getView();
		// The chance tab's chart reads the seeded 5000 chance on today's label.
		assertEquals(5000f, valueAt((Chart<?>) chances.findViewById(R.id.fragmentsaletrendchancelineChart1),
				TODAY.substring(8)), 0f);

		// 筛选：选一个客户，只看他的合同
		agreements.findViewById(R.id.saletrend_more_screen).performClick();
		// The filter condition screen, opened by the agreement tab's more-filter button.
		Activity condition = AppDriver.next(5000);
		AppDriver.click(condition, R.id.statistics_condition_customer_relative);
		Activity customers = AppDriver.next(5000);
		AppDriver.settle(1500);
		ListView list = (ListView) customers.findViewById(R.id.list);
		assertTrue(rows(list), rows(list).contains("远大机械") && rows(list).contains("云端网络"));
		// Finds the row of the customer without agreements. When several rows match, the last one
		// wins; 0 stays only if none matches, which the assertion above rules out.
		int other = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (describe(list.getAdapter().getView(i, null, list)).contains("云端网络")) {
				other = i;
			}
		}
		list.performItemClick(list.getAdapter().getView(other, null, list), other, other);
		// Results are handed back in the order the screens were opened: the picker to the
		// condition screen, then the condition screen to the trend.
		returnResult(condition, customers);
		assertEquals("云端网络", text(condition, R.id.statistics_condition_customer));
		AppDriver.click(condition, R.id.statistics_condition_save);
		returnResult(trend, condition);
		// Filtered to the customer that has no agreement, today's point drops from 12000 to 0 and
		// the agreement leaves the list.
		assertEquals(0f, valueAt((Chart<?>) agreements.findViewById(R.id.chart1), TODAY.substring(8)), 0f);
		assertTrue(!rows((ListView) agreements.findViewById(R.id.pulllistview)).contains("设备采购合同"));
	}

	@Test
	public void sortingByMoneyPutsTheBiggestAgreementFirst() {
		Activity home = AppDriver.statistics();
		Map<String, Object> cloud = seed();
		// Added after the home is open but before the trend screen is, so the trend loads it along
		// with the seeded 12000 agreement.
		AppDriver.crmAgreement(cloud, "网络维护合同", "3000");
		Activity trend = section(home, R.id.sale_trend_linearl);
		View agreements = fragment(trend, "SaleTrendAgreementFragment").getView();
		ListView list = (ListView) agreements.findViewById(R.id.pulllistview);
		// Index 1 is the first data row, after the title row. Before sorting it holds the 3000
		// agreement.
		assertTrue(rows(list), describe(list.getAdapter().getView(1, null, list)).contains("网络维护合同"));
		// 筛选条件里选按金额排序
		agreements.findViewById(R.id.saletrend_more_screen).performClick();
		Activity condition = AppDriver.next(5000);
		AppDriver.click(condition, R.id.statistics_condition_sort_relative);
		Activity sort = AppDriver.next(5000);
		AppDriver.click(sort, R.id.statistics_sort_moeny_relative);
		returnResult(condition, sort);
		assertEquals("按金额", text(condition, R.id.statistics_condition_sort_text));
		AppDriver.click(condition, R.id.statistics_condition_save);
		returnResult(trend, condition);
		// After sorting by money, the 12000 agreement comes first.
		assertTrue(rows(list), describe(list.getAdapter().getView(1, null, list)).contains("设备采购合同"));
		// Both agreements are dated today, so the day's point is 12000 + 3000 = 15000.
		assertEquals(15000f, valueAt((Chart<?>) agreements.findViewById(R.id.chart1), TODAY.substring(8)), 0f);
	}

	@Test
	public void saleRankingRanksTheSalesmen() {
		Activity ranking = section(seededHome(), R.id.ranking_ll);
		assertTrue(ranking instanceof SaleRankingActivity);
		View agreements = fragment(ranking, "SaleRankingAgreeementFragment").getView();
		Chart<?> chart = (Chart<?>) agreements.findViewById(R.id.chart);
		// The first y value of the first data set is the top salesman's total: the one 12000
		// agreement.
		assertEquals(12000f, chart.getData().getDataSets().get(0).getYVals().get(0).getVal(), 0f);
		assertTrue(rows((ListView) agreements.findViewById(R.id.mListView)).contains("12,000.00"));
	}

	@Test
	public void bigCustomersAndIndustries() {
		Activity home = seededHome();
		Activity big = section(home, R.id.customer_ranking_ll);
		assertTrue(big instanceof BigCustomerActivity);
		View agreements = fragment(big, "BigCustomerAgreementFragment").getView();
		assertEquals(12000f, valueAt((Chart<?>) agreements.findViewById(R.id.sale_trend_chart1), "TOP1"), 0f);
		assertTrue(rows((ListView) agreements.findViewById(R.id.sale_trend_list)).contains("远大机械"));

		// The same home opens a second section after the first screen was started from it.
		Activity industries = section(home, R.id.industry_ll);
		assertTrue(industries instanceof IndustryDataActivity);
		List<String> slices = ((Chart<?>) industries.findViewById(R.id.chart1)).getData().getXVals();
		// Two customers in two industries give two slices of 1 / 2 = 50.0 % each. The label puts
		// the percentage before the industry.
		assertEquals(2, slices.size());
		assertTrue(slices.toString(), slices.contains("50.0 % 制造业"));
		String customers = rows((ListView) industries.findViewById(R.id.list));
		assertTrue(customers, customers.contains("远大机械") && customers.contains("云端网络"));
	}

	@Test
	public void aScreenOpenedBeforeTheOfficeLoginIsRefused() {
		// Started from the company home context rather than through AppDriver.statistics, so the
		// screen opens without the office it needs.
		Activity home = AppDriver.start(new android.content.Intent(AppDriver.companyHome(), StatisticsMainActivity.class));
		AppDriver.settle(1500);
		assertEquals("企业不存在", ShadowToast.getTextOfLatestToast());
		// The customer count is never filled in once the load is refused.
		assertEquals("", text(home, R.id.totle_company_num_text));
	}
}
