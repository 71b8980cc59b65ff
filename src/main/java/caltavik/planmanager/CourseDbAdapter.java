/*
 * Wraps the SQLite database "course", which holds one table per weekday, each named from
 * day_of_week. Callers construct it with a Context, call open before any query, pass one of the
 * weekday table names to each method, and call close when done. Rows are identified by _id.
 */
package caltavik.planmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CourseDbAdapter {
	public static final String KEY_ROWID = "_id";
	
	public static final String classRoom = "classRoom";
	public static final String whatCourse = "whatCourse";
	public static final String BEGIN = "begin";
	public static final String END = "end";
	
	/**
	 * Order matters: index 0 is Monday and index 6 is Sunday, which AlarmAlert relies on when it
	 * maps Calendar days.
	 */
	public static final String[] day_of_week = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};//课程表的名字
	
	public static final String DATABASE_NAME = "course";//数据库的名字
	public static final int DATABASE_VERSION = 1;//数据库的版本号
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase mdb;
	
	private Context con;
	
	//initialize
	public CourseDbAdapter(Context c) {
		con = c;
	}
	
	//open
	public CourseDbAdapter open() throws SQLException {
		dbHelper = new DatabaseHelper (con);
		// Getting the database runs the helper's onCreate on first use, which creates the seven
		// tables; mdb stays null until this line runs.
		mdb = dbHelper.getWritableDatabase();
		return this;
	}
	
	//close
	public void close() {
		dbHelper.close();
	}
	
	//create
	public long createCourse(String TABLE_NAME, String class_Room, String what_Course, String begin, String end) {
		ContentValues value = new ContentValues();
		value.put(classRoom, class_Room);
		value.put(whatCourse, what_Course);
		value.put(BEGIN, begin);
		value.put(END, end);
		// Returns the new row id, or -1 if SQLite rejects the insert, for example when a not-null
		// column gets null.
		return mdb.insert(TABLE_NAME, null, value);
	}
	
	//delete
	public boolean deleteCourse(String TABLE_NAME, long rowId) {
		// True only when at least one row with that _id was removed.
		return mdb.delete(TABLE_NAME, KEY_ROWID + "=" + rowId, null) > 0;
	}
	
	//SELECT *
	public Cursor getAllCourses(String TABLE_NAME) {
		// Selects every row of the given table with _id included, which SimpleCursorAdapter needs
		// for list item ids.
		return mdb.query(TABLE_NAME, new String[] {KEY_ROWID, classRoom, whatCourse, BEGIN, END}
		, null, null, null, null, null);
	}
	
	//SELECT ONE COURSE
	public Cursor getCourse(String TABLE_NAME, long rowId) {
		Cursor mCursor =
            mdb.query(true, TABLE_NAME, new String[] {KEY_ROWID, classRoom, whatCourse, BEGIN, END}, 
                    KEY_ROWID + "=" + rowId, null,
                    null, null, null, null);
        return mCursor;
	}
	
	//update
	public boolean updateCourse(String TABLE_NAME, long rowId, String class_Room, String what_Course, String begin, String end) {
		ContentValues value = new ContentValues();
		value.put(classRoom, class_Room);
		value.put(whatCourse, what_Course);
		value.put(BEGIN, begin);
		value.put(END, end);
		return mdb.update(TABLE_NAME, value, KEY_ROWID + "=" + rowId, null) > 0;
	}
	
	//DATABASE HELPER
	private class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Each of the seven tables gets the same schema: an autoincrement _id plus four
			// not-null text columns.
			for(int i = 0; i < 7; i++) {
				db.execSQL("create table " + day_of_week[i] + " (_id integer primary key autoincrement, " + 
					classRoom + " text not null, "+whatCourse+" text not null, "+BEGIN+" text not null, "+END+" text not null);");
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Dropping and recreating all seven tables discards every stored course whenever the
			// version number rises.
			for(int i = 0; i < 7; i++) {
	            db.execSQL("DROP TABLE IF EXISTS " + day_of_week[i]);
			}
			onCreate(db);

		}
		
	}
}
