// Stand-in for Google Maps (a renderer in Google Play services, not to be had here): renders nothing.
package com.google.android.gms.maps;

public class CameraUpdate {
}
