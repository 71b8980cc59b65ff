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

/**
 * Hosts one activity per tab, each started from its intent; tabs appear in the order they are
 * added.
 */
public class ActivityMain extends TabActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must supply the tab host before getTabHost() is called.
		setContentView(R.layout.main);

		AppConnect.getInstance(this);//积分墙测试

		TabHost tabHost = getTabHost();  //新建一个TabHost，既然叫tab，则是用于放置卡片用的

		// 首页
		SpannableString a1=new SpannableString("首  页");	//首页卡片的标题文字
		// The span end of 4 covers the whole title, two characters plus two spaces. A shorter
		// title would make setSpan throw, so change the title and the end index together.
		a1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	//使用SpannableString对象是为了可以使显示的文 字颜色有区别
		a1.setSpan(new ForegroundColorSpan(Color.YELLOW), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);		
		Intent photosIntent = new Intent(this,HomePage.class);
		TabSpec photospec = tabHost.newTabSpec("tab1")						//新建一个TabSpec对象的方法为newTabSpcec()，其Tag值为"tab1"
				.setIndicator(a1, getResources().getDrawable(R.drawable.homepage))			//在这里setIndicator接收一个SpannableString对象而不是String类
				.setContent(photosIntent);
		// The tab's activity is not started until the tab is added and shown.
		tabHost.addTab(photospec);		//加入一个tab,若未加入的话是不会显示一个页面的

		// 课表

		SpannableString b1=new SpannableString("课  表");
		b1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		b1.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Intent songsIntent = new Intent(this,WeekActivity.class);
		TabSpec spec = tabHost.newTabSpec("tab2");
		spec.setIndicator(b1, getResources().getDrawable(R.drawable.timetable));
		spec.setContent(songsIntent);
		tabHost.addTab(spec);
		
		// 应用推荐
		SpannableString d1=new SpannableString("应用推荐");
		d1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		d1.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Intent agesIntent = new Intent(this,MoreApp.class);
		spec = tabHost.newTabSpec("tab4");
		spec.setIndicator(d1,getResources().getDrawable(R.drawable.moreapp));
		spec.setContent(agesIntent);
		tabHost.addTab(spec);


		// 帮助
		SpannableString c1=new SpannableString("帮  助");
		c1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		c1.setSpan(new ForegroundColorSpan(Color.GREEN), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		Intent videosIntent = new Intent(this,MorePage.class);
		spec = tabHost.newTabSpec("tab5");
		spec.setIndicator(c1, getResources().getDrawable(R.drawable.more));
		spec.setContent(videosIntent);
		tabHost.addTab(spec);
	}


}
