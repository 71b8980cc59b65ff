/*
 * Handles the end alarm through CallAlarm's receive path, starting the end-of-class alert screen
 * instead.
 */
package caltavik.planmanager;

/**
 * The end alarm of a course: starts AlarmAlert_endTime.
 */
public class CallAlarm_endTime extends CallAlarm {
	@Override
	protected Class<?> alertClass() {
		return AlarmAlert_endTime.class;
	}
}
