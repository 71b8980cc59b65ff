/*
 * Shows three help texts, each with its four-character heading colored red, and asks for
 * confirmation before closing when Back is pressed.
 */
package caltavik.planmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

public class MorePage extends Activity {
	private TextView helpText1, helpText2, helpText3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		helpText1 = findViewById(R.id.help_text1);
		helpText2 = findViewById(R.id.help_text2);
		helpText3 = findViewById(R.id.help_text3);
		
		SpannableString ss1, ss2, ss3;
		ss1 = new SpannableString("软件功能:\n"
				+ "帮助学生根据自己的时间调整好手机的状态，避免手机给学生带来不必要的干扰。\n\n");
		// Span 0 to 4 colors exactly the first four characters, the heading before the colon; the
		// other two texts use the same range, so each heading must stay four characters long.
		ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, 4,
		 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		ss2 = new SpannableString("软件特色：\n"
						+ "1、操作简易。\n"
						+ "2、根据学生课程表在上课时自动将手机调为静音状态\n"
				+ "3、在主页即时显示当前课程及手机状态\n\n");
		
		ss2.setSpan(new ForegroundColorSpan(Color.RED), 0, 4,
		 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ss3 = new SpannableString("操作帮助：\n" + "1、主页:可查看信息\n" + "2、课表："
				+ "选定日期后，点击MENU键可添加课程。" + "点击某一条课程可进行编辑。"
				+ "长按某一条课程可对其进行更多操作。");
		ss3.setSpan(new ForegroundColorSpan(Color.RED), 0, 4,
		 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		helpText1.setText(ss1);
		helpText2.setText(ss2);
		helpText3.setText(ss3);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Only Back opens the confirmation dialog, and the activity finishes only through its
		// confirm button; the cancel button just dismisses the dialog.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this).setTitle("退出提示").setMessage("确定退出\"学生日程助手\"").setPositiveButton("确定",
	                new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                                // 点击“确定”后的操作
	                                MorePage.this.finish();
	                        }
	                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                                // 点击“取消”后不做任何操作
	                        }
	                }).show();
			
		
		}
		
		// Returns false for every key, Back included, so the event is always reported as not
		// handled here.
		return false;
		
	}

}
