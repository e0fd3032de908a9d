/*
 * Drives the nearest-station search through Robolectric. locate gives the shadowed LocationManager
 * an enabled GPS provider and a last known fix. open grants fine location and answers the screen's
 * own permission request with grants. search sets the radius seek bar, clicks search and builds
 * NearestMetroStationInfo from the intent that the click starts. The order of calls matters: a fix
 * set after open is not picked up, as the test that locates after opening shows through its toast.
 * The tests cover listed stations and distances, the no-station label when nothing is in range,
 * and the repeated permission prompt after the first request is dismissed.
 */
package com.fensabex.railways.pnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testutil.Wait;
import vector.media.livetrainstatus.app.R;

@RunWith(RobolectricTestRunner.class)
public class NearestStationsTest {

    /** Turns GPS on with the given last known location. */
    static void locate(double lat, double lon) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider has to be enabled in its own call; giving it a last known fix does not turn
        // it on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Grants the permission, opens the search screen and answers its permission request with a grant. */
    static NearestMetroStations open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NearestMetroStations screen = Robolectric.buildActivity(NearestMetroStations.class).setup().get();
        // Calls the permission callback directly with the screen's own request code and permission
        // list, answering with two grant results as the system would after the user accepts.
        screen.onRequestPermissionsResult(screen.permissionRequestCode, screen.permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return screen;
    }

    /** Opens the search with a last known location, grants the permission, picks a radius (miles) and searches. */
    Activity search(double lat, double lon, int radius) {
        locate(lat, lon);
        NearestMetroStations screen = open();
        ((DiscreteSeekBar) screen.findViewById(R.id.discrete2)).setProgress(radius);
        screen.findViewById(R.id.search).performClick();
        // The search shows no results in place; it starts NearestMetroStationInfo, so the result
        // screen is built from the started intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NearestMetroStationInfo.class.getName(), intent.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(NearestMetroStationInfo.class, intent).setup().get();
        // Waits until the result screen's toolbar exists, because its layout can appear after
        // setup returns.
        Wait.until(() -> info.findViewById(R.id.toolbar) != null);
        return info;
    }

    @Test
    public void radiusListsStationsWithin() {
        // Connaught Place, New Delhi; 15 miles reach NDLS, NZM, DLI, ANVT and GZB
        ListView list = search(28.6315, 77.2167, 15).findViewById(R.id.recyclerview);
        // Asks for at least two rows rather than an exact count, so the check holds however many
        // stations fall inside the radius.
        assertTrue(list.getAdapter().getCount() >= 2);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add((String) list.getAdapter().getItem(i));
        assertTrue(names.contains("NEW DELHI"));
        assertFalse(names.contains("MUMBAI CENTRAL"));
        // The row is fetched by the adapter index of NEW DELHI, because that station's position in
        // the list is not fixed.
        View row = list.getAdapter().getView(names.indexOf("NEW DELHI"), null, list);
        assertEquals("NDLS", ((TextView) row.findViewById(R.id.station_row_code)).getText().toString());
        // Distance is shown with one decimal and the unit, here 0.8 miles from Connaught Place.
        assertEquals("0.8 miles", ((TextView) row.findViewById(R.id.station_row_distance)).getText().toString());
    }

    @Test
    public void lastStationOfTheTableIsFound() {
        // A 3 mile radius around these coordinates must put BHUBANESWAR in the first row.
        ListView list = search(20.2681, 85.8431, 3).findViewById(R.id.recyclerview);
        assertEquals("BHUBANESWAR", list.getAdapter().getItem(0));
    }

    @Test
    public void locationTurnedOnAfterOpeningSearchesNowhere() {
        NearestMetroStations screen = open();
        locate(28.6315, 77.2167);
        // Drops the intents that open already started, so the null check below sees only what the
        // click starts.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.search).performClick();
        // The fix set after opening is not used, so no result screen starts and a toast asks for a
        // restart instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Your device could not get your location. Please restart the App and try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void farLocationShowsNoStation() {
        // Port Blair, far from every listed station
        Activity info = search(11.6234, 92.7265, 15);
        // When no station is in range, the result screen has no list view and shows the
        // lbl_no_station text instead.
        assertNull(info.findViewById(R.id.recyclerview));
        ArrayList<View> found = new ArrayList<>();
        info.getWindow().getDecorView().findViewsWithText(found, info.getString(R.string.lbl_no_station), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void searchBeforeGrantAsksForPermission() {
        // Built without granting the permission, so opening the screen issues a permission request
        // as a started intent.
        NearestMetroStations screen = Robolectric.buildActivity(NearestMetroStations.class).setup().get();
        // the user dismisses the request made on opening
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.search).performClick();
        // The click must start exactly one new request intent; the following null shows that
        // nothing else was started, and the toast explains the request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Please provide location permissions to access this feature.", ShadowToast.getTextOfLatestToast());
    }
}
