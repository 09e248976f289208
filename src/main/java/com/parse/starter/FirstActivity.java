package com.parse.starter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The launcher: opens PrivacyPolicy until the user has agreed, then lists the groups; a tapped
 * group opens SecondActivity with it as "night".
 */
public class FirstActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// PrivacyPolicy stores the answer as the string "true" or "false".
		if (!"true".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("isAgree", null)))
		{
			startActivity(new Intent(this, PrivacyPolicy.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_first);
		ListView groups = findViewById(R.id.groups);
		groups.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(FirstActivity.this, SecondActivity.class);
				intent.putExtra("night", String.valueOf(parent.getItemAtPosition(position)));
				startActivity(intent);
			}
		});
	}
}
