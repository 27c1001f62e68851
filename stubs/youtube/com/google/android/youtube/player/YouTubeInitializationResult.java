/*
 * Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (not the real
 * YouTube player API): why a player could not be set up.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/**
	 * Only SUCCESS here; the real enum also lists failure reasons.
	 */
	SUCCESS
}
