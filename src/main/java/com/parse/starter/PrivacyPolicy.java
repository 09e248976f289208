/*
 * Privacy consent screen with three buttons. One opens the policy page in the browser. Agree and
 * disagree store the choice as the string "isAgree" in the default SharedPreferences and then show
 * an alert. The alert's OK button uses AlarmManager to launch FirstActivity. Disagree also sets
 * that alarm at once, without waiting for OK.
 */
package com.parse.starter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PrivacyPolicy extends Activity implements android.view.View.OnClickListener, Runnable
{

	private TextView		privacyTxt;
	private Button			privacyBtn, agreeBtn, disagreeBtn;
	/**
	 * These are filled from string resources only inside the click handlers, so they stay null
	 * until a button is pressed.
	 */
	String					reAgreeString, reDisagreeString, reNotificationString, reOkString;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.privacy_policy);
		privacyTxt = findViewById(R.id.privacyTxt);
		privacyBtn = findViewById(R.id.privacyBtn);
		privacyBtn.setOnClickListener(this);
		agreeBtn = findViewById(R.id.agreeBtn);
		agreeBtn.setOnClickListener(this);
		disagreeBtn = findViewById(R.id.disagreeBtn);
		disagreeBtn.setOnClickListener(this);
	}

	void simpleAlert(String message, String okButtonTitle)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message).setPositiveButton(okButtonTitle, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
							// Pressing OK is what moves the user on. It sets the alarm that opens
							// FirstActivity, whichever choice was made.
							PrivacyPolicy.this.scheduleFirstActivity(PrivacyPolicy.this.getApplication(), 1);

					}
				});
		alert.show();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void run() {}

	@Override
	public void onClick(View v)
	{
		Log.v("onClick", "onClick");
		switch (v.getId())
		{

			case R.id.privacyBtn:
			{
				Uri uri = Uri.parse("http://privacy-policy.example/policy.html");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
			break;
			case R.id.agreeBtn:
			{
				Log.v("onClick", "agreeBtn");
				reAgreeString = getString(R.string.Agree);
				reDisagreeString = getString(R.string.Disagree);
				reNotificationString = getString(R.string.Notification);
				reOkString = getString(R.string.Ok);

				SharedPreferences.Editor editData = PreferenceManager.getDefaultSharedPreferences(this).edit();
				// The choice is stored as the text "true" or "false" via String.valueOf, not as a
				// boolean, so readers must call getString with this key.
				editData.putString("isAgree", String.valueOf(true));
				// commit writes synchronously, so the choice is saved before the dialog appears
				// and before FirstActivity can start.
				editData.commit();
				simpleAlert(reAgreeString, reOkString);

			}
			break;

			case R.id.disagreeBtn:
			{
				reDisagreeString = getString(R.string.Disagree);
				reOkString = getString(R.string.Ok);
				SharedPreferences.Editor editData = PreferenceManager.getDefaultSharedPreferences(this).edit();
				editData.putString("isAgree", String.valueOf(false));
				editData.commit();
				simpleAlert(reDisagreeString, reOkString);
				// The alarm is set here right away, before the user answers the dialog; pressing
				// OK sets it again.
				PrivacyPolicy.this.scheduleFirstActivity(PrivacyPolicy.this.getApplication(), 6);
			}
			break;

		}
	}

	// Schedules FirstActivity to be launched right away
	public void scheduleFirstActivity(Context c, double t) {
		// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for
		// FirstActivity with this code before creating the new one.
		PendingIntent launchIntent = PendingIntent.getActivity(c, 0, new Intent(c, FirstActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		// The alarm fires one millisecond after now on the wall clock. RTC alarms do not wake a
		// sleeping device, so delivery waits until it is awake.
		am.set(AlarmManager.RTC, System.currentTimeMillis() + 1, launchIntent);
	}


	@Override
	public void onUserLeaveHint()
	{
		// 何もしない
	}

	// アプリの復帰時に呼ばれる
	@Override
	protected void onResume()
	{
		super.onResume();


	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

}
