/*
 * Tests the 课表 tab on real screens. WeekActivity starts DaysActivity, and DaysActivity's menu,
 * item click or long-press dialog starts EditCourse for a result. finishEdit hands that result
 * back by hand, and then the day's rows and the AlarmManager's scheduled alarms are checked. The
 * static helpers are shared with AlarmTest; openEdit stores the request that finishEdit answers,
 * so each edit calls them in that order.
 */
package caltavik.planmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTimePickerDialog;

/** The 课表 tab's jobs: week list, day list, add, edit, delete, cancel. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
	/**
	 * Holds the one pending EditCourse request, so only one edit can be open at a time.
	 */
	private static IntentForResult request;

	@Test
	public void weekListOpensTheDayWithItsTitle() {
		WeekActivity week = Robolectric.setupActivity(WeekActivity.class);
		ListView weekList = (ListView) week.findViewById(R.id.weekList);
		String[] labels = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
		for (int i = 0; i < 7; i++) {
			assertEquals(labels[i], weekList.getItemAtPosition(i));
		}
		assertEquals("星期日", openDay(6).getTitle().toString());
	}

	@Test
	public void addToThisDayListsItAndSetsWeeklyAlarms() {
		DaysActivity days = addCourse(2, "高数", "A101", 8, 0);
		assertEquals("高数 A101 08：00", row(days, 0));
		// Row 2 is 星期三, which is Calendar day 4 with Sunday as 1, and the end alarm sits one hour
		// after 08:00.
		assertEquals("[CallAlarm 4 08:00, CallAlarm_endTime 4 09:00]", alarms());
	}

	@Test
	public void addOnChosenDayStoresInThatDay() {
		DaysActivity monday = openDay(0);
		clickMenu(monday, "添加课程");
		EditCourse edit = openEdit(monday);
		Spinner spinner = (Spinner) edit.findViewById(R.id.spinner);
		assertEquals(7, spinner.getCount());
		// Position 4 moves the course from Monday to the fifth day, so only that day's list gets
		// it.
		spinner.setSelection(4);
		ShadowLooper.idleMainLooper();
		finishEdit(monday, edit, R.id.save);
		assertEquals(0, monday.getListAdapter().getCount());
		assertEquals(1, openDay(4).getListAdapter().getCount());
		assertEquals("no time picked, no alarm", "[]", alarms());
	}

	@Test
	public void editPresetsTheFormAndKeepsTimesNotPickedAgain() {
		DaysActivity days = addCourse(2, "高数", "A101", 8, 0);
		days.getListView().performItemClick(null, 0, days.getListAdapter().getItemId(0));
		EditCourse edit = openEdit(days);
		assertEquals("高数", ((EditText) edit.findViewById(R.id.et1)).getText().toString());
		((EditText) edit.findViewById(R.id.et2)).setText("B202");
		// The pickers open at the stored times, with the hour unpadded.
		assertEquals("8:00", pickTime(edit, R.id.beginButton, 10, 0));
		assertEquals("9:00", pickTime(edit, R.id.endButton, 11, 40));
		finishEdit(days, edit, R.id.save);
		assertEquals("高数 B202 10：00", row(days, 0));
		assertEquals("[CallAlarm 4 10:00, CallAlarm_endTime 4 11:40]", alarms());

		// This second edit picks no time, so the alarms must stay at 10:00 and 11:40.
		longPress(days, "编辑");
		edit = openEdit(days);
		((EditText) edit.findViewById(R.id.et1)).setText("线代");
		finishEdit(days, edit, R.id.save);
		assertEquals("线代 B202 10：00", row(days, 0));
		assertEquals("[CallAlarm 4 10:00, CallAlarm_endTime 4 11:40]", alarms());
	}

	@Test
	public void deleteAsksThenRemovesTheRowAndBothAlarms() {
		DaysActivity days = addCourse(2, "高数", "A101", 8, 0);
		longPress(days, "删除该课程");
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, days.getListAdapter().getCount());
		// Declining leaves the row in place, along with both its begin and end alarms.
		assertEquals(2, shadowOf(alarmManager()).getScheduledAlarms().size());

		longPress(days, "删除该课程");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, days.getListAdapter().getCount());
		assertEquals("[]", alarms());
	}

	@Test
	public void cancelStoresNothing() {
		DaysActivity days = openDay(1);
		clickMenu(days, "为今天添加课程");
		EditCourse edit = openEdit(days);
		pickTime(edit, R.id.beginButton, 8, 0);
		finishEdit(days, edit, R.id.cancel);
		// A picked time is still dropped when the form is cancelled.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
		assertEquals(0, days.getListAdapter().getCount());
		assertEquals("[]", alarms());
	}

	/** Adds a course of an hour through the day's menu 为今天添加课程. */
	static DaysActivity addCourse(int day, String name, String room, int hour, int minute) {
		DaysActivity days = openDay(day);
		clickMenu(days, "为今天添加课程");
		EditCourse edit = openEdit(days);
		((EditText) edit.findViewById(R.id.et1)).setText(name);
		((EditText) edit.findViewById(R.id.et2)).setText(room);
		pickTime(edit, R.id.beginButton, hour, minute);
		// The end is one hour later and wraps past midnight, so a course at 23:15 ends at 0:15.
		pickTime(edit, R.id.endButton, (hour + 1) % 24, minute);
		finishEdit(days, edit, R.id.save);
		return days;
	}

	static DaysActivity openDay(int position) {
		WeekActivity week = Robolectric.setupActivity(WeekActivity.class);
		((ListView) week.findViewById(R.id.weekList)).performItemClick(null, position, position);
		return Robolectric.buildActivity(DaysActivity.class, shadowOf(week).getNextStartedActivity())
				.setup().get();
	}

	static void clickMenu(Activity activity, String title) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			// Items are matched on their title text, and every match is clicked.
			if (menu.getItem(i).getTitle().equals(title)) {
				shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
			}
		}
	}

	static void longPress(DaysActivity days, String option) {
		ListView list = days.getListView();
		// The long-click listener is called directly on row 0. The chosen option is then clicked
		// in the list view of the dialog that the long click opens.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, list.getItemIdAtPosition(0));
		ListView options = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		for (int i = 0; i < options.getCount(); i++) {
			if (options.getItemAtPosition(i).equals(option)) {
				options.performItemClick(null, i, i);
			}
		}
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs the work the click posted, such as the delete, before the caller checks the
		// result.
		ShadowLooper.idleMainLooper();
	}

	static EditCourse openEdit(DaysActivity days) {
		// Taking the next request removes it from the queue, so each openEdit needs a new
		// startActivityForResult from the day screen.
		request = shadowOf(days).getNextStartedActivityForResult();
		return Robolectric.buildActivity(EditCourse.class, request.intent).setup().get();
	}

	/** Picks a time and returns the time the picker was preset to, as "8:00". */
	static String pickTime(EditCourse edit, int button, int hour, int minute) {
		edit.findViewById(button).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		ShadowTimePickerDialog shadow = shadowOf(picker);
		// Hour 8 and minute 0 give 8:00: the hour is unpadded and the minute has two digits.
		String preset = shadow.getHourOfDay() + ":" + String.format("%02d", shadow.getMinute());
		picker.updateTime(hour, minute);
		// The positive button reports the updated time to the form's listener.
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return preset;
	}

	static void finishEdit(DaysActivity days, EditCourse edit, int button) {
		edit.findViewById(button).performClick();
		// Robolectric finds the request code from the request's intent, so the intent saved by
		// openEdit must be passed back.
		shadowOf(days).receiveResult(request.intent, shadowOf(edit).getResultCode(),
				shadowOf(edit).getResultIntent());
	}

	static String row(DaysActivity days, int position) {
		// A fresh row view is built from the adapter, so it shows the current data.
		View row = days.getListAdapter().getView(position, null, days.getListView());
		return ((TextView) row.findViewById(R.id.whatCourse)).getText() + " "
				+ ((TextView) row.findViewById(R.id.classRoom)).getText() + " "
				+ ((TextView) row.findViewById(R.id.begin)).getText();
	}

	static AlarmManager alarmManager() {
		return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
	}

	/** The scheduled weekly alarms as "receiver weekday HH:mm", sorted. */
	static String alarms() {
		List<String> found = new ArrayList<>();
		for (ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
			// Every alarm must repeat weekly, every 604,800,000 ms; the 7L makes the product a
			// long to match the interval.
			assertEquals(7L * 24 * 3600 * 1000, alarm.interval);
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.triggerAtTime);
			// The short name is the class name after the package, such as .CallAlarm, and
			// substring drops the dot. The weekday is Calendar's numbering, with Sunday as 1.
			found.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName().substring(1)
					+ String.format(" %d %02d:%02d", at.get(Calendar.DAY_OF_WEEK),
							at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
		}
		// Sorting removes any dependence on scheduling order. A space sorts before an underscore,
		// so CallAlarm comes before CallAlarm_endTime.
		Collections.sort(found);
		return found.toString();
	}
}
