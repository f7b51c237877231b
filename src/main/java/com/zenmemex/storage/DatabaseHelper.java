/*
 * Stores app-local records in an SQLite database with two tables, notifications and call_history,
 * through Android's SQLiteOpenHelper. The helper creates both tables when the database is first
 * opened. On a version change it drops and recreates them, so stored rows do not survive an
 * upgrade. Insert methods stamp each row with the current local time from getDateTime, and read
 * methods map cursor columns back into Notifications or CallHistory objects by column name. Each
 * method fetches the database itself, so callers need no setup beyond constructing the helper with
 * a Context.
 */
package com.zenmemex.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.datamodels.notificationdata.Notifications;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper
{

	// Logcat tag
	private static final String LOG = "DatabaseHelper";

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "OurFieldApp";

	// Table Names
	private static final String TABLE_NOTIFICATIONS = "notifications";

	// Common column names
	private static final String KEY_ID = "id";
	/**
	 * Used by both tables and filled with the formatted text from getDateTime, not with a numeric
	 * timestamp.
	 */
	private static final String KEY_CREATED_AT = "created_at";

	// NOTIFICATIONS Table - column names
	private static final String KEY_NOTIFICATION_PAYLOAD = "notifications_payload";
	private static final String KEY_READ_STATUS = "read_status";

	// Table Create Statements
	// NOTIFICATIONS table create statement
	private static final String CREATE_TABLE_NOTIFICATIONS = "CREATE TABLE "
			+ TABLE_NOTIFICATIONS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_NOTIFICATION_PAYLOAD + " TEXT," + KEY_READ_STATUS + " TEXT,"
			+ KEY_CREATED_AT + " DATETIME" + ")";

	// Call History table - column names
	private static final String CALLER_USER_ID = "caller_user_id";
	private static final String RECEIVER_USER_ID = "receiver_user_id";
	private static final String CALL_TYPE = "call_type";
	private static final String CALL_MEDIA_TYPE = "call_media_type";
	private static final String CALL_DURATION = "call_duration";

	// Call History table name
	private static final String TABLE_CALL_HISTORY = "call_history";

	// Table Create Statement
	private static final String CREATE_TABLE_CALL_HISTORY = "CREATE TABLE "
			+ TABLE_CALL_HISTORY + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ CALLER_USER_ID + " TEXT," + RECEIVER_USER_ID + " TEXT,"
			+ CALL_TYPE + " TEXT," + CALL_MEDIA_TYPE + " TEXT,"
			+ CALL_DURATION + " INTEGER," + KEY_CREATED_AT + " DATETIME" + ")";

	public DatabaseHelper(Context context)
	{
		// A null cursor factory selects the default cursors. The version number is compared with
		// the stored version to decide whether onCreate or onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// creating required tables
		db.execSQL(CREATE_TABLE_NOTIFICATIONS);
		db.execSQL(CREATE_TABLE_CALL_HISTORY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
		// Both tables must be dropped before onCreate runs again, because its CREATE TABLE
		// statements have no IF NOT EXISTS and would fail on an existing table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALL_HISTORY);
		// create new tables
		onCreate(db);
	}

	/*------------------Table notifications-------------------------*/
	/**
	 * Creating a Notifications
	 */
	public long createNotifications(Notifications notifications)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		// The id column is left out of the values, so SQLite assigns it: an INTEGER PRIMARY KEY
		// column takes the rowid, normally one above the largest id in the table.
		ContentValues values = new ContentValues();
		values.put(KEY_NOTIFICATION_PAYLOAD,
				notifications.getNotificationPayLoad());
		values.put(KEY_READ_STATUS, notifications.getReadStatus());
		values.put(KEY_CREATED_AT, getDateTime());

		// insert row
		long notification_id = db.insert(TABLE_NOTIFICATIONS, null, values);
		// This is the row id of the new row, or -1 if SQLite rejected the insert.
		return notification_id;
	}

	/**
	 * get single Notification
	 */
	public Notifications getNotification(long notification_id)
	{
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS
				+ " WHERE " + KEY_ID + " = " + notification_id;

		Log.d(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		// An object is returned even when no row matches the id. In that case none of its setters
		// are called, so a miss cannot be detected by checking for null.
		Notifications notifications = new Notifications();

		if (c != null)
		{
			if (c.moveToFirst())
			{
				notifications.setId(c.getInt(c.getColumnIndex(KEY_ID)));
				notifications.setNotificationPayLoad(c.getString(c
						.getColumnIndex(KEY_NOTIFICATION_PAYLOAD)));
				notifications.setReadStatus((c.getString(c
						.getColumnIndex(KEY_READ_STATUS))));
				notifications.setCreatedAt(c.getString(c
						.getColumnIndex(KEY_CREATED_AT)));
			}
			c.close();
		}
		return notifications;
	}

	/**
	 * getting all Notifications
	 * */
	public List<Notifications> getAllNotifications()
	{
		// Rows come back in whatever order SQLite returns them, because the query has no ORDER BY.
		// An empty table gives an empty list, not null.
		List<Notifications> notificationsList = new ArrayList<Notifications>();
		String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;

		Log.d(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (c != null)
		{
			if (c.moveToFirst())
			{
				do
				{
					Notifications notifications = new Notifications();
					notifications.setId(c.getInt(c.getColumnIndex(KEY_ID)));
					notifications.setNotificationPayLoad(c.getString(c
							.getColumnIndex(KEY_NOTIFICATION_PAYLOAD)));
					notifications.setReadStatus((c.getString(c
							.getColumnIndex(KEY_READ_STATUS))));
					notifications.setCreatedAt(c.getString(c
							.getColumnIndex(KEY_CREATED_AT)));

					// adding to notifications list
					notificationsList.add(notifications);
				} while (c.moveToNext());
			}
			
			c.close();
		}

		return notificationsList;
	}

	/**
	 * getting notifications count
	 */
	public int getNotificationCount()
	{
		// Counts by loading every row into a cursor and reading the cursor's row count, rather
		// than using SELECT COUNT(*).
		String countQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}

	/**
	 * Updating a Notification
	 */
	public int updateNotificationReadStatus(Notifications notifications)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// Only the read status is written, and the id selects the row. Because id is the primary
		// key, the returned count is 1 when that id exists and 0 otherwise.
		values.put(KEY_READ_STATUS, notifications.getReadStatus());

		// updating row
		return db.update(TABLE_NOTIFICATIONS, values, KEY_ID + " = ?",
				new String[] { String.valueOf(notifications.getId()) });
	}

	/**
	 * Deleting a Notification
	 */
	public void deleteNotification(long notifications_id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// An id with no matching row deletes nothing, and no error is reported.
		db.delete(TABLE_NOTIFICATIONS, KEY_ID + " = ?",
				new String[] { String.valueOf(notifications_id) });
	}

	/************** Table Call history related methods ***************/
	/**
	 * Creating a Call Logs
	 */
	public long createCallLogs(CallHistory callHistory)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(CALLER_USER_ID, callHistory.getmCallerUserId());
		values.put(RECEIVER_USER_ID, callHistory.getmReceiverUserId());
		values.put(CALL_TYPE, callHistory.getmCallType());
		values.put(CALL_MEDIA_TYPE, callHistory.getmCallMediaType());
		values.put(CALL_DURATION, callHistory.getmCallDuration());
		values.put(KEY_CREATED_AT, getDateTime());

		// insert row
		long call_id = db.insert(TABLE_CALL_HISTORY, null, values);

		return call_id;
	}

	/**
	 * Returns every call_history row whose call_type equals the argument, which is bound as a
	 * parameter. A null argument becomes the text "null" through String.valueOf, so it only
	 * matches that literal text. The id column is not copied into the items.
	 */
	public ArrayList<CallHistory> getCallLogByType(String call_type)
	{

		ArrayList<CallHistory> callLogList = new ArrayList<CallHistory>();
		String selectQuery = "SELECT  * FROM " + TABLE_CALL_HISTORY
				+ " WHERE " + CALL_TYPE + " = ?";

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery,
				new String[] { String.valueOf(call_type) });

		// looping through all rows and adding to list
		if (c != null)
		{
			if (c.moveToFirst())
			{
				do
				{
					CallHistory item = new CallHistory();
					item.setmCallerUserId(c.getString(c
							.getColumnIndex(CALLER_USER_ID)));
					item.setmReceiverUserId(c.getString(c
							.getColumnIndex(RECEIVER_USER_ID)));
					item.setmCallType(c.getString(c.getColumnIndex(CALL_TYPE)));
					item.setmCallMediaType(c.getString(c
							.getColumnIndex(CALL_MEDIA_TYPE)));
					item.setmCallDuration(c.getInt(c.getColumnIndex(CALL_DURATION)));
					item.setmTimeStamp(c.getString(c.getColumnIndex(KEY_CREATED_AT)));
					// adding to call log list
					callLogList.add(item);
				} while (c.moveToNext());
			}
			
			c.close();
		}
		
		// newest entries first
		Collections.reverse(callLogList);
		
		// A fresh ArrayList is returned, and it is empty when no row matches.
		return callLogList;
	}

	// closing database
	public void closeDB()
	{
		// getReadableDatabase opens the database if it was closed, so the database is closed once
		// this returns. The next get...Database call in any method reopens it.
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * get datetime
	 * */
	private String getDateTime()
	{
		// Time has minute resolution, in the device's default locale and time zone. A row written
		// at 14:05:59 stores 14:05 after the date, so rows written in the same minute share one
		// created_at value.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

}
