/*
 * Lets the user choose a search radius and start a nearest-station search from the current
 * location. onCreate sets up the toolbar, seek bar, location widgets and ads, reads the location
 * once through LocationHelper and asks for location permissions. The permission callback sets
 * hasLocationPermission, which the search button checks before launching NearestMetroStationInfo
 * with the "latitude", "longitude" and "seekbar" extras. A progress overlay covers the screen
 * while an interstitial ad loads. It is hidden once the ad loads, two seconds after an ad error,
 * or after five seconds, whichever comes first.
 */
package com.fensabex.railways.pnr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import vector.media.livetrainstatus.app.R;

public class NearestMetroStations extends BaseActivity {
    FrameLayout adPlaceholder;
    LocationHelper locationHelper;
    TextView locationText;
    Button settingButton;
    Button searchButton;
    TextView radiusText;
    int radius;
    /**
     * Starts false and is set true only in onRequestPermissionsResult; nothing here resets it to
     * false.
     */
    public boolean hasLocationPermission = false;
    /**
     * Both are requested together, and a grant of either one is enough to enable searching.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    ArrayList<String> permissionList = new ArrayList<>();
    /**
     * Passed to PermissionHelper; onRequestPermissionsResult does not compare it against the
     * incoming request code.
     */
    int permissionRequestCode = 1001;
    /**
     * Set only in onCreate, and only when a location was available then; otherwise they stay at
     * the Java default of 0.0.
     */
    double latitude;
    double longitude;
    float density;
    private RelativeLayout adProgress;
    private SharedPreferences prefs;

    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Loads a full-screen ad while the progress overlay is shown. When isAdLoaded() reports true in
     * onAdLoaded, the overlay is hidden before show() is called.
     */
    private void loadInterstitialAd() {
        // The placement id comes from a string resource.
        interstitialAd = new com.facebook.ads.InterstitialAd(this,getString(R.string.fb_inter));
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // The overlay is hidden just before show() so the ad is not covered.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    adProgress.setVisibility(View.GONE);
                    interstitialAd.show();
                }
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                // On a load failure the overlay still disappears, after two seconds instead of
                // waiting for the five-second timer.
                new Handler().postDelayed(new Runnable() {

                    // Using handler with postDelayed called runnable run method

                    @Override
                    public void run() {
                        adProgress.setVisibility(View.GONE);
                    }
                }, 2 * 1000); // wait for 2 seconds
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public void requestLocationPermission() {
        PermissionHelper.requestPermissions(this, permissions, permissionRequestCode);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.nearbymetrostation);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.nearest_station1));
        DiscreteSeekBar radiusSeekBar = (DiscreteSeekBar) findViewById(R.id.discrete2);
        locationText = (TextView) findViewById(R.id.location);
        radiusText = (TextView) findViewById(R.id.list_item_km);
        settingButton = (Button) findViewById(R.id.setting);
        searchButton = (Button) findViewById(R.id.search);
        density = getResources().getDisplayMetrics().density;

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // The native ad goes into the container found above, independent of the interstitial.
        loadNativeAd(adContainer);
        adProgress = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
        adProgress.setVisibility(View.VISIBLE);
        // This timer hides the overlay even if the interstitial never reports back. Hiding it
        // again after an earlier hide has no visible effect.
        new Handler().postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method

            @Override
            public void run() {
                adProgress.setVisibility(View.GONE);
            }
        }, 5 * 1000); // wait for 5 second

        loadInterstitialAd();

        // Used as a change hook: each value the bar formats is stored in radius and shown in
        // radiusText. It is returned unchanged, so the label and the value sent in the search
        // intent match.
        radiusSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                radius = value;
                radiusText.setText("Station Radius :- " + radius + " KMs");
                return value;
            }
        });

        prefs = getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);

        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        locationHelper = new LocationHelper(NearestMetroStations.this);
        // Decides whether the "turn on location" text and settings button are shown.
        if (locationHelper.canGetLocation()) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
            locationText.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        }

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system location settings. Location is read only in onCreate, so
                // returning here does not refresh latitude and longitude.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked first. Availability is checked again at click time, and
                // the coordinates sent are the ones stored in onCreate.
                if (!hasLocationPermission) {
                    requestLocationPermission();
                    Toast.makeText(NearestMetroStations.this, "Please provide location permissions to access this feature.", Toast.LENGTH_LONG).show();
                } else if (locationHelper.canGetLocation()) {
                    Intent intent = new Intent(NearestMetroStations.this, NearestMetroStationInfo.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("seekbar", radius);
                    startActivity(intent);
                } else {
                    Toast.makeText(NearestMetroStations.this, "Your device could not get your location. Please restart the App and try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Issued after the listeners are set, so the screen is usable while the permission dialog
        // is pending.
        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        // The interstitial may be null if the activity is destroyed before loadInterstitialAd has
        // run.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Pairs permissions[i] with grantResults[i]. An empty result, as when the request is
        // cancelled, leaves the flag unchanged.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) && result == PackageManager.PERMISSION_GRANTED) {
                hasLocationPermission = true;
            }
            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) && result == PackageManager.PERMISSION_GRANTED) {
                hasLocationPermission = true;
            }
        }
    }
}
