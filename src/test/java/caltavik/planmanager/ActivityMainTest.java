/*
 * Checks the main tab screen and two of its pages under Robolectric: each tab's label, icon and
 * target activity, the offer page's toasts on opening and on its button, and the help page's three
 * texts and its exit confirmation on the back key.
 */
package caltavik.planmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

/** Starting the app, and the pages of its 应用推荐 and 帮助 tabs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
	@Test
	public void fourTabsWithIconsOpenTheirPages() {
		TabHost tabHost = Robolectric.setupActivity(ActivityMain.class).getTabHost();
		String[] labels = {"首  页", "课  表", "应用推荐", "帮  助"};
		Class<?>[] pages = {HomePage.class, WeekActivity.class, MoreApp.class, MorePage.class};
		for (int i = 0; i < 4; i++) {
			tabHost.setCurrentTab(i);
			// The current spec is read through its shadow, since a TabSpec does not expose the
			// label, icon or intent it was given.
			ShadowTabSpec spec = shadowOf(shadowOf(tabHost).getCurrentTabSpec());
			assertEquals(labels[i], spec.getIndicatorLabel());
			assertNotNull(spec.getIndicatorIcon());
			Intent intent = spec.getContentAsIntent();
			assertEquals(pages[i].getName(), intent.getComponent().getClassName());
			// The page is built from the tab's own intent, standing in for the launch a TabHost
			// does on a device. asSubclass is needed because the array holds Class<?>.
			Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
			assertFalse(page.isFinishing());
		}
	}

	@Test
	public void moreAppsShowsTheOffersOnOpeningAndOnTheButton() {
		MoreApp page = Robolectric.setupActivity(MoreApp.class);
		// Toast counts add up over the whole test: opening the page shows one, and the button
		// shows one more.
		assertEquals(1, ShadowToast.shownToastCount());
		page.findViewById(R.id.getapp).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void helpShowsItsTextsAndBackAsksBeforeClosing() {
		MorePage page = Robolectric.setupActivity(MorePage.class);
		int[] texts = {R.id.help_text1, R.id.help_text2, R.id.help_text3};
		String[] headings = {"软件功能", "软件特色", "操作帮助"};
		for (int i = 0; i < 3; i++) {
			assertTrue(((TextView) page.findViewById(texts[i])).getText().toString().startsWith(headings[i]));
		}
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出提示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs whatever the button click posted before the finishing state
		// is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(page.isFinishing());

		// A second back press raises a new dialog, so the latest dialog is fetched again.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(page.isFinishing());
	}
}
