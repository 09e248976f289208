/*
 * Shows one place, passed in through the intent, on a Google Map and opens a single-choice dialog
 * of actions when its marker or info window is tapped. actionSheet builds that dialog from fixed
 * actions plus one row for each entry in StarterApplication.contents whose location pointer
 * matches objectID, the object of the marker last tapped. The dialog's OK handler sends each
 * choice to its handler. query10 adds nearby places as extra markers. route opens directions in
 * Google Maps. actionToggleSheet stores a check-in flag in the default SharedPreferences. Content
 * rows go through checkAndStartActivity, which checks purchasedList, filled by loadAllPurchases
 * from onResume, before opening VideoActivity or ImageActivity. mapMarkerObjects links each marker
 * to its ParseObject, and banner, interstitial and rewarded ads are loaded in onCreate and
 * reloaded from their callbacks.
 */
package com.parse.starter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

/**
 * Acts as its own location listener, switch listener, marker-click listener and rewarded-ad
 * listener, so the Activity instance is what gets registered with LocationManager, the map and the
 * rewarded ad.
 */
public class ThirdActivity extends Activity implements LocationListener,CompoundButton.OnCheckedChangeListener,GoogleMap.OnMarkerClickListener,RewardedVideoAdListener{
    /**
     * These four fields receive the localized label of the content row that actionSheet added last
     * for each content type. The dialog itself reads its labels from a local list.
     */
    String reImage360String;
    String reVideo360String;
    String reVideoString;
    String reImageString;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;

    private static final String TAG = ThirdActivity.class.getSimpleName();
    String description;
    String title;
    String address;
    String location;
    String objectID;
    Thread thread;
    double reLatitude;
    double reLongitude;
    String noMarket;
    String yesMarket;
    Intent intent;
    /**
     * Labels of the fixed actionSheet rows. reActionString7 holds the fallback text that the
     * description action shows when the intent carried no description.
     */
    String reActionString0;
    String reActionString1;
    String reActionString2;
    String reActionString3;
    String reActionString4;
    String reActionString5;
    String reActionString6;
    String reActionString7;
    double myLatitude;
    double myLongitude;
    SharedPreferences flagMarket;
    Marker marker;
    private GoogleMap googleMap;
    private LocationManager locationManager;
    private Switch sw;
    private InterstitialAd interstitial;
    /**
     * Maps each marker placed by onCreate or query10 to the ParseObject behind it. The
     * marker-click handlers and actionSheet use it to find the object's id and position.
     */
    Map<Marker, ParseObject> mapMarkerObjects = new HashMap<Marker,ParseObject>();
    private int showHtmlCount = 0;
    Locale locale = Locale.getDefault();
    /**
     * Bound to the application's billing object when the field is initialized. onCreate starts it,
     * onDestroy stops it, and onActivityResult forwards billing results to it.
     */
    private final ActivityCheckout checkout = Checkout.forActivity(this, StarterApplication.get().getBilling());
    /**
     * SKUs that loadAllPurchases found in the PURCHASED state. Entries are only ever appended, so
     * repeated resumes can add the same SKU again; contains() checks give the same answer either
     * way.
     */
    private List<String> purchasedList = new ArrayList<>();

    String AdUnitID="YOUR_AD_UNIT_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singleitemview);
        // The checkout must be started before loadAllPurchases, reached from onResume, asks it for
        // the inventory.
        checkout.start();
        parseDataCount();

        // Google AdMob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        mAdView.loadAd(adRequest);


        // Creates and loads the interstitial here so that displayInterstitial, called from query10
        // and route, has an instance to check.
        createInterstitial();

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // This local intent hides the field of the same name. The field is used only by route.
        final Intent intent = getIntent();
        title = intent.getStringExtra("title");
        address = intent.getStringExtra("address");
        description = intent.getStringExtra("description");
        location = intent.getStringExtra("location");

        objectID = intent.getStringExtra("objectId");
        Log.d("objectID-----",objectID);


        // location to double
        String reLocation = location;
        Log.d("reLocation",reLocation);
        // Reduces the location text to "lat,lng". For example,
        // "ParseGeoPoint[35.000000,139.000000]" loses the prefix and both brackets, becomes
        // "35.000000,139.000000", and splits into {"35.000000", "139.000000"}.
        reLocation = reLocation.replaceAll("ParseGeoPoint","");
        reLocation = reLocation.replaceAll("\\[","");
        reLocation = reLocation.replaceAll("\\]","");
        String[] locs = reLocation.split(",",0);
        String reLatitude1 = null;
        String reLongitude1 = null;
        // Every pass assigns the same two elements, so the result is locs[0] as latitude and
        // locs[1] as longitude. The text must yield at least two parts.
        for (int i = 0;i< locs.length;i++) {
            Log.v("LatLon", locs[i]);
            reLatitude1 = locs[0];
            reLongitude1 = locs[1];
        }
        reLatitude = Double.parseDouble(reLatitude1);
        Log.v("reLatitude", String.valueOf(reLatitude));
        reLongitude = Double.parseDouble(reLongitude1);
        Log.v("reLongitude", String.valueOf(reLongitude));

        ParseGeoPoint point = new ParseGeoPoint(reLatitude,reLongitude);


        // An unsaved ParseObject that carries the intent's objectId and position. Registering it
        // with the first marker lets marker taps give actionSheet the same id that content rows
        // point to, and the position that route starts from.
        final ParseObject locationObject = new ParseObject("Location");
        locationObject.put("position",point);
        locationObject.put("title", title);
        locationObject.put("address", address);
        locationObject.setObjectId(objectID);


        // Reads the check-in flag that actionToggleSheet writes under the address text. It is
        // false when the key is absent, which is also what the "no" choice leaves behind.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isChecked = preference.getBoolean(String.valueOf(address),false);


        // MapFragment
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        // The map arrives asynchronously. The googleMap field is set only in this callback, and
        // query10 draws its markers on it.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ThirdActivity.this.googleMap = googleMap;
                if (ThirdActivity.this.googleMap != null){
                    LatLng myLatLng = new LatLng(reLatitude,reLongitude);
                    // Centers the camera on the intent location at zoom 12 with north up. This
                    // runs before the permission check, so it happens even without location
                    // permission.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(myLatLng).zoom(12).bearing(0).build();
                    ThirdActivity.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    if (ActivityCompat.checkSelfPermission(getApplication(),Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED){
                        // no location permission: show neither my location nor the marker
                    }else{
                        ThirdActivity.this.googleMap.setMyLocationEnabled(true);

                        // marker add
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(myLatLng);
                        markerOptions.title(title);
                        // Registers the marker so the click handlers and actionSheet can get back
                        // to locationObject.
                        marker = ThirdActivity.this.googleMap.addMarker(markerOptions);

                        mapMarkerObjects.put(marker,locationObject);

                        marker.showInfoWindow();


//                          setOnMarkerClickLister選択するとactionSheetが作動する
                        ThirdActivity.this.googleMap.setOnMarkerClickListener(
                                new GoogleMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(Marker marker) {
                                        // Tapping the marker while its window is open only closes
                                        // the window. Otherwise the tap sets objectID and opens
                                        // the dialog. Returning true stops the map's default tap
                                        // behavior. query10 later replaces this listener with the
                                        // activity's own onMarkerClick.
                                        if(marker.isInfoWindowShown()) {
                                            marker.hideInfoWindow();
                                        } else {
                                            final ParseObject parseObj = mapMarkerObjects.get(marker);
                                        // actionSheet filters content rows by objectID, so it must
                                        // be updated before actionSheet is called.
                                        objectID = parseObj.getObjectId();

                                            marker.showInfoWindow();
                                            actionSheet(marker);
                                            Log.d("onMarkerClick","actionsheet");
                                       }
                                        return true;
                                    }
                                });
                        //setOnInfoWindowClickListener→popupwidnowはmarkerタップではなくinfo-windowのタップで操作
                        ThirdActivity.this.googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick(Marker marker) {
                                Log.d("onInfoWindowClick","marker");
                                // actionSheet filters content rows by objectID: set it to this
                                // marker's object, as a marker tap does.
                                objectID = mapMarkerObjects.get(marker).getObjectId();
                                actionSheet(marker);
                            }
                        });

                    }
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        mRewardedVideoAd.destroy(this);
        checkout.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds two parallel lists: localizedLabels is what the dialog shows, and actionNames is what
     * the OK handler dispatches on, so index i of one belongs to index i of the other. The order
     * is the four fixed actions, then content rows grouped image, image360, video, video360, then
     * the description. For one image and one video, the names come out as [map, route, checkIN,
     * reward, imageId, videoId, Descprition], and picking row 5 opens the video.
     */
    public void actionSheet(final Marker marker){
        List<String> localizedLabels = new ArrayList<>();
        final List<String> actionNames = new ArrayList<>();
        ParseObject obj = mapMarkerObjects.get(marker);
        Log.d("actionSheet---------", String.valueOf(mapMarkerObjects));
        Log.d("actionSheet---------", String.valueOf(obj));
        // The tapped object's position becomes the start point if the route action is chosen.
        ParseGeoPoint point = (ParseGeoPoint)obj.get("position");
        obj.getString("title");


        localizedLabels.add(reActionString0 = getString(R.string.around_market));
        actionNames.add("map");
        localizedLabels.add(reActionString1 = getString(R.string.route_));
        actionNames.add("route");
        localizedLabels.add(reActionString3 = getString(R.string.checkIN));
        actionNames.add("checkIN");
        localizedLabels.add(reActionString4 = getString(R.string.rewardads));
        actionNames.add("reward");
        // Each content entry must have a "location" pointer and a "type". The four passes over the
        // list are what keep rows grouped by type in a fixed order.
        for (ParseObject contents : StarterApplication.contents) {

            Log.d("test1",contents.getParseObject("location").getObjectId());
            Log.d("test2",objectID);

            if(contents.getParseObject("location").getObjectId().equals(objectID)) {
                if (contents.getString("type").equals("image")) {
                    Log.d(contents.getString("url"), "getURL");
                    localizedLabels.add(reImageString = getString(R.string.picture));

                    Log.d(getString(R.string.picture), "getString(imageString)");
                    actionNames.add(contents.getObjectId());

                    Log.d("contents.getObjectId()", contents.getObjectId());

                }
            }
        }
        for (ParseObject contents : StarterApplication.contents) {

            Log.d("test1",contents.getParseObject("location").getObjectId());
            Log.d("test2",objectID);

            if(contents.getParseObject("location").getObjectId().equals(objectID)) {

                if (contents.getString("type").equals("image360")) {
                    localizedLabels.add(reImage360String = getString(R.string.picture360));
                    actionNames.add(contents.getObjectId());

                }
            }
        }
        for (ParseObject contents : StarterApplication.contents) {

            Log.d("test1",contents.getParseObject("location").getObjectId());
            Log.d("test2",objectID);

            if(contents.getParseObject("location").getObjectId().equals(objectID)) {

                if (contents.getString("type").equals("video")) {
                    localizedLabels.add(reVideoString = getString(R.string.video));
                    actionNames.add(contents.getObjectId());
                }
            }
        }
        for (ParseObject contents : StarterApplication.contents) {

            Log.d("test1",contents.getParseObject("location").getObjectId());
            Log.d("test2",objectID);

            if(contents.getParseObject("location").getObjectId().equals(objectID)) {

                if (contents.getString("type").equals("video360")) {
                    localizedLabels.add(reVideo360String = getString(R.string.video360));
                    actionNames.add(contents.getObjectId());
                }
            }
        }

        localizedLabels.add(reActionString6 = getString(R.string.description));
        // This key has to be spelled the same as the case label in the OK handler below.
        actionNames.add("Descprition");
        reActionString7 = getString(R.string.descriptionInfo);
        Log.d("static-----",marker.getTitle());
        Log.d("localizedLabels.size()", String.valueOf(localizedLabels.size()));
        Log.d("localizedLabels.size()", localizedLabels.get(0));
        Log.d("localizedLabels.size()", String.valueOf(localizedLabels.indexOf(reActionString1)));


        // Holds the single selected index. It starts at 0 to match the initially checked row, so
        // pressing OK without touching the list runs the first action, "map". The click handler
        // clears it before adding, so it keeps exactly one element.
        final List<Integer> checkedItems = new ArrayList<>();
        checkedItems.add(0);
            new AlertDialog.Builder(this)
                    .setTitle(marker.getTitle())
                    .setSingleChoiceItems(
                            localizedLabels.toArray(new String[localizedLabels.size()]),
                            0,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // list項目がチェックされている状態決定
                                    checkedItems.clear();
                                    checkedItems.add(which);
                                }
                            }
                    )
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (checkedItems.isEmpty()){
                                //未選択
                            } else {

                            // Fixed action names are matched first. Any other value is a content
                            // objectId and falls to the default branch.
                            switch (actionNames.get(checkedItems.get(0))) {
                                case "map":
                                    query10();
                                    break;
                                case "route":
                                    route(point);
                                    break;
                                case "Descprition":
                                    if ( description != null){
                                        utilityAlert(title,description);
                                    }else {
                                        utilityAlert(title,reActionString7);
                                    }
                                    // Returns instead of breaking, so the selection log below is
                                    // skipped for this action.
                                    return;
                                case "checkIN":
                                    actionToggleSheet();
                                    break;

                                case "reward":
                                    showRewardedVideoAd();
                                    Log.d("reward-----","reward");
                                    break;
                                default:

                                    // Finds the content entry whose objectId was stored for the
                                    // chosen row, then asks checkAndStartActivity to gate it with
                                    // the product id that matches its type.
                                    for (ParseObject contents : StarterApplication.contents) {
                                        if(actionNames.get(checkedItems.get(0)).equals(contents.getObjectId())) {
                                            Log.d(contents.getString("url"),"getURL");
                                            Log.d(contents.getString("type"),"type");
                                            String urlString =  contents.getString("url");
                                            String urlType =  contents.getString("type");

                                            // purchases check
                                            if (urlType.equals("video360")) {
                                                checkAndStartActivity("com.arata1972.videovr",urlType,urlString);
                                            }
                                            if (urlType.equals("video")) {
                                                checkAndStartActivity("com.arata1972.video",urlType,urlString);
                                            }
                                            if (urlType.equals("image")) {
                                                checkAndStartActivity("com.arata1972.image",urlType,urlString);
                                            }
                                            if (urlType.equals("image360")) {
                                                checkAndStartActivity("com.arata1972.imagevr",urlType,urlString);
                                            }
                                        }
                                    }
                                }
                                //選択されている項目を取得
                                    Log.d("checkedItem:", "" + checkedItems.get(0));

                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();

              Log.d("static9","actionSheet");
    }

    /**
     * A yes/no dialog that stores a check-in flag for this place under the address text. The first
     * option writes true, and the second removes the key, which reads back as false.
     */
    public void actionToggleSheet(){
        Log.d("static","actionToggleSheet");


        yesMarket = getString(R.string.alreadyMarket);
        noMarket = getString(R.string.noMarket);
        String[] localizedLabels = {yesMarket,noMarket};

        // Same single-index selection scheme as in actionSheet, starting on the "yes" row.
        final List<Integer> checkedItems = new ArrayList<>();
        checkedItems.add(0);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setSingleChoiceItems(
                        localizedLabels,
                        0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // list項目がチェックされている状態決定
                                checkedItems.clear();
                                checkedItems.add(which);
                            }
                        }
                )
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkedItems.isEmpty()) {
                            //未選択
                        } else {
                            if (checkedItems.contains(0)) {
                                flagMarket = PreferenceManager.getDefaultSharedPreferences(getApplication());
                                SharedPreferences.Editor editor = flagMarket.edit();
                                editor.putBoolean(String.valueOf(address), true);
                                // commit() writes synchronously, so a later read of this key, such
                                // as the one in onCreate, sees the new value.
                                editor.commit();

                                Log.d("isChecked", String.valueOf(address));
                                Log.d("editor", String.valueOf(editor));
                                Toast.makeText(ThirdActivity.this, yesMarket, Toast.LENGTH_LONG).show();
                            }
                            if (checkedItems.contains(1)) {
                                flagMarket = PreferenceManager.getDefaultSharedPreferences(getApplication());

                                SharedPreferences.Editor editor = flagMarket.edit();
                                editor.remove(String.valueOf(address));
                                editor.commit();
                                Toast.makeText(ThirdActivity.this, noMarket, Toast.LENGTH_LONG).show();
                            }
                            //選択されている項目を取得
                            Log.d("checkedItem:", "" + checkedItems.get(0));

                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();

    }


    /**
     * Shows a dialog with no buttons. The default cancelable setting lets the back key or a tap
     * outside close it.
     */
    public void utilityAlert (String titleonly,String message) {
        AlertDialog.Builder utilityAlert = new AlertDialog.Builder(this);
        utilityAlert.setTitle(titleonly);
        utilityAlert.setMessage(message);
        utilityAlert.show();
    }

@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs. Returning the superclass result leaves key handling, back included,
        // unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("ThirdActivityonKeyDown","onKeyDown");
        }
        Log.d("ThirdActivityonKeyDown","onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    // inters
    public void createInterstitial(){
    // Creates the ad only once, so repeated calls do not replace an instance that may already be
    // loaded.
    if (interstitial == null) {
        Log.d("admob", "showInterstitial2");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        String interstitialId = getString(R.string.interstitialID);
            interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(interstitialId);
        interstitial.loadAd(adRequest);
        // When a shown interstitial is closed, a new one is requested so the next
        // displayInterstitial call has one ready.
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                super.onAdClosed();
                requestNewInterstitial();
            }
        });
    }
    }
    // requestNewInterstitial
    private void requestNewInterstitial() {
        // Reloads into the existing InterstitialAd instance. This request also registers a test
        // device id.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if one has finished loading. Otherwise it returns silently, and
     * the caller, query10 or route, carries on either way.
     */
    private void displayInterstitial(){
        Log.d("admob", "showInterstitial1");
        if(interstitial.isLoaded() != true){
            return;
        } else {
            interstitial.show();

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only logs the switch state; nothing else changes.
        if(isChecked){
            Log.d("isChecked", "true");
        } else {
            Log.d("isChecked", "false");

        }
    }


    /**
     * Loads up to 10 "DinTaiFun2" objects nearest the intent location and adds a marker for each,
     * registered in mapMarkerObjects. whereNear returns results nearest first. Markers from
     * earlier runs stay on the map, so running it again adds duplicates.
     */
    public void query10(){
        // The interstitial, if loaded, is shown before the query starts; the query runs either
        // way.
        displayInterstitial();

        ParseGeoPoint point2 = new ParseGeoPoint(reLatitude, reLongitude);
        ParseQuery<ParseObject>query10= ParseQuery.getQuery("DinTaiFun2");
        // Asks the server to return the pointed-to object of this field along with each result.
        query10.include("DinTaiFunInfo2");

        query10.whereNear("position", point2);
        query10.setLimit(10);


        query10.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                // Check for errors
                if (e != null || objects == null) {
                    return;
                }
                for (ParseObject object : objects) {
                    ParseGeoPoint point = (ParseGeoPoint)object.get("position");
                    String title = object.getString("title");
                    double lat = point.getLatitude();//緯度をdoubleにて抽出します
                    double longt = point.getLongitude();// 経度をdoubleにて抽出します
                    LatLng latLng2 = new LatLng( lat, longt  );//latLngの設定
                    LatLng myLatLng = new LatLng(reLatitude,reLongitude);
                    // Re-centers on the intent location once per result, always at the same target
                    // and zoom.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(myLatLng).zoom(12).bearing(1).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    //maker追加
                    MarkerOptions markerOptions2 = new MarkerOptions();
                    markerOptions2. position(latLng2  );
                    markerOptions2. title(String.valueOf(title));

                    markerOptions2.visible(true);

                    marker = googleMap.addMarker(markerOptions2);

                    mapMarkerObjects.put(marker, object);
                    Log.d("sucsess", "Retrieved " +  marker);
                    // Sets the activity as the click listener for every marker, the first one
                    // included. From then on a tap always opens actionSheet instead of toggling
                    // the info window.
                    googleMap.setOnMarkerClickListener(ThirdActivity.this);

                    }
            }
        });

    }

    /**
     * Fetches one fixed Location object by id, then counts the "contents" objects that point to
     * it. The count is only written to the log.
     */
    public void parseDataCount() {
        final  ParseQuery<ParseObject> query = ParseQuery.getQuery("Location");
        query.getInBackground("iUbxl24LSD", new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                ParseQuery<ParseObject> countQuery = new ParseQuery<ParseObject>("contents");
                countQuery.whereEqualTo("location", object);

// Count the number of objects that match the query.
                countQuery.countInBackground(new CountCallback() {
                    public void done(int count, ParseException e) {
                        if (e == null) {
                            // The count request succeeded. Log the count
                            Log.d("score", "Sean has played---- "
                                    + count
                                    + " games");
                        }
                    }
                });
            }
        });
    }


    /**
     * Builds a directions URL from the tapped object's position to the intent location. A marker
     * at 35.1,139.2 gives saddr=35.1,139.2&daddr=35.0,139.0 when the intent location is
     * 35.0,139.0. For the first marker both ends are the same place.
     */
    public void route(ParseGeoPoint point){
        double localLat = point.getLatitude();
        double localLng = point.getLongitude();


        // The interstitial, if loaded, shows before the directions are launched, and the launch
        // goes ahead regardless.
        displayInterstitial();



        String saddr = String.valueOf(localLat);
        String saddr1 = String.valueOf(localLng);
        String daddr = String.valueOf(reLatitude);
        String daddr1 = String.valueOf(reLongitude);

        intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Names the Google Maps app's activity directly, so the URL is handed to that app rather
        // than to whichever app would otherwise handle it.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        intent.setData(Uri.parse("http://maps.google.com/maps?saddr="+saddr+","+saddr1+"&daddr="+daddr+","+daddr1));
        startActivity(intent);

    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps the latest device fix. The route start point comes from the tapped object, not
        // from these fields.
        myLatitude = location.getLatitude();
        myLongitude = location.getLongitude();

        Log.v("myLatitude@@", String.valueOf(myLatitude));
        Log.v("myLongitude@@", String.valueOf(myLongitude));
    }

    @Override
    public void onProviderDisabled(String arg0) {

    }
    @Override
    public void onProviderEnabled(String arg0) {
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    // 位置情報登録
    protected void onResume(){
        // Resumes the rewarded and banner ads, then registers for location updates.
        // locationManager is set in onCreate, so the GPS branch is the one that runs.
        mRewardedVideoAd.resume(this);
        super.onResume();
        mAdView.resume();
        if (locationManager != null) {
            // Without either location permission the method returns here, and the purchase reload
            // below is skipped too.
            if ( ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
                return;
            }
            // Minimum time 0 and distance 0 mean every GPS fix reaches onLocationChanged while the
            // activity is resumed.
            locationManager.requestLocationUpdates("gps", 0, 0, this);
        } else {
            if ( ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
                return;
            }
            locationManager.requestLocationUpdates("network", 0, 0, this);
        }

        // Reloads purchases on each resume that gets past the permission check, so a purchase made
        // in PurchaseActivity counts after returning here.
        if (checkout != null) {
            loadAllPurchases();
        }

    }
    protected void onPause(){

        // Pauses the ads and stops location updates so no fixes are delivered while the activity
        // is not in the foreground.
        mAdView.pause();
        mRewardedVideoAd.pause(this);
        // onResume requests the updates again.
        locationManager.removeUpdates(this);
        super.onPause();
    }

    // markerタップ
    @Override
    public boolean onMarkerClick(final Marker marker) {
        final ParseObject parseObj = mapMarkerObjects.get( marker );
        objectID = parseObj.getObjectId();
        Log.d("onMarkerClick----------",String.valueOf(objectID));

        Log.d("onMarkerClick",String.valueOf(marker));
        actionSheet(marker);

        return true;
    }


    /**
     * Asks the checkout for all products with their purchases. The callback runs asynchronously,
     * so until it finishes purchasedList can be missing SKUs and content taps are gated on the
     * older list.
     */
    private void loadAllPurchases() {
        final Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        checkout.loadInventory(request, new Inventory.Callback() {
            @Override
            public void onLoaded(@Nonnull Inventory.Products products) {
                for (Inventory.Product product : products) {
                    Log.i(TAG, "onLoaded: product: " + product.id);
                    for (Purchase purchase : product.getPurchases()) {
                        // Only purchases in the PURCHASED state whose SKU the product also reports
                        // as purchased are recorded.
                        if (purchase.state == Purchase.State.PURCHASED) {
                            if (product.isPurchased(purchase.sku)) {
                                purchasedList.add(purchase.sku);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Blocks content only when none of the accepted SKUs is owned and StarterApplication.main()
     * returns true; in every other case the content opens. Each type accepts its own SKU and the
     * all-package SKU. It also accepts the category SKUs numbered 1 to 4 for image, 2 to 4 for
     * video, and 3 and 4 for the two 360 types. A productId that matches no case does nothing.
     */
    private void checkAndStartActivity(String productId, String type,  String url) {
        switch (productId) {
            case "com.arata1972.image":
                if (
                        !purchasedList.contains("com.arata1972.image") &&
                        !purchasedList.contains("com.arata1972.allpackage") &&
                        !purchasedList.contains("com.arata1972.auto1category") &&
                        !purchasedList.contains("com.arata1972.auto2category") &&
                        !purchasedList.contains("com.arata1972.auto3category") &&
                        !purchasedList.contains("com.arata1972.auto4category") &&
                        StarterApplication.main()
                ) {
                    onError();
                }else{
                    startActivity(type,url);
                }
                break;
            case "com.arata1972.video":
                if (
                        !purchasedList.contains("com.arata1972.video") &&
                        !purchasedList.contains("com.arata1972.allpackage") &&
                        !purchasedList.contains("com.arata1972.auto2category") &&
                        !purchasedList.contains("com.arata1972.auto3category") &&
                        !purchasedList.contains("com.arata1972.auto4category") &&
                        StarterApplication.main()
                ) {
                    onError();
                }else{
                    startActivity(type,url);
                }
                break;
            case "com.arata1972.videovr":
                if (
                        !purchasedList.contains("com.arata1972.videovr") &&
                        !purchasedList.contains("com.arata1972.allpackage") &&
                        !purchasedList.contains("com.arata1972.auto3category") &&
                        !purchasedList.contains("com.arata1972.auto4category") &&
                        StarterApplication.main()
                ) {
                    onError();
                }else{
                    startActivity(type,url);
                }
                break;
            case "com.arata1972.imagevr":
                if (
                        !purchasedList.contains("com.arata1972.imagevr") &&
                        !purchasedList.contains("com.arata1972.allpackage") &&
                        !purchasedList.contains("com.arata1972.auto3category") &&
                        !purchasedList.contains("com.arata1972.auto4category") &&
                        StarterApplication.main()
                ) {
                    onError();
                }else{
                    startActivity(type,url);
                }
                break;
        }
    }

    /**
     * Tells the user a purchase is needed and opens PurchaseActivity. On return, onResume reloads
     * purchasedList.
     */
    private void onError() {
        Toast.makeText(this, "Please purchase a subscription first", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, PurchaseActivity.class));
    }

    /**
     * The "video" and "video360" types open VideoActivity, "image" and "image360" ImageActivity.
     * Any other type leaves intent null and nothing starts.
     */
    private void startActivity(String type,String urlString){
        Intent intent=null;
        if (type.startsWith("video")) {
            intent = new Intent(this, VideoActivity.class);
        }
        if (type.startsWith("image")) {
            intent = new Intent(this, ImageActivity.class);
        }
if (intent!=null) {
    // The viewer activity gets the content URL and its type as the "url" and "type" extras.
    intent.putExtra("url", urlString);
    intent.putExtra("type", type);
    startActivity(intent);
}

    }
// RewardVideo
@Override
public void onRewarded(RewardItem reward) {
    // Records when the reward was earned under the "rewardInterval" key in the default
    // preferences. The pattern uses hh, the 12-hour clock with no AM/PM marker, so 14:05:30 is
    // stored as 02:05:30.
    Date now = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
    System.out.println("Reward Time @@@@@@@-"+sdf.format(now));
    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor editor = preference.edit();
    editor.putString("rewardInterval",String.valueOf(sdf.format(now))).commit();
    editor.commit();
}

    private void loadRewardedVideoAd() {
        // Starts loading the next rewarded ad. showRewardedVideoAd does nothing until the load
        // finishes.
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    private void showRewardedVideoAd() {
        // If no ad is loaded yet, the "reward" action silently does nothing.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Every load failure triggers another load request straight away.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Starts loading the next ad as soon as this one opens, so one can be ready for the next
        // "reward" choice.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewardedVideoStarted() {
        // Requests the next ad again when playback starts.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests another ad after the user closes this one.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added shows the options menu with nothing in it.
        return true;
    }

    }
