package com.dalrirex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalrirex.adsdemo.AdViewLayout;
import com.dalrirex.adsdemo.Ration;

/**
 * Common part of the banner networks: the network's view is handed to the layout on its handler,
 * a click is reported to the layout and clean takes the view down again.
 */
abstract class BannerAdapter extends AdViewAdapter {
	/**
	 * The view made by the last handle call; clean removes only this one.
	 */
	private View adView;

	protected abstract View createAdView(Context context);

	@Override
	public void initAdapter(AdViewLayout adViewLayout, Ration ration) {
	}

	@Override
	public void handle() {
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout != null) {
			// Built here but attached later on the layout's handler; a collected layout gets
			// neither view nor post.
			adView = createAdView(adViewLayout.getContext());
			adViewLayout.handler.post(new AdViewLayout.ViewAdRunnable(adViewLayout, adView));
		}
	}

	@Override
	public void click(int isMissTouch) {
		AdViewLayout adViewLayout = adViewLayoutReference.get();
		if (adViewLayout != null) {
			adViewLayout.reportClick();
		}
	}

	@Override
	public void clean() {
		// Does nothing if handle never ran or the view was never attached.
		if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
