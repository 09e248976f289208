/*
 * Exercises ThirdActivity for one place. Before each test a DinTaiFun2 row at a random point gets
 * four contents, one per media type, location permission is granted, a billing service is bound,
 * and the place is opened by tapping its group's list as a user would. open builds ThirdActivity
 * from an intent and captures its GoogleMap. choose picks a row of the latest dialog, presses OK
 * and idles the main looper so the row's action runs. Rows are addressed by index: nearby, route,
 * check-in, reward, picture, 360 picture, video, 360 video and description.
 */
package com.parse.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** A place on the map, its action sheet and each of the sheet's rows. */
@RunWith(RobolectricTestRunner.class)
public class PlaceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Made fresh per test, so the list shows only this test's place.
     */
    private String group;
    // Somewhere no earlier run has put a place, so that the nearest ones are this run's; in whole
    // millionths of a degree, as the list passes a place on.
    private final double latitude = Math.round(-60e6 + Math.random() * 120e6) / 1e6;
    /**
     * Longitude runs from -170 to 170 degrees and latitude from -60 to 60; e.g. a random 0.5 gives
     * -170e6 + 170e6 = 0, so 0.0. Rounding to millionths keeps the values the route URL prints
     * equal to the place's own.
     */
    private final double longitude = Math.round(-170e6 + Math.random() * 340e6) / 1e6;
    /**
     * Kept so the location test can pause and resume the screen.
     */
    private ActivityController<ThirdActivity> screen;
    private ThirdActivity third;
    /**
     * Set by the map callback; tests read its markers and listeners directly.
     */
    private GoogleMap map;

    @Before
    public void openThePlaceFromItsList() throws Exception {
        group = "group" + System.nanoTime();
        ParseObject market = ListTest.place(group, "Market", "Market " + group, latitude, longitude);
        for (String type : new String[] {"video", "image", "video360", "image360"}) {
            ParseObject content = new ParseObject("DinTaiFunInfo2");
            content.put("location", market);
            content.put("type", type);
            content.put("url", "http://localhost/market." + type);
            content.save();
        }
        // Granted before the screen opens, because the location test needs the screen to receive
        // location updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Bound before any screen is built, so the purchase checks the screen makes reach this
        // service.
        Start.bindPlayStore(app, new InAppBillingService());
        SecondActivity list = ListTest.openGroup(group);
        ListView listView = list.findViewById(R.id.listview);
        // Row 0 is the group's only place.
        listView.getAdapter().getView(0, null, listView).performClick();
        // The intent SecondActivity started carries the place's extras into ThirdActivity.
        open(shadowOf(list).getNextStartedActivity());
    }

    private void open(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(ThirdActivity.class, intent).setup();
        third = screen.get();
        ((MapFragment) third.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
    }

    /** Picks a row of the sheet that shows and presses OK. */
    private void choose(int row) {
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sheet).clickOnItem(row);
        // OK confirms the picked row, and idling runs the work the dialog posted.
        sheet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(third).getNextStartedActivity();
    }

    @Test
    public void theMarkerOpensTheSheetOfThePlace() {
        // Marker 0 is the opened place, shown with its info window already open.
        Marker marker = map.markers.get(0);
        assertEquals("Market", marker.getTitle());
        assertTrue(marker.isInfoWindowShown());

        map.onInfoWindowClickListener.onInfoWindowClick(marker);
        // The sheet has nine rows, and choose indexes into them in this order.
        assertEquals(Arrays.asList("Markets nearby", "Route", "Check in", "Watch a video to unlock contents for 24 hours",
                "Picture", "360° picture", "Video", "360° video", "Description"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

        // reset clears the latest dialog, so the null check below sees only what the marker clicks
        // open.
        ShadowAlertDialog.reset();
        // Marker clicks toggle: the first hides the info window and opens no sheet, the second
        // shows it again and opens the sheet titled with the place.
        map.onMarkerClickListener.onMarkerClick(marker);
        assertFalse(marker.isInfoWindowShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        map.onMarkerClickListener.onMarkerClick(marker);
        assertTrue(marker.isInfoWindowShown());
        assertEquals("Market", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void mapShowsTheTenNearestAndRouteLeadsFromATappedOne() throws Exception {
        // Ten places north of this one, 0.010 down to 0.001 degrees away, saved farthest first so
        // the order asserted below does not follow save order.
        for (int i = 10; i >= 1; i--) {
            ListTest.place("near" + group, "Near " + i, "Near " + i + " " + group, latitude + i * 0.001, longitude);
        }
        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        choose(0);
        // Eleven markers: the opened place's own, then the ten nearest in distance order, which
        // are the place itself at distance 0 and Near 1 to Near 9, so Near 10 is left out.
        Host.waitFor(() -> map.markers.size() == 11);
        assertEquals("Market", map.markers.get(1).getTitle());
        for (int i = 1; i <= 9; i++) {
            assertEquals("Near " + i, map.markers.get(i + 1).getTitle());
        }

        // Marker 2 is Near 1, the nearest place other than the opened one.
        map.onMarkerClickListener.onMarkerClick(map.markers.get(2));
        assertEquals("Near 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        choose(1);
        Intent route = started();
        assertEquals("com.google.android.maps.MapsActivity", route.getComponent().getClassName());
        // The route starts at the tapped place, latitude + 0.001, and ends at the opened place;
        // the doubles are concatenated as Java prints them.
        assertEquals(Uri.parse("http://maps.google.com/maps?saddr=" + (latitude + 0.001) + "," + longitude
                + "&daddr=" + latitude + "," + longitude), route.getData());

        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        // After the nearby search the opened place's sheet still has Picture at index 4.
        assertEquals("Picture", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[4]);
    }

    @Test
    public void checkInStoresTheVisitUnderTheAddressAndNotYetRemovesIt() {
        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        // Check-in opens a second sheet: its row 0 stores true under the address and shows a
        // toast, and row 1 removes that key.
        choose(2);
        choose(0);
        assertTrue(preferences.getBoolean("Market " + group, false));
        assertEquals("Already visited", ShadowToast.getTextOfLatestToast());

        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        choose(2);
        choose(1);
        assertFalse(preferences.contains("Market " + group));
    }

    @Test
    public void contentStaysLockedUntilARewardAndTheRewardRowShowsNoAdWhileNoneLoaded() {
        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        // With no ad loaded, the reward row starts nothing.
        choose(3);
        assertNull(started());

        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        // Before any reward, the picture row shows a toast and opens PurchaseActivity instead of
        // the image.
        choose(4);
        assertEquals("Please purchase a subscription first", ShadowToast.getTextOfLatestToast());
        assertEquals(PurchaseActivity.class.getName(), started().getComponent().getClassName());

        // onRewarded stores the reward time, after which rows 4 to 7 open their media.
        third.onRewarded(null);
        // Rows map to types by row - 4: 4 image, 5 image360, 6 video, 7 video360; rows below 6
        // open ImageActivity.
        String[] types = {"image", "image360", "video", "video360"};
        for (int row = 4; row < 8; row++) {
            map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
            choose(row);
            Intent media = started();
            assertEquals((row < 6 ? ImageActivity.class : VideoActivity.class).getName(), media.getComponent().getClassName());
            assertEquals("http://localhost/market." + types[row - 4], media.getStringExtra("url"));
        }
    }

    private void moveTo(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Idling delivers the simulated fix to listeners that run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationUpdatesAreRecordedOnlyWhileTheScreenIsShown() {
        moveTo(25.03, 121.56);
        assertEquals(25.03, third.myLatitude, 0);
        assertEquals(121.56, third.myLongitude, 0);

        // While paused the fix is not recorded; after resume the same fix is delivered again and
        // recorded, so updates stop on pause and restart on resume.
        screen.pause();
        moveTo(35.68, 139.76);
        assertEquals(25.03, third.myLatitude, 0);
        screen.resume();
        moveTo(35.68, 139.76);
        assertEquals(35.68, third.myLatitude, 0);
    }

    @Test
    public void aRewardUnlocksForTwentyFourHours() {
        // No reward is stored yet, because preferences start empty.
        assertTrue(StarterApplication.main());
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        // A reward 25 hours old, written in the pattern main parses; 25 ≥ 24, so main still
        // returns true.
        preferences.edit().putString("rewardInterval", pattern.format(new Date(System.currentTimeMillis() - 25 * 3600 * 1000L))).commit();
        assertTrue(StarterApplication.main());
        third.onRewarded(null);
        // onRewarded writes the current time, under 24 hours old, so main returns false.
        assertFalse(StarterApplication.main());
    }

    @Test
    public void descriptionShowsThePlacesTextOrTheDefault() throws Exception {
        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        choose(8);
        // Row 8 shows the description extra as the dialog's message.
        assertEquals("Market description", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Reopening without the extra makes the sheet fall back to the descriptionInfo string.
        Intent without = new Intent(third.getIntent());
        without.removeExtra("description");
        open(without);
        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        choose(8);
        assertEquals(app.getString(R.string.descriptionInfo), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void startLogsTheCountOfTheLocationsContents() throws Exception {
        // The same fixed id serves every run; Host.post goes through the REST API because the SDK
        // does not let a row keep a chosen id.
        Host.post("Location", "{\"objectId\":\"iUbxl24LSD\"}");
        ParseObject location = ParseObject.createWithoutData("Location", "iUbxl24LSD");
        ParseObject content = new ParseObject("contents");
        content.put("location", location);
        content.save();
        // The count is read from the server, so the expected line matches however many contents
        // earlier runs added.
        int count = ParseQuery.getQuery("contents").whereEqualTo("location", location).count();
        open(third.getIntent());
        String logged = "Sean has played---- " + count + " games";
        // Polls until a "score" log line carries this count.
        Host.waitFor(() -> ShadowLog.getLogsForTag("score").stream().anyMatch(log -> log.msg.equals(logged)));
    }
}
