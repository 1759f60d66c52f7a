package com.talnevel.app.qky.app.modules.crm;

import static com.talnevel.app.qky.app.modules.crm.CrmTest.stored;
import static com.talnevel.app.qky.app.modules.crm.CrmTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.modules.crm.market.activity.CrmAddMarketActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 35.1 (市场活动's title menu): CrmTest.markets() as it stands, with the new lines marked; to be moved there. */
@RunWith(RobolectricTestRunner.class)
public class CrmMarketScratchTest {

	@Test
	public void markets() {
		Activity office = AppDriver.office(1);
		Activity add = AppDriver.start(new Intent(office, CrmAddMarketActivity.class));
		AppDriver.type(add, R.id.market_add_name, "新品发布会");
		AppDriver.type(add, R.id.market_add_responser, "韩梅梅");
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
		// ---- new (issue 35.1): insert after the line above
		// 标题的菜单（两项）：下属选「全部客户」（type 2）列出上级的活动，选「我的客户」（type 1）不列
		Map<String, Object> sub = AppDriver.crmSubordinate("秦川", "13911113501");
		Activity subs = tab(AppDriver.workItem(AppDriver.workLogin(sub), 1), R.id.crm_market_layout);
		assertEquals("我的客户 全部客户 ", marketKind(subs, 1));
		assertEquals("全部客户", ((TextView) subs.findViewById(R.id.customTitle)).getText().toString());
		assertTrue(AppDriver.crmShows(subs, R.id.list_view, "新品发布会"));
		marketKind(subs, 0);
		assertEquals("我负责的", ((TextView) subs.findViewById(R.id.customTitle)).getText().toString());
		assertFalse(AppDriver.crmRows(subs, R.id.list_view).contains("新品发布会"));
		// ---- end new

		AppDriver.click(detail, R.id.tv_marketedit);
		Activity edit = AppDriver.next(5000);
		AppDriver.click(edit, R.id.contact_edit_delete_btn);
		AppDriver.crmDialogClick(R.id.base_dialog_ok_btn);
		assertTrue(stored("crm_market", "activityname", "新品发布会").isEmpty());
	}

	// ---- new (issue 35.1): insert into CrmTest after markets()
	/** Taps the market screen's title and picks the menu's entry at position; the entries' words. */
	static String marketKind(Activity markets, int position) {
		AppDriver.click(markets, R.id.customTitleLayout);
		android.widget.AdapterView<?> kinds = (android.widget.AdapterView<?>) org.robolectric.Shadows.shadowOf(markets
				.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.crm_main_popwindow_listview);
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
			words.append(((TextView) kinds.getAdapter().getView(i, null, kinds).findViewById(R.id.label)).getText()).append(' ');
		}
		kinds.performItemClick(kinds.getAdapter().getView(position, null, kinds), position, position);
		AppDriver.settle(1500);
		return words.toString();
	}
}
