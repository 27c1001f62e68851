/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayer (not the real YouTube player API):
 * the player handed out by a YouTubePlayerView; it only keeps the video it is given.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void cueVideo(String videoId);

	void loadVideo(String videoId);

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}
}
