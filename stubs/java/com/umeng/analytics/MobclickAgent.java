/*
 * Stand-in for Umeng analytics' client (com.umeng.analytics): online params are kept where the
 * client caches them, in the app's SharedPreferences, and an update hands them to the listener on
 * the main looper as a network answer would arrive. Sessions are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class MobclickAgent {
	public static final String ONLINE_CONFIG = "umeng_online_config";
	private static final String TAG = "MobclickAgent";

	private static UmengOnlineConfigureListener onlineConfigureListener = null;

	private static SharedPreferences onlineParams(Context context) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE);
	}

	/**
	 * Hands back only stored params, unlike Umeng, which fetches them online.
	 */
	public static void updateOnlineConfig(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (onlineConfigureListener != null) {
					onlineConfigureListener.onDataReceived(new JSONObject(onlineParams(context).getAll()));
				}
			}
		});
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		onlineConfigureListener = listener;
	}

	public static String getConfigParams(Context context, String key) {
		return onlineParams(context).getString(key, "");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "session start " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session end " + context.getClass().getName());
	}
}
