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
 * </ul>
 */
class NewCrmApi {

	static final String STAGE = "crm_stage";

	final Store store;

	NewCrmApi(Store store) {
		this.store = store;
	}

	static void register(Backend backend) {
		final NewCrmApi api = new NewCrmApi(backend.store);
		backend.qky("mobile/getSalestageList", new Backend.Route() {
			public Object handle(Backend.Request r) {
				return api.stages(r);
			}
		});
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
}
