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
 * records and bulletins. Every request names its identity (ids, a member's sysid) and company
 * (listid); a record is seen only inside its company. Tables:
 * <ul>
 * <li>office_task: a task (duty): sysid, listid, ids (who gave it), responsibility_ids (who answers
 * for it), duty_partner (comma-separated sysids), duty_title, dutydesc, level, endtime, pictures,
 * isfinish ("1" open, "2" finished), progress, createtime.</li>
 * <li>office_apply: an apply: sysid, listid, ids (who applies), type ("1" leave, "2" business trip,
 * "99" other), apply_content, startdate, enddate, money, apprpvaluser (its approver now), state
 * ("0" waiting, "1" approved, "2" refused), createtime.</li>
 * <li>office_approval: one approval step of an apply: applyid, ids (who acted), approval_result
 * ("1" agree, "2" refuse), approval_content, statusstr (同意, 拒绝, 转交), createtime.</li>
 * <li>office_log: a work log: sysid, listid, ids, logtype ("1" day, "2" week, "3" month), starttime,
 * endtime, logtitle, summarys, plans, perceptions, markuserid (who reads and marks it), markstatus
 * ("0" not marked, "1" marked), mark, vdeparts, createtime; office_log_mark: its comments.</li>
 * <li>office_sign: a sign-in: listid, ids, date (yyyy-MM-dd), qdtime, qd ("1" the day's first, to
 * work; "0" later ones, off work), qdstatus ("0" on time, "1" late or early, "3" no schedule),
 * lat, lon, qdaddress, machineid. A company's schedule is its qky_company record's signstart and
 * signend (HH:mm); without them every sign is "3".</li>
 * <li>office_bulletin: a bulletin: sysid, listid, title, content, level, ids, createtime.</li>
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

	/** 列表每页条数 */
	static final int PAGE_SIZE = 20;

	static final String[] PATHS = { "creatTask", "getUnfinishTask", "getTaskDetail", "updateTask",
			"taskFeedback", "recomposeTaskovertime", "createApply", "getApplyList", "getApplyApprovalDetail",
			"deleteApply", "getApprovalList", "createApproval", "logAdd", "getLogInfo", "getLogdetail",
			"logMarkInfo", "signAdd", "getSignin", "getSigninTime", "getAllSignin", "getBulletinList" };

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
				Map<String, Object> me = qky.memberOf(r.get("ids"), r.get("listid"));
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
			return addLog(r, me);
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
			feedback.add(Store.record("content", item.get("content"), "createtime", item.get("createtime"), "user",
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
				apply.get("apply_code"), "apply_content", apply.get("apply_content"), "startdate",
				apply.get("startdate"), "enddate", apply.get("enddate"), "money", apply.get("money"), "state",
				apply.get("state"), "apprpvaluser", apply.get("apprpvaluser"), "createtime", apply.get("createtime"),
				"updatetime", apply.get("updatetime"));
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
	 * 写日志：logtype "1" 日报，"2" 周报，"3" 月报；总结或计划至少一项；带 sysid 时修改自己的那篇。
	 * markuserid 为点评人，他和作者可以看这篇日志
	 */
	Object addLog(Backend.Request r, Map<String, Object> me) {
		String logtype = trim(r.get("logtype"));
		if (trim(r.get("summarys")).length() == 0 && trim(r.get("plans")).length() == 0) {
			return fail("请填写日志内容");
		}
		Map<String, Object> log = null;
		if (trim(r.get("sysid")).length() > 0) {
			log = ownRecord(LOG, r.get("sysid"), me);
			if (log != null && !QkyApi.sysid(me).equals(text(log, "ids"))) {
				return fail("只能修改自己的日志");
			}
		}
		Map<String, Object> reader = qky.memberOf(r.get("markuserid"), text(me, "listid"));
		if (log == null) {
			String day = QkyApi.day(0);
			String start = trim(r.get("start")).length() > 0 ? r.get("start") : day;
			String end = trim(r.get("end")).length() > 0 ? r.get("end") : day;
			log = store.insert(LOG, Store.record("listid", text(me, "listid"), "ids", QkyApi.sysid(me), "logtype",
					logtype.length() == 0 ? "1" : logtype, "starttime", start, "endtime", end, "markstatus", "0",
					"createtime", QkyApi.now()));
			log.put("sysid", String.valueOf(log.get("id")));
			log.put("logtitle", title(log));
		}
		log.put("summarys", trim(r.get("summarys")));
		log.put("plans", trim(r.get("plans")));
		log.put("perceptions", trim(r.get("perceptions")));
		log.put("vdeparts", r.get("vdeparts"));
		log.put("markuserid", reader == null ? null : QkyApi.sysid(reader));
		log.put("updatetime", QkyApi.now());
		return ok("log", logJson(log));
	}

	/** 日志列表：type "0" 我写的，"1" 让我点评的；logtype 给出时只列该类；新的在前 */
	Object logList(Backend.Request r, Map<String, Object> me) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> log : store.findAll(LOG, "listid", text(me, "listid"))) {
			String field = "1".equals(r.get("type")) ? "markuserid" : "ids";
			if (QkyApi.sysid(me).equals(text(log, field))
					&& (r.get("logtype") == null || r.get("logtype").equals(text(log, "logtype")))) {
				found.add(log);
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> log : page(found, r)) {
			list.add(logJson(log));
		}
		return ok("list", list);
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

	boolean readable(Map<String, Object> log, Map<String, Object> me) {
		return QkyApi.sysid(me).equals(text(log, "ids")) || QkyApi.sysid(me).equals(text(log, "markuserid"));
	}

	static String title(Map<String, Object> log) {
		String start = text(log, "starttime");
		String kind = "2".equals(text(log, "logtype")) ? "周报" : "3".equals(text(log, "logtype")) ? "月报" : "日报";
		return ("3".equals(text(log, "logtype")) && start.length() >= 7 ? start.substring(0, 7) : start) + kind;
	}

	Map<String, Object> logJson(Map<String, Object> log) {
		Map<String, Object> json = Store.record("sysid", text(log, "sysid"), "logtitle", log.get("logtitle"),
				"logtype", log.get("logtype"), "starttime", log.get("starttime"), "endtime", log.get("endtime"),
				"summarys", log.get("summarys"), "plans", log.get("plans"), "perceptions", log.get("perceptions"),
				"fillup", "1", "markstatus", log.get("markstatus"), "mark", log.get("mark"), "markuserid",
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
		String week = "日一二三四五六".substring(calendar.get(Calendar.DAY_OF_WEEK) - 1, calendar.get(Calendar.DAY_OF_WEEK));
		return Store.record("date", day, "dayofweek", "星期" + week, "list", list);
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
