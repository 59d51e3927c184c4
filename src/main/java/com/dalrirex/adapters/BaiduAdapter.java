/*
 * Supplies Baidu's banner view for BannerAdapter to post to the layout; the ration's keys are not
 * read.
 */
package com.dalrirex.adapters;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.AdView;

/**
 * Baidu banner, type 38.
 */
public class BaiduAdapter extends BannerAdapter {

	@Override
	protected View createAdView(Context context) {
		return new AdView(context);
	}
}
