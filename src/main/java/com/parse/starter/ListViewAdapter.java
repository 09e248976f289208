/*
 * Adapts a list of Numbers items to ListView rows. getView reuses row views through a ViewHolder
 * kept in each view's tag, then fills in the title and address. It colours the address red when
 * the default SharedPreferences holds true under that address. It loads the icon through
 * ImageLoader and makes the row open ThirdActivity with the item's fields as extras. All row data
 * comes from the caller's list held in numberlist.
 */
package com.parse.starter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapter extends BaseAdapter
{
	// Declare Variables
	Context mContext;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * This is the caller's own list, assigned without copying, so changes the caller makes show up
	 * in getCount and getView on the next redraw.
	 */
	private List<Numbers> numberlist = null;
	/**
	 * A separate copy taken at construction; later changes to numberlist do not reach it.
	 */
	private ArrayList<Numbers> arraylist;
	protected int				count;
	Locale								locale		= Locale.getDefault();
	SharedPreferences					spf;
	String								language;
	String	country;
	
	/**
	 * Holds only the flag of the row bound most recently, since every getView call overwrites it.
	 */
	boolean switchValue;

	public ListViewAdapter(Context context, List<Numbers> listitems)
	{
		mContext = context;
		this.numberlist = listitems;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<Numbers>();
		this.arraylist.addAll(listitems);
		imageLoader = new ImageLoader(context);
	}

	public class ViewHolder
	{
		TextView title;
		ImageView icon;
		TextView address;
	}

	@Override
	public int getCount()
	{
		return numberlist.size();
	}

	@Override
	public Numbers getItem(int position)
	{
		return numberlist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is simply the row position, so it changes when items before it are inserted or
		// removed.
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent)
	{
		final ViewHolder holder;
		// A null view means there is no recycled row. The layout is inflated once and its child
		// views are cached in a ViewHolder stored as the tag, so later binds skip findViewById.
		if (view == null)
		{
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_item, null);
			// Locate the TextViews in listview_item.xml
			holder.title = view.findViewById(R.id.num);
			holder.address = view.findViewById(R.id.sub);
			holder.address.setTextColor(Color.BLACK);
			// Locate the ImageView in listview_item.xml
			holder.icon = view.findViewById(R.id.image);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		
		// Set the results into TextViews
		holder.title.setText(numberlist.get(position).getTitle());
		holder.address.setText("   " + numberlist.get(position).getAddress());
		
		// Highlight the address in red when a flag is stored under it
		final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
		// The key is the address text itself. An address with no stored entry reads as false, and
		// items that share an address share one flag.
		switchValue = preference.getBoolean(numberlist.get(position).getAddress(), false);
		
		if(switchValue)
		{
			holder.address.setTextColor(Color.RED);
			Log.d("holder---title",String.valueOf(holder.title));
		}else
		{
			// Black must be set again because a recycled row may still be red from the item it
			// showed before.
			holder.address.setTextColor(Color.BLACK);
		}
		
		imageLoader.DisplayImage(numberlist.get(position).getIcon(), holder.icon);
		// Listen for ListView Item Click
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Send single item click data to ThirdActivity
				Intent intent = new Intent(mContext, ThirdActivity.class);
				// Pass title, objectId, description, address and location
				intent.putExtra("title", numberlist.get(position).getTitle());
				intent.putExtra("objectId", numberlist.get(position).getObjectID());
				intent.putExtra("description", numberlist.get(position).getDescription());
				intent.putExtra("address", numberlist.get(position).getAddress());
				// The location is sent as its String.valueOf text, not as a geo point object.
				intent.putExtra("location", String.valueOf(numberlist.get(position).getLocation()));
				// Start ThirdActivity
				mContext.startActivity(intent);

				Log.d( position + "番目のアイテムがクリックされました", "onClick");

			}
		});

		return view;
	}
}
