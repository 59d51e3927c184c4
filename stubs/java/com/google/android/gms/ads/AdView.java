/*
 * Stand-in for AdMob (com.google.android.gms.ads), an ad service: once an ad is loaded, the view
 * shows one solid green shape of its banner size. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private boolean loaded = false;

	public AdView(Context context) {
		super(context);
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * Loaded at once, unlike AdMob, which fetches the ad asynchronously.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = loaded ? (int) (adSize.width * density) : 0;
		int height = loaded ? (int) (adSize.height * density) : 0;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
