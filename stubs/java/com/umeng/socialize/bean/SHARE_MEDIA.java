/*
 * Stand-in for Umeng social share (com.umeng.socialize), a sign-in service: the platforms that the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	FACEBOOK, TWITTER, SINA, TENCENT
}
