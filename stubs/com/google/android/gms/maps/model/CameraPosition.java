// Stand-in for Google Maps (a renderer in Google Play services, not to be had here): renders nothing.
package com.google.android.gms.maps.model;

/** Where the camera would look; with nothing rendered, nothing is kept. */
public class CameraPosition {
    public static class Builder {
        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public Builder bearing(float bearing) {
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition();
        }
    }
}
