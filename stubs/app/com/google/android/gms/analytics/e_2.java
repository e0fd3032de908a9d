// Stand-in for Play services Analytics HitBuilders (shrunk e_2): a_2 builds an event hit as a map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    /** EventBuilder */
    public static class a_2 {
        private final Map<String, String> hit = new HashMap<>();

        public a_2(String category, String action) {
            hit.put("&t", "event");
            hit.put("&ec", category);
            hit.put("&ea", action);
        }

        /** setLabel(String) */
        public a_2 c(String label) {
            hit.put("&el", label);
            return this;
        }

        /** build() */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
