// Stand-in for Facebook Audience Network's InterstitialAdListener: a(Ad) = loaded; onError(ad, error)
// runs a(ad, error) unless overridden; b..e are the other (never fired) events.
package com.facebook.ads;

public abstract class InterstitialAdListener {
    public void a(Ad ad) {
    }

    public void onError(Ad ad, AdError error) {
        a(ad, error);
    }

    public void a(Ad ad, AdError error) {
    }

    public void b(Ad ad) {
    }

    public void c(Ad ad) {
    }

    public void d(Ad ad) {
    }

    public void e(Ad ad) {
    }
}
