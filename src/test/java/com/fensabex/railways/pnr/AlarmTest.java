/*
 * Runs the station alarm end to end under Robolectric. A form submit saves an alarm row and
 * registers a proximity alert. Simulated GPS fixes then cross that alert's circle, and the service
 * that starts posts the notification. ProximityShadow supplies the proximity alerts by recording
 * each one and sending its intent when a fix moves into or out of its circle. set, moveTo and
 * handle drive these stages, and every test starts with location permission granted, both
 * providers on and the alarm screen created.
 */
package com.fensabex.railways.pnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import testutil.Wait;
import vector.media.livetrainstatus.app.R;

/**
 * The Config shadow replaces LocationManager for every test here, so the app's addProximityAlert
 * calls land in ProximityShadow's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlarmTest.ProximityShadow.class)
public class AlarmTest {
    /** The device's proximity alerts, which Robolectric's location service lacks: each simulated fix that
     * crosses an alert's circle sends its PendingIntent with KEY_PROXIMITY_ENTERING, as Android does. */
    @Implements(LocationManager.class)
    public static class ProximityShadow extends ShadowLocationManager {
        /**
         * Each entry holds latitude, longitude, radius in metres, the PendingIntent, and whether
         * the last fix was inside; the flag starts false, so a first fix outside sends nothing.
         */
        final List<Object[]> alerts = new ArrayList<>();

        /**
         * The expiration is dropped, so alerts recorded here never expire.
         */
        @Implementation
        protected void addProximityAlert(double lat, double lon, float radius, long expiration, PendingIntent intent) {
            alerts.add(new Object[]{lat, lon, radius, intent, false});
        }

        @Override
        public void simulateLocation(Location l) {
            // The base call still hands the fix to registered listeners before the circles are
            // checked.
            super.simulateLocation(l);
            float[] metres = new float[1];
            for (Object[] a : alerts) {
                Location.distanceBetween(l.getLatitude(), l.getLongitude(), (double) a[0], (double) a[1], metres);
                // A point exactly radius metres away counts as inside.
                boolean inside = metres[0] <= (float) a[2];
                // Only a change of side sends anything: staying outside or staying inside fires
                // nothing, so each crossing gives one intent.
                if (inside == (boolean) a[4]) continue;
                a[4] = inside;
                try {
                    ((PendingIntent) a[3]).send(RuntimeEnvironment.getApplication(), 0,
                            new Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, inside));
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled intent fails the running test instead of being skipped.
                    throw new AssertionError(e);
                }
            }
        }
    }

    // NEW DELHI in stations.csv
    static final double LAT = 28.6430, LON = 77.2194;
    Application app;
    LocationManager lm;
    AlarmActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
    }

    /**
     * Fills the form as a user would and idles the main looper so work posted by the click runs;
     * the tests still poll with Wait.until for the saved row.
     */
    void set(String station, int km) {
        ((AutoCompleteTextView) activity.findViewById(R.id.station_name)).setText(station);
        ((SeekBar) activity.findViewById(R.id.distance_seekbar)).setProgress(km);
        activity.findViewById(R.id.set_alarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the device north of the station by the given km; returns the service a geofence started. */
    Intent moveTo(double kmNorth) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // Dividing km by 110.86 gives degrees of latitude, so 2.7 km north adds about 0.0244
        // degrees; longitude stays fixed, so the distance to the station tracks kmNorth.
        l.setLatitude(LAT + kmNorth / 110.86);
        l.setLongitude(LON);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started service off the queue, or null when no fix crossed a circle.
        return shadowOf(app).getNextStartedService();
    }

    /**
     * Runs the service's handler directly on the intent and returns the newest notification; it
     * throws an index error if nothing was posted.
     */
    Notification handle(Intent intent) {
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    /**
     * A slider value of 3 saves distance "3" with the station's CSV coordinates, then the form
     * resets to an empty name and a slider of 5.
     */
    @Test
    public void setSavesAlarmAndClearsForm() {
        set("NEW DELHI", 3);
        Wait.until(() -> !new AlarmDbHelper(app).getAlarms().isEmpty());
        List<String> row = new AlarmDbHelper(app).getAlarms().get(0);
        assertEquals("NEW DELHI", row.get(1));
        assertEquals("3", row.get(2));
        assertEquals(LAT, Double.parseDouble(row.get(3)), 1e-4);
        assertEquals(LON, Double.parseDouble(row.get(4)), 1e-4);
        assertEquals("", ((AutoCompleteTextView) activity.findViewById(R.id.station_name)).getText().toString());
        assertEquals(5, ((SeekBar) activity.findViewById(R.id.distance_seekbar)).getProgress());
    }

    @Test
    public void unlistedShortOrCodeSetsNothingAndHintAsksForName() {
        assertEquals("Station name", String.valueOf(((AutoCompleteTextView) activity.findViewById(R.id.station_name)).getHint()));
        set("NOWHERE JN", 3);
        set("NDLS", 3);
        set("ST", 3);
        assertTrue(new AlarmDbHelper(app).getAlarms().isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("ST", ((AutoCompleteTextView) activity.findViewById(R.id.station_name)).getText().toString());
    }

    @Test
    public void providersOffShowsLocationSettingsDialog() {
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        set("NEW DELHI", 3);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.location_service_disabled), shadowOf(dialog).getTitle().toString());
        assertTrue(new AlarmDbHelper(app).getAlarms().isEmpty());
    }

    @Test
    public void geofenceOf3KmNotifiesOnEnterAndExit() {
        set("NEW DELHI", 3);
        Wait.until(() -> !new AlarmDbHelper(app).getAlarms().isEmpty());
        // 3.3 km away is outside the 3000 m circle: no arrival yet
        assertNull(moveTo(3.3));
        // the alarm screen asked for updates, as no location was known, and its first fix ends them
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        // 2.7 km is inside the 3000 m circle, so this crossing starts the geofence service.
        Intent enter = moveTo(2.7);
        assertEquals(GeofenceTransitionsIntentService.class.getName(), enter.getComponent().getClassName());
        Notification n = handle(enter);
        assertEquals("You're about to reach your Destination", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("You are 2.7 KMS away from NEW DELHI station.", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
        // The alarm row is removed once its arrival has been notified.
        assertTrue(new AlarmDbHelper(app).getAlarms().isEmpty());

        // Moving back out to 3.3 km crosses the circle again, and the same service reports the
        // exit.
        Intent exit = moveTo(3.3);
        assertNotNull(exit);
        assertEquals("Exited", String.valueOf(handle(exit).extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void arrivalWithNoKnownLocationWaitsForAFix() {
        set("NEW DELHI", 3);
        Wait.until(() -> !new AlarmDbHelper(app).getAlarms().isEmpty());
        moveTo(3.3);
        Intent enter = moveTo(2.7);
        // With the last fix cleared, the handler finds no location, so it posts nothing and keeps
        // the alarm row.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, enter).create().get().onHandleIntent(enter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertEquals(1, new AlarmDbHelper(app).getAlarms().size());

        // 2.5 km is still inside the circle, so no new crossing fires; the notification comes from
        // the location updates requested while waiting, and it uses this fix's distance.
        moveTo(2.5);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("You are 2.5 KMS away from NEW DELHI station.", String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
        assertTrue(new AlarmDbHelper(app).getAlarms().isEmpty());
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void twoAlarmsEachReportTheirOwnStation() {
        set("NEW DELHI", 3);
        Wait.until(() -> new AlarmDbHelper(app).getAlarms().size() == 1);
        set("HOWRAH JN", 3);
        Wait.until(() -> new AlarmDbHelper(app).getAlarms().size() == 2);
        // Both alarms register circles, but a fix 2.7 km north of NEW DELHI is inside only its
        // circle, so exactly one service starts, carrying that name in the extra "station".
        assertEquals("NEW DELHI", moveTo(2.7).getStringExtra("station"));
        // only the first alarm's geofence holds NEW DELHI
        assertNull(shadowOf(app).getNextStartedService());
    }
}
