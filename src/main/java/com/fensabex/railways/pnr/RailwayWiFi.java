/*
 * Shows a static Railway Wi-Fi info screen with a native ad and a full-screen interstitial ad. A
 * progress overlay covers the screen while the interstitial loads. The overlay is hidden when the
 * ad loads and is shown, two seconds after a load error, or after a fixed five-second timer,
 * whichever happens first. On narrow screens the image is decoded at reduced size.
 */
package com.fensabex.railways.pnr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import vector.media.livetrainstatus.app.R;

public class RailwayWiFi extends BaseActivity {

	
	/**
	 * Overlay shown in onCreate; several callbacks set it to GONE, and hiding it more than once
	 * has no effect.
	 */
	private RelativeLayout adProgressLayout;
	
	private com.facebook.ads.InterstitialAd interstitialAd;

	private void loadInterstitialAd() {
		interstitialAd = new com.facebook.ads.InterstitialAd(this,
				getString(R.string.fb_inter));

		interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {

			// Shows the ad as soon as it arrives, unless onDestroy has already cleared it or it
			// reports as not loaded.
			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// Show the interstitial as soon as it is loaded
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {

					adProgressLayout.setVisibility(View.GONE);
					interstitialAd.show();

				}

			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
				// Waits two seconds after a failed load before hiding the overlay.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						adProgressLayout.setVisibility(View.GONE);
					}
				}, 2000);

			}

		});
		interstitialAd.loadAd();
	}

	@Override
	protected void onDestroy() {
		// A load still under way then shows nothing over a closed screen.
		if (interstitialAd != null)
			interstitialAd.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_railway_wifi);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Get a support ActionBar corresponding to this toolbar
		android.support.v7.app.ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		
		LinearLayout native_ad_container = (LinearLayout) findViewById(R.id.native_ad_container);
		// Fills the container through BaseActivity's loadNativeAd.
		loadNativeAd(native_ad_container);
		
		
		adProgressLayout = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
		adProgressLayout.setVisibility(View.VISIBLE);
		// Fallback: hides the overlay after five seconds whatever the ad's state, so a slow load
		// does not keep the screen covered.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				adProgressLayout.setVisibility(View.GONE);
			}
		}, 5000);
		loadInterstitialAd();

		// Reads the display size in pixels to choose how the image is decoded.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		ImageView img = (ImageView) findViewById(R.id.img);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Below 900 pixels wide, inSampleSize 2 halves each dimension; for example, a 1800×1200
		// resource decodes to 900×600, a quarter of the pixels. Wider screens keep the image the
		// layout sets.
		if (width < 900) {
			try {
				options.inSampleSize = 2;
				Bitmap bMap;
				bMap = BitmapFactory.decodeResource(getResources(),
						R.drawable.railwirehi, options);
				img.setImageBitmap(bMap);

			} catch (Exception e) {

				System.out.println("error::::::::::" + e.getMessage());
			}

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow closes this screen.
		if (item.getItemId() == android.R.id.home) {

			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
