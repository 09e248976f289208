/*
 * Shows one image whose address arrives as the "url" extra of the launching intent. The string is
 * parsed into a Uri.Builder and passed with the ImageView to AsyncTaskHttpRequest. A banner ad is
 * requested in the same onCreate.
 */
package com.parse.starter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ImageActivity extends Activity
{
	private String	imageUrl;
	private AdView	mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		final ImageView imageView = findViewById(R.id.imageView);
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("url");
		Uri.Builder uriBuilder = Uri.parse(imageUrl).buildUpon();
		new AsyncTaskHttpRequest(imageView).execute(uriBuilder);
		//AdS
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

}
