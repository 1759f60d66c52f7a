package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's data: tables of records (accounts, companies, members, sessions, and
 * each area's records), each record a map of the fields the app sends and reads, with an "id"
 * given on insert. Kept in memory for the life of the JVM.
 */
public class Store {

	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	private int nextId = 1;

	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> table = tables.get(name);
		if (table == null) {
			table = new ArrayList<Map<String, Object>>();
			tables.put(name, table);
		}
		return table;
	}

	/** Adds a record and gives it the next id. */
	public synchronized Map<String, Object> insert(String table, Map<String, Object> record) {
		record.put("id", nextId++);
		table(table).add(record);
		return record;
	}

	/** The first record whose field equals the value (compared as text), or null. */
	public synchronized Map<String, Object> find(String table, String field, Object value) {
		for (Map<String, Object> record : table(table)) {
			if (record.get(field) != null && String.valueOf(record.get(field)).equals(String.valueOf(value))) {
				return record;
			}
		}
		return null;
	}

	/** Every record whose field equals the value (compared as text). */
	public synchronized List<Map<String, Object>> findAll(String table, String field, Object value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : table(table)) {
			if (record.get(field) != null && String.valueOf(record.get(field)).equals(String.valueOf(value))) {
				found.add(record);
			}
		}
		return found;
	}

	public synchronized boolean delete(String table, Object id) {
		return table(table).remove(find(table, "id", id));
	}

	/** A record built from field/value pairs. */
	public static Map<String, Object> record(Object... pairs) {
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			record.put((String) pairs[i], pairs[i + 1]);
		}
		return record;
	}
}
