/*
 * Stand-in for Google Play services' client, a sign-in service: only its connection state.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected = false;

	/**
	 * Connects at once, unlike the real asynchronous client.
	 */
	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
