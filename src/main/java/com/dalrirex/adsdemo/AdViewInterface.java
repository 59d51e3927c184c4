/*
 * Callbacks a host sets on AdViewLayout to hear about ad events.
 */
package com.dalrirex.adsdemo;

public interface AdViewInterface {
	void onDisplayAd();
	void onClosedAd();
	void onClickAd();
}
