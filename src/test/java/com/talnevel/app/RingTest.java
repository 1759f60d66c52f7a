package com.talnevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The company area of the park app: creating and joining a company, its home, ring, messages, profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class RingTest {

	private static int nextPhone = 0;

	private static Store store() {
		return Backend.get().store;
	}

	/** A new account as a registration leaves it, logged in through the login screen. */
	private static Activity newAccountLoggedIn(String name) {
		String phone = "1370000" + String.format("%04d", ++nextPhone);
		store().insert("user", Store.record("name", name, "phone", phone, "password", "secret1", "sex", 0, "age", 0,
				"userType", "1", "corpId", 0, "buildId", 0, "qiCorpid", 0, "qiUserid", 0, "integralScore", 0));
		Activity login = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CompanyLogin.class));
		AppDriver.type(login, R.id.company_user, phone);
		AppDriver.type(login, R.id.company_pwd, "secret1");
		AppDriver.click(login, R.id.company_btn_login);
		return AppDriver.next(5000);
	}

	private static Map<String, Object> user(String name) {
		return store().find("user", "name", name);
	}

	/** From the company settings of a new account: choose, create, pick a park and a type, submit. */
	private static Activity createCompany(final String owner, final String corpName) {
		final Activity setting = newAccountLoggedIn(owner);
		assertTrue(setting instanceof SettingCompanyActivity);
		AppDriver.click(setting, R.id.choose_company_layout);
		AppDriver.forResult(setting, 5000, new AppDriver.Act() {
			public void on(Activity choose) {
				AppDriver.click(choose, R.id.btn_new_house);
				final Activity create = AppDriver.next(5000);
				AppDriver.type(create, R.id.company_edit_name, corpName);
				AppDriver.type(create, R.id.company_edit_short_name, corpName.substring(0, 2));
				AppDriver.type(create, R.id.company_edit_plate, "A座1001");
				AppDriver.click(create, R.id.company_edit_garden_layout);
				AppDriver.forResult(create, 5000, new AppDriver.Act() {
					public void on(Activity garden) {
						AppDriver.type(garden, R.id.search_edit, "科技");
						AppDriver.settle(1500);
						AppDriver.clickRow((AdapterView<?>) garden.findViewById(R.id.setting_building_list), 0);
					}
				});
				AppDriver.click(create, R.id.company_edit_type_layout);
				AppDriver.forResult(create, 5000, new AppDriver.Act() {
					public void on(Activity type) {
						AppDriver.settle(1500);
						AppDriver.clickRow((AdapterView<?>) type.findViewById(R.id.list_type_list), 0);
					}
				});
				AppDriver.click(create, R.id.company_submit);
				AppDriver.settle(1500);
			}
		});
		return AppDriver.next(5000);
	}

	@Test
	public void createACompanyThenReachTheOffice() {
		Activity home = createCompany("张老板", "星河科技有限公司");
		assertTrue(home instanceof CompanyMainActivity);
		AppDriver.settle(1500);
		assertEquals("星河科技有限公司", ((TextView) home.findViewById(R.id.corp_header)).getText().toString());
		assertEquals("科技创新园", ((TextView) home.findViewById(R.id.buildName)).getText().toString());
		Map<String, Object> owner = user("张老板");
		Map<String, Object> corp = store().find("corp", "name", "星河科技有限公司");
		assertEquals(corp.get("id"), owner.get("corpId"));
		Map<String, Object> member = store().find("qky_member", "sysid", String.valueOf(owner.get("qiUserid")));
		assertEquals("9", member.get("user_role"));
		assertEquals(String.valueOf(owner.get("qiCorpid")), member.get("listid"));

		// the office entry of the park's service grid logs in to the office by the stored ids
		AppDriver.clickRow((AdapterView<?>) home.findViewById(R.id.service_grid), 0);
		Activity work = AppDriver.next(5000);
		assertTrue(work instanceof CompanyWorkActivity);
		AppDriver.settle(2000);
		assertTrue(!work.isFinishing());
		assertNotNull(store().find("qky_session", "sysid", member.get("sysid")));
	}
}
