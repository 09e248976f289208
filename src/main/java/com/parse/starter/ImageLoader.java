package com.parse.starter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Shows a row's image from its address; a row with none keeps the layout's image.
 */
public class ImageLoader
{
	public ImageLoader(Context context)
	{
	}

	public void DisplayImage(String url, ImageView imageView)
	{
		if (url != null)
		{
			new AsyncTaskHttpRequest(imageView).execute(Uri.parse(url).buildUpon());
		}
	}
}
