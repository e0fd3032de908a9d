// Stand-in for AdMob's UnifiedNativeAd: the asset getters and destroy() (it holds nothing to release);
// only a test builds one (public constructor) and hands it to AdLoader.setTestAd.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd {
    private final String headline, body, callToAction, price, store, advertiser;
    private final NativeAd.Image icon;
    private final Double starRating;
    private final List<NativeAd.Image> images = new ArrayList<>();
    private final VideoController video;

    /** For tests: icon, price, store, starRating and advertiser may be null. */
    public UnifiedNativeAd(String headline, String body, String callToAction, Drawable icon, String price,
            String store, Double starRating, String advertiser, boolean hasVideo, Drawable... images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon == null ? null : new NativeAd.Image(icon);
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
        this.video = new VideoController(hasVideo);
        for (Drawable d : images) this.images.add(new NativeAd.Image(d));
    }

    public String a() { return headline; }
    public List<NativeAd.Image> b() { return images; }
    public String c() { return body; }
    public NativeAd.Image d() { return icon; }
    public String e() { return callToAction; }
    public String f() { return advertiser; }
    public Double g() { return starRating; }
    public String h() { return store; }
    public String i() { return price; }
    public VideoController j() { return video; }

    public void destroy() {
    }

    public abstract static class OnUnifiedNativeAdLoadedListener {
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            a(ad);
        }

        public void a(UnifiedNativeAd ad) {
        }
    }
}
