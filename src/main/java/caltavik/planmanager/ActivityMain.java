/*
 * Builds the app's main tabbed screen. onCreate loads the main layout and calls
 * AppConnect.getInstance. It then adds four tabs to the activity's TabHost, each pairing a bold
 * coloured title and an icon with an Intent that hosts another activity as the tab's content. Tabs
 * appear in the order they are added.
 */
package caltavik.planmanager;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.waps.AppConnect;

public class ActivityMain extends TabActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		AppConnect.getInstance(this);//积分墙测试

		TabHost tabHost = getTabHost();  //新建一个TabHost，既然叫tab，则是用于放置卡片用的

		// 首页
		SpannableString homeTitle=new SpannableString("首  页");	//首页卡片的标题文字
		// The span range 0 to 4 covers the whole title, since "首  页" is four characters counting
		// the two spaces; every title here is four characters long, so the same range fits them
		// all.
		homeTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//使用SpannableString对象是为了可以使显示的文 字颜色有区别
		homeTitle.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
		Intent homeIntent = new Intent(this,HomePage.class);
		// Tags are the strings the TabHost uses to identify a tab later; here they are tab1, tab2,
		// tab4 and tab5.
		TabSpec homeSpec = tabHost.newTabSpec("tab1")						//新建一个TabSpec对象的方法为newTabSpcec()，其Tag值为"tab1"
				.setIndicator(homeTitle, getResources().getDrawable(R.drawable.homepage))			//在这里setIndicator接收一个SpannableString对象而不是String类
				.setContent(homeIntent);
		tabHost.addTab(homeSpec);		//加入一个tab,若未加入的话是不会显示一个页面的

		// 课表

		SpannableString timetableTitle=new SpannableString("课  表");
		timetableTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		timetableTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Intent timetableIntent = new Intent(this,WeekActivity.class);
		// Same steps as the first tab, written as separate calls on one TabSpec variable, which is
		// then reused for the remaining tabs.
		TabSpec spec = tabHost.newTabSpec("tab2");
		spec.setIndicator(timetableTitle, getResources().getDrawable(R.drawable.timetable));
		spec.setContent(timetableIntent);
		tabHost.addTab(spec);
		
		// 应用推荐
		SpannableString moreAppTitle=new SpannableString("应用推荐");
		moreAppTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		moreAppTitle.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Intent moreAppIntent = new Intent(this,MoreApp.class);
		spec = tabHost.newTabSpec("tab4");
		spec.setIndicator(moreAppTitle,getResources().getDrawable(R.drawable.moreapp));
		spec.setContent(moreAppIntent);
		tabHost.addTab(spec);


		// 帮助
		SpannableString helpTitle=new SpannableString("帮  助");
		helpTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		helpTitle.setSpan(new ForegroundColorSpan(Color.GREEN), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Intent helpIntent = new Intent(this,MorePage.class);
		spec = tabHost.newTabSpec("tab5");
		spec.setIndicator(helpTitle, getResources().getDrawable(R.drawable.more));
		spec.setContent(helpIntent);
		tabHost.addTab(spec);
	}


}
