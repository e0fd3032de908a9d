// Stand-in for Play services GeofencingEvent: read from the extra the framework adds to a fired
// proximity alert (LocationManager.KEY_PROXIMITY_ENTERING).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.LocationManager;

public class GeofencingEvent {
    private final int transition;

    private GeofencingEvent(int transition) {
        this.transition = transition;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(LocationManager.KEY_PROXIMITY_ENTERING)) return new GeofencingEvent(-1);
        return new GeofencingEvent(intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
                ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT);
    }

    public boolean hasError() {
        return transition < 0;
    }

    /** 1000 (geofence not available) for an intent that is no proximity alert. */
    public int getErrorCode() {
        return hasError() ? 1000 : -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }
}
