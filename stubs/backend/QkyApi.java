/*
 * Registers one Call route for each path in PATHS, plus one for the authority action, on the
 * shared Backend. Each Call locks the store, turns away oauth2/ requests that lack the fixed
 * client key and secret, and hands the name after the first slash to answer, which picks a
 * handler; unknown names give null. Handlers read and change the record maps of the store's tables
 * and answer ok (code "1" with field/value pairs) or fail (code "0" with msg). Lookups try sysid
 * or listid first, then id, and fill in a missing sysid or listid. A company's root department is
 * created when first needed, and isExpired comes from its endtime or its trial days.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.ParkApi.trim;

/**
 * The office/CRM JSON API routes of the backend stand-in (paths from QKYHttpConfig: a base such as
 * "oauth2/" plus the path API_URLS gives the code, e.g. "oauth2/getMemberList"; and the office login
 * "app/login.json" that LoginTask2 posts). This part serves accounts, companies, members, departments
 * and sessions. Its tables:
 * <ul>
 * <li>qky_user: an office account: mobile, email, password, user_name, bindid (push binding).
 * Identity.userid is its id.</li>
 * <li>qky_company: a company (圈子): listid and sysid (both its id as text), name, iscrm, and its
 * service term: starttime (yyyy-MM-dd HH:mm:ss) and endtime (yyyy-MM-dd, the last day of use).
 * Identity.isExpired is computed from these dates.</li>
 * <li>qky_member: one identity of an account in a company: sysid (its id as text), userid,
 * listid, user_name, mobile, email, sex, departid, user_role ("0" user, "1" manager, "9"
 * creator), leaderid, rolename, userhead_160, state ("0" disabled).</li>
 * <li>qky_depart: departid and sysid (its id as text), listid, name, parent_id; each company has
 * one root department (parent_id "0", the whole company).</li>
 * <li>qky_session: a token issued at each office login, with the identity it was issued to.</li>
 * <li>codes "sent" by SMS: ParkApi's table code (phone, code, purpose "register" or "forget", time,
 * verified).</li>
 * <li>qky_notice: notices to an identity (sysid, listid, title, desc, createtime, isread,
 * notetype); qky_permission: backstage permissions (listid, enroleid, sysid).</li>
 * </ul>
 * The park API hands the office suite its ids: a park account's qiCorpid is the listid of a
 * qky_company and its qiUserid the sysid of a qky_member of that company (LoginTask2 and the
 * backstage screens send them as qi_companyid/qi_userid and listid/listuserid). A record is found
 * by its sysid/listid, or else by its id. The backstage's new or changed member
 * (BackCreateUserActivity) comes over https, to busi/addAndUpdateUserForQkyAuthority.action.
 */
class QkyApi {

	static final String USER = "qky_user";
	static final String COMPANY = "qky_company";
	static final String MEMBER = "qky_member";
	static final String DEPART = "qky_depart";
	static final String SESSION = "qky_session";
	static final String NOTICE = "qky_notice";
	static final String PERMISSION = "qky_permission";

	/** 个人资料的修改类型和所改的字段 */
	static final Map<String, String> PROFILE = new LinkedHashMap<String, String>();
	static {
		PROFILE.put("2", "user_name");
		PROFILE.put("3", "sex");
		PROFILE.put("6", "telphone");
		PROFILE.put("7", "userqq");
		PROFILE.put("8", "labels");
		PROFILE.put("10", "remark");
	}

	/** 新建企业的试用期（天）：没有 endtime 的企业从 starttime 起算 */
	static final int TRIAL_DAYS = 30;
	/** 后台新建成员的初始密码由请求给出；没有时用这个 */
	static final String FIRST_PASSWORD = "123456";
	/** 验证码有效期（毫秒） */
	static final long CODE_LIFE = 10 * 60 * 1000L;
	/** 通知列表每页条数 */
	static final int PAGE_SIZE = 20;

	static final String[] PATHS = { "app/login.json", "oauth2/login", "oauth2/reigsterMobile",
			"oauth2/verifyCode", "oauth2/verifyCompanyName", "oauth2/createCompany",
			"oauth2/changePassword", "oauth2/fogetPasswordGetCode", "oauth2/fogetPasswordCheckCode",
			"oauth2/resetPassword", "oauth2/getMemberList", "oauth2/bindUser",
			"oauth2/getMyInformation", "oauth2/updateUser", "oauth2/getDepartmentlist",
			"oauth2/getInformation", "oauth2/noticeUpdate", "oauth2/getBackDepartmentList",
			"oauth2/getBackDepartmentListById", "oauth2/saveDepartmentByBack",
			"oauth2/backDeleteDepartment", "oauth2/getRenewUser", "oauth2/getDisableUserList",
			"oauth2/backRestoreThePassword", "oauth2/getPermissionUserList",
			"oauth2/addPermissionUserList", "oauth2/deletePermissionUserList" };

	private final Store store;

	QkyApi(Store store) {
		this.store = store;
	}

	static void register(final Backend backend) {
		QkyApi api = new QkyApi(backend.store);
		for (String path : PATHS) {
			backend.qky(path, api.new Call(path));
		}
		backend.park("addAndUpdateUserForQkyAuthority.action", api.new Call("busi/addAndUpdateUserForQkyAuthority.action"));
	}

	/** One route: answers under the store's lock, so each request sees and leaves whole records. */
	class Call implements Backend.Route {
		final String path;

		Call(String path) {
			this.path = path;
		}

		@Override
		public Object handle(Backend.Request request) {
			synchronized (store) {
				if (path.startsWith("oauth2/")
						&& !("key".equals(request.get("client_key")) && "secret".equals(request.get("client_secret")))) {
					return fail("客户端未授权");
				}
				return answer(path.substring(path.indexOf('/') + 1), request);
			}
		}
	}

	Object answer(String name, Backend.Request r) {
		switch (name) {
		case "login.json":
			return officeLogin(r);
		case "login":
			return login(r);
		case "reigsterMobile":
			return sendCode(r.get("mobile"), "register");
		case "verifyCode":
			return checkCode(r.get("mobile"), r.get("code"), "register");
		case "verifyCompanyName":
			return verifyCompanyName(r);
		case "createCompany":
			return createCompany(r);
		case "changePassword":
			return changePassword(r);
		case "fogetPasswordGetCode":
			return sendCode(r.get("mobile"), "forget");
		case "fogetPasswordCheckCode":
			return checkCode(r.get("mobile"), r.get("code"), "forget");
		case "resetPassword":
			return resetPassword(r);
		case "getMemberList":
			return memberList(r);
		case "bindUser":
			return bindUser(r);
		case "getMyInformation":
			return myInformation(r);
		case "updateUser":
			return updateUser(r);
		case "getDepartmentlist":
			return departmentList(r);
		case "getInformation":
			return information(r);
		case "noticeUpdate":
			return noticeRead(r);
		case "getBackDepartmentList":
			return backDepartmentList(r);
		case "getBackDepartmentListById":
			return backDepartmentListById(r);
		case "saveDepartmentByBack":
			return saveDepartment(r);
		case "backDeleteDepartment":
			return deleteDepartment(r);
		case "getRenewUser":
			return disableOrRenewUser(r);
		case "getDisableUserList":
			return disabledUsers(r);
		case "backRestoreThePassword":
			return restorePassword(r);
		case "getPermissionUserList":
			return permissionUsers(r);
		case "addPermissionUserList":
			return addPermission(r);
		case "deletePermissionUserList":
			return deletePermission(r);
		case "addAndUpdateUserForQkyAuthority.action":
			return saveUser(r);
		default:
			return null;
		}
	}

	// ---- 登录与会话

	/** 园区账号进入办公：qi_userid 为身份 sysid，qi_companyid 为企业 listid；答复一个身份及其企业 */
	Object officeLogin(Backend.Request r) {
		Map<String, Object> member = member(r.get("qi_userid"));
		Map<String, Object> company = company(r.get("qi_companyid"));
		if (member == null || company == null || !text(company, "listid").equals(text(member, "listid"))) {
			return fail("该用户没有企业身份");
		}
		if ("0".equals(text(member, "state"))) {
			return fail("该用户已被禁用");
		}
		Map<String, Object> answer = ok();
		answer.putAll(identityList(member));
		answer.put("token", openSession(member));
		return answer;
	}

	/** 账号（手机或邮箱）和密码登录：答复该账号在各企业的身份 listusers */
	Object login(Backend.Request r) {
		String account = r.get("account");
		Map<String, Object> user = account(account);
		if (user == null || !text(user, "password").equals(r.get("passwd"))) {
			return fail("用户名或密码错误");
		}
		List<Object> listusers = new ArrayList<Object>();
		for (Map<String, Object> member : store.findAll(MEMBER, "userid", user.get("id"))) {
			if (!"0".equals(text(member, "state")) && company(text(member, "listid")) != null) {
				listusers.add(identityList(member));
				openSession(member);
			}
		}
		return ok("listusers", listusers);
	}

	String openSession(Map<String, Object> member) {
		String token = UUID.randomUUID().toString().replace("-", "");
		store.insert(SESSION, Store.record("token", token, "userid", text(member, "userid"), "sysid",
				sysid(member), "listid", text(member, "listid"), "logintime", now()));
		Backend.log("office login: " + text(member, "user_name") + " (sysid " + sysid(member) + ")");
		return token;
	}

	Object bindUser(Backend.Request r) {
		Map<String, Object> user = store.find(USER, "id", r.get("userid"));
		if (user == null) {
			return fail("用户不存在");
		}
		user.put("bindid", r.get("bindid"));
		user.put("comfrom", r.get("comfrom"));
		return ok();
	}

	// ---- 注册、验证码、创建企业、密码

	/** 发送验证码：注册时手机号须未注册，找回密码时须已注册；验证码经短信网关发出（记入日志） */
	Object sendCode(String mobile, String purpose) {
		if (mobile == null || !mobile.matches("^1[3-9]\\d{9}$")) {
			return fail("请输入正确的手机号");
		}
		boolean registered = store.find(USER, "mobile", mobile) != null;
		if ("register".equals(purpose) && registered) {
			return fail("该手机号已注册");
		}
		if ("forget".equals(purpose) && !registered) {
			return fail("该手机号未注册");
		}
		String code = ParkApi.sendCode(store, mobile, purpose);
		Backend.log("SMS to " + mobile + ": 验证码 " + code + ("register".equals(purpose) ? "（注册）" : "（找回密码）"));
		return ok();
	}

	Object checkCode(String mobile, String code, String purpose) {
		Map<String, Object> issued = ParkApi.lastCode(store, mobile, purpose);
		if (issued == null || code == null || !code.equals(text(issued, "code"))) {
			return fail("验证码不正确");
		}
		if (System.currentTimeMillis() - ((Number) issued.get("time")).longValue() > CODE_LIFE) {
			return fail("验证码已过期，请重新获取");
		}
		issued.put("verified", Boolean.TRUE);
		return ok();
	}

	Object verifyCompanyName(Backend.Request r) {
		String name = trim(r.get("companyname"));
		if (name.length() == 0) {
			return fail("请输入公司名称");
		}
		if (companyNamed(name) != null) {
			return fail("该公司名称已存在");
		}
		return ok();
	}

	/** 用已验证的手机号创建账号和企业，创建者为企业的第一个成员（user_role "9"） */
	Object createCompany(Backend.Request r) {
		String mobile = r.get("mobile");
		String name = trim(r.get("listname"));
		String uname = trim(r.get("uname"));
		String password = r.get("password");
		Map<String, Object> issued = ParkApi.lastCode(store, mobile, "register");
		if (issued == null || !Boolean.TRUE.equals(issued.get("verified"))) {
			return fail("手机号未验证");
		}
		if (store.find(USER, "mobile", mobile) != null) {
			return fail("该手机号已注册");
		}
		if (name.length() == 0 || uname.length() == 0) {
			return fail("请填写公司名称和姓名");
		}
		if (companyNamed(name) != null) {
			return fail("该公司名称已存在");
		}
		if (password == null || password.length() < 6 || password.length() > 30) {
			return fail("密码长度应为6到30位");
		}
		ParkApi.dropCodes(store, mobile, "register");
		Map<String, Object> user = store.insert(USER, Store.record("mobile", mobile, "password", password,
				"user_name", uname, "createtime", now()));
		Map<String, Object> company = store.insert(COMPANY, Store.record("name", name, "iscrm", "1",
				"starttime", now(), "endtime", day(TRIAL_DAYS)));
		company.put("listid", String.valueOf(company.get("id")));
		company.put("sysid", String.valueOf(company.get("id")));
		Map<String, Object> member = store.insert(MEMBER, Store.record("userid", String.valueOf(user.get("id")),
				"listid", text(company, "listid"), "user_name", uname, "mobile", mobile, "departid",
				text(root(company), "departid"), "user_role", "9", "state", "1", "createtime", now()));
		member.put("sysid", String.valueOf(member.get("id")));
		Backend.log("company created: " + name + " (listid " + text(company, "listid") + ")");
		return ok();
	}

	Object changePassword(Backend.Request r) {
		Map<String, Object> user = store.find(USER, "id", r.get("uid"));
		if (user == null) {
			return fail("用户不存在");
		}
		if (!text(user, "password").equals(r.get("oldpass"))) {
			return fail("原密码不正确");
		}
		return setPassword(user, r.get("newpass"));
	}

	/** 找回密码：手机号须先通过找回密码的验证码校验 */
	Object resetPassword(Backend.Request r) {
		String mobile = r.get("mobile");
		Map<String, Object> issued = ParkApi.lastCode(store, mobile, "forget");
		Map<String, Object> user = store.find(USER, "mobile", mobile);
		if (user == null || issued == null || !Boolean.TRUE.equals(issued.get("verified"))) {
			return fail("请先验证手机号");
		}
		Object answer = setPassword(user, r.get("password"));
		ParkApi.dropCodes(store, mobile, "forget");
		return answer;
	}

	Object setPassword(Map<String, Object> user, String password) {
		if (password == null || password.length() < 6 || password.length() > 30) {
			return fail("密码长度应为6到30位");
		}
		user.put("password", password);
		return ok();
	}

	// ---- 成员、身份、部门

	/**
	 * 企业成员列表（未禁用的）；ids 须是该企业的成员。只有第一页，列出全部成员，各带 ids 是否关注了他
	 * （isfollow）；followed 为 "1" 时只列 ids 关注的成员
	 */
	Object memberList(Backend.Request r) {
		Map<String, Object> me = memberOf(r.get("ids"), r.get("listid"));
		if (me == null) {
			return fail("无权查看该企业成员");
		}
		List<Object> list = new ArrayList<Object>();
		if ("1".equals(r.get("pageNo")) || r.get("pageNo") == null) {
			for (Map<String, Object> member : store.findAll(MEMBER, "listid", text(me, "listid"))) {
				if (!"0".equals(text(member, "state")) && (!"1".equals(r.get("followed")) || follows(me, member))) {
					Map<String, Object> json = memberJson(member);
					json.put("isfollow", follows(me, member) ? "1" : "0");
					list.add(json);
				}
			}
		}
		return ok("list", list);
	}

	/** me 是否关注了 member（个人主页的关注，SpaceApi.FOLLOW） */
	boolean follows(Map<String, Object> me, Map<String, Object> member) {
		for (Map<String, Object> follow : store.findAll(SpaceApi.FOLLOW, "ids", sysid(me))) {
			if (sysid(member).equals(text(follow, "reids"))) {
				return true;
			}
		}
		return false;
	}

	Object myInformation(Backend.Request r) {
		Map<String, Object> me = member(r.get("ids"));
		if (me == null) {
			return fail("用户不存在");
		}
		return ok("user", identityJson(me));
	}

	/** 修改个人信息：type "1" 头像（typeinfo 为上传后的路径，存为其缩略图的地址），"9" 直属上级（typeinfo 为其 sysid）；
	 * 个人资料各项（EditPersonInfoActivity）："2" 昵称（不能为空），"3" 性别（"0" 男，"1" 女），"6" 电话，
	 * "7" QQ，"8" 个人标签，"10" 个人简介 */
	Object updateUser(Backend.Request r) {
		Map<String, Object> me = member(r.get("ids"));
		if (me == null) {
			return fail("用户不存在");
		}
		String info = r.get("typeinfo");
		if ("1".equals(r.get("type"))) {
			if (trim(info).length() == 0) {
				return fail("头像地址为空");
			}
			me.put("userhead_160", OfficeFrameApi.HEAD + info);
		} else if (PROFILE.containsKey(r.get("type"))) {
			String field = PROFILE.get(r.get("type"));
			if ("user_name".equals(field) && trim(info).length() == 0) {
				return fail("昵称不能为空");
			}
			if ("sex".equals(field) && !"0".equals(info) && !"1".equals(info)) {
				return fail("性别不正确");
			}
			me.put(field, trim(info));
		} else if ("9".equals(r.get("type"))) {
			Map<String, Object> leader = memberOf(info, text(me, "listid"));
			if (leader == null || leader == me) {
				return fail("上级须是本企业的其他成员");
			}
			me.put("leaderid", sysid(leader));
		} else {
			return fail("不支持的修改类型");
		}
		return ok();
	}

	/** 企业的全部部门；根部门 parent_id 为 "0" */
	Object departmentList(Backend.Request r) {
		Map<String, Object> me = memberOf(r.get("ids"), r.get("listid"));
		if (me == null) {
			return fail("无权查看该企业部门");
		}
		root(company(text(me, "listid")));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> depart : store.findAll(DEPART, "listid", text(me, "listid"))) {
			list.add(Store.record("departid", text(depart, "departid"), "name", text(depart, "name"),
					"parent_id", text(depart, "parent_id")));
		}
		return ok("list", list);
	}

	// ---- 通知

	/** 发给 ids 的通知，新的在前，每页 PAGE_SIZE 条，pageNum 从1开始 */
	Object information(Backend.Request r) {
		Map<String, Object> me = member(r.get("ids"));
		if (me == null) {
			return fail("用户不存在");
		}
		List<Map<String, Object>> notices = store.findAll(NOTICE, "sysid", sysid(me));
		int page = number(r.get("pageNum"), 1);
		List<Object> list = new ArrayList<Object>();
		for (int i = notices.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && list.size() < PAGE_SIZE && page > 0; i--) {
			Map<String, Object> notice = notices.get(i);
			list.add(Store.record("noticeid", text(notice, "noticeid"), "title", notice.get("title"), "desc",
					notice.get("desc"), "createtime", notice.get("createtime"), "isread", text(notice, "isread"),
					"notetype", notice.get("notetype"), "typeid", notice.get("typeid")));
		}
		return ok("list", list);
	}

	Object noticeRead(Backend.Request r) {
		Map<String, Object> notice = find(NOTICE, "noticeid", r.get("noticeid"));
		if (notice == null) {
			return fail("通知不存在");
		}
		notice.put("isread", "1");
		return ok();
	}

	// ---- 企业后台：部门、成员、权限

	/** 某部门（"0" 为全公司）下的负责人（管理员）、子部门和其余员工 */
	Object backDepartmentList(Backend.Request r) {
		Map<String, Object> me = memberOf(r.get("listuserid"), r.get("listid"));
		if (me == null) {
			return fail("无权查看该企业");
		}
		Map<String, Object> depart = depart(me, r.get("departid"));
		if (depart == null) {
			return fail("部门不存在");
		}
		List<Object> bosses = new ArrayList<Object>();
		List<Object> users = new ArrayList<Object>();
		for (Map<String, Object> member : store.findAll(MEMBER, "listid", text(me, "listid"))) {
			if (!"0".equals(text(member, "state")) && inDepart(member, depart)) {
				String role = text(member, "user_role");
				("1".equals(role) || "9".equals(role) ? bosses : users).add(memberJson(member));
			}
		}
		return ok("bosses", bosses, "departs", children(depart), "users", users);
	}

	Object backDepartmentListById(Backend.Request r) {
		Map<String, Object> me = memberOf(r.get("listuserid"), r.get("listid"));
		if (me == null) {
			return fail("无权查看该企业");
		}
		Map<String, Object> depart = depart(me, r.get("departid"));
		if (depart == null) {
			return fail("部门不存在");
		}
		return ok("departs", children(depart));
	}

	/** 新增（departid "0"）或修改部门；parentid "0" 为全公司 */
	Object saveDepartment(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		String name = trim(r.get("departmentname"));
		Map<String, Object> parent = depart(me, r.get("parentid"));
		if (name.length() == 0) {
			return fail("请输入部门名称");
		}
		if (parent == null) {
			return fail("上级部门不存在");
		}
		Map<String, Object> depart = null;
		if (!"0".equals(r.get("departid"))) {
			depart = depart(me, r.get("departid"));
			if (depart == null || "0".equals(text(depart, "parent_id"))) {
				return fail("部门不存在");
			}
			for (Map<String, Object> p = parent; p != null; p = find(DEPART, "departid", p.get("parent_id"))) {
				if (p == depart) {
					return fail("不能把部门移到它自己或它的下级部门之下");
				}
			}
		}
		for (Map<String, Object> sibling : store.findAll(DEPART, "parent_id", text(parent, "departid"))) {
			if (sibling != depart && name.equals(text(sibling, "name"))) {
				return fail("同级已有该名称的部门");
			}
		}
		if (depart == null) {
			depart = store.insert(DEPART, Store.record("listid", text(me, "listid")));
			depart.put("departid", String.valueOf(depart.get("id")));
			depart.put("sysid", String.valueOf(depart.get("id")));
		}
		depart.put("name", name);
		depart.put("parent_id", text(parent, "departid"));
		return ok();
	}

	Object deleteDepartment(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		Map<String, Object> depart = depart(me, r.get("departid"));
		if (depart == null || "0".equals(text(depart, "parent_id"))) {
			return fail("部门不存在");
		}
		if (!store.findAll(DEPART, "parent_id", text(depart, "departid")).isEmpty()) {
			return fail("该部门下还有子部门，不能删除");
		}
		for (Map<String, Object> member : store.findAll(MEMBER, "departid", text(depart, "departid"))) {
			if (!"0".equals(text(member, "state"))) {
				return fail("该部门下还有员工，不能删除");
			}
		}
		store.delete(DEPART, depart.get("id"));
		return ok();
	}

	/**
	 * 管理员新建（userid "0"）或修改本企业的成员：username 姓名，mobile 手机，email 邮箱，departid 部门
	 * （"0" 或空为全公司），rolename 职位，leader 直属上级的 sysid，sex，user_role（"0" 用户，"1" 管理员；
	 * 创建者保持 "9"）。新成员按 accounttype（"1" 手机，"0" 邮箱）以手机号或邮箱登录：没有账号时以它建立
	 * 账号（初始密码为 password）；已是本企业成员的手机号不能再加。答复 user 为保存后的成员
	 */
	Object saveUser(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		String listid = text(me, "listid");
		Map<String, Object> member = null;
		String userid = trim(r.get("userid"));
		if (userid.length() > 0 && !"0".equals(userid)) {
			member = memberOf(userid, listid);
			if (member == null) {
				return fail("用户不存在");
			}
		}
		String name = trim(r.get("username"));
		String mobile = trim(r.get("mobile"));
		String email = trim(r.get("email"));
		boolean byEmail = "0".equals(r.get("accounttype"));
		if (name.length() == 0) {
			return fail("请输入用户名");
		}
		if (member == null && (byEmail ? email : mobile).length() == 0) {
			return fail(byEmail ? "请输入邮箱" : "请输入手机号");
		}
		if (mobile.length() > 0 && !mobile.matches("^1[3-9]\\d{9}$")) {
			return fail("请输入正确手机号");
		}
		Map<String, Object> other = memberByMobile(listid, mobile);
		if (other != null && other != member) {
			return fail("该手机号已是本企业成员");
		}
		Map<String, Object> depart = depart(me, r.get("departid"));
		if (depart == null) {
			return fail("部门不存在");
		}
		Map<String, Object> leader = null;
		if (trim(r.get("leader")).length() > 0) {
			leader = memberOf(r.get("leader"), listid);
			if (leader == null || leader == member) {
				return fail("上级须是本企业的其他成员");
			}
		}
		String role = r.get("user_role");
		boolean creator = member != null && "9".equals(text(member, "user_role"));
		if (creator ? !"9".equals(role) : !("0".equals(role) || "1".equals(role))) {
			return fail("权限设置不正确");
		}
		if (member == null) {
			Map<String, Object> user = byEmail ? store.find(USER, "email", email) : store.find(USER, "mobile", mobile);
			if (user == null) {
				String password = trim(r.get("password")).length() > 0 ? r.get("password") : FIRST_PASSWORD;
				user = store.insert(USER, Store.record("mobile", mobile.length() > 0 ? mobile : null, "email",
						email.length() > 0 ? email : null, "password", password, "user_name", name, "createtime", now()));
				Backend.log("account created by the backstage: " + (byEmail ? email : mobile));
			}
			member = store.insert(MEMBER, Store.record("userid", String.valueOf(user.get("id")), "listid", listid,
					"state", "1", "createtime", now(), "comefrom", r.get("comefrom"), "loginbyemail", byEmail ? "1" : "0",
					"loginbymobile", byEmail ? "0" : "1"));
			member.put("sysid", String.valueOf(member.get("id")));
		}
		member.put("user_name", name);
		if (mobile.length() > 0) {
			member.put("mobile", mobile);
		}
		if (email.length() > 0) {
			member.put("email", email);
		}
		member.put("departid", text(depart, "departid"));
		member.put("rolename", trim(r.get("rolename")));
		member.put("leaderid", leader == null ? null : sysid(leader));
		if (r.get("sex") != null) {
			member.put("sex", r.get("sex"));
		}
		member.put("user_role", role);
		Backend.log("member saved by " + text(me, "user_name") + ": " + name + " (sysid " + sysid(member) + ")");
		return ok("user", memberJson(member));
	}

	/** type "1" 禁用成员，"2" 恢复已禁用的成员；不能禁用自己和企业创建者 */
	Object disableOrRenewUser(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		Map<String, Object> member = memberOf(r.get("curuserid"), text(me, "listid"));
		if (member == null) {
			return fail("用户不存在");
		}
		if ("1".equals(r.get("type"))) {
			if (member == me || "9".equals(text(member, "user_role"))) {
				return fail("不能禁用该用户");
			}
			member.put("state", "0");
		} else if ("2".equals(r.get("type"))) {
			member.put("state", "1");
		} else {
			return fail("不支持的操作");
		}
		return ok();
	}

	Object disabledUsers(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> member : store.findAll(MEMBER, "listid", text(me, "listid"))) {
			if ("0".equals(text(member, "state"))) {
				list.add(memberJson(member));
			}
		}
		return ok("list", list);
	}

	/** 管理员把本企业成员的账号密码重置为给出的密码 */
	Object restorePassword(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		Map<String, Object> user = store.find(USER, "id", r.get("userid"));
		boolean inCompany = false;
		for (Map<String, Object> member : store.findAll(MEMBER, "userid", r.get("userid"))) {
			inCompany |= text(me, "listid").equals(text(member, "listid"));
		}
		if (user == null || !inCompany) {
			return fail("用户不存在");
		}
		return setPassword(user, r.get("password"));
	}

	Object permissionUsers(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> permission : permissions(me, r.get("enroleid"))) {
			Map<String, Object> member = member(text(permission, "sysid"));
			if (member != null) {
				list.add(memberJson(member));
			}
		}
		return ok("list", list);
	}

	Object addPermission(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		Map<String, Object> member = memberOf(r.get("curuserid"), text(me, "listid"));
		if (member == null || trim(r.get("enroleid")).length() == 0) {
			return fail("用户不存在");
		}
		for (Map<String, Object> permission : permissions(me, r.get("enroleid"))) {
			if (sysid(member).equals(text(permission, "sysid"))) {
				return fail("该用户已有此权限");
			}
		}
		store.insert(PERMISSION, Store.record("listid", text(me, "listid"), "enroleid", r.get("enroleid"), "sysid",
				sysid(member)));
		return ok();
	}

	Object deletePermission(Backend.Request r) {
		Map<String, Object> me = admin(r);
		if (me == null) {
			return fail("没有管理权限");
		}
		for (Map<String, Object> permission : permissions(me, r.get("enroleid"))) {
			if (text(permission, "sysid").equals(r.get("curuserid"))) {
				store.delete(PERMISSION, permission.get("id"));
				return ok();
			}
		}
		return fail("该用户没有此权限");
	}

	// ---- 答复的形状

	/** 登录答复里的一个身份：identity（Identity 的字段）和 social（所在企业） */
	Map<String, Object> identityList(Map<String, Object> member) {
		Map<String, Object> company = company(text(member, "listid"));
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("identity", identityJson(member));
		item.put("social", Store.record("listid", text(company, "listid"), "sysid", text(company, "listid"),
				"listname", companyName(company), "iscrm", text(company, "iscrm"), "createtime",
				company.get("starttime")));
		return item;
	}

	Map<String, Object> identityJson(Map<String, Object> member) {
		Map<String, Object> identity = Store.record("sysid", sysid(member), "userid", text(member, "userid"),
				"user_name", member.get("user_name"), "departid", member.get("departid"), "user_role",
				member.get("user_role"), "userhead_160", member.get("userhead_160"), "isExpired",
				expired(company(text(member, "listid"))) ? "1" : "0");
		for (String field : new String[] { "sex", "email", "mobile", "telphone", "userqq", "labels", "remark" }) {
			identity.put(field, member.get(field));
		}
		identity.put("depart_rolename", member.get("rolename"));
		// 权限：创建者有老板权限，管理员有管理权限，二者都有监控权限
		String role = text(member, "user_role");
		identity.put("bossPrivilege", "9".equals(role) ? "1" : "0");
		identity.put("managerPrivilege", "1".equals(role) ? "1" : "0");
		identity.put("monitorPrivilege", "9".equals(role) || "1".equals(role) ? "1" : "0");
		// CEO 圈子：创建者是圈子成员
		identity.put("ceo_memberid", CeoApi.memberid(store, member));
		Map<String, Object> leader = memberOf(text(member, "leaderid"), text(member, "listid"));
		if (leader != null) {
			identity.put("leader", memberJson(leader));
		}
		return identity;
	}

	/** Member 的字段，及其个人资料各项（PROFILE） */
	Map<String, Object> memberJson(Map<String, Object> member) {
		Map<String, Object> json = Store.record("sysid", sysid(member), "userid", text(member, "userid"),
				"listid", text(member, "listid"), "user_name", member.get("user_name"), "mobile",
				member.get("mobile"), "email", member.get("email"), "sex", member.get("sex"), "departid",
				member.get("departid"), "user_role", member.get("user_role"), "depart_rolename",
				member.get("rolename"), "userhead_160", member.get("userhead_160"), "createtime",
				member.get("createtime"), "loginbyemail", member.get("loginbyemail"), "loginbymobile",
				member.get("loginbymobile"));
		for (String field : PROFILE.values()) {
			json.put(field, member.get(field));
		}
		Map<String, Object> depart = find(DEPART, "departid", member.get("departid"));
		if (depart != null) {
			json.put("departname", "0".equals(text(depart, "parent_id")) ? companyName(company(text(member, "listid")))
					: depart.get("name"));
		}
		Map<String, Object> leader = memberOf(text(member, "leaderid"), text(member, "listid"));
		if (leader != null) {
			json.put("leaderid", sysid(leader));
			json.put("leadername", leader.get("user_name"));
		}
		return json;
	}

	List<Object> children(Map<String, Object> depart) {
		List<Object> departs = new ArrayList<Object>();
		for (Map<String, Object> child : store.findAll(DEPART, "parent_id", text(depart, "departid"))) {
			departs.add(Store.record("sysid", text(child, "departid"), "department_name", child.get("name"),
					"parent_id", text(depart, "departid"), "parent_department_name", "0".equals(text(depart,
							"parent_id")) ? companyName(company(text(depart, "listid"))) : depart.get("name"),
					"hasson", store.findAll(DEPART, "parent_id", text(child, "departid")).isEmpty() ? "0" : "1"));
		}
		return departs;
	}

	/** code "1" and the answer's field/value pairs */
	static Map<String, Object> ok(Object... pairs) {
		Map<String, Object> answer = Store.record("code", "1");
		answer.putAll(Store.record(pairs));
		return answer;
	}

	static Map<String, Object> fail(String msg) {
		return Store.record("code", "0", "msg", msg);
	}

	// ---- 查找

	/** 按 sysid 找身份，找不到再按 id */
	Map<String, Object> member(String sysid) {
		Map<String, Object> member = find(MEMBER, "sysid", sysid);
		if (member == null) {
			member = find(MEMBER, "id", sysid);
			if (member != null && member.get("sysid") == null) {
				member.put("sysid", String.valueOf(member.get("id")));
			}
		}
		return member;
	}

	/** 该企业的身份，不是该企业的为 null */
	Map<String, Object> memberOf(String sysid, String listid) {
		Map<String, Object> member = member(sysid);
		Map<String, Object> company = company(listid);
		if (member == null || company == null || !text(company, "listid").equals(text(member, "listid"))) {
			return null;
		}
		return member;
	}

	/** 请求者（listuserid）须是该企业未禁用的管理员或创建者 */
	Map<String, Object> admin(Backend.Request r) {
		Map<String, Object> me = memberOf(r.get("listuserid"), r.get("listid"));
		if (me == null || "0".equals(text(me, "state"))
				|| !("1".equals(text(me, "user_role")) || "9".equals(text(me, "user_role")))) {
			return null;
		}
		return me;
	}

	/** 该企业里手机号（或其账号的手机号）为 mobile 的成员，没有时为 null */
	Map<String, Object> memberByMobile(String listid, String mobile) {
		if (mobile == null || mobile.length() == 0) {
			return null;
		}
		Map<String, Object> user = store.find(USER, "mobile", mobile);
		for (Map<String, Object> member : store.findAll(MEMBER, "listid", listid)) {
			if (mobile.equals(text(member, "mobile"))
					|| (user != null && text(user, "id").equals(text(member, "userid")))) {
				return member;
			}
		}
		return null;
	}

	/** 按 listid（或 sysid、id）找企业；没有 listid 的记录补上 */
	Map<String, Object> company(String listid) {
		Map<String, Object> company = find(COMPANY, "listid", listid);
		if (company == null) {
			company = find(COMPANY, "sysid", listid);
		}
		if (company == null) {
			company = find(COMPANY, "id", listid);
		}
		if (company != null && company.get("listid") == null) {
			company.put("listid", String.valueOf(company.get("id")));
		}
		return company;
	}

	Map<String, Object> companyNamed(String name) {
		for (Map<String, Object> company : store.table(COMPANY)) {
			if (name.equals(companyName(company))) {
				return company;
			}
		}
		return null;
	}

	static String companyName(Map<String, Object> company) {
		if (company == null) {
			return "";
		}
		return company.get("name") != null ? text(company, "name") : text(company, "listname");
	}

	/** 企业的根部门（全公司），没有时建立 */
	Map<String, Object> root(Map<String, Object> company) {
		for (Map<String, Object> depart : store.findAll(DEPART, "listid", text(company, "listid"))) {
			if ("0".equals(text(depart, "parent_id"))) {
				return depart;
			}
		}
		Map<String, Object> root = store.insert(DEPART, Store.record("listid", text(company, "listid"), "name",
				companyName(company), "parent_id", "0"));
		root.put("departid", String.valueOf(root.get("id")));
		root.put("sysid", String.valueOf(root.get("id")));
		return root;
	}

	/** 该身份所在企业的部门，"0" 或空为根部门 */
	Map<String, Object> depart(Map<String, Object> me, String departid) {
		if (departid == null || departid.length() == 0 || "0".equals(departid)) {
			return root(company(text(me, "listid")));
		}
		Map<String, Object> depart = find(DEPART, "departid", departid);
		if (depart == null || !text(me, "listid").equals(text(depart, "listid"))) {
			return null;
		}
		return depart;
	}

	static boolean inDepart(Map<String, Object> member, Map<String, Object> depart) {
		String departid = text(member, "departid");
		if (departid.length() == 0 || "0".equals(departid)) {
			return "0".equals(text(depart, "parent_id"));
		}
		return departid.equals(text(depart, "departid"));
	}

	List<Map<String, Object>> permissions(Map<String, Object> me, String enroleid) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> permission : store.findAll(PERMISSION, "listid", text(me, "listid"))) {
			if (text(permission, "enroleid").equals(enroleid)) {
				found.add(permission);
			}
		}
		return found;
	}

	Map<String, Object> account(String account) {
		if (account == null || account.length() == 0) {
			return null;
		}
		Map<String, Object> user = store.find(USER, "mobile", account);
		return user != null ? user : store.find(USER, "email", account);
	}

	Map<String, Object> find(String table, String field, Object value) {
		return value == null ? null : store.find(table, field, value);
	}

	// ---- 企业的服务期限

	/**
	 * 企业是否已过期：今天晚于它的最后使用日 endtime。没有 endtime 的企业从 starttime（没有时为
	 * createtime，再没有时为今天，并记入记录）起算 TRIAL_DAYS 天试用期。
	 */
	boolean expired(Map<String, Object> company) {
		if (company == null) {
			return true;
		}
		Date end = date(company.get("endtime"));
		if (end == null) {
			Date start = date(company.get("starttime"));
			if (start == null) {
				start = date(company.get("createtime"));
			}
			if (start == null) {
				company.put("starttime", now());
				start = date(company.get("starttime"));
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(start);
			calendar.add(Calendar.DAY_OF_MONTH, TRIAL_DAYS);
			end = calendar.getTime();
		}
		return date(day(0)).after(end);
	}

	/** 日期：yyyy-MM-dd（可带时间，只取日期部分），或毫秒数 */
	static Date date(Object value) {
		if (value instanceof Number) {
			value = new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) value).longValue()));
		}
		if (value == null || String.valueOf(value).length() < 10) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(String.valueOf(value).substring(0, 10));
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	/** 今天起 days 天后的日期 yyyy-MM-dd */
	static String day(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 身份的 sysid，没有时为它的 id */
	static String sysid(Map<String, Object> member) {
		return member.get("sysid") != null ? text(member, "sysid") : text(member, "id");
	}

	static String text(Map<String, Object> record, String field) {
		Object value = record == null ? null : record.get(field);
		return value == null ? "" : String.valueOf(value);
	}

	static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
