// Stand-in for Play services Analytics Tracker: keeps sent hits in memory, sends nothing over the network.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public Tracker(Context context) {
    }

    public void send(Map<String, String> hit) {
        sent.add(hit);
    }
}
