// Stand-in for the AndBase library: AbSDDBHelper, an AbDBHelper whose database file lies in a folder of the external storage; written for this project from its callers.
package com.ab.db.orm;

import java.io.File;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.os.Environment;

public class AbSDDBHelper extends AbDBHelper {

	public AbSDDBHelper(Context context, String dbPath, String dbName, CursorFactory factory, int version,
			Class<?>[] modelClasses) {
		super(context, path(dbPath, dbName), factory, version, modelClasses);
	}

	private static String path(String dbPath, String dbName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dbPath);
		dir.mkdirs();
		return new File(dir, dbName).getAbsolutePath();
	}
}
