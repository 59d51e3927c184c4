/*
 * Sends the scripts' numeric message types through HelloHelper.showAD and checks what HelloLua
 * then does: store page, shares, leaderboard and orientation. Share posts are read back from log
 * lines, and started activities from the shadow activity.
 */
package com.dalrirex.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The game's scripts' messages through HelloHelper.showAD, as HelloLua's handler runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	private static final String LINK = "https://play.google.com/store/apps/details?id=com.dalrirex.adsmanager";
	/**
	 * Expected share text outside Chinese locales: the message, padding spaces, a comma and the
	 * store link.
	 */
	private static final String TEXT = "Excellent app for you, down it now!    , " + LINK;

	private ActivityController<HelloLua> controller;
	private HelloLua activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(HelloLua.class).setup();
		activity = controller.get();
	}

	/**
	 * Idles the main looper 50 ms after each message so work posted to HelloLua's handler runs
	 * before the assertions.
	 */
	static void showAD(String type, String value) {
		HelloHelper.showAD(type, value);
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/**
	 * Each post logs one "PLATFORM: content" line under this tag, so the list holds the posts in
	 * order.
	 */
	private static List<String> posts() {
		List<String> posts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMSocialService")) {
			posts.add(item.msg);
		}
		return posts;
	}

	@Test
	public void storePageOpensMarketForThePackage() {
		// Type 0 opens a market view intent for the package.
		showAD("0", "");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.dalrirex.adsmanager", market.getDataString());
	}

	@Test
	public void sharePostsToEachPlatformOrOpensChooser() {
		showAD("11", "");
		showAD("12", "");
		showAD("14", "");
		// Types 11, 12 and 14 post to Facebook, Twitter and Sina; each post raises a start and a
		// success toast, 3 posts × 2 = 6.
		assertEquals(Arrays.asList("FACEBOOK: " + TEXT, "TWITTER: " + TEXT, "SINA: " + TEXT), posts());
		assertTrue(ShadowToast.showedToast("Share Start."));
		assertEquals("Share Success", ShadowToast.getTextOfLatestToast());
		assertEquals(6, ShadowToast.shownToastCount());

		// Type 13 posts nothing and starts nothing; type 20 opens a chooser over a send intent
		// carrying the same text.
		showAD("13", "");
		assertEquals(3, posts().size());
		assertNull(shadowOf(activity).getNextStartedActivity());

		showAD("20", "");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(3, posts().size());
	}

	@Test
	@Config(qualifiers = "zh")
	public void shareInChineseLocaleUsesChineseTextAndLink() {
		// In a zh locale the Sina post uses the Chinese text and a different download link.
		showAD("14", "");
		assertEquals(Arrays.asList("SINA: 这个App太好玩了，快点来下载吧!   , http://apk.hiapk.com/appinfo/com.dalrirex.adsmanager"), posts());
	}

	@Test
	public void leaderboardWhileConnectedOnly() {
		// Type 31 starts nothing; type 33 submits 250 as a score, and type 32 opens the
		// leaderboard with request code 1, carrying that best score.
		showAD("31", "");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		showAD("33", "250");
		showAD("32", "");
		ShadowActivity.IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, board.requestCode);
		assertEquals("YOUR_LEADERBOARD_ID", board.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
		assertEquals(250, board.intent.getLongExtra(Games.Leaderboards.EXTRA_BEST_SCORE, 0));
		shadowOf(activity).receiveResult(board.intent, Activity.RESULT_OK, new Intent());

		// After pause and stop the leaderboard request is expected to start nothing, matching the
		// connected-only rule.
		controller.pause().stop();
		showAD("32", "");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void orientationRequestsAndConfigurationChangeInPlace() {
		// Types 41 and 42 request portrait and landscape; the same instance after
		// configurationChange means the activity takes the change in place instead of being
		// recreated.
		showAD("41", "");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		showAD("42", "");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertSame(activity, controller.get());
	}
}
