/*
 * Shared base of the app's screens. setupToolbar turns the layout's toolbar into the action bar
 * with an up arrow, and onOptionsItemSelected answers that arrow by finishing the screen. For the
 * native ad, a screen hands a LinearLayout to initNativeAd, and loadNativeAd starts an
 * asynchronous request. Its callback stores the ad and calls showNativeAd, which fills the small
 * ad layout and swaps it into the container.
 */
package com.fensabex.railways.pnr;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import vector.media.livetrainstatus.app.R;

/**
 * Base of the app's screens: the toolbar with its up arrow, and a native ad shown in the screen's
 * ad container.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set by initNativeAd; showNativeAd puts the ad here, replacing whatever the layout held.
     */
    private LinearLayout nativeAdContainer;
    /**
     * The latest loaded ad; it stays after display, so a later showNativeAd call reuses it.
     */
    private UnifiedNativeAd nativeAd;

    /** Makes the layout's toolbar the action bar, with the up arrow and the title. */
    public void setupToolbar(int title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(title));
    }

    /**
     * The toolbar's up arrow, which the screens turn on, closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void initNativeAd(LinearLayout container) {
        nativeAdContainer = container;
    }

    /**
     * Starts an asynchronous request for the ad unit named in resources; it returns at once, and
     * the ad appears only when the load callback runs.
     */
    public void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.admob_native_advance))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;
                        showNativeAd();
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load is only logged, so the container keeps its current
                        // content.
                        Log.e("hiks", "Failed to load native ad: " + errorCode);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded ad in the container, if one has loaded; parts the ad lacks are hidden.
     */
    public void showNativeAd() {
        // Either piece may still be missing: an ad loaded before initNativeAd waits here until a
        // later call finds the container set.
        if (nativeAd == null || nativeAdContainer == null) {
            return;
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
        ImageView image = (ImageView) adView.findViewById(R.id.ad_image);
        MediaView media = (MediaView) adView.findViewById(R.id.ad_media);
        // A video ad plays in the media view; otherwise its first image is shown and the media
        // view is removed from the layout.
        if (nativeAd.getVideoController().hasVideoContent()) {
            adView.setMediaView(media);
            image.setVisibility(View.GONE);
        } else {
            adView.setImageView(image);
            media.setVisibility(View.GONE);
            image.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        // INVISIBLE rather than GONE keeps the rating's space in the layout, unlike the missing
        // icon.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        showText(adView.getPriceView(), nativeAd.getPrice());
        showText(adView.getStoreView(), nativeAd.getStore());
        showText(adView.getAdvertiserView(), nativeAd.getAdvertiser());
        // Binds the ad only after every asset view above is registered, so the ad view knows which
        // child is the headline, body, button and so on.
        adView.setNativeAd(nativeAd);
        // Clearing first makes a second ad replace the first instead of stacking below it.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
    }

    private static void showText(View view, String text) {
        if (text == null) {
            view.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Records the container, starts a load, and shows any ad this activity already holds; the
     * fresh ad replaces it when its callback fires.
     */
    public void loadNativeAd(LinearLayout container) {
        initNativeAd(container);
        loadNativeAd();
        showNativeAd();
    }
}
