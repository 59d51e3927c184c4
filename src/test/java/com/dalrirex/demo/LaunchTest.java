/*
 * Checks that the manifest's launcher intent names HelloLua and that a full start puts
 * LuaGLSurfaceView in the engine frame and connects the games client.
 */
package com.dalrirex.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as Android does: the manifest's launcher activity, through its whole start.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherStartsHelloLuaWithEngineViewAndGamesClient() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(HelloLua.class.getName(), launch.getComponent().getClassName());

		// setup runs create through resume; the test expects the games client connected by then.
		HelloLua activity = Robolectric.buildActivity(HelloLua.class, launch).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content view's first child is the engine frame, whose first child is the GL view.
		ViewGroup engineFrame = (ViewGroup) content.getChildAt(0);
		assertTrue(engineFrame.getChildAt(0) instanceof LuaGLSurfaceView);
		assertTrue(HelloLua.gameHelper.getApiClient().isConnected());
	}
}
