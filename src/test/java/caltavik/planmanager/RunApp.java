/*
 * Builds ActivityMain and selects each of its four tabs in turn. For each tab it builds the page
 * from the tab's intent and prints the page's visible texts, list items and latest toast. It
 * asserts nothing, so it fails only when a page cannot be built or a lookup throws.
 */
package caltavik.planmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the launcher does, under Robolectric: mvn -q test -Dtest=RunApp. It plays the
 * device's part only, opening each tab's intent as the TabHost would, and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() {
		Activity main = Robolectric.setupActivity(ActivityMain.class);
		System.out.println("== " + main.getTitle());
		TabHost tabHost = ((ActivityMain) main).getTabHost();
		for (int i = 0; i < 4; i++) {
			tabHost.setCurrentTab(i);
			ShadowTabSpec spec = shadowOf(shadowOf(tabHost).getCurrentTabSpec());
			Intent intent = spec.getContentAsIntent();
			Activity page = Robolectric.buildActivity(pageClass(intent), intent).setup().get();
			System.out.println("\n== tab " + spec.getIndicatorLabel() + ": " + page.getClass().getSimpleName());
			print(page.getWindow().getDecorView());
			// The toast is reset once printed, so the next tab does not print it again.
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
				ShadowToast.reset();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> pageClass(Intent intent) {
		try {
			// The cast is unchecked, so a class that is not an Activity is not caught here and
			// fails only later, when it is used.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view) {
		// A hidden view is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// AdapterView is tested before ViewGroup, which it extends, so a list prints its items'
		// strings rather than walking its row views.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("  - " + list.getItemAtPosition(i));
			}
		} else if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
