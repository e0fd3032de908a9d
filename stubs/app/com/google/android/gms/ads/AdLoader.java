// Stand-in for AdMob's AdLoader: fetches no ad; a load answers "no fill" (onAdFailedToLoad(3)) on the
// main looper, unless a test handed an ad to setTestAd, which the next load delivers instead.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private static UnifiedNativeAd testAd;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loaded;
    private final AdListener listener;

    /** For tests only: the next load delivers this ad to the loaded listener. */
    public static void setTestAd(UnifiedNativeAd ad) {
        testAd = ad;
    }

    AdLoader(Builder b) {
        loaded = b.loaded;
        listener = b.listener;
    }

    public void loadAd(AdRequest request) {
        final UnifiedNativeAd ad = testAd;
        testAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null && loaded != null) loaded.onUnifiedNativeAdLoaded(ad);
            else if (ad == null && listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public static class Builder {
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loaded;
        AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener l) {
            loaded = l;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener l) {
            listener = l;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
