/*
 * Shows the layout's VideoView, points it at the URI from the "url" extra and starts playback
 * while the screen is created.
 */
package com.parse.starter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

/**
 * Plays the video at the "url" extra.
 */
public class VideoActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		VideoView videoView = findViewById(R.id.videoView);
		// The extra is read with no check, so the starting intent must carry it.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		videoView.start();
	}
}
