// Stand-in for Play services GeofencingRequest: the geofences to register.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {
    public static final int INITIAL_TRIGGER_ENTER = 1;
    final List<Geofence> geofences = new ArrayList<>();

    public static class Builder {
        private final GeofencingRequest request = new GeofencingRequest();

        public Builder setInitialTrigger(int trigger) {
            return this;
        }

        public Builder addGeofences(List<Geofence> fences) {
            request.geofences.addAll(fences);
            return this;
        }

        public GeofencingRequest build() {
            return request;
        }
    }
}
