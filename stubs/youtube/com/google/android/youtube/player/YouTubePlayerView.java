/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerView (not the real YouTube player
 * API): a renderer with no playback. initialize() hands its player to the listener; the player
 * keeps the video id it is given and the view shows that id as plain text.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
	private final TextView videoText;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoText = new TextView(context);
		addView(videoText);
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		if (developerKey == null || developerKey.length() == 0) {
			throw new IllegalArgumentException("Developer key cannot be null or empty");
		}
		// Reports success at once; the real view connects to the YouTube service first and may
		// fail.
		listener.onInitializationSuccess(this, new YouTubePlayer() {

			@Override
			public void cueVideo(String videoId) {
				videoText.setText(videoId);
			}

			@Override
			public void loadVideo(String videoId) {
				videoText.setText(videoId);
			}
		}, false);
	}
}
