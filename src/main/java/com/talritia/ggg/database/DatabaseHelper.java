/*
 * Creates and upgrades the app's SQLite database file at schema version 2. A fresh install runs
 * onCreate, which builds the settings, message and downloads tables and seeds one settings row. An
 * older file runs onUpgrade, which adds only the message and downloads tables; IF NOT EXISTS
 * leaves any table that is already there untouched.
 */
package com.talritia.ggg.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talritia.ggg.GGGApplication;

/** 数据库帮助类 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper() {
		// The context comes from the application singleton, so the helper needs no arguments.
		// Version 2 sends files stored at a lower version through onUpgrade.
		super(GGGApplication.getInstance(), "CAPSA.db", null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS setting(id INTEGER , volume TEXT(10),  effect TEXT(10) ,receive_notice  TEXT(5),PRIMARY KEY (id ASC))");
		// The id is left out, so SQLite assigns it as the integer primary key of the single
		// settings row.
		database.execSQL("insert into setting(volume,effect,receive_notice) values('20','80','')");
		database.execSQL("CREATE TABLE IF NOT EXISTS gameinfo(id INTEGER PRIMARY KEY AUTOINCREMENT, msgid INTEGER , type integer, imgurl text, title text, brief text, detail text, action integer,actionparam text, publishtime integer, isvalid integer)");
		database.execSQL("CREATE TABLE IF NOT EXISTS downloads(_id integer primary key autoincrement, url text, name text, saved_path text, total_size integer, msgtitle text, msgbrief text, packagename text, notificationid integer,imgurl text,current_size integer, status integer)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("CREATE TABLE IF NOT EXISTS gameinfo(id INTEGER PRIMARY KEY AUTOINCREMENT, msgid INTEGER , type integer, imgurl text, title text, brief text, detail text, action integer,actionparam text, publishtime integer, isvalid integer)");
		database.execSQL("CREATE TABLE IF NOT EXISTS downloads(_id integer primary key autoincrement, url text, name text, saved_path text, total_size integer, msgtitle text, msgbrief text, packagename text, notificationid integer,imgurl text,current_size integer, status integer)");
	}
}
