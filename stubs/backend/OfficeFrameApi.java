package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.ParkApi.trim;
import static backend.QkyApi.fail;
import static backend.QkyApi.ok;
import static backend.QkyApi.text;

/**
 * The office suite frame's routes of the backend stand-in: help pages, feedback, the version check,
 * the push unbinding, the members by department, and the experience (trial) codes. Tables:
 * <ul>
 * <li>qky_help: help entries (sysid, type "1" work, "2" CRM, "3" common issues, title,
 * helpdesc, content), read from stubs/backend/data/help.json at the start.</li>
 * <li>qky_feedback: feedback sent from the settings (feedcontent, feedmail, ids, listid).</li>
 * <li>qky_version: the office app's newest version (version, flag "1" forced, description, url); none
 * means the app is up to date.</li>
 * <li>the demo companies and accounts the app's experience screens log in with
 * (FeelAccountSelectActivity, LogExperienceCodeActivity), read from stubs/backend/data/demo_accounts.json
 * into QkyApi's tables at the start; their service term runs a year from the start.</li>
 * <li>qky_upload: files uploaded to "manyresources" (the head photo of PersonInfoActivity): filepath,
 * filename, filesize and the bytes, served back as thumbnails at imageView/mode/0/w/160/h/160?path=.</li>
 * <li>experience codes "sent" by SMS: ParkApi's table code with purpose "experience".</li>
 * </ul>
 */
class OfficeFrameApi {

	static final String HELP = "qky_help";
	static final String FEEDBACK = "qky_feedback";
	static final String VERSION = "qky_version";
	static final String UPLOAD = "qky_upload";
	/** 头像等缩略图的地址（image-host.example 上），参数 path 为上传后的路径 */
	static final String THUMB = "imageView/mode/0/w/160/h/160";
	/** 上传的头像存下和答复的地址，与 PersonInfoActivity 给自己页面拼的相同：后接上传后的路径 */
	static final String HEAD = "http://image-host.example/" + THUMB + "?path=";
	static final String HELP_FILE = "stubs/backend/data/help.json";
	static final String DEMO_FILE = "stubs/backend/data/demo_accounts.json";

	private final Store store;
	private final QkyApi qky;

	OfficeFrameApi(Store store) {
		this.store = store;
		this.qky = new QkyApi(store);
	}

	static void register(final Backend backend) {
		final OfficeFrameApi api = new OfficeFrameApi(backend.store);
		api.loadHelp();
		api.loadDemoAccounts();
		for (final String path : new String[] { "oauth2/getHelpList", "help/mobile_helpdetail", "oauth2/addFeedback",
				"oauth2/checkVersionUpdate", "oauth2/unbindUser", "oauth2/boss/getDepartmentMemberList",
				"oauth2/try/getExperienceCode", "oauth2/try/jydgeExperienceCode", "manyresources", THUMB }) {
			backend.qky(path, new Backend.Route() {
				@Override
				public Object handle(Backend.Request r) {
					synchronized (api.store) {
						return api.answer(path.substring(path.lastIndexOf('/') + 1), r);
					}
				}
			});
		}
	}

	Object answer(String name, Backend.Request r) {
		switch (name) {
		case "getHelpList":
			return helpList(r);
		case "mobile_helpdetail":
			return helpPage(r.get("helpid"));
		case "addFeedback":
			return addFeedback(r);
		case "checkVersionUpdate":
			return checkVersion();
		case "unbindUser":
			return unbindUser(r);
		case "getDepartmentMemberList":
			return departmentMembers(r);
		case "getExperienceCode":
			return qky.sendCode(r.get("mobile"), "experience");
		case "jydgeExperienceCode":
			return qky.checkCode(r.get("mobile"), r.get("code"), "experience");
		case "manyresources":
			return upload(r);
		case "160":
			return thumbnail(r.get("path"));
		default:
			return null;
		}
	}

	void loadHelp() {
		try {
			JsonArray entries = ParkApi.readJson(HELP_FILE).getAsJsonArray("help");
			for (JsonElement element : entries) {
				JsonObject entry = element.getAsJsonObject();
				Map<String, Object> help = store.insert(HELP, Store.record("type", entry.get("type").getAsString(),
						"title", entry.get("title").getAsString(), "helpdesc", entry.get("helpdesc").getAsString(),
						"content", entry.get("content").getAsString()));
				help.put("sysid", String.valueOf(help.get("id")));
			}
		} catch (IOException e) {
			throw new IllegalStateException("help data can't be read", e);
		}
	}

	void loadDemoAccounts() {
		try {
			for (JsonElement element : ParkApi.readJson(DEMO_FILE).getAsJsonArray("companies")) {
				JsonObject entry = element.getAsJsonObject();
				Map<String, Object> company = store.insert(QkyApi.COMPANY, Store.record("name",
						entry.get("name").getAsString(), "iscrm", "1", "starttime", QkyApi.now(), "endtime", QkyApi.day(365)));
				company.put("listid", String.valueOf(company.get("id")));
				company.put("sysid", String.valueOf(company.get("id")));
				String departid = text(qky.root(company), "departid");
				for (JsonElement m : entry.getAsJsonArray("members")) {
					JsonObject demo = m.getAsJsonObject();
					Map<String, Object> user = store.insert(QkyApi.USER, Store.record("email", demo.get("email").getAsString(),
							"password", demo.get("password").getAsString(), "user_name", demo.get("user_name").getAsString(),
							"createtime", QkyApi.now()));
					Map<String, Object> member = store.insert(QkyApi.MEMBER, Store.record("userid", String.valueOf(user.get("id")),
							"listid", text(company, "listid"), "user_name", demo.get("user_name").getAsString(), "email",
							demo.get("email").getAsString(), "departid", departid, "user_role", demo.get("user_role").getAsString(),
							"rolename", demo.get("rolename").getAsString(), "state", "1", "createtime", QkyApi.now()));
					member.put("sysid", String.valueOf(member.get("id")));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("demo accounts can't be read", e);
		}
	}

	/** 上传文件：每个文件记下并答复其路径（msg "1"，items 中的 filename、filesize、filepath） */
	Object upload(Backend.Request r) {
		if (r.files.isEmpty()) {
			return Store.record("msg", "0", "items", new ArrayList<Object>());
		}
		List<Object> items = new ArrayList<Object>();
		for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
			Map<String, Object> upload = store.insert(UPLOAD, Store.record("filename", file.getKey(), "filesize",
					file.getValue().length, "bytes", file.getValue()));
			upload.put("filepath", "/upload/" + upload.get("id") + ".png");
			items.add(Store.record("filename", file.getKey(), "filesize", String.valueOf(file.getValue().length),
					"filepath", upload.get("filepath")));
		}
		return Store.record("msg", "1", "items", items);
	}

	Object thumbnail(String path) {
		Map<String, Object> upload = store.find(UPLOAD, "filepath", path);
		return upload == null ? null : upload.get("bytes");
	}

	/** 帮助列表：按类型（type，"0" 为首页：全部类型）或标题中的关键字（searchname）筛选，最多 pageSize 条 */
	Object helpList(Backend.Request r) {
		String type = "0".equals(r.get("type")) ? "" : trim(r.get("type"));
		String search = trim(r.get("searchname"));
		int size = QkyApi.number(r.get("pageSize"), 50);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> help : store.table(HELP)) {
			if ((type.length() == 0 || type.equals(text(help, "type")))
					&& (search.length() == 0 || text(help, "title").contains(search)
							|| text(help, "helpdesc").contains(search)) && list.size() < size) {
				list.add(Store.record("sysid", text(help, "sysid"), "type", text(help, "type"), "title",
						help.get("title"), "helpdesc", help.get("helpdesc")));
			}
		}
		return ok("list", list, "total", list.size());
	}

	/** 帮助详情页（网页） */
	Object helpPage(String helpid) {
		Map<String, Object> help = store.find(HELP, "sysid", helpid);
		if (help == null) {
			return null;
		}
		return "<html><body><h3>" + text(help, "title") + "</h3><p>" + text(help, "content") + "</p></body></html>";
	}

	/** 意见反馈：内容不能为空 */
	Object addFeedback(Backend.Request r) {
		if (trim(r.get("feedcontent")).length() == 0) {
			return fail("请填写反馈内容");
		}
		store.insert(FEEDBACK, Store.record("feedcontent", r.get("feedcontent"), "feedmail", r.get("feedmail"), "ids",
				r.get("ids"), "listid", r.get("listid"), "createtime", QkyApi.now()));
		return ok();
	}

	/** 版本检查：有新版本记录时答复它，否则 code "0" */
	Object checkVersion() {
		List<Map<String, Object>> versions = store.table(VERSION);
		if (versions.isEmpty()) {
			return fail("已是最新版本");
		}
		Map<String, Object> newest = versions.get(versions.size() - 1);
		return ok("version", Store.record("version", text(newest, "version"), "flag", text(newest, "flag"),
				"description", newest.get("description"), "url", newest.get("url")));
	}

	/** 解除推送绑定 */
	Object unbindUser(Backend.Request r) {
		Map<String, Object> user = store.find(QkyApi.USER, "id", r.get("userid"));
		if (user == null) {
			return fail("用户不存在");
		}
		user.remove("bindid");
		return ok();
	}

	/** 企业各部门及其成员（未禁用的） */
	Object departmentMembers(Backend.Request r) {
		Map<String, Object> company = qky.company(r.get("listid"));
		if (company == null) {
			return fail("企业不存在");
		}
		qky.root(company);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> depart : store.findAll(QkyApi.DEPART, "listid", text(company, "listid"))) {
			List<Object> users = new ArrayList<Object>();
			for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "departid", text(depart, "departid"))) {
				if (!"0".equals(text(member, "state"))) {
					users.add(qky.memberJson(member));
				}
			}
			list.add(Store.record("departmentname", "0".equals(text(depart, "parent_id")) ? QkyApi.companyName(company)
					: depart.get("name"), "userlist", users));
		}
		return ok("list", list);
	}
}
