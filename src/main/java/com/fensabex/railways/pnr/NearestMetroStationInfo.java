/*
 * Finds stations within a radius of a given point and lists them. onCreate reads the point and
 * radius from the launching intent, then a background task loads every station from the station
 * database. It computes each station's great-circle distance to the point and appends the name,
 * code and distance of those within the radius to three parallel lists. On the UI thread,
 * onPostExecute shows a list built from those lists, or a no-station layout when none matched.
 * Exceptions in either step are sent as analytics events and not rethrown.
 */
package com.fensabex.railways.pnr;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import database.StationDatabase;
import vector.media.livetrainstatus.app.R;

public class NearestMetroStationInfo extends android.support.v7.app.AppCompatActivity {
    com.google.android.gms.ads.AdView adView;
    /**
     * Rows from getStations, each read below through the keys "latitude", "longitude", "name" and
     * "code".
     */
    ArrayList<HashMap<String, String>> stations;
    /**
     * The three lists are parallel: index i in each describes the same matched station. They are
     * written only in doInBackground and read in onPostExecute, which runs after it returns.
     */
    ArrayList<String> stationCodes = new ArrayList<>();
    ArrayList<Double> distances = new ArrayList<>();
    ArrayList<String> stationNames = new ArrayList<>();
    double latitude;
    double longitude;
    int radius;

    private double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }

    /**
     * Spherical law of cosines: acos gives the central angle in radians, toDegrees turns it into
     * degrees, and each degree is taken as 60 nautical miles times 1.1515 statute miles. Example:
     * two points one degree of latitude apart on the same meridian give an angle of 1 degree, so 1
     * * 60 * 1.1515 = 69.09.
     */
    private double distanceMiles(double StartLat, double StartLong, double EndLat, double EndLong) {

        double distance;
        double Longitude = StartLong - EndLong;

        double temp = Math.acos(Math.sin(toRadians(StartLat)) * Math.sin(toRadians(EndLat)) + Math.cos(toRadians(StartLat)) * Math.cos(toRadians(EndLat)) * Math.cos(toRadians(Longitude)));

        // converting the distance to miles

        distance = toDegrees(temp) * 60 * 1.1515;

        return distance;
    }

    /**
     * Applied to the radian angle from distanceMiles despite the parameter name.
     */
    private double toDegrees(double distance) {
        return distance * 180 / Math.PI;
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        finish();
        super.onBackPressed();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // The status bar colour calls need Lollipop, which is why the method carries the NewApi
        // suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, R.color.primary_dark));
        }

        // These defaults apply only when the launching intent lacks the extra.
        latitude = getIntent().getDoubleExtra("latitude", 28.8);
        longitude = getIntent().getDoubleExtra("longitude", 28.8);
        radius = getIntent().getIntExtra("seekbar", 28);

        // The database load and the distance scan run off the UI thread. Views are touched only in
        // onPostExecute.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StationDatabase stationDatabase = new StationDatabase(NearestMetroStationInfo.this);
                    stationDatabase.createDatabase();
                    stationDatabase.openDatabase();
                    stations = stationDatabase.getStations();
                    System.out.println(": DATA=x- latitude" + ":: " + latitude);
                    System.out.println(": DATA=x- longitude" + ":: " + longitude);
                    // Scans every station. With none the body never runs and the no-station
                    // layout is shown.
                    for (int i = 0; i < stations.size(); i++) {
                        // Stored coordinates are strings; a missing or malformed value makes
                        // parseDouble throw, which ends the scan in the catch below.
                        double dist = distanceMiles(Double.parseDouble(stations.get(i).get("latitude")), Double.parseDouble(stations.get(i).get("longitude")), latitude, longitude);
                        System.out.println(i + ": DATA=x-" + " " + "Dist" + ":: " + dist);
                        // Inclusive, so a station exactly at the radius is kept; the int radius is
                        // widened to double for the comparison.
                        if (dist <= radius) {
                            stationNames.add(String.valueOf(stations.get(i).get("name")));
                            stationCodes.add(String.valueOf(stations.get(i).get("code")));
                            distances.add(dist);
                            System.out.println(i + ": DATA=x-" + " " + "ADDED");
                        }

                    }
                } catch (Exception e) {
                    // The lists keep whatever was added before the failure, so onPostExecute can
                    // still show a partial result.
                    AppController.getInstance().trackEvent(new com.google.android.gms.analytics.HitBuilders.EventBuilder(AppConstants.APP_NAME, AppConstants.EXCEPTION_TAG)
                            .setLabel("CATCH - NearestMetroStationInfo -" + "doinbackground" + " - " + e.getMessage()).build());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                try {
                    // An empty name list, whether from no matches or an early failure, selects the
                    // no-station layout.
                    if (stationNames.size() > 0) {
                        setContentView(R.layout.routeinfo);
                        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                        setSupportActionBar(toolbar);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setTitle(getResources().getString(R.string.nearest_station1));
                        ListView mRecyclerView = (ListView) findViewById(R.id.recyclerview);
                        // The adapter receives the three parallel lists, so they must stay the
                        // same length.
                        MetroStationAdapter adapter = new MetroStationAdapter(stationNames, stationCodes, distances, NearestMetroStationInfo.this);
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        setContentView(R.layout.no_nearbymetrostation);
                        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                        setSupportActionBar(toolbar);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setTitle(getResources().getString(R.string.nearest_station1));
                    }
                } catch (Exception e) {
                    AppController.getInstance().trackEvent(new com.google.android.gms.analytics.HitBuilders.EventBuilder(AppConstants.APP_NAME, AppConstants.EXCEPTION_TAG)
                            .setLabel("CATCH - NearestMetroStationInfo -" + "postexecute" + " - " + e.getMessage()).build());
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        try {
            this.adView.destroy();

        } catch (Exception e) {
            super.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
