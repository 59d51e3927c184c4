/*
 * Stand-in for Google Play games' leaderboards, a sign-in service: each board's best score is kept
 * on this machine, and the leaderboard intent names the board and carries that score.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

public class Games {

	public static class Leaderboards {
		public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
		public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
		public static final String EXTRA_BEST_SCORE = "best_score";

		private static final HashMap<String, Long> bestScores = new HashMap<String, Long>();

		/**
		 * The client is ignored; the real call requires a connected client.
		 */
		public static synchronized Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
			Intent intent = new Intent(ACTION_VIEW_LEADERBOARD);
			intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
			if (bestScores.containsKey(leaderboardId)) {
				intent.putExtra(EXTRA_BEST_SCORE, bestScores.get(leaderboardId).longValue());
			}
			return intent;
		}

		public static synchronized void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			Long best = bestScores.get(leaderboardId);
			if (best == null || score > best) {
				bestScores.put(leaderboardId, score);
			}
		}
	}
}
