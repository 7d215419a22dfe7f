package com.rentetia.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class MainActivityTest {

	@Before
	public void setUp() {
		Host.supplyMedia();
	}

	private MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The page of level "Slots #number" among the pager's built pages, or null. */
	static View page(MainActivity activity, int number) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			TextView title = (TextView) child.findViewById(R.id.levelDesc1);
			if (title != null && title.getText().toString().equals("Slots #" + number)) {
				return child;
			}
		}
		return null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsBalanceAndLevelPages() {
		MainActivity activity = launch();
		assertEquals("$100", text(activity.getWindow().getDecorView(), R.id.coinValue));

		View classic = page(activity, 1);
		assertNotNull(classic);
		assertEquals("Classic", text(classic, R.id.levelDesc));
		assertEquals(" ", text(classic, R.id.levelDesc2));

		View locked = page(activity, 2);
		assertNotNull(locked);
		assertEquals("Transylvania", text(locked, R.id.levelDesc));
		assertEquals("Gather at least $5000 ", text(locked, R.id.levelDesc2));
	}
}
