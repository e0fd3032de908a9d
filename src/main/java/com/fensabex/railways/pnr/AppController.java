/*
 * Application-wide state: a static reference to the running application, set in onCreate, one
 * Volley request queue built on first use and shared by every addToRequestQueue call, and an
 * analytics tracker built on the first trackEvent.
 */
package com.fensabex.railways.pnr;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * The application: one Volley request queue for the whole app, and the analytics tracker.
 */
public class AppController extends Application {

    private static AppController instance;
    private RequestQueue requestQueue;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until the application's onCreate has stored itself.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public synchronized void trackEvent(Map<String, String> event) {
        // Synchronized, so events arriving together still build only one tracker.
        if (tracker == null) {
            tracker = new Tracker(this);
        }
        tracker.send(event);
    }
}
