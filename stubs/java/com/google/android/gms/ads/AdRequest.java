/*
 * Stand-in for AdMob (com.google.android.gms.ads), an ad service: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * Ignored here, unlike AdMob, which registers the device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
