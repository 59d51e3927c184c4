/*
 * Exercises AdsMgr's weighted pick and rollover, fed by online params written into the preferences
 * file MobclickAgent reads, then AdsMgr2's choice between two networks. totalWeight and the
 * rollover calls are static on AdsMgr, so most tests run initPercent first to rebuild them.
 */
package com.dalrirex.adsdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalrirex.adapters.AdViewAdapter;
import com.dalrirex.adapters.BaiduAdapter;
import com.dalrirex.demo.HelloLua;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Ad config from online params, weighted pick and rollover, the active adapter, and AdsMgr2.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {
	private HelloLua activity;
	private AdsMgr adsMgr;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(HelloLua.class).setup().get();
		adsMgr = AdsMgr.getInstance(activity);
	}

	/**
	 * The file name is MobclickAgent's own, which getConfigParams reads, and commit writes
	 * synchronously so the next read sees the value.
	 */
	private void storeOnlineParam(String key, String value) {
		activity.getSharedPreferences(MobclickAgent.ONLINE_CONFIG, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** Idles the main looper until the layout shows a view of the class, the time it took. */
	private static long waitForAd(AdViewLayout layout, Class<? extends View> adClass) throws InterruptedException {
		// Polls every 50 ms, running due main-looper tasks, until the first child is of the class
		// or 6000 ms pass; the returned wall-clock time lets callers assert a minimum delay.
		long start = System.currentTimeMillis();
		while (!adClass.isInstance(layout.getChildAt(0)) && System.currentTimeMillis() - start < 6000) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(adClass.isInstance(layout.getChildAt(0)));
		return System.currentTimeMillis() - start;
	}

	@Test
	public void onlineConfigDrivesPickAndRolloverAndDropsUnknownTypes() {
		// Entries split on '&', each type,weight,key1,key2. Type 3 has no registered adapter and
		// is expected to be dropped, so totalWeight is 0 + 100 = 100 and the pick can only be type
		// 38.
		storeOnlineParam("adconfig_aboard", "1,0,unit-a,x&3,50,unit-i,y&38,100,unit-b,z");
		adsMgr.initPercent();
		assertEquals(100, AdsMgr.totalWeight, 0);
		assertEquals(38, adsMgr.getRation().getType());
		// Rollover walks the kept entries in config order regardless of weight, 1 then 38, then
		// null until resetRollover.
		assertEquals(1, AdsMgr.getRollover().getType());
		assertEquals(38, AdsMgr.getRollover().getType());
		assertNull(AdsMgr.getRollover());
		AdsMgr.resetRollover();
		assertEquals("unit-a", AdsMgr.getRollover().getKey1());
	}

	@Test
	public void onlineConfigArrivingLaterReplacesTheRotation() {
		adsMgr.initPercent();
		// A param stored after initPercent counts only once the main looper runs the posted
		// online-config delivery; the rotation is then just the type-38 entry.
		storeOnlineParam("adconfig_aboard", "38,100,unit-b,z");
		ShadowLooper.idleMainLooper();
		assertEquals(38, AdsMgr.getRollover().getType());
		assertNull(AdsMgr.getRollover());
	}

	@Test
	public void malformedConfigFallsBackToAdMobDefault() {
		// Three fields instead of four; the whole config is expected to give way to one AdMob
		// ration with the manifest's default unit.
		storeOnlineParam("adconfig_aboard", "1,50,unit-a");
		adsMgr.initPercent();
		Ration ration = AdsMgr.getRollover();
		assertEquals(1, ration.getType());
		assertEquals("admob-unit-default", ration.getKey1());
		assertNull(AdsMgr.getRollover());
	}

	@Test
	public void metaDataMissingFromTheBundleReadsEmpty() {
		assertEquals("baidu-unit-default", AdsMgr.getMetaData(activity, "baidu_unit_id"));
		// A key absent from the manifest's meta-data reads as an empty string, not null.
		assertEquals("", AdsMgr.getMetaData(activity, "umeng_channel"));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chinaDefaultsShowBaiduThenRollToAdMob() {
		// With the zh-rCN locale and no stored params, Baidu shows first and rollover lists Baidu,
		// then AdMob with the manifest unit.
		adsMgr.initPercent();
		AdViewLayout layout = adsMgr.randomBannerAd();
		ShadowLooper.idleMainLooper();
		assertTrue(layout.getChildAt(0) instanceof com.baidu.mobads.AdView);
		assertEquals(38, AdsMgr.getRollover().getType());
		assertEquals("admob-unit-default", AdsMgr.getRollover().getKey1());
	}

	@Test
	public void failureAndUnknownTypeMoveOnThroughRollover() throws Throwable {
		storeOnlineParam("adconfig_aboard", "1,0,unit-a,x&38,100,unit-b,z");
		adsMgr.initPercent();
		AdViewLayout layout = adsMgr.randomBannerAd();
		ShadowLooper.idleMainLooper();
		assertTrue(layout.getChildAt(0) instanceof com.baidu.mobads.AdView);

		// Even a fresh BaiduAdapter's failure moves the layout to the next rollover entry, AdMob
		// unit-a, no sooner than 900 ms later.
		new BaiduAdapter().onFailed(layout);
		assertTrue(waitForAd(layout, AdView.class) >= 900);
		assertEquals("unit-a", ((AdView) layout.getChildAt(0)).getAdUnitId());

		// Type 3 has no adapter class, so a click then throws, and the layout still returns to
		// unit-a after at least 2900 ms.
		Ration unknown = new Ration();
		unknown.setType(3);
		AdViewAdapter.handleOne(layout, unknown);
		try {
			AdViewAdapter.onClickAd(0);
			fail();
		} catch (Exception e) {
			assertEquals("On Click failed", e.getMessage());
		}
		assertTrue(waitForAd(layout, AdView.class) >= 2900);
		assertEquals("unit-a", ((AdView) layout.getChildAt(0)).getAdUnitId());
	}

	@Test
	public void displayAndClickReachTheHostUntilRelease() throws Throwable {
		adsMgr.initPercent();
		AdViewLayout layout = adsMgr.randomBannerAd();
		final List<String> events = new ArrayList<String>();
		layout.setAdViewInterface(new AdViewInterface() {
			public void onDisplayAd() {
				events.add("display");
			}

			public void onClosedAd() {
			}

			public void onClickAd() {
				events.add("click");
			}
		});
		ShadowLooper.idleMainLooper();
		AdViewAdapter.onClickAd(0);
		layout.reportImpression();
		AdViewAdapter.onRelease();
		assertEquals(0, layout.getChildCount());
		layout.AddSubView(new FrameLayout(activity));
		// The first display comes from idling, then the click, the explicit impression, and one
		// more when a view is added after onRelease emptied the layout.
		assertEquals(Arrays.asList("display", "click", "display", "display"), events);
	}

	@Test
	@Config(qualifiers = "zh")
	public void secondManagerPicksByAdconfigInChinese() {
		AdsMgr2 adsMgr2 = AdsMgr2.getInstance(activity);
		// Under zh, admob weighted 100 shows AdMob, while 'admob' with no weight ends with Baidu.
		storeOnlineParam("adconfig", "baidu,0,admob,100");
		adsMgr2.initPercent();
		assertTrue(adsMgr2.randomAd().getChildAt(0) instanceof AdView);

		storeOnlineParam("adconfig", "baidu,0,admob");
		adsMgr2.initPercent();
		assertTrue(adsMgr2.randomAd().getChildAt(0) instanceof com.baidu.mobads.AdView);
	}

	@Test
	public void secondManagerShowsAdMobOutsideChinese() {
		AdsMgr2 adsMgr2 = AdsMgr2.getInstance(activity);
		// Outside Chinese, AdMob is expected even with baidu weighted 100 and admob 0.
		storeOnlineParam("adconfig", "baidu,100,admob,0");
		adsMgr2.initPercent();
		LinearLayout banner = adsMgr2.randomAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// A recreated activity must get a banner on its own context and window, not the first
		// activity's.
		HelloLua recreated = Robolectric.buildActivity(HelloLua.class).setup().get();
		LinearLayout newBanner = AdsMgr2.getInstance(recreated).randomAd();
		assertSame(recreated, newBanner.getContext());
		assertSame(recreated.getWindow().getDecorView(), newBanner.getRootView());
	}
}
