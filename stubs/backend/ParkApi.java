package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The park API's *.action routes of the backend stand-in. Accounts live in table "user" (fields
 * named as the app's UserInfoModel, plus password), codes sent by SMS in table "code" (phone,
 * code, purpose: the appUserCode_module the app sends, "1" register, "2" find password; "show"
 * for the 6-digit show code; QkyApi's "register" and "forget"; time sent). A register with an
 * invite code reads table "invite" (inviteCode, corpId, buildId, time), which the invite routes fill,
 * and joins its company as ParkCompanyApi.settle does.
 * Answers carry the app's shapes: code 1 and the data on success, code 0 and a msg it shows.
 */
class ParkApi {

	/** The latest app version per appVersionInfo_type, from a data file beside this one. */
	static final String APP_VERSION_FILE = "stubs/backend/data/app_version.json";

	private static final Random random = new SecureRandom();

	static void register(final Backend backend) {
		final Store store = backend.store;

		// 版本检测: the latest version of the asked platform; the app compares it with its own
		backend.park("appGetAppVersion.action", new Backend.Route() {
			public Object handle(Backend.Request request) throws Exception {
				String type = trim(request.get("appVersionInfo_type"));
				JsonObject versions = readJson(APP_VERSION_FILE);
				if (!versions.has(type)) {
					return Store.record("code", "0", "msg", "暂无版本信息");
				}
				return Store.record("code", "1", "msg", "获取成功", "appVersion", versions.get(type));
			}
		});

		// 6位校验码 (shown code) of the register and find-password screens
		backend.park("appGetShowCode.action", new Backend.Route() {
			public Object handle(Backend.Request request) {
				String showCode = newCode();
				store.insert("code", Store.record("phone", "", "code", showCode, "purpose", "show"));
				Map<String, Object> answer = ok(null);
				answer.put("showCode", showCode);
				return answer;
			}
		});

		// 发送短信验证码: appUserCode_module 1 for a new account, 2 to find a password
		backend.park("appSendPhoneMessage.action", new Backend.Route() {
			public Object handle(Backend.Request request) {
				String phone = trim(request.get("appUserCode_phone"));
				String module = trim(request.get("appUserCode_module"));
				if (phone.length() == 0) {
					return fail("手机号不能为空");
				}
				Map<String, Object> user = store.find("user", "phone", phone);
				if ("1".equals(module) && user != null) {
					return fail("该手机号已注册");
				}
				if ("2".equals(module) && user == null) {
					return fail("该手机号未注册");
				}
				Backend.log("SMS to " + phone + ": 【示例平台】您的验证码是" + sendCode(store, phone, module));
				return ok("验证码已发送");
			}
		});

		// 注册: the code sent to the phone must match; a phone registers once
		backend.park("registerServeAppUserInfoV2040.action", new Backend.Route() {
			public Object handle(Backend.Request request) throws Exception {
				String phone = trim(request.get("appUserInfo_phone"));
				String password = trim(request.get("appUserInfo_userPwd"));
				String invite = trim(request.get("appCorpInvite"));
				if (phone.length() == 0) {
					return fail("手机号不能为空");
				}
				if (password.length() == 0) {
					return fail("密码不能为空");
				}
				synchronized (store) {
					if (store.find("user", "phone", phone) != null) {
						return fail("该手机号已注册");
					}
					Map<String, Object> inviteRecord = null;
					if (invite.length() > 0) {
						inviteRecord = store.find("invite", "inviteCode", invite);
						if (inviteRecord == null || ParkCompanyApi.remaining(inviteRecord) <= 0) {
							return fail("邀请码无效");
						}
					}
					if (!useCode(store, phone, "1", request.get("appUserInfo_validation"))) {
						return fail("验证码错误");
					}
					Map<String, Object> user = store.insert("user", Store.record(
							"name", trim(request.get("appUserInfo_name")), "phone", phone, "password", password,
							"sex", 0, "age", 0, "userType", "1", "corpId", 0, "buildId", 0,
							"qiCorpid", 0, "qiUserid", 0, "integralScore", 0));
					if (trim(request.get("appUserInfo_corpName")).length() > 0) {
						user.put("corpName", trim(request.get("appUserInfo_corpName")));
					}
					if (inviteRecord != null) {
						// 邀请码所属公司、楼宇：加入该公司，取得其办公身份
						new ParkCompanyApi(backend).settle(user, store.find("corp", "id", inviteRecord.get("corpId")), "0");
					}
					Backend.log("registered user " + user.get("id") + " " + phone);
					Map<String, Object> answer = ok("注册成功");
					answer.put("type", inviteRecord != null ? 2 : 1);
					answer.put("appUserInfo", userInfo(user));
					return answer;
				}
			}
		});

		// 登录: user name is the registered phone
		backend.park("loginAppUserInfo.action", new Backend.Route() {
			public Object handle(Backend.Request request) {
				Map<String, Object> user = store.find("user", "phone", trim(request.get("appUserInfo_name")));
				if (user == null || !String.valueOf(user.get("password")).equals(request.get("appUserInfo_userPwd"))) {
					return fail("用户名或密码错误");
				}
				Map<String, Object> answer = ok("登录成功");
				answer.put("appUserInfo", userInfo(user));
				return answer;
			}
		});

		// 用户信息
		backend.park("appGetUserInfo.action", new Backend.Route() {
			public Object handle(Backend.Request request) {
				Map<String, Object> user = store.find("user", "id", trim(request.get("appUserInfo_id")));
				if (user == null) {
					return fail("用户不存在，请重新登录");
				}
				Map<String, Object> answer = ok("获取成功");
				answer.put("appUserInfo", userInfo(user));
				return answer;
			}
		});

		// 找回密码: the code sent for module 2 must match
		backend.park("appfindBackUserPwd.action", new Backend.Route() {
			public Object handle(Backend.Request request) {
				String phone = trim(request.get("appUserInfo_phone"));
				String password = trim(request.get("appUserInfo_userPwd"));
				synchronized (store) {
					Map<String, Object> user = store.find("user", "phone", phone);
					if (user == null) {
						return fail("该手机号未注册");
					}
					if (password.length() == 0) {
						return fail("新密码不能为空");
					}
					if (!useCode(store, phone, "2", request.get("appUserInfo_validation"))) {
						return fail("验证码错误");
					}
					user.put("password", password);
				}
				Backend.log("password reset for " + phone);
				return ok("密码重置成功，请重新登录");
			}
		});

		// 修改密码: the current password must match
		backend.park("updatePwdAppUserInfo.action", new Backend.Route() {
			public Object handle(Backend.Request request) {
				String password = request.get("appUserInfo_userPwd");
				synchronized (store) {
					Map<String, Object> user = store.find("user", "id", trim(request.get("appUserInfo_id")));
					if (user == null) {
						return fail("用户不存在，请重新登录");
					}
					if (!String.valueOf(user.get("password")).equals(request.get("appUserInfo_beforePwd"))) {
						return fail("当前密码错误");
					}
					if (password == null || password.length() == 0) {
						return fail("新密码不能为空");
					}
					user.put("password", password);
				}
				return ok("密码修改成功");
			}
		});
	}

	/** Sends a new code to the phone for the purpose, in place of any earlier one, and returns it. */
	static String sendCode(Store store, String phone, String purpose) {
		synchronized (store) {
			dropCodes(store, phone, purpose);
			String code = newCode();
			store.insert("code", Store.record("phone", phone, "code", code, "purpose", purpose, "time",
					System.currentTimeMillis()));
			return code;
		}
	}

	/** The latest code sent to the phone for the purpose, or null. */
	static Map<String, Object> lastCode(Store store, String phone, String purpose) {
		Map<String, Object> latest = null;
		for (Map<String, Object> record : store.findAll("code", "phone", phone)) {
			if (purpose.equals(record.get("purpose"))) {
				latest = record;
			}
		}
		return latest;
	}

	static void dropCodes(Store store, String phone, String purpose) {
		for (Map<String, Object> record : store.findAll("code", "phone", phone)) {
			if (purpose.equals(record.get("purpose"))) {
				store.delete("code", record.get("id"));
			}
		}
	}

	/** Checks a code sent to the phone for the purpose, and uses it up when it matches. */
	static boolean useCode(Store store, String phone, String purpose, String code) {
		for (Map<String, Object> record : store.findAll("code", "phone", phone)) {
			if (purpose.equals(record.get("purpose")) && String.valueOf(record.get("code")).equals(trim(code))) {
				store.delete("code", record.get("id"));
				return true;
			}
		}
		return false;
	}

	/** The account as the app reads it (UserInfoModel), without its password. */
	static Map<String, Object> userInfo(Map<String, Object> user) {
		Map<String, Object> info = new LinkedHashMap<String, Object>(user);
		info.remove("password");
		return info;
	}

	static String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	static Map<String, Object> ok(String msg) {
		return Store.record("code", 1, "msg", msg);
	}

	static Map<String, Object> fail(String msg) {
		return Store.record("code", 0, "msg", msg);
	}

	static String trim(String value) {
		return value == null ? "" : value.trim();
	}

	static JsonObject readJson(String path) throws IOException {
		String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		return JsonParser.parseString(json).getAsJsonObject();
	}
}
