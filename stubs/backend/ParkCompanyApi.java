package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.ParkApi.fail;
import static backend.ParkApi.trim;

/**
 * The park API's company routes of the backend stand-in: parks (园区, the officeBuild list of data/park.json), companies
 * settled in a park, joining one with an invite code, the company ring (dynamics with photos, likes,
 * comments, reports), messages, profile edits, feedback and the message receivers. Tables:
 * <ul>
 * <li>corp: a settled company: name, shortName, corpType, corpAddr (门牌号), buildId, creId, qiCorpid
 * (the listid of its qky_company, made with it).</li>
 * <li>ParkApi's user: an account joins a company by corpId/buildId and the company's fields
 * (corpName, buildName, ...); qiCorpid/qiUserid tie it to its qky_company/qky_member; isShowOpe is
 * "1" for the company's creator (the company's settings, its message receivers, its editable details)
 * and "0" for a plain member; isShowMsg and isShowCircle are "1" for a company's people; isReceiver
 * marks the message receivers (the creator at first).</li>
 * <li>invite: inviteCode, corpId, buildId, userId, time (valid INVITE_LIFE).</li>
 * <li>image: uploaded images (name, type, bytes), served at their paths; dynamic: creId, content,
 * officeBuildId, imgs (image names), creTime; praise: dynamicId, userId; comment: dynamicId, creId,
 * receiveId, content, isRead, creTime; report, feedback; message: receiveId, officeId, title, content,
 * type, typeName, isRead, creTime (sent by the park's staff); order_comment: an order's 评价 (entityId,
 * creId, content, creTime).</li>
 * </ul>
 */
class ParkCompanyApi {

	static final String DATA_FILE = "stubs/backend/data/park.json";
	/** A stand-in for a weather service: a temperature (℃) per city name */
	static final String WEATHER_FILE = "stubs/backend/data/weather.json";
	/** 邀请码有效期（毫秒） */
	static final long INVITE_LIFE = 24 * 60 * 60 * 1000L;
	static final String[] IMAGE_PATHS = { "Upload/image/appListImg/", "Upload/image/appDetailImg/", "Upload/image/yuan/" };

	final Backend backend;
	final Store store;

	ParkCompanyApi(Backend backend) {
		this.backend = backend;
		this.store = backend.store;
	}

	static void register(final Backend backend) {
		final ParkCompanyApi api = new ParkCompanyApi(backend);
		String[] actions = { "getNameLikeBuildList", "queryCorpType", "appGetService", "appGetSettledCorpListV2040",
				"appGetCorpInfoList", "appCreateSettledCorpV2040", "appAddSettledCorpV2040", "updateServeUserBuild",
				"appJudgeBandBuildState", "appUpdateParkCorp", "appCreateInviteCodeV2040", "appJudgeInviteStateV2040",
				"appUpdateUserInfo", "appUploadUserImg", "uploadSuccessHistoryImgs", "appAddDynamicsV2040",
				"appGetDynamicsListV2040", "appGetDynamicsByUserIdV2040", "appGetDynamicsDetailByIdV2040",
				"appDeleteDynamicsV2040", "appClickV2040", "appDeleteClickV2040", "appAddCommentV2040",
				"appDeleteCommentV2040", "appGetNotReadNumV2040", "appGetNotReadListV2040",
				"appChangeCommentIsReadV2040", "appReportDynamicsV2040", "appAddReport", "appAddUserFeedback",
				"appGetMessageList", "appGetMessagesByUserId", "appGetMessageCount", "appSaveReadMessage",
				"appGetCheckUserList", "appChangeReceiver", "appAddComment", "appGetInformationV2040" };
		for (final String action : actions) {
			backend.park(action + ".action", new Backend.Route() {
				public Object handle(Backend.Request request) throws Exception {
					synchronized (backend.store) {
						return api.answer(action, request);
					}
				}
			});
		}
		// 已上传的图片
		for (Map<String, Object> image : backend.store.table("image")) {
			api.serve(String.valueOf(image.get("name")));
		}
	}

	Object answer(String action, Backend.Request r) throws Exception {
		switch (action) {
		case "getNameLikeBuildList":
			return builds(trim(r.get("buildName")));
		case "queryCorpType":
			return okWith("获取成功", "corpTypes", data().get("corpTypes"));
		case "appGetService":
			return build(r.get("appOfficeId")) == null ? fail("楼宇不存在") : okWith("获取成功", "serviceList", data().get("serviceType"));
		case "appGetSettledCorpListV2040":
			return okWith("获取成功", "list", corps(trim(r.get("corpName"))));
		case "appGetCorpInfoList":
			return okWith("获取成功", "corpInfoList", corps(trim(r.get("corpName"))));
		case "appCreateSettledCorpV2040":
			return createCorp(r);
		case "appAddSettledCorpV2040":
			return joinCorp(r);
		case "updateServeUserBuild":
			return changeBuild(r);
		case "appJudgeBandBuildState":
			return store.find("corp", "id", trim(r.get("appCorpId"))) == null ? fail("公司不存在") : ParkApi.ok("可以切换楼宇");
		case "appUpdateParkCorp":
			return updateCorp(r);
		case "appCreateInviteCodeV2040":
			return createInvite(r);
		case "appJudgeInviteStateV2040":
			return inviteState(r);
		case "appUpdateUserInfo":
			return updateUser(r);
		case "appUploadUserImg":
			return uploadAvatar(r);
		case "uploadSuccessHistoryImgs":
			return uploadImage(r);
		case "appAddDynamicsV2040":
			return addDynamic(r);
		case "appGetDynamicsListV2040":
			return dynamics(r, "officeBuildId", r.get("appOfficeBuildId"), "list");
		case "appGetDynamicsByUserIdV2040":
			return dynamics(r, "creId", r.get("appUserId"), "list");
		case "appGetDynamicsDetailByIdV2040":
			return dynamicDetail(r);
		case "appDeleteDynamicsV2040":
			return deleteDynamic(r);
		case "appClickV2040":
			return praise(r, true);
		case "appDeleteClickV2040":
			return praise(r, false);
		case "appAddCommentV2040":
			return addComment(r);
		case "appDeleteCommentV2040":
			return deleteComment(r);
		case "appGetNotReadNumV2040":
			return unreadComments(r);
		case "appGetNotReadListV2040":
			return commentsToMe(r);
		case "appChangeCommentIsReadV2040":
			return readComment(r);
		case "appReportDynamicsV2040":
			return report(r.get("appUserId"), "dynamic", r.get("appDynamicsId"), r.get("appContent"));
		case "appAddReport":
			// ReportTask: report_userId 被举报的用户，appUserInfo_id 举报人
			return report(r.get("appUserInfo_id"), "user", r.get("report_userId"), r.get("report_content"));
		case "appAddUserFeedback":
			return feedback(r);
		case "appAddComment":
			return orderComment(r);
		case "appGetMessageList":
		case "appGetMessagesByUserId":
			return messages(r);
		case "appGetMessageCount":
			return messageCount(r);
		case "appSaveReadMessage":
			return readMessage(r);
		case "appGetCheckUserList":
			return receivers(r);
		case "appChangeReceiver":
			return changeReceiver(r);
		case "appGetInformationV2040":
			return information(r);
		default:
			return null;
		}
	}

	// ---- 园区、公司

	/** 名称（或拼音）含 name 的园区 */
	Object builds(String name) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (JsonElement build : data().getAsJsonArray("officeBuild")) {
			JsonObject buildJson = build.getAsJsonObject();
			if (buildJson.get("name").getAsString().contains(name) || buildJson.get("pinyin").getAsString().contains(name.toLowerCase())) {
				list.add(buildJson);
			}
		}
		return okWith("获取成功", "buildList", list);
	}

	JsonObject build(String id) throws Exception {
		for (JsonElement build : data().getAsJsonArray("officeBuild")) {
			if (build.getAsJsonObject().get("id").getAsString().equals(trim(id))) {
				return build.getAsJsonObject();
			}
		}
		return null;
	}

	List<Object> corps(String name) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> corp : store.table("corp")) {
			if (text(corp, "name").contains(name)) {
				list.add(Store.record("corpId", corp.get("id"), "name", corp.get("name")));
			}
		}
		return list;
	}

	/** 创建入驻公司：名称不可重复；同时建立企业办公的企业（试用期由 QkyApi 的规则起算），创建者为其第一个成员 */
	Object createCorp(Backend.Request r) throws Exception {
		Map<String, Object> user = user(r.get("appUserId"));
		String name = trim(r.get("appCorpName"));
		JsonObject build = build(r.get("appBuildId"));
		if (user == null) {
			return fail("用户不存在，请重新登录");
		}
		if (name.length() == 0 || trim(r.get("appShortName")).length() == 0 || trim(r.get("appCorpLoca")).length() == 0) {
			return fail("请填写公司名称、简称和门牌号");
		}
		if (build == null) {
			return fail("请选择所在园区");
		}
		if (store.find("corp", "name", name) != null || new QkyApi(store).companyNamed(name) != null) {
			return fail("该公司已存在，请直接加入");
		}
		Map<String, Object> company = store.insert(QkyApi.COMPANY, Store.record("name", name, "iscrm", "1",
				"starttime", QkyApi.now(), "endtime", QkyApi.day(QkyApi.TRIAL_DAYS)));
		company.put("listid", String.valueOf(company.get("id")));
		company.put("sysid", String.valueOf(company.get("id")));
		Map<String, Object> corp = store.insert("corp", Store.record("name", name, "shortName",
				trim(r.get("appShortName")), "corpType", trim(r.get("appCorpType")), "corpAddr", trim(r.get("appCorpLoca")),
				"buildId", build.get("id").getAsInt(), "creId", user.get("id"), "qiCorpid", company.get("id")));
		Backend.log("corp created: " + name + " (corp " + corp.get("id") + ", listid " + company.get("listid") + ")");
		return settle(user, corp, "9");
	}

	/** 用该公司的邀请码（未过期）加入公司；按名称加入时（appCorpName）是用户所在楼宇里的该名公司，不用邀请码 */
	Object joinCorp(Backend.Request r) throws Exception {
		Map<String, Object> user = user(r.get("appUserId"));
		Map<String, Object> corp = store.find("corp", "id", trim(r.get("appCorpId")));
		if (user == null) {
			return fail("用户不存在，请重新登录");
		}
		if (r.get("appCorpName") != null) {
			for (Map<String, Object> named : store.findAll("corp", "name", trim(r.get("appCorpName")))) {
				if (text(named, "buildId").equals(trim(r.get("appBuildId")))) {
					return settle(user, named, "0");
				}
			}
			return fail("所在楼宇没有名为“" + trim(r.get("appCorpName")) + "”的公司");
		}
		if (corp == null) {
			return fail("公司不存在");
		}
		Map<String, Object> invite = store.find("invite", "inviteCode", trim(r.get("appCorpInvite")));
		if (invite == null || !text(corp, "id").equals(text(invite, "corpId")) || remaining(invite) <= 0) {
			return fail("邀请码无效或已过期");
		}
		return settle(user, corp, "0");
	}

	/**
	 * 账号进入公司：公司信息记入账号，并在公司的企业办公里取得身份（qky_member，已有同手机号的身份时沿用），
	 * 创建者的身份为 role "9"，加入者为 "0"
	 */
	Object settle(Map<String, Object> user, Map<String, Object> corp, String role) throws Exception {
		QkyApi qky = new QkyApi(store);
		Map<String, Object> company = qky.company(text(corp, "qiCorpid"));
		String phone = text(user, "phone");
		Map<String, Object> member = qky.memberByMobile(text(company, "listid"), phone);
		if (member == null) {
			Map<String, Object> account = store.find(QkyApi.USER, "mobile", phone);
			if (account == null) {
				account = store.insert(QkyApi.USER, Store.record("mobile", phone, "password", user.get("password"),
						"user_name", displayName(user), "createtime", QkyApi.now()));
			}
			member = store.insert(QkyApi.MEMBER, Store.record("userid", text(account, "id"), "listid",
					text(company, "listid"), "user_name", displayName(user), "mobile", phone, "departid",
					text(qky.root(company), "departid"), "user_role", role, "state", "1", "createtime", QkyApi.now()));
			member.put("sysid", String.valueOf(member.get("id")));
		}
		JsonObject build = build(text(corp, "buildId"));
		boolean creator = "9".equals(role);
		user.put("corpId", corp.get("id"));
		user.put("corpName", corp.get("name"));
		user.put("corpShortName", corp.get("shortName"));
		user.put("corpAddr", corp.get("corpAddr"));
		user.put("buildId", corp.get("buildId"));
		user.put("buildName", build.get("name").getAsString());
		user.put("buildCoverImg", build.has("coverImg") ? build.get("coverImg").getAsString() : "");
		user.put("buildTime", QkyApi.now());
		user.put("qiCorpid", Integer.valueOf(text(company, "listid")));
		user.put("qiUserid", Integer.valueOf(QkyApi.sysid(member)));
		// 公司设置等管理入口只给创建者
		user.put("isShowOpe", creator ? 1 : 0);
		user.put("isShowMsg", 1);
		user.put("isShowCircle", 1);
		user.put("isReceiver", creator ? 1 : 0);
		Map<String, Object> answer = ParkApi.ok(creator ? "创建成功" : "加入成功");
		answer.put("userInfo", ParkApi.userInfo(user));
		return answer;
	}

	/** 切换所在楼宇 */
	Object changeBuild(Backend.Request r) throws Exception {
		Map<String, Object> user = user(r.get("appUserInfo_id"));
		JsonObject build = build(r.get("appUserInfo_buildId"));
		if (user == null || build == null) {
			return fail(user == null ? "用户不存在，请重新登录" : "楼宇不存在");
		}
		user.put("buildId", build.get("id").getAsInt());
		user.put("buildName", build.get("name").getAsString());
		user.put("buildCoverImg", build.has("coverImg") ? build.get("coverImg").getAsString() : "");
		user.put("buildTime", QkyApi.now());
		return ParkApi.ok("切换成功");
	}

	/** 修改公司简称、门牌号：公司的每个成员都看到 */
	Object updateCorp(Backend.Request r) {
		Map<String, Object> corp = store.find("corp", "id", trim(r.get("appUserInfo_corpId")));
		if (corp == null) {
			return fail("公司不存在");
		}
		corp.put("shortName", trim(r.get("appUserInfo_corpShortName")));
		corp.put("corpAddr", trim(r.get("appUserInfo_corpAddr")));
		for (Map<String, Object> user : store.findAll("user", "corpId", corp.get("id"))) {
			user.put("corpShortName", corp.get("shortName"));
			user.put("corpAddr", corp.get("corpAddr"));
		}
		return ParkApi.ok("修改成功");
	}

	// ---- 邀请码

	Object createInvite(Backend.Request r) {
		Map<String, Object> user = user(r.get("appUserId"));
		if (user == null || number(user.get("corpId")) == 0) {
			return fail("您还没有加入公司");
		}
		String code;
		do {
			code = ParkApi.newCode();
		} while (store.find("invite", "inviteCode", code) != null);
		Map<String, Object> invite = store.insert("invite", Store.record("inviteCode", code, "corpId", user.get("corpId"),
				"buildId", user.get("buildId"), "userId", user.get("id"), "time", System.currentTimeMillis()));
		return inviteAnswer(invite);
	}

	/** 有未过期的邀请码时 isGet 为 0，带上邀请码；否则为 1 */
	Object inviteState(Backend.Request r) {
		Map<String, Object> latest = null;
		for (Map<String, Object> invite : store.findAll("invite", "userId", trim(r.get("appUserId")))) {
			if (remaining(invite) > 0) {
				latest = invite;
			}
		}
		if (latest == null) {
			Map<String, Object> answer = ParkApi.ok("没有可用的邀请码");
			answer.put("isGet", 1);
			return answer;
		}
		return inviteAnswer(latest);
	}

	Map<String, Object> inviteAnswer(Map<String, Object> invite) {
		long minutes = remaining(invite) / 60000;
		Map<String, Object> answer = ParkApi.ok("获取成功");
		answer.put("isGet", 0);
		answer.put("inviteCode", invite.get("inviteCode"));
		answer.put("remainTime", (minutes / 60) + "小时" + (minutes % 60) + "分钟");
		return answer;
	}

	static long remaining(Map<String, Object> invite) {
		return ((Number) invite.get("time")).longValue() + INVITE_LIFE - System.currentTimeMillis();
	}

	// ---- 个人资料

	/** 修改昵称、签名、性别、年龄（以及带来的从业信息）：只改请求带来的项 */
	Object updateUser(Backend.Request r) {
		Map<String, Object> user = user(r.get("appUserInfo_id"));
		if (user == null) {
			return fail("用户不存在，请重新登录");
		}
		String[] texts = { "name", "sign", "oprArea", "oprCity", "workAge", "successHistory" };
		for (String field : texts) {
			if (r.get("appUserInfo_" + field) != null) {
				user.put(field, trim(r.get("appUserInfo_" + field)));
			}
		}
		String[] numbers = { "sex", "age" };
		for (String field : numbers) {
			if (trim(r.get("appUserInfo_" + field)).matches("\\d+")) {
				user.put(field, Integer.valueOf(trim(r.get("appUserInfo_" + field))));
			}
		}
		Map<String, Object> answer = ParkApi.ok("修改成功");
		answer.put("appUserInfo", ParkApi.userInfo(user));
		return answer;
	}

	Object uploadAvatar(Backend.Request r) {
		Map<String, Object> user = user(r.get("appUserInfo_id"));
		byte[] bytes = r.files.get("upload");
		if (user == null || bytes == null || bytes.length == 0) {
			return fail(user == null ? "用户不存在，请重新登录" : "请选择图片");
		}
		Map<String, Object> image = saveImage(bytes, "avatar");
		user.put("images", "Upload/image/yuan/" + image.get("name"));
		return ParkApi.ok("上传成功");
	}

	/** 上传图片（动态的配图）：答复图片的 imgId */
	Object uploadImage(Backend.Request r) {
		byte[] bytes = r.files.get("upload");
		if (bytes == null || bytes.length == 0) {
			return fail("请选择图片");
		}
		Map<String, Object> image = saveImage(bytes, trim(r.get("appUploadType")));
		Map<String, Object> answer = ParkApi.ok("上传成功");
		answer.put("imgId", image.get("id"));
		return answer;
	}

	Map<String, Object> saveImage(byte[] bytes, String type) {
		Map<String, Object> image = store.insert("image", Store.record("type", type, "bytes", bytes));
		image.put("name", "img" + image.get("id") + ".jpg");
		serve(String.valueOf(image.get("name")));
		return image;
	}

	/** 图片在各图片目录下的地址 */
	void serve(final String name) {
		for (String path : IMAGE_PATHS) {
			backend.qky(path + name, new Backend.Route() {
				public Object handle(Backend.Request request) {
					Map<String, Object> image = store.find("image", "name", name);
					return image == null ? null : image.get("bytes");
				}
			});
		}
	}

	// ---- 圈子动态

	/** 发表动态：文字和图片至少有一样 */
	Object addDynamic(Backend.Request r) {
		Map<String, Object> user = user(r.get("appUserId"));
		if (user == null) {
			return fail("用户不存在，请重新登录");
		}
		List<Object> imgs = new ArrayList<Object>();
		for (String id : trim(r.get("appImgIds")).split(",")) {
			Map<String, Object> image = store.find("image", "id", id.trim());
			if (image != null) {
				imgs.add(image.get("name"));
			}
		}
		String content = trim(r.get("appContent"));
		if (content.length() == 0 && imgs.isEmpty()) {
			return fail("请输入动态内容");
		}
		store.insert("dynamic", Store.record("creId", user.get("id"), "content", content, "officeBuildId",
				number(r.get("appOfficeBuildId")), "imgs", imgs, "creTime", now()));
		return ParkApi.ok("发表成功");
	}

	/** 动态列表：新的在前，pageno 从1起，每页 rowsize 条 */
	Object dynamics(Backend.Request r, String field, String value, String key) {
		List<Map<String, Object>> all = store.findAll("dynamic", field, trim(value));
		int page = Math.max(1, number(r.get("pageno"))), size = Math.max(1, number(r.get("rowsize")));
		List<Object> list = new ArrayList<Object>();
		for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
			list.add(dynamicJson(all.get(i), r.get("appUserId")));
		}
		return okWith("获取成功", key, list);
	}

	Object dynamicDetail(Backend.Request r) {
		Map<String, Object> dynamic = store.find("dynamic", "id", trim(r.get("appDynamicsId")));
		if (dynamic == null) {
			return fail("该动态已删除");
		}
		List<Object> dynamics = new ArrayList<Object>();
		dynamics.add(dynamicJson(dynamic, r.get("appUserId")));
		return okWith("获取成功", "dynamics", dynamics);
	}

	/** 删除动态及其赞和评论 */
	Object deleteDynamic(Backend.Request r) {
		Map<String, Object> dynamic = store.find("dynamic", "id", trim(r.get("appDynamicsId")));
		if (dynamic == null) {
			return fail("该动态已删除");
		}
		for (String table : new String[] { "praise", "comment" }) {
			for (Map<String, Object> record : store.findAll(table, "dynamicId", dynamic.get("id"))) {
				store.delete(table, record.get("id"));
			}
		}
		store.delete("dynamic", dynamic.get("id"));
		return ParkApi.ok("删除成功");
	}

	/** 赞（每人一次，appCreId 为点赞人，appUserId 为动态的发表人）和取消赞（appUserId 为取消的人） */
	Object praise(Backend.Request r, boolean add) {
		Map<String, Object> dynamic = store.find("dynamic", "id", trim(r.get("appDynamicsId")));
		Map<String, Object> user = user(r.get(add ? "appCreId" : "appUserId"));
		if (dynamic == null || user == null) {
			return fail(dynamic == null ? "该动态已删除" : "用户不存在，请重新登录");
		}
		Map<String, Object> mine = praiseOf(dynamic, text(user, "id"));
		if (add && mine == null) {
			store.insert("praise", Store.record("dynamicId", dynamic.get("id"), "userId", user.get("id")));
		} else if (!add && mine != null) {
			store.delete("praise", mine.get("id"));
		} else {
			return fail(add ? "您已经赞过了" : "您还没有赞过");
		}
		return ParkApi.ok(add ? "点赞成功" : "已取消赞");
	}

	Map<String, Object> praiseOf(Map<String, Object> dynamic, String userId) {
		for (Map<String, Object> praise : store.findAll("praise", "dynamicId", dynamic.get("id"))) {
			if (text(praise, "userId").equals(userId)) {
				return praise;
			}
		}
		return null;
	}

	/** 评论：appCreId 为评论人，appUserId 为被回复的人；给别人的评论在其未读中 */
	Object addComment(Backend.Request r) {
		Map<String, Object> dynamic = store.find("dynamic", "id", trim(r.get("appDynamicsId")));
		Map<String, Object> writer = user(r.get("appCreId"));
		Map<String, Object> receiver = user(r.get("appUserId"));
		if (dynamic == null || writer == null) {
			return fail(dynamic == null ? "该动态已删除" : "用户不存在，请重新登录");
		}
		if (trim(r.get("appContent")).length() == 0) {
			return fail("评论内容不能为空");
		}
		if (receiver == null) {
			receiver = user(text(dynamic, "creId"));
		}
		store.insert("comment", Store.record("dynamicId", dynamic.get("id"), "creId", writer.get("id"), "receiveId",
				receiver.get("id"), "content", trim(r.get("appContent")), "isRead",
				receiver == writer ? 1 : 0, "creTime", now()));
		return ParkApi.ok("评论成功");
	}

	/** 删除评论：评论人或动态的发表人 */
	Object deleteComment(Backend.Request r) {
		Map<String, Object> comment = store.find("comment", "id", trim(r.get("appCommentId")));
		if (comment == null) {
			return fail("该评论已删除");
		}
		Map<String, Object> dynamic = store.find("dynamic", "id", comment.get("dynamicId"));
		String me = trim(r.get("appUserId"));
		if (!me.equals(text(comment, "creId")) && !me.equals(text(dynamic, "creId"))) {
			return fail("只能删除自己的评论");
		}
		store.delete("comment", comment.get("id"));
		return ParkApi.ok("删除成功");
	}

	/** 未读评论数，及最新一条的评论人头像 */
	Object unreadComments(Backend.Request r) {
		List<Map<String, Object>> unread = unread(r.get("appUserId"));
		Map<String, Object> answer = ParkApi.ok("获取成功");
		answer.put("num", unread.size());
		if (!unread.isEmpty()) {
			answer.put("img", text(user(text(unread.get(unread.size() - 1), "creId")), "images"));
		}
		return answer;
	}

	/** 给我的未读评论，新的在前 */
	Object commentsToMe(Backend.Request r) {
		List<Map<String, Object>> unread = unread(r.get("appUserId"));
		List<Object> list = new ArrayList<Object>();
		for (int i = unread.size() - 1; i >= 0; i--) {
			list.add(commentJson(unread.get(i)));
		}
		return okWith("获取成功", "list", list);
	}

	List<Map<String, Object>> unread(String userId) {
		List<Map<String, Object>> unread = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> comment : store.findAll("comment", "receiveId", trim(userId))) {
			if (number(comment.get("isRead")) == 0) {
				unread.add(comment);
			}
		}
		return unread;
	}

	/** 标为已读：appCommentId 为一条评论的 id，或以逗号分隔的多条 */
	Object readComment(Backend.Request r) {
		for (String id : trim(r.get("appCommentId")).split(",")) {
			Map<String, Object> comment = store.find("comment", "id", id.trim());
			if (comment != null) {
				comment.put("isRead", 1);
			}
		}
		return ParkApi.ok("已读");
	}

	Object report(String userId, String type, String target, String content) {
		if (user(userId) == null) {
			return fail("用户不存在，请重新登录");
		}
		if (trim(content).length() == 0) {
			return fail("请选择举报原因");
		}
		if ("dynamic".equals(type) && store.find("dynamic", "id", trim(target)) == null) {
			return fail("该动态已删除");
		}
		store.insert("report", Store.record("userId", trim(userId), "type", type, "targetId", trim(target), "content",
				trim(content), "creTime", now()));
		return ParkApi.ok("举报成功");
	}

	Object feedback(Backend.Request r) {
		if (user(r.get("appUserFeedback_userId")) == null) {
			return fail("用户不存在，请重新登录");
		}
		if (trim(r.get("appUserFeedback_content")).length() == 0) {
			return fail("请输入反馈内容");
		}
		store.insert("feedback", Store.record("userId", trim(r.get("appUserFeedback_userId")), "content",
				trim(r.get("appUserFeedback_content")), "creTime", now()));
		return ParkApi.ok("感谢您的反馈");
	}

	/** 评价一条需求（抢单的订单） */
	Object orderComment(Backend.Request r) {
		if (user(r.get("appUserInfo_id")) == null) {
			return fail("用户不存在，请重新登录");
		}
		if (trim(r.get("needOrder_id")).length() == 0 || trim(r.get("comment_content")).length() == 0) {
			return fail("评论内容不能为空");
		}
		store.insert("order_comment", Store.record("entityId", trim(r.get("needOrder_id")), "creId",
				trim(r.get("appUserInfo_id")), "content", trim(r.get("comment_content")), "creTime", now()));
		return ParkApi.ok("评价成功");
	}

	Map<String, Object> dynamicJson(Map<String, Object> dynamic, String me) {
		Map<String, Object> creator = user(text(dynamic, "creId"));
		List<Object> comments = new ArrayList<Object>();
		for (Map<String, Object> comment : store.findAll("comment", "dynamicId", dynamic.get("id"))) {
			comments.add(commentJson(comment));
		}
		StringBuilder names = new StringBuilder();
		List<Map<String, Object>> praises = store.findAll("praise", "dynamicId", dynamic.get("id"));
		for (Map<String, Object> praise : praises) {
			names.append(names.length() > 0 ? "," : "").append(displayName(user(text(praise, "userId"))));
		}
		JsonObject build = null;
		try {
			build = build(text(dynamic, "officeBuildId"));
		} catch (Exception e) {
			build = null;
		}
		return Store.record("id", dynamic.get("id"), "creId", dynamic.get("creId"), "creName", displayName(creator),
				"crePhoto", text(creator, "images"), "corpName", text(creator, "corpName"), "creTime",
				dynamic.get("creTime"), "reaContent", dynamic.get("content"), "imgs", dynamic.get("imgs"),
				"officeBuildId", dynamic.get("officeBuildId"), "officeBuildName",
				build == null ? "" : build.get("name").getAsString(), "praiseNum", praises.size(), "praiseStr",
				names.toString(), "isPraise", praiseOf(dynamic, trim(me)) != null ? 1 : 0, "commentNum",
				comments.size(), "commentList", comments);
	}

	Map<String, Object> commentJson(Map<String, Object> comment) {
		Map<String, Object> writer = user(text(comment, "creId"));
		Map<String, Object> receiver = user(text(comment, "receiveId"));
		Map<String, Object> dynamic = store.find("dynamic", "id", comment.get("dynamicId"));
		return Store.record("id", comment.get("id"), "content", comment.get("content"), "creId", comment.get("creId"),
				"creName", displayName(writer), "crePhoto", text(writer, "images"), "creTime", comment.get("creTime"),
				"dynamicId", comment.get("dynamicId"), "dynamicContent", text(dynamic, "content"), "imgsList",
				dynamic == null ? null : dynamic.get("imgs"), "isRead", comment.get("isRead"), "officeBuildId",
				dynamic == null ? null : dynamic.get("officeBuildId"), "receiveId", comment.get("receiveId"),
				"receiveName", displayName(receiver));
	}

	// ---- 消息（园区发给账号的）

	/** 发给我的消息（officeId 给出时只含该楼宇的），新的在前，分页 */
	Object messages(Backend.Request r) {
		List<Map<String, Object>> mine = myMessages(r);
		int page = Math.max(1, number(r.get("pageno"))), size = Math.max(1, number(r.get("rowsize")));
		List<Object> list = new ArrayList<Object>();
		for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
			Map<String, Object> message = new LinkedHashMap<String, Object>(mine.get(i));
			message.put("creTimeStr", message.get("creTime"));
			message.put("receiveName", displayName(user(text(message, "receiveId"))));
			list.add(message);
		}
		return okWith("获取成功", "list", list);
	}

	Object messageCount(Backend.Request r) {
		int count = 0;
		for (Map<String, Object> message : myMessages(r)) {
			count += number(message.get("isRead")) == 0 ? 1 : 0;
		}
		Map<String, Object> answer = ParkApi.ok("获取成功");
		answer.put("count", count);
		return answer;
	}

	List<Map<String, Object>> myMessages(Backend.Request r) {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> message : store.findAll("message", "receiveId", trim(r.get("appUserId")))) {
			if (r.get("appOfficeId") == null || message.get("officeId") == null
					|| text(message, "officeId").equals(trim(r.get("appOfficeId")))) {
				mine.add(message);
			}
		}
		return mine;
	}

	Object readMessage(Backend.Request r) {
		Map<String, Object> message = store.find("message", "id", trim(r.get("appMessageId")));
		if (message == null || !text(message, "receiveId").equals(trim(r.get("appUserId")))) {
			return fail("消息不存在");
		}
		message.put("isRead", 1);
		return ParkApi.ok("已读");
	}

	/** 公司首页菜单的一行：账号所在楼宇的地址，和所在城市的气温（取自天气的替身数据 WEATHER_FILE） */
	Object information(Backend.Request r) throws Exception {
		Map<String, Object> user = user(r.get("appUserId"));
		JsonObject build = user == null ? null : build(text(user, "buildId"));
		if (build == null) {
			return fail("您还没有绑定园区");
		}
		JsonObject weather = ParkApi.readJson(WEATHER_FILE);
		String city = build.get("cityName").getAsString();
		Map<String, Object> answer = ParkApi.ok("获取成功");
		answer.put("address", build.get("address").getAsString());
		answer.put("temp", weather.has(city) ? weather.get(city).getAsString() : "--");
		return answer;
	}

	// ---- 消息接收人（公司成员中选）

	Object receivers(Backend.Request r) {
		List<Map<String, Object>> members = store.findAll("user", "corpId", trim(r.get("appCorpId")));
		int page = Math.max(1, number(r.get("pageno"))), size = Math.max(1, number(r.get("rowsize")));
		List<Object> list = new ArrayList<Object>();
		for (int i = (page - 1) * size; i < members.size() && list.size() < size; i++) {
			Map<String, Object> user = members.get(i);
			list.add(Store.record("id", user.get("id"), "name", displayName(user), "images", text(user, "images"),
					"isChoose", number(user.get("isReceiver"))));
		}
		return list.isEmpty() && page == 1 ? fail("公司暂无成员") : okWith("获取成功", "list", list);
	}

	/** appFlag "1" 设为接收人，"0" 取消 */
	Object changeReceiver(Backend.Request r) {
		Map<String, Object> user = user(r.get("appUserId"));
		if (user == null || !text(user, "corpId").equals(trim(r.get("appCorpId")))) {
			return fail("该用户不是本公司成员");
		}
		user.put("isReceiver", "1".equals(trim(r.get("appFlag"))) ? 1 : 0);
		return ParkApi.ok("设置成功");
	}

	// ---- 共用

	Map<String, Object> user(String id) {
		return trim(id).length() == 0 ? null : store.find("user", "id", trim(id));
	}

	static String displayName(Map<String, Object> user) {
		String name = text(user, "name");
		return name.length() > 0 ? name : text(user, "phone");
	}

	static String text(Map<String, Object> record, String field) {
		return QkyApi.text(record, field);
	}

	static int number(Object value) {
		try {
			return Integer.parseInt(trim(value == null ? null : String.valueOf(value)));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static Map<String, Object> okWith(String msg, String key, Object value) {
		Map<String, Object> answer = ParkApi.ok(msg);
		answer.put(key, value);
		return answer;
	}

	static JsonObject data() throws Exception {
		return ParkApi.readJson(DATA_FILE);
	}
}
