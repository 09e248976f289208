/*
 * Checks a group's list against rows written to the Parse server, along with the image and video
 * screens. place saves a DinTaiFun2 row with group, title, address, description and point.
 * openGroup builds SecondActivity with the group in "night" and runs the main looper until the
 * list has an adapter, since the rows come from a server query. Group names carry System.nanoTime,
 * so rows saved by earlier runs do not match a test's query.
 */
package com.parse.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A group's list from the server, its rows, and the image and video screens. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {
    /** A DinTaiFun2 row saved on the server, as the data the app reads. */
    static ParseObject place(String group, String title, String address, double latitude, double longitude) throws Exception {
        ParseObject place = new ParseObject("DinTaiFun2");
        place.put("groupe", group);
        place.put("title", title);
        place.put("address", address);
        // The description is derived from the title, e.g. "Shilin" gives "Shilin description",
        // which the row tap later passes on as an extra.
        place.put("description", title + " description");
        place.put("position", new ParseGeoPoint(latitude, longitude));
        // save blocks until the server stores the row, so the object id is set when place returns.
        place.save();
        return place;
    }

    /** Opens a group's list as FirstActivity does and waits until the server's rows are in. */
    static SecondActivity openGroup(String group) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("night", group);
        SecondActivity list = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        // waitFor fails with "timed out" after 20 seconds if no adapter appears.
        Host.waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getAdapter() != null);
        return list;
    }

    @Test
    public void aGroupListsItsRowsAndARowTapOpensThePlace() throws Exception {
        String group = "group" + System.nanoTime();
        ParseObject visited = place(group, "Shilin", "Shilin " + group, 25.088, 121.524);
        place(group, "Raohe", "Raohe " + group, 25.051, 121.577);
        // Same address pattern but another group, so a count of 2 shows the list filters by group.
        place("other" + group, "Ningxia", "Ningxia " + group, 25.056, 121.515);
        // Content linked to the visited place, which the row tap must load into
        // StarterApplication.contents.
        ParseObject content = new ParseObject("DinTaiFunInfo2");
        content.put("location", visited);
        content.put("type", "image");
        content.put("url", "http://localhost/shilin.png");
        content.save();
        // A true boolean under the place's address marks it as visited, which the row shows in
        // red.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("Shilin " + group, true).commit();

        SecondActivity list = openGroup(group);
        ListView listView = list.findViewById(R.id.listview);
        ListAdapter adapter = listView.getAdapter();
        // Only the two rows of this group, not the one in the other group.
        assertEquals(2, adapter.getCount());
        for (int i = 0; i < 2; i++) {
            View row = adapter.getView(i, null, listView);
            String title = ((TextView) row.findViewById(R.id.num)).getText().toString();
            TextView address = row.findViewById(R.id.sub);
            // The address view prefixes three spaces, e.g. "   Raohe group123" for title "Raohe".
            assertEquals("   " + title + " " + group, address.getText().toString());
            assertEquals(title.equals("Shilin") ? Color.RED : Color.BLACK, address.getCurrentTextColor());
            if (title.equals("Shilin")) {
                // The click's effects are checked after the loop: the contents and the started
                // intent.
                row.performClick();
            }
        }
        // The tap must have filled StarterApplication.contents with the place's DinTaiFunInfo2
        // rows, including the one saved above.
        assertTrue(StarterApplication.contents.stream().anyMatch(c -> c.getObjectId().equals(content.getObjectId())));

        Intent third = shadowOf(list).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), third.getComponent().getClassName());
        assertEquals("Shilin", third.getStringExtra("title"));
        assertEquals(visited.getObjectId(), third.getStringExtra("objectId"));
        assertEquals("Shilin description", third.getStringExtra("description"));
        assertEquals("Shilin " + group, third.getStringExtra("address"));
        // The point travels as its toString, with six decimals per coordinate.
        assertEquals("ParseGeoPoint[25.088000,121.524000]", third.getStringExtra("location"));
    }

    @Test
    public void imageActivityShowsTheImageDownloadedFromItsUrl() throws Exception {
        // The app's launcher icon serves as a real PNG, whose width the final assertion expects to
        // be 48 pixels.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png"));
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/image.png";
            ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, new Intent().putExtra("url", url)).setup().get();
            ImageView image = activity.findViewById(R.id.imageView);
            // The image arrives after a download, so the test polls until a drawable is set.
            Host.waitFor(() -> image.getDrawable() != null);
            assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        } finally {
            // stop(0) shuts the server down at once, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void videoActivityPlaysItsUrl() {
        // The "type" extra is passed, but VideoActivity reads only "url".
        Intent intent = new Intent().putExtra("url", "http://localhost/market.mp4").putExtra("type", "video");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals("http://localhost/market.mp4", video.getVideoURIString());
        // START shows that playback began during setup, with no further call.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
