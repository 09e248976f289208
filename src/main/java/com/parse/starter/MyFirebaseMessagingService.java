package com.parse.starter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

	private static final String TAG =
			"MyFirebaseMsgService";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		Map<String, String> data = remoteMessage.getData();
		// With no "url" key, url stays empty and no page is opened; only a key explicitly mapped
		// to null returns early.
		String url = "";

		if (data.containsKey("url"))
		{
			url = data.get("url");
		}


		if (url == null)
		{
			Log.v("url-null@@@", url);
			return;
		}

		Uri uri = Uri.parse(url);
		
		
		Log.v("url@@@", url);

		// ウェブページをデフォルトのブラウザで開く
		Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK is needed because a Service has no task of its own to start an activity in.
		webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (!url.isEmpty())
		{
			startActivity(webIntent);
		}

		Log.d(TAG, "FROM:" + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0)
		{
			Log.d(TAG, "Message data: " +
					remoteMessage.getData());
		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null)
		{
			Log.d(TAG, "Mesage body:" +
					remoteMessage.getNotification().getBody());

			// Only messages with a notification part post a notification; a data-only message
			// with a url still opens the browser above.
			sendNotification(remoteMessage.getNotification().getBody());
		}


	}

	private void sendNotification(String messageBody)
	{
		Intent intent = new Intent(this, FirstActivity.class);
		// CLEAR_TOP reuses an existing FirstActivity and closes any activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and notification id 0 are fixed, so each new message replaces the
		// previous notification. FLAG_ONE_SHOT lets the intent fire once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle("Notification")
				.setContentText(messageBody)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0, notificationBuilder.build());
	}
	
	@Override
    public void onNewToken( String token ) {
        Log.i("FIREBASE", "[SERVICE] Token = " + token );
    }



	/**
	 * Fetches the current InstanceID token and passes it on for registration.
	 */
	public void onTokenRefresh()
	{
		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "Refreshed token: " + refreshedToken);

		sendRegistrationToServer(refreshedToken);
	}

	/**
	 * Persist token to third-party servers.
	 *
	 * @param token The new token.
	 */
	private void sendRegistrationToServer( String token )
	{

	}
}
