/*
 * Drives the app's screens under Robolectric against a server started before each test, checking
 * lists, the route map page, toasts and started intents. Each test builds an activity, fills or
 * clicks its views, then waits through Wait.until in rows() for the asynchronous result before
 * asserting. The helpers chain together: search() types both station fields and clicks,
 * searchAndTap() adds a tap on the first row and returns the started intent, and
 * liveStatusSubmit() does the same for LiveStatus. Row text is read by asking the adapter for a
 * fresh row view, not from laid-out children.
 */
package com.fensabex.railways.pnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.Wait;
import vector.media.livetrainstatus.app.R;

@RunWith(RobolectricTestRunner.class)
public class TrainsTest {
    /**
     * Runs before every test, so each activity's requests find the server already up.
     */
    @Before
    public void server() throws Exception {
        standin.StandInServer.start();
    }

    /** Waits for a list to be filled and returns its row count. */
    static int rows(ListView list) {
        // A null adapter is the sign that no data has arrived yet; if it never arrives, Wait.until
        // throws an AssertionError after 15 s.
        Wait.until(() -> list.getAdapter() != null);
        return list.getAdapter().getCount();
    }

    static String text(ListView list, int row, int id) {
        // Passing a null convertView makes the adapter build a new row, so this works even though
        // the ListView is never laid out; it throws if the id is missing or is not a TextView.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void routeListsStopsAndDrawsMap() {
        // The train is put in shared preferences and committed before the activity is built, since
        // RouteResult is started here with no intent extras.
        RuntimeEnvironment.getApplication().getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE)
                .edit().putString("traincode", "HOWRAH RAJDHANI - 12301").commit();
        Activity a = Robolectric.buildActivity(RouteResult.class).setup().get();
        ListView list = a.findViewById(R.id.stop_list);
        assertEquals(8, rows(list));
        assertEquals("HOWRAH JN (HWH)", text(list, 0, R.id.station));
        assertEquals("2 min", text(list, 1, R.id.halt));
        assertEquals("1447 km", text(list, 7, R.id.dist));
        // The map's WebView is found by its tag, which is the RouteMapFragment class object
        // itself.
        WebView web = a.getWindow().getDecorView().findViewWithTag(RouteMapFragment.class);
        Wait.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // (?s) lets .* cross newlines, leaving only the points attribute: space-separated "x,y"
        // pairs, one per stop; with no polyline the whole page comes back and the count below
        // fails.
        String points = page.replaceAll("(?s).*<polyline points='([^']*)'.*", "$1");
        assertEquals(8, points.split(" ").length);
        // HWH is the east end (x largest), NDLS the north end (y smallest)
        assertTrue(page.contains("HOWRAH JN") && page.contains("NEW DELHI"));
        // Pair 0 is the first stop (HWH) and pair 7 the last (NDLS), e.g. "x0,y0 ... x7,y7".
        String[] hwh = points.split(" ")[0].split(","), ndls = points.split(" ")[7].split(",");
        assertTrue(Double.parseDouble(hwh[0]) > Double.parseDouble(ndls[0]));
        assertTrue(Double.parseDouble(hwh[1]) > Double.parseDouble(ndls[1]));
        assertEquals(1, ShadowDialog.getShownDialogs().size()); // one GET (its progress dialog) for both tabs
    }

    /** Searches from the given station to NDLS. */
    static ListView search(FindTrain f, String from) {
        ((TextView) f.findViewById(R.id.q_from)).setText(from);
        ((TextView) f.findViewById(R.id.q_to)).setText("NEW DELHI - NDLS");
        // The click only starts the search; the returned list may still have no adapter, so
        // callers read it through rows().
        f.findViewById(R.id.q_go).performClick();
        return f.findViewById(R.id.q_list);
    }

    /** Searches MMCT to NDLS and taps the first train. */
    static Intent searchAndTap(Class<? extends FindTrain> cls) {
        FindTrain f = Robolectric.buildActivity(cls).setup().get();
        ListView list = search(f, "MUMBAI CENTRAL - MMCT");
        assertTrue(rows(list) >= 2);
        assertTrue(text(list, 0, R.id.from).startsWith("MMCT"));
        // Clicks the row view itself, so the row's own click listener handles the tap, not the
        // ListView's item click listener.
        list.getAdapter().getView(0, null, list).performClick();
        // Null when the tap started no activity.
        return shadowOf(f).getNextStartedActivity();
    }

    @Test
    public void findTrainOpensTimeTable() {
        Intent i = searchAndTap(FindTrain.class);
        assertEquals(TimeTable.class.getName(), i.getComponent().getClassName());
        // Built with the tapped intent, so TimeTable gets the same extras the search list put in
        // it.
        Activity t = Robolectric.buildActivity(TimeTable.class, i).setup().get();
        ListView stops = t.findViewById(R.id.stop_list);
        assertTrue(rows(stops) >= 3);
        assertEquals("MUMBAI CENTRAL (MMCT)", text(stops, 0, R.id.station));
        assertEquals("4", text(stops, 0, R.id.platform));
    }

    @Test
    public void failedSearchLeavesNoRows() {
        FindTrain f = Robolectric.buildActivity(FindTrain.class).setup().get();
        // A successful search first gives the list an adapter, so the failed search below must
        // remove it again.
        assertTrue(rows(search(f, "MUMBAI CENTRAL - MMCT")) >= 2);
        ListView list = search(f, "XYZ - ZZZ");
        // The failure is reported asynchronously, so the test waits for the no-data toast before
        // checking the list.
        Wait.until(() -> f.getString(R.string.text_no_data).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list.getAdapter());
    }

    @Test
    public void routeScheduleOpensRouteResult() {
        // RouteSchedule is searched and tapped the same way as FindTrain, but its tap must start
        // RouteResult instead of TimeTable.
        assertEquals(RouteResult.class.getName(), searchAndTap(RouteSchedule.class).getComponent().getClassName());
    }

    static ListView live(Intent i) {
        return Robolectric.buildActivity(LiveStatusResult.class, i).setup().get().findViewById(R.id.q_list);
    }

    /** LiveStatus suggests "NAME - CODE" stations and opens the result only for such an entry. */
    static Intent liveStatusSubmit(String text) {
        LiveStatus s = Robolectric.buildActivity(LiveStatus.class).setup().get();
        android.widget.ListAdapter suggestions = s.stationInput.getAdapter();
        // The suggestion adapter is filled when the activity is set up, before any text is typed.
        assertEquals(46, suggestions.getCount());
        s.stationInput.setText(text);
        // A null View is passed, so submit must not use its argument.
        s.submit(null);
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void liveEntriesForStationAndTrain() {
        // A bare code without the "NAME - CODE" form starts nothing, so the started intent is
        // null.
        assertNull(liveStatusSubmit("NDLS"));
        ListView station = live(liveStatusSubmit("NEW DELHI - NDLS"));
        assertTrue(rows(station) >= 2);
        assertTrue(text(station, 0, android.R.id.text2).startsWith("Scheduled "));
        // A "src" extra holding a train number gives one row per stop of that train: 8 for 12301,
        // as on the route screen.
        ListView train = live(new Intent(RuntimeEnvironment.getApplication(), LiveStatusResult.class).putExtra("src", "12301"));
        assertEquals(8, rows(train));
        assertEquals("HOWRAH JN", text(train, 0, android.R.id.text1));
        // Time, expected time and delay are joined with " · ": 16:50 scheduled and 17:05 expected
        // give a delay of 15 min.
        assertEquals("Scheduled 16:50 · Expected 17:05 · Delay 15 min", text(train, 0, android.R.id.text2));
    }

    /** An empty field is refused with a message: no progress dialog, so no request, and no list. */
    @Test
    public void emptySearchIsRefused() {
        // Only the from field is filled; the to field stays empty.
        FindTrain f = Robolectric.buildActivity(FindTrain.class).setup().get();
        ((TextView) f.findViewById(R.id.q_from)).setText("NEW DELHI - NDLS");
        f.findViewById(R.id.q_go).performClick();
        assertEquals(f.getString(R.string.tr_empty), ShadowToast.getTextOfLatestToast());
        // A request would show a progress dialog, so no dialog at all means none was started.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((ListView) f.findViewById(R.id.q_list)).getAdapter());
    }
}
