package com.dalrirex.demo;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The engine view that HelloLua hosts for the Lua game.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

	/**
	 * Adds nothing to the engine view; LaunchTest checks that HelloLua hosts this class.
	 */
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
