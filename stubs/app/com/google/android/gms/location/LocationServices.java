// Stand-in for Play services LocationServices: fused location and geofencing handed on to the
// framework LocationManager (last location, updates, proximity alerts).
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final GeofencingApi GeofencingApi = new GeofencingApi();
    static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"},
            COARSE_FIRST = {LocationManager.NETWORK_PROVIDER, "fused", LocationManager.GPS_PROVIDER};

    static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

        /** The newest fix any of the providers holds, null if none. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager lm = manager(client);
            Location best = null;
            for (String p : PROVIDERS) {
                Location l = null;
                try {
                    l = lm.getLastKnownLocation(p);
                } catch (IllegalArgumentException unknownProvider) {
                }
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return best;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            LocationManager lm = manager(client);
            for (String p : request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY ? PROVIDERS : COARSE_FIRST) {
                if (!lm.isProviderEnabled(p)) continue;
                android.location.LocationListener forwarder = forwarders.get(listener);
                if (forwarder == null) forwarders.put(listener, forwarder = new android.location.LocationListener() {
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
                    }

                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    public void onProviderEnabled(String provider) {
                    }

                    public void onProviderDisabled(String provider) {
                    }
                });
                lm.requestLocationUpdates(p, request.interval, 0, forwarder, Looper.getMainLooper());
                return;
            }
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forwarder = forwarders.remove(listener);
            if (forwarder != null) manager(client).removeUpdates(forwarder);
        }
    }

    public static class GeofencingApi {
        /** Each geofence becomes a proximity alert firing the PendingIntent on enter and exit. */
        public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
            LocationManager lm = manager(client);
            try {
                for (Geofence g : request.geofences) lm.addProximityAlert(g.latitude, g.longitude, g.radius, g.expiration, intent);
                return new PendingResult<>(new Status(0, null));
            } catch (SecurityException e) {
                return new PendingResult<>(new Status(1004, e.getMessage()));
            }
        }
    }
}
