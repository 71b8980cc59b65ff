/*
 * Turns the begin-alarm broadcast into an alert screen; subclasses choose which screen through
 * alertClass.
 */
package caltavik.planmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The begin alarm of a course: starts AlarmAlert.
 */
public class CallAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alert = new Intent(context, alertClass());
		// Starting an activity from a receiver's context, which is not an activity, needs a new
		// task.
		alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alert);
	}

	protected Class<?> alertClass() {
		return AlarmAlert.class;
	}
}
