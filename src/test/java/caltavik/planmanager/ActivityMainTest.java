package caltavik.planmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
	@Test
	public void fourTabsWithIconsOpenTheirPages() {
		TabHost tabHost = Robolectric.setupActivity(ActivityMain.class).getTabHost();
		String[] labels = {"首  页", "课  表", "应用推荐", "帮  助"};
		Class<?>[] pages = {HomePage.class, WeekActivity.class, MoreApp.class, MorePage.class};
		for (int i = 0; i < 4; i++) {
			tabHost.setCurrentTab(i);
			ShadowTabSpec spec = shadowOf(shadowOf(tabHost).getCurrentTabSpec());
			assertEquals(labels[i], spec.getIndicatorLabel());
			assertNotNull(spec.getIndicatorIcon());
			Intent intent = spec.getContentAsIntent();
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
			assertFalse(page.isFinishing());
		}
	}
}
