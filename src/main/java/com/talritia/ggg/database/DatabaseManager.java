/*
 * Runs SQL against the one writable database that the helper opens, and maps query rows to objects
 * by reflection. query opens a cursor on raw SQL and passes each row to mapRow, then closes the
 * cursor. If a query fails, the error is logged and the rows mapped so far are returned. execute
 * passes write statements straight to the database.
 */
package com.talritia.ggg.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talritia.ggg.util.AppLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

/** 数据库操作管理类 */
public final class DatabaseManager {

	/**
	 * Created lazily by getInstance, so the first call is the one that opens the database.
	 */
	private static DatabaseManager instance;

	/** TAG */
	private final String tag = getClass().getSimpleName();

	private final DatabaseHelper helper;
	private final SQLiteDatabase database;

	/** 单例模式 */
	public static DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	public DatabaseManager() {
		helper = new DatabaseHelper();
		database = helper.getWritableDatabase();
	}

	/** 设置setter方法(通过反射) */
	private <T> T mapRow(Class<T> siteResultClass, Cursor cursor) throws IllegalAccessException, InstantiationException {
		Field[] fields = siteResultClass.getDeclaredFields();
		String fieldName = "";
		T site = siteResultClass.newInstance();
		for (int i = 0; i < fields.length; i++) {
			try {
				fieldName = fields[i].getName();
				if (fieldName != "serialVersionUID") {
					String firstLetter = fieldName.substring(0, 1).toUpperCase(Locale.getDefault());
					String setMethod = "set" + firstLetter + fieldName.substring(1);

					Class<?> type = fields[i].getType();
					String fieldType = type.toString();
					Method nMethod = siteResultClass.getMethod(setMethod, type);
					nMethod.setAccessible(true);

					int columnindex = cursor.getColumnIndex(fieldName);
					if (columnindex != -1) {
						// type.toString() gives "long" for the primitive and "class
						// java.lang.Long" for the boxed type, so the substring tests cover both
						// forms.
						if (fieldType.indexOf("Long") != -1 || fieldType.indexOf("long") != -1) {
							long i_value = cursor.getLong(cursor.getColumnIndex(fieldName));
							nMethod.invoke(site, i_value);

						} else if (fieldType.indexOf("Integer") != -1 || fieldType.indexOf("int") != -1) {
							int i_value = cursor.getInt(cursor.getColumnIndex(fieldName));
							nMethod.invoke(site, i_value);

						} else if (fieldType.indexOf("String") != -1) {
							String str_value = cursor.getString(cursor.getColumnIndex(fieldName));
							nMethod.invoke(site, str_value);

						} else if (fieldType.indexOf("Float") != -1 || fieldType.indexOf("float") != -1) {
							float f_value = cursor.getFloat(cursor.getColumnIndex(fieldName));
							nMethod.invoke(site, f_value);
						}
					}
				}
			} catch (Exception e) {
				AppLogger.info(tag, "处理sql语句遇到未知异常，" + fieldName + ":" + e);
			}
		}
		return site;
	}

	/** 查询 */
	public final <T> ArrayList<T> query(String sql, Class<T> clz) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = null;

		try {
			cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				list.add(mapRow(clz, cursor));
			}
		} catch (Exception e) {
			AppLogger.info(tag, "执行查询语句遇到未知异常：" + sql);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	/** 插入、更新、删除 */
	public final void execute(String sql) {
		database.execSQL(sql);
	}
}
