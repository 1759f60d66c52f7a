package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.QkyApi.fail;
import static backend.QkyApi.ok;
import static backend.QkyApi.text;

/**
 * The CRM's routes of the backend stand-in (office API, "mobile/" + the names QKYHttpConfig gives):
 * customers, contacts, sale chances, agreements with their money plans, money records, invoices and
 * attachments, markets (activities), products and their types, follow-up records with comments and
 * likes, the dictionaries and the dashboard pages. Plain record work goes through Records; the rules
 * the screens show are written out here. Every record keeps the listid (company) and listuserid (the
 * identity that saved it, its owner) the app sent, and answers its id as sysid. Tables:
 * <ul>
 * <li>crm_customer (sysid; status, level, type, customerfrom, industry: dictionary values), crm_contact
 * (customerid), crm_chance (customerid, salestage), crm_chance_contact (chanceid, contactid: the
 * contacts related to a chance), crm_agreement (customerid, salechanceid, status, totalmoney,
 * productids/productnums), crm_moneyplan, crm_moneyrecord and crm_invoice (agreementid, money),
 * crm_market (responseper: its responsible person, activitystatus), crm_product (type: its
 * category; a company's categories are those its products use), crm_record (customerid, contactid, chanceid, agreementid or activityid;
 * activetype: an ACTIVITYTYPE value), crm_comment and crm_zan (recordid, listuserid). An
 * agreement's attachments are the files its records uploaded (their urljson). A record saved with
 * an upload's answer (urljson: a follow-up record's photo, a product's picture) answers its first file
 * as imageurl, the thumbnail address the file server serves.</li>
 * <li>The dictionaries come from data/crm_dictionary.json (code: [value, shown text] pairs).</li>
 * </ul>
 * A list is a company's records (listid), newest first, PAGE_SIZE a page (pageNum from 1); "type" "1"
 * limits agreement, chance and market lists to one's own, "5" (and an agreement list's "2") to those
 * of one's subordinates (the members whose leaderid one is); the customer list's type is 1 all, 2 one's own, 3 created today, 4
 * on the CUSTOMTYPE entries in their order.
 */
class CrmApi {

	static final String CUSTOMER = "crm_customer";
	static final String CONTACT = "crm_contact";
	static final String CHANCE = "crm_chance";
	static final String CHANCE_CONTACT = "crm_chance_contact";
	static final String AGREEMENT = "crm_agreement";
	static final String MONEYPLAN = "crm_moneyplan";
	static final String MONEYRECORD = "crm_moneyrecord";
	static final String INVOICE = "crm_invoice";
	/** 合同附件：不单独保存，由合同的跟进记录上传的文件得出 */
	static final String ATTACHMENT = "crm_attachment";
	static final String MARKET = "crm_market";
	static final String PRODUCT = "crm_product";
	static final String RECORD = "crm_record";
	static final String COMMENT = "crm_comment";
	static final String ZAN = "crm_zan";

	static final String DICTIONARY_FILE = "stubs/backend/data/crm_dictionary.json";

	/** 文件服务器（客户端上传文件的 manyresources 所在） */
	static final String FILES = "http://203.0.113.10:8889/";

	/** 列表每页条数 */
	static final int PAGE_SIZE = 20;

	/** 跟进记录列表的 type 与其所属对象的字段：1 客户、2 联系人、5 机会、6 合同、7 市场活动 */
	static final String[][] RECORD_OF = { { "1", "customerid" }, { "2", "contactid" }, { "5", "chanceid" },
			{ "6", "agreementid" }, { "7", "activityid" } };

	final Store store;
	final QkyApi qky;

	CrmApi(Store store) {
		this.store = store;
		this.qky = new QkyApi(store);
	}

	static void register(Backend backend) {
		final CrmApi api = new CrmApi(backend.store);
		String mobile = "mobile/";
		// 字典
		backend.qky(mobile + "getDiclist", api.new Call("dictionary"));
		// 客户
		backend.qky(mobile + "getCustomerList", api.new Call("customers"));
		backend.qky(mobile + "getCustomDetail", api.new Call("customer"));
		Records.on(backend, mobile + "addOrEditCustomer", CUSTOMER, Records.Op.SAVE).id("sysid").key("customer")
				.shape(api.new Shape(CUSTOMER));
		Records.on(backend, mobile + "deleteCustom", CUSTOMER, Records.Op.DELETE).id("customerid");
		backend.qky(mobile + "changeCustomState", api.new Call("change", CUSTOMER, "customerid", "status", "status"));
		backend.qky(mobile + "transferCustom", api.new Call("change", CUSTOMER, "customerid", "listuserid", "tolistuserid"));
		// 联系人
		Records.on(backend, mobile + "getContactlist", CONTACT, Records.Op.LIST).key("contactList").size(PAGE_SIZE)
				.filter("listid", "customerid").shape(api.new Shape(CONTACT));
		backend.qky(mobile + "getContactDetail", api.new Call("contact"));
		Records.on(backend, mobile + "addOrEditContact", CONTACT, Records.Op.SAVE).id("contactid").key("contact")
				.shape(api.new Shape(CONTACT));
		Records.on(backend, mobile + "deleteContact", CONTACT, Records.Op.DELETE).id("contactid");
		backend.qky(mobile + "getContactListByChance", api.new Call("contactsOfChance"));
		backend.qky(mobile + "getChancelistByContact", api.new Call("chancesOfContact"));
		backend.qky(mobile + "releteContactByChance", api.new Call("relateContacts"));
		backend.qky(mobile + "releteChanceByContact", api.new Call("relateChances"));
		// 销售机会
		backend.qky(mobile + "getChanceList", api.new Call("list", CHANCE, "saleChanceList", "listid", "customerid", "salestage"));
		Records.on(backend, mobile + "getChanceDetail", CHANCE, Records.Op.DETAIL).id("salechanceid").key("salechance")
				.shape(api.new Shape(CHANCE));
		Records.on(backend, mobile + "addOrEditChance", CHANCE, Records.Op.SAVE).id("chanceid").key("chance")
				.shape(api.new Shape(CHANCE));
		Records.on(backend, mobile + "deleteChance", CHANCE, Records.Op.DELETE).id("chanceid");
		backend.qky(mobile + "editChanceState", api.new Call("change", CHANCE, "chanceid", "salestage", "salestage"));
		backend.qky(mobile + "transferChance", api.new Call("change", CHANCE, "chanceid", "listuserid", "tolistuserid"));
		backend.qky(mobile + "getChanceAgreementList", api.new Call("chanceAgreements"));
		// 合同及其回款计划、回款记录、开票记录、附件
		backend.qky(mobile + "getAgreementList", api.new Call("list", AGREEMENT, "agreementList", "listid", "customerid", "status"));
		Records.on(backend, mobile + "getAgreementDetail", AGREEMENT, Records.Op.DETAIL).id("agreementid").key("agreement")
				.shape(api.new Shape(AGREEMENT));
		Records.on(backend, mobile + "addOrEditAgreement", AGREEMENT, Records.Op.SAVE).id("agreementid");
		Records.on(backend, mobile + "deletAgreement", AGREEMENT, Records.Op.DELETE).id("agreementid");
		backend.qky(mobile + "changeAgreementState", api.new Call("change", AGREEMENT, "agreementid", "status", "status"));
		backend.qky(mobile + "transferAgreement", api.new Call("change", AGREEMENT, "agreementid", "listuserid", "tolistuserid"));
		Records.on(backend, mobile + "getMoneyPlanList", MONEYPLAN, Records.Op.LIST).key("moneyplanList").size(PAGE_SIZE)
				.filter("agreementid").shape(api.new Shape(MONEYPLAN));
		Records.on(backend, mobile + "addOrEditMoneyplan", MONEYPLAN, Records.Op.SAVE).id("moneyplanid");
		Records.on(backend, mobile + "deleteMoneyplan", MONEYPLAN, Records.Op.DELETE).id("moneyplanid");
		Records.on(backend, mobile + "getMoneyrecordList", MONEYRECORD, Records.Op.LIST).key("moneyRecordList")
				.size(PAGE_SIZE).filter("agreementid").shape(api.new Shape(MONEYRECORD));
		Records.on(backend, mobile + "addOrEditMoneyrecord", MONEYRECORD, Records.Op.SAVE).id("moneyrecordid");
		Records.on(backend, mobile + "deleteMoneyrecord", MONEYRECORD, Records.Op.DELETE).id("moneyrecordid");
		backend.qky(mobile + "changeMoneyrecordStatus", api.new Call("change", MONEYRECORD, "moneyrecordid", "areinvoiced", "status"));
		Records.on(backend, mobile + "getInvoicerecordList", INVOICE, Records.Op.LIST).key("invoiceRecordList")
				.size(PAGE_SIZE).filter("agreementid").shape(api.new Shape(INVOICE));
		Records.on(backend, mobile + "addOrEditInvoicerecord", INVOICE, Records.Op.SAVE).id("invoicerecordid");
		Records.on(backend, mobile + "deleteInvoicerecord", INVOICE, Records.Op.DELETE).id("invoicerecordid");
		backend.qky(mobile + "changeInvoicerecordStatus", api.new Call("change", INVOICE, "invoicerecordid", "payflag", "status"));
		backend.qky(mobile + "getAttachmentList", api.new Call("attachments"));
		// 市场活动
		backend.qky(mobile + "getMarketList", api.new Call("list", MARKET, "activity", "listid", "activitystatus"));
		Records.on(backend, mobile + "getMarketDetail", MARKET, Records.Op.DETAIL).id("activityid").key("activity")
				.shape(api.new Shape(MARKET));
		Records.on(backend, mobile + "addOrEditMarket", MARKET, Records.Op.SAVE).id("activityid");
		Records.on(backend, mobile + "deletMarket", MARKET, Records.Op.DELETE).id("activityid");
		backend.qky(mobile + "changeMarketState", api.new Call("change", MARKET, "activityid", "activitystatus", "status"));
		backend.qky(mobile + "transferMarket", api.new Call("change", MARKET, "activityid", "responseper", "tolistuserid"));
		// 产品
		backend.qky(mobile + "getProductList", api.new Call("products"));
		Records.on(backend, mobile + "addProduct", PRODUCT, Records.Op.SAVE).id("productid").key("product")
				.shape(api.new Shape(PRODUCT));
		backend.qky(mobile + "getTypeList", api.new Call("productTypes"));
		// 跟进记录、评论、赞
		backend.qky(mobile + "getRecord", api.new Call("records"));
		backend.qky(mobile + "getMyrecord", api.new Call("records"));
		backend.qky(mobile + "getMySubordinateList", api.new Call("records"));
		backend.qky(mobile + "getMysendCommentList", api.new Call("records"));
		Records.on(backend, mobile + "addOrEditRecord", RECORD, Records.Op.SAVE).id("recordid");
		Records.on(backend, mobile + "deleteRecord", RECORD, Records.Op.DELETE).id("recordid");
		Records.on(backend, mobile + "getCommentlist", COMMENT, Records.Op.LIST).key("commentList").size(PAGE_SIZE)
				.filter("recordid").shape(api.new Shape(COMMENT));
		Records.on(backend, mobile + "createComment", COMMENT, Records.Op.SAVE).id("commentid");
		backend.qky(mobile + "crmRecordZan", api.new Call("zan"));
		backend.qky(mobile + "crmRecordCancelZan", api.new Call("unzan"));
		// 仪表盘
		for (String page : new String[] { "showFunnel", "showGauge", "showLine", "showBar" }) {
			backend.qky(mobile + page, api.new Call(page));
		}
		// 只带 listuserid 保存的记录（如新建合同）属于那个成员的企业
		for (String save : new String[] { "addOrEditCustomer", "addOrEditContact", "addOrEditChance", "addOrEditAgreement",
				"addOrEditMoneyrecord", "addOrEditInvoicerecord", "addOrEditMarket", "addProduct", "addOrEditRecord" }) {
			backend.qky(mobile + save, api.new Owned(backend.route(mobile + save)));
		}
		SpaceApi.feedOnSave(backend, mobile + "addOrEditRecord", RECORD, "recordid");
	}

	/** 保存：请求没有 listid 时，记录属于 listuserid 那个成员的企业 */
	class Owned implements Backend.Route {
		final Backend.Route save;

		Owned(Backend.Route save) {
			this.save = save;
		}

		public Object handle(Backend.Request r) throws Exception {
			synchronized (store) {
				String listid = listid(r);
				if (ParkApi.trim(listid).length() > 0) {
					r.params.put("listid", listid);
				}
				return save.handle(r);
			}
		}
	}

	/** One route: answers under the store's lock. */
	class Call implements Backend.Route {
		final String name;
		final String[] args;

		Call(String name, String... args) {
			this.name = name;
			this.args = args;
		}

		public Object handle(Backend.Request r) throws IOException {
			synchronized (store) {
				return answer(name, args, r);
			}
		}
	}

	Object answer(String name, String[] a, Backend.Request r) throws IOException {
		switch (name) {
		case "dictionary":
			return dictionary(r);
		case "customers":
			return customers(r);
		case "customer":
			return customer(r);
		case "change":
			return change(r, a[0], a[1], a[2], a[3]);
		case "contact":
			return contact(r);
		case "contactsOfChance":
			return contactsOfChance(r);
		case "chancesOfContact":
			return chancesOfContact(r);
		case "relateContacts":
			return relate(r.get("chanceid"), r.get("contactids"), true);
		case "relateChances":
			return relate(r.get("contactid"), r.get("chanceids"), false);
		case "list":
			return list(r, a[0], a[1], Arrays.copyOfRange(a, 2, a.length));
		case "chanceAgreements":
			return page(r, "agreementList", AGREEMENT, store.findAll(AGREEMENT, "salechanceid", r.get("chanceid")));
		case "attachments":
			return page(r, "attachmentList", ATTACHMENT, attachments(r.get("agreementid")));
		case "products":
			return products(r);
		case "productTypes":
			return productTypes(r);
		case "records":
			return records(r);
		case "zan":
			return zan(r, true);
		case "unzan":
			return zan(r, false);
		default:
			return dashboard(name, r);
		}
	}

	// ---- 字典

	/** dicCodes（逗号分隔）的各字典：dicList { code: [Dictionary] } */
	Object dictionary(Backend.Request r) throws IOException {
		JsonObject data = ParkApi.readJson(DICTIONARY_FILE);
		Map<String, Object> dicList = Store.record();
		for (String code : ParkApi.trim(r.get("dicCodes")).split(",")) {
			if (data.has(code.trim())) {
				dicList.put(code.trim(), entries(data, code.trim()));
			}
		}
		return ok("dicList", dicList);
	}

	static List<Object> entries(JsonObject data, String code) {
		List<Object> list = new ArrayList<Object>();
		int i = 0;
		for (JsonElement e : data.getAsJsonArray(code)) {
			JsonArray pair = e.getAsJsonArray();
			list.add(Store.record("sysid", code + "_" + (++i), "dic_type", code, "syscode", code, "dic_value",
					pair.get(0).getAsString(), "dic_show", pair.get(1).getAsString()));
		}
		return list;
	}

	/** 某字典值的显示文字；没有时为值本身 */
	String shown(String code, Object value) {
		try {
			JsonObject data = ParkApi.readJson(DICTIONARY_FILE);
			for (JsonElement e : data.getAsJsonArray(code)) {
				if (e.getAsJsonArray().get(0).getAsString().equals(String.valueOf(value))) {
					return e.getAsJsonArray().get(1).getAsString();
				}
			}
		} catch (IOException e) {
			Backend.log("dictionary unreadable: " + e);
		}
		return value == null ? null : String.valueOf(value);
	}

	/** 字典中显示为（或值为）text 的那一项的值 */
	String valueOf(String code, Object text) {
		try {
			for (JsonElement e : ParkApi.readJson(DICTIONARY_FILE).getAsJsonArray(code)) {
				if (e.getAsJsonArray().get(1).getAsString().equals(String.valueOf(text))) {
					return e.getAsJsonArray().get(0).getAsString();
				}
			}
		} catch (IOException e) {
			Backend.log("dictionary unreadable: " + e);
		}
		return text == null ? null : String.valueOf(text);
	}

	// ---- 列表

	/** 企业的记录（listid），按 filters 中请求带了的字段相等筛选；type "1" 只列自己的，"5"（合同的还有 "2"）只列下属的 */
	Object list(Backend.Request r, String table, String key, String... filters) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		// 合同列表的 type "2"：下属的合同（合同管理标题菜单的第二项、新 CRM 的下属合同）
		String type = AGREEMENT.equals(table) && "2".equals(r.get("type")) ? "5" : r.get("type");
		for (Map<String, Object> record : store.table(table)) {
			if (matches(record, r, filters) && (!"1".equals(type) || mine(table, record, r))
					&& (!"5".equals(type) || subordinates(record, r))) {
				found.add(record);
			}
		}
		return page(r, key, table, found);
	}

	boolean matches(Map<String, Object> record, Backend.Request r, String... filters) {
		for (String filter : filters) {
			String wanted = r.get("activitystatus".equals(filter) ? "status" : filter);
			if (wanted != null && wanted.length() > 0 && !wanted.equals(text(record, filter))) {
				return false;
			}
		}
		return true;
	}

	/** 自己的：自己保存的，或（市场活动）自己负责的 */
	boolean mine(String table, Map<String, Object> record, Backend.Request r) {
		String me = ParkApi.trim(r.get("listuserid"));
		return text(record, "listuserid").equals(me) || MARKET.equals(table) && text(record, "responseper").equals(me);
	}

	/** 下属的：保存它的成员以请求者为上级（leaderid） */
	boolean subordinates(Map<String, Object> record, Backend.Request r) {
		Map<String, Object> owner = qky.member(text(record, "listuserid"));
		return owner != null && text(owner, "leaderid").equals(ParkApi.trim(r.get("listuserid")));
	}

	/** 新的在前，第 pageNum 页（从1起） */
	Object page(Backend.Request r, String key, String table, List<Map<String, Object>> found) {
		found = new ArrayList<Map<String, Object>>(found);
		Collections.reverse(found);
		int page = Records.number(r, Records.PAGE, 1);
		List<Object> list = new ArrayList<Object>();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < found.size() && list.size() < PAGE_SIZE; i++) {
			list.add(shape(table, found.get(i), r));
		}
		return ok(key, list, "total", found.size());
	}

	/** 改一条记录的一个字段为请求的一个参数 */
	Object change(Backend.Request r, String table, String idParam, String field, String param) {
		Map<String, Object> record = Records.find(store, table, idParam, r.get(idParam));
		if (record == null) {
			return fail("记录不存在");
		}
		if (ParkApi.trim(r.get(param)).length() == 0) {
			return fail("请选择");
		}
		record.put(field, r.get(param));
		SpaceApi.notice(store, table, record, "listuserid".equals(field) ? r.get(param) : null);
		record.put("updatetime", Records.now());
		return ok();
	}

	// ---- 客户

	Object customers(Backend.Request r) {
		String type = ParkApi.trim(r.get("type"));
		List<Object> types = new ArrayList<Object>();
		try {
			types = entries(ParkApi.readJson(DICTIONARY_FILE), "CUSTOMTYPE");
		} catch (IOException e) {
			Backend.log("dictionary unreadable: " + e);
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> customer : store.findAll(CUSTOMER, "listid", r.get("listid"))) {
			if ("2".equals(type) && !mine(CUSTOMER, customer, r)) {
				continue;
			}
			if ("3".equals(type) && !text(customer, "createtime").startsWith(Records.now().substring(0, 10))) {
				continue;
			}
			int index = number(type) - 4;
			if (index >= 0 && (index >= types.size()
					|| !text(customer, "type").equals(((Map<?, ?>) types.get(index)).get("dic_value")))) {
				continue;
			}
			if (!among(customer, "status", r.get("statuses")) || !among(customer, "level", r.get("levels"))) {
				continue;
			}
			if (!text(customer, "customername").contains(ParkApi.trim(r.get("name")))) {
				continue;
			}
			found.add(customer);
		}
		return page(r, "customerList", CUSTOMER, found);
	}

	/** 值在逗号分隔的 wanted 中（wanted 为空时不筛选） */
	static boolean among(Map<String, Object> record, String field, String wanted) {
		return ParkApi.trim(wanted).length() == 0
				|| Arrays.asList(wanted.split(",")).contains(text(record, field));
	}

	/** 客户详情及其机会、合同、联系人数 */
	Object customer(Backend.Request r) {
		Map<String, Object> customer = Records.find(store, CUSTOMER, "sysid", r.get("customerid"));
		if (customer == null) {
			return fail("客户不存在");
		}
		String id = idOf(customer);
		return ok("customer", shape(CUSTOMER, customer, r), "changeNum", store.findAll(CHANCE, "customerid", id).size(),
				"agreementNum", store.findAll(AGREEMENT, "customerid", id).size(), "contactNum",
				store.findAll(CONTACT, "customerid", id).size());
	}

	// ---- 联系人与机会的关联

	Object contact(Backend.Request r) {
		Map<String, Object> contact = Records.find(store, CONTACT, "contactid", r.get("contactid"));
		if (contact == null) {
			return fail("联系人不存在");
		}
		return ok("contact", shape(CONTACT, contact, r), "chanceNum",
				store.findAll(CHANCE_CONTACT, "contactid", idOf(contact)).size());
	}

	Object contactsOfChance(Backend.Request r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> link : store.findAll(CHANCE_CONTACT, "chanceid", r.get("chanceid"))) {
			Map<String, Object> contact = Records.find(store, CONTACT, "contactid", text(link, "contactid"));
			if (contact != null) {
				found.add(contact);
			}
		}
		return page(r, "list", CONTACT, found);
	}

	Object chancesOfContact(Backend.Request r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> link : store.findAll(CHANCE_CONTACT, "contactid", r.get("contactid"))) {
			Map<String, Object> chance = Records.find(store, CHANCE, "chanceid", text(link, "chanceid"));
			if (chance != null) {
				found.add(chance);
			}
		}
		return page(r, "list", CHANCE, found);
	}

	/** 一个机会关联多个联系人（或一个联系人关联多个机会）：ids 逗号分隔，已关联的不重复 */
	Object relate(String one, String ids, boolean oneIsChance) {
		if (ParkApi.trim(one).length() == 0 || ParkApi.trim(ids).length() == 0) {
			return fail("请选择要关联的记录");
		}
		for (String other : ids.split(",")) {
			String chanceid = oneIsChance ? one : other.trim();
			String contactid = oneIsChance ? other.trim() : one;
			boolean linked = false;
			for (Map<String, Object> link : store.findAll(CHANCE_CONTACT, "chanceid", chanceid)) {
				linked |= contactid.equals(text(link, "contactid"));
			}
			if (!linked && contactid.length() > 0) {
				store.insert(CHANCE_CONTACT, Store.record("chanceid", chanceid, "contactid", contactid));
			}
		}
		return ok();
	}

	// ---- 合同附件

	/** 合同的附件：其跟进记录上传的文件 */
	List<Map<String, Object>> attachments(String agreementid) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : store.findAll(RECORD, "agreementid", agreementid)) {
			JsonArray items = files(record);
			for (int i = 0; i < items.size(); i++) {
				JsonObject item = items.get(i).getAsJsonObject();
				String name = item.get("filename").getAsString();
				found.add(Store.record("sysid", idOf(record) + "_" + i, "filename", name, "filesize",
						item.get("filesize").getAsLong(), "extension", name.substring(name.lastIndexOf('.') + 1),
						"downloadurl", served(item)));
			}
		}
		return found;
	}

	/** 记录上传的文件：其 urljson 为上传的答复，items 中的 filename、filesize、filepath；没有时为空 */
	static JsonArray files(Map<String, Object> record) {
		if (text(record, "urljson").length() == 0) {
			return new JsonArray();
		}
		JsonElement items = com.google.gson.JsonParser.parseString(text(record, "urljson")).getAsJsonObject().get("items");
		return items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray();
	}

	/** 上传的文件在文件服务器上的地址（其缩略图） */
	static String served(JsonObject item) {
		return FILES + OfficeFrameApi.THUMB + "?path=" + item.get("filepath").getAsString();
	}

	// ---- 产品

	/** 企业的产品；types（逗号分隔）筛选分类，name 筛选名称 */
	Object products(Backend.Request r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : store.findAll(PRODUCT, "listid", r.get("listid"))) {
			if (among(product, "type", r.get("types")) && text(product, "name").contains(ParkApi.trim(r.get("name")))) {
				found.add(product);
			}
		}
		return page(r, "list", PRODUCT, found);
	}

	/** 产品分类：企业的产品所用的各分类（新分类随其第一个产品保存） */
	Object productTypes(Backend.Request r) {
		List<Object> types = new ArrayList<Object>();
		List<String> seen = new ArrayList<String>();
		for (Map<String, Object> product : store.findAll(PRODUCT, "listid", r.get("listid"))) {
			if (text(product, "type").length() > 0 && !seen.contains(text(product, "type"))) {
				seen.add(text(product, "type"));
				types.add(Store.record("type", text(product, "type")));
			}
		}
		return ok("list", types);
	}

	// ---- 跟进记录

	/** type/typeid 为某对象的记录（type "0" 或无 typeid 时为企业的全部），activetype 筛选标签 */
	Object records(Backend.Request r) {
		String field = null;
		for (String[] of : RECORD_OF) {
			field = of[0].equals(r.get("type")) ? of[1] : field;
		}
		String typeid = r.get("typeid");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : store.findAll(RECORD, "listid", listid(r))) {
			if (field != null && ParkApi.trim(typeid).length() > 0 ? !typeid.equals(text(record, field))
					: field != null && text(record, field).length() == 0) {
				continue;
			}
			if (ParkApi.trim(r.get("activetype")).length() > 0 && !r.get("activetype").equals(text(record, "activetype"))) {
				continue;
			}
			found.add(record);
		}
		return page(r, "recordsList", RECORD, found);
	}

	/** 赞或取消赞：每个身份对一条记录至多一个赞 */
	Object zan(Backend.Request r, boolean on) {
		Map<String, Object> record = Records.find(store, RECORD, "recordid", r.get("recordid"));
		if (record == null) {
			return fail("记录不存在");
		}
		Map<String, Object> mine = null;
		for (Map<String, Object> zan : store.findAll(ZAN, "recordid", idOf(record))) {
			mine = text(zan, "listuserid").equals(r.get("listuserid")) ? zan : mine;
		}
		if (on && mine == null) {
			store.insert(ZAN, Store.record("recordid", idOf(record), "listuserid", r.get("listuserid")));
		} else if (!on && mine != null) {
			store.delete(ZAN, mine.get("id"));
		}
		return ok();
	}

	// ---- 回答的形状

	class Shape implements Records.Shape {
		final String table;

		Shape(String table) {
			this.table = table;
		}

		public Map<String, Object> shape(Map<String, Object> record) {
			return CrmApi.this.shape(table, record, null);
		}
	}

	/** 一条记录及客户端读的名称、人员、计数 */
	Map<String, Object> shape(String table, Map<String, Object> record, Backend.Request r) {
		Map<String, Object> json = Store.record();
		json.putAll(record);
		json.put("sysid", idOf(record));
		JsonArray files = files(record);
		if (files.size() > 0) {
			// 保存时带了上传的答复（urljson）：其第一个文件为记录的图片
			json.put("imageurl", served(files.get(0).getAsJsonObject()));
		}
		String id = text(json, "sysid");
		Map<String, Object> owner = qky.member(text(record, "listuserid"));
		if (owner != null) {
			json.put("user", qky.memberJson(owner));
			json.put("ids", text(owner, "sysid"));
		}
		if (CUSTOMER.equals(table)) {
			json.put("listuser", json.get("user"));
			json.put("listusername", owner == null ? null : owner.get("user_name"));
			json.put("creatorname", owner == null ? null : owner.get("user_name"));
			json.put("updatetime", record.containsKey("updatetime") ? record.get("updatetime") : record.get("createtime"));
			json.put("contactNum", String.valueOf(store.findAll(CONTACT, "customerid", id).size()));
			json.put("recordNum", String.valueOf(store.findAll(RECORD, "customerid", id).size()));
		} else if (CONTACT.equals(table) || CHANCE.equals(table)) {
			Map<String, Object> customer = Records.find(store, CUSTOMER, "sysid", text(record, "customerid"));
			json.put("companyname", customer == null ? null : customer.get("customername"));
			json.put("accountid", record.get("customerid"));
			json.put("owner", owner == null ? null : owner.get("user_name"));
			if (CHANCE.equals(table)) {
				json.put("contactNum", String.valueOf(store.findAll(CHANCE_CONTACT, "chanceid", id).size()));
				json.put("agreementNum", String.valueOf(store.findAll(AGREEMENT, "salechanceid", id).size()));
			}
		} else if (AGREEMENT.equals(table)) {
			agreement(json, id);
		} else if (MARKET.equals(table)) {
			Map<String, Object> responser = qky.member(text(record, "responseper"));
			json.put("user", responser == null ? json.get("user") : qky.memberJson(responser));
		} else if (RECORD.equals(table)) {
			json.put("creater", json.get("user"));
			json.put("crmtype", valueOf("ACTIVITYTYPE", record.get("activetype")));
			json.put("activetype", shown("ACTIVITYTYPE", record.get("activetype")));
			json.put("commentnum", String.valueOf(store.findAll(COMMENT, "recordid", id).size()));
			boolean zanned = false;
			for (Map<String, Object> zan : store.findAll(ZAN, "recordid", id)) {
				zanned |= r != null && text(zan, "listuserid").equals(r.get("listuserid"));
			}
			json.put("zan", zanned ? "1" : "0");
			for (String[] of : RECORD_OF) {
				String objectid = text(record, of[1]);
				if (objectid.length() > 0) {
					json.put("objname", name(of[1], objectid));
				}
			}
		}
		return json;
	}

	/** 合同：客户、机会、签约人、产品，及其回款计划、回款记录、开票记录、附件的条数与回款合计 */
	void agreement(Map<String, Object> json, String id) {
		Map<String, Object> customer = Records.find(store, CUSTOMER, "sysid", text(json, "customerid"));
		json.put("customer", customer == null ? null : shape(CUSTOMER, customer, null));
		Map<String, Object> chance = Records.find(store, CHANCE, "chanceid", text(json, "salechanceid"));
		json.put("chance", chance == null ? null : shape(CHANCE, chance, null));
		Map<String, Object> signatory = qky.member(text(json, "mysignatory_ids"));
		json.put("mysignatory", signatory == null ? null : qky.memberJson(signatory));
		List<Object> products = new ArrayList<Object>();
		String[] nums = ParkApi.trim(text(json, "productnums")).split(",");
		String[] productids = ParkApi.trim(text(json, "productids")).split(",");
		for (int i = 0; i < productids.length; i++) {
			Map<String, Object> product = Records.find(store, PRODUCT, "productid", productids[i].trim());
			if (product != null) {
				Map<String, Object> item = Store.record();
				item.putAll(product);
				item.put("sysid", text(product, "productid"));
				item.put("num", i < nums.length ? nums[i].trim() : "1");
				products.add(item);
			}
		}
		json.put("productList", products);
		json.put("moneyplannum", String.valueOf(store.findAll(MONEYPLAN, "agreementid", id).size()));
		json.put("moneyrecordnum", String.valueOf(store.findAll(MONEYRECORD, "agreementid", id).size()));
		json.put("invoicerecordnum", String.valueOf(store.findAll(INVOICE, "agreementid", id).size()));
		json.put("attachmentnum", String.valueOf(attachments(id).size()));
	}

	/** 记录的 money 之和 */
	static BigDecimal sum(List<Map<String, Object>> records) {
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, Object> record : records) {
			try {
				total = total.add(new BigDecimal(text(record, "money").replace(",", "")));
			} catch (NumberFormatException e) {
				// 没有金额的记录不计
			}
		}
		return total;
	}

	/** 跟进记录所属对象的名称 */
	String name(String field, String id) {
		if ("customerid".equals(field)) {
			return text(Records.find(store, CUSTOMER, "sysid", id), "customername");
		} else if ("contactid".equals(field)) {
			return text(Records.find(store, CONTACT, "contactid", id), "username");
		} else if ("chanceid".equals(field)) {
			return text(Records.find(store, CHANCE, "chanceid", id), "chancename");
		} else if ("agreementid".equals(field)) {
			return text(Records.find(store, AGREEMENT, "agreementid", id), "theme");
		}
		return text(Records.find(store, MARKET, "activityid", id), "activityname");
	}

	/** 记录的 sysid（客户端读的 id）：保存时没有 sysid 的记录为其 id */
	static String idOf(Map<String, Object> record) {
		return text(record, "sysid").length() > 0 ? text(record, "sysid") : String.valueOf(record.get("id"));
	}

	/** 请求的企业：listid，没有时为 listuserid 那个身份的企业 */
	String listid(Backend.Request r) {
		Map<String, Object> me = qky.member(r.get("listuserid"));
		return ParkApi.trim(r.get("listid")).length() > 0 || me == null ? r.get("listid") : text(me, "listid");
	}

	static int number(String text) {
		try {
			return Integer.parseInt(ParkApi.trim(text));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- 仪表盘：由存储的机会、合同、回款与客户算出的页面

	Object dashboard(String page, Backend.Request r) throws IOException {
		Map<String, Object> me = qky.member(r.get("listuserid"));
		if (me == null) {
			return "<html><body>用户不存在</body></html>";
		}
		String listid = text(me, "listid");
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><table>");
		if ("showFunnel".equals(page)) {
			// 销售漏斗：各销售阶段的机会数与预计金额
			JsonObject data = ParkApi.readJson(DICTIONARY_FILE);
			for (Object o : entries(data, "SALESTAGE")) {
				Map<?, ?> stage = (Map<?, ?>) o;
				List<Map<String, Object>> chances = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> chance : store.findAll(CHANCE, "listid", listid)) {
					if (String.valueOf(stage.get("dic_value")).equals(text(chance, "salestage"))) {
						chances.add(chance);
					}
				}
				row(html, stage.get("dic_show"), chances.size(), moneyOf(chances, "salemoney"));
			}
		} else if ("showGauge".equals(page)) {
			// 销售仪表：合同总额与已回款
			List<Map<String, Object>> agreements = store.findAll(AGREEMENT, "listid", listid);
			BigDecimal back = BigDecimal.ZERO;
			for (Map<String, Object> agreement : agreements) {
				back = back.add(sum(store.findAll(MONEYRECORD, "agreementid", idOf(agreement))));
			}
			row(html, "合同总额", agreements.size(), moneyOf(agreements, "totalmoney"));
			row(html, "已回款", "", back.toPlainString());
		} else if ("showLine".equals(page)) {
			// 销售趋势：各月签约的合同数与金额
			Map<String, List<Map<String, Object>>> months = new java.util.TreeMap<String, List<Map<String, Object>>>();
			for (Map<String, Object> agreement : store.findAll(AGREEMENT, "listid", listid)) {
				String date = text(agreement, "signatorydate").length() >= 7 ? text(agreement, "signatorydate")
						: text(agreement, "createtime");
				String month = date.length() >= 7 ? date.substring(0, 7) : date;
				if (!months.containsKey(month)) {
					months.put(month, new ArrayList<Map<String, Object>>());
				}
				months.get(month).add(agreement);
			}
			for (Map.Entry<String, List<Map<String, Object>>> month : months.entrySet()) {
				row(html, month.getKey(), month.getValue().size(), moneyOf(month.getValue(), "totalmoney"));
			}
		} else {
			// 客户排行：按合同总额从高到低
			List<Object[]> ranking = new ArrayList<Object[]>();
			for (Map<String, Object> customer : store.findAll(CUSTOMER, "listid", listid)) {
				List<Map<String, Object>> agreements = store.findAll(AGREEMENT, "customerid", idOf(customer));
				ranking.add(new Object[] { customer.get("customername"), agreements.size(),
						new BigDecimal(moneyOf(agreements, "totalmoney")) });
			}
			Collections.sort(ranking, new ByMoney());
			for (Object[] item : ranking) {
				row(html, item[0], item[1], ((BigDecimal) item[2]).toPlainString());
			}
		}
		return html.append("</table></body></html>").toString();
	}

	static String moneyOf(List<Map<String, Object>> records, String field) {
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, Object> record : records) {
			try {
				total = total.add(new BigDecimal(text(record, field).replace(",", "")));
			} catch (NumberFormatException e) {
				// 没有金额的记录不计
			}
		}
		return total.toPlainString();
	}

	static void row(StringBuilder html, Object name, Object count, Object money) {
		html.append("<tr><td>").append(name).append("</td><td>").append(count).append("</td><td>").append(money)
				.append("</td></tr>");
	}

	static class ByMoney implements java.util.Comparator<Object[]> {
		public int compare(Object[] a, Object[] b) {
			return ((BigDecimal) b[2]).compareTo((BigDecimal) a[2]);
		}
	}
}
