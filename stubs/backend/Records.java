package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's plain record work, table-driven: one office API path, one table of the
 * Store, one operation on it. An area registers each such path in one line, e.g.
 * <pre>
 * Records.on(backend, "mobile/getTaskList", "task", Records.Op.LIST).key("list").filter("listid", "userid");
 * Records.on(backend, "mobile/saveTask", "task", Records.Op.SAVE).id("taskid");
 * </pre>
 * and writes out only the rules its screens show in its own routes. Records keep every parameter
 * the app sent (client keys and tokens aside), and the record's id under the id parameter's name
 * as well. Answers use the office API's envelope (code "1", or code "0" with msg).
 * <ul>
 * <li>LIST: the records whose fields equal each filter parameter the request carries (an empty
 * one doesn't filter), newest first, one page of them (page: pageIndex, pageNo, page, currentPage
 * or pagenum, from 1; size: pageSize, pagesize, rows or size), under the key, with "total".</li>
 * <li>DETAIL: the record the id parameter names, under the key.</li>
 * <li>SAVE: changes the record the id parameter names with what was sent; without one, adds a
 * record (createtime now). Answers its id under the id parameter's name (and, given a key, the
 * record under the key).</li>
 * <li>DELETE: removes the record the id parameter names.</li>
 * <li>MARK: sets one field of the record the id parameter names (read, done, ...).</li>
 * </ul>
 */
public class Records implements Backend.Route {

	public enum Op {
		LIST, DETAIL, SAVE, DELETE, MARK
	}

	static final List<String> NOT_KEPT = Arrays.asList("client_key", "client_secret", "token", "access_token");
	static final String[] PAGE = { "pageIndex", "pageNo", "page", "currentPage", "pagenum", "pageNum" };
	static final String[] SIZE = { "pageSize", "pagesize", "rows", "size" };

	final Store store;
	final String table;
	final Op op;
	String id = "id";
	String key = "list";
	String[] filters = {};
	String field;
	Object value;
	int pageSize;
	Shape shape;
	boolean keyed;

	/** What a LIST or DETAIL answers of a stored record (the names and people the client reads beside it). */
	public interface Shape {
		Map<String, Object> shape(Map<String, Object> record);
	}

	Records(Store store, String table, Op op) {
		this.store = store;
		this.table = table;
		this.op = op;
	}

	/** Registers a path of the office API for one operation on one table. */
	public static Records on(Backend backend, String path, String table, Op op) {
		Records records = new Records(backend.store, table, op);
		backend.qky(path, records);
		return records;
	}

	/** The request parameter (and stored field) that names a record. */
	public Records id(String param) {
		id = param;
		return this;
	}

	/** The JSON key the client reads the list or the record from. */
	public Records key(String jsonKey) {
		key = jsonKey;
		keyed = true;
		return this;
	}

	/** The request parameters a list is filtered by (each equal to the stored field of that name). */
	public Records filter(String... params) {
		filters = params;
		return this;
	}

	/** LIST: the page size when the request names none (0: the whole list). */
	public Records size(int pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	/** LIST and DETAIL answer each record as the shape gives it. */
	public Records shape(Shape shape) {
		this.shape = shape;
		return this;
	}

	Map<String, Object> shaped(Map<String, Object> record) {
		return shape != null ? shape.shape(record) : record;
	}

	/** MARK: the field set and its value. */
	public Records set(String field, Object value) {
		this.field = field;
		this.value = value;
		return this;
	}

	@Override
	public Object handle(Backend.Request r) {
		synchronized (store) {
			switch (op) {
			case LIST:
				return list(r);
			case SAVE:
				return save(r);
			default:
				Map<String, Object> record = find(store, table, id, r.get(id));
				if (record == null) {
					return QkyApi.fail("记录不存在");
				}
				if (op == Op.DETAIL) {
					return QkyApi.ok(key, shaped(record));
				}
				if (op == Op.DELETE) {
					store.delete(table, record.get("id"));
				} else {
					record.put(field, value);
				}
				return QkyApi.ok();
			}
		}
	}

	Object list(Backend.Request r) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : store.table(table)) {
			if (matches(record, r)) {
				found.add(record);
			}
		}
		Collections.reverse(found);
		int total = found.size();
		int page = number(r, PAGE, 1);
		int size = number(r, SIZE, pageSize);
		if (size > 0) {
			int from = Math.min(Math.max(page - 1, 0) * size, total);
			found = found.subList(from, Math.min(from + size, total));
		}
		List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : found) {
			shown.add(shaped(record));
		}
		return QkyApi.ok(key, shown, "total", total);
	}

	boolean matches(Map<String, Object> record, Backend.Request r) {
		for (String filter : filters) {
			String wanted = r.get(filter);
			if (wanted != null && wanted.length() > 0 && !wanted.equals(String.valueOf(record.get(filter)))) {
				return false;
			}
		}
		return true;
	}

	Object save(Backend.Request r) {
		Map<String, Object> record = find(store, table, id, r.get(id));
		if (record == null) {
			record = store.insert(table, Store.record("createtime", now()));
			record.put(id, String.valueOf(record.get("id")));
		}
		for (Map.Entry<String, String> param : r.params.entrySet()) {
			if (!NOT_KEPT.contains(param.getKey()) && !param.getKey().equals(id)) {
				record.put(param.getKey(), param.getValue());
			}
		}
		return keyed ? QkyApi.ok(id, record.get(id), key, shaped(record)) : QkyApi.ok(id, record.get(id));
	}

	/** The record whose field (or else whose id) equals the value; null for none or an empty value. */
	public static Map<String, Object> find(Store store, String table, String field, String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		Map<String, Object> record = store.find(table, field, value);
		return record != null ? record : store.find(table, "id", value);
	}

	static int number(Backend.Request r, String[] names, int otherwise) {
		for (String name : names) {
			try {
				if (r.get(name) != null) {
					return Integer.parseInt(r.get(name).trim());
				}
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}
		return otherwise;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
