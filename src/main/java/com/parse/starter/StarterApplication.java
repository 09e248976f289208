package com.parse.starter;

import android.app.Application;
import android.preference.PreferenceManager;

import com.parse.Parse;
import com.parse.ParseObject;

import org.solovyev.android.checkout.Billing;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Starts Parse with the server settings, holds the app's one Billing, and the rows SecondActivity
 * loads for ThirdActivity.
 */
public class StarterApplication extends Application
{
	private static StarterApplication	instance;

	public static List<ParseObject>		locations	= new ArrayList<>();
	public static List<ParseObject>		contents	= new ArrayList<>();

	private Billing						billing;

	public static StarterApplication get()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
		billing = new Billing(this, new Billing.DefaultConfiguration()
		{
			@Override
			public String getPublicKey()
			{
				return getString(R.string.billing_public_key);
			}
		});
	}

	public Billing getBilling()
	{
		return billing;
	}

	/**
	 * True while the contents stay locked: no reward stored by ThirdActivity.onRewarded, or one 24
	 * hours old or more. It reads "rewardInterval" with the pattern onRewarded writes.
	 */
	public static boolean main()
	{
		String rewarded = PreferenceManager.getDefaultSharedPreferences(instance).getString("rewardInterval", null);
		if (rewarded == null)
		{
			return true;
		}
		try
		{
			Date time = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss").parse(rewarded);
			return System.currentTimeMillis() - time.getTime() >= 24 * 60 * 60 * 1000L;
		}
		catch (java.text.ParseException e)
		{
			return true;
		}
	}
}
