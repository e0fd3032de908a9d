// Stand-in for Play services Geofence: a circular region, registered as a framework proximity alert.
package com.google.android.gms.location;

public class Geofence {
    public static final long NEVER_EXPIRE = -1L;
    public static final int GEOFENCE_TRANSITION_ENTER = 1, GEOFENCE_TRANSITION_EXIT = 2, GEOFENCE_TRANSITION_DWELL = 4;
    double latitude, longitude;
    float radius;
    long expiration = NEVER_EXPIRE;

    public static class Builder {
        private final Geofence fence = new Geofence();

        public Builder setRequestId(String id) {
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radiusMetres) {
            fence.latitude = latitude;
            fence.longitude = longitude;
            fence.radius = radiusMetres;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            fence.expiration = millis;
            return this;
        }

        public Geofence build() {
            return fence;
        }
    }
}
