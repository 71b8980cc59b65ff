/*
 * Lets the user create or edit one course entry (name, classroom, start and end time) for a
 * weekday table, stores it through CourseDbAdapter and schedules weekly repeating broadcasts for
 * its start and end. onCreate picks one of three modes from the launching extras: no extras at all
 * (new course, weekday chosen in the spinner), extras with "_id" (edit an existing row on a fixed
 * weekday), or extras without "_id" (new course on a fixed weekday). The two time pickers write
 * into the shared beginTime/endTime calendars and their "HH：MM" strings. Save reads these, writes
 * the row, moves the calendars to the weekday and registers the alarms before finishing with
 * RESULT_OK.
 */
package caltavik.planmanager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import java.util.Calendar;

public class EditCourse extends Activity {
	private EditText whatCourseEdit, classRoomEdit;
	private ArrayAdapter<String> dayAdapter;
	private Spinner spinner;
	private Button beginButton, endButton, saveButton, cancelButton;
	/**
	 * The pickers fill these calendars with the chosen hour and minute, and Save moves them to the
	 * course's weekday; their millisecond values become the alarm trigger times.
	 */
	Calendar beginTime, endTime;
	/**
	 * Times as stored in the database, in "HH：MM" form with a full-width colon; an empty string
	 * means no time was chosen, and Save then schedules no alarm for it.
	 */
	private String beginTime_set = "", endTime_set = "";
	private Bundle bundle;
	/**
	 * Row id of the course being edited; it stays null for a new course, and Save uses that to
	 * choose between update and create.
	 */
	Long id;
	CourseDbAdapter CAdapter;
	/**
	 * Name of the weekday table the row lives in; it must equal an entry of WeekActivity.WEEKDAY
	 * for the weekday and the request code to be found.
	 */
	private String table_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_course);
		setTitle("编辑课程表"); // 设置标题栏title
		beginTime = Calendar.getInstance();
		endTime = Calendar.getInstance();
		id = null;

		spinner = findViewById(R.id.spinner);
		whatCourseEdit = findViewById(R.id.et1);
		classRoomEdit = findViewById(R.id.et2);
		beginButton = findViewById(R.id.beginButton);
		endButton = findViewById(R.id.endButton);
		saveButton = findViewById(R.id.save);
		cancelButton = findViewById(R.id.cancel);

		CAdapter = new CourseDbAdapter(this);
		// The adapter stays open for the life of the activity and is closed in onDestroy, and also
		// by Cancel.
		CAdapter.open();

		bundle = this.getIntent().getExtras();
		// No extras: a fresh course whose weekday is picked from the full list in the spinner.
		if (bundle == null) {
			classRoomEdit.setText("默认");
			whatCourseEdit.setText("默认");
			dayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, WeekActivity.weekday); // 创建一个数组适配器
			dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 设置下拉列表的风格
			spinner.setAdapter(dayAdapter);// 将adapter加到spinner
			spinner
					.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
							// The selected position indexes WeekActivity.WEEKDAY, so that array
							// must run parallel to WeekActivity.weekday, which supplies the labels
							// shown.
							table_name = WeekActivity.WEEKDAY[position];
							parent.setVisibility(View.VISIBLE);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}

		else if (bundle.containsKey("_id")) {
			id = bundle.getLong("_id");
			String classRoom = bundle.getString("classRoom");
			String whatCourse = bundle.getString("whatCourse");
			String dayOfWeek = bundle.getString("dayOfWeek");
			// "dayOfWeek" is only the label shown in the spinner; "DAY_OF_WEEK" is the table name
			// used for storage and alarms.
			table_name = bundle.getString("DAY_OF_WEEK");

			dayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, new String[] { dayOfWeek });
			dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dayAdapter);

			if (classRoom != null)
				classRoomEdit.setText(classRoom);
			if (whatCourse != null)
				whatCourseEdit.setText(whatCourse);

			// 未重新选择时间时，保留该课程原有的时间及其提醒
			beginTime_set = bundle.getString("begin");
			endTime_set = bundle.getString("end");
			// For example "08：30" sets 08:30:00.000 on today's date; Save later moves that date to
			// the course's weekday.
			setStoredTime(beginTime, beginTime_set);
			setStoredTime(endTime, endTime_set);
		}

		else {
			classRoomEdit.setText("默认");
			whatCourseEdit.setText("默认");
			String dayOfWeek = bundle.getString("dayOfWeek");
			table_name = bundle.getString("DAY_OF_WEEK");
			dayAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, new String[] { dayOfWeek });
			dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dayAdapter);
		}

		beginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int mHour, mMinute;

				Calendar now = Calendar.getInstance();
				if (bundle == null) {
					now.setTimeInMillis(System.currentTimeMillis());
					mHour = now.get(Calendar.HOUR_OF_DAY);
					mMinute = now.get(Calendar.MINUTE);
				} else if (bundle.containsKey("_id")) {
					String begin = bundle.getString("begin");

					if (begin.equals("")) {
						now.setTimeInMillis(System.currentTimeMillis());
						mHour = now.get(Calendar.HOUR_OF_DAY);
						mMinute = now.get(Calendar.MINUTE);
					} else {
						// The stored string is "HH：MM" with a one-character full-width colon, so
						// the digits sit at indexes 0-1 and 3-4; "08：30" gives hour 8, minute 30.
						// These come from the extras, so after a new pick the dialog still opens
						// at the stored value.
						mHour = Integer.parseInt(""
								+ begin.charAt(0) + begin.charAt(1));
						mMinute = Integer.parseInt(""
								+ begin.charAt(3) + begin.charAt(4));
					}
				} else {
					now.setTimeInMillis(System.currentTimeMillis());
					mHour = now.get(Calendar.HOUR_OF_DAY);
					mMinute = now.get(Calendar.MINUTE);
				}
				new TimePickerDialog(EditCourse.this,
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view, int hourOfDay,
									int minute) {
								Calendar c = Calendar.getInstance();
								c.setTimeInMillis(System.currentTimeMillis());
								beginTime.setFirstDayOfWeek(c
										.get(Calendar.DAY_OF_WEEK));
								beginTime.add(Calendar.MINUTE, 1);
								// The calendar keeps its date; only the time of day is replaced,
								// with seconds and milliseconds zeroed so the alarm fires on the
								// minute.
								beginTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
								beginTime.set(Calendar.MINUTE, minute);
								beginTime.set(Calendar.SECOND, 0);
								beginTime.set(Calendar.MILLISECOND, 0);

								// format pads each part to two digits, so 9:05 is stored as
								// "09：05", matching the fixed indexes the parsers read.
								beginTime_set = "" + format(hourOfDay) + "："
										+ format(minute);
							}
						}, mHour, mMinute, true).show();
			}
		});

		endButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same start-time rules as the begin picker, applied to the end time and endTime.
				int mHour, mMinute;

				Calendar now = Calendar.getInstance();
				if (bundle == null) {
					now.setTimeInMillis(System.currentTimeMillis());
					mHour = now.get(Calendar.HOUR_OF_DAY);
					mMinute = now.get(Calendar.MINUTE);
				} else if (bundle.containsKey("_id")) {
					String end = bundle.getString("end");
					if (end.equals("")) {
						now.setTimeInMillis(System.currentTimeMillis());
						mHour = now.get(Calendar.HOUR_OF_DAY);
						mMinute = now.get(Calendar.MINUTE);
					} else {
						mHour = Integer.parseInt("" + end.charAt(0)
								+ end.charAt(1));
						mMinute = Integer.parseInt("" + end.charAt(3)
								+ end.charAt(4));
					}
				} else {
					now.setTimeInMillis(System.currentTimeMillis());
					mHour = now.get(Calendar.HOUR_OF_DAY);
					mMinute = now.get(Calendar.MINUTE);
				}

				new TimePickerDialog(EditCourse.this,
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								Calendar c = Calendar.getInstance();
								c.setTimeInMillis(System.currentTimeMillis());
								endTime.setFirstDayOfWeek(c
										.get(Calendar.DAY_OF_WEEK));
								endTime.add(Calendar.MINUTE, 1);
								endTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
								endTime.set(Calendar.MINUTE, minute);
								endTime.set(Calendar.SECOND, 0);
								endTime.set(Calendar.MILLISECOND, 0);

								endTime_set = "" + format(hourOfDay) + "："
										+ format(minute);
							}
						}, mHour, mMinute, true).show();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String whatCourse = whatCourseEdit.getText().toString();

				String classRoom = classRoomEdit.getText().toString();
				long create_id;
				// An existing row is updated in place; a new one is inserted and its returned id
				// feeds the request code.
				if (id != null) {
					CAdapter.updateCourse(table_name, id, classRoom,
							whatCourse, beginTime_set, endTime_set);

					// 先取消该课程原有的提醒
					Intent begin_alarmIntent = new Intent(EditCourse.this,
							CallAlarm.class);
					// AlarmManager cancels the pending broadcast whose intent and request code
					// match, so the same receiver class and getRequestCode value as at scheduling
					// time are needed; begin and end alarms share one code and differ only by
					// receiver class.
					PendingIntent sender_begin = PendingIntent.getBroadcast(
							EditCourse.this, getRequestCode(table_name, id),
							begin_alarmIntent, 0);
					AlarmManager am_begin = (AlarmManager) getSystemService(ALARM_SERVICE);
					am_begin.cancel(sender_begin);

					Intent end_alarmIntent = new Intent(EditCourse.this,
							CallAlarm_endTime.class);
					PendingIntent sender_end = PendingIntent.getBroadcast(
							EditCourse.this, getRequestCode(table_name, id),
							end_alarmIntent, 0);
					AlarmManager am_end = (AlarmManager) getSystemService(ALARM_SERVICE);
					am_end.cancel(sender_end);

					// The senders are rebuilt with the same parameters for the new schedule.
					begin_alarmIntent = new Intent(EditCourse.this,
							CallAlarm.class);
					sender_begin = PendingIntent.getBroadcast(EditCourse.this,
							getRequestCode(table_name, id), begin_alarmIntent, 0);

					end_alarmIntent = new Intent(EditCourse.this,
							CallAlarm_endTime.class);
					sender_end = PendingIntent.getBroadcast(EditCourse.this,
							getRequestCode(table_name, id), end_alarmIntent, 0);
					// 1000·3600·24·7 = 604,800,000 ms, one week, which still fits in int before
					// being widened to long.
					long repeatTime = 1000*3600*24*7;
					int i;
					// Finds the 1-based position of the table name in WeekActivity.WEEKDAY and
					// shows that name as the title; if nothing matches, i ends at 8 and the switch
					// below leaves the day unchanged.
					for (i = 1; i <= 7; i++) {
						if (table_name.equals(WeekActivity.WEEKDAY[i - 1])) {
							setTitle(table_name);
							break;
						}
					}

					// Position 1 maps to Monday through 7 to Sunday, so WEEKDAY must be ordered
					// from Monday. Setting DAY_OF_WEEK moves the date to that weekday within the
					// calendar's current week, a week whose first day was set to today's weekday.
					switch (i) {
					case 1:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
						break;
					case 2:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
						break;
					case 3:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
						break;
					case 4:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
						break;
					case 5:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
						break;
					case 6:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
						break;
					case 7:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
						break;
					}
					
					am_begin = (AlarmManager) getSystemService(ALARM_SERVICE);
					// An alarm is registered only for a time that was actually set; AlarmManager
					// fires a trigger time already in the past right away, then repeats weekly.
					if (!beginTime_set.equals(""))
						am_begin.setRepeating(AlarmManager.RTC_WAKEUP,
							beginTime.getTimeInMillis(), repeatTime, sender_begin);

					am_end = (AlarmManager) getSystemService(ALARM_SERVICE);
					if (!endTime_set.equals(""))
						am_end.setRepeating(AlarmManager.RTC_WAKEUP, endTime
							.getTimeInMillis(), repeatTime, sender_end);
				} else {
					// The id returned for the new row becomes the second part of the request code.
					create_id = CAdapter.createCourse(table_name, classRoom,
							whatCourse, beginTime_set, endTime_set);
					Intent begin_alarmIntent = new Intent(EditCourse.this,
							CallAlarm.class);
					PendingIntent begin_sender = PendingIntent.getBroadcast(
							EditCourse.this, getRequestCode(table_name, create_id),
							begin_alarmIntent, 0);

					Intent end_alarmIntent = new Intent(EditCourse.this,
							CallAlarm_endTime.class);
					PendingIntent end_sender = PendingIntent.getBroadcast(
							EditCourse.this, getRequestCode(table_name, create_id),
							end_alarmIntent, 0);

					int i;
					for (i = 1; i <= 7; i++) {
						if (table_name.equals(WeekActivity.WEEKDAY[i - 1])) {
							setTitle(table_name);
							break;
						}
					}

					switch (i) {
					case 1:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
						break;
					case 2:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
						break;
					case 3:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
						break;
					case 4:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
						break;
					case 5:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
						break;
					case 6:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
						break;
					case 7:
						beginTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
						endTime.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
						break;
					}
					
					long repeatTime =  1000*3600*24*7;

					AlarmManager am_begin = (AlarmManager) getSystemService(ALARM_SERVICE);
					if (!beginTime_set.equals(""))
						am_begin.setRepeating(am_begin.RTC_WAKEUP, beginTime
							.getTimeInMillis(), repeatTime, begin_sender);

					AlarmManager am_end = (AlarmManager) getSystemService(ALARM_SERVICE);
					if (!endTime_set.equals(""))
						am_end.setRepeating(am_end.RTC_WAKEUP, endTime
							.getTimeInMillis(), repeatTime, end_sender);

				}
				// The result carries no data; the caller only sees RESULT_OK.
				Intent intent = new Intent();

				setResult(RESULT_OK, intent);
				finish();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel leaves the database untouched.
				CAdapter.close();
				Intent intent = new Intent();

				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the adapter opened in onCreate; after Cancel this is a second close.
		CAdapter.close();
	}

	/**
	 * Sets a stored "08：30" time on the calendar as the time pickers do; an empty time is left as
	 * it is.
	 */
	private void setStoredTime(Calendar time, String stored) {
		if (stored.equals(""))
			return;
		// Uses today's weekday as the first day of the week, as the picker callbacks do, so Save's
		// weekday shift treats stored and newly picked times alike.
		time.setFirstDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(stored.substring(0, 2)));
		time.set(Calendar.MINUTE, Integer.parseInt(stored.substring(3, 5)));
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Pads 0–9 to two digits: 7 becomes "07", while 30 stays "30".
	 */
	private String format(int x) {
		String s = "" + x;
		if (s.length() == 1)
			s = "0" + s;
		return s;
	}

	// 由星期序号(1-7)与课程id拼接出闹钟的requestCode
	public int getRequestCode(String day_of_week, long id) {
		int i;
		for (i = 1; i <= 7; i++) {
			if (day_of_week.equals(WeekActivity.WEEKDAY[i - 1])) {
				break;
			}
		}
		// Wednesday as the third WEEKDAY entry with id 12 gives "312" and so 312; a name missing
		// from WEEKDAY yields the prefix 8.
		return Integer.parseInt(i + "" + id);
	}
}
