package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.ParkApi.trim;
import static backend.QkyApi.fail;
import static backend.QkyApi.ok;
import static backend.QkyApi.text;

/**
 * The CRM statistics routes of the backend stand-in ("mobile/statistics/" + the names QKYHttpConfig
 * gives). Nothing is stored here: every figure is computed from the CRM's own records, which the
 * CRM routes fill (CrmApi): crm_customer (listid, listuserid: its owner's sysid, customername,
 * industry, province, status, createtime), crm_chance (customerid, salemoney, createtime),
 * crm_agreement (customerid, theme, totalmoney, signatorydate), crm_moneyrecord (agreementid, money,
 * backmoneydate) and crm_record (customerid: a follow-up). A request names its company (listid) and
 * account (userid, one of the company's members) and mostly a date range (startdate, enddate,
 * yyyy-MM-dd, both days counted); searchlistuserid (an owner's sysid, "0" all) and customerid narrow
 * it. An agreement counts on its signing day (else the day it was saved), a chance on the day it was
 * saved, a money record on its back-money day. Sums per day, per customer, per salesperson, per
 * industry and per province; lists page by pagenum, PAGE_SIZE a page.
 */
class StatisticsApi {

	static final String CUSTOMER = "crm_customer";
	static final String CHANCE = "crm_chance";
	static final String AGREEMENT = "crm_agreement";
	static final String MONEYRECORD = "crm_moneyrecord";
	static final String RECORD = "crm_record";

	/** 列表每页条数 */
	static final int PAGE_SIZE = 10;
	/** 首页的大客户、销售排名各取前几名 */
	static final int TOP = 5;

	static final String[] PATHS = { "getMainStatistics", "getAgreementForpicList", "getAllAgreementList",
			"getStatisticsCustomerList", "getSaleUserList", "getSearchCustomerList", "getCusomerByIndustryList" };

	private final Store store;

	StatisticsApi(Store store) {
		this.store = store;
	}

	static void register(Backend backend) {
		StatisticsApi api = new StatisticsApi(backend.store);
		for (String path : PATHS) {
			backend.qky("mobile/statistics/" + path, api.new Call(path));
		}
	}

	class Call implements Backend.Route {
		final String path;

		Call(String path) {
			this.path = path;
		}

		@Override
		public Object handle(Backend.Request r) {
			synchronized (store) {
				return answer(path, r);
			}
		}
	}

	Object answer(String path, Backend.Request r) {
		String listid = trim(r.get("listid"));
		// 统计按企业计算：没有企业就没有可算的
		if (listid.length() == 0 || store.find(QkyApi.COMPANY, "listid", listid) == null) {
			return fail("企业不存在");
		}
		Range range = new Range(r.get("startdate"), r.get("enddate"));
		if ("getMainStatistics".equals(path)) {
			return main(r, listid, range);
		}
		if ("getAgreementForpicList".equals(path)) {
			return ok("list", perDay(r, listid, range));
		}
		if ("getAllAgreementList".equals(path)) {
			return ok("list", page(r, agreements(r, listid, range)));
		}
		if ("getStatisticsCustomerList".equals(path)) {
			return ok("list", page(r, customers(r, listid, range)));
		}
		if ("getSaleUserList".equals(path)) {
			return ok("list", page(r, salesmen(r, listid, range)));
		}
		if ("getSearchCustomerList".equals(path)) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			String name = trim(r.get("name"));
			for (Map<String, Object> customer : customers(r, listid, range)) {
				if (text(customer, "customername").contains(name)) {
					found.add(customer);
				}
			}
			return ok("list", page(r, found));
		}
		return ok("list", groups("1".equals(trim(r.get("type"))) ? "province" : "industry", listid));
	}

	/** 首页：头部的汇总、上月和本月的合同金额、每日合同金额、大客户和销售前几名、行业和地区分布 */
	Object main(Backend.Request r, String listid, Range range) {
		List<Map<String, Object>> customers = companyRecords(CUSTOMER, listid);
		int newCustomers = 0;
		int followed = 0;
		for (Map<String, Object> customer : customers) {
			if (range.contains(text(customer, "createtime"))) {
				newCustomers++;
			}
			for (Map<String, Object> record : store.findAll(RECORD, "customerid", id(customer))) {
				if (range.contains(text(record, "createtime"))) {
					followed++;
					break;
				}
			}
		}
		int newChances = 0;
		BigDecimal chanceMoney = BigDecimal.ZERO;
		for (Map<String, Object> chance : companyRecords(CHANCE, listid)) {
			if (range.contains(text(chance, "createtime"))) {
				newChances++;
				chanceMoney = chanceMoney.add(money(chance, "salemoney"));
			}
		}
		BigDecimal agreementMoney = BigDecimal.ZERO;
		BigDecimal notPaid = BigDecimal.ZERO;
		for (Map<String, Object> agreement : companyRecords(AGREEMENT, listid)) {
			if (range.contains(signDay(agreement))) {
				agreementMoney = agreementMoney.add(money(agreement, "totalmoney"));
				notPaid = notPaid.add(money(agreement, "totalmoney")).subtract(paid(agreement, null));
			}
		}
		BigDecimal paidMoney = BigDecimal.ZERO;
		for (Map<String, Object> record : companyRecords(MONEYRECORD, listid)) {
			if (range.contains(backDay(record))) {
				paidMoney = paidMoney.add(money(record, "money"));
			}
		}
		Map<String, Object> totals = new LinkedHashMap<String, Object>();
		totals.put("customerTotalNum", String.valueOf(customers.size()));
		totals.put("newCustomerNum", String.valueOf(newCustomers));
		totals.put("newChanceNum", String.valueOf(newChances));
		totals.put("recordsRate", String.valueOf(customers.isEmpty() ? 0 : followed * 100 / customers.size()));
		totals.put("chanceTotalMoney", plain(chanceMoney));
		totals.put("agreementTotalMoney", plain(agreementMoney));
		totals.put("payTotayMoney", plain(paidMoney));
		totals.put("notPayTotalMoney", plain(notPaid));

		Range thisMonth = Range.month(range.start, 0);
		Range lastMonth = Range.month(range.start, -1);
		BigDecimal thisMonthMoney = BigDecimal.ZERO;
		BigDecimal lastMonthMoney = BigDecimal.ZERO;
		for (Map<String, Object> agreement : companyRecords(AGREEMENT, listid)) {
			if (thisMonth.contains(signDay(agreement))) {
				thisMonthMoney = thisMonthMoney.add(money(agreement, "totalmoney"));
			} else if (lastMonth.contains(signDay(agreement))) {
				lastMonthMoney = lastMonthMoney.add(money(agreement, "totalmoney"));
			}
		}
		Backend.Request byMoney = new Backend.Request();
		byMoney.params.put("sort", "agreementmoney");
		List<Map<String, Object>> bigCustomers = customers(byMoney, listid, range);
		List<Map<String, Object>> salesmen = salesmen(byMoney, listid, range);
		return ok("multipleStatistics", totals, "PreviousMonthAgreementMoney", plain(lastMonthMoney),
				"thisMonthAgreementMoney", plain(thisMonthMoney), "agreementMoneyList", perDay(byMoney, listid, range),
				"bigCustomerList", bigCustomers.subList(0, Math.min(TOP, bigCustomers.size())), "listuserList",
				salesmen.subList(0, Math.min(TOP, salesmen.size())), "customerListGroupByIndustry",
				groups("industry", listid), "customerListGroupByProvince", groups("province", listid));
	}

	/** 时间段内每天的合同、机会、回款金额 */
	List<Map<String, Object>> perDay(Backend.Request r, String listid, Range range) {
		List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
		if (range.start == null || range.end == null) {
			return days;
		}
		Map<String, BigDecimal[]> sums = new LinkedHashMap<String, BigDecimal[]>();
		Calendar day = Calendar.getInstance();
		day.setTime(range.start);
		while (!day.getTime().after(range.end)) {
			sums.put(Range.DAY.format(day.getTime()), new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO });
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		for (Map<String, Object> agreement : narrowed(r, AGREEMENT, listid)) {
			add(sums, signDay(agreement), 0, money(agreement, "totalmoney"));
		}
		for (Map<String, Object> chance : narrowed(r, CHANCE, listid)) {
			add(sums, text(chance, "createtime"), 1, money(chance, "salemoney"));
		}
		for (Map<String, Object> record : narrowed(r, MONEYRECORD, listid)) {
			add(sums, backDay(record), 2, money(record, "money"));
		}
		for (Map.Entry<String, BigDecimal[]> sum : sums.entrySet()) {
			days.add(row("createdate", sum.getKey(), "agreementmoney", plain(sum.getValue()[0]), "chancemoney",
					plain(sum.getValue()[1]), "returnmoney", plain(sum.getValue()[2])));
		}
		return days;
	}

	static void add(Map<String, BigDecimal[]> sums, String day, int which, BigDecimal money) {
		BigDecimal[] sum = day.length() >= 10 ? sums.get(day.substring(0, 10)) : null;
		if (sum != null) {
			sum[which] = sum[which].add(money);
		}
	}

	/** 时间段内签订的合同：主题、金额和已回款，按 sort（createtime 或 totalmoney）排 */
	List<Map<String, Object>> agreements(Backend.Request r, String listid, Range range) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> agreement : narrowed(r, AGREEMENT, listid)) {
			if (range.contains(signDay(agreement))) {
				Map<String, Object> customer = Records.find(store, CUSTOMER, "sysid", text(agreement, "customerid"));
				rows.add(row("sysid", id(agreement), "theme", text(agreement, "theme"), "totalmoney",
						plain(money(agreement, "totalmoney")), "returnmoney", plain(paid(agreement, null)),
						"customername", customer == null ? "" : text(customer, "customername"), "createtime",
						text(agreement, "createtime")));
			}
		}
		sort(rows, "totalmoney".equals(r.get("sort")) ? "totalmoney" : "createtime");
		return rows;
	}

	/** 客户及其时间段内的合同、机会、回款金额，按 sort 排（createtime 为新建的在前） */
	List<Map<String, Object>> customers(Backend.Request r, String listid, Range range) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String owner = trim(r.get("searchlistuserid"));
		String only = trim(r.get("customerid"));
		for (Map<String, Object> customer : companyRecords(CUSTOMER, listid)) {
			if ((owner.length() > 0 && !"0".equals(owner) && !owner.equals(text(customer, "listuserid")))
					|| (only.length() > 0 && !only.equals(id(customer)))) {
				continue;
			}
			BigDecimal agreementMoney = BigDecimal.ZERO;
			BigDecimal returnMoney = BigDecimal.ZERO;
			for (Map<String, Object> agreement : store.findAll(AGREEMENT, "customerid", id(customer))) {
				if (range.contains(signDay(agreement))) {
					agreementMoney = agreementMoney.add(money(agreement, "totalmoney"));
				}
				returnMoney = returnMoney.add(paid(agreement, range));
			}
			BigDecimal chanceMoney = BigDecimal.ZERO;
			for (Map<String, Object> chance : store.findAll(CHANCE, "customerid", id(customer))) {
				if (range.contains(text(chance, "createtime"))) {
					chanceMoney = chanceMoney.add(money(chance, "salemoney"));
				}
			}
			Map<String, Object> salesman = new QkyApi(store).member(text(customer, "listuserid"));
			rows.add(row("sysid", id(customer), "cid", id(customer), "customername", text(customer, "customername"),
					"listusername", salesman == null ? "" : text(salesman, "user_name"), "industry",
					text(customer, "industry"), "province", text(customer, "province"), "status",
					text(customer, "status"), "updatetime", text(customer, "createtime"), "createtime",
					text(customer, "createtime"), "agreementmoney", plain(agreementMoney), "chancemoney",
					plain(chanceMoney), "returnmoney", plain(returnMoney)));
		}
		String sort = trim(r.get("sort"));
		sort(rows, sort.endsWith("money") ? sort : "createtime");
		return rows;
	}

	/** 企业的每位成员及其客户数、时间段内的机会、合同、回款金额 */
	List<Map<String, Object>> salesmen(Backend.Request r, String listid, Range range) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String owner = trim(r.get("searchlistuserid"));
		for (Map<String, Object> member : store.findAll(QkyApi.MEMBER, "listid", listid)) {
			String sysid = QkyApi.sysid(member);
			if (owner.length() > 0 && !"0".equals(owner) && !owner.equals(sysid)) {
				continue;
			}
			Backend.Request mine = new Backend.Request();
			mine.params.put("searchlistuserid", sysid);
			mine.params.put("customerid", trim(r.get("customerid")));
			int customers = 0;
			BigDecimal[] sums = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
			for (Map<String, Object> customer : customers(mine, listid, range)) {
				customers++;
				sums[0] = sums[0].add(new BigDecimal(text(customer, "agreementmoney")));
				sums[1] = sums[1].add(new BigDecimal(text(customer, "chancemoney")));
				sums[2] = sums[2].add(new BigDecimal(text(customer, "returnmoney")));
			}
			rows.add(row("sysid", sysid, "user_name", text(member, "user_name"), "customernum",
					String.valueOf(customers), "agreementmoney", plain(sums[0]), "chancemoney", plain(sums[1]),
					"returnmoney", plain(sums[2]), "createtime", text(member, "id")));
		}
		String sort = trim(r.get("sort"));
		sort(rows, sort.endsWith("money") ? sort : "createtime");
		return rows;
	}

	/** 按行业（或省份）分组的客户数 */
	List<Map<String, Object>> groups(String field, String listid) {
		Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Map<String, Object> customer : companyRecords(CUSTOMER, listid)) {
			String name = text(customer, field).length() > 0 ? text(customer, field) : "其他";
			counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, Integer> count : counts.entrySet()) {
			rows.add(row(field, count.getKey(), "num", count.getValue()));
		}
		return rows;
	}

	List<Map<String, Object>> companyRecords(String table, String listid) {
		return store.findAll(table, "listid", listid);
	}

	/** 企业的记录，再按客户（customerid）和负责人（searchlistuserid）筛选 */
	List<Map<String, Object>> narrowed(Backend.Request r, String table, String listid) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		String owner = trim(r.get("searchlistuserid"));
		String customer = trim(r.get("customerid"));
		for (Map<String, Object> record : companyRecords(table, listid)) {
			String customerOf = text(record, "customerid");
			if (MONEYRECORD.equals(table)) {
				Map<String, Object> agreement = Records.find(store, AGREEMENT, "agreementid", text(record, "agreementid"));
				customerOf = agreement == null ? "" : text(agreement, "customerid");
			}
			if ((owner.length() > 0 && !"0".equals(owner) && !owner.equals(text(record, "listuserid")))
					|| (customer.length() > 0 && !customer.equals(customerOf))) {
				continue;
			}
			found.add(record);
		}
		return found;
	}

	/** 合同已回款的金额（range 不为 null 时只算其中的） */
	BigDecimal paid(Map<String, Object> agreement, Range range) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> record : store.table(MONEYRECORD)) {
			String of = text(record, "agreementid");
			if ((of.equals(id(agreement)) || of.equals(text(agreement, "agreementid")))
					&& (range == null || range.contains(backDay(record)))) {
				sum = sum.add(money(record, "money"));
			}
		}
		return sum;
	}

	static String signDay(Map<String, Object> agreement) {
		String day = text(agreement, "signatorydate");
		return day.length() >= 10 ? day : text(agreement, "createtime");
	}

	static String backDay(Map<String, Object> record) {
		String day = text(record, "backmoneydate");
		return day.length() >= 10 ? day : text(record, "createtime");
	}

	/** 记录的 sysid，没有时为它的 id */
	static String id(Map<String, Object> record) {
		return record.get("sysid") != null ? text(record, "sysid") : text(record, "id");
	}

	static BigDecimal money(Map<String, Object> record, String field) {
		try {
			return new BigDecimal(trim(text(record, field)));
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String plain(BigDecimal money) {
		return money.signum() == 0 ? "0" : money.stripTrailingZeros().toPlainString();
	}

	static Map<String, Object> row(Object... pairs) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			row.put(String.valueOf(pairs[i]), pairs[i + 1]);
		}
		return row;
	}

	/** 金额字段按金额从大到小；createtime 按新的在前 */
	static void sort(List<Map<String, Object>> rows, final String field) {
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				if (field.endsWith("money")) {
					return money(b, field).compareTo(money(a, field));
				}
				return text(b, field).compareTo(text(a, field));
			}
		});
	}

	static List<Map<String, Object>> page(Backend.Request r, List<Map<String, Object>> rows) {
		int page = Math.max(1, QkyApi.number(r.get("pagenum"), 1));
		int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
		return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())));
	}

	/** 起止日期（yyyy-MM-dd，两端都算）；没给的一端不限 */
	static class Range {
		static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
		final Date start;
		final Date end;

		Range(String start, String end) {
			this(QkyApi.date(start), QkyApi.date(end));
		}

		Range(Date start, Date end) {
			this.start = start;
			this.end = end;
		}

		/** start 所在月之后 months 个月的整月 */
		static Range month(Date start, int months) {
			Calendar calendar = Calendar.getInstance();
			if (start != null) {
				calendar.setTime(start);
			}
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, months);
			Date first = calendar.getTime();
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			return new Range(QkyApi.date(DAY.format(first)), QkyApi.date(DAY.format(calendar.getTime())));
		}

		boolean contains(String day) {
			Date date = QkyApi.date(day);
			if (date == null) {
				return start == null && end == null;
			}
			return (start == null || !date.before(start)) && (end == null || !date.after(end));
		}
	}
}
