/*
 * Downloads an image off the main thread and shows it in the ImageView given at construction.
 * doInBackground decodes the first builder's URL into a Bitmap, or returns null on an I/O failure.
 * onPostExecute runs on the main thread and sets the bitmap only when one came back, so a failed
 * download keeps the view's current image.
 */
package com.parse.starter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the given address and shows it in the ImageView.
 */
public class AsyncTaskHttpRequest extends AsyncTask<Uri.Builder, Void, Bitmap>
{
	private final ImageView imageView;

	public AsyncTaskHttpRequest(ImageView imageView)
	{
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(Uri.Builder... builders)
	{
		// Only builders[0] is read, so execute needs at least one builder; try-with-resources
		// closes the stream even when decoding throws.
		try (InputStream in = new URL(builders[0].build().toString()).openStream())
		{
			return BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			Log.e("AsyncTaskHttpRequest", String.valueOf(e));
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
		}
	}
}
