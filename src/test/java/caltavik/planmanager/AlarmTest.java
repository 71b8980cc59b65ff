/*
 * Drives a course's alarms end to end. A course is added at the current minute through the
 * timetable screens, and the matching scheduled alarm is fired by hand. The alert screen it starts
 * is then run, and the ringer mode, the toast and the 首页 texts are checked.
 */
package caltavik.planmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A course's begin and end alarms, and the 首页 page that shows what they store. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	/**
	 * Both HomePage defaults, joined by one space the way texts joins them.
	 */
	private static final String STANDARD = "当前时间没有课程！ 当前手机处于标准状态";

	@Test
	public void classBeginsAndEndsAsTheHomePageShows() throws InterruptedException {
		ActivityController<HomePage> home = Robolectric.buildActivity(HomePage.class).setup();
		assertEquals(STANDARD, texts(home.get()));
		Calendar now = thisMinute();
		int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
		// Calendar numbers Sunday 1 to Saturday 7, while the week list starts on Monday, so (d +
		// 5) % 7 gives today's row: Monday 2 becomes 0 and Sunday 1 becomes 6.
		TimetableTest.addCourse((now.get(Calendar.DAY_OF_WEEK) + 5) % 7, "高数", "A101", hour, minute);

		fire(CallAlarm.class, AlarmAlert.class);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
		assertEquals("上课了！\n静音模式", ShadowToast.getTextOfLatestToast());
		home.pause().resume();
		// The end time is the next hour, wrapping at midnight as addCourse does, so 23:30 gives
		// 00:30.
		assertEquals(String.format("上课科目：    高数\n上课地点：A101\n上课时间： %02d：%02d\n下课时间： %02d：%02d"
				+ " 当前手机状态已调至静音", hour, minute, (hour + 1) % 24, minute), texts(home.get()));

		fire(CallAlarm_endTime.class, AlarmAlert_endTime.class);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
		assertEquals("下课了！\n正常模式", ShadowToast.getTextOfLatestToast());
		home.pause().resume();
		assertEquals(STANDARD, texts(home.get()));
	}

	@Test
	public void beginAlarmWithNoCourseThisMinuteSaysSo() throws InterruptedException {
		Calendar now = thisMinute();
		// (d + 6) % 7 is tomorrow's row (Monday 2 becomes 1), so when the begin alarm fires it
		// finds no course this minute.
		TimetableTest.addCourse((now.get(Calendar.DAY_OF_WEEK) + 6) % 7, "高数", "A101",
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		fire(CallAlarm.class, AlarmAlert.class);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
		assertEquals("当前时间没有课程！ 当前手机状态已调至静音",
				texts(Robolectric.setupActivity(HomePage.class)));
	}

	/** The clock's time, at least a quarter of a minute before the minute turns. */
	private static Calendar thisMinute() throws InterruptedException {
		// Waiting past second 45 keeps the course's minute equal to the clock's minute when the
		// alert screen runs.
		while (Calendar.getInstance().get(Calendar.SECOND) > 45) {
			Thread.sleep(1000);
		}
		return Calendar.getInstance();
	}

	/** Fires the scheduled alarm of the receiver and runs the screen that it starts. */
	private static void fire(Class<?> receiver, Class<? extends Activity> alert) {
		for (ScheduledAlarm alarm : shadowOf(TimetableTest.alarmManager()).getScheduledAlarms()) {
			// Alarms are told apart by the receiver class in their saved intent. Every match fires
			// at once, whatever its trigger time.
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
				shadowOf(TimetableTest.alarmManager()).fireAlarm(alarm);
			}
		}
		ShadowLooper.idleMainLooper();
		// The screen the receiver starts is recorded on the application, so it is read from there
		// once the looper has run the broadcast.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(alert.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(alert, started).setup();
	}

	private static AudioManager audio() {
		return RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
	}

	private static String texts(HomePage home) {
		return ((TextView) home.findViewById(R.id.message)).getText() + " "
				+ ((TextView) home.findViewById(R.id.phone_status)).getText();
	}
}
