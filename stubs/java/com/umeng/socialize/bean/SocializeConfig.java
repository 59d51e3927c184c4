/*
 * Stand-in for Umeng social share (com.umeng.socialize), a sign-in service: the platform settings are
 * taken and not acted on.
 */
package com.umeng.socialize.bean;

import android.content.Context;

public class SocializeConfig {

	public void supportAppPlatform(Context context, SHARE_MEDIA platform, String descriptor, boolean support) {
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}
}
