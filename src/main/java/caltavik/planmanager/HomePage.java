/*
 * Displays the course message and ringer status that the alarm screens save in shared settings.
 * Both are read again whenever the page comes forward, so an alarm that fired while the page was
 * away shows on return.
 */
package caltavik.planmanager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the course message and phone status that AlarmAlert and AlarmAlert_endTime store.
 */
public class HomePage extends Activity {
	private TextView message, phoneStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		message = findViewById(R.id.message);
		phoneStatus = findViewById(R.id.phone_status);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次显示时重新读取，默认值与AlarmAlert_endTime写入的标准状态相同
		SharedPreferences settings = getSharedPreferences(AlarmAlert.SETTINGS, MODE_PRIVATE);
		message.setText(settings.getString(AlarmAlert.MESSAGE, "当前时间没有课程！"));
		// This key is a literal rather than a constant, so it must stay equal to the key the alarm
		// screens write.
		phoneStatus.setText(settings.getString("STATUS", "当前手机处于标准状态"));
	}
}
