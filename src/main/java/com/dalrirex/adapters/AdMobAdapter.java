package com.dalrirex.adapters;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * AdMob banner, type 1: the ration's key1 is the ad unit id.
 */
public class AdMobAdapter extends BannerAdapter {

	/**
	 * Unit id and size are set before loadAd, which AdMob rejects otherwise.
	 */
	@Override
	protected View createAdView(Context context) {
		AdView adView = new AdView(context);
		adView.setAdUnitId(ration.getKey1());
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}
}
