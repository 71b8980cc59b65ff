/*
 * Lists the seven weekdays, Monday first. A tap starts DaysActivity with the shown name under s1
 * and the matching table name under s2.
 */
package caltavik.planmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the weekdays, Monday first; a click opens that day's courses in DaysActivity.
 */
public class WeekActivity extends Activity {
	// 课程表的名字，与weekday位置相同
	public static final String[] WEEKDAY = CourseDbAdapter.day_of_week;
	public static final String[] weekday = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekactivity);

		ListView weekList = findViewById(R.id.weekList);
		weekList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, weekday));
		weekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WeekActivity.this, DaysActivity.class);
				// One position indexes both arrays, so day_of_week needs at least seven entries in
				// the same order. Tapping row 6, for example, sends 星期日 and day_of_week[6].
				intent.putExtra("s1", weekday[position]);
				intent.putExtra("s2", WEEKDAY[position]);
				startActivity(intent);
			}
		});
	}
}
