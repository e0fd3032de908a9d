// Stand-in for Facebook Audience Network's InterstitialAdListener: the interstitial's events; only
// onAdLoaded and onError are ever fired.
package com.facebook.ads;

public abstract class InterstitialAdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError error) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
