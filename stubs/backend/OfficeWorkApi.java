package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.ParkApi.trim;
import static backend.QkyApi.fail;
import static backend.QkyApi.ok;
import static backend.QkyApi.text;

/**
 * The office suite's work routes of the backend stand-in (paths "oauth2/" + the names
 * QKYHttpConfig.initRequestParams gives): tasks, applies and their approvals, work logs, sign-in
 * records, bulletins and calendar entries; and the map geocoder FootPrintActivity asks for nearby
 * places (apis.map.qq.com "ws/geocoder/v1/"), answered with the park's buildings. Every request
 * names its identity (ids, a member's sysid) and company (listid); a record is seen only inside its
 * company. Tables:
 * <ul>
 * <li>office_task: a task (duty): sysid, listid, ids (who gave it), responsibility_ids (who answers
 * for it), duty_partner (comma-separated sysids), duty_title, dutydesc, level, endtime, pictures,
 * isfinish ("1" open, "2" finished), progress, createtime.</li>
 * <li>office_apply: an apply: sysid, listid, ids (who applies), type ("1" leave, "2" business trip,
 * "99" other), apply_content, startdate, enddate, money, apprpvaluser (its approver now), state
 * ("0" waiting, "1" approved, "2" refused), createtime.</li>
 * <li>office_approval: one approval step of an apply: applyid, ids (who acted), approval_result
 * ("1" agree, "2" refuse), approval_content, statusstr (同意, 拒绝, 转交), createtime.</li>
 * <li>office_log: a work log of one period: sysid, listid, ids, logtype ("1" day, "2" week, "3" month),
 * starttime, endtime, logtitle, fillup ("1" written after its period), summarys, plans, perceptions,
 * markuserid (who reads and marks it), markstatus ("-1" draft, "0" not marked, "1" marked; an
 * unwritten period is "-2"), mark, vdeparts, createtime; office_log_mark: its comments.</li>
 * <li>office_sign: a sign-in: listid, ids, date (yyyy-MM-dd), qdtime, qd ("1" the day's first, to
 * work; "0" later ones, off work), qdstatus ("0" on time, "1" late or early, "3" no schedule),
 * lat, lon, qdaddress, machineid. A company's schedule is its qky_company record's signstart and
 * signend (HH:mm); without them every sign is "3".</li>
 * <li>office_bulletin: a bulletin: sysid, listid, title, content, level, ids, createtime.</li>
 * <li>office_track: field positions: listid, ids, date, type ("2" a point of the open track, "1" a visit
 * report with customerid and context, "0" the track closed), lat, lon, address, createtime. The boss
 * monitor colours each member's day from these and the signs: red with field positions, blue with
 * signs only, gray with neither; its rates are the shares of member-days of each colour.</li>
 * <li>office_calendar: a calendar entry (duty): sysid, listid, ids, duty_title, dutydesc, starttime,
 * endtime, repeat, alerttype, address, type, isfinish, pictures (the upload's answer); a return plan (type
 * "4") also its money (extradata), dutytime, typeid (its agreement) and customerid.</li>
 * </ul>
 */
class OfficeWorkApi {

	static final String TASK = "office_task";
	static final String APPLY = "office_apply";
	static final String APPROVAL = "office_approval";
	static final String LOG = "office_log";
	static final String LOG_MARK = "office_log_mark";
	static final String SIGN = "office_sign";
	static final String BULLETIN = "office_bulletin";
	static final String TRACK = "office_track";
	static final String CALENDAR = "office_calendar";

	/** 可写（补发）日志的时段数 */
	static final int BLANK_PERIODS = 7;
	/** 列表每页条数 */
	static final int PAGE_SIZE = 20;
	/** 地图附近的地点数 */
	static final int NEARBY = 10;

	static final String[] PATHS = { "creatTask", "getUnfinishTask", "getTaskDetail", "updateTask",
			"taskFeedback", "recomposeTaskovertime", "createApply", "getApplyList", "getApplyApprovalDetail",
			"deleteApply", "getApprovalList", "createApproval", "logAdd", "logAddDraft", "getBlankLogList",
			"logShortCut", "logRemind", "getLogInfo", "getLogdetail",
			"logMarkInfo", "signAdd", "getSignin", "getSigninTime", "getAllSignin", "getBulletinList", "signinOperTrack",
			"signinCloseTrack", "signinObtainTrack", "signinLookupReportLocation", "getBackCommunityMessage",
			"editCompanyMessage", "addUpdateCalendar", "getCalendarListByData" };

	/** 老板监控（oauth2/boss/） */
	static final String[] BOSS_PATHS = { "getTrajectoryList", "getDepartmentList", "getDepartmentManList",
			"getAllStateList" };

	private final Store store;
	private final QkyApi qky;

	OfficeWorkApi(Store store) {
		this.store = store;
		this.qky = new QkyApi(store);
	}

	static void register(Backend backend) {
		OfficeWorkApi api = new OfficeWorkApi(backend.store);
		for (String path : PATHS) {
			backend.qky("oauth2/" + path, api.new Call(path));
		}
		for (String path : BOSS_PATHS) {
			backend.qky("oauth2/boss/" + path, api.new Call(path));
		}
		backend.qky("ws/geocoder/v1/", api.new Nearby());
	}

	/**
	 * 请求者：ids（或后台的 listuserid）为其 sysid，不带 listid 时（查看上报位置只带 listuserid 和 comefrom）
	 * 只按 sysid 找；监控与轨迹只带账号的 userid，取其在 listid 企业的身份
	 */
	Map<String, Object> identity(Backend.Request r) {
		String sysid = r.get("ids") != null ? r.get("ids") : r.get("listuserid");
		if (sysid != null) {
			return r.get("listid") == null ? qky.member(sysid) : qky.memberOf(sysid, r.get("listid"));
		}
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", trim(r.get("listid")))) {
			if (text(member, "userid").equals(r.get("userid"))) {
				return member;
			}
		}
		return null;
	}

	class Call implements Backend.Route {
		final String name;

		Call(String name) {
			this.name = name;
		}

		@Override
		public Object handle(Backend.Request r) {
			synchronized (store) {
				if (!("key".equals(r.get("client_key")) && "secret".equals(r.get("client_secret")))) {
					return fail("客户端未授权");
				}
				Map<String, Object> me = identity(r);
				if (me == null || "0".equals(text(me, "state"))) {
					return fail("用户不存在");
				}
				return answer(name, r, me);
			}
		}
	}

	Object answer(String name, Backend.Request r, Map<String, Object> me) {
		switch (name) {
		case "creatTask":
			return createTask(r, me);
		case "getUnfinishTask":
			return taskList(r, me);
		case "getTaskDetail":
			return taskDetail(r, me);
		case "updateTask":
		case "recomposeTaskovertime":
			return updateTask(r, me);
		case "taskFeedback":
			return taskFeedback(r, me);
		case "createApply":
			return createApply(r, me);
		case "getApplyList":
			return applyList(r, me);
		case "getApplyApprovalDetail":
			return applyDetail(r, me);
		case "deleteApply":
			return deleteApply(r, me);
		case "getApprovalList":
			return approvalList(r, me);
		case "createApproval":
			return approve(r, me);
		case "logAdd":
			return addLog(r, me, false);
		case "logAddDraft":
			return addLog(r, me, true);
		case "getBlankLogList":
			return blankLogs(r, me);
		case "logShortCut":
			return logShortcut(r, me);
		case "logRemind":
			return logRemind(r, me);
		case "getLogInfo":
			return logList(r, me);
		case "getLogdetail":
			return logDetail(r, me);
		case "logMarkInfo":
			return markLog(r, me);
		case "signAdd":
			return signAdd(r, me);
		case "getSignin":
			return signToday(me);
		case "getSigninTime":
			return signTime(me);
		case "getAllSignin":
			return signDays(r, me);
		case "getBulletinList":
			return bulletinList(r, me);
		case "signinOperTrack":
			return reportTrack(r, me);
		case "signinCloseTrack":
			return closeTrack(r, me);
		case "signinObtainTrack":
			return trackOf(r, me);
		case "signinLookupReportLocation":
			return reportedPlaces(r, me);
		case "getTrajectoryList":
			return monitorMap(me);
		case "getDepartmentList":
			return departmentRates(r, me);
		case "getDepartmentManList":
			return memberRates(r, me, r.get("departmentid"));
		case "getAllStateList":
			return memberRates(r, me, null);
		case "getBackCommunityMessage":
			return companyMessage(me);
		case "editCompanyMessage":
			return editCompany(r, me);
		case "addUpdateCalendar":
			return saveCalendar(r, me);
		case "getCalendarListByData":
			return calendarOfDay(r, me);
		default:
			return null;
		}
	}

	// ---- 任务

	/** 新建任务：标题、责任人（本企业成员）、截止时间必填；新任务未完成，进度为0 */
	Object createTask(Backend.Request r, Map<String, Object> me) {
		String title = trim(r.get("duty_title"));
		Map<String, Object> response = qky.memberOf(r.get("responsibility_ids"), text(me, "listid"));
		if (title.length() == 0) {
			return fail("任务标题不能为空");
		}
		if (response == null) {
			return fail("责任人不能为空");
		}
		if (trim(r.get("endtime")).length() == 0) {
			return fail("截至时间不能为空");
		}
		Map<String, Object> task = store.insert(TASK, Store.record("listid", text(me, "listid"), "ids",
				QkyApi.sysid(me), "responsibility_ids", QkyApi.sysid(response), "duty_partner",
				trim(r.get("duty_partner")), "duty_title", title, "dutydesc", trim(r.get("dutydesc")), "level",
				r.get("level"), "endtime", r.get("endtime"), "pictures", r.get("pictures"), "comefrom",
				r.get("comfrom"), "isfinish", "1", "progress", "0", "createtime", QkyApi.now()));
		task.put("sysid", String.valueOf(task.get("id")));
		SpaceApi.notice(store, TASK, task, task.get("responsibility_ids"));
		SpaceApi.feed(store, TASK, task, me);
		return ok("task", taskJson(task));
	}

	/**
	 * 任务列表：type "1" 我负责的，"2" 我分配的，"3" 我参与的；isfinish "1" 未完成，"2" 已完成；keyword
	 * 按标题查找；新的在前，每页 PAGE_SIZE 条
	 */
	Object taskList(Backend.Request r, Map<String, Object> me) {
		String type = r.get("type");
		String finish = r.get("isfinish") == null ? "1" : r.get("isfinish");
		String keyword = trim(r.get("keyword"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> task : store.findAll(TASK, "listid", text(me, "listid"))) {
			boolean mine = "2".equals(type) ? QkyApi.sysid(me).equals(text(task, "ids"))
					: "3".equals(type) ? partners(task).contains(QkyApi.sysid(me))
							: QkyApi.sysid(me).equals(text(task, "responsibility_ids"));
			if (mine && finish.equals(text(task, "isfinish")) && text(task, "duty_title").contains(keyword)) {
				found.add(task);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> task : page(found, r)) {
			list.add(taskJson(task));
		}
		return ok("list", list);
	}

	Object taskDetail(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> task = ownRecord(TASK, r.get("dutyid"), me);
		return task == null ? fail("任务不存在") : ok("task", taskJson(task));
	}

	/** 修改任务：标题、描述、截止时间（延期时 desc 为原因）、进度；isfinish "2" 为完成 */
	Object updateTask(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> task = ownRecord(TASK, r.get("dutyid"), me);
		if (task == null) {
			return fail("任务不存在");
		}
		for (String field : new String[] { "duty_title", "dutydesc", "endtime", "progress" }) {
			if (r.get(field) != null) {
				if (trim(r.get(field)).length() == 0 && !"dutydesc".equals(field)) {
					return fail("内容不能为空");
				}
				task.put(field, trim(r.get(field)));
			}
		}
		if (r.get("desc") != null) {
			task.put("overtimedesc", trim(r.get("desc")));
		}
		if ("2".equals(r.get("isfinish"))) {
			task.put("isfinish", "2");
			task.put("progress", "100");
			task.put("finishtime", QkyApi.now());
		}
		return ok("task", taskJson(task));
	}

	/** 任务反馈：内容必填，progress 给出时更新进度 */
	Object taskFeedback(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> task = ownRecord(TASK, r.get("dutyid"), me);
		if (task == null) {
			return fail("任务不存在");
		}
		if (trim(r.get("content")).length() == 0) {
			return fail("反馈内容不能为空");
		}
		if (r.get("progress") != null) {
			task.put("progress", trim(r.get("progress")));
		}
		store.insert("office_task_feedback", Store.record("dutyid", text(task, "sysid"), "ids", QkyApi.sysid(me),
				"content", trim(r.get("content")), "createtime", QkyApi.now()));
		return ok();
	}

	Map<String, Object> taskJson(Map<String, Object> task) {
		Map<String, Object> json = Store.record("sysid", text(task, "sysid"), "typeid", text(task, "sysid"),
				"duty_title", task.get("duty_title"), "dutydesc", task.get("dutydesc"), "level", task.get("level"),
				"endtime", task.get("endtime"), "createtime", task.get("createtime"), "finishtime",
				task.get("finishtime"), "isfinish", task.get("isfinish"), "progress", task.get("progress"),
				"responsibility_ids", task.get("responsibility_ids"), "comefrom", task.get("comefrom"),
				"isoutofdate", "1".equals(text(task, "isfinish")) && overdue(text(task, "endtime")) ? "1" : "0");
		json.put("responseuser", memberJson(text(task, "responsibility_ids"), text(task, "listid")));
		json.put("user", memberJson(text(task, "ids"), text(task, "listid")));
		List<Object> partners = new ArrayList<Object>();
		for (String sysid : partners(task)) {
			Map<String, Object> partner = memberJson(sysid, text(task, "listid"));
			if (partner != null) {
				partners.add(partner);
			}
		}
		json.put("dutypartner", partners);
		List<Object> feedback = new ArrayList<Object>();
		for (Map<String, Object> item : store.findAll("office_task_feedback", "dutyid", text(task, "sysid"))) {
			feedback.add(Store.record("event_content", item.get("content"), "createtime", item.get("createtime"), "user",
					memberJson(text(item, "ids"), text(task, "listid"))));
		}
		json.put("feedbacklist", feedback);
		return json;
	}

	static List<String> partners(Map<String, Object> task) {
		List<String> partners = new ArrayList<String>();
		for (String sysid : text(task, "duty_partner").split(",")) {
			if (sysid.trim().length() > 0) {
				partners.add(sysid.trim());
			}
		}
		return partners;
	}

	// ---- 申请与审批

	/** 提交申请：审批人须是本企业的其他成员，内容必填；请假和出差还须有起止时间。申请等待审批人审批 */
	Object createApply(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> approver = qky.memberOf(r.get("apprpvaluser"), text(me, "listid"));
		String type = trim(r.get("type"));
		if (approver == null || approver == me) {
			return fail("请选择审批人");
		}
		if (trim(r.get("apply_content")).length() == 0) {
			return fail("申请内容不能为空");
		}
		if (("1".equals(type) || "2".equals(type))
				&& (trim(r.get("startdate")).length() == 0 || trim(r.get("enddate")).length() == 0)) {
			return fail("请选择起止时间");
		}
		Map<String, Object> apply = store.insert(APPLY, Store.record("listid", text(me, "listid"), "ids",
				QkyApi.sysid(me), "type", type, "apply_content", trim(r.get("apply_content")), "startdate",
				r.get("startdate"), "enddate", r.get("enddate"), "money", r.get("money"), "customerid",
				r.get("customerid"), "apprpvaluser", QkyApi.sysid(approver), "isemail", r.get("isemail"),
				"ismessage", r.get("ismessage"), "comfrom", r.get("comfrom"), "state", "0", "createtime",
				QkyApi.now()));
		apply.put("sysid", String.valueOf(apply.get("id")));
		apply.put("apply_code", new SimpleDateFormat("yyyyMMdd").format(new Date()) + apply.get("id"));
		SpaceApi.notice(store, APPLY, apply, apply.get("apprpvaluser"));
		SpaceApi.feed(store, APPLY, apply, me);
		Backend.log("apply " + text(apply, "sysid") + " waits for " + approver.get("user_name"));
		return ok();
	}

	/** 我的申请，新的在前 */
	Object applyList(Backend.Request r, Map<String, Object> me) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> apply : page(store.findAll(APPLY, "ids", QkyApi.sysid(me)), r)) {
			list.add(applyJson(apply));
		}
		return ok("list", list);
	}

	/** 申请详情与审批记录：申请人和经手审批的人可以看 */
	Object applyDetail(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> apply = ownRecord(APPLY, r.get("applyid"), me);
		if (apply == null || !(involved(apply, me))) {
			return fail("申请不存在");
		}
		return ok("approval", applyJson(apply));
	}

	/** 删除申请：只有申请人，且只在审批完成前 */
	Object deleteApply(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> apply = ownRecord(APPLY, r.get("applyid"), me);
		if (apply == null || !QkyApi.sysid(me).equals(text(apply, "ids"))) {
			return fail("申请不存在");
		}
		if (!"0".equals(text(apply, "state"))) {
			return fail("申请已审批，不能删除");
		}
		store.delete(APPLY, apply.get("id"));
		for (Map<String, Object> step : store.findAll(APPROVAL, "applyid", text(apply, "sysid"))) {
			store.delete(APPROVAL, step.get("id"));
		}
		return ok();
	}

	/** 审批列表：type "1" 待我审批的，"2" 我审批过的；新的在前 */
	Object approvalList(Backend.Request r, Map<String, Object> me) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> apply : store.findAll(APPLY, "listid", text(me, "listid"))) {
			boolean waiting = "0".equals(text(apply, "state")) && QkyApi.sysid(me).equals(text(apply, "apprpvaluser"));
			if ("2".equals(r.get("type")) ? actedOn(apply, me) : waiting) {
				found.add(apply);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> apply : page(found, r)) {
			list.add(applyJson(apply));
		}
		return ok("approvallist", list);
	}

	/**
	 * 审批：只有申请当前的审批人可以审批。approval_result "2" 拒绝（申请为已否决）；"1" 同意，带
	 * apprpvaluser 时是转交给该成员审批（申请仍待审批），否则申请为已通过
	 */
	Object approve(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> apply = ownRecord(APPLY, r.get("applyid"), me);
		if (apply == null) {
			return fail("申请不存在");
		}
		if (!"0".equals(text(apply, "state"))) {
			return fail("该申请已审批");
		}
		if (!QkyApi.sysid(me).equals(text(apply, "apprpvaluser"))) {
			return fail("您不是该申请的审批人");
		}
		String result = r.get("approval_result");
		String status;
		if ("2".equals(result)) {
			apply.put("state", "2");
			status = "拒绝";
		} else if ("1".equals(result) && trim(r.get("apprpvaluser")).length() > 0) {
			Map<String, Object> next = qky.memberOf(r.get("apprpvaluser"), text(me, "listid"));
			if (next == null || next == me || QkyApi.sysid(next).equals(text(apply, "ids"))) {
				return fail("请选择要转交的人员");
			}
			apply.put("apprpvaluser", QkyApi.sysid(next));
			SpaceApi.notice(store, APPLY, apply, apply.get("apprpvaluser"));
			status = "转交";
		} else if ("1".equals(result)) {
			apply.put("state", "1");
			status = "同意";
		} else {
			return fail("审批结果不正确");
		}
		store.insert(APPROVAL, Store.record("applyid", text(apply, "sysid"), "ids", QkyApi.sysid(me), "listid",
				text(me, "listid"), "approval_result", result, "approval_content", trim(r.get("approval_content")),
				"statusstr", status, "createtime", QkyApi.now()));
		apply.put("updatetime", QkyApi.now());
		return ok();
	}

	boolean actedOn(Map<String, Object> apply, Map<String, Object> me) {
		for (Map<String, Object> step : store.findAll(APPROVAL, "applyid", text(apply, "sysid"))) {
			if (QkyApi.sysid(me).equals(text(step, "ids"))) {
				return true;
			}
		}
		return false;
	}

	boolean involved(Map<String, Object> apply, Map<String, Object> me) {
		return QkyApi.sysid(me).equals(text(apply, "ids")) || QkyApi.sysid(me).equals(text(apply, "apprpvaluser"))
				|| actedOn(apply, me);
	}

	/** Apply 与 Approval 的字段，approvallist 为审批记录 */
	Map<String, Object> applyJson(Map<String, Object> apply) {
		Map<String, Object> json = Store.record("sysid", text(apply, "sysid"), "applyid", text(apply, "sysid"),
				"listid", apply.get("listid"), "ids", apply.get("ids"), "type", apply.get("type"), "apply_code",
				apply.get("apply_code"), "apply_content", apply.get("apply_content"), "money", apply.get("money"),
				"state", apply.get("state"), "apprpvaluser", apply.get("apprpvaluser"), "createtime",
				apply.get("createtime"), "updatetime", apply.get("updatetime"));
		// 起止时间存的是 "yyyy-MM-dd HH:mm:ss"，答复时日期（yyyy-MM-dd）和时间（HH:mm）分开
		for (String end : new String[] { "start", "end" }) {
			String time = text(apply, end + "date");
			json.put(end + "date", time.length() >= 10 ? time.substring(0, 10) : time);
			json.put(end + "time", time.length() >= 16 ? time.substring(11, 16) : "");
		}
		json.put("user", memberJson(text(apply, "ids"), text(apply, "listid")));
		json.put("apprpuser", memberJson(text(apply, "apprpvaluser"), text(apply, "listid")));
		List<Object> steps = new ArrayList<Object>();
		for (Map<String, Object> step : store.findAll(APPROVAL, "applyid", text(apply, "sysid"))) {
			steps.add(Store.record("sysid", String.valueOf(step.get("id")), "applyid", step.get("applyid"),
					"approval_result", step.get("approval_result"), "approval_content", step.get("approval_content"),
					"statusstr", step.get("statusstr"), "createtime", step.get("createtime"), "apprpuser",
					memberJson(text(step, "ids"), text(apply, "listid"))));
		}
		json.put("approvallist", steps);
		return json;
	}

	// ---- 工作日志

	/**
	 * 可写的日志时段：logtype "1" 日报（今天和之前 BLANK_PERIODS-1 天），"2" 周报（本周和之前的周，周一起），
	 * "3" 月报（本月和之前的月）。还没提交的时段才列出（草稿 markstatus "-1" 也列出）；本期以外的为补发
	 * （fillup "1"）。时段的 sysid 为 "logtype:开始日期"。
	 */
	Object blankLogs(Backend.Request r, Map<String, Object> me) {
		String logtype = logtype(r);
		List<Object> logs = new ArrayList<Object>();
		for (int i = 0; i < BLANK_PERIODS; i++) {
			Map<String, Object> blank = blank(me, logtype, i);
			if (blank == null) {
				continue;
			}
			if (i == 0) {
				blank.put("current", "1".equals(logtype) ? "今天" : "2".equals(logtype) ? "本周" : "本月");
			} else if (i == 1) {
				blank.put("last", "1".equals(logtype) ? "昨天" : "2".equals(logtype) ? "上周" : "上月");
			}
			logs.add(blank);
		}
		return ok("logs", logs);
	}

	/** 请求的日志类型，没给时为日报 "1" */
	static String logtype(Backend.Request r) {
		return trim(r.get("logtype")).length() == 0 ? "1" : r.get("logtype");
	}

	/** 某人第 back 个之前的时段还没提交时的条目（草稿 markstatus "-1"，没写的 "-2"）；已提交时为 null */
	Map<String, Object> blank(Map<String, Object> member, String logtype, int back) {
		String[] period = period(logtype, back);
		Map<String, Object> log = logOf(member, logtype, period[0]);
		if (log != null && !"-1".equals(text(log, "markstatus"))) {
			return null;
		}
		return Store.record("sysid", log != null ? text(log, "sysid") : logtype + ":" + period[0], "logtype", logtype,
				"starttime", period[0], "endtime", period[1], "fillup", back == 0 ? "0" : "1", "logtitle",
				title(logtype, period[0]), "markstatus", log != null ? "-1" : "-2");
	}

	/** 第 back 个之前的时段 [开始, 结束]（yyyy-MM-dd） */
	static String[] period(String logtype, int back) {
		Calendar start = Calendar.getInstance();
		Calendar end;
		if ("2".equals(logtype)) {
			start.setFirstDayOfWeek(Calendar.MONDAY);
			start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			start.add(Calendar.WEEK_OF_YEAR, -back);
			end = (Calendar) start.clone();
			end.add(Calendar.DAY_OF_MONTH, 6);
		} else if ("3".equals(logtype)) {
			start.set(Calendar.DAY_OF_MONTH, 1);
			start.add(Calendar.MONTH, -back);
			end = (Calendar) start.clone();
			end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			start.add(Calendar.DAY_OF_MONTH, -back);
			end = start;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return new String[] { format.format(start.getTime()), format.format(end.getTime()) };
	}

	/** 我在某时段（开始日期）的日志（草稿或已提交），没有时为 null */
	Map<String, Object> logOf(Map<String, Object> me, String logtype, String start) {
		for (Map<String, Object> log : store.findAll(LOG, "ids", QkyApi.sysid(me))) {
			if (logtype.equals(text(log, "logtype")) && start.equals(text(log, "starttime"))) {
				return log;
			}
		}
		return null;
	}

	/**
	 * 写日志（draft 为草稿）：sysid 为时段（"logtype:开始日期"）或自己的草稿。提交时总结、计划、点评人
	 * （本企业的其他成员）必填；点评人和作者可以看这篇日志。已提交的时段不能再写。
	 */
	Object addLog(Backend.Request r, Map<String, Object> me, boolean draft) {
		String sysid = trim(r.get("sysid"));
		Map<String, Object> log = ownRecord(LOG, sysid, me);
		if (log != null && !QkyApi.sysid(me).equals(text(log, "ids"))) {
			return fail("只能修改自己的日志");
		}
		String logtype;
		String start;
		if (log != null) {
			logtype = text(log, "logtype");
			start = text(log, "starttime");
		} else if (sysid.indexOf(':') > 0) {
			logtype = sysid.substring(0, sysid.indexOf(':'));
			start = sysid.substring(sysid.indexOf(':') + 1);
		} else {
			return fail("日志时段不正确");
		}
		String end = null;
		for (int i = 0; i < BLANK_PERIODS && end == null; i++) {
			String[] period = period(logtype, i);
			if (period[0].equals(start)) {
				end = period[1];
			}
		}
		if (end == null) {
			return fail("该时段不能写日志");
		}
		if (log == null) {
			log = logOf(me, logtype, start);
		}
		if (log != null && !"-1".equals(text(log, "markstatus"))) {
			return fail("该时段的日志已提交");
		}
		Map<String, Object> reader = qky.memberOf(r.get("markuserid"), text(me, "listid"));
		if (!draft) {
			if (trim(r.get("summarys")).length() == 0) {
				return fail("请填写工作总结");
			}
			if (trim(r.get("plans")).length() == 0) {
				return fail("请填写工作计划");
			}
			if (reader == null || reader == me) {
				return fail("请选择点评人");
			}
		}
		if (log == null) {
			log = store.insert(LOG, Store.record("listid", text(me, "listid"), "ids", QkyApi.sysid(me), "logtype",
					logtype, "starttime", start, "endtime", end, "logtitle", title(logtype, start), "createtime",
					QkyApi.now()));
			log.put("sysid", String.valueOf(log.get("id")));
		}
		log.put("fillup", start.equals(period(logtype, 0)[0]) ? "0" : "1");
		log.put("summarys", trim(r.get("summarys")));
		log.put("plans", trim(r.get("plans")));
		log.put("perceptions", trim(r.get("perceptions")));
		log.put("vdeparts", r.get("vdeparts"));
		log.put("markuserid", reader == null ? null : QkyApi.sysid(reader));
		log.put("markstatus", draft ? "-1" : "0");
		SpaceApi.notice(store, LOG, log, draft ? null : log.get("markuserid"));
		SpaceApi.feed(store, LOG, log, draft ? null : me);
		log.put("updatetime", QkyApi.now());
		return ok("log", logJson(log));
	}

	/**
	 * 快捷生成：summary 为该时段（start 至 end）里我负责并完成的任务，plan 为我负责的未完成任务；logtype "2"
	 * 时 logs 为我在该时段里已提交的周报（月报从中选取）
	 */
	Object logShortcut(Backend.Request r, Map<String, Object> me) {
		String start = trim(r.get("start"));
		String end = trim(r.get("end"));
		StringBuilder summary = new StringBuilder();
		StringBuilder plan = new StringBuilder();
		for (Map<String, Object> task : store.findAll(TASK, "responsibility_ids", QkyApi.sysid(me))) {
			String finished = text(task, "finishtime").length() >= 10 ? text(task, "finishtime").substring(0, 10) : "";
			if ("2".equals(text(task, "isfinish")) && finished.compareTo(start) >= 0 && finished.compareTo(end) <= 0) {
				summary.append("完成任务：").append(text(task, "duty_title")).append("\n");
			} else if ("1".equals(text(task, "isfinish"))) {
				plan.append("继续任务：").append(text(task, "duty_title")).append("\n");
			}
		}
		List<Object> weeks = new ArrayList<Object>();
		for (Map<String, Object> log : store.findAll(LOG, "ids", QkyApi.sysid(me))) {
			if ("2".equals(text(log, "logtype")) && !"-1".equals(text(log, "markstatus"))
					&& text(log, "starttime").compareTo(end) <= 0 && text(log, "endtime").compareTo(start) >= 0) {
				weeks.add(logJson(log));
			}
		}
		return ok("summary", summary.toString(), "plan", plan.toString(), "logs", "2".equals(r.get("logtype")) ? weeks : null);
	}

	/**
	 * 提醒：content 作为通知发给 content 里 @ 的本企业成员（没有时发给自己的上级）。content 里提到对方已存下的
	 * 日志（草稿）的标题时，通知带这篇日志（typeid）
	 */
	Object logRemind(Backend.Request r, Map<String, Object> me) {
		String content = trim(r.get("content"));
		if (content.length() == 0) {
			return fail("提醒内容为空");
		}
		Map<String, Object> to = null;
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", text(me, "listid"))) {
			if (content.startsWith("@" + text(member, "user_name") + " ")) {
				to = member;
			}
		}
		if (to == null) {
			to = qky.memberOf(text(me, "leaderid"), text(me, "listid"));
		}
		if (to == null) {
			return fail("没有提醒的对象");
		}
		Map<String, Object> notice = Store.record("content", content);
		for (Map<String, Object> log : store.findAll(LOG, "ids", QkyApi.sysid(to))) {
			if (content.contains(text(log, "logtitle"))) {
				notice.put("sysid", text(log, "sysid"));
			}
		}
		SpaceApi.notice(store, notice.containsKey("sysid") ? "logRemind" : "logPeriodRemind", notice, QkyApi.sysid(to));
		return ok();
	}

	/**
	 * 日志列表：type "0" 全部（我写的和让我点评的），"1" 我的，"2" 待我点评；logtype 给出时只列该类；
	 * 草稿只给作者看。type "0"、"1" 还列出我没写的时段（markstatus "-2"），type "0" 还列出向我汇报的成员
	 * （上级是我）还没提交的时段（同 getBlankLogList）；本期的 current 为 "1"。按时段新的在前
	 */
	Object logList(Backend.Request r, Map<String, Object> me) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		String type = r.get("type") == null ? "0" : r.get("type");
		for (Map<String, Object> log : store.findAll(LOG, "listid", text(me, "listid"))) {
			boolean mine = QkyApi.sysid(me).equals(text(log, "ids"));
			boolean toMark = QkyApi.sysid(me).equals(text(log, "markuserid")) && !"-1".equals(text(log, "markstatus"));
			boolean shown = "1".equals(type) ? mine : "2".equals(type) ? toMark && "0".equals(text(log, "markstatus"))
					: mine || toMark;
			if (shown && (r.get("logtype") == null || r.get("logtype").equals(text(log, "logtype")))) {
				found.add(logJson(log));
			}
		}
		List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
		if ("0".equals(type) || "1".equals(type)) {
			members.add(me);
		}
		if ("0".equals(type)) {
			members.addAll(store.findAll(QkyApi.MEMBER, "leaderid", QkyApi.sysid(me)));
		}
		for (Map<String, Object> member : members) {
			for (int i = 0; i < BLANK_PERIODS && !"0".equals(text(member, "state")); i++) {
				Map<String, Object> blank = blank(member, logtype(r), i);
				// 自己的草稿已在上面列出
				if (blank != null && (member != me || "-2".equals(blank.get("markstatus")))) {
					blank.put("current", i == 0 ? "1" : "0");
					blank.put("markuserid", text(member, "leaderid"));
					blank.put("user", qky.memberJson(member));
					found.add(blank);
				}
			}
		}
		java.util.Collections.sort(found, new PeriodOrder());
		return ok("list", new ArrayList<Object>(page(found, r)));
	}

	/** 日志详情：作者和点评人可以看 */
	Object logDetail(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> log = ownRecord(LOG, r.get("logid"), me);
		if (log == null || !readable(log, me)) {
			return fail("无权查看该日志");
		}
		return ok("log", logJson(log));
	}

	/** 点评日志：只有点评人；点评后日志为已点评，mark 为评分 */
	Object markLog(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> log = ownRecord(LOG, r.get("logid"), me);
		if (log == null) {
			return fail("日志不存在");
		}
		if (!QkyApi.sysid(me).equals(text(log, "markuserid"))) {
			return fail("您不是该日志的点评人");
		}
		if (trim(r.get("content")).length() == 0) {
			return fail("请填写点评内容");
		}
		store.insert(LOG_MARK, Store.record("logid", text(log, "sysid"), "ids", QkyApi.sysid(me), "content",
				trim(r.get("content")), "mark", r.get("mark"), "createtime", QkyApi.now()));
		log.put("markstatus", "1");
		log.put("mark", r.get("mark"));
		return ok();
	}

	/** 按时段开始日期从早到晚（page 再把新的放在前面） */
	static class PeriodOrder implements java.util.Comparator<Map<String, Object>> {
		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return text(a, "starttime").compareTo(text(b, "starttime"));
		}
	}

	boolean readable(Map<String, Object> log, Map<String, Object> me) {
		return QkyApi.sysid(me).equals(text(log, "ids")) || QkyApi.sysid(me).equals(text(log, "markuserid"));
	}

	/** 日志标题：日报为日期，周报为开始日期加“周报”，月报为年月加“月报” */
	static String title(String logtype, String start) {
		return "2".equals(logtype) ? start + "起周报" : "3".equals(logtype) ? start.substring(0, 7) + "月报" : start + "日报";
	}

	Map<String, Object> logJson(Map<String, Object> log) {
		Map<String, Object> json = Store.record("sysid", text(log, "sysid"), "logtitle", log.get("logtitle"),
				"logtype", log.get("logtype"), "starttime", log.get("starttime"), "endtime", log.get("endtime"),
				"summarys", log.get("summarys"), "plans", log.get("plans"), "perceptions", log.get("perceptions"),
				"fillup", log.get("fillup"), "markstatus", log.get("markstatus"), "mark", log.get("mark"), "markuserid",
				log.get("markuserid"), "createtime", log.get("createtime"));
		json.put("user", memberJson(text(log, "ids"), text(log, "listid")));
		json.put("markuser", memberJson(text(log, "markuserid"), text(log, "listid")));
		List<Object> marks = new ArrayList<Object>();
		for (Map<String, Object> mark : store.findAll(LOG_MARK, "logid", text(log, "sysid"))) {
			marks.add(Store.record("content", mark.get("content"), "mark", mark.get("mark"), "createtime",
					mark.get("createtime"), "user", memberJson(text(mark, "ids"), text(log, "listid"))));
		}
		json.put("marklist", marks);
		return json;
	}

	// ---- 签到

	/**
	 * 签到：须有位置。当天第一次为上班签到（qd "1"），之后为下班签到（qd "0"）。企业设了上下班时间
	 * （signstart、signend）时，上班晚于 signstart 为迟到、下班早于 signend 为早退（qdstatus "1"），否则
	 * 为正常（"0"）；没设时为没排班（"3"）
	 */
	Object signAdd(Backend.Request r, Map<String, Object> me) {
		if (trim(r.get("lat")).length() == 0 || trim(r.get("lon")).length() == 0) {
			return fail("没有获取到位置");
		}
		String today = QkyApi.day(0);
		String now = QkyApi.now();
		String qd = signsOf(me, today).isEmpty() ? "1" : "0";
		Map<String, Object> company = qky.company(text(me, "listid"));
		String start = text(company, "signstart");
		String end = text(company, "signend");
		String status = "3";
		if (start.length() > 0 && end.length() > 0) {
			String time = now.substring(11, 16);
			boolean off = "1".equals(qd) ? time.compareTo(start) > 0 : time.compareTo(end) < 0;
			status = off ? "1" : "0";
		}
		store.insert(SIGN, Store.record("listid", text(me, "listid"), "ids", QkyApi.sysid(me), "date", today,
				"qdtime", now, "qd", qd, "qdstatus", status, "lat", r.get("lat"), "lon", r.get("lon"), "qdaddress",
				trim(r.get("address")), "machineid", r.get("machineid")));
		return ok();
	}

	/** 今天的签到 signindata：date、dayofweek、list（SignList） */
	Object signToday(Map<String, Object> me) {
		return ok("signindata", dayJson(me, QkyApi.day(0)));
	}

	/** 今天下班时间 endlong（毫秒）；没设上下班时间时为0 */
	Object signTime(Map<String, Object> me) {
		String end = text(qky.company(text(me, "listid")), "signend");
		long endlong = 0;
		if (end.length() > 0) {
			try {
				endlong = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(QkyApi.day(0) + " " + end).getTime();
			} catch (java.text.ParseException e) {
				endlong = 0;
			}
		}
		return ok("endlong", endlong);
	}

	/** 按天列出签到过的日子（新的在前），每页 pageSize 条 */
	Object signDays(Backend.Request r, Map<String, Object> me) {
		List<String> days = new ArrayList<String>();
		for (Map<String, Object> sign : store.findAll(SIGN, "ids", QkyApi.sysid(me))) {
			if (!days.contains(text(sign, "date"))) {
				days.add(text(sign, "date"));
			}
		}
		java.util.Collections.sort(days);
		int size = QkyApi.number(r.get("pageSize"), PAGE_SIZE);
		int page = QkyApi.number(r.get("pageNum") != null ? r.get("pageNum") : r.get("pageNo"), 1);
		List<Object> list = new ArrayList<Object>();
		for (int i = days.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size && page > 0; i--) {
			list.add(dayJson(me, days.get(i)));
		}
		return ok("list", list);
	}

	List<Map<String, Object>> signsOf(Map<String, Object> me, String day) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sign : store.findAll(SIGN, "ids", QkyApi.sysid(me))) {
			if (day.equals(text(sign, "date"))) {
				found.add(sign);
			}
		}
		return found;
	}

	Map<String, Object> dayJson(Map<String, Object> me, String day) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> sign : signsOf(me, day)) {
			list.add(Store.record("qd", sign.get("qd"), "qdstatus", sign.get("qdstatus"), "qdtime",
					sign.get("qdtime"), "qdaddress", sign.get("qdaddress"), "overtime", "0"));
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(QkyApi.date(day));
		// dayofweek "1"–"7" 为星期一至星期日（SigninDataAdapter、SignDayAcyivity 按此显示）
		String week = String.valueOf((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
		return Store.record("date", day, "dayofweek", week, "list", list);
	}

	// ---- 外勤轨迹

	/**
	 * 外勤上报位置：须有位置。type "2" 为开启轨迹后的定位点，"1" 为拜访客户的上报（customerid、context
	 * 为客户和内容）
	 */
	Object reportTrack(Backend.Request r, Map<String, Object> me) {
		if (trim(r.get("lat")).length() == 0 || trim(r.get("lon")).length() == 0) {
			return fail("没有获取到位置");
		}
		store.insert(TRACK, Store.record("listid", text(me, "listid"), "ids", QkyApi.sysid(me), "date", QkyApi.day(0),
				"type", trim(r.get("type")).length() == 0 ? "2" : r.get("type"), "lat", r.get("lat"), "lon",
				r.get("lon"), "address", trim(r.get("address")), "customerid", r.get("customerid"), "context",
				r.get("context"), "urljson", r.get("urljson"), "createtime", QkyApi.now()));
		return ok();
	}

	/** 关闭轨迹：记下关闭的位置（type "0"） */
	Object closeTrack(Backend.Request r, Map<String, Object> me) {
		store.insert(TRACK, Store.record("listid", text(me, "listid"), "ids", QkyApi.sysid(me), "date", QkyApi.day(0),
				"type", "0", "lat", r.get("lat"), "lon", r.get("lon"), "address", trim(r.get("address")),
				"createtime", QkyApi.now()));
		return ok();
	}

	/** 某人某天（date，默认今天）的轨迹：trajectoryList 为各点的时间、地址、类型，list 为各点的经纬度 */
	Object trackOf(Backend.Request r, Map<String, Object> me) {
		String day = trim(r.get("date")).length() >= 10 ? r.get("date").substring(0, 10) : QkyApi.day(0);
		List<Object> points = new ArrayList<Object>();
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> point : tracksOf(me, day)) {
			points.add(Store.record("createtime", point.get("createtime"), "address", point.get("address"), "type",
					point.get("type"), "lat", point.get("lat"), "lon", point.get("lon")));
			list.add(Store.record("lat", point.get("lat"), "lon", point.get("lon")));
		}
		return ok("trajectoryList", points, "list", list);
	}

	/** 企业里拜访客户的上报（type "1"），新的在前 */
	Object reportedPlaces(Backend.Request r, Map<String, Object> me) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> point : store.findAll(TRACK, "listid", text(me, "listid"))) {
			if ("1".equals(text(point, "type"))) {
				found.add(point);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> point : page(found, r)) {
			Map<String, Object> customer = store.find("crm_customer", "sysid", text(point, "customerid"));
			list.add(Store.record("customername", customer == null ? "" : customer.get("customername"), "location",
					point.get("address"), "createtime", point.get("createtime"), "content", point.get("context")));
		}
		return ok("list", list);
	}

	List<Map<String, Object>> tracksOf(Map<String, Object> member, String day) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> point : store.findAll(TRACK, "ids", QkyApi.sysid(member))) {
			if (day.equals(text(point, "date"))) {
				found.add(point);
			}
		}
		return found;
	}

	// ---- 老板监控

	/**
	 * 员工今天的点色：有外勤定位（轨迹或上报）的为红点，只有签到的为蓝点，都没有的为灰点。
	 */
	String color(Map<String, Object> member, String day) {
		for (Map<String, Object> point : tracksOf(member, day)) {
			if (!"0".equals(text(point, "type"))) {
				return "red";
			}
		}
		return signsOf(member, day).isEmpty() ? "gray" : "blue";
	}

	/** 统计的日子：type "0" 今天，"1" 本周（周一起），"2" 本月，到今天为止 */
	static List<String> days(String type) {
		Calendar day = Calendar.getInstance();
		Calendar start = Calendar.getInstance();
		if ("1".equals(type)) {
			start.setFirstDayOfWeek(Calendar.MONDAY);
			start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		} else if ("2".equals(type)) {
			start.set(Calendar.DAY_OF_MONTH, 1);
		}
		List<String> days = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		while (!start.after(day)) {
			days.add(format.format(start.getTime()));
			start.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	/** 百分比，取整 */
	static String rate(int part, int whole) {
		return whole == 0 ? "0" : String.valueOf(Math.round(part * 100f / whole));
	}

	/** 地图监控：企业在职成员按今天的点色分为 redList、blueList、grayList，带最后的位置（有时）和本月灰点率 */
	Object monitorMap(Map<String, Object> me) {
		String today = QkyApi.day(0);
		List<Object> red = new ArrayList<Object>();
		List<Object> blue = new ArrayList<Object>();
		List<Object> gray = new ArrayList<Object>();
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", text(me, "listid"))) {
			if ("0".equals(text(member, "state"))) {
				continue;
			}
			String color = color(member, today);
			Map<String, Object> json = Store.record("sysid", QkyApi.sysid(member), "userid", text(member, "userid"),
					"user_name", member.get("user_name"), "userhead_160", member.get("userhead_160"), "depart_rolename",
					member.get("rolename"), "pointColor",
					color, "grayrate", rates(member, days("2"))[2]);
			Map<String, Object> depart = qky.find(QkyApi.DEPART, "departid", member.get("departid"));
			json.put("departmentname", depart == null ? "" : depart.get("name"));
			// 最后的位置：轨迹和签到中最新的一个（不限今天）
			List<Map<String, Object>> points = new ArrayList<Map<String, Object>>(store.findAll(TRACK, "ids",
					QkyApi.sysid(member)));
			for (Map<String, Object> sign : store.findAll(SIGN, "ids", QkyApi.sysid(member))) {
				points.add(Store.record("createtime", sign.get("qdtime"), "address", sign.get("qdaddress"), "lat",
						sign.get("lat"), "lon", sign.get("lon"), "type", "sign"));
			}
			Map<String, Object> last = null;
			for (Map<String, Object> point : points) {
				if (last == null || text(point, "createtime").compareTo(text(last, "createtime")) >= 0) {
					last = point;
				}
			}
			if (last != null) {
				json.put("trajectory", Store.record("createtime", last.get("createtime"), "address", last.get("address"),
						"lat", last.get("lat"), "lon", last.get("lon"), "type", last.get("type")));
			}
			("red".equals(color) ? red : "blue".equals(color) ? blue : gray).add(json);
		}
		return ok("redList", red, "blueList", blue, "grayList", gray);
	}

	/** 一个成员在这些日子里红、蓝、灰点各占的百分比 */
	String[] rates(Map<String, Object> member, List<String> days) {
		int[] count = new int[3];
		for (String day : days) {
			String color = color(member, day);
			count["red".equals(color) ? 0 : "blue".equals(color) ? 1 : 2]++;
		}
		return new String[] { rate(count[0], days.size()), rate(count[1], days.size()), rate(count[2], days.size()) };
	}

	/** 各部门（不含根部门以外的空部门）在 type 的日子里红、蓝、灰点率：成员·天中各点色所占的百分比；按灰点率从高到低 */
	Object departmentRates(Backend.Request r, Map<String, Object> me) {
		List<String> days = days(r.get("type"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> depart : store.findAll(QkyApi.DEPART, "listid", text(me, "listid"))) {
			int[] count = new int[3];
			int total = 0;
			for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", text(me, "listid"))) {
				if ("0".equals(text(member, "state")) || !QkyApi.inDepart(member, depart)) {
					continue;
				}
				for (String day : days) {
					String color = color(member, day);
					count["red".equals(color) ? 0 : "blue".equals(color) ? 1 : 2]++;
					total++;
				}
			}
			if (total == 0) {
				continue;
			}
			list.add(Store.record("sysid", text(depart, "departid"), "department_name", "0".equals(text(depart,
					"parent_id")) ? QkyApi.companyName(qky.company(text(me, "listid"))) : depart.get("name"), "redrate",
					rate(count[0], total), "bluerate", rate(count[1], total), "grayrate", rate(count[2], total)));
		}
		sortByGray(list);
		return ok("list", list);
	}

	/** 成员的红、蓝、灰点率（departmentid 给出时只列该部门），按灰点率从高到低 */
	Object memberRates(Backend.Request r, Map<String, Object> me, String departid) {
		List<String> days = days(r.get("type"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", text(me, "listid"))) {
			Map<String, Object> depart = qky.depart(me, text(member, "departid"));
			if ("0".equals(text(member, "state"))
					|| (departid != null && (depart == null || !departid.equals(text(depart, "departid"))))) {
				continue;
			}
			String[] rates = rates(member, days);
			list.add(Store.record("sysid", QkyApi.sysid(member), "user_name", member.get("user_name"), "departmentname",
					depart == null ? "" : "0".equals(text(depart, "parent_id")) ? QkyApi.companyName(qky.company(text(me,
							"listid"))) : depart.get("name"), "redrate", rates[0], "bluerate", rates[1], "grayrate",
					rates[2]));
		}
		sortByGray(list);
		return ok("list", list);
	}

	static void sortByGray(List<Map<String, Object>> list) {
		java.util.Collections.sort(list, new GrayOrder());
	}

	static class GrayOrder implements java.util.Comparator<Map<String, Object>> {
		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return Integer.parseInt(text(b, "grayrate")) - Integer.parseInt(text(a, "grayrate"));
		}
	}

	// ---- 后台的企业信息

	/** 后台设置：企业 social 和其他信息 otherinfo（服务期已用的百分比） */
	Object companyMessage(Map<String, Object> me) {
		if (!("1".equals(text(me, "user_role")) || "9".equals(text(me, "user_role")))) {
			return fail("没有管理权限");
		}
		Map<String, Object> company = qky.company(text(me, "listid"));
		List<Object> other = new ArrayList<Object>();
		java.util.Date start = QkyApi.date(company.get("starttime"));
		java.util.Date end = QkyApi.date(company.get("endtime"));
		if (start != null && end != null) {
			long whole = Math.max(1, (end.getTime() - start.getTime()) / 86400000L);
			long used = Math.min(whole, Math.max(0, (QkyApi.date(QkyApi.day(0)).getTime() - start.getTime()) / 86400000L));
			other.add(Store.record("info", "服务期 " + text(company, "starttime").substring(0, 10) + " 至 "
					+ text(company, "endtime").substring(0, 10), "scale", String.valueOf(used * 100 / whole)));
		}
		return ok("social", socialJson(company), "otherinfo", other);
	}

	/** 修改企业信息：名称必填且不与别的企业重名；简称、公海回收天数、开放考勤、头像照填 */
	Object editCompany(Backend.Request r, Map<String, Object> me) {
		if (!("1".equals(text(me, "user_role")) || "9".equals(text(me, "user_role")))) {
			return fail("没有管理权限");
		}
		Map<String, Object> company = qky.company(text(me, "listid"));
		String name = trim(r.get("listname"));
		if (name.length() == 0) {
			return fail("请输入公司名称");
		}
		Map<String, Object> other = qky.companyNamed(name);
		if (other != null && other != company) {
			return fail("该公司名称已存在");
		}
		company.put("name", name);
		for (String field : new String[] { "space_company", "return2highsea", "setleader", "askpermission",
				"useraudit", "icon" }) {
			if (r.get(field) != null) {
				company.put(field, r.get(field));
			}
		}
		return ok("social", socialJson(company));
	}

	Map<String, Object> socialJson(Map<String, Object> company) {
		return Store.record("sysid", text(company, "listid"), "listname", QkyApi.companyName(company), "icon",
				company.get("icon"), "iscrm", company.get("iscrm"), "space_company", company.get("space_company"),
				"return2highsea", company.get("return2highsea"), "setleader", company.get("setleader"),
				"askpermission", company.get("askpermission"), "useraudit", company.get("useraudit"), "createtime",
				company.get("starttime"));
	}

	// ---- 日程

	/** 新建或修改（dutyid 为自己的日程）日程：存下请求的各字段，答复 duty（CalendarRemark 的字段） */
	Object saveCalendar(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> duty = ownRecord(CALENDAR, r.get("dutyid"), me);
		if (duty != null && !QkyApi.sysid(me).equals(text(duty, "ids"))) {
			return fail("只能修改自己的日程");
		}
		if (duty == null) {
			duty = store.insert(CALENDAR, Store.record("listid", text(me, "listid"), "ids", QkyApi.sysid(me),
					"userid", text(me, "userid"), "createtime", QkyApi.now()));
			duty.put("sysid", String.valueOf(duty.get("id")));
		}
		for (String field : new String[] { "duty_title", "dutydesc", "starttime", "endtime", "repeat", "alerttype",
				"typeid", "isfinish", "type", "address", "isvisible", "pictures", "comfrom", "extradata", "dutytime",
				"customerid" }) {
			if (r.get(field) != null) {
				duty.put(field, r.get(field));
			}
		}
		duty.put("updatetime", QkyApi.now());
		return ok("duty", dutyJson(duty));
	}

	/** 某天（date，yyyy-MM-dd）我的日程：起止时间跨过这一天的，先建的在前 */
	Object calendarOfDay(Backend.Request r, Map<String, Object> me) {
		String day = trim(r.get("date"));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> duty : store.findAll(CALENDAR, "ids", QkyApi.sysid(me))) {
			String start = text(duty, "starttime");
			String end = text(duty, "endtime").length() >= 10 ? text(duty, "endtime") : start;
			if (start.length() >= 10 && start.substring(0, 10).compareTo(day) <= 0 && end.substring(0, 10).compareTo(day) >= 0) {
				list.add(dutyJson(duty));
			}
		}
		return ok("list", list);
	}

	/** 日程的各字段（CalendarRemark）；pictures 存的是上传的答复，答复为其中的文件（CrmAttachment） */
	static Map<String, Object> dutyJson(Map<String, Object> duty) {
		Map<String, Object> json = new java.util.LinkedHashMap<String, Object>(duty);
		json.remove("id");
		if (duty.get("pictures") != null) {
			List<Object> pictures = new ArrayList<Object>();
			for (com.google.gson.JsonElement element : CrmApi.files(Store.record("urljson", duty.get("pictures")))) {
				com.google.gson.JsonObject item = element.getAsJsonObject();
				pictures.add(Store.record("filename", item.get("filename").getAsString(), "filesize",
						item.get("filesize").getAsLong(), "downloadurl", CrmApi.served(item)));
			}
			json.put("pictures", pictures);
		}
		return json;
	}

	// ---- 地图的附近地点

	/**
	 * 地图的逆地址解析（apis.map.qq.com 的 ws/geocoder/v1/，location 为 "纬度,经度"）：园区的楼宇（park.json 的
	 * officeBuild）中离这一点最近的 NEARBY 座为附近的地点（pois），最近的一座为这一点的地址
	 */
	class Nearby implements Backend.Route {
		@Override
		public Object handle(Backend.Request r) {
			// Unlike the real map web service, which reverse-geocodes the point from its own map
			// data and also reads other parameters such as its key, this stub reads only location
			// and answers with the stored park buildings nearest to it, ranked by squared
			// difference in degrees. A location without a comma, or with parts that are not
			// numbers, throws here instead of getting an error status back.
			String[] point = trim(r.get("location")).split(",");
			double lat = Double.parseDouble(point[0]);
			double lng = Double.parseDouble(point[1]);
			List<Map<String, Object>> builds;
			synchronized (store) {
				builds = new ArrayList<Map<String, Object>>(store.table("officeBuild"));
			}
			java.util.Collections.sort(builds, new Nearer(lat, lng));
			List<Object> pois = new ArrayList<Object>();
			for (Map<String, Object> build : builds.subList(0, Math.min(NEARBY, builds.size()))) {
				pois.add(Store.record("title", build.get("name"), "address", build.get("address"), "location",
						Store.record("lat", build.get("latitude"), "lng", build.get("longitude"))));
			}
			Map<String, Object> result = Store.record("location", Store.record("lat", lat, "lng", lng), "pois", pois);
			if (!builds.isEmpty()) {
				result.put("address", builds.get(0).get("address"));
				result.put("formatted_addresses", Store.record("recommend", text(builds.get(0), "name") + "附近"));
				result.put("address_component", Store.record("city", builds.get(0).get("cityName")));
			}
			// The status is always "0", even when no building is stored. In that case the result
			// holds only the echoed location and an empty pois list, with no address fields.
			return Store.record("status", "0", "result", result);
		}
	}

	/** 离一点由近到远 */
	static class Nearer implements java.util.Comparator<Map<String, Object>> {
		final double lat;
		final double lng;

		Nearer(double lat, double lng) {
			this.lat = lat;
			this.lng = lng;
		}

		double distance(Map<String, Object> build) {
			double dlat = Double.parseDouble(text(build, "latitude")) - lat;
			double dlng = Double.parseDouble(text(build, "longitude")) - lng;
			return dlat * dlat + dlng * dlng;
		}

		@Override
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return Double.compare(distance(a), distance(b));
		}
	}

	// ---- 公告

	/** 企业的公告，新的在前 */
	Object bulletinList(Backend.Request r, Map<String, Object> me) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> bulletin : page(store.findAll(BULLETIN, "listid", text(me, "listid")), r)) {
			list.add(Store.record("sysid", text(bulletin, "sysid"), "title", bulletin.get("title"), "content",
					bulletin.get("content"), "level", bulletin.get("level"), "createtime", bulletin.get("createtime"),
					"user", memberJson(text(bulletin, "ids"), text(bulletin, "listid"))));
		}
		return ok("list", list);
	}

	// ---- 共用

	/** 本企业里 sysid（或 id）为 id 的记录 */
	Map<String, Object> ownRecord(String table, String id, Map<String, Object> me) {
		if (id == null) {
			return null;
		}
		Map<String, Object> record = store.find(table, "sysid", id);
		if (record == null || !text(me, "listid").equals(text(record, "listid"))) {
			return null;
		}
		return record;
	}

	Map<String, Object> memberJson(String sysid, String listid) {
		Map<String, Object> member = qky.memberOf(sysid, listid);
		return member == null ? null : qky.memberJson(member);
	}

	/** 新的在前的一页：pageNo（或 pageNum）从1开始，每页 PAGE_SIZE 条 */
	static List<Map<String, Object>> page(List<Map<String, Object>> records, Backend.Request r) {
		int page = QkyApi.number(r.get("pageNo") != null ? r.get("pageNo") : r.get("pageNum"), 1);
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (int i = records.size() - 1 - (page - 1) * PAGE_SIZE; i >= 0 && found.size() < PAGE_SIZE && page > 0; i--) {
			found.add(records.get(i));
		}
		return found;
	}

	static boolean overdue(String endtime) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endtime).before(new Date());
		} catch (java.text.ParseException e) {
			return false;
		}
	}
}
