/*
 * Drives banner messages through showAD with no stored online params, so every banner is AdMob
 * with the manifest's default unit, and checks that only one AdViewLayout sits in the content view
 * at a time.
 */
package com.dalrirex.demo;

import static com.dalrirex.demo.MessagesTest.showAD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrirex.adsdemo.AdViewLayout;
import com.dalrirex.adsdemo.AdsMgr;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Banner requests from the game's scripts, with no online params: the manifest's AdMob unit.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private HelloLua activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(HelloLua.class).setup().get();
		// AdsMgr is static and keeps its first activity and config; point it at this one.
		AdsMgr.getInstance(activity).initPercent();
	}

	/**
	 * Counts AdViewLayout children of the content view, so a banner added without removing the
	 * earlier one shows up as 2.
	 */
	private int layoutsInContent() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		int layouts = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdViewLayout) {
				layouts++;
			}
		}
		return layouts;
	}

	@Test
	public void eachBannerTypeShowsOneAdMobBanner() {
		// Types 1 and 4 expect wrap-content height, 2 and 5 match-parent; each new banner must
		// detach the previous one.
		String[] types = { "1", "2", "4", "5" };
		int[] heights = { FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT };
		View earlier = null;
		for (int i = 0; i < types.length; i++) {
			showAD(types[i], "");
			AdViewLayout banner = (AdViewLayout) HelloLua.bannerView;
			assertEquals(1, layoutsInContent());
			assertSame(activity.findViewById(android.R.id.content), banner.getParent());
			if (earlier != null) {
				assertNull(earlier.getParent());
			}
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertEquals(heights[i], banner.getLayoutParams().height);
			assertEquals("admob-unit-default", ((AdView) banner.getChildAt(0)).getAdUnitId());
			if (types[i].equals("2")) {
				// Type 2 sits 17.5/20 of the display height down, e.g. an 800 px display gives a
				// 700 px top margin.
				int displayHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
				assertEquals((int) (displayHeight * 17.5 / 20), ((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin);
			}
			earlier = banner;
		}
	}

	@Test
	public void hideLeavesNoBannerShowing() {
		// As before the first banner of the game.
		HelloLua.bannerView = null;
		// Hiding with no banner yet must not fail; then two shows still leave one layout, and the
		// last hide keeps it attached but INVISIBLE.
		showAD("3", "");

		showAD("1", "");
		showAD("1", "");
		showAD("3", "");
		assertEquals(1, layoutsInContent());
		assertEquals(View.INVISIBLE, HelloLua.bannerView.getVisibility());
	}
}
