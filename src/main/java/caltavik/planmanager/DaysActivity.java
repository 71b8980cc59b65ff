/*
 * Shows the courses of one weekday table as a list and lets the user edit, delete or add courses.
 * The starting Intent must carry extras s1 (the title shown) and s2 (the table name).
 * renderListView queries the table into the cursor field and binds it to the list. Clicks and the
 * long-click menu read row fields from that cursor at the clicked position and hand them to
 * EditCourse. Results coming back with RESULT_OK trigger a new query. Deleting a course also
 * cancels its start and end alarms through the request code built by getRequestCode.
 */
package caltavik.planmanager;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class DaysActivity extends ListActivity {
    private CourseDbAdapter CAdapter;
    private String TABLE_NAME = "";
    private Cursor cursor;
    private String dayOfWeek = "";
    private Bundle bundle;
    private AlertDialog longDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.days);
        
        //bundle
        bundle = this.getIntent().getExtras();
        // The table name selects which weekday table every later query, delete and request code
        // uses.
        TABLE_NAME = bundle.getString("s2");
        dayOfWeek = bundle.getString("s1");
        setTitle(dayOfWeek);
        
        //database
        CAdapter = new CourseDbAdapter(this);
        CAdapter.open();   
        
        //Render the ListView
        renderListView();
        
        //LongClick
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        	@Override
        	public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {
        		// With a SimpleCursorAdapter the item id is the row's _id, so this is the course's
        		// key in the table.
        		final long courseId = getListView().getItemIdAtPosition(pos);
        		final int coursePos = pos;
        		
        		//用ListView作为操作选择对话框的内容
        		ListView lv = new ListView(DaysActivity.this);
        		String[] data = {"编辑", "删除该课程", "添加一项课程", "向该日期添加一项课程"};
        		lv.setAdapter(new ArrayAdapter(DaysActivity.this, android.R.layout.simple_list_item_1, data));
        		lv.setItemsCanFocus(true);
        		lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        			@Override
        			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        				// The action dialog closes first, so any dialog or activity started below
        				// shows on its own.
        				longDialog.dismiss();

        				switch(pos) {
        				case 0://编辑
    		                // Cursor rows line up with list positions, so moving to the
    		                // long-clicked position selects that course's row.
    		                cursor.moveToPosition(coursePos);

    		                //Reference the EditCourse Activity and Transport information
    		                Intent intent = new Intent(DaysActivity.this, EditCourse.class);
    		                intent.putExtra(CourseDbAdapter.KEY_ROWID, courseId);
    		                intent.putExtra(CourseDbAdapter.classRoom, cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.classRoom)));
    		                intent.putExtra(CourseDbAdapter.whatCourse, cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.whatCourse)));
    		                intent.putExtra(CourseDbAdapter.BEGIN, cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.BEGIN)));
    		                intent.putExtra(CourseDbAdapter.END, cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.END)));
    		                intent.putExtra("dayOfWeek", dayOfWeek);//For the EditCourse Activity setTitle()
    		                intent.putExtra("DAY_OF_WEEK", TABLE_NAME);
        					// Request code 1 marks an edit; onActivityResult refreshes the list
        					// for any request code as long as the result is RESULT_OK.
        					startActivityForResult(intent, 1);
        					break;
        				case 1://删除，并取消该课程的闹钟
        					new AlertDialog.Builder(DaysActivity.this)
        					.setTitle("删除课程")
        					.setMessage("确定删除该课程？")
        					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
        						@Override
        						public void onClick(DialogInterface dialog, int which) {
        							CAdapter.deleteCourse(TABLE_NAME, courseId);
        							Intent sintent = new Intent(DaysActivity.this,CallAlarm.class);  
        		   				    // AlarmManager.cancel matches a PendingIntent by its request
        		   				    // code and target class, so the code must be rebuilt exactly
        		   				    // as it was when the alarm was set.
        		   				    PendingIntent sender = PendingIntent.getBroadcast(DaysActivity.this, getRequestCode(TABLE_NAME, courseId), sintent, 0);
        		   				    AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);  
        		   				    am.cancel(sender);
        		   				    // 下课提醒与上课提醒的requestCode相同，也要取消
        		   				    Intent eintent = new Intent(DaysActivity.this, CallAlarm_endTime.class);
        		   				    am.cancel(PendingIntent.getBroadcast(DaysActivity.this, getRequestCode(TABLE_NAME, courseId), eintent, 0));
        							// Re-query so the deleted row leaves the list.
        							renderListView();
        						}
        					}
        					)
        					.setNegativeButton("取消",new DialogInterface.OnClickListener() {
        						@Override
        						public void onClick(DialogInterface dialog, int which) {				 							
        						} 
        					}
        					)
        					.show();
        					break;
        				case 2://添加一项课程
        					// Starts EditCourse with no extras, unlike case 3, which also passes
        					// the weekday title and table name.
        					Intent intent1 = new Intent(DaysActivity.this,EditCourse.class);
			                startActivityForResult(intent1, 0);
        					break;
        				case 3://向该日期添加一项课程
        					createCourse();
        					break;
        				}
        			}
        		});
        		//Create the new Menu
                AlertDialog.Builder longBuilder = new AlertDialog.Builder(DaysActivity.this); 	
                longDialog = longBuilder.setTitle("选择操作")
                .setView(lv)
                .show();
        		// Returning true consumes the long click, so onListItemClick does not also fire
        		// for it.
        		return true;
        	}
            
        });

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database helper once the activity ends; the activity manages the cursors from
        // renderListView.
        CAdapter.close();
    }
    
    //Render the ListView
    public void renderListView() {
    	// Each call replaces the cursor field, so later clicks read from the latest query.
    	cursor = CAdapter.getAllCourses(TABLE_NAME);
        // The activity deactivates and requeries managed cursors along with its own lifecycle.
        startManagingCursor(cursor);
        String[] from = new String[] {CourseDbAdapter.whatCourse, CourseDbAdapter.classRoom, CourseDbAdapter.BEGIN};
        // Binds the course, room and begin columns to the matching views in the course row layout,
        // in the same order as from.
        int[] to = new int[] {R.id.whatCourse, R.id.classRoom, R.id.begin};
        SimpleCursorAdapter sca = 
            new SimpleCursorAdapter(this, R.layout.course, cursor, from, to);
        setListAdapter(sca);
    }
    
    //OptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, 0, 0, "添加课程");
        menu.add(0, 1, 0, "为今天添加课程");
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean result;
        // Item ids 0 and 1 are the ones added in onCreateOptionsMenu; any other id goes to the
        // default handling.
        switch (item.getItemId()) {
        case 0:
        	Intent intent = new Intent(this,EditCourse.class);
            startActivityForResult(intent, 0);
            result = true;
            break;
        case 1:
        	createCourse();
        	result = true;
        	break;
        default:
        	result = super.onMenuItemSelected(featureId, item);
        	break;
        }
        return result;
    }
    
    //Create a new Course in Today's Schedule
	public void createCourse() {
		Intent intent = new Intent(this,EditCourse.class);
		intent.putExtra("dayOfWeek", dayOfWeek);//For the EditCourse Activity setTitle()
		intent.putExtra("DAY_OF_WEEK", TABLE_NAME);
		startActivityForResult(intent, 0);
	}
    
    //A SimpleOnClickListener
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        cursor.moveToPosition(position);
        
        //Reference the EditCourse Activity and Transport information
        Intent intent = new Intent(this, EditCourse.class);
        // id is the row's _id from the cursor adapter, as in the long-click edit path.
        intent.putExtra(CourseDbAdapter.KEY_ROWID, id);
        intent.putExtra(CourseDbAdapter.classRoom, cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.classRoom)));
        intent.putExtra(CourseDbAdapter.whatCourse, cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.whatCourse)));
        intent.putExtra(CourseDbAdapter.BEGIN, cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.BEGIN)));
        intent.putExtra(CourseDbAdapter.END, cursor.getString(cursor.getColumnIndexOrThrow(CourseDbAdapter.END)));
        intent.putExtra("dayOfWeek", dayOfWeek);//For the EditCourse Activity setTitle()
        intent.putExtra("DAY_OF_WEEK", TABLE_NAME);
        startActivityForResult(intent, 1);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            renderListView();
        }
    }
    
	//闹钟的RequestCode：星期序号(1-7)后接课程id
	public int getRequestCode(String day_of_week, long id) {				
		// Finds the 1-based position of the table name in WeekActivity.WEEKDAY; if none matches,
		// the loop ends with i equal to 8.
		int i;
		for(i = 1; i <= 7; i++) {
			if(day_of_week.equals(WeekActivity.WEEKDAY[i - 1])) {
				break;
			}
		}
		// Joins the day number and id as decimal text: day 3 and id 15 give "315", which parses to
		// 315. The text must stay within int range for parseInt to succeed.
		return Integer.parseInt(""+i+""+id);
	}
}
