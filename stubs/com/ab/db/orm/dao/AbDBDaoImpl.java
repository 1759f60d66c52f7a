// Stand-in for the AndBase library: AbDBDaoImpl, reading and writing one model class's table through an AbDBHelper, written for this project from its callers.
package com.ab.db.orm.dao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Id;

public class AbDBDaoImpl<T> {

	private static final String TAG = "AbDBDaoImpl";

	private final AbDBHelper dbHelper;
	private final Class<T> clazz;
	private final String tableName;
	private final List<Field> fields;
	private Field idField;
	private SQLiteDatabase db;
	private boolean inTransaction;

	public AbDBDaoImpl(AbDBHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		this.tableName = AbDBHelper.getTableName(clazz);
		this.fields = AbDBHelper.getColumnFields(clazz);
		for (Field field : fields) {
			if (field.isAnnotationPresent(Id.class)) {
				idField = field;
			}
		}
	}

	public void startReadableDatabase() {
		db = dbHelper.getReadableDatabase();
	}

	/** Opens the database for writing; with transaction true the writes until closeDatabase form one transaction. */
	public void startWritableDatabase(boolean transaction) {
		db = dbHelper.getWritableDatabase();
		if (transaction && !inTransaction) {
			db.beginTransaction();
			inTransaction = true;
		}
	}

	/** Commits a transaction begun by startWritableDatabase(true), then closes the database. */
	public void closeDatabase() {
		if (db != null && db.isOpen()) {
			if (inTransaction) {
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			db.close();
		}
		inTransaction = false;
		db = null;
	}

	private SQLiteDatabase database() {
		if (db == null || !db.isOpen()) {
			db = dbHelper.getWritableDatabase();
		}
		return db;
	}

	/** Inserts the entity; an @Id of 0 lets the database choose it. Returns the row id, or -1. */
	public long insert(T entity) {
		return database().insert(tableName, null, toValues(entity));
	}

	public long[] insertList(List<T> entities) {
		long[] rowIds = new long[entities.size()];
		for (int i = 0; i < entities.size(); i++) {
			rowIds[i] = insert(entities.get(i));
		}
		return rowIds;
	}

	/** The @Id column; SQLite's own rowid for a class without one. */
	private String idColumn() {
		return idField != null ? AbDBHelper.getColumnName(idField) : "rowid";
	}

	/** Deletes the row whose @Id is id; returns the number of rows deleted. */
	public int delete(int id) {
		return database().delete(tableName, idColumn() + " = ?", new String[] { String.valueOf(id) });
	}

	public void deleteAll() {
		database().delete(tableName, null, null);
	}

	/** Rewrites the row with the entity's @Id; returns the number of rows changed. */
	public int update(T entity) {
		try {
			return database().update(tableName, toValues(entity), AbDBHelper.getColumnName(idField) + " = ?",
					new String[] { String.valueOf(idField.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The row whose @Id is id, or null. */
	public T queryOne(int id) {
		List<T> list = rawQuery("SELECT * FROM " + tableName + " WHERE " + idColumn() + " = ?",
				new String[] { String.valueOf(id) }, clazz);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Runs the query and makes one entity of the given class from each row, matching columns to @Column names. */
	public List<T> rawQuery(String sql, String[] selectionArgs, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Map<String, Field> byColumn = new HashMap<String, Field>();
		for (Field field : AbDBHelper.getColumnFields(clazz)) {
			byColumn.put(AbDBHelper.getColumnName(field).toLowerCase(), field);
		}
		Cursor cursor = database().rawQuery(sql, selectionArgs);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					Field field = byColumn.get(cursor.getColumnName(i).toLowerCase());
					if (field != null && !cursor.isNull(i)) {
						setField(entity, field, cursor, i);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			Log.e(TAG, "rawQuery " + sql, e);
		} finally {
			cursor.close();
		}
		return list;
	}

	private ContentValues toValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				Object value = field.get(entity);
				String column = AbDBHelper.getColumnName(field);
				if (field == idField && value instanceof Number && ((Number) value).longValue() == 0) {
					continue;
				}
				if (value == null) {
					values.putNull(column);
				} else if (value instanceof Boolean) {
					values.put(column, ((Boolean) value) ? 1 : 0);
				} else if (value instanceof Integer || value instanceof Short) {
					values.put(column, ((Number) value).intValue());
				} else if (value instanceof Long) {
					values.put(column, (Long) value);
				} else if (value instanceof Float || value instanceof Double) {
					values.put(column, ((Number) value).doubleValue());
				} else if (value instanceof byte[]) {
					values.put(column, (byte[]) value);
				} else {
					values.put(column, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static void setField(Object entity, Field field, Cursor cursor, int i) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(i));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(i));
		} else if (type == short.class || type == Short.class) {
			field.set(entity, cursor.getShort(i));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(i) != 0);
		} else if (type == float.class || type == Float.class) {
			field.set(entity, cursor.getFloat(i));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(i));
		} else if (type == byte[].class) {
			field.set(entity, cursor.getBlob(i));
		} else if (type == String.class) {
			field.set(entity, cursor.getString(i));
		}
	}
}
