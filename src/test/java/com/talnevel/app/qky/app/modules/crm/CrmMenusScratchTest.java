package com.talnevel.app.qky.app.modules.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talnevel.app.AppDriver;
import com.talnevel.app.qky.app.R;
import com.talnevel.app.qky.app.modules.crm.agreement.activity.CrmAgreementDetailActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 35.1's title menus of 机会管理 and 合同管理: the short paths of CrmTest.chances() and agreements() to the
 * point the new checks join them, then the checks (between the marks), to be moved into CrmTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmMenusScratchTest {

	@Test
	public void chances() {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("冷库仓储", "潜在客户", "零售", "上海");
		AppDriver.crmChance(customer, "冷库温控项目", "需求确定", "20000");
		Activity main = CrmTest.tab(office, R.id.crm_chance_layout);
		AppDriver.settle(1500);
		AppDriver.crmPickText(main, R.id.list, "冷库温控项目");
		Activity detail = AppDriver.next(5000);
		assertTrue(AppDriver.crmShows(detail, 0, "冷库温控项目"));
		// ---- to CrmTest.chances()
		// 标题菜单的两种看法：选“销售阶段”（type 2）重新加载，列出已转给下属的这条
		AppDriver.crmSubordinate("邵岚", "13911135011");
		CrmTest.choose(detail, R.id.chance_transfer, R.id.lv_contact, "邵岚");
		main = CrmTest.tab(office, R.id.crm_chance_layout);
		AppDriver.click(main, R.id.custom_title_layout);
		android.widget.AdapterView<?> kinds = (android.widget.AdapterView<?>) org.robolectric.Shadows
				.shadowOf(office.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.column_lv);
		AppDriver.row(kinds, "全部机会");
		kinds.performItemClick(AppDriver.row(kinds, "销售阶段"), 1, 1);
		AppDriver.settle(1500);
		assertEquals("销售阶段", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
		assertTrue(AppDriver.crmRows(main, R.id.list), AppDriver.crmShows(main, R.id.list, "冷库温控项目"));
		// ----
	}

	@Test
	public void agreements() {
		Activity office = AppDriver.office(1);
		Map<String, Object> customer = AppDriver.crmCustomer("冷库印务", "潜在客户", "零售", "上海");
		AppDriver.crmAgreement(customer, "冷库年度合同", "50000");
		Activity main = CrmTest.tab(office, R.id.crm_agreement_layout);
		assertTrue(AppDriver.crmShows(main, R.id.common_list, "冷库年度合同"));
		// ---- to CrmTest.agreements()
		// 标题菜单：选“下属的联系人”（type 2）列出转给下属的合同，不列自己的
		AppDriver.crmSubordinate("柏舟", "13911135012");
		Activity other = AppDriver.start(new Intent(office, CrmAgreementDetailActivity.class).putExtra("agreementid",
				(String) AppDriver.crmAgreement(customer, "冷库补充合同", "3000").get("agreementid")));
		AppDriver.settle(1000);
		CrmTest.choose(other, R.id.customerdetail_cell_contactname_container, R.id.lv_contact, "柏舟");
		main = CrmTest.tab(office, R.id.crm_agreement_layout);
		AppDriver.click(main, R.id.ll_title_name);
		android.widget.AdapterView<?> kinds = (android.widget.AdapterView<?>) org.robolectric.Shadows
				.shadowOf(office.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sort_list);
		AppDriver.row(kinds, "我的联系人");
		kinds.performItemClick(AppDriver.row(kinds, "下属的联系人"), 1, 1);
		AppDriver.settle(1500);
		assertEquals("下属的联系人", ((TextView) main.findViewById(R.id.custom_title_text)).getText().toString());
		assertTrue(AppDriver.crmRows(main, R.id.common_list), AppDriver.crmShows(main, R.id.common_list, "冷库补充合同"));
		assertFalse(AppDriver.crmRows(main, R.id.common_list).contains("冷库年度合同"));
		// ----
	}
}
