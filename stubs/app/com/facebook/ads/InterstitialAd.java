// Stand-in for Facebook Audience Network's InterstitialAd: fetches no ad; loadAd() answers onError with
// AdError 1001 "No fill" on the main looper, unless a test called setTestFill(true): then it reports loaded,
// isAdLoaded() is true and show() shows nothing but counts the show (testShows()); destroy() drops the
// listener, so a load still under way reports to no one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static boolean testFill;
    private static int shows;
    private InterstitialAdListener listener;
    private boolean loaded;

    /** For tests only: whether loads succeed; also resets the show count. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
        shows = 0;
    }

    /** For tests only: how many times show() showed a loaded ad since setTestFill. */
    public static int testShows() {
        return shows;
    }

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener l) {
        listener = l;
    }

    public void loadAd() {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (listener == null) return;
            if (fill) listener.onAdLoaded(this);
            else listener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shows++;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
