/*
 * Plays one video from the address in the launching intent's "url" extra. The activity connects
 * the view to a media controller, a prepared listener and an error listener, and then passes it
 * the address. Whichever listener fires first hides the spinner.
 */
package com.caldenix;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

/**
 * Plays the gallery video whose address comes in the "url" extra, with the standard media
 * controls; the spinner shows until the video is ready.
 */
public class VedioPreviewActivity extends Activity {

	VideoView videoView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view_layout);

		videoView = (VideoView) findViewById(R.id.videoView1);
		progressBar = (ProgressBar) findViewById(R.id.pBar);

		String url = getIntent().getStringExtra("url");

		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);

		// Playback starts here, not right after setVideoURI, so it begins only once the player is
		// prepared.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
				videoView.start();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressBar.setVisibility(View.GONE);
				Toast.makeText(VedioPreviewActivity.this, "Unable to play this video",
						Toast.LENGTH_SHORT).show();
				// Returning true marks the error as handled, so the platform shows no error dialog
				// of its own and does not call a completion listener.
				return true;
			}
		});
		// Both listeners are registered before this call, because preparation begins here.
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
	}
}
