/*
 * Stand-in for Umeng social share (com.umeng.socialize), a sign-in service: the Facebook handler is taken
 * and not acted on.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

public class UMFacebookHandler {

	public enum PostType {
		PHOTO
	}

	public UMFacebookHandler(Activity activity, PostType postType) {
	}

	public void addToSocialSDK() {
	}
}
