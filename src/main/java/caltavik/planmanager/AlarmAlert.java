/*
 * Runs when a class starts. It switches the phone to silent, shows a toast, then looks in today's
 * weekday table for the course whose begin time equals the current minute. It writes a summary of
 * that course, or a no-course text, under MESSAGE in the SETTINGS preferences, together with a
 * STATUS text. The activity finishes itself at the end of onCreate, so it never keeps a screen
 * open.
 */
package caltavik.planmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Calendar;

public class AlarmAlert extends Activity{
	private String message = "";
	CourseDbAdapter CAdapter;	
	private Calendar calendar;
	/**
	 * Preference file name shared with AlarmAlert_endTime, which resets the same keys.
	 */
	public static final String SETTINGS = "SETTINGS";
	public static final String MESSAGE = "MESSAGE";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//声音模式
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		//提示
		Toast.makeText(this, "上课了！\n静音模式", Toast.LENGTH_LONG).show();
		
		SharedPreferences settings = getSharedPreferences(SETTINGS, MODE_PRIVATE);
		settings.edit().putString("STATUS", "当前手机状态已调至静音").commit();
		
        CAdapter = new CourseDbAdapter(this);
        CAdapter.open();
        

    	
    	int hour, minute;//当前系统时间
    	String day = "";
    	
    	//Query数据库
    	calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        // Builds the time as a two-digit hour, a full-width colon and a two-digit minute; for
        // example 9:05 gives "09：05". It must equal the stored begin text character for character
        // to match.
        String curTime =  ""+ format(hour) + "："+ format(minute);
    	int weekday = calendar.get(Calendar.DAY_OF_WEEK);
    	// Calendar counts Sunday as the first day, while day_of_week starts at Monday, so Sunday
    	// maps to index 6 and Monday to index 0.
    	switch (weekday){
    	case Calendar.SUNDAY:
    		day = CourseDbAdapter.day_of_week[6];
    		break;
    	case Calendar.MONDAY:
    		day = CourseDbAdapter.day_of_week[0];
    		break;
    	case Calendar.TUESDAY:
    		day = CourseDbAdapter.day_of_week[1];
    		break;
    	case Calendar.WEDNESDAY:
    		day = CourseDbAdapter.day_of_week[2];
    		break;
    	case Calendar.THURSDAY:
    		day = CourseDbAdapter.day_of_week[3];
    		break;
    	case Calendar.FRIDAY:
    		day = CourseDbAdapter.day_of_week[4];
    		break;
    	case Calendar.SATURDAY:
    		day = CourseDbAdapter.day_of_week[5];
    		break;
    	default:
    		break;
    	}
    	
		//获取当前日期的List
		Cursor cursor = CAdapter.getAllCourses(day);
		
		//判断当前时间的有无课程
		boolean isFind = false;
		if (cursor.moveToFirst()) {
	           do{
	        	   String begin_curTime = cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.BEGIN));
	        	   // Breaking here leaves the cursor on the matching row, which the reads below
	        	   // depend on.
	        	   if(begin_curTime.equals(curTime)) {
	        		   isFind = true;
	        		   break;
	        	   }
	           } while (cursor.moveToNext());
		}
		if(isFind) {
			String classRoom = cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.classRoom));
			String whatCourse = cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.whatCourse));
			String begin_time = cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.BEGIN));
			String end_time = cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.END));
			
			message = "上课科目：    "+whatCourse+"\n上课地点："+classRoom+"\n上课时间： "+begin_time+"\n下课时间： "+end_time;
			
		}else{
			message = "当前时间没有课程！";
		}
		//设置键值
		settings.edit().putString(MESSAGE, message).commit();
		cursor.close();
		CAdapter.close();
		
		//提示后，finish当前Activity
		finish();
	}
	
	/**
	 * Pads to two digits: 7 becomes "07", while 12 stays "12".
	 */
	private String format(int x) {
  	  String s = ""+x;
  	  if(s.length() == 1) s = "0"+s;
  	  return s;
  }
}
