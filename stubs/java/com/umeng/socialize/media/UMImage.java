/*
 * Stand-in for Umeng social share (com.umeng.socialize), a sign-in service: the image to share; the bitmap
 * may be null.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

	public UMImage(Context context, Bitmap bitmap) {
	}
}
