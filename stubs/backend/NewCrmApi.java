package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The new CRM's routes of the backend stand-in (office API, "mobile/" paths of QKYHttpConfig). Plain
 * record work goes through Records; the rules the screens show are written out here:
 * <ul>
 * <li>crm_stage: a company's chance states (sysid, listid, chancestate, chancerate). A company's list
 * always holds its two end states, 输单 at 0 and 赢单 at 100, which the screens neither edit nor
 * delete; the states come in the order of their rate.</li>
 * <li>crm_forecast: sales goals, one per year (forecastyear), owner (ownerid, a member's sysid) and
 * kind: "team" (the goal a leader sets for his team; the company's is its creator's) or "personal"
 * (a member's own share). A second goal of the same year, owner and kind is refused with code "2"
 * and the goal already there, which the screens offer to overwrite. Amounts: year, onequarter ...
 * fourquarter. The executors of a team goal are the leader and the members whose leaderid he is;
 * shortcutDistribute shares the team goal out among the executors named, evenly (type "1") or in
 * proportion to their goals so far (type "0").</li>
 * <li>Customers, contacts, chances, agreements and records are the CRM's tables (CrmApi). The new
 * CRM's customer carries type "1" (someone's) or "2" (in the public pool) and delflag "1" once
 * deleted (in the recycle bin). A customer sent to the pool (transToFromPublic) gets type "2"; a
 * pool customer transferred or restored to a member (transferCustom, restoreCustomer with
 * customerids) is that member's (listuserid) and leaves the pool and the bin. The new CRM deletes
 * (deleteCustom with customerids) into the recycle bin; the CRM's own delete (customerid) still
 * removes the record. The shared list paths answer the new CRM's key "list" beside the CRM's. A
 * customer's detail (getCustomDetail) carries customertype, what the customer is to the one asking:
 * "0" one's own, "1" someone else's, "2" in the pool; its newest chance (chance, chanceid); and its
 * counts and sums (todoThingNum its notices, agreementNum and agreementMoney its agreements and their
 * totalmoney, chanceMoney the salemoney of its open chances). The new CRM's edit forms name the
 * customer they save as customerid (addOrEditCustomer).</li>
 * <li>Clues (the pool list asked with isnew "1") are the pool's new customers: those that never had
 * an owner. A customer that goes from its owner into the pool is kept as isnew "0".</li>
 * <li>Contacts (with their customer's name as customername), and the agreements of a customer, are
 * answered in the CRM's shape (sysid, customer).</li>
 * <li>crm_returnmoney: an agreement's returned money (agreementid, returnmoney); the agreement's
 * notreturnmoney (in the agreement lists and details) is its total less what has come back.</li>
 * <li>Return plans are the office calendar's entries (office_calendar, OfficeWorkApi) of type "4"
 * whose typeid is the agreement: listed by agreement (and isfinish), read and deleted by dutyid.</li>
 * <li>A chance's salestage is a crm_stage sysid; the new CRM's chance list (getChanceList, answered
 * as "list" beside the CRM's key) carries the stage's name and rate. modifyChanceState moves a
 * chance to another state. addOrUpdateSalechance saves a chance made from a customer's detail.
 * crm_chance_stage: the states a chance went through (chanceid, chancestateid, createtime when it
 * entered), one for its state at its creation and one for each change; getStateRecordNumList answers
 * them newest first with the follow-up records made in each, the days and hours spent in it and
 * presentflag "1" for the state it is in now.
 * teamStage counts the chances of one's team (oneself and subordinates) created in the period (timetype
 * 1 this year, 2 this quarter, 3 this month; else from starttime); the team overview's chart page
 * (crm/crmstatistics) shows the same as HTML: new
 * ones (neither won nor lost), won (rate 100), lost (rate 0). mineAndSubStage answers the same per
 * member, for each direct subordinate (nextlist) and for oneself and the subordinates of every level
 * (alllist): the money of the chances (chancemoney), the won rate (chancecount) and the days a won
 * chance took (daynum).</li>
 * <li>Records of a customer or a chance (getCustomerChanceRecordList: typeid) are the CRM's records
 * (crm_record) of that customer or chance, and a row for each chance of the customer (chancestartnode
 * 1 open, 2 won, 3 lost), newest first, with their creator. Notices (crm_notice) keep their times to the
 * second. A contact carries its call, message and mail counts ("0" at first). importContact adds the
 * phone's contacts sent (contacts: {"contacts":[{username, mobile}]}) to a customer; judgeSuccess
 * keeps a contact's call, message and mail counts.</li>
 * <li>getSalegoalStatistics: the year's goal (forecastyear) of the team of listuserid and of each
 * executor (totalcast: the goal of those months, a month a third of its quarter's goal; shouldDo: what
 * is left of it), beside the money of the agreements signed (totalmoney), the money returned and the
 * chances, in the months of that year statisticsmonth lists ("1,2,3"; none: the whole year).</li>
 * </ul>
 */
class NewCrmApi {

	static final String STAGE = "crm_stage";
	static final String FORECAST = "crm_forecast";
	static final String RETURNMONEY = "crm_returnmoney";
	static final String NOTICE = "crm_notice";
	static final String PLAN = "office_calendar";
	static final String STAGE_RECORD = "crm_chance_stage";
	static final String[] CONTACT_COUNTS = { "call_num", "msg_num", "mail_num" };
	static final String[] AMOUNTS = { "year", "onequarter", "twoquarter", "threequarter", "fourquarter" };

	final Store store;
	final CrmApi crm;

	NewCrmApi(Store store) {
		this.store = store;
		this.crm = new CrmApi(store);
	}

	static void register(Backend backend) {
		final NewCrmApi api = new NewCrmApi(backend.store);
		backend.qky("mobile/getSalestageList", new Backend.Route() {
			public Object handle(Backend.Request r) {
				return api.stages(r);
			}
		});
		String[] goals = { "addYearMarketGoal", "getMarketGoal", "getMySubordinatesForecast", "addPersonalMarketGoal",
				"addMineMarketGoal", "shortcutDistribute" };
		for (final String name : goals) {
			backend.qky("mobile/" + name, new Backend.Route() {
				public Object handle(Backend.Request r) {
					synchronized (api.store) {
						return api.goal(name, r);
					}
				}
			});
		}
		String[] customers = { "getFromPublicCustomerList", "getRecycleCustomerList", "getSubordinateCustomerList",
				"transToFromPublic", "transferCustom", "restoreCustomer", "deleteCustom", "preventTheSameList",
				"getXiashuWhitCostomer", "getMySubordinateList", "addReturnMoney", "getReturnmoneyListByAgreement",
				"getAgreementListByCustomer", "getContactlistByCustomer", "getMyContactlist" };
		for (final String name : customers) {
			final Backend.Route before = backend.route(("getMySubordinateList".equals(name) ? "oauth2/" : "mobile/") + name);
			backend.qky(("getMySubordinateList".equals(name) ? "oauth2/" : "mobile/") + name, new Backend.Route() {
				public Object handle(Backend.Request r) throws Exception {
					synchronized (api.store) {
						Object answer = api.customer(name, r);
						return answer != null || before == null ? answer : before.handle(r);
					}
				}
			});
		}
		// 与客户列表共用的路径：新版CRM读 list
		final Backend.Route customerList = backend.route("mobile/getCustomerList");
		if (customerList != null) {
			backend.qky("mobile/getCustomerList", new Backend.Route() {
				@SuppressWarnings("unchecked")
				public Object handle(Backend.Request r) throws Exception {
					Object answer = customerList.handle(r);
					if (answer instanceof Map && ((Map<String, Object>) answer).containsKey("customerList")) {
						List<Object> list = new ArrayList<Object>();
						for (Object customer : (List<?>) ((Map<String, Object>) answer).get("customerList")) {
							if (!"1".equals(((Map<?, ?>) customer).get("delflag"))) {
								list.add(customer);
							}
						}
						((Map<String, Object>) answer).put("list", list);
					}
					return answer;
				}
			});
		}
		// 新版CRM的编辑表单以 customerid 指名所编辑的客户，不带 sysid
		final Backend.Route saveCustomer = backend.route("mobile/addOrEditCustomer");
		backend.qky("mobile/addOrEditCustomer", new Backend.Route() {
			public Object handle(Backend.Request r) throws Exception {
				if (r.get("sysid") == null && r.get("customerid") != null) {
					r.params.put("sysid", r.params.remove("customerid"));
				}
				return saveCustomer.handle(r);
			}
		});
		// 与 CRM 共用的路径：补上新版CRM读的字段
		for (final String name : new String[] { "getCustomDetail", "getAgreementList", "getAgreementDetail" }) {
			final Backend.Route shared = backend.route("mobile/" + name);
			backend.qky("mobile/" + name, new Backend.Route() {
				@SuppressWarnings("unchecked")
				public Object handle(Backend.Request r) throws Exception {
					Object answer = shared.handle(r);
					synchronized (api.store) {
						return answer instanceof Map ? api.shared((Map<String, Object>) answer, r) : answer;
					}
				}
			});
		}
		backend.qky("oauth2/getBackMoneyPlanList", new Backend.Route() {
			public Object handle(Backend.Request r) {
				synchronized (api.store) {
					List<Map<String, Object>> plans = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> duty : api.store.findAll(PLAN, "typeid", r.get("agreementid"))) {
						if ("4".equals(duty.get("type"))
								&& (r.get("isfinish") == null || r.get("isfinish").equals(QkyApi.text(duty, "isfinish").length() == 0 ? "0" : QkyApi.text(duty, "isfinish")))) {
							plans.add(duty);
						}
					}
					return QkyApi.ok("list", plans);
				}
			}
		});
		Records.on(backend, "oauth2/backMoneyDetail", PLAN, Records.Op.DETAIL).id("dutyid").key("duty");
		Records.on(backend, "oauth2/deleteCalendar", PLAN, Records.Op.DELETE).id("dutyid");
		final Backend.Route chanceList = backend.route("mobile/getChanceList");
		if (chanceList != null) {
			backend.qky("mobile/getChanceList", new Backend.Route() {
				@SuppressWarnings("unchecked")
				public Object handle(Backend.Request r) throws Exception {
					Object answer = chanceList.handle(r);
					synchronized (api.store) {
						if (answer instanceof Map && ((Map<String, Object>) answer).get("saleChanceList") instanceof List) {
							List<Object> list = new ArrayList<Object>();
							for (Object chance : (List<?>) ((Map<String, Object>) answer).get("saleChanceList")) {
								list.add(api.withStage((Map<String, Object>) chance));
							}
							((Map<String, Object>) answer).put("list", list);
						}
					}
					return answer;
				}
			});
		}
		backend.qky("mobile/modifyChanceState", new Backend.Route() {
			public Object handle(Backend.Request r) {
				synchronized (api.store) {
					Map<String, Object> chance = Records.find(api.store, CrmApi.CHANCE, "sysid", r.get("chanceid"));
					Map<String, Object> stage = Records.find(api.store, STAGE, "sysid", r.get("salestage"));
					if (chance == null || stage == null) {
						return QkyApi.fail("商机或状态不存在");
					}
					api.stageHistory(chance);
					chance.put("salestage", stage.get("sysid"));
					chance.put("updatetime", Records.now());
					api.stageHistory(chance);
					return QkyApi.ok();
				}
			}
		});
		backend.qky("mobile/teamStage", new Backend.Route() {
			public Object handle(Backend.Request r) {
				synchronized (api.store) {
					return api.teamStage(r);
				}
			}
		});
		backend.qky("mobile/mineAndSubStage", new Backend.Route() {
			public Object handle(Backend.Request r) {
				synchronized (api.store) {
					return api.mineAndSubStage(r);
				}
			}
		});
		Records.on(backend, "mobile/addOrUpdateSalechance", CrmApi.CHANCE, Records.Op.SAVE).id("chanceid");
		String[] more = { "getCustomerChanceRecordList", "importContact", "judgeSuccess", "getSalegoalStatistics",
				"getAgreementdetailByChanceid", "getStateRecordNumList" };
		for (final String name : more) {
			backend.qky("mobile/" + name, new Backend.Route() {
				public Object handle(Backend.Request r) throws Exception {
					synchronized (api.store) {
						return api.more(name, r);
					}
				}
			});
		}
		backend.qky("crm/crmstatistics", new Backend.Route() {
			public Object handle(Backend.Request r) {
				synchronized (api.store) {
					return api.statisticsPage(r);
				}
			}
		});
		// 待办的时间存到秒：客户端按 yyyy-MM-dd HH:mm:ss 读，表单只发到分
		final Records saveNotice = new Records(backend.store, NOTICE, Records.Op.SAVE).id("noticeid");
		backend.qky("mobile/addCrmNoticeCustomer", new Backend.Route() {
			public Object handle(Backend.Request r) {
				for (String time : new String[] { "begintime", "endtime" }) {
					if (r.get(time) != null && r.get(time).length() == 16) {
						r.params.put(time, r.get(time) + ":00");
					}
				}
				return saveNotice.handle(r);
			}
		});
		Records.on(backend, "mobile/getMyContactDetail", CrmApi.CONTACT, Records.Op.DETAIL).id("contactid").key("contact")
				.shape(new ContactShape(api));
		Records.on(backend, "mobile/getTodoList", NOTICE, Records.Op.LIST).filter("customerid");
		Records.on(backend, "mobile/addOrEditStage", STAGE, Records.Op.SAVE).id("sysid");
		Records.on(backend, "mobile/deleteSaleStage", STAGE, Records.Op.DELETE).id("stateid");
	}

	/** 商机状态列表：按赢单率排序；企业第一次取时带上两个终态 */
	Object stages(Backend.Request r) {
		synchronized (store) {
			String listid = r.get("listid");
			List<Map<String, Object>> found = store.findAll(STAGE, "listid", listid);
			if (found.isEmpty()) {
				found.add(endState(listid, "输单", "0"));
				found.add(endState(listid, "赢单", "100"));
			}
			found = new ArrayList<Map<String, Object>>(found);
			Collections.sort(found, new ByRate());
			return QkyApi.ok("list", found);
		}
	}

	Map<String, Object> endState(String listid, String name, String rate) {
		Map<String, Object> state = store.insert(STAGE, Store.record("listid", listid, "chancestate", name, "chancerate", rate));
		state.put("sysid", String.valueOf(state.get("id")));
		return state;
	}

	static class ByRate implements Comparator<Map<String, Object>> {
		public int compare(Map<String, Object> a, Map<String, Object> b) {
			return Double.compare(rate(a), rate(b));
		}

		static double rate(Map<String, Object> state) {
			try {
				return Double.parseDouble(String.valueOf(state.get("chancerate")));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	// ---- 销售目标

	Object goal(String name, Backend.Request r) {
		String me = r.get("listuserid");
		String year = r.get("forecastyear");
		if ("addYearMarketGoal".equals(name)) {
			return saveGoal(r, me, "team");
		} else if ("addMineMarketGoal".equals(name)) {
			return saveGoal(r, me, "personal");
		} else if ("addPersonalMarketGoal".equals(name)) {
			return saveGoal(r, r.get("ids"), "personal");
		} else if ("getMarketGoal".equals(name)) {
			Map<String, Object> goal = forecast(me, year, "team");
			return goal == null ? QkyApi.ok() : QkyApi.ok("forecast", goal);
		} else if ("getMySubordinatesForecast".equals(name)) {
			// 这个请求不带 listid：企业是本人所在的企业
			Map<String, Object> self = store.find(QkyApi.MEMBER, "sysid", me);
			String listid = self == null ? null : QkyApi.text(self, "listid");
			Map<String, Object> creator = null;
			for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", listid)) {
				if ("9".equals(QkyApi.text(member, "user_role"))) {
					creator = member;
				}
			}
			Map<String, Object> companyGoal = creator == null ? null : forecast(QkyApi.text(creator, "sysid"), year, "team");
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> member : executors(me, listid)) {
				list.add(Store.record("sysid", member.get("sysid"), "user_name", member.get("user_name"), "depart_rolename",
						member.get("rolename"), "forecast", forecast(QkyApi.text(member, "sysid"), year, "personal")));
			}
			return QkyApi.ok("companyGoal", companyGoal == null ? "" : companyGoal.get("year"), "list", list, "myTeamGoal",
					forecast(me, year, "team"));
		} else {
			return distribute(r, me, year);
		}
	}

	/** 保存一个目标：forecastid 为空或 "0" 而该年已有时答复 code "2" 和已有的目标 */
	Object saveGoal(Backend.Request r, String owner, String kind) {
		if (owner == null || owner.length() == 0 || r.get("forecastyear") == null) {
			return QkyApi.fail("参数不全");
		}
		Map<String, Object> goal = Records.find(store, FORECAST, "sysid", r.get("forecastid"));
		Map<String, Object> same = forecast(owner, r.get("forecastyear"), kind);
		if (goal == null && same != null) {
			return Store.record("code", "2", "msg", "该年已有目标", "goal", same);
		}
		if (goal == null) {
			goal = store.insert(FORECAST, Store.record("listid", r.get("listid"), "ownerid", owner, "kind", kind,
					"forecastyear", r.get("forecastyear")));
			goal.put("sysid", String.valueOf(goal.get("id")));
		}
		for (String amount : AMOUNTS) {
			goal.put(amount, r.get(amount));
		}
		return QkyApi.ok("forecastid", goal.get("sysid"));
	}

	Map<String, Object> forecast(String owner, String year, String kind) {
		for (Map<String, Object> goal : store.findAll(FORECAST, "ownerid", owner)) {
			if (String.valueOf(year).equals(QkyApi.text(goal, "forecastyear")) && kind.equals(goal.get("kind"))) {
				return goal;
			}
		}
		return null;
	}

	/** 一个团队目标的执行人：本人和以他为上级的成员 */
	List<Map<String, Object>> executors(String me, String listid) {
		List<Map<String, Object>> executors = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", listid)) {
			if (QkyApi.text(member, "sysid").equals(me)) {
				executors.add(0, member);
			} else if (me != null && me.equals(QkyApi.text(member, "leaderid")) && !"0".equals(QkyApi.text(member, "state"))) {
				executors.add(member);
			}
		}
		return executors;
	}

	/** 一键分配：把团队目标分给 divisionids 中的执行人 */
	Object distribute(Backend.Request r, String me, String year) {
		Map<String, Object> team = forecast(me, year, "team");
		String ids = r.get("divisionids");
		if (team == null || ids == null || ids.length() == 0) {
			return QkyApi.fail("请先设定团队目标并选择执行人");
		}
		String[] owners = ids.split(",");
		double[] weights = new double[owners.length];
		double sum = 0;
		for (int i = 0; i < owners.length; i++) {
			Map<String, Object> goal = forecast(owners[i], year, "personal");
			weights[i] = "0".equals(r.get("type")) && goal != null ? number(goal.get("year")) : 0;
			sum += weights[i];
		}
		for (int i = 0; i < owners.length; i++) {
			double share = sum > 0 ? weights[i] / sum : 1.0 / owners.length;
			Map<String, Object> goal = forecast(owners[i], year, "personal");
			if (goal == null) {
				goal = store.insert(FORECAST, Store.record("listid", r.get("listid"), "ownerid", owners[i], "kind",
						"personal", "forecastyear", year));
				goal.put("sysid", String.valueOf(goal.get("id")));
			}
			for (String amount : AMOUNTS) {
				goal.put(amount, String.valueOf(Math.round(number(team.get(amount)) * share)));
			}
		}
		return QkyApi.ok();
	}

	static long days(String from, String to) {
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
		try {
			return Math.max(0, (day.parse(to).getTime() - day.parse(from).getTime()) / 86400000L);
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	static double number(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- 客户、联系人、合同回款

	/** 新版CRM的客户路径；null 表示这是 CRM 自己的请求形状，交给原路径 */
	Object customer(String name, Backend.Request r) {
		String listid = r.get("listid");
		String me = r.get("listuserid");
		if ("getFromPublicCustomerList".equals(name) || "getRecycleCustomerList".equals(name)
				|| "getSubordinateCustomerList".equals(name)) {
			String keyword = r.get("name") != null ? r.get("name") : r.get("keyword");
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : store.findAll(CrmApi.CUSTOMER, "listid", listid)) {
				boolean deleted = "1".equals(c.get("delflag"));
				boolean pool = "2".equals(c.get("type"));
				boolean wanted = "getRecycleCustomerList".equals(name) ? deleted
						: "getFromPublicCustomerList".equals(name) ? pool && !deleted
								: !deleted && !pool && isSubordinate(QkyApi.text(c, "listuserid"), me);
				// 线索：公海里从未有过负责人的客户
				wanted &= !("1".equals(r.get("isnew")) && "0".equals(c.get("isnew")));
				if (wanted && (keyword == null || QkyApi.text(c, "customername").contains(keyword))) {
					found.add(c);
				}
			}
			Collections.reverse(found);
			return QkyApi.ok("list", found, "total", found.size());
		} else if ("preventTheSameList".equals(name)) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : store.findAll(CrmApi.CUSTOMER, "listid", listid)) {
				String customername = QkyApi.text(c, "customername");
				if (customername.length() > 0 && customername.contains(String.valueOf(r.get("customername")))) {
					found.add(c);
				}
			}
			return QkyApi.ok("list", found);
		} else if ("getXiashuWhitCostomer".equals(name) || "getMySubordinateList".equals(name)) {
			Map<String, Object> self = store.find(QkyApi.MEMBER, "sysid", me);
			List<Map<String, Object>> subs = executors(me, self == null ? listid : QkyApi.text(self, "listid"));
			if (!subs.isEmpty() && QkyApi.text(subs.get(0), "sysid").equals(me)) {
				subs.remove(0);
			}
			return QkyApi.ok("list", subs);
		} else if ("getAgreementListByCustomer".equals(name)) {
			return QkyApi.ok("agreementList", withReturned(shaped(CrmApi.AGREEMENT, store.findAll(CrmApi.AGREEMENT, "customerid", r.get("customerid")))));
		} else if ("getContactlistByCustomer".equals(name)) {
			// 客户详情的联系人页发 customerids
			String customer = r.get("customerid") != null ? r.get("customerid") : r.get("customerids");
			return QkyApi.ok("contactList", shaped(CrmApi.CONTACT, store.findAll(CrmApi.CONTACT, "customerid", customer)));
		} else if ("getMyContactlist".equals(name)) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> contact : store.findAll(CrmApi.CONTACT, "listid", listid)) {
				if (me == null || me.equals(contact.get("listuserid"))) {
					found.add(contact);
				}
			}
			Collections.reverse(found);
			return QkyApi.ok("contactList", shaped(CrmApi.CONTACT, found));
		} else if ("addReturnMoney".equals(name)) {
			Map<String, Object> agreement = Records.find(store, CrmApi.AGREEMENT, "sysid", r.get("agreementid"));
			if (agreement == null) {
				return QkyApi.fail("合同不存在");
			}
			if (number(r.get("returnmoney")) <= 0) {
				return QkyApi.fail("请输入回款金额");
			}
			Map<String, Object> record = store.insert(RETURNMONEY, Store.record("createtime", Records.now()));
			record.put("sysid", String.valueOf(record.get("id")));
			for (Map.Entry<String, String> param : r.params.entrySet()) {
				if (!Records.NOT_KEPT.contains(param.getKey())) {
					record.put(param.getKey(), param.getValue());
				}
			}
			SpaceApi.notice(store, RETURNMONEY, record, agreement.get("listuserid"));
			return QkyApi.ok("items", withReturned(java.util.Collections.singletonList(agreement)).get(0));
		} else if ("getReturnmoneyListByAgreement".equals(name)) {
			return QkyApi.ok("list", store.findAll(RETURNMONEY, "agreementid", r.get("agreementid")));
		}
		// 客户的状态变化：customerids 为新版CRM的请求
		String ids = r.get("customerids");
		if (ids == null) {
			return "transToFromPublic".equals(name) ? QkyApi.fail("请选择客户") : null;
		}
		for (String id : ids.split(",")) {
			Map<String, Object> c = Records.find(store, CrmApi.CUSTOMER, "sysid", id);
			if (c == null) {
				return QkyApi.fail("客户不存在");
			}
			String to = "restoreCustomer".equals(name) ? r.get("otherlistuserid") : r.get("transferToUserId");
			boolean toPool = "transToFromPublic".equals(name) || !"deleteCustom".equals(name) && "0".equals(to);
			if (toPool && !"2".equals(c.get("type"))) {
				// 有过负责人的客户到了公海，不再是线索
				c.put("isnew", "0");
			}
			if ("transToFromPublic".equals(name)) {
				c.put("type", "2");
			} else if ("deleteCustom".equals(name)) {
				c.put("delflag", "1");
			} else {
				if ("0".equals(to)) {
					// 分给“公海”
					c.put("type", "2");
				} else {
					c.put("type", "1");
					c.put("listuserid", to);
					SpaceApi.notice(store, CrmApi.CUSTOMER, c, to);
				}
				c.put("delflag", "0");
			}
			c.put("updatetime", Records.now());
		}
		return QkyApi.ok();
	}

	/** 合同加上未回款金额：总额减去已回款 */
	List<Map<String, Object>> withReturned(List<Map<String, Object>> agreements) {
		for (Map<String, Object> agreement : agreements) {
			double returned = 0;
			for (Map<String, Object> money : store.findAll(RETURNMONEY, "agreementid", CrmApi.idOf(agreement))) {
				returned += number(money.get("returnmoney"));
			}
			agreement.put("notreturnmoney", number(agreement.get("totalmoney")) - returned);
		}
		return agreements;
	}

	/** 记录以 CRM 的形状答复（sysid、客户、负责人） */
	List<Map<String, Object>> shaped(String table, List<Map<String, Object>> records) {
		List<Map<String, Object>> shaped = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : records) {
			shaped.add(CrmApi.CONTACT.equals(table) ? new ContactShape(this).shape(record) : crm.shape(table, record, null));
		}
		return shaped;
	}

	/** 联系人：CRM 的形状，另带新版CRM读的客户名称 customername */
	static class ContactShape implements Records.Shape {
		final NewCrmApi api;

		ContactShape(NewCrmApi api) {
			this.api = api;
		}

		public Map<String, Object> shape(Map<String, Object> record) {
			Map<String, Object> json = api.crm.shape(CrmApi.CONTACT, record, null);
			json.put("customername", json.get("companyname"));
			for (String count : CONTACT_COUNTS) {
				json.put(count, QkyApi.text(record, count).length() == 0 ? "0" : record.get(count));
			}
			return json;
		}
	}

	/** 与 CRM 共用的路径的回答：客户对请求者而言的 customertype 及其最新的商机；合同的未回款金额 */
	@SuppressWarnings("unchecked")
	Map<String, Object> shared(Map<String, Object> answer, Backend.Request r) {
		if (answer.get("customer") instanceof Map) {
			Map<String, Object> customer = (Map<String, Object>) answer.get("customer");
			boolean mine = QkyApi.text(customer, "listuserid").equals(r.get("listuserid"));
			customer.put("customertype", "2".equals(customer.get("type")) ? "2" : mine ? "0" : "1");
			String id = QkyApi.text(customer, "sysid");
			List<Map<String, Object>> chances = store.findAll(CrmApi.CHANCE, "customerid", id);
			if (!chances.isEmpty()) {
				Map<String, Object> chance = withStage(crm.shape(CrmApi.CHANCE, chances.get(chances.size() - 1), null));
				customer.put("chance", chance);
				customer.put("chanceid", chance.get("sysid"));
			}
			// 待办、合同的个数与总额、进行中（未赢未输）的商机总额
			List<Map<String, Object>> agreements = store.findAll(CrmApi.AGREEMENT, "customerid", id);
			double agreementMoney = 0, chanceMoney = 0;
			for (Map<String, Object> agreement : agreements) {
				agreementMoney += number(agreement.get("totalmoney"));
			}
			for (Map<String, Object> chance : chances) {
				if (!"0".equals(rateOf(chance)) && !"100".equals(rateOf(chance))) {
					chanceMoney += number(chance.get("salemoney"));
				}
			}
			customer.put("todoThingNum", String.valueOf(store.findAll(NOTICE, "customerid", id).size()));
			customer.put("agreementNum", String.valueOf(agreements.size()));
			customer.put("agreementMoney", String.valueOf(agreementMoney));
			customer.put("chanceMoney", String.valueOf(chanceMoney));
		}
		if (answer.get("agreementList") instanceof List) {
			withReturned((List<Map<String, Object>>) answer.get("agreementList"));
		}
		if (answer.get("agreement") instanceof Map) {
			withReturned(Collections.singletonList((Map<String, Object>) answer.get("agreement")));
		}
		return answer;
	}

	/** 负责人是 me 的下属（me 为其上级） */
	boolean isSubordinate(String owner, String me) {
		Map<String, Object> member = store.find(QkyApi.MEMBER, "sysid", owner);
		return member != null && me != null && me.equals(QkyApi.text(member, "leaderid"));
	}

	// ---- 商机

	/** 商机带上其状态的名称和赢单率 */
	Map<String, Object> withStage(Map<String, Object> chance) {
		Map<String, Object> stage = Records.find(store, STAGE, "sysid", QkyApi.text(chance, "salestage"));
		if (stage != null) {
			chance.put("salestagename", stage.get("chancestate"));
			chance.put("salestagerate", stage.get("chancerate"));
		}
		return chance;
	}

	/** 商机所在状态的赢单率："0" 输单，"100" 赢单 */
	String rateOf(Map<String, Object> chance) {
		Map<String, Object> stage = Records.find(store, STAGE, "sysid", QkyApi.text(chance, "salestage"));
		return stage == null ? "" : QkyApi.text(stage, "chancerate");
	}

	/** 商机经过的状态（crm_chance_stage：chanceid、chancestateid、进入的时间 createtime）：新建时的状态，此后每换一次一行 */
	List<Map<String, Object>> stageHistory(Map<String, Object> chance) {
		String chanceid = CrmApi.idOf(chance);
		String now = QkyApi.text(chance, "salestage");
		List<Map<String, Object>> history = store.findAll(STAGE_RECORD, "chanceid", chanceid);
		if (now.length() > 0 && (history.isEmpty() || !now.equals(QkyApi.text(history.get(history.size() - 1), "chancestateid")))) {
			String entered = history.isEmpty() ? QkyApi.text(chance, "createtime") : QkyApi.text(chance, "updatetime");
			history.add(store.insert(STAGE_RECORD, Store.record("chanceid", chanceid, "chancestateid", now, "createtime",
					entered.length() == 0 ? Records.now() : entered)));
		}
		return history;
	}

	/** 商机的阶段历程，当前的在最上：进入的时间、在该阶段写的跟进记录数、停留的天数和小时数，当前的 presentflag 为 "1" */
	Object stageRecords(Backend.Request r) {
		Map<String, Object> chance = Records.find(store, CrmApi.CHANCE, "sysid", r.get("chanceid"));
		if (chance == null) {
			return QkyApi.fail("商机不存在");
		}
		List<Map<String, Object>> history = stageHistory(chance);
		List<Object> list = new ArrayList<Object>();
		// 历程在第一页答完，后面的页为空
		for (int i = 0; Records.number(r, Records.PAGE, 1) <= 1 && i < history.size(); i++) {
			boolean present = i == history.size() - 1;
			String from = QkyApi.text(history.get(i), "createtime");
			String to = present ? Records.now() : QkyApi.text(history.get(i + 1), "createtime");
			int records = 0;
			for (Map<String, Object> record : store.findAll(CrmApi.RECORD, "chanceid", CrmApi.idOf(chance))) {
				String time = QkyApi.text(record, "createtime");
				records += time.compareTo(from) >= 0 && (present || time.compareTo(to) < 0) ? 1 : 0;
			}
			Map<String, Object> stage = Records.find(store, STAGE, "sysid", QkyApi.text(history.get(i), "chancestateid"));
			list.add(0, Store.record("sysid", CrmApi.idOf(history.get(i)), "chanceid", CrmApi.idOf(chance), "chancestateid",
					history.get(i).get("chancestateid"), "chancestate", stage == null ? null : stage.get("chancestate"),
					"createtime", from, "stageRecordNums", String.valueOf(records), "intervalDaysAndHours", interval(from, to),
					"presentflag", present ? "1" : "0"));
		}
		return QkyApi.ok("list", list);
	}

	/** 两个时间之间的天数和小时数，如 "2天3小时" */
	static String interval(String from, String to) {
		java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			long hours = Math.max(0, (time.parse(to).getTime() - time.parse(from).getTime()) / 3600000L);
			return hours / 24 + "天" + hours % 24 + "小时";
		} catch (java.text.ParseException e) {
			return "0天0小时";
		}
	}

	/** 团队（本人和下属）的商机统计 */
	Object teamStage(Backend.Request r) {
		String me = r.get("listuserid");
		List<Map<String, Object>> chances = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> chance : store.findAll(CrmApi.CHANCE, "listid", r.get("listid"))) {
			String owner = QkyApi.text(chance, "listuserid");
			if (owner.equals(me) || isSubordinate(owner, me)) {
				chances.add(chance);
			}
		}
		return stage(chances, r);
	}

	/** 我和我的下属：直属下属各人（nextlist），本人和各级下属各人（alllist）的商机统计 */
	Object mineAndSubStage(Backend.Request r) {
		String me = r.get("listuserid");
		Map<String, Object> self = store.find(QkyApi.MEMBER, "sysid", me);
		String listid = self == null ? r.get("listid") : QkyApi.text(self, "listid");
		List<Map<String, Object>> everyone = executors(me, listid);
		List<Object> next = new ArrayList<Object>();
		List<Object> all = new ArrayList<Object>();
		for (int i = 0; i < everyone.size(); i++) {
			Map<String, Object> member = everyone.get(i);
			String sysid = QkyApi.text(member, "sysid");
			Map<String, Object> stage = stage(store.findAll(CrmApi.CHANCE, "listuserid", sysid), r);
			Map<String, Object> row = Store.record("user", crm.qky.memberJson(member), "chancemoney",
					number(stage.get("newmoney")) + number(stage.get("successmoney")) + number(stage.get("unsuccessmoney")),
					"chancecount", String.valueOf(stage.get("successrate")), "daynum", String.valueOf(stage.get("avgday")));
			if (i > 0 && QkyApi.text(member, "leaderid").equals(me)) {
				next.add(row);
			}
			all.add(row);
			// 各级下属：其下属排在后面
			for (Map<String, Object> sub : executors(sysid, listid)) {
				if (!everyone.contains(sub)) {
					everyone.add(sub);
				}
			}
		}
		return QkyApi.ok("nextlist", next, "alllist", all);
	}

	/** 这些商机中在统计期内新建的：新增、赢单、输单的个数和金额，赢单率，赢单平均用时 */
	Map<String, Object> stage(List<Map<String, Object>> chances, Backend.Request r) {
		String from = periodStart(r);
		int newCount = 0, success = 0, lost = 0;
		long wonDays = 0;
		double newMoney = 0, successMoney = 0, lostMoney = 0;
		for (Map<String, Object> chance : chances) {
			if (QkyApi.text(chance, "createtime").compareTo(from) < 0) {
				continue;
			}
			withStage(chance);
			String rate = QkyApi.text(chance, "salestagerate");
			double money = number(chance.get("salemoney"));
			if ("100".equals(rate)) {
				success++;
				successMoney += money;
				// 赢单用时：从新建到最后一次改动
				wonDays += days(QkyApi.text(chance, "createtime"), QkyApi.text(chance, "updatetime"));
			} else if ("0".equals(rate)) {
				lost++;
				lostMoney += money;
			} else {
				newCount++;
				newMoney += money;
			}
		}
		int closed = success + lost;
		return QkyApi.ok("newcount", newCount, "newmoney", newMoney, "successcount", success, "successmoney", successMoney,
				"unsuccesscount", lost, "unsuccessmoney", lostMoney, "successrate", closed == 0 ? 0 : success * 100 / closed,
				"avgday", success == 0 ? 0 : wonDays / success);
	}

	/**
	 * 统计期的起始日：timetype 1 本年、2 本季度、3 本月；其他（4 自选）为所选的 starttime（未选时客户端发 "null"），
	 * 都没有时不限。选过日期后再点本年、本季度、本月，客户端仍带着那个 starttime，故 1 到 3 以 timetype 为准。
	 */
	static String periodStart(Backend.Request r) {
		java.util.Calendar today = java.util.Calendar.getInstance();
		int month = today.get(java.util.Calendar.MONTH);
		String type = String.valueOf(r.get("timetype"));
		if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
			int first = "1".equals(type) ? 0 : "2".equals(type) ? month / 3 * 3 : month;
			return String.format("%d-%02d-01", today.get(java.util.Calendar.YEAR), first + 1);
		}
		String start = r.get("starttime");
		return start == null || "null".equals(start) ? "" : start;
	}

	/** 团队总览的图表页（网页，同帮助页）：统计期内团队商机的新增、赢单、输单的个数和金额，赢单率，赢单平均用时 */
	@SuppressWarnings("unchecked")
	Object statisticsPage(Backend.Request r) {
		Map<String, Object> team = (Map<String, Object>) teamStage(r);
		StringBuilder page = new StringBuilder("<html><body><table>");
		String[][] rows = { { "新增", "newcount", "newmoney" }, { "赢单", "successcount", "successmoney" },
				{ "输单", "unsuccesscount", "unsuccessmoney" } };
		for (String[] row : rows) {
			page.append("<tr><td>").append(row[0]).append("</td><td>").append(team.get(row[1])).append("个</td><td>¥")
					.append(String.format("%.2f", number(team.get(row[2])))).append("</td></tr>");
		}
		return page.append("</table><p>赢单率 ").append(team.get("successrate")).append("%，平均赢单用时 ")
				.append(team.get("avgday")).append("天</p></body></html>").toString();
	}

	// ---- 记录、导入联系人、销售目标统计

	Object more(String name, Backend.Request r) {
		if ("getCustomerChanceRecordList".equals(name)) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			String typeid = String.valueOf(r.get("typeid"));
			for (Map<String, Object> record : store.table(CrmApi.RECORD)) {
				if (typeid.equals(QkyApi.text(record, "customerid")) || typeid.equals(QkyApi.text(record, "chanceid"))) {
					record.put("creater", creater(record));
					found.add(record);
				}
			}
			Collections.reverse(found);
			// 客户的每个商机一行：chancestartnode 1 进行中，2 已赢单（签约），3 已输单；结束的以结束的时间排
			for (Map<String, Object> chance : store.findAll(CrmApi.CHANCE, "customerid", typeid)) {
				String rate = rateOf(chance);
				boolean open = !"100".equals(rate) && !"0".equals(rate);
				found.add(Store.record("chanceid", CrmApi.idOf(chance), "chancestartnode", open ? "1" : "100".equals(rate) ? "2" : "3",
						"crmtext", chance.get("chancename"), "candelete", "0", "creater", creater(chance), "createtime",
						QkyApi.text(chance, open || !chance.containsKey("updatetime") ? "createtime" : "updatetime")));
			}
			Collections.sort(found, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return QkyApi.text(b, "createtime").compareTo(QkyApi.text(a, "createtime"));
				}
			});
			return QkyApi.ok("list", found);
		} else if ("getStateRecordNumList".equals(name)) {
			return stageRecords(r);
		} else if ("importContact".equals(name)) {
			com.google.gson.JsonObject sent;
			try {
				sent = com.google.gson.JsonParser.parseString(String.valueOf(r.get("contacts"))).getAsJsonObject();
			} catch (RuntimeException e) {
				return QkyApi.fail("请选择联系人");
			}
			if (Records.find(store, CrmApi.CUSTOMER, "sysid", r.get("customerid")) == null) {
				return QkyApi.fail("请选择客户");
			}
			int count = 0;
			for (com.google.gson.JsonElement element : sent.getAsJsonArray("contacts")) {
				com.google.gson.JsonObject person = element.getAsJsonObject();
				Map<String, Object> contact = store.insert(CrmApi.CONTACT, Store.record("listid", r.get("listid"), "listuserid",
						r.get("listuserid"), "customerid", r.get("customerid"), "username", person.get("username").getAsString(),
						"mobile", person.get("mobile").getAsString(), "createtime", Records.now()));
				contact.put("sysid", String.valueOf(contact.get("id")));
				count++;
			}
			return QkyApi.ok("count", count);
		} else if ("judgeSuccess".equals(name)) {
			Map<String, Object> contact = Records.find(store, CrmApi.CONTACT, "sysid", r.get("contactid"));
			if (contact == null) {
				return QkyApi.fail("联系人不存在");
			}
			for (String count : CONTACT_COUNTS) {
				if (r.get(count) != null) {
					contact.put(count, r.get(count));
				}
			}
			return QkyApi.ok();
		} else if ("getAgreementdetailByChanceid".equals(name)) {
			Map<String, Object> agreement = store.find(CrmApi.AGREEMENT, "salechanceid", r.get("chanceid"));
			return agreement == null ? QkyApi.fail("该商机没有合同") : QkyApi.ok("agreement", withReturned(Collections.singletonList(agreement)).get(0));
		}
		return saleGoalStatistics(r);
	}

	/** 记录或商机的创建人（sysid、user_name），找不到时为 null */
	Map<String, Object> creater(Map<String, Object> record) {
		Map<String, Object> member = store.find(QkyApi.MEMBER, "sysid", QkyApi.text(record, "listuserid"));
		return member == null ? null : Store.record("sysid", member.get("sysid"), "user_name", member.get("user_name"));
	}

	/** 团队与各执行人在该年（或该月、该季度）的目标和实际 */
	Object saleGoalStatistics(Backend.Request r) {
		String me = r.get("listuserid");
		String year = r.get("forecastyear");
		String month = r.get("statisticsmonth") == null ? "" : r.get("statisticsmonth");
		Map<String, Object> self = store.find(QkyApi.MEMBER, "sysid", me);
		String listid = self == null ? r.get("listid") : QkyApi.text(self, "listid");
		List<Object> users = new ArrayList<Object>();
		double agreementTotal = 0, returnTotal = 0, chanceTotal = 0;
		for (Map<String, Object> member : executors(me, listid)) {
			String sysid = QkyApi.text(member, "sysid");
			double agreements = 0, returned = 0, chances = 0;
			for (Map<String, Object> agreement : store.findAll(CrmApi.AGREEMENT, "listuserid", sysid)) {
				if (inPeriod(QkyApi.text(agreement, "createtime"), year, month)) {
					agreements += number(agreement.get("totalmoney"));
					for (Map<String, Object> money : store.findAll(RETURNMONEY, "agreementid", agreement.get("sysid"))) {
						returned += number(money.get("returnmoney"));
					}
				}
			}
			for (Map<String, Object> chance : store.findAll(CrmApi.CHANCE, "listuserid", sysid)) {
				if (inPeriod(QkyApi.text(chance, "createtime"), year, month)) {
					chances += number(chance.get("salemoney"));
				}
			}
			Map<String, Object> goal = forecast(sysid, year, "personal");
			users.add(Store.record("sysid", sysid, "user_name", member.get("user_name"), "forecastid",
					goal == null ? null : goal.get("sysid"), "forecast", goal == null ? "0" : goal.get("year"), "agreementmoney",
					String.valueOf(agreements), "returnmoney", String.valueOf(returned), "chancemoney", String.valueOf(chances)));
			agreementTotal += agreements;
			returnTotal += returned;
			chanceTotal += chances;
		}
		Map<String, Object> team = forecast(me, year, "team");
		double goal = goalOf(team, month);
		Map<String, Object> obj = Store.record("userlist", users, "teamgoal", team, "totalagreementmoney",
				String.valueOf(agreementTotal), "totalreturnmoney", String.valueOf(returnTotal), "totalchancemoney",
				String.valueOf(chanceTotal), "totalcast", String.valueOf(goal), "shouldDo",
				String.valueOf(Math.max(0, goal - agreementTotal)));
		return QkyApi.ok("obj", obj);
	}

	/** 目标在这些月份（空为全年）的金额：各月取所在季度目标的三分之一 */
	static double goalOf(Map<String, Object> goal, String months) {
		if (goal == null) {
			return 0;
		}
		if (months.trim().length() == 0) {
			return number(goal.get("year"));
		}
		String[] quarters = { "onequarter", "twoquarter", "threequarter", "fourquarter" };
		double sum = 0;
		for (String month : months.split(",")) {
			int monthNumber = (int) number(month.trim());
			if (monthNumber >= 1 && monthNumber <= 12) {
				sum += number(goal.get(quarters[(monthNumber - 1) / 3])) / 3;
			}
		}
		return Math.round(sum * 100) / 100.0;
	}

	/** yyyy-MM-dd... 是否在该年、months（逗号分开的月份，空为全年）之中 */
	static boolean inPeriod(String time, String year, String months) {
		if (time.length() < 7 || !time.startsWith(String.valueOf(year))) {
			return false;
		}
		if (months.trim().length() == 0) {
			return true;
		}
		int monthNumber = Integer.parseInt(time.substring(5, 7));
		for (String month : months.split(",")) {
			if (month.trim().equals(String.valueOf(monthNumber))) {
				return true;
			}
		}
		return false;
	}
}
