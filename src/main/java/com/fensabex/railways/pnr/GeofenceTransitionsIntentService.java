/*
 * Turns a geofence alert into an arrival notification that shows how far the device still is from
 * a station. onHandleIntent copies the station coordinates, name and alarm id from the intent
 * extras into fields, and for enter or dwell it builds a GoogleApiClient whose callbacks read
 * those fields later on a separate call path. onConnected and onLocationChanged share the
 * current-coordinate fields. The location request must exist before connecting because onConnected
 * may pass it to requestLocationUpdates. Every notification goes through showNotification with the
 * same id, so each new one replaces the one before.
 */
package com.fensabex.railways.pnr;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import vector.media.livetrainstatus.app.R;

/**
 * Runs once per geofence broadcast. On enter or dwell it connects to location services and, in
 * onConnected, once a location is known, notifies with the distance left to the station, deletes the
 * stored alarm and disconnects. Exit and other transitions only post a notification.
 */
public class GeofenceTransitionsIntentService extends IntentService implements LocationListener {
    /**
     * Built in onHandleIntent before connect; it is used only when no last location is available.
     */
    LocationRequest locationRequest;
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnectionSuspended(int i) {
            System.out.println("GFTIS:- onConnectionSuspended");
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onConnected(Bundle bundle) {
            System.out.println("GFTIS:- onConnected");
            // If this yields null, updates are requested and the distance waits for the first fix,
            // which comes back here through onLocationChanged.
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if(location==null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, GeofenceTransitionsIntentService.this);
                return;
            }
            else{
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
            }

            try{
                Location stnLoc = new Location("");
                stnLoc.setLatitude(stationLatitude);
                stnLoc.setLongitude(stationLongitude);

                Location currentLoc = new Location("");
                currentLoc.setLatitude(currentLatitude);
                currentLoc.setLongitude(currentLongitude);
                // distanceTo gives metres, so dividing by 1000 gives kilometres; for 2500 m this
                // is 2.5, which "%.1f" prints as "2.5".
                float distanceInKg = stnLoc.distanceTo(currentLoc)/1000.0f;
                showNotification("You're about to reach your Destination",
                        "You are "+String.format("%.1f",distanceInKg)+" KMS away from "+stationName+" station.");
                // The stored alarm is removed only after the distance notification is posted;
                // alarmUuid is then cleared so the field no longer names a deleted row.
                AlarmDbHelper dbHelper = new AlarmDbHelper(GeofenceTransitionsIntentService.this);
                dbHelper.deleteAlarm(alarmUuid);
                alarmUuid = null;
            }catch (Exception e){
                System.out.println("GFTIS:- Error catched in finding distance between the locations.");
            }
            // Reached on the success and the failure paths, but not after the early return, which
            // keeps the client connected so updates can arrive.
            apiClient.disconnect();
        }
    };
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            System.out.println("GFTIS:- onConnectionFailed");
        }
    };
    GoogleApiClient apiClient;
    double currentLatitude = 0.0;
    double currentLongitude = 0.0;
    double stationLatitude = 0.0;
    double stationLongitude = 0.0;
    String stationName = null;
    String alarmUuid = null;

    public GeofenceTransitionsIntentService() {
        // Names the worker thread.
        super("GeofenceTransitionsIntentService");
    }


    /**
     * The first fix ends the updates and runs onConnected again, which now finds a location.
     */
    @Override
    public void onLocationChanged(Location location) {
        // These fields are written again in onConnected if getLastLocation now returns a location.
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
        // Updates are removed first so that later fixes do not call onConnected again and post
        // more notifications.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        // onConnected never reads its Bundle argument, so null is passed.
        connectionCallbacks.onConnected(null);
    }

    public void showNotification(String title, String station) {
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, AlarmActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, each new PendingIntent for this activity
        // intent replaces the extras of the earlier one.
        PendingIntent resultIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Indian Railway")
                .setContentText(title)
                .setContentIntent(resultIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(station))
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 })
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.r))
                .setAutoCancel(true);

        // Because the id is fixed at 0, a later notification from this service replaces the one
        // currently shown.
        mNotificationManager.notify(0, builder.build());

    }
    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("GFTIS:- onHandleIntent");
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // Handling errors
        if (geofencingEvent.hasError()) {
            // When the event reports an error, no extras are read and no notification is shown.
            System.out.println("GFTIS:- Goefencing Error "+geofencingEvent.getErrorCode());
            return;
        }

        // The stationLat and stationLong extras must be numeric strings; Double.parseDouble throws
        // on anything else, including a missing extra.
        stationLatitude = Double.parseDouble(intent.getStringExtra("stationLat"));
        stationLongitude = Double.parseDouble(intent.getStringExtra("stationLong"));
        stationName = intent.getStringExtra("station");
        alarmUuid = intent.getStringExtra("uuid");

        // High accuracy with one-second intervals aims for a quick first fix when getLastLocation
        // returns nothing.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(1 * 1000L).setFastestInterval(1 * 1000L); // 1 second, in milliseconds

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        System.out.println("GFTIS:- geofenceTransition = "+geofenceTransition+" Enter : "+Geofence.GEOFENCE_TRANSITION_ENTER+"Exit : "+Geofence.GEOFENCE_TRANSITION_EXIT);
        // Dwell is handled like enter, so either one starts the distance lookup.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(connectionCallbacks)
                    .addOnConnectionFailedListener(connectionFailedListener)
                    .build();

            // connect() returns at once; the outcome arrives later in connectionCallbacks or
            // connectionFailedListener.
            apiClient.connect();
        } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            System.out.println("GFTIS:- Showing Notification...");
            showNotification("Exited","Exited from Station Range");
        } else {
            // Reached for any transition other than enter, dwell or exit.
            showNotification("Error","Error");
            System.out.println("GFTIS:- Error");
        }
    }
}
