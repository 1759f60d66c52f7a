package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static backend.QkyApi.fail;
import static backend.QkyApi.ok;
import static backend.QkyApi.text;

/**
 * The office API's CEO circle and company information routes of the backend stand-in
 * (URI_HEADER_CEO "mobile/" and API_DATA_HOST_URL_NEW "oauth2/" paths), and the company lookup
 * service the company search calls (service.x315.com: qky/search, qky/org). Its tables:
 * <ul>
 * <li>ceo_member: a CEO circle profile: sysid (its id as text), userid (the account), name,
 * head_url, mobile, email, wxhao, post, companyname, logo, address, city, industry, resources
 * (the supplier's labels; a member with resources is a supplier). A company's creator is a member
 * of the circle: the identity's ceo_memberid names that profile ("0" for everyone else).</li>
 * <li>ceo_need: a demand: memberid, resource, city, industry, labels, pics (the answer of its picture's
 * upload to "manyresources"; each file is then served at its filepath, where the demand's detail
 * loads it from image.cloudapp.example), createtime.</li>
 * <li>ceo_label: the labels of an industry (label, industry); labels a supplier saves are added.</li>
 * <li>ceo_friend: a card exchange: memberid (who asked), rmemberid, state "1" asked, "2" agreed.</li>
 * <li>ceo_notice: a notice to memberid from senderid: notice_type "1" asks to exchange cards,
 * "2" the exchange was agreed; isread "0"/"1".</li>
 * <li>company_register: the register the company searches filter, with managers and
 * shareholders; the register's companies a company added to its CRM are customers of the CRM's
 * crm_customer (with the register's companyid).</li>
 * </ul>
 * The labels and the register are reference lists from stubs/backend/data/ceo.json.
 */
class CeoApi {

	static final String DATA_FILE = "stubs/backend/data/ceo.json";
	static final String MEMBER = "ceo_member";
	static final String NEED = "ceo_need";
	static final String LABEL = "ceo_label";
	static final String FRIEND = "ceo_friend";
	static final String NOTICE = "ceo_notice";
	static final String REGISTER = "company_register";
	static final String CRM = CrmApi.CUSTOMER;
	/** CEO 列表每页条数 */
	static final int PAGE_SIZE = 10;
	/** 标签每页条数 */
	static final int LABEL_PAGE_SIZE = 20;
	/** 资料里可改的字段（wxnickname 存为 wxhao） */
	static final String[] PROFILE = { "name", "head_url", "mobile", "email", "post", "companyname", "logo",
			"address", "city", "industry", "resources", "remark" };

	static final String[] PATHS = { "mobile/getCeoDemandList", "mobile/getCeoSupplierList",
			"mobile/getMineCeoCommunity", "mobile/addNeed", "mobile/getCeoSomeoneDemand", "mobile/addToSupplier",
			"mobile/ceoSelectLabel", "mobile/ceoAllMember", "mobile/getCeoFriendList", "mobile/getCeoMemberDetail",
			"mobile/exchangeCard", "mobile/getCeoNoticesList", "mobile/selectAgreeOrNot", "oauth2/searchCompany",
			"oauth2/getCompanyDetail", "oauth2/commanyRecomend", "mobile/companrDetailAddCrm", "qky/search",
			"qky/org" };

	final Store store;
	/** 需求图片的路径在其上注册 */
	Backend backend;

	CeoApi(Store store) {
		this.store = store;
	}

	static void register(Backend backend) {
		final CeoApi api = new CeoApi(backend.store);
		api.backend = backend;
		synchronized (api.store) {
			api.load();
		}
		for (final String path : PATHS) {
			backend.qky(path, new Backend.Route() {
				@Override
				public Object handle(Backend.Request r) {
					synchronized (api.store) {
						if (!path.startsWith("qky/")
								&& !("key".equals(r.get("client_key")) && "secret".equals(r.get("client_secret")))) {
							return fail("客户端未授权");
						}
						return api.answer(path.substring(path.indexOf('/') + 1), r);
					}
				}
			});
		}
	}

	void load() {
		try {
			JsonObject data = ParkApi.readJson(DATA_FILE);
			Gson gson = new Gson();
			for (Map.Entry<String, JsonElement> table : data.entrySet()) {
				for (JsonElement item : table.getValue().getAsJsonArray()) {
					@SuppressWarnings("unchecked")
					Map<String, Object> record = gson.fromJson(item, LinkedHashMap.class);
					store.insert(table.getKey(), record);
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException("can't read " + DATA_FILE, e);
		}
	}

	Object answer(String name, Backend.Request r) {
		switch (name) {
		case "getCeoDemandList":
			return demands(r, null);
		case "getCeoSomeoneDemand":
			return demands(r, r.get("rmemberid"));
		case "getCeoSupplierList":
			return suppliers(r);
		case "getMineCeoCommunity":
			return mine(r);
		case "addNeed":
			return addNeed(r);
		case "addToSupplier":
			return saveProfile(r);
		case "ceoSelectLabel":
			return labels(r);
		case "ceoAllMember":
			return members(r, false);
		case "getCeoFriendList":
			return members(r, true);
		case "getCeoMemberDetail":
			return memberDetail(r);
		case "exchangeCard":
			return exchangeCard(r);
		case "getCeoNoticesList":
			return notices(r);
		case "selectAgreeOrNot":
			return agreeOrNot(r);
		case "searchCompany":
			return searchCompany(r);
		case "commanyRecomend":
			return recommend(r);
		case "getCompanyDetail":
			return companyDetail(r);
		case "companrDetailAddCrm":
			return addToCrm(r);
		case "search":
			return lookup(r);
		case "org":
			return org(r);
		default:
			return null;
		}
	}

	// ---- CEO 圈子成员

	/** 身份的 CEO 圈子成员 id：企业创建者是圈子成员（没有资料时按身份建一份），其他人为 "0" */
	static String memberid(Store store, Map<String, Object> identity) {
		if (!"9".equals(text(identity, "user_role"))) {
			return "0";
		}
		Map<String, Object> member = store.find(MEMBER, "userid", text(identity, "userid"));
		if (member == null) {
			Map<String, Object> company = store.find(QkyApi.COMPANY, "listid", text(identity, "listid"));
			member = store.insert(MEMBER, Store.record("userid", text(identity, "userid"), "name",
					text(identity, "user_name"), "mobile", text(identity, "mobile"), "email", text(identity, "email"),
					"companyname", QkyApi.companyName(company), "resources", ""));
			member.put("sysid", String.valueOf(member.get("id")));
		}
		return text(member, "sysid");
	}

	Map<String, Object> member(String sysid) {
		return sysid == null || sysid.length() == 0 ? null : store.find(MEMBER, "sysid", sysid);
	}

	/** 我看对方的名片状态：0 可交换（未交换，或对方的请求等我处理），1 我的请求等对方同意，2 已是好友 */
	int friendflag(String me, String other) {
		Map<String, Object> exchange = exchange(me, other);
		if (exchange == null || ("1".equals(text(exchange, "state")) && other.equals(text(exchange, "memberid")))) {
			return 0;
		}
		return Integer.parseInt(text(exchange, "state"));
	}

	Map<String, Object> exchange(String one, String other) {
		for (Map<String, Object> exchange : store.table(FRIEND)) {
			String from = text(exchange, "memberid");
			String to = text(exchange, "rmemberid");
			if ((from.equals(one) && to.equals(other)) || (from.equals(other) && to.equals(one))) {
				return exchange;
			}
		}
		return null;
	}

	Map<String, Object> memberJson(Map<String, Object> member, String viewer) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("sysid", text(member, "sysid"));
		for (String field : PROFILE) {
			json.put(field, member.get(field));
		}
		json.put("wxhao", member.get("wxhao"));
		json.put("friendflag", viewer == null ? 0 : friendflag(viewer, text(member, "sysid")));
		return json;
	}

	// ---- 需求

	Object demands(Backend.Request r, String of) {
		String me = r.get("memberid");
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> need : newestFirst(NEED)) {
			if ((of == null || of.equals(text(need, "memberid"))) && sameIndustry(need, r.get("industry"))
					&& inArea(need, r.get("area"))
					&& contains(r.get("searchname"), text(need, "resource"), text(need, "labels"))) {
				list.add(needJson(need, me));
			}
		}
		return ok("count", String.valueOf(list.size()), "list", page(list, r.get("pageNum"), PAGE_SIZE));
	}

	Map<String, Object> needJson(Map<String, Object> need, String viewer) {
		Map<String, Object> json = Store.record("needid", text(need, "id"), "resource", need.get("resource"),
				"labels", need.get("labels"), "pics", need.get("pics"), "city", need.get("city"), "industry",
				need.get("industry"), "createtime", need.get("createtime"));
		Map<String, Object> member = member(text(need, "memberid"));
		if (member != null) {
			json.put("member", memberJson(member, viewer));
		}
		return json;
	}

	Object addNeed(Backend.Request r) {
		if (member(r.get("memberid")) == null) {
			return fail("您还不是CEO圈子成员");
		}
		if (ParkApi.trim(r.get("resource")).length() == 0) {
			return fail("请输入需求内容");
		}
		store.insert(NEED, Store.record("memberid", r.get("memberid"), "resource", r.get("resource"), "city",
				r.get("city"), "industry", r.get("industry"), "labels", r.get("labels"), "pics", r.get("pics"),
				"createtime", QkyApi.now()));
		if (ParkApi.trim(r.get("pics")).length() > 0) {
			for (JsonElement item : JsonParser.parseString(r.get("pics")).getAsJsonObject().getAsJsonArray("items")) {
				servePic(string(item.getAsJsonObject(), "filepath"));
			}
		}
		return ok();
	}

	/** 需求详情在 image.cloudapp.example/ + filepath 取图片：上传的文件（OfficeFrameApi 存下的）在该路径上可取 */
	void servePic(final String filepath) {
		backend.qky(filepath, new Backend.Route() {
			@Override
			public Object handle(Backend.Request r) {
				synchronized (store) {
					Map<String, Object> upload = store.find(OfficeFrameApi.UPLOAD, "filepath", filepath);
					return upload == null ? null : upload.get("bytes");
				}
			}
		});
	}

	// ---- 供应商与资料

	Object suppliers(Backend.Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> member : store.table(MEMBER)) {
			if (text(member, "resources").length() > 0 && sameIndustry(member, r.get("industry"))
					&& inArea(member, r.get("area")) && contains(r.get("searchname"), text(member, "name"),
							text(member, "companyname"), text(member, "resources"))) {
				list.add(memberJson(member, r.get("memberid")));
			}
		}
		return ok("count", String.valueOf(list.size()), "list", page(list, r.get("pageNum"), PAGE_SIZE));
	}

	/** 加入供应商、修改供应商、修改我的资料：改自己的圈子资料（只改请求带来的字段） */
	Object saveProfile(Backend.Request r) {
		Map<String, Object> member = member(r.get("memberid"));
		if (member == null) {
			return fail("您还不是CEO圈子成员");
		}
		for (String field : PROFILE) {
			if (r.get(field) != null) {
				member.put(field, r.get(field));
			}
		}
		if (r.get("wxnickname") != null) {
			member.put("wxhao", r.get("wxnickname"));
		}
		// 供应商用到的标签记入该行业的标签
		if (r.get("resources") != null && text(member, "industry").length() > 0) {
			for (String label : r.get("resources").split("[,，;；]")) {
				label = label.trim();
				if (label.length() > 0 && !hasLabel(text(member, "industry"), label)) {
					store.insert(LABEL, Store.record("industry", text(member, "industry"), "label", label));
				}
			}
		}
		return ok();
	}

	boolean hasLabel(String industry, String label) {
		for (Map<String, Object> record : store.findAll(LABEL, "industry", industry)) {
			if (label.equals(text(record, "label"))) {
				return true;
			}
		}
		return false;
	}

	Object labels(Backend.Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> label : store.table(LABEL)) {
			if (sameIndustry(label, r.get("industry")) && contains(r.get("searchname"), text(label, "label"))) {
				list.add(Store.record("label", label.get("label")));
			}
		}
		return ok("list", page(list, r.get("pageNum"), LABEL_PAGE_SIZE));
	}

	Object mine(Backend.Request r) {
		Map<String, Object> me = member(r.get("memberid"));
		if (me == null) {
			return fail("您还不是CEO圈子成员");
		}
		List<Object> needs = new ArrayList<Object>();
		for (Map<String, Object> need : newestFirst(NEED)) {
			if (text(need, "memberid").equals(text(me, "sysid"))) {
				needs.add(needJson(need, null));
			}
		}
		boolean unread = false;
		for (Map<String, Object> notice : store.findAll(NOTICE, "memberid", text(me, "sysid"))) {
			unread |= "0".equals(text(notice, "isread"));
		}
		return ok("isnotice", unread ? "1" : "0", "member", memberJson(me, null), "needlist", needs);
	}

	// ---- 成员、好友、交换名片

	/** 全部成员（按姓名、公司搜索），或好友与 randmember：推荐的一位还不是好友的成员，未交换名片的优先 */
	Object members(Backend.Request r, boolean friendsOnly) {
		String me = r.get("memberid");
		if (member(me) == null) {
			return fail("您还不是CEO圈子成员");
		}
		List<Object> list = new ArrayList<Object>();
		Map<String, Object> recommend = null;
		for (Map<String, Object> member : store.table(MEMBER)) {
			String sysid = text(member, "sysid");
			int flag = friendflag(me, sysid);
			if (friendsOnly && flag != 2 && !sysid.equals(me)
					&& (recommend == null || (flag == 0 && Integer.valueOf(1).equals(recommend.get("friendflag"))))) {
				recommend = memberJson(member, me);
			}
			if (friendsOnly ? flag == 2 : contains(r.get("searchname"), text(member, "name"), text(member, "companyname"))) {
				list.add(memberJson(member, me));
			}
		}
		return ok("randmember", recommend, "list", page(list, r.get("pageNum"), PAGE_SIZE));
	}

	Object memberDetail(Backend.Request r) {
		Map<String, Object> member = member(r.get("rmemberid"));
		if (member == null) {
			return fail("该成员不存在");
		}
		return ok("member", memberJson(member, r.get("memberid")));
	}

	Object exchangeCard(Backend.Request r) {
		String me = r.get("memberid");
		String other = r.get("rmemberid");
		if (member(me) == null) {
			return fail("您还不是CEO圈子成员");
		}
		if (member(other) == null) {
			return fail("该成员不存在");
		}
		if (me.equals(other)) {
			return fail("不能和自己交换名片");
		}
		int flag = friendflag(me, other);
		if (flag == 2) {
			return fail("你们已经是好友");
		}
		if (flag == 1) {
			return fail("已发出交换请求，请等待对方同意");
		}
		// 对方的请求在等我处理：交换即同意
		Map<String, Object> asked = exchange(me, other);
		if (asked != null) {
			agree(asked, me, other);
			return ok();
		}
		store.insert(FRIEND, Store.record("memberid", me, "rmemberid", other, "state", "1", "createtime", QkyApi.now()));
		notify(other, me, "1");
		return ok();
	}

	void notify(String to, String from, String type) {
		store.insert(NOTICE, Store.record("memberid", to, "senderid", from, "notice_type", type, "isread", "0",
				"createtime", QkyApi.now()));
	}

	/** 我的消息：isread 为 "0" 未处理、"1" 历史；同意的通知看过即为已读，交换请求处理后才读 */
	Object notices(Backend.Request r) {
		String me = r.get("memberid");
		if (member(me) == null) {
			return fail("您还不是CEO圈子成员");
		}
		String isread = r.get("isread") == null ? "0" : r.get("isread");
		List<Object> list = new ArrayList<Object>();
		List<Map<String, Object>> seen = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> notice : newestFirst(NOTICE)) {
			Map<String, Object> sender = member(text(notice, "senderid"));
			if (me.equals(text(notice, "memberid")) && isread.equals(text(notice, "isread")) && sender != null) {
				list.add(Store.record("noticeid", text(notice, "id"), "notice_type", notice.get("notice_type"),
						"createtime", notice.get("createtime"), "sender", memberJson(sender, me)));
				seen.add(notice);
			}
		}
		List<Object> page = page(list, r.get("pageNum"), PAGE_SIZE);
		for (Map<String, Object> notice : seen) {
			if ("2".equals(text(notice, "notice_type")) && page.size() > 0) {
				notice.put("isread", "1");
			}
		}
		return ok("list", page);
	}

	/** 处理交换请求：type "1" 同意（成为好友并通知对方），"0" 暂不处理（请求留着，消息进历史） */
	Object agreeOrNot(Backend.Request r) {
		String me = r.get("memberid");
		String other = r.get("rmemberid");
		Map<String, Object> exchange = exchange(me, other);
		if (exchange == null || !"1".equals(text(exchange, "state")) || !me.equals(text(exchange, "rmemberid"))) {
			return fail("没有待处理的交换请求");
		}
		if ("1".equals(r.get("type"))) {
			agree(exchange, me, other);
		} else {
			markRead(me, other);
		}
		return ok();
	}

	/** 同意 other 的请求：成为好友，请求的通知已处理，并通知对方 */
	void agree(Map<String, Object> exchange, String me, String other) {
		markRead(me, other);
		exchange.put("state", "2");
		notify(other, me, "2");
	}

	void markRead(String me, String other) {
		for (Map<String, Object> notice : store.findAll(NOTICE, "memberid", me)) {
			if (other.equals(text(notice, "senderid")) && "1".equals(text(notice, "notice_type"))) {
				notice.put("isread", "1");
			}
		}
	}

	// ---- 企业信息

	/** 找企业：关键字（名称、主营）、联系方式（1 手机 2 电话 3 邮箱，"0" 不限）、省、市、营业额、人数 */
	Object searchCompany(Backend.Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> company : store.table(REGISTER)) {
			if (matches(company, r)) {
				list.add(companyJson(company));
			}
		}
		int size = QkyApi.number(r.get("pageSize"), PAGE_SIZE);
		return ok("recordnums", String.valueOf(list.size()), "list", page(list, r.get("pageNum"), size));
	}

	boolean matches(Map<String, Object> company, Backend.Request r) {
		String cont = r.get("cont") == null ? "" : r.get("cont");
		if ((cont.contains("1") && text(company, "usermobile").length() == 0)
				|| (cont.contains("2") && text(company, "phone").length() == 0)
				|| (cont.contains("3") && text(company, "email").length() == 0)) {
			return false;
		}
		String turnover = ParkApi.trim(r.get("turnover"));
		if (turnover.length() > 0 && !java.util.Arrays.asList(turnover.split(",")).contains(text(company, "turnover"))) {
			return false;
		}
		String personnum = ParkApi.trim(r.get("personnum"));
		if (personnum.length() > 0 && !personnum.equals(text(company, "personnum"))) {
			return false;
		}
		return contains(r.get("kword"), text(company, "companyname"), text(company, "mjbusi"))
				&& place(company, "province", r.get("province")) && place(company, "city", r.get("city"));
	}

	static boolean place(Map<String, Object> company, String field, String wanted) {
		wanted = ParkApi.trim(wanted).replaceAll("[省市]$", "");
		return wanted.length() == 0 || text(company, field).startsWith(wanted);
	}

	Map<String, Object> companyJson(Map<String, Object> company) {
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		for (String field : new String[] { "companyid", "companyname", "companytype", "companydesc", "mjbusi",
				"model", "personnum", "address", "phone", "fax", "email", "qq", "post", "zipcode", "username",
				"usermobile", "updatetime", "longitude", "latitude" }) {
			json.put(field, company.get(field));
		}
		json.put("companynameres", company.get("companyname"));
		json.put("companydescres", company.get("companydesc"));
		json.put("addressres", company.get("address"));
		return json;
	}

	/** 推荐企业：所在省市的企业，还未加入本企业 CRM 的 */
	Object recommend(Backend.Request r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> company : store.table(REGISTER)) {
			if (place(company, "province", r.get("province")) && place(company, "city", r.get("city"))
					&& inCrm(r.get("listid"), text(company, "companyid")) == null) {
				list.add(companyJson(company));
			}
		}
		return ok("recommends", list);
	}

	Object companyDetail(Backend.Request r) {
		Map<String, Object> company = store.find(REGISTER, "companyid", r.get("companyid"));
		if (company == null) {
			return fail("企业不存在");
		}
		return ok("showmess", companyJson(company));
	}

	Map<String, Object> inCrm(String listid, String companyid) {
		for (Map<String, Object> added : store.findAll(CRM, "companyid", companyid)) {
			if (text(added, "listid").equals(listid)) {
				return added;
			}
		}
		return null;
	}

	Object addToCrm(Backend.Request r) {
		Map<String, Object> company = store.find(REGISTER, "companyid", r.get("companyid"));
		if (company == null) {
			return fail("企业不存在");
		}
		if (inCrm(r.get("listid"), r.get("companyid")) != null) {
			return fail("该企业已在您的CRM中");
		}
		// a customer of the company's CRM, owned by the adding member's identity
		String owner = "";
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "userid", r.get("userid"))) {
			if (text(member, "listid").equals(r.get("listid"))) {
				owner = text(member, "sysid");
			}
		}
		Map<String, Object> customer = store.insert(CRM, Store.record("listid", r.get("listid"), "listuserid", owner,
				"companyid", r.get("companyid"), "customername", company.get("companyname"), "createtime", QkyApi.now()));
		customer.put("sysid", String.valueOf(customer.get("id")));
		return ok();
	}

	// ---- 企业查询服务（qky/search、qky/org）

	/** parameters：keyWords（名称、主营）、areaCode（"0" 不限；省 xx0000、市 xxxx00 按前缀）、pagination */
	Object lookup(Backend.Request r) {
		JsonObject query = com.google.gson.JsonParser.parseString(r.get("parameters") == null ? "{}" : r.get("parameters"))
				.getAsJsonObject();
		String keyWords = string(query, "keyWords");
		String area = string(query, "areaCode");
		JsonObject pagination = query.has("pagination") ? query.getAsJsonObject("pagination") : new JsonObject();
		List<Object> orgs = new ArrayList<Object>();
		for (Map<String, Object> company : store.table(REGISTER)) {
			if (contains(keyWords, text(company, "companyname"), text(company, "mjbusi")) && inArea(area, text(company, "areacode"))) {
				String name = text(company, "companyname");
				List<String> names = new ArrayList<String>();
				for (Map<String, Object> manager : managers(company)) {
					names.add(text(manager, "xm"));
				}
				orgs.add(Store.record("id", text(company, "companyid"), "qymc", name, "titlemc",
						keyWords.length() > 0 ? name.replace(keyWords, "<em>" + keyWords + "</em>") : name, "xxdz",
						company.get("address"), "zyglry", String.join(",", names), "jyzt", company.get("industry")));
			}
		}
		int size = QkyApi.number(string(pagination, "pageSize"), 20);
		return Store.record("code", "0001", "resultSet", Store.record("maxCount", String.valueOf(orgs.size()),
				"orgResultSet", Store.record("orgs", page(orgs, string(pagination, "currentPage"), size))));
	}

	static boolean inArea(String code, String companyCode) {
		if (code == null || code.length() != 6 || "0".equals(code)) {
			return true;
		}
		String prefix = code.endsWith("0000") ? code.substring(0, 2) : code.endsWith("00") ? code.substring(0, 4) : code;
		return companyCode.startsWith(prefix);
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> managers(Map<String, Object> company) {
		Object managers = company.get("managers");
		return managers instanceof List ? (List<Map<String, Object>>) managers : new ArrayList<Map<String, Object>>();
	}

	/** 企业详情：登记信息、联系信息、主要管理人员、股东 */
	Object org(Backend.Request r) {
		Map<String, Object> company = store.find(REGISTER, "companyid", r.get("orgId"));
		if (company == null) {
			return Store.record("code", "0", "msg", "企业不存在");
		}
		Map<String, Object> register = Store.record("qymc", company.get("companyname"), "clsj", company.get("founded"),
				"qylx", company.get("companytype"), "zczb", company.get("regcapital"), "qyzt", company.get("status"),
				"jyfw", company.get("mjbusi"), "jyqx", company.get("bizterm"), "hzrq", company.get("checkdate"), "gsh",
				company.get("regno"), "zcjg", company.get("regorgan"), "fr", company.get("legalperson"));
		List<Object> contacts = new ArrayList<Object>();
		contacts.add(Store.record("bsnd", text(company, "updatetime").length() >= 4 ? text(company, "updatetime").substring(0, 4)
				: "", "dz", company.get("address"), "dh", company.get("phone"), "sj", company.get("usermobile"), "cz",
				company.get("fax"), "yx", company.get("email"), "yzbm", company.get("zipcode")));
		return Store.record("code", "0001", "resultSet", Store.record("registerInfo", register, "contactInfos", contacts,
				"managers", managers(company), "equityCapitals", company.get("shareholders")));
	}

	// ---- 共用

	List<Map<String, Object>> newestFirst(String table) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(store.table(table));
		Collections.reverse(records);
		return records;
	}

	/** 行业相同；"全部" 或空不限 */
	static boolean sameIndustry(Map<String, Object> record, String industry) {
		return industry == null || industry.length() == 0 || "全部".equals(industry) || industry.equals(text(record, "industry"));
	}

	/** 所在城市包含所选地区；"全国"、"不限" 或空不限 */
	static boolean inArea(Map<String, Object> record, String area) {
		return area == null || area.length() == 0 || "全国".equals(area) || "不限".equals(area)
				|| text(record, "city").contains(area.replaceAll("[省市]$", ""));
	}

	/** 没有关键字，或任一字段包含它 */
	static boolean contains(String keyword, String... fields) {
		keyword = ParkApi.trim(keyword);
		if (keyword.length() == 0) {
			return true;
		}
		for (String field : fields) {
			if (field.contains(keyword)) {
				return true;
			}
		}
		return false;
	}

	/** 第 pageNum 页（从 1 起） */
	static List<Object> page(List<Object> list, String pageNum, int size) {
		int page = Math.max(QkyApi.number(pageNum, 1), 1);
		int from = Math.min((page - 1) * size, list.size());
		return new ArrayList<Object>(list.subList(from, Math.min(from + size, list.size())));
	}

	static String string(JsonObject object, String field) {
		return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
	}
}
