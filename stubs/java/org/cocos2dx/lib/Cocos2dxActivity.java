/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib): it hosts the engine view and
 * remembers the running activity. No engine runs behind it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.addView(onCreateGLSurfaceView());
		setContentView(frameLayout);
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
