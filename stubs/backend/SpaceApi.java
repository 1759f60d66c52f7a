package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.QkyApi.fail;
import static backend.QkyApi.ok;
import static backend.QkyApi.text;

/**
 * The company space's routes of the office API (paths from QKYHttpConfig under "oauth2/"):
 * dynamics, comments, likes, collections, forwards, the space's message lists, invitations and the
 * personal statistics. Its tables:
 * <ul>
 * <li>space_event: a dynamic: sysid, listid, ids (the author's identity), content, comefrom,
 * eventtype "1", feed_type "post", range (who sees it: "0" the company, "1" the author's
 * department), departid, atids (the identities it mentions, comma-separated), pics (image paths,
 * comma-separated), eventid/oeventid (the dynamic forwarded and its original), createtime. Beside
 * the posts, the work done through the screens (FEEDS: a task, an apply, a submitted log, a CRM
 * follow-up record) is an event of its own eventtype and feed_type, seen by the maker's company:
 * kind (the record's table) and typeid (its id); it answers with the record's fields as it is now,
 * and is no longer listed once the record is gone.</li>
 * <li>space_comment: sysid, eventid, ids (who wrote it), content, comefrom, createtime.</li>
 * <li>space_zan: eventid, ids. space_collect: typeid, type, ids, listid.</li>
 * <li>space_invite: listid, uid, uname, email, content, createtime.</li>
 * <li>space_follow: ids follows reids (the personal page's 关注).</li>
 * <li>space_file: the photos sent with a dynamic (Base64 in "pics", comma-separated), kept as data
 * and served at space/file/&lt;id&gt;.jpg.</li>
 * </ul>
 * A dynamic answers with its author (user), its image list (eventsonlist), the counts of its
 * comments (discussnum), likes (zannum) and forwards (forwardnum), whether the asker liked
 * (iszan) and collected (iscolleced) it, and the dynamic it forwards (originalevent).
 */
class SpaceApi {

	static final String EVENT = "space_event";
	static final String COMMENT = "space_comment";
	static final String ZAN = "space_zan";
	static final String COLLECT = "space_collect";
	static final String INVITE = "space_invite";
	static final String FILE = "space_file";
	static final String FOLLOW = "space_follow";
	/**
	 * 通知（QkyApi.NOTICE，InformActivity 列出并按 notetype 打开详情）：存下的是哪类事（表名，或日志提醒
	 * "logRemind"）、其 notetype、标题、说明取自记录的哪个字段
	 */
	static final String[][] NOTICES = { { OfficeWorkApi.APPLY, "18", "新的申请待您审批", "apply_content" },
			{ OfficeWorkApi.TASK, "21", "您有一项新任务", "duty_title" },
			{ OfficeWorkApi.LOG, "24", "新的日志待您点评", "logtitle" }, { "logRemind", "24", "日志提醒", "content" },
			// 还没写的时段的提醒：没有日志可打开，消息中心只列出它
			{ "logPeriodRemind", "2401", "日志提醒", "content" },
			{ CrmApi.CUSTOMER, "2301", "一位客户转给了您", "customername" },
			{ CrmApi.AGREEMENT, "2303", "一份合同转给了您", "theme" },
			{ NewCrmApi.RETURNMONEY, "2305", "合同有新的回款", "returnmoney" } };
	/** 动态里的工作（FEEDS 写入）：记录的表、eventtype、feed_type（工作页的筛选） */
	static final String[][] FEEDS = { { OfficeWorkApi.APPLY, "18", "postapply" }, { OfficeWorkApi.TASK, "21", "postduty" },
			{ CrmApi.RECORD, "23", "postcrm" }, { OfficeWorkApi.LOG, "24", "postlog" } };
	/** 日志的总结、计划、体会长过这么多字时，动态里另给摘要 */
	static final int SHORT = 100;
	/** 动态、评论列表每页条数 */
	static final int PAGE_SIZE = 10;

	static final String[] PATHS = { "getDynamic", "getMyeventList", "createDynamic", "forwardDynamic",
			"deleteEvent", "getDynamicComment", "commentDynamic", "deleteComment", "zanDynamic",
			"deleteZanDynamic", "collectDynamic", "deleteCollectDynamic", "getMyreceiveCommentList",
			"getMysendCommentList", "invitePartener", "getPersonalStastics", "isFollow", "addFollow", "delFollow" };

	final Backend backend;
	final Store store;
	final QkyApi qky;

	SpaceApi(Backend backend) {
		this.backend = backend;
		this.store = backend.store;
		this.qky = new QkyApi(store);
	}

	static void register(Backend backend) {
		final SpaceApi api = new SpaceApi(backend);
		for (final String name : PATHS) {
			backend.qky("oauth2/" + name, new Backend.Route() {
				@Override
				public Object handle(Backend.Request r) {
					synchronized (api.store) {
						return api.answer(name, r);
					}
				}
			});
		}
	}

	/** 动态图片在 space/file/<id>.jpg 答复其存下的字节 */
	void serve(final String id) {
		backend.qky("space/file/" + id + ".jpg", new Backend.Route() {
			public Object handle(Backend.Request request) {
				Map<String, Object> file = store.find(FILE, "id", id);
				return file == null ? null : file.get("data");
			}
		});
	}

	Object answer(String name, Backend.Request r) {
		if ("getPersonalStastics".equals(name)) {
			return statistics(r);
		}
		if ("invitePartener".equals(name)) {
			return invite(r);
		}
		Map<String, Object> me = qky.member(r.get("ids"));
		if (me == null) {
			return fail("用户信息错误，请退出重新登录");
		}
		switch (name) {
		case "getDynamic":
			return dynamics(r, me);
		case "getMyeventList":
			return "12".equals(r.get("type")) ? received(r, me) : mentions(r, me);
		case "createDynamic":
		case "forwardDynamic":
			return create(r, me);
		case "deleteEvent":
			return deleteEvent(r, me);
		case "getDynamicComment":
			return comments(r);
		case "commentDynamic":
			return comment(r, me);
		case "deleteComment":
			return deleteComment(r, me);
		case "zanDynamic":
		case "deleteZanDynamic":
			return zan(r, me, "zanDynamic".equals(name));
		case "collectDynamic":
		case "deleteCollectDynamic":
			return collect(r, me, "collectDynamic".equals(name));
		case "getMyreceiveCommentList":
			return received(r, me);
		case "getMysendCommentList":
			return sent(r, me);
		case "isFollow":
			return ok("isfollowed", mine(FOLLOW, "reids", r.get("reids"), me) != null ? "1" : "0");
		case "addFollow":
		case "delFollow":
			return follow(r, me, "addFollow".equals(name));
		default:
			return null;
		}
	}

	// ---- 动态

	/**
	 * 企业的动态（type "2" 为 othersids 一人的，"3" 为我收藏的），按 feed_type 筛选，新的在前；看不到的范围
	 * 不列
	 */
	Object dynamics(Backend.Request r, Map<String, Object> me) {
		String feed = r.get("feed_type");
		String other = "2".equals(r.get("type")) ? r.get("othersids") : null;
		boolean collected = "3".equals(r.get("type"));
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> event : newestFirst(store.findAll(EVENT, "listid", text(me, "listid")))) {
			if ((feed == null || feed.length() == 0 || feed.equals(text(event, "feed_type")))
					&& (other == null || other.length() == 0 || other.equals(text(event, "ids"))) && visible(event, me)
					&& (!collected || mine(COLLECT, "typeid", text(event, "sysid"), me) != null)) {
				list.add(event);
			}
		}
		return ok("list", page(list, r.get("pageNo"), me));
	}

	/** 提到我的动态（动态消息） */
	Object mentions(Backend.Request r, Map<String, Object> me) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> event : newestFirst(store.findAll(EVENT, "listid", text(me, "listid")))) {
			if (("," + text(event, "atids") + ",").contains("," + QkyApi.sysid(me) + ",")) {
				list.add(event);
			}
		}
		return ok("list", page(list, r.get("pageNo"), me));
	}

	boolean visible(Map<String, Object> event, Map<String, Object> me) {
		if (text(event, "kind").length() > 0 && store.find(text(event, "kind"), "id", text(event, "typeid")) == null) {
			return false;
		}
		return !"1".equals(text(event, "range")) || text(event, "ids").equals(QkyApi.sysid(me))
				|| text(event, "departid").equals(text(me, "departid"));
	}

	/** 发布或转发：内容和图片不能都空；转发的原动态须在 */
	Object create(Backend.Request r, Map<String, Object> me) {
		String content = r.get("content") == null ? "" : r.get("content").trim();
		String original = r.get("oeventid");
		if (original != null && original.length() > 0 && store.find(EVENT, "sysid", original) == null) {
			return fail("原动态已删除");
		}
		boolean forward = original != null && original.length() > 0;
		List<String> pics = new ArrayList<String>();
		for (String pic : (r.get("pics") == null ? "" : r.get("pics")).split(",")) {
			if (pic.length() > 0) {
				Map<String, Object> kept = store.insert(FILE, Store.record("data", Base64.getDecoder().decode(pic)));
				serve(String.valueOf(kept.get("id")));
				pics.add("http://" + r.host + "/space/file/" + kept.get("id") + ".jpg");
			}
		}
		if (content.length() == 0 && !forward && pics.isEmpty()) {
			return fail("请输入内容");
		}
		List<String> atids = new ArrayList<String>();
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", text(me, "listid"))) {
			if (content.contains("@" + text(member, "user_name"))) {
				atids.add(QkyApi.sysid(member));
			}
		}
		Map<String, Object> event = store.insert(EVENT, Store.record("listid", text(me, "listid"), "ids",
				QkyApi.sysid(me), "departid", text(me, "departid"), "content", content, "comefrom",
				r.get("comefrom") == null ? "1" : r.get("comefrom"), "eventtype", "1", "feed_type", "post", "range",
				"1".equals(r.get("range")) ? "1" : "0", "atids", join(atids), "pics", join(pics),
				"eventid", r.get("eventid"), "oeventid", original, "createtime", now()));
		event.put("sysid", String.valueOf(event.get("id")));
		return ok("eventid", event.get("sysid"));
	}

	/** 只有作者能删；评论、赞、收藏随之删去 */
	Object deleteEvent(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> event = store.find(EVENT, "sysid", r.get("eventid"));
		if (event == null) {
			return fail("动态不存在");
		}
		if (!text(event, "ids").equals(QkyApi.sysid(me))) {
			return fail("只能删除自己的动态");
		}
		store.delete(EVENT, event.get("id"));
		for (String table : new String[] { COMMENT, ZAN }) {
			for (Map<String, Object> one : store.findAll(table, "eventid", text(event, "sysid"))) {
				store.delete(table, one.get("id"));
			}
		}
		for (Map<String, Object> one : store.findAll(COLLECT, "typeid", text(event, "sysid"))) {
			store.delete(COLLECT, one.get("id"));
		}
		return ok();
	}

	// ---- 评论

	Object comments(Backend.Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> comment : newestFirst(store.findAll(COMMENT, "eventid", r.get("eventid")))) {
			list.add(Store.record("sysid", comment.get("sysid"), "content", comment.get("content"), "comefrom",
					comment.get("comefrom"), "createtime", comment.get("createtime"), "ids", comment.get("ids"), "user",
					user(text(comment, "ids"))));
		}
		int page = Math.max(QkyApi.number(r.get("pageNo"), 1), 1);
		return ok("list", list.subList(Math.min((page - 1) * PAGE_SIZE, list.size()), Math.min(page * PAGE_SIZE,
				list.size())));
	}

	Object comment(Backend.Request r, Map<String, Object> me) {
		String content = r.get("content") == null ? "" : r.get("content").trim();
		if (content.length() == 0) {
			return fail("请输入评论内容");
		}
		if (store.find(EVENT, "sysid", r.get("eventid")) == null) {
			return fail("动态不存在");
		}
		Map<String, Object> comment = store.insert(COMMENT, Store.record("eventid", r.get("eventid"), "ids",
				QkyApi.sysid(me), "content", content, "comefrom", r.get("comefrom"), "createtime", now()));
		comment.put("sysid", String.valueOf(comment.get("id")));
		return ok("commentid", comment.get("sysid"));
	}

	/** 评论的作者或动态的作者能删 */
	Object deleteComment(Backend.Request r, Map<String, Object> me) {
		Map<String, Object> comment = store.find(COMMENT, "sysid", r.get("commentid"));
		if (comment == null) {
			return fail("评论不存在");
		}
		Map<String, Object> event = store.find(EVENT, "sysid", text(comment, "eventid"));
		if (!text(comment, "ids").equals(QkyApi.sysid(me)) && !text(event, "ids").equals(QkyApi.sysid(me))) {
			return fail("不能删除别人的评论");
		}
		store.delete(COMMENT, comment.get("id"));
		return ok();
	}

	/** 我收到的评论：别人评论我的动态，每条评论带着它的动态 */
	Object received(Backend.Request r, Map<String, Object> me) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> comment : newestFirst(store.table(COMMENT))) {
			Map<String, Object> event = store.find(EVENT, "sysid", text(comment, "eventid"));
			if (event != null && text(event, "ids").equals(QkyApi.sysid(me))
					&& !text(comment, "ids").equals(QkyApi.sysid(me))) {
				list.add(withComment(event, comment, me));
			}
		}
		return ok("list", pageOf(list, r.get("pageNo")));
	}

	/** 我发出的评论 */
	Object sent(Backend.Request r, Map<String, Object> me) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> comment : newestFirst(store.findAll(COMMENT, "ids", QkyApi.sysid(me)))) {
			Map<String, Object> event = store.find(EVENT, "sysid", text(comment, "eventid"));
			if (event != null) {
				list.add(withComment(event, comment, me));
			}
		}
		return ok("list", pageOf(list, r.get("pageNo")));
	}

	Map<String, Object> withComment(Map<String, Object> event, Map<String, Object> comment, Map<String, Object> me) {
		Map<String, Object> answer = dynamic(event, me);
		answer.put("commentid", comment.get("sysid"));
		answer.put("commentcontent", comment.get("content"));
		answer.put("commentcreatetime", comment.get("createtime"));
		answer.put("commentcomefrom", comment.get("comefrom"));
		answer.put("commentuser", user(text(comment, "ids")));
		return answer;
	}

	// ---- 赞、收藏

	Object zan(Backend.Request r, Map<String, Object> me, boolean on) {
		if (store.find(EVENT, "sysid", r.get("eventid")) == null) {
			return fail("动态不存在");
		}
		Map<String, Object> zan = mine(ZAN, "eventid", r.get("eventid"), me);
		if (on && zan == null) {
			store.insert(ZAN, Store.record("eventid", r.get("eventid"), "ids", QkyApi.sysid(me)));
		} else if (!on && zan != null) {
			store.delete(ZAN, zan.get("id"));
		}
		return ok();
	}

	Object collect(Backend.Request r, Map<String, Object> me, boolean on) {
		Map<String, Object> collect = mine(COLLECT, "typeid", r.get("typeid"), me);
		if (on) {
			if (collect != null) {
				return fail("已经收藏过了");
			}
			store.insert(COLLECT, Store.record("typeid", r.get("typeid"), "type", r.get("type"), "ids",
					QkyApi.sysid(me), "listid", text(me, "listid"), "createtime", now()));
		} else if (collect != null) {
			store.delete(COLLECT, collect.get("id"));
		}
		return ok();
	}

	Map<String, Object> mine(String table, String field, String value, Map<String, Object> me) {
		for (Map<String, Object> one : store.findAll(table, field, value)) {
			if (text(one, "ids").equals(QkyApi.sysid(me))) {
				return one;
			}
		}
		return null;
	}

	/** 关注或取消关注一位同事；不能关注自己 */
	Object follow(Backend.Request r, Map<String, Object> me, boolean on) {
		if (qky.member(r.get("reids")) == null) {
			return fail("用户不存在");
		}
		if (QkyApi.sysid(me).equals(r.get("reids"))) {
			return fail("不能关注自己");
		}
		Map<String, Object> follow = mine(FOLLOW, "reids", r.get("reids"), me);
		if (on && follow == null) {
			store.insert(FOLLOW, Store.record("ids", QkyApi.sysid(me), "reids", r.get("reids"), "listid",
					text(me, "listid")));
		} else if (!on && follow != null) {
			store.delete(FOLLOW, follow.get("id"));
		}
		return ok();
	}

	// ---- 邀请

	/** 每个邮箱一条邀请；已是企业成员的邮箱不再邀请；有该邮箱账号的随即加入企业 */
	Object invite(Backend.Request r) {
		String emails = r.get("e") == null ? "" : r.get("e");
		if (emails.length() == 0) {
			return fail("请输入邮箱");
		}
		for (String email : emails.split(",")) {
			for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", r.get("listid"))) {
				if (email.equalsIgnoreCase(text(member, "email"))) {
					return fail(email + " 已是企业成员");
				}
			}
		}
		for (String email : emails.split(",")) {
			store.insert(INVITE, Store.record("listid", r.get("listid"), "uid", r.get("uid"), "uname", r.get("uname"),
					"email", email, "content", r.get("content"), "createtime", now()));
			join(store.find(QkyApi.USER, "email", email), r.get("listid"));
		}
		return ok();
	}

	/** 被邀请的账号成为企业根部门的员工，下次登录即有这个企业的身份 */
	void join(Map<String, Object> user, String listid) {
		if (user == null) {
			return;
		}
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "userid", text(user, "id"))) {
			if (listid.equals(text(member, "listid"))) {
				return;
			}
		}
		String departid = "";
		for (Map<String, Object> depart : store.findAll(QkyApi.DEPART, "listid", listid)) {
			if ("0".equals(text(depart, "parent_id"))) {
				departid = text(depart, "departid");
			}
		}
		Map<String, Object> member = store.insert(QkyApi.MEMBER, Store.record("userid", text(user, "id"), "listid",
				listid, "user_name", user.get("user_name"), "mobile", user.get("mobile"), "email", user.get("email"),
				"departid", departid, "user_role", "0", "state", "1"));
		member.put("sysid", String.valueOf(member.get("id")));
	}

	// ---- 通知

	/**
	 * 一件事（kind 为其表名）存下时，给接手它的人 to 写一条通知：typeid 为记录的 sysid（合同和回款为
	 * agreementid）。to 不是成员，或 kind 不写通知时不写。
	 */
	static void notice(Store store, String kind, Map<String, Object> record, Object to) {
		Map<String, Object> member = store.find(QkyApi.MEMBER, "sysid", to);
		for (String[] notice : NOTICES) {
			if (notice[0].equals(kind) && member != null) {
				String typeid = text(record, "agreementid").length() > 0 ? text(record, "agreementid") : text(record, "sysid");
				Map<String, Object> kept = store.insert(QkyApi.NOTICE, Store.record("sysid", QkyApi.sysid(member), "listid",
						text(member, "listid"), "title", notice[2], "desc", text(record, notice[3]), "createtime", now(),
						"isread", "0", "notetype", notice[1], "typeid", typeid));
				kept.put("noticeid", String.valueOf(kept.get("id")));
			}
		}
	}

	// ---- 动态里的工作

	/**
	 * 一件工作（kind 为其表名：任务、申请、日志、CRM 跟进记录）经页面做成时，在做的人 maker 的企业动态里
	 * 加一条（FEEDS 给出其 eventtype、feed_type），企业都看得到。maker 为 null（如日志草稿），或 kind 不进
	 * 动态时不写。
	 */
	static void feed(Store store, String kind, Map<String, Object> record, Map<String, Object> maker) {
		for (String[] feed : FEEDS) {
			if (feed[0].equals(kind) && record != null && maker != null) {
				String comefrom = record.get("comefrom") != null ? text(record, "comefrom") : text(record, "comfrom");
				Map<String, Object> event = store.insert(EVENT, Store.record("listid", text(maker, "listid"), "ids",
						QkyApi.sysid(maker), "departid", text(maker, "departid"), "eventtype", feed[1], "feed_type",
						feed[2], "range", "0", "kind", kind, "typeid", text(record, "id"), "comefrom", comefrom,
						"createtime", now()));
				event.put("sysid", String.valueOf(event.get("id")));
			}
		}
	}

	/**
	 * 按表保存的工作（Records 的 SAVE，如 CRM 的跟进记录）：包住 path 已有的保存，新建成功时以保存它的
	 * listuserid 为做的人写入动态
	 */
	static void feedOnSave(final Backend backend, String path, final String kind, final String id) {
		final Backend.Route save = backend.route(path);
		backend.qky(path, new Backend.Route() {
			public Object handle(Backend.Request r) throws Exception {
				synchronized (backend.store) {
					boolean added = Records.find(backend.store, kind, id, r.get(id)) == null;
					Object answer = save.handle(r);
					@SuppressWarnings("unchecked")
					Map<String, Object> saved = answer instanceof Map ? (Map<String, Object>) answer : null;
					if (added && "1".equals(text(saved, "code"))) {
						Map<String, Object> record = Records.find(backend.store, kind, id, text(saved, id));
						feed(backend.store, kind, record, new QkyApi(backend.store).member(text(record, "listuserid")));
					}
					return answer;
				}
			}
		});
	}

	/** 动态里一件工作的字段，取自其记录现在的样子（NewEventAdapter 按 eventtype 读的） */
	void fillWork(Map<String, Object> answer, Map<String, Object> event) {
		String kind = text(event, "kind");
		Map<String, Object> record = store.find(kind, "id", text(event, "typeid"));
		if (record == null) {
			return;
		} else if (OfficeWorkApi.TASK.equals(kind)) {
			answer.put("content", record.get("duty_title"));
			answer.put("dutyuser", user(text(record, "responsibility_ids")));
			answer.put("endtime", record.get("endtime"));
			// 1 未完成，3 进行中（有进度），4 已完成
			answer.put("status", "2".equals(text(record, "isfinish")) ? 4 : QkyApi.number(text(record, "progress"), 0) > 0 ? 3 : 1);
			answer.put("tasktype", record.get("level"));
			answer.put("userdata", String.valueOf(1 + OfficeWorkApi.partners(record).size()));
			List<Object> partners = new ArrayList<Object>();
			for (String sysid : OfficeWorkApi.partners(record)) {
				partners.add(user(sysid));
			}
			answer.put("userlist", partners);
		} else if (OfficeWorkApi.APPLY.equals(kind)) {
			answer.put("content", record.get("apply_content"));
			answer.put("approvaluser", user(text(record, "apprpvaluser")));
			List<Object> steps = new ArrayList<Object>();
			Map<String, Object> last = null;
			for (Map<String, Object> step : store.findAll(OfficeWorkApi.APPROVAL, "applyid", text(record, "sysid"))) {
				steps.add(Store.record("applyid", step.get("applyid"), "ids", step.get("ids"), "apprpuser",
						user(text(step, "ids")), "approval_result", step.get("approval_result"), "approval_content",
						step.get("approval_content"), "statusstr", step.get("statusstr"), "createtime", step.get("createtime")));
				Map<String, Object> member = qky.member(text(step, "ids"));
				last = Store.record("desc", step.get("approval_content"), "conclusion", step.get("statusstr"), "user",
						user(text(step, "ids")), "departname", member == null ? null : qky.memberJson(member).get("departname"));
			}
			answer.put("approvallist", steps);
			answer.put("approvalrecord", last);
			// 1 已通过，2 已拒绝，3 审批中（已转交），0 待审批
			String state = text(record, "state");
			answer.put("status", "1".equals(state) ? 1 : "2".equals(state) ? 2 : steps.isEmpty() ? 0 : 3);
		} else if (OfficeWorkApi.LOG.equals(kind)) {
			answer.put("eventtitle", record.get("logtitle"));
			answer.put("logtype", QkyApi.number(text(record, "logtype"), 3));
			answer.put("markuserid", record.get("markuserid"));
			// 1 未阅，2 已阅（点评过）
			answer.put("status", "1".equals(text(record, "markstatus")) ? 2 : 1);
			String[][] parts = { { "summarys", "summary", "shortsummarystatus" }, { "plans", "plan", "shortstatus" },
					{ "perceptions", "note", "shortnotestatus" } };
			for (String[] part : parts) {
				String full = text(record, part[0]);
				answer.put(part[1], full);
				answer.put(part[1] + "short", full.length() > SHORT ? full.substring(0, SHORT) + "…" : full);
				answer.put(part[2], full.length() > SHORT ? 1 : 0);
			}
		} else if (CrmApi.RECORD.equals(kind)) {
			CrmApi crm = new CrmApi(store);
			answer.put("content", record.get("crmtext"));
			for (String[] of : CrmApi.RECORD_OF) {
				if (text(record, of[1]).length() > 0 && answer.get("crmid") == null) {
					answer.put("crmtype", of[0]);
					answer.put("crmid", text(record, of[1]));
					answer.put("crmname", crm.name(of[1], text(record, of[1])));
				}
			}
			answer.put("crmlabel", crm.shown("ACTIVITYTYPE", record.get("activetype")));
			for (String field : new String[] { "location", "latitude", "longitude" }) {
				answer.put(field, record.get(field));
			}
		}
	}

	// ---- 个人统计

	/**
	 * 一人在日期范围内的统计，从其记录数出：发的动态（动态里的工作不算）；签到（实际出勤为有签到的天数，
	 * 迟到为晚了的上班签到，早退不算）、外出与请假的申请；日志及时率（本人的和企业的）；审批平均用时（本人
	 * 作出的和企业的）；CRM 的跟进记录、新客户、新合同及其金额、回款、新客户的跟进率和本人的目标金额。
	 */
	Object statistics(Backend.Request r) {
		Map<String, Object> member = qky.member(r.get("listuserid"));
		if (member == null) {
			return fail("用户不存在");
		}
		String start = r.get("startdate") == null ? "" : r.get("startdate");
		String end = r.get("enddate") == null ? "" : r.get("enddate");
		String me = QkyApi.sysid(member);
		java.util.Set<String> signDays = new java.util.HashSet<String>();
		int late = 0;
		for (Map<String, Object> sign : within(OfficeWorkApi.SIGN, "ids", me, "date", start, end)) {
			signDays.add(text(sign, "date"));
			late += "1".equals(text(sign, "qd")) && "1".equals(text(sign, "qdstatus")) ? 1 : 0;
		}
		int out = 0;
		int outDays = 0;
		int leave = 0;
		int leaveDays = 0;
		for (Map<String, Object> apply : within(OfficeWorkApi.APPLY, "ids", me, "createtime", start, end)) {
			if ("2".equals(text(apply, "type"))) {
				out++;
				outDays += days(text(apply, "startdate"), text(apply, "enddate"), false);
			} else if ("1".equals(text(apply, "type"))) {
				leave++;
				leaveDays += days(text(apply, "startdate"), text(apply, "enddate"), false);
			}
		}
		int posts = 0;
		for (Map<String, Object> event : within(EVENT, "ids", me, "createtime", start, end)) {
			posts += text(event, "kind").length() == 0 ? 1 : 0;
		}
		Map<String, Object> oa = Store.record("eventNum", String.valueOf(posts),
				"lateNum", String.valueOf(late), "actualWork", String.valueOf(signDays.size()), "shouldWork",
				String.valueOf(days(start, end, true)), "workOutNum", String.valueOf(out), "workOutTime",
				String.valueOf(outDays), "leaveNum", String.valueOf(leave), "leaveTime", String.valueOf(leaveDays));
		double agreementMoney = 0;
		List<Map<String, Object>> agreements = within(CrmApi.AGREEMENT, "listuserid", me, "createtime", start, end);
		for (Map<String, Object> agreement : agreements) {
			agreementMoney += NewCrmApi.number(agreement.get("totalmoney"));
		}
		double returned = 0;
		for (Map<String, Object> money : within(CrmApi.MONEYRECORD, "listuserid", me, "createtime", start, end)) {
			returned += NewCrmApi.number(money.get("money"));
		}
		Map<String, Object> crm = Store.record("newRecordNum",
				String.valueOf(within(CrmApi.RECORD, "listuserid", me, "createtime", start, end).size()), "newCustomerNum",
				String.valueOf(within(CrmApi.CUSTOMER, "listuserid", me, "createtime", start, end).size()), "newAgreementNum",
				String.valueOf(agreements.size()), "agreementTotalMoney", String.valueOf(agreementMoney), "returnTotayMoney",
				String.valueOf(returned));
		String listid = text(member, "listid");
		oa.put("workLogTimelyRate", timely("ids", me, start, end));
		oa.put("workLogAverage", timely("listid", listid, start, end));
		oa.put("approvalAverageCostTime", approvalHours("ids", me, start, end));
		oa.put("approvalAverageCostTimeForCompany", approvalHours("listid", listid, start, end));
		List<Map<String, Object>> customers = within(CrmApi.CUSTOMER, "listuserid", me, "createtime", start, end);
		int followed = 0;
		for (Map<String, Object> customer : customers) {
			followed += store.find(CrmApi.RECORD, "customerid", text(customer, "sysid")) != null ? 1 : 0;
		}
		crm.put("recordRate", percent(followed, customers.size()));
		crm.put("goalMoney", String.valueOf(goalMoney(me, start, end)));
		return ok("oa_multipleStatistics", oa, "crm_multipleStatistics", crm);
	}

	/** 日志及时率：时段在范围内、已提交的日志中，在其时段内写的（fillup "0"）所占的百分比 */
	String timely(String field, String value, String start, String end) {
		int written = 0;
		int timely = 0;
		for (Map<String, Object> log : within(OfficeWorkApi.LOG, field, value, "starttime", start, end)) {
			if (!"-1".equals(text(log, "markstatus"))) {
				written++;
				timely += "0".equals(text(log, "fillup")) ? 1 : 0;
			}
		}
		return percent(timely, written);
	}

	/** 审批平均用时（小时，一位小数）：范围内作出的决定（同意或拒绝，转交不算），从提交申请到作出决定 */
	String approvalHours(String field, String value, String start, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long total = 0;
		int count = 0;
		for (Map<String, Object> step : within(OfficeWorkApi.APPROVAL, field, value, "createtime", start, end)) {
			Map<String, Object> apply = store.find(OfficeWorkApi.APPLY, "sysid", text(step, "applyid"));
			try {
				if (apply != null && !"转交".equals(text(step, "statusstr"))) {
					total += format.parse(text(step, "createtime")).getTime() - format.parse(text(apply, "createtime")).getTime();
					count++;
				}
			} catch (java.text.ParseException e) {
				Backend.log("approval time unreadable: " + e);
			}
		}
		return count == 0 ? "0" : String.format("%.1f", total / 3600000.0 / count);
	}

	static String percent(int part, int whole) {
		return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
	}

	/** 一人的销售目标（个人目标）在 start 至 end 各月的金额，各月取所在季度目标的三分之一 */
	double goalMoney(String me, String start, String end) {
		NewCrmApi crm = new NewCrmApi(store);
		double sum = 0;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			java.util.Calendar month = java.util.Calendar.getInstance();
			month.setTime(format.parse(start));
			month.set(java.util.Calendar.DAY_OF_MONTH, 1);
			Date last = format.parse(end);
			while (!month.getTime().after(last)) {
				sum += NewCrmApi.goalOf(crm.forecast(me, String.valueOf(month.get(java.util.Calendar.YEAR)), "personal"),
						String.valueOf(month.get(java.util.Calendar.MONTH) + 1));
				month.add(java.util.Calendar.MONTH, 1);
			}
		} catch (java.text.ParseException e) {
			return 0;
		}
		return Math.round(sum * 100) / 100.0;
	}

	/** The records of a table whose field is the value and whose day (the first 10 characters of dayField) is in the range. */
	List<Map<String, Object>> within(String table, String field, String value, String dayField, String start, String end) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : store.findAll(table, field, value)) {
			String day = text(record, dayField).length() >= 10 ? text(record, dayField).substring(0, 10) : "";
			if ((start.length() == 0 || day.compareTo(start) >= 0) && (end.length() == 0 || day.compareTo(end) <= 0)) {
				found.add(record);
			}
		}
		return found;
	}

	/** The days from start to end (yyyy-MM-dd, both counted), only Monday to Friday when workdays; 0 if either is missing. */
	static int days(String start, String end, boolean workdays) {
		try {
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
			java.util.Calendar day = java.util.Calendar.getInstance();
			day.setTime(format.parse(start.substring(0, 10)));
			java.util.Date last = format.parse(end.substring(0, 10));
			int count = 0;
			while (!day.getTime().after(last)) {
				int weekday = day.get(java.util.Calendar.DAY_OF_WEEK);
				if (!workdays || (weekday != java.util.Calendar.SATURDAY && weekday != java.util.Calendar.SUNDAY)) {
					count++;
				}
				day.add(java.util.Calendar.DAY_OF_MONTH, 1);
			}
			return count;
		} catch (java.text.ParseException | RuntimeException e) {
			return 0;
		}
	}

	// ---- 答复的样子

	List<Object> page(List<Object> events, String pageNo, Map<String, Object> me) {
		List<Object> answer = new ArrayList<Object>();
		for (Object event : pageOf(events, pageNo)) {
			@SuppressWarnings("unchecked")
			Map<String, Object> one = (Map<String, Object>) event;
			answer.add(dynamic(one, me));
		}
		return answer;
	}

	static List<Object> pageOf(List<Object> list, String pageNo) {
		int page = Math.max(QkyApi.number(pageNo, 1), 1);
		return new ArrayList<Object>(list.subList(Math.min((page - 1) * PAGE_SIZE, list.size()),
				Math.min(page * PAGE_SIZE, list.size())));
	}

	Map<String, Object> dynamic(Map<String, Object> event, Map<String, Object> me) {
		String sysid = text(event, "sysid");
		boolean work = text(event, "kind").length() > 0;
		Map<String, Object> answer = Store.record("sysid", sysid, "typeid", work ? text(event, "typeid") : sysid,
				"eventtype", text(event, "eventtype"), "content", event.get("content"), "comefrom", event.get("comefrom"),
				"createtime", event.get("createtime"), "user", user(text(event, "ids")), "discussnum", String.valueOf(store.findAll(COMMENT, "eventid", sysid).size()),
				"zannum", String.valueOf(store.findAll(ZAN, "eventid", sysid).size()), "forwardnum",
				String.valueOf(store.findAll(EVENT, "oeventid", sysid).size()), "iszan",
				mine(ZAN, "eventid", sysid, me) != null ? "1" : "0", "iscolleced",
				mine(COLLECT, "typeid", sysid, me) != null ? "1" : "0");
		List<Object> sons = new ArrayList<Object>();
		for (String pic : text(event, "pics").split(",")) {
			if (pic.length() > 0) {
				sons.add(Store.record("apptype", "4", "path", pic, "smallinfo", pic));
			}
		}
		answer.put("eventsonlist", sons);
		if (work) {
			fillWork(answer, event);
		}
		Map<String, Object> original = store.find(EVENT, "sysid", text(event, "oeventid"));
		if (original != null && original != event) {
			answer.put("originalevent", dynamic(original, me));
		}
		return answer;
	}

	Map<String, Object> user(String sysid) {
		Map<String, Object> member = qky.member(sysid);
		if (member == null) {
			return null;
		}
		return Store.record("sysid", QkyApi.sysid(member), "user_name", member.get("user_name"), "userhead_160",
				member.get("userhead_160"), "departid", member.get("departid"), "listid", member.get("listid"));
	}

	static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(records);
		java.util.Collections.reverse(list);
		return list;
	}

	static String join(List<String> parts) {
		StringBuilder out = new StringBuilder();
		for (String part : parts) {
			out.append(out.length() > 0 ? "," : "").append(part);
		}
		return out.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
