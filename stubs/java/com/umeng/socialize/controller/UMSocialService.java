/*
 * Stand-in for Umeng social share (com.umeng.socialize), a sign-in service: a post logs the platform and
 * the content with android.util.Log and reports success. Nothing leaves the machine.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private static final String TAG = "UMSocialService";

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();
	private String shareContent = "";

	public void setShareContent(String content) {
		shareContent = content;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(UMImage media) {
	}

	/**
	 * Always succeeds with 200; a real post goes online and can fail.
	 */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		Log.i(TAG, platform + ": " + shareContent);
		listener.onComplete(platform, 200, entity);
	}
}
