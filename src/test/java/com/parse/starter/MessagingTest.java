/*
 * Feeds three RemoteMessage bundles to MyFirebaseMessagingService in turn, reusing one Bundle so
 * each message changes the last one. A "url" entry leads to an activity started with that address
 * as its data. A notification part, flagged by "gcm.n.e" with its text in "gcm.n.body", leads to a
 * posted notification titled "Notification" whose content intent opens FirstActivity.
 */
package com.parse.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages delivered to MyFirebaseMessagingService. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    @Test
    public void aMessageOpensItsUrlIfItHasOneAndOnlyANotificationPartIsPosted() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // create runs the service's onCreate without binding it, so onMessageReceived can be
        // called directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("url", "http://localhost/news.html");
        service.onMessageReceived(new RemoteMessage(message));
        assertEquals(Uri.parse("http://localhost/news.html"), shadowOf(app).getNextStartedActivity().getData());
        // A message with a url but no notification part posts nothing.
        assertTrue(notifications.getAllNotifications().isEmpty());

        // "gcm.n.e" set to "1" makes RemoteMessage report a notification part, and "gcm.n.body"
        // supplies its text.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "A new market opens");
        service.onMessageReceived(new RemoteMessage(message));
        // The url is still in the bundle, so the address is opened again alongside the
        // notification.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        Notification notification = notifications.getNotification(0);
        assertEquals("Notification", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new market opens", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the launcher, not the url.
        assertEquals(FirstActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Removing "url" leaves only the notification part to act on.
        message.remove("url");
        message.putString("gcm.n.body", "No page to open");
        service.onMessageReceived(new RemoteMessage(message));
        // Without a url no activity starts, while the notification read at index 0 shows the new
        // body.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("No page to open", notifications.getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
