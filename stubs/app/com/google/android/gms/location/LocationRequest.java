// Stand-in for Play services LocationRequest: priority and intervals of wanted updates.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    int priority = 102;
    long interval = 3600000L;

    /** create() */
    public static LocationRequest a() {
        return new LocationRequest();
    }

    /** setPriority(int) */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    /** setInterval(long) */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** setFastestInterval(long) */
    public LocationRequest b(long millis) {
        return this;
    }
}
