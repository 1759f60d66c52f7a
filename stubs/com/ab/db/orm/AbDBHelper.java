// Stand-in for the AndBase library: AbDBHelper, an SQLiteOpenHelper that makes one table for each model class from its @Table/@Column/@Id annotations (remade on a version change); written for this project from its callers.
package com.ab.db.orm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

public class AbDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] modelClasses;

	public AbDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] modelClasses) {
		super(context, name, factory, version);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(clazz)).append(" (");
			List<Field> fields = getColumnFields(clazz);
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				if (i > 0) {
					sql.append(", ");
				}
				sql.append(getColumnName(field)).append(' ').append(getSqlType(field.getType()));
				if (field.isAnnotationPresent(Id.class)) {
					sql.append(" PRIMARY KEY");
				}
			}
			db.execSQL(sql.append(')').toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : modelClasses) {
			db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
		}
		onCreate(db);
	}

	public static String getTableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		return table != null ? table.name() : clazz.getSimpleName();
	}

	/** The fields stored as columns: those marked @Column or @Id, in the class and its superclasses. */
	public static List<Field> getColumnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(Id.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	public static String getColumnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null ? column.name() : field.getName();
	}

	private static String getSqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}
}
