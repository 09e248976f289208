/*
 * Lists the items of one group. onCreate reads the "night" extra and starts RemoteDataTask. In the
 * background, the task queries the Parse class "DinTaiFun2" for rows whose "groupe" equals night.
 * It replaces StarterApplication.locations with those rows and turns each into a Numbers item. It
 * then reloads StarterApplication.contents with up to 1000 "DinTaiFunInfo2" rows. onPostExecute
 * builds a ListViewAdapter over the items and binds it to the ListView.
 */
package com.parse.starter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends Activity
{
	ListView							listview;
	ListViewAdapter						adapter;
	ProgressDialog						mProgressDialog;
	/**
	 * Replaced with a fresh list on the background thread, and read on the UI thread only in
	 * onPostExecute, after doInBackground has returned.
	 */
	private List<Numbers>				numberlist = null;
	
	List<ParseObject>					ob;
	Intent								receiveIntent;
	String								night;
	private InterstitialAd				interstitial;
	private final int	REQUEST_PERMISSION	= 1000;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Get the view from listview_main.xml
		setContentView(R.layout.listview_main);

		receiveIntent = getIntent();
		// Read once here; RemoteDataTask filters the query on this value.
		night = receiveIntent.getStringExtra("night");
		//AdS
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		
		// Execute RemoteDataTask AsyncTask
		new RemoteDataTask().execute();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d("ListViewonResume", "Android");
	}

	@Override
	public void onUserLeaveHint()
	{
		// 何もしない
	}
	// RemoteDataTask AsyncTask
	private class RemoteDataTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Create a progressdialog	
			mProgressDialog = new ProgressDialog(SecondActivity.this);
			// Set progressdialog message
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setIndeterminate(false);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			Log.d("ListViewdoInBackground", "Android");
			// Create the array
			numberlist = new ArrayList<Numbers>();
			try
			{
				// Query the "DinTaiFun2" class for the selected group
				ParseQuery<ParseObject> query = new ParseQuery<>(
						"DinTaiFun2");
				query
						.whereEqualTo("groupe", night);
				// find blocks until the server answers, which is why it runs inside doInBackground
				// and not on the UI thread.
				ob = query.find();		
				// Cleared only after find succeeds. If find throws, control jumps to the catch and
				// locations keeps its previous rows.
				StarterApplication.locations.clear();
				for (ParseObject object : ob)
				{
					StarterApplication.locations.add(object);
					// A row without "position" gives null, and that null is stored on the item as
					// is.
					ParseGeoPoint location = (ParseGeoPoint) object.get("position");
					Numbers map = new Numbers();
					map.setTitle((String) object.get("title"));
					map.setDescription((String) object.get("description"));

					map.setAddress((String) object.get("address"));
					// ListViewAdapter later passes this id to ThirdActivity as the "objectId"
					// extra.
					map.setObjectId(object.getObjectId());
					map.setLocation(location);
					// Save the item in the list defined above
					numberlist.add(map);
				}


				ParseQuery<ParseObject> query2 = ParseQuery.getQuery("DinTaiFunInfo2");
				query2.include("location");
				// Loads at most 1000 info rows, whatever the group, and fetches the "location"
				// pointer in the same request.
				query2.setLimit(1000);

				ob = query2.find();

				// If the first query succeeds and this one throws, locations and numberlist hold
				// the new rows while contents keeps its old ones.
				StarterApplication.contents.clear();
				for(ParseObject object:ob) {
					StarterApplication.contents.add(object);
				}

			}
			catch (ParseException e)
			{
				// Failures are only logged. The method still returns, and onPostExecute shows
				// whatever items were added before the error, possibly none.
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Locate the listview in listview_main.xml
			listview = findViewById(R.id.listview);
			// Pass the results into ListViewAdapter.java
			adapter = new ListViewAdapter(SecondActivity.this, numberlist);
			// Binds the Adapter to the ListView
			listview.setAdapter(adapter);
			listview.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScroll(AbsListView aview, int i, int j,
									 int k)
				{

				}

				@Override
				public void onScrollStateChanged(AbsListView aview, int state)
				{
					int	count;
					count = listview.getCount();
					switch (state)
					{
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

							// 最後に表示されている位置を取得
							int lastVisiblePosition = listview.getLastVisiblePosition();

							break;
						case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

							break;
						case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
							break;
						default:
							break;
					}
				}
			});
		}
	}
}
