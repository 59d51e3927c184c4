/*
 * Static bridge that turns showAD(type, value) calls into messages on the handler given to init.
 * It also declares setPackageName, a native method.
 */
package com.dalrirex.demo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class HelloHelper {

	private static Handler mHandler;

	public static void init(Handler handler) {
		mHandler = handler;
	}

	public static void showAD(String type, String value) {
		System.out.println("showAD    type  :  " + type + "    value    "
				+ value);
		if (mHandler != null) {
			Message msg = new Message();
			// type must be a decimal integer, or parseInt throws; value travels under the key
			// "arg1".
			msg.what = Integer.parseInt(type);
			Bundle data = new Bundle();
			data.putString("arg1", value);
			msg.setData(data);
			// Posted with a 50 ms delay; calls made before init, or after init with null, are
			// dropped.
			mHandler.sendMessageDelayed(msg, 50);
		}
	}

	public static native void setPackageName(String packageName);
}
