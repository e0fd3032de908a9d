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

    public String getHeadline() { return headline; }
    public List<NativeAd.Image> getImages() { return images; }
    public String getBody() { return body; }
    public NativeAd.Image getIcon() { return icon; }
    public String getCallToAction() { return callToAction; }
    public String getAdvertiser() { return advertiser; }
    public Double getStarRating() { return starRating; }
    public String getStore() { return store; }
    public String getPrice() { return price; }
    public VideoController getVideoController() { return video; }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
