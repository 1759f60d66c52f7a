package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.ParkApi.fail;
import static backend.ParkApi.ok;
import static backend.ParkApi.trim;

/**
 * The park API's routes for the park's own screens: office buildings and their houses (a
 * reference list from stubs/backend/data/park.json, loaded into the tables officeBuild,
 * hourSource, city, county, block, parkGenre, serviceType, service, parkSerType, gift and corpTypes),
 * favourites, demand orders with their follows and results, recommendations, the park's
 * services, repairs, car licences, sign-in with its credit, and gifts (the company's park, its
 * service grid and the park's messages are ParkCompanyApi's). Records keep what the app sends, named as the app's models name them: a parameter "needOrder_cityId" or "appCorpId" is the
 * field "cityId" or "corpId"; the user ("appUserInfo_id", "appUserId", "user_id") is "userId".
 */
class ParkHouseApi {

	static final String DATA_FILE = "stubs/backend/data/park.json";
	/** 签到一次所得积分 */
	static final int SIGN_SCORE = 5;

	final Store store;

	ParkHouseApi(Store store) {
		this.store = store;
	}

	static void register(final Backend backend) {
		final ParkHouseApi api = new ParkHouseApi(backend.store);
		try {
			api.load();
		} catch (Exception e) {
			throw new IllegalStateException("park data: " + DATA_FILE, e);
		}
		String[] actions = { "appGetOfficeBuildList", "appGetMapOfficeBuildList", "appSearchOfficeBuild",
				"appGetCountyList", "appGetBlockList", "appGetHourSourceList",
				"appGetUserAttentionList", "appAddNeedOrder", "appGetMyNeedOrderList", "appGetGrabOrderList",
				"appGetGrabList", "appAddGrab", "appGetGrabDetail", "appAddFollow", "appAddSuccessHistory", "appAddFailReason",
				"appAddDevAgent", "appGetDevAgentList", "getGenreType", "appGetServiceList",
				"appUpdateNum", "parkSerInit", "parkSerAdd",
				"parkSerList", "parkSerDetail", "parkSerRevoke", "parkSerDis", "parkSerPubAdd", "parkSerPubList",
				"parkSerPubDetail", "appApplyCarLicense", "appGetCarLicenseList", "appGetCarLicenseById",
				"appDrawCarLicense", "appUserSign", "appGetSignList", "appGetGiftList", "appDrawGift",
				"appGetGiftHisList" };
		for (final String action : actions) {
			backend.park(action + ".action", new Backend.Route() {
				public Object handle(Backend.Request request) {
					synchronized (api.store) {
						return api.answer(action, request);
					}
				}
			});
		}
	}

	/** The park's reference records, once per stand-in. */
	void load() throws java.io.IOException {
		JsonObject data = ParkApi.readJson(DATA_FILE);
		Gson gson = new Gson();
		for (Map.Entry<String, JsonElement> table : data.entrySet()) {
			for (JsonElement item : table.getValue().getAsJsonArray()) {
				@SuppressWarnings("unchecked")
				Map<String, Object> record = gson.fromJson(item, Map.class);
				Object id = record.get("id");
				store.table(table.getKey()).add(record);
				// the data file's ids are whole numbers; keep them so (gson reads them as doubles)
				record.put("id", id instanceof Double ? (Object) ((Double) id).intValue() : id);
			}
		}
		for (Map<String, Object> build : store.table("officeBuild")) {
			List<Map<String, Object>> houses = where("hourSource", "officeBuildId", String.valueOf(build.get("id")));
			build.put("allCnt", houses.size());
			for (Map<String, Object> house : houses) {
				house.put("officeBuildName", build.get("name"));
				house.put("officeBuildAddress", build.get("address"));
			}
		}
	}

	Object answer(String action, Backend.Request r) {
		switch (action) {
		// ---- 楼宇与房源
		case "appGetOfficeBuildList":
		case "appGetMapOfficeBuildList": {
			// 区域类型 officeBuild_areaType: 1 区县, 2 商圈
			String area = "2".equals(r.get("officeBuild_areaType")) ? "blockId" : "countyId";
			List<Map<String, Object>> builds = builds(r.get("officeBuild_cityId"), area, r.get("officeBuild_areaId"), null);
			builds = filterRange(builds, "startMonthPrice", r.get("officeBuild_price"), PRICE_RANGES);
			builds = filterRange(builds, "acreage", r.get("officeBuild_acreage"), ACREAGE_RANGES);
			sort(builds, r.get("officeBuild_rank"));
			return list("officeBuildList", builds, r, "selectCnt");
		}
		case "appSearchOfficeBuild":
			return list("officeBuildList", builds(r.get("officeBuild_cityId"), "countyId", null, r.get("officeBuild_name")), r, "selectCnt");
		case "appGetCountyList": {
			List<Map<String, Object>> counties = where("county", "cityId", cityId(r.get("county_cityId")));
			return with(with(ok("获取成功"), "countyList", counties), "maxCountyNum", counties.size());
		}
		case "appGetBlockList":
			return with(ok("获取成功"), "blockList", where("block", "county", r.get("block_countyId")));
		case "appGetHourSourceList": {
			Map<String, Object> build = store.find("officeBuild", "id", number(r.get("officeBuild_id")));
			List<Map<String, Object>> builds = new ArrayList<Map<String, Object>>();
			if (build != null) {
				builds.add(build);
			}
			Map<String, Object> answer = with(ok("获取成功"), "hourSourceList", where("hourSource", "officeBuildId", r.get("officeBuild_id")));
			return with(answer, "officeBuildList", builds);
		}
		case "appGetUserAttentionList":
			// 收藏: houses (type 1) or buildings the user stars; their attention records
			return with(with(ok("获取成功"), "hourSourceList", starred("hourSource", r)), "officeBuildList", starred("officeBuild", r));

		// ---- 需求单、抢单、跟进
		case "appAddNeedOrder": {
			Map<String, Object> order = add("needOrder", r);
			order.put("status", 1);
			order.put("statusName", "待抢单");
			order.put("orderCode", "XQ" + order.get("id"));
			order.put("cityName", name("city", order.get("cityId")));
			// 意向区域可选几个 (area_id "101,102")
			order.put("areaName", name("county", order.get("areaId")));
			return ok("提交成功");
		}
		case "appGetMyNeedOrderList": {
			List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> done = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : where("needOrder", "userId", user(r))) {
				(Integer.valueOf(3).equals(order.get("status")) ? done : open).add(order);
			}
			return with(with(ok("获取成功"), "orderList", open), "orderSuccessList", done);
		}
		case "appGetGrabOrderList": {
			// 可抢的单: 该城市、区域 (单的区域之一) 待抢或跟进中的单，本人发布的和本人已抢的除外
			List<Map<String, Object>> open = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> order : where("needOrder", "cityId", cityId(r.get("needOrder_cityId")))) {
				if (count(order.get("status")) <= 2 && !user(r).equals(order.get("userId")) && grabOf(order, user(r)) == null
						&& inAreas(order.get("areaId"), r.get("needOrder_areaId"))) {
					open.add(order);
				}
			}
			return list("orderList", open, r, null);
		}
		case "appAddGrab": {
			Map<String, Object> order = store.find("needOrder", "id", number(r.get("needOrder_id")));
			Map<String, Object> user = store.find("user", "id", user(r));
			if (order == null || user == null) {
				return fail("需求单不存在");
			}
			if (count(order.get("status")) > 2) {
				return fail("该单已结束");
			}
			if (grabOf(order, user(r)) != null) {
				return fail("您已抢过该单");
			}
			Map<String, Object> grab = grab(order);
			grab.put("grabId", user(r));
			grab.put("grabName", user.get("name"));
			grab.put("grabPhone", user.get("phone"));
			grab.put("grabCompany", user.get("corpName"));
			grab.put("creTime", now());
			grab.put("orderStatus", 2);
			grab.put("statusName", "跟进中");
			store.insert("grab", grab).put("id", String.valueOf(grab.get("id")));
			order.put("status", 2);
			order.put("statusName", "跟进中");
			return ok("抢单成功");
		}
		case "appGetGrabList": {
			// 我抢的单 (appUserInfo_id, 跟进中的按 page/rows 分页)，或一个单的抢单人 (needOrder_id)
			List<Map<String, Object>> grabs = trim(r.get("needOrder_id")).length() > 0 ? where("grab", "orderId", r.get("needOrder_id"))
					: where("grab", "grabId", user(r));
			List<Map<String, Object>> grabbing = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> done = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> grab : grabs) {
				(count(grab.get("orderStatus")) == 3 ? done : grabbing).add(grab);
			}
			return with(list("grabList", grabbing, r, null), "grabSuccessList", done);
		}
		case "appGetGrabDetail": {
			Map<String, Object> order = store.find("needOrder", "id", number(r.get("needOrder_id")));
			if (order == null) {
				return fail("需求单不存在");
			}
			return with(with(ok("获取成功"), "needOrder", order), "followList", where("follow", "orderId", r.get("needOrder_id")));
		}
		case "appAddFollow": {
			Map<String, Object> follow = add("follow", r);
			follow.put("orderId", r.get("needOrder_id"));
			follow.put("creId", user(r));
			follow.put("creTime", now());
			follow.put("content", r.get("follow_content"));
			return ok("跟进成功");
		}
		case "appAddSuccessHistory":
		case "appAddFailReason": {
			Map<String, Object> order = store.find("needOrder", "id", number(r.get("needOrder_id")));
			if (order == null) {
				return fail("需求单不存在");
			}
			boolean success = action.equals("appAddSuccessHistory");
			add(success ? "successHistory" : "failReason", r).put("orderId", r.get("needOrder_id"));
			order.put("status", success ? 3 : 4);
			order.put("statusName", success ? "已成交" : "未成交");
			Map<String, Object> grab = grabOf(order, user(r));
			if (grab != null) {
				grab.put("orderStatus", order.get("status"));
				grab.put("statusName", order.get("statusName"));
			}
			return ok("提交成功");
		}

		// ---- 推荐
		case "appAddDevAgent":
			add("devAgent", r);
			return ok("推荐成功");
		case "appGetDevAgentList": {
			Map<String, Object> answer = with(ok("获取成功"), "devAgentList", where("devAgent", "userId", user(r)));
			answer.put("code", "1");
			return answer;
		}

		// ---- 园区服务
		case "getGenreType":
			return with(ok("获取成功"), "parkServerGenre", store.table("parkGenre"));
		case "appGetServiceList": {
			List<Map<String, Object>> services = where("service", "officeBuildId", r.get("appOfficeBuildId"));
			// 宫格的类型 (appSysType) 对服务的 sysType; serverType 是详情页显示的类型名
			services = filter(services, "sysType", r.get("appSysType"));
			return list("list", services, r, null);
		}
		case "appUpdateNum": {
			// 浏览(appType 1)或下单(其它)一次，计数加一
			Map<String, Object> service = store.find("service", "id", number(r.get("appServiceId")));
			if (service == null) {
				return fail("服务不存在");
			}
			String field = "1".equals(r.get("appType")) ? "viewNum" : "orderNum";
			service.put(field, count(service.get(field)) + 1);
			return ok("成功");
		}

		// ---- 报修
		case "parkSerInit": {
			// 每类服务正在进行的单数: 公司未完结的报修 (signCode 1)、待处理和处理中的车证 (4)
			for (Map<String, Object> type : store.table("parkSerType")) {
				int going = 0;
				if (count(type.get("signCode")) == 1) {
					for (Map<String, Object> repair : where("parkServer", "corp_id", r.get("corp_id"))) {
						going += count(repair.get("state")) < 2 ? 1 : 0;
					}
				} else if (count(type.get("signCode")) == 4) {
					for (Map<String, Object> car : where("carLicense", "corpId", r.get("corp_id"))) {
						going += count(car.get("applyStatus")) < 2 ? 1 : 0;
					}
				}
				type.put("num", going);
			}
			return with(ok("获取成功"), "serInitList", store.table("parkSerType"));
		}
		case "parkSerAdd":
		case "parkSerPubAdd": {
			boolean pub = action.equals("parkSerPubAdd");
			Map<String, Object> repair = add(pub ? "parkPubServer" : "parkServer", r);
			repair.put("corpId", count(r.get("corp_id")));
			repair.put("officeId", count(r.get("office_id")));
			repair.put("detail", r.get("about"));
			repair.put("roomAddr", r.get("addr"));
			repair.put("telPhone", r.get("phone"));
			repair.put("corpName", r.get("corp_name"));
			repair.put("creTimeStr", now());
			repair.put("appCtime", repair.get("creTimeStr"));
			// 物业报修带类型名; 园区服务单只带类型(维修项目)的 id
			Map<String, Object> genre = store.find("parkGenre", "id", number(r.get("ser_type")));
			repair.put("typeName", trim(r.get("park_genrename")).length() > 0 || genre == null ? r.get("park_genrename") : genre.get("genreName"));
			repair.put("orderNum", (pub ? "GX" : "BX") + repair.get("id"));
			repair.put("baseList", images(r.get("imgs")));
			if (!pub) {
				repair.put("state", 0);
				repair.put("statusName", "排队中");
				repair.put("urge", 0);
				repair.put("genreName", r.get("park_genrename"));
				repair.put("repairTimeStr", label(REPAIR_TIMES, r.get("park_reptime")));
				repair.put("coreList", new ArrayList<Object>());
				plan(repair, "已提交", "报修已提交，等待派单", null, null);
			}
			return ok("提交成功");
		}
		case "parkSerList": {
			// ser_status 0 全部: 本园区 (office_id) 的报修, 任何状态; 1 我的: 请求只带提问者的公司 (corp_id), 按公司
			List<Map<String, Object>> repairs = where("parkServer", "office_id", r.get("office_id"));
			if ("1".equals(r.get("ser_status"))) {
				repairs = filter(repairs, "corp_id", r.get("corp_id"));
			}
			for (Map<String, Object> repair : repairs) {
				repair.put("countNum", queuedBefore(repair));
			}
			return list("serParkList", repairs, r, null);
		}
		case "parkSerDetail": {
			Map<String, Object> repair = store.find("parkServer", "id", number(r.get("park_serid")));
			if (repair == null) {
				return fail("报修单不存在");
			}
			repair.put("countNum", queuedBefore(repair));
			Map<String, Object> answer = new LinkedHashMap<String, Object>(repair);
			answer.put("coreList", progress(repair, count(repair.get("state")) == 0, queuedBefore(repair)));
			return with(ok("获取成功"), "parkServer", answer);
		}
		case "parkSerRevoke": {
			// park_serev 1 撤销报修，2 催单
			Map<String, Object> repair = store.find("parkServer", "id", number(r.get("park_serid")));
			if (repair == null) {
				return fail("报修单不存在");
			}
			if (count(repair.get("state")) != 0) {
				return fail("报修单已处理，不能撤销或催单");
			}
			if ("1".equals(r.get("park_serev"))) {
				repair.put("state", 3);
				repair.put("statusName", "已撤销");
				plan(repair, "已撤销", "报修已撤销", null, null);
				return ok("撤销成功");
			}
			repair.put("urge", 1);
			plan(repair, "已催单", "已催促物业尽快处理", null, null);
			return ok("催单成功");
		}
		case "parkSerDis": {
			// 维修完成并评价: dis_type 评价等级，dis_str 评价内容
			Map<String, Object> repair = store.find("parkServer", "id", number(r.get("park_serid")));
			if (repair == null) {
				return fail("报修单不存在");
			}
			if (count(repair.get("state")) == 3) {
				return fail("报修单已撤销");
			}
			repair.put("state", 2);
			repair.put("statusName", "已完成");
			plan(repair, "已完成", "维修已完成", label(REPAIR_LEVELS, r.get("dis_type")), r.get("dis_str"));
			return ok("评价成功");
		}
		case "parkSerPubList":
			return list("serParkPubList", filter(store.table("parkPubServer"), "office_id", r.get("office_id")), r, null);
		case "parkSerPubDetail": {
			Map<String, Object> repair = store.find("parkPubServer", "id", number(r.get("park_serid")));
			return repair == null ? fail("报修单不存在") : with(ok("获取成功"), "parkPubServer", repair);
		}

		// ---- 车证: applyStatus 0 待处理(排队), 1 处理中, 2 已处理 (approveStatus 1 通过, 其它未通过), 3 已撤销
		case "appApplyCarLicense": {
			Map<String, Object> car = add("carLicense", r);
			Map<String, Object> user = store.find("user", "id", user(r));
			car.put("creName", r.get("appUserName"));
			car.put("crePhone", r.get("appUserPhone"));
			car.put("corpName", user == null ? "" : user.get("corpName"));
			car.put("applyStatus", 0);
			car.put("approveStatus", 0);
			car.put("creTime", now());
			car.put("orderNum", "CZ" + car.get("id"));
			car.put("coreList", new ArrayList<Object>());
			// 车证照片: 上传答复的 imgId (appCarImgId) 所指图片的文件名
			List<String> photos = images(r.get("appCarImgId"));
			car.put("imgSaveName", photos.isEmpty() ? "" : photos.get(0));
			plan(car, "已提交", "车证申请已提交，等待物业处理", null, null);
			return ok("申请成功");
		}
		case "appGetCarLicenseList": {
			// applyStatus 1 待处理 tab (0, 1), 2 已处理 tab (2, 3)
			int tab = count(r.get("applyStatus"));
			List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> car : where("carLicense", "userId", user(r))) {
				if (tab == 0 || (tab == 1) == (count(car.get("applyStatus")) < 2)) {
					car.put("waitCount", String.valueOf(waiting(car)));
					cars.add(car);
				}
			}
			return list("carLicenseList", cars, r, null);
		}
		case "appGetCarLicenseById": {
			Map<String, Object> car = store.find("carLicense", "id", number(r.get("appApplyId")));
			if (car == null) {
				return fail("车证不存在");
			}
			int status = count(car.get("applyStatus"));
			Map<String, Object> answer = new LinkedHashMap<String, Object>(car);
			answer.put("coreList", progress(car, status == 0, waiting(car)));
			answer.put("isChexiao", status == 0 ? 1 : 0);
			answer.put("isLingzheng", status == 1 && count(car.get("approveStatus")) == 1 ? 1 : 0);
			return with(ok("获取成功"), "carLicense", answer);
		}
		case "appDrawCarLicense": {
			// the detail's action (LicenseDialogClickListener): applyStatus 3 撤销 (while queued), 2 已领车证 (once approved)
			Map<String, Object> car = store.find("carLicense", "id", number(r.get("appApplyId")));
			if (car == null) {
				return fail("车证不存在");
			}
			int status = count(car.get("applyStatus"));
			if ("3".equals(r.get("applyStatus")) && status == 0) {
				car.put("applyStatus", 3);
				plan(car, "已撤销", "车证申请已撤销", null, null);
				return ok("撤销成功");
			}
			if ("2".equals(r.get("applyStatus")) && status == 1 && count(car.get("approveStatus")) == 1) {
				car.put("applyStatus", 2);
				plan(car, "已领证", "车证已领取", null, null);
				return ok("领证成功");
			}
			return fail("车证状态已变，不能操作");
		}

		// ---- 签到、积分、礼品
		case "appUserSign": {
			Map<String, Object> user = store.find("user", "id", user(r));
			if (user == null) {
				return fail("用户不存在");
			}
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			for (Map<String, Object> sign : store.findAll("sign", "userId", user.get("id"))) {
				if (today.equals(sign.get("signTime"))) {
					return fail("今天已经签到过了");
				}
			}
			store.insert("sign", Store.record("userId", user.get("id"), "signTime", today));
			user.put("integralScore", count(user.get("integralScore")) + SIGN_SCORE);
			Map<String, Object> answer = ok("签到成功");
			answer.put("score", SIGN_SCORE);
			answer.put("allScore", user.get("integralScore"));
			answer.put("isSign", 1);
			answer.put("signCount", store.findAll("sign", "userId", user.get("id")).size());
			return answer;
		}
		case "appGetSignList": {
			Map<String, Object> user = store.find("user", "id", user(r));
			List<Map<String, Object>> signs = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sign : store.findAll("sign", "userId", user(r))) {
				if (String.valueOf(sign.get("signTime")).startsWith(trim(r.get("signMonth")))) {
					signs.add(sign);
				}
			}
			return with(with(ok("获取成功"), "signList", signs), "allScore", user == null ? 0 : count(user.get("integralScore")));
		}
		case "appGetGiftList":
			return list("giftList", store.table("gift"), r, null);
		case "appDrawGift": {
			Map<String, Object> user = store.find("user", "id", user(r));
			Map<String, Object> gift = store.find("gift", "id", r.get("gift_id"));
			if (user == null || gift == null) {
				return fail("礼品不存在");
			}
			int need = count(gift.get("needIntegral"));
			int left = count(gift.get("giftNum"));
			if (left <= 0) {
				return fail("礼品已领完");
			}
			if (count(user.get("integralScore")) < need) {
				return fail("积分不足");
			}
			user.put("integralScore", count(user.get("integralScore")) - need);
			gift.put("giftNum", String.valueOf(left - 1));
			Map<String, Object> drawn = store.insert("giftHis", Store.record("userId", user.get("id"), "name", gift.get("name"),
					"needIntegral", gift.get("needIntegral"), "drawTimeStr", now(), "isGet", 0, "status", 1,
					"linkMan", user.get("name"), "linkPhone", user.get("phone")));
			drawn.put("giftId", gift.get("id"));
			return ok("领取成功");
		}
		case "appGetGiftHisList":
			return list("giftHisList", where("giftHis", "userId", user(r)), r, null);

		default:
			return null;
		}
	}

	// ---- 筛选与排序

	/** 租价 codes 2..6 of the price tab (元/天/平米), 面积 codes 2..6 of the acreage tab (平米); code 1 is 不限 */
	static final float[][] PRICE_RANGES = { {}, {}, { 0, 2 }, { 2, 4 }, { 4, 6 }, { 6, 10 }, { 10, Float.MAX_VALUE } };
	static final float[][] ACREAGE_RANGES = { {}, {}, { 0, 100 }, { 100, 300 }, { 300, 500 }, { 500, 1000 }, { 1000, Float.MAX_VALUE } };

	List<Map<String, Object>> builds(String cityId, String areaField, String areaId, String name) {
		List<Map<String, Object>> builds = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> build : store.table("officeBuild")) {
			if (same(build.get("cityId"), cityId) && same(build.get(areaField), areaId)
					&& (trim(name).length() == 0 || String.valueOf(build.get("name")).contains(trim(name)))) {
				builds.add(build);
			}
		}
		return builds;
	}

	static List<Map<String, Object>> filterRange(List<Map<String, Object>> records, String field, String code, float[][] ranges) {
		int index = count(code);
		if (index < 2 || index >= ranges.length) {
			return records;
		}
		List<Map<String, Object>> within = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : records) {
			float value = ((Number) record.get(field)).floatValue();
			if (value >= ranges[index][0] && value < ranges[index][1]) {
				within.add(record);
			}
		}
		return within;
	}

	/** 排序 codes: 2 租金从低到高, 3 从高到低, 4 发布时间, 5 面积由小到大, 6 由大到小 */
	static void sort(List<Map<String, Object>> builds, String code) {
		final int rank = count(code);
		if (rank < 2) {
			return;
		}
		final String field = rank <= 3 ? "startMonthPrice" : rank == 4 ? "createTime" : "acreage";
		Collections.sort(builds, new Comparator<Map<String, Object>>() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int order = ((Comparable) a.get(field)).compareTo(b.get(field));
				return rank == 2 || rank == 5 ? order : -order;
			}
		});
	}

	/** The user's attention records of the list asked for (type 1 关注, 2 拨打记录) and what they point at. */
	List<Map<String, Object>> starred(String table, Backend.Request r) {
		List<Map<String, Object>> starred = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> star : filter(where("attention", "userId", user(r)), "type", r.get("type"))) {
			Map<String, Object> record = store.find(table, "id", star.get(table + "Id"));
			if (record != null) {
				starred.add(record);
			}
		}
		return starred;
	}

	/** The user's grab of the order, or null. */
	Map<String, Object> grabOf(Map<String, Object> order, String userId) {
		for (Map<String, Object> grab : where("grab", "orderId", String.valueOf(order.get("id")))) {
			if (same(grab.get("grabId"), userId)) {
				return grab;
			}
		}
		return null;
	}

	/** A grab of an order as the grab lists read it (GrabModel); creId is the order's owner. */
	static Map<String, Object> grab(Map<String, Object> order) {
		Map<String, Object> grab = Store.record("orderId", String.valueOf(order.get("id")), "creId", order.get("userId"), "orderCode",
				order.get("orderCode"), "orderCity", order.get("cityName"), "orderArea", order.get("areaName"),
				"orderWillto", order.get("willto"), "orderStatus", order.get("status"), "statusName",
				order.get("statusName"));
		for (String field : new String[] { "priceMin", "priceMax", "squareMin", "squareMax" }) {
			grab.put(field, order.get(field));
		}
		return grab;
	}

	/** Licence applications of the same park still queued (status 0) that came before this one. */
	int waiting(Map<String, Object> car) {
		int before = 0;
		for (Map<String, Object> other : where("carLicense", "buildId", car.get("buildId"))) {
			before += count(other.get("applyStatus")) == 0 && count(other.get("id")) < count(car.get("id")) ? 1 : 0;
		}
		return before;
	}

	int queuedBefore(Map<String, Object> repair) {
		int before = 0;
		for (Map<String, Object> other : store.table("parkServer")) {
			if (count(other.get("id")) < count(repair.get("id")) && count(other.get("state")) == 0
					&& same(other.get("officeId"), String.valueOf(repair.get("officeId")))) {
				before++;
			}
		}
		return before;
	}

	/** 维修时间 (park_reptime 1..4) and 维修评价 (dis_type 1..4) as TenementTimeActivity and RepairsEndActivity offer them */
	static final String[] REPAIR_TIMES = { "", "时间不限", "非工作日", "工作日上午", "工作日下午" };
	static final String[] REPAIR_LEVELS = { "", "不满意", "一般", "满意", "非常满意" };

	static String label(String[] labels, String code) {
		int index = count(code);
		return index > 0 && index < labels.length ? labels[index] : code;
	}

	/** A step of a repair's or licence's progress, the newest first (row 0 is the current step). */
	@SuppressWarnings("unchecked")
	static void plan(Map<String, Object> record, String title, String core, String disType, String discuss) {
		((List<Object>) record.get("coreList")).add(0, Store.record("title", title, "core", core, "time", now(),
				"disType", disType, "discuss", discuss));
	}

	/** The progress as the detail screens read it: while queued, row 0's core is the number queued before it. */
	@SuppressWarnings("unchecked")
	static List<Object> progress(Map<String, Object> record, boolean queued, int before) {
		List<Object> steps = new ArrayList<Object>();
		for (Object step : (List<Object>) record.get("coreList")) {
			steps.add(new LinkedHashMap<String, Object>((Map<String, Object>) step));
		}
		if (queued && !steps.isEmpty()) {
			((Map<String, Object>) steps.get(0)).put("core", String.valueOf(before));
		}
		return steps;
	}

	/** The uploaded images' file names (the upload answered their ids), as the image lists show them. */
	List<String> images(String ids) {
		List<String> images = new ArrayList<String>();
		for (String id : trim(ids).split(",")) {
			Map<String, Object> image = store.find("image", "id", number(id));
			if (image != null) {
				images.add(String.valueOf(image.get("name")));
			}
		}
		return images;
	}

	// ---- 记录

	/** Adds a record of what the app sent, each parameter under its model field name. */
	Map<String, Object> add(String table, Backend.Request r) {
		Map<String, Object> record = Store.record("createtime", now());
		for (Map.Entry<String, String> param : r.params.entrySet()) {
			record.put(field(param.getKey()), param.getValue());
			record.put(param.getKey(), param.getValue());
		}
		record.put("userId", user(r));
		return store.insert(table, record);
	}

	/** "needOrder_cityId" is "cityId", "appCorpId" is "corpId"; the user's id is "userId". */
	static String field(String param) {
		if (param.equals("appUserInfo_id") || param.equals("appUserId") || param.equals("user_id")) {
			return "userId";
		}
		if (param.indexOf('_') > 0) {
			return param.substring(param.indexOf('_') + 1);
		}
		if (param.startsWith("app") && param.length() > 3 && Character.isUpperCase(param.charAt(3))) {
			return Character.toLowerCase(param.charAt(3)) + param.substring(4);
		}
		return param;
	}

	static String user(Backend.Request r) {
		for (String param : new String[] { "appUserInfo_id", "appUserId", "user_id" }) {
			if (trim(r.get(param)).length() > 0) {
				return trim(r.get(param));
			}
		}
		return "";
	}

	List<Map<String, Object>> where(String table, String field, Object value) {
		return filter(store.table(table), field, value == null ? null : String.valueOf(value));
	}

	/** The records whose field equals the value, compared as numbers where both are; all for an empty value. */
	static List<Map<String, Object>> filter(List<Map<String, Object>> records, String field, String value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : records) {
			if (same(record.get(field), value)) {
				found.add(record);
			}
		}
		return found;
	}

	static boolean same(Object stored, String wanted) {
		if (trim(wanted).length() == 0 || "null".equals(wanted)) {
			return true;
		}
		if (stored == null) {
			return false;
		}
		try {
			return Double.parseDouble(String.valueOf(stored)) == Double.parseDouble(wanted.trim());
		} catch (NumberFormatException e) {
			return String.valueOf(stored).equals(wanted.trim());
		}
	}

	/** The names of the records of these ids ("101,102"), joined with ",". */
	String name(String table, Object ids) {
		StringBuilder names = new StringBuilder();
		for (String id : String.valueOf(ids).split(",")) {
			Map<String, Object> record = store.find(table, "id", number(id));
			if (record != null) {
				names.append(names.length() > 0 ? "," : "").append(record.get("name"));
			}
		}
		return names.toString();
	}

	/** Whether the wanted area is one of an order's areas ("101,102"); any for none wanted. */
	static boolean inAreas(Object areaIds, String wanted) {
		for (String id : String.valueOf(areaIds).split(",")) {
			if (same(id, wanted)) {
				return true;
			}
		}
		return false;
	}

	/** ViewGrabCity's city codes "1", "2" name these cities; the other screens send a city's id. */
	static final String[] GRAB_CITIES = { "北京", "天津" };

	String cityId(String code) {
		for (int i = 0; i < GRAB_CITIES.length; i++) {
			if (String.valueOf(i + 1).equals(trim(code))) {
				return String.valueOf(store.find("city", "name", GRAB_CITIES[i]).get("id"));
			}
		}
		return code;
	}

	/** One page of records, newest first (page/pageno from 1, rows/rowsize), with the total under countKey. */
	static Map<String, Object> list(String key, List<Map<String, Object>> records, Backend.Request r, String countKey) {
		int page = Math.max(count(first(r, "page", "pageno")), 1);
		int rows = count(first(r, "rows", "rowsize"));
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(records);
		if (countKey == null) {
			Collections.reverse(all);
		}
		List<Map<String, Object>> shown = all;
		if (rows > 0) {
			int from = Math.min((page - 1) * rows, all.size());
			shown = new ArrayList<Map<String, Object>>(all.subList(from, Math.min(from + rows, all.size())));
		}
		Map<String, Object> answer = with(ok("获取成功"), key, shown);
		if (countKey != null) {
			answer.put(countKey, all.size());
		}
		return answer;
	}

	static String first(Backend.Request r, String... names) {
		for (String name : names) {
			if (r.get(name) != null) {
				return r.get(name);
			}
		}
		return null;
	}

	static Map<String, Object> with(Map<String, Object> answer, String key, Object value) {
		answer.put(key, value);
		return answer;
	}

	/** A whole number from the app's text (or a stored number), 0 for none. */
	static int count(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return (int) Double.parseDouble(trim(value == null ? null : String.valueOf(value)));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Object number(String value) {
		return count(value);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
