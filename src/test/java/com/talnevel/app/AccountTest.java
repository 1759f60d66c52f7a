/*
 * Drives the account screens end to end under Robolectric through AppDriver, against an in-process
 * Backend whose Store the tests seed and read directly. Each test takes a fresh phone number, so
 * records never clash within a run. Results are checked through the next Activity opened, the
 * latest toast text, whether a screen is finishing, and the stored records.
 */
package com.talnevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs against the backend stand-in: register, log in, find and change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static int nextPhone = 0;

	private static String newPhone() {
		// The first call gives "13900000001", which has 11 digits and passes the app's
		// mobile-number pattern.
		return "1390000" + String.format("%04d", ++nextPhone);
	}

	/** An account as the stand-in keeps it after a registration. */
	private static void registered(String phone, String password) {
		// Seeds the user record directly, without the register screen, with zeros for corpId,
		// buildId, sex and age.
		Backend.get().store.insert("user", Store.record("name", "用户" + phone, "phone", phone, "password", password,
				"corpId", 0, "buildId", 0, "sex", 0, "age", 0));
	}

	/** The last code the stand-in "sent" by SMS to this phone, once it has come. */
	private static String sentCode(String phone) {
		List<Map<String, Object>> codes = Backend.get().store.findAll("code", "phone", phone);
		// Polls up to 50 times, settling 100 ms each time, for about 5 s. If no code arrives,
		// get(-1) throws and the test fails.
		for (int wait = 0; codes.isEmpty() && wait < 50; wait++) {
			AppDriver.settle(100);
			codes = Backend.get().store.findAll("code", "phone", phone);
		}
		// The last record is taken as the newest code for the phone.
		return String.valueOf(codes.get(codes.size() - 1).get("code"));
	}

	private static Activity open(Class<? extends Activity> screen) {
		return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	private static Activity logIn(String phone, String password) {
		Activity login = open(CompanyLogin.class);
		AppDriver.type(login, R.id.company_user, phone);
		AppDriver.type(login, R.id.company_pwd, password);
		AppDriver.click(login, R.id.company_btn_login);
		// The tests treat a null result as "no new screen opened within 5 s", meaning the login
		// was refused.
		return AppDriver.next(5000);
	}

	@Test
	public void registerThenLogIn() {
		String phone = newPhone();
		Activity login = open(CompanyLogin.class);
		AppDriver.click(login, R.id.company_register);
		Activity register = AppDriver.next(5000);
		assertTrue(register instanceof CompanyRegisterActivity);
		AppDriver.type(register, R.id.phone, phone);
		AppDriver.click(register, R.id.send_code);
		// The code is read from the Store, just as the user would read it from the SMS.
		AppDriver.type(register, R.id.code, sentCode(phone));
		AppDriver.type(register, R.id.password, "secret1");
		AppDriver.type(register, R.id.nickname, "小王");
		AppDriver.click(register, R.id.register);
		assertTrue(AppDriver.next(5000) instanceof SettingCompanyActivity);
		// The nickname typed at registration must be stored as the user's name.
		assertEquals("小王", Backend.get().store.find("user", "phone", phone).get("name"));

		assertTrue(logIn(phone, "secret1") instanceof SettingCompanyActivity);
	}

	@Test
	public void registerWithAWrongCodeIsRefused() {
		String phone = newPhone();
		Activity register = open(CompanyRegisterActivity.class);
		AppDriver.type(register, R.id.phone, phone);
		AppDriver.click(register, R.id.send_code);
		// Picks a code that is always different from the real one, even if the real code is
		// "000000".
		String wrong = sentCode(phone).equals("000000") ? "111111" : "000000";
		AppDriver.type(register, R.id.code, wrong);
		AppDriver.type(register, R.id.password, "secret1");
		AppDriver.type(register, R.id.nickname, "小李");
		AppDriver.click(register, R.id.register);
		// Gives the asynchronous request time to finish and post its toast before the assertions.
		AppDriver.settle(1000);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(Backend.get().store.find("user", "phone", phone));
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() {
		String phone = newPhone();
		registered(phone, "right1");
		assertNull(logIn(phone, "wrong1"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// An empty phone field must be refused before any screen opens.
		assertNull(logIn("", "right1"));
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAccountWithNoAgeLeavesItsAgeToComplete() {
		String phone = newPhone();
		registered(phone, "secret1");
		logIn(phone, "secret1");
		Activity main = open(MainActivity.class);
		AppDriver.settle(1000);
		// The main screen's completion label is expected to read 60% for the seeded record, which
		// has age 0.
		assertEquals("信息未完成度60%", ((TextView) main.findViewById(R.id.tv_jindu_id)).getText().toString());
	}

	@Test
	public void findPasswordThenLogInWithTheNewOne() {
		String phone = newPhone();
		registered(phone, "old111");
		Activity find = open(FindPassActivity.class);
		AppDriver.type(find, R.id.phone_input, phone);
		AppDriver.click(find, R.id.send_code_button);
		AppDriver.type(find, R.id.validate_code_input, sentCode(phone));
		AppDriver.type(find, R.id.new_password_input, "new222");
		AppDriver.click(find, R.id.reset_button);
		AppDriver.settle(1000);
		// After a successful reset, the screen finishes itself.
		assertTrue(find.isFinishing());

		assertNull(logIn(phone, "old111"));
		assertTrue(logIn(phone, "new222") instanceof SettingCompanyActivity);
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() {
		String phone = newPhone();
		registered(phone, "old333");
		logIn(phone, "old333");
		Activity settings = open(CompanySettingActivity.class);
		AppDriver.click(settings, R.id.activity_company_setting_password_id);
		Activity alter = AppDriver.next(5000);
		assertTrue(alter instanceof CompanyAlterPasswordActivity);
		AppDriver.type(alter, R.id.edit_old_pwd, "nope00");
		AppDriver.type(alter, R.id.edit_new_pwd, "new444");
		AppDriver.type(alter, R.id.edit_new_pwd_again, "new444");
		AppDriver.click(alter, R.id.btn_save);
		AppDriver.settle(1000);
		assertEquals("当前密码错误", ShadowToast.getTextOfLatestToast());
		// Only the current-password field is retyped, so the new passwords from the first attempt
		// are reused.
		AppDriver.type(alter, R.id.edit_old_pwd, "old333");
		AppDriver.click(alter, R.id.btn_save);
		AppDriver.settle(1000);
		assertTrue(alter.isFinishing());

		// The old password must stop working, and the new one must open the company settings
		// screen.
		assertNull(logIn(phone, "old333"));
		assertTrue(logIn(phone, "new444") instanceof SettingCompanyActivity);
	}
}
