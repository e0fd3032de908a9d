/*
 * Screen for entering a station for live status, with suggestions, ads and memory of the last
 * entry. onCreate restores the last text from the "src5" preference, fills the autocomplete list
 * from column 4 of the station rows in the PnrHelper database, and starts native and interstitial
 * ads behind a progress overlay. The overlay is hidden by whichever comes first: a five-second
 * timer, two seconds after an ad error, or the interstitial loading. submit opens LiveStatusResult
 * only for text longer than one character that contains a hyphen, and it always saves the text
 * back to "src5".
 */
package com.fensabex.railways.pnr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import database.PnrHelper;
import vector.media.livetrainstatus.app.R;

public class LiveStatus extends BaseActivity {
	SharedPreferences preferences;
	/**
	 * Filled once in onCreate and passed to the adapter as its backing list.
	 */
	List<String> stationNames = new ArrayList<String>();
	private InterstitialAd interstitialAd;
	private RelativeLayout adProgressLayout;
	boolean isActive;
	AutoCompleteTextView stationInput;
	protected static final String logTag = PnrStatus.class.getSimpleName();
	/**
	 * The listener uses adProgressLayout, so that field must be assigned before this runs, as
	 * onCreate does.
	 */
	private void loadInterstitialAd() {
		// Instantiate an InterstitialAd object.
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Keeps the overlay up for two more seconds after a failed load.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						adProgressLayout.setVisibility(View.GONE);
					}
				},2000);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The overlay is hidden only when the isAdLoaded() check passes, just before show() is called.
				if(interstitialAd!=null && interstitialAd.isAdLoaded()) {
					adProgressLayout.setVisibility(View.GONE);
					interstitialAd.show();
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});

		interstitialAd.loadAd();
	}


	@Override
	public void onBackPressed() {

		// Returns RESULT_OK to the caller whenever the user leaves with the back button.
		setResult(RESULT_OK);
		finish();
	}




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livestatus);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		initNativeAd(adContainer);
		loadNativeAd();
		showNativeAd();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));

		}

		preferences = getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.live_status1));

		preferences = getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);

		stationInput = (AutoCompleteTextView)
				findViewById(R.id.livestatus);
		// Restores the text saved by submit, or an empty field on first use.
		stationInput.setText(preferences.getString("src5", ""));

		stationInput.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					// Clears the text when the right-hand drawable is touched
					if(event.getX() >= (stationInput.getWidth() - stationInput.getCompoundDrawables()[2].getBounds().width())){
						stationInput.getText().clear();
						// Returning true consumes the touch, so the field's own touch handling
						// does not run for this event.
						return true;
					}
				}
				return false;
			}
		});

		adProgressLayout = (RelativeLayout) findViewById(R.id.ll_Ad_Progress);
		adProgressLayout.setVisibility(View.VISIBLE);

		// Hides the overlay after five seconds even if neither ad callback fires.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				adProgressLayout.setVisibility(View.GONE);
			}
		},5000);

		loadInterstitialAd();

		try {
			PnrHelper mDbHelper = new PnrHelper(this);
			mDbHelper.createDatabase();
			mDbHelper.openDatabase();
			Cursor cursor = mDbHelper.getStations();
			if (cursor != null) {			//if the cursor is not null
				// The do-while reads a row before moving, so it expects getStations to return a
				// cursor already positioned on its first row.
				do {
					stationNames.add(cursor.getString(4));
					System.out.println("get station:::::::::::::::"+cursor.getString(4));
				} while (cursor.moveToNext());
				cursor.close();
			}
			mDbHelper.close();
			// Built after the loop so that the adapter sees the full list.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this,
					android.R.layout.simple_dropdown_item_1line, stationNames);

			// Suggestions appear after one typed character.
			stationInput.setThreshold(1);
			stationInput.setAdapter(adapter);
		}catch (Exception e){

		}
	}



	@Override
	protected void onDestroy() {
		// isActive is set false here as well as in onPause and onStop, and set true in onStart and
		// onResume.
		isActive=false;
		if (interstitialAd != null)
			interstitialAd.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive=false;
	}

	@Override
	protected void onResume() {
		isActive=true;
		super.onResume();
	}

	@Override
	protected void onStart() {
		isActive=true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		isActive=false;
		super.onStop();
	}

	public void submit(View v) {
		try {
			Intent intent = new Intent(this, LiveStatusResult.class);
			// For example, "AB-CD" (length 5, with a hyphen) opens the result screen, while "AB"
			// does not, and then only the save below happens.
			if (stationInput.getText().toString().length()>1&&stationInput.getText().toString().trim().contains("-")) {
				intent.putExtra("src", stationInput.getText().toString());
				startActivity(intent);
			}
		}catch (Exception e){

		}
		// The text is saved even when the result screen was not opened, so the next visit restores
		// what was typed.
		preferences.edit().putString("src5", stationInput.getText().toString()).commit();

	}


}
