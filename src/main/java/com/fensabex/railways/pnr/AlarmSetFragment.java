/*
 * Lets the user pick a station and a distance, then registers a circular geofence around that
 * station and saves the alarm. onCreateView loads station names and coordinates into three
 * parallel lists, fills the autocomplete, and wires the distance seek bar and the set button. A
 * valid press builds the geofence with a fresh uuid in addGeofence, then connects a new Google API
 * client, and onConnected registers the geofence with a PendingIntent to
 * GeofenceTransitionsIntentService. The row is written through AlarmDbHelper and the form reset
 * only when registration succeeds, and alarmUuid, distanceKms and the station fields carry the
 * press's values across these callbacks.
 */
package com.fensabex.railways.pnr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.SeekBar;

import com.gc.materialdesign.views.ButtonRectangle;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import customfonts.MyTextView_Bold;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.android.gms.common.ConnectionResult;
import playservices.PlayServicesAvailability;
import stationdata.PnrHelper;
import vector.media.livetrainstatus.app.R;

/**
 * The fragment is itself the location listener passed to requestLocationUpdates and
 * removeLocationUpdates.
 */
public class AlarmSetFragment extends Fragment implements LocationListener {

    SharedPreferences prefs;
    ButtonRectangle setAlarmButton;
    MyTextView_Bold distanceText;
    SeekBar distanceSeekBar;
    AutoCompleteTextView stationNameInput;
    GoogleApiClient apiClient;
    LocationRequest locationRequest;
    /**
     * Rebuilt in each onConnected for the alarm being set.
     */
    PendingIntent geofencePendingIntent;
    /**
     * latitudes and longitudes run parallel to stationNames: index i of each list describes the
     * same station, kept as strings and parsed only when an alarm is set.
     */
    List<String> latitudes = new ArrayList<>();
    List<String> longitudes = new ArrayList<>();
    /**
     * Shared by every client built on a press. Its methods read alarmUuid, distanceKms and the
     * station fields, so these must still hold the press's values when the connection completes.
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnectionSuspended(int cause) {
            System.out.println("onConnectionSuspended");
        }

        @SuppressLint({"MissingPermission", "WrongConstant"})
        @Override
        public void onConnected(Bundle connectionHint) {
            System.out.println("onConnected");

            // With no last known location, updates are requested and onLocationChanged fills the
            // current fields. Either way, registration below goes ahead at once without waiting,
            // and the geofence centre was already fixed in addGeofence.
            Location currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (currentLocation == null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest,
                        AlarmSetFragment.this);
            } else {
                currentLatitude = currentLocation.getLatitude();
                currentLongitude = currentLocation.getLongitude();
            }
            try {
                // The extras repeat the values saved with the alarm: the station, the distance in
                // km and the coordinates as strings, plus the uuid that is also the geofence's
                // request id.
                Intent intent = new Intent(getActivity(), GeofenceTransitionsIntentService.class);
                intent.putExtra("station", stationNameInput.getText().toString().trim());
                intent.putExtra("kms", String.valueOf(distanceKms));
                intent.putExtra("uuid", alarmUuid);
                intent.putExtra("stationLat", String.valueOf(stationLatitude));
                intent.putExtra("stationLong", String.valueOf(stationLongitude));
                // The request code comes from the alarm's uuid, so each alarm keeps its own
                // PendingIntent and the extras of its own station.
                geofencePendingIntent = PendingIntent.getService(getActivity(), alarmUuid.hashCode(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // The geofences list holds only the geofence just added.
                LocationServices.GeofencingApi.addGeofences(apiClient, buildGeofencingRequest(),
                        geofencePendingIntent)
                        .setResultCallback(new ResultCallback<Status>() {

                            @Override
                            public void onResult(Status status) {

                                // The alarm row is written only after the geofence is accepted, so
                                // a failed registration leaves nothing saved.
                                if (status.isSuccess()) {
                                    System.out
                                            .println("Saving Geofence");

                                    new AlarmDbHelper(getActivity()).saveAlarm(alarmUuid, stationNameInput.getText().toString().trim(), String.valueOf(distanceKms), String.valueOf(stationLatitude), String.valueOf(stationLongitude));

                                    // The reset puts the form back to its starting state: empty
                                    // name, seek bar at 5, coordinates 0.0 and no uuid, ready for
                                    // the next press.
                                    stationNameInput.getText().clear();
                                    distanceSeekBar.setProgress(5);
                                    stationLatitude = 0.0;
                                    stationLongitude = 0.0;
                                    alarmUuid = null;

                                } else {
                                    // On failure the form keeps its values and no row is saved;
                                    // pressing again builds a new geofence with a new uuid.
                                    System.out.println("Registering Geofence failed: " + status.getStatusCode()
                                            + " : " + status.getStatusMessage());
                                }
                            }
                        });
            } catch (SecurityException securityException) {
                // A SecurityException while building the intent or adding the geofence is only
                // printed, and no row is saved.
                System.out.println("---------------Error");
            }
        }

    };
    /**
     * Any failed connection shows an error dialog. Its only button dismisses the dialog and calls
     * getActivity().finish().
     */
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult requestCode) {
            System.out.println("onConnectionFailed");

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    getActivity());

            alertDialog.setTitle(
                    getResources().getString(
                            R.string.error));
            alertDialog.setMessage(
                    getResources().getString(
                            R.string.msg_error_location));
            // Because the dialog is cancellable, back or a tap outside closes it without finishing
            // the activity; only the button finishes it.
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Go Back",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
            alertDialog.show();
        }
    };
    /**
     * Set to the station's coordinates on each press, then replaced by the device location when
     * onConnected or onLocationChanged gets one. The geofence is already built by then, so the
     * later values do not move it.
     */
    double currentLatitude = 0.0, currentLongitude = 0.0;
    private List<Geofence> geofences = new ArrayList<>();
    List<String> stationNames = new ArrayList<>();
    /**
     * Station coordinates and distance of the alarm being set. distanceKms is the seek bar value
     * read on the press; a press with 0 returns before using it.
     */
    double stationLatitude = 0.0, stationLongitude = 0.0;
    int distanceKms = 1;
    /**
     * Null until addGeofence runs, and set back to null after a successful registration.
     */
    String alarmUuid = null;

    /**
     * Wraps the current geofences list. INITIAL_TRIGGER_ENTER makes the API report an enter
     * transition at once if the device is already inside the circle when it is added.
     */
    private GeofencingRequest buildGeofencingRequest() {

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofences);

        return builder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.alarmset_fragment_tab1, container,
                false);

        // 0 means Google Play services are available
        if (PlayServicesAvailability.check(getActivity()) == 0) {

            prefs = getActivity().getSharedPreferences(
                    "vector.media.livetrainstatus.app", Context.MODE_PRIVATE);

            stationNameInput = (AutoCompleteTextView) view
                    .findViewById(R.id.station_name);
            // A touch-down on the right drawable clears the field and consumes the event. With a
            // width of 600 px and a 48 px drawable, any x from 552 upward clears; other touches
            // return false, so normal editing goes on.
            stationNameInput.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Index 2 of getCompoundDrawables is the right drawable, after left and top.
                    final int DRAWABLE_RIGHT = 2;

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (event.getX() >= (stationNameInput.getWidth() - stationNameInput
                                .getCompoundDrawables()[DRAWABLE_RIGHT]
                                .getBounds().width())) {
                            stationNameInput.getText().clear();
                            return true;
                        }
                    }
                    return false;
                }
            });

            try {

                PnrHelper db = new PnrHelper(getActivity());

                db.createDatabase();
                db.openDatabase();

                // Each row is read as name, latitude and longitude at indices 0, 1 and 2, which
                // keeps the three lists aligned by index.
                ArrayList<ArrayList<String>> temp = db.getStations();

                for (int i = 0; i < temp.size(); i++) {

                    stationNames.add(String.valueOf(temp.get(i).get(0)));
                    latitudes.add(String.valueOf(temp.get(i).get(1)));
                    longitudes.add(String.valueOf(temp.get(i).get(2)));

                }
                db.closeDatabase();

                // Creating adapter for station name suggestions
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                        getActivity(),
                        android.R.layout.simple_dropdown_item_1line, stationNames);

                // Threshold 1 shows suggestions after the first typed character.
                stationNameInput.setThreshold(1);
                stationNameInput
                        .setAdapter(dataAdapter);
            } catch (Exception e) {
                // If loading fails, the lists keep whatever rows were added before the failure and
                // no adapter is set, so a later press can match only those names.
                System.out.println("SIZE --- Catch::" + e.getMessage());
            }

            distanceText = (MyTextView_Bold) view
                    .findViewById(R.id.distance);
            distanceSeekBar = (SeekBar) view
                    .findViewById(R.id.distance_seekbar);
            // The seek bar starts at 5 km, the same value the success callback restores.
            distanceSeekBar.setProgress(5);
            // Values above 1 take the plural unit string, so 5 reads with R.string.kms while 1 and
            // 0 use R.string.km.
            if (distanceSeekBar.getProgress() > 1) {
                distanceText
                        .setText(getResources().getString(
                                R.string.alert_before)
                                + " "
                                + distanceSeekBar.getProgress()
                                + " "
                                + getResources().getString(
                                R.string.kms));
            } else {
                distanceText
                        .setText(getResources().getString(
                                R.string.alert_before)
                                + " "
                                + distanceSeekBar.getProgress()
                                + " "
                                + getResources().getString(
                                R.string.km));
            }
            distanceSeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {

                            // Same unit rule as the initial text, applied on every change, whether
                            // from the user or from setProgress.
                            if (progress > 1) {
                                distanceText.setText(getResources().getString(
                                        R.string.alert_before)
                                        + " "
                                        + progress
                                        + " "
                                        + getResources().getString(
                                        R.string.kms));
                            } else {
                                distanceText.setText(getResources().getString(
                                        R.string.alert_before)
                                        + " "
                                        + progress
                                        + " "
                                        + getResources().getString(
                                        R.string.km));

                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

            // Create the LocationRequest object
            locationRequest = LocationRequest
                    .create()
                    .setPriority(
                            LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(1000L)
                    .setFastestInterval(1 * 1000);

            setAlarmButton = (ButtonRectangle) view
                    .findViewById(R.id.set_alarm);
            setAlarmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // A press goes ahead only when the trimmed name is non-empty, at least 3
                    // characters long and an exact, case-sensitive match in stationNames. A failed
                    // check does nothing and shows no message.
                    if (!stationNameInput.getText().toString().trim().isEmpty()) {

                        if (stationNameInput.getText().toString().trim().length() >= 3) {

                            if (stationNames.indexOf(stationNameInput.getText()
                                    .toString().trim()) >= 0) {

                                // GPS or network location must be on. With both off, the press
                                // only offers the settings screen and sets no alarm, so the user
                                // must press again afterwards.
                                LocationManager locationManager = (LocationManager) getActivity()
                                        .getSystemService(Context.LOCATION_SERVICE);
                                boolean gps_enabled = false;
                                boolean network_enabled = false;

                                try {
                                    // An exception from isProviderEnabled leaves that provider
                                    // counted as disabled.
                                    gps_enabled = locationManager
                                            .isProviderEnabled(LocationManager.GPS_PROVIDER);
                                } catch (Exception ex) {
                                }
                                try {
                                    network_enabled = locationManager
                                            .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                } catch (Exception ex) {
                                }

                                if (!gps_enabled && !network_enabled) {
                                    // notify user
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                            getActivity());

                                    alertDialog
                                            .setTitle(
                                                    getResources()
                                                            .getString(
                                                                    R.string.location_service_disabled));
                                    alertDialog
                                            .setMessage(getResources()
                                                    .getString(
                                                            R.string.msg_alarm_location_service));
                                    alertDialog.setCancelable(true);
                                    alertDialog.setPositiveButton(
                                            "Open Location Settings",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {

                                                    // The settings screen is launched from the activity;
                                                    // coming back does not set the alarm by itself.
                                                    getActivity().startActivity(
                                                            new Intent(
                                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                                }
                                            });

                                    alertDialog.show();

                                } else {

                                    // A distance of 0 ends the press silently, with no geofence
                                    // built and no client connected.
                                    distanceKms = distanceSeekBar.getProgress();
                                    if (distanceKms == 0) {
                                        return;
                                    }

                                    // indexOf returns the first match, so with duplicate names the
                                    // first station's coordinates are used. Both the current and
                                    // the station pair get the station's coordinates here, and
                                    // addGeofence takes the current pair, so the circle is centred
                                    // on the station.
                                    currentLatitude = Double
                                            .parseDouble(latitudes.get(stationNames
                                                    .indexOf(stationNameInput
                                                            .getText().toString()
                                                            .trim())));
                                    currentLongitude = Double
                                            .parseDouble(longitudes.get(stationNames
                                                    .indexOf(stationNameInput
                                                            .getText().toString()
                                                            .trim())));
                                    stationLatitude = Double
                                            .parseDouble(latitudes.get(stationNames
                                                    .indexOf(stationNameInput
                                                            .getText().toString()
                                                            .trim())));
                                    stationLongitude = Double
                                            .parseDouble(longitudes.get(stationNames
                                                    .indexOf(stationNameInput
                                                            .getText().toString()
                                                            .trim())));

                                    // Add Geofence
                                    addGeofence(currentLatitude,
                                            currentLongitude, distanceKms);

                                    // Setup connection to Google Play services, in place of the
                                    // previous press's connection
                                    releaseClient();
                                    // A new client is built on each press with the shared
                                    // listeners above. connect returns at once, and onConnected or
                                    // onConnectionFailed follows later.
                                    apiClient = new GoogleApiClient.Builder(
                                            getActivity())
                                            .addApi(LocationServices.API)
                                            .addConnectionCallbacks(
                                                    connectionCallbacks)
                                            .addOnConnectionFailedListener(
                                                    connectionFailedListener)
                                            .build();
                                    // Connecting here
                                    apiClient.connect();
                                }
                            }

                        }

                    }
                }
            });
        } else {
            // Without Play services, no alarm controls are wired up, and the dialog's button calls
            // getActivity().finish().
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    getActivity());

            alertDialog.setTitle(getResources().getString(
                    R.string.gps_not_found));

            alertDialog.setMessage(getResources().getString(
                    R.string.msg_gps));
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Go Back",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });

            alertDialog.show();
        }

        return view;
    }

    /**
     * Replaces the geofences list with one geofence that never expires, with a fresh random uuid as
     * its request id. The same uuid goes into the intent extras and the saved row. radius is in km
     * and becomes metres, e.g. 5 → 5000.
     */
    public void addGeofence(double latitude, double longitude, int radius) {

        // The uuid is kept in alarmUuid because onConnected and the success callback read it after
        // this method returns.
        alarmUuid = UUID.randomUUID().toString();
        geofences.clear();

        // Both enter and exit transitions are requested, so the PendingIntent fires on either.
        geofences.add(new Geofence.Builder()

                .setRequestId(alarmUuid)

                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)

                .setCircularRegion(
                        latitude,
                        longitude,
                        (radius * 1000))

                .setExpirationDuration(Geofence.NEVER_EXPIRE)

                .build());
    }

    /**
     * Updates arrive only when onConnected found no last location. They change currentLatitude and
     * currentLongitude only, and the first one ends them.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    /** Ends the updates and the connection of the last press, if any. */
    void releaseClient() {
        if (apiClient != null) {
            // Updates are removed before disconnecting, since the removal goes through this
            // client.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super, so location updates and the connection end along with the view whose
        // widgets the callbacks touch.
        releaseClient();
        super.onDestroyView();
    }
}
