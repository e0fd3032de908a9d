package com.fensabex.railways.pnr;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import vector.media.livetrainstatus.app.R;

/**
 * Base of the app's screens: asks for a native ad and shows it in the screen's ad container.
 */
public class BaseActivity extends AppCompatActivity {

    private LinearLayout nativeAdContainer;
    private UnifiedNativeAd nativeAd;
    private boolean showWhenLoaded;

    public void initNativeAd(LinearLayout container) {
        nativeAdContainer = container;
    }

    public void loadNativeAd() {
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.admob_native_advance))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;
                        if (showWhenLoaded) {
                            showNativeAd();
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("hiks", "Failed to load native ad: " + errorCode);
                    }
                }).a();
        adLoader.loadAd(new AdRequest.Builder().a());
    }

    /**
     * Shows the loaded ad, or the ad as soon as it loads. Absent optional parts stay hidden.
     */
    public void showNativeAd() {
        showWhenLoaded = true;
        if (nativeAd == null || nativeAdContainer == null) {
            return;
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.a());
        ((TextView) adView.getBodyView()).setText(nativeAd.c());
        ((Button) adView.getCallToActionView()).setText(nativeAd.e());
        for (int id : new int[]{R.id.ad_media, R.id.ad_image, R.id.ad_app_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser}) {
            adView.findViewById(id).setVisibility(View.GONE);
        }
        adView.setNativeAd(nativeAd);
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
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

    public void loadNativeAd(LinearLayout container) {
        initNativeAd(container);
        loadNativeAd();
        showNativeAd();
    }
}
