package com.fensabex.railways.pnr;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The newest last known fix of the enabled GPS and network providers, read once at creation. */
public class LocationHelper {
    private Location location;

    public LocationHelper(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) continue;
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) location = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
    }

    /** False when no enabled provider had a fix or location permission was missing at creation. */
    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }
}
