/*
 * Runs when a class ends. It restores the normal ringer mode and shows a toast. It then resets
 * MESSAGE to the no-course text and STATUS to the standard-mode text, in the same SETTINGS
 * preferences that AlarmAlert writes, and finishes at once.
 */
package caltavik.planmanager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.Toast;

public class AlarmAlert_endTime extends Activity {
	public static final String SETTINGS = "SETTINGS";
	public static final String MESSAGE = "MESSAGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// 声音模式
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// 提示
		Toast.makeText(this, "下课了！\n正常模式", Toast.LENGTH_LONG).show();
		SharedPreferences settings = getSharedPreferences(SETTINGS, MODE_PRIVATE);
		settings.edit().putString(MESSAGE, "当前时间没有课程！").commit();
		settings.edit().putString("STATUS", "当前手机处于标准状态").commit();
		// 提示后，finish当前Activity
		finish();
	}

}
