/*
 * Stand-in for Google Play games' sample GameHelper, a sign-in service: start connects the games
 * client and reports a sign-in, stop disconnects it. No account is asked for.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	/**
	 * Signs in synchronously, unlike the real asynchronous helper.
	 */
	public void onStart(Activity activity) {
		apiClient.connect();
		listener.onSignInSucceeded();
	}

	public void onStop() {
		apiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
