// Stand-in for Play services Analytics HitBuilders: EventBuilder builds an event hit as a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder(String category, String action) {
            hit.put("&t", "event");
            hit.put("&ec", category);
            hit.put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
