/*
 * Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (not the real YouTube
 * player API): the activity a YouTubePlayerView lives in.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
