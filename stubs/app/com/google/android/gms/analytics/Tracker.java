// Stand-in for Play services Analytics Tracker: sends nothing over the network.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Map;

public class Tracker {
    public Tracker(Context context) {
    }

    public void send(Map<String, String> hit) {
    }
}
