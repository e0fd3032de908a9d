/*
 * Exercises screens that fetch data from StandInServer, which is started before each test with the
 * default locale reset to English. The screens are the cancelled-trains pager with its two
 * fragments, PNR entry and result, and the train timetable with its search history. Loading
 * finishes asynchronously, so each test waits with Wait.until on a view or dialog condition
 * instead of asserting right after setup. Stopping the server in a test checks the error dialogs,
 * their retry buttons, and that a history entry still opens. Results are also read back from the
 * app's preference files: traincode in vector.media.livetrainstatus.app and history in TSA.
 */
package com.fensabex.railways.pnr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testutil.Wait;
import vector.media.livetrainstatus.app.R;
import vector.media.livetrainstatus.app.aa.SchaduleActivity;
import vector.media.livetrainstatus.app.aa.TrainSchaduleActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {
    /**
     * Message of the dialog shown for a train number the server does not know; it is compared by
     * exact text.
     */
    private static final String BUSY = "Server Busy. Please retry after some time";

    @Before
    public void setUp() throws Exception {
        // Resets the default locale, which the Hindi test changes through the app's language
        // preference.
        Locale.setDefault(Locale.ENGLISH);
        StandInServer.start();
    }

    /**
     * Set by openCancelled from the pager's fragments; tests read their listView and titleView
     * after waiting for the adapters.
     */
    private CancelledTrainsFragment full;
    private CancelledTrainsFragment2 part;

    private Traincancelled_pager openCancelled() {
        Traincancelled_pager a = Robolectric.buildActivity(Traincancelled_pager.class).setup().get();
        // Finds the two tab fragments by type among those attached after setup; a field stays null
        // if no fragment of its type is attached.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof CancelledTrainsFragment) full = (CancelledTrainsFragment) f;
            if (f instanceof CancelledTrainsFragment2) part = (CancelledTrainsFragment2) f;
        }
        return a;
    }

    private static void assertRouteTap(Traincancelled_pager a, ListView list) {
        // Taps the route button in the first row, which must start RouteResult and store that
        // row's train as traincode in the form name - five digits.
        list.getAdapter().getView(0, null, list).findViewById(R.id.route).performClick();
        assertEquals(RouteResult.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String code = a.getSharedPreferences("vector.media.livetrainstatus.app", 0).getString("traincode", "");
        assertTrue(code, code.matches(".+ - \\d{5}"));
    }

    @Test
    public void cancelledTabsListTheDaysTrainsInHindiAndRouteOpens() {
        Context c = RuntimeEnvironment.getApplication();
        // With first_time set, the language and theme screen is skipped; lang hi makes
        // MainActivity switch the default locale to Hindi, as the next assertion checks.
        c.getSharedPreferences("vector.media.livetrainstatus.app", 0).edit().putBoolean("first_time", true).putString("lang", "hi").commit();
        Robolectric.buildActivity(MainActivity.class, c.getPackageManager().getLaunchIntentForPackage(c.getPackageName())).setup();
        assertEquals("hi", Locale.getDefault().getLanguage());
        Traincancelled_pager a = openCancelled();
        // The two tabs load independently, so the wait covers both adapters before their counts
        // are checked.
        Wait.until(() -> full.listView.getAdapter() != null && part.listView.getAdapter() != null);
        assertTrue(full.listView.getAdapter().getCount() >= 2);
        assertTrue(part.listView.getAdapter().getCount() >= 2);
        assertTrue(full.titleView.getText().length() > 0);
        assertTrue(part.titleView.getText().length() > 0);
        assertRouteTap(a, full.listView);
        assertRouteTap(a, part.listView);
        // 12433's row has no From - To cell, and shows no other train's section
        for (int i = 0; i < part.listView.getAdapter().getCount(); i++) {
            android.view.View row = part.listView.getAdapter().getView(i, null, part.listView);
            if (((TextView) row.findViewById(R.id.trainNumber)).getText().toString().startsWith("12433"))
                assertEquals("]", ((TextView) row.findViewById(R.id.from)).getText().toString());
        }
    }

    /** The newest shown "Server Error" dialog. */
    private static AlertDialog serverErrorDialog() {
        // A one-element array lets the lambda store the dialog it finds.
        AlertDialog[] error = new AlertDialog[1];
        Wait.until(() -> {
            // Scans every shown dialog on each poll and keeps the last match in the shown list, so
            // with several Server Error dialogs the one latest in that list wins.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && "Server Error".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                    error[0] = (AlertDialog) d;
            return error[0] != null;
        });
        return error[0];
    }

    @Test
    public void serverDownShowsServerErrorAndRetryAsksAgain() throws Exception {
        // The server is stopped before the pager opens, so its first request fails and raises the
        // Server Error dialog.
        StandInServer.stop();
        openCancelled();
        AlertDialog error = serverErrorDialog();
        // The server is restarted before retry is tapped, so the repeated request succeeds; only
        // the partial tab's list is awaited.
        StandInServer.start();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> part.listView.getAdapter() != null && part.listView.getAdapter().getCount() >= 2);
    }

    private Intent submitPnr(String pnr) {
        PnrStatus a = Robolectric.buildActivity(PnrStatus.class).setup().get();
        ((EditText) a.findViewById(R.id.pnr_input)).setText(pnr);
        a.findViewById(R.id.pnr_submit).performClick();
        // Returns null when the input is refused, as for the five-digit PNR in badPnrIsRefused.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void knownPnrShowsStatusAndSharesSummary() {
        // A PNR the server knows with a confirmed booking; the intent carries it as the extra pnr.
        Intent i = submitPnr("4512345678");
        assertEquals("4512345678", i.getStringExtra("pnr"));
        PnrStatusResult r = Robolectric.buildActivity(PnrStatusResult.class, i).setup().get();
        Wait.until(() -> r.trainNameView.getText().length() > 0);
        assertTrue(r.trainNameView.getText().toString().contains("12301"));
        assertTrue(r.fromView.getText().toString().contains("ASN"));
        assertTrue(r.toView.getText().toString().contains("NDLS"));
        assertEquals("3A", r.classView.getText().toString());
        assertEquals("CNF/B4/33/LB", r.bookingView.getText().toString());
        assertEquals("CNF/B4/33/LB", r.currentView.getText().toString());
        assertEquals(r.getString(R.string.text_chart_prepared), r.chartView.getText().toString());
        // Share opens a chooser wrapping an ACTION_SEND whose text contains the booking status.
        r.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("CNF/B4/33/LB"));
        r.findViewById(R.id.Route).performClick();
        assertEquals(RouteResult.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        // Route stores the train as name-number in traincode, a different format from the name -
        // number written by the cancelled lists.
        assertEquals("HOWRAH RAJDHANI-12301", r.getSharedPreferences("vector.media.livetrainstatus.app", 0).getString("traincode", null));
        r.findViewById(R.id.Live_Status).performClick();
        // Live status passes only the train number, as the extra src.
        assertEquals("12301", shadowOf(r).getNextStartedActivity().getStringExtra("src"));
        r.findViewById(R.id.Refund).performClick();
        assertEquals(RefundBookTicket.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waitlistedPnrShowsChartNotPrepared() {
        // A PNR that is still waitlisted, so the current status reads GNWL/6 and the chart text
        // reads not prepared.
        PnrStatusResult r = Robolectric.buildActivity(PnrStatusResult.class, submitPnr("2109876543")).setup().get();
        Wait.until(() -> r.trainNameView.getText().length() > 0);
        assertEquals("GNWL/6", r.currentView.getText().toString());
        assertEquals(r.getString(R.string.text_chart_not_prepared), r.chartView.getText().toString());
    }

    @Test
    public void badPnrIsRefused() {
        assertNull(submitPnr("45123"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_invalid_pnr), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPnrShowsServerError() {
        // Starts the result screen directly with a PNR the server does not know, which skips the
        // input check on PnrStatus.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PnrStatusResult.class).putExtra("pnr", "1111111111");
        PnrStatusResult r = Robolectric.buildActivity(PnrStatusResult.class, i).setup().get();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(r.getString(R.string.server_error), String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    private static TrainSchaduleActivity openTimetable(Intent i) {
        TrainSchaduleActivity t = Robolectric.buildActivity(TrainSchaduleActivity.class, i).setup().get();
        // The station list appears only once the timetable has loaded, so its presence marks the
        // load as finished.
        Wait.until(() -> t.findViewById(R.id.stn_list) != null);
        return t;
    }

    /**
     * Reads the text of view id in the given row, building the row from the adapter so it does not
     * need to be on screen.
     */
    private static String cell(TrainSchaduleActivity t, int row, int id) {
        ListView list = (ListView) t.findViewById(R.id.stn_list);
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void timetableListsStationsAndWritesHistory() {
        SchaduleActivity s = Robolectric.buildActivity(SchaduleActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.train_input)).setText("12301");
        s.findViewById(R.id.train_submit).performClick();
        TrainSchaduleActivity t = openTimetable(shadowOf(s).getNextStartedActivity());
        // 12301 has eight stops: serial numbers run from 1 to 8 with HWH first, and the run-days
        // line lists all seven days.
        assertEquals(8, ((ListView) t.findViewById(R.id.stn_list)).getAdapter().getCount());
        assertEquals("1", cell(t, 0, R.id.tvSr));
        assertEquals("HWH", cell(t, 0, R.id.tvStnCode));
        assertEquals("8", cell(t, 7, R.id.tvSr));
        assertEquals("Mon Tu Wen Th Fri Sat Sun", ((TextView) t.findViewById(R.id.tvtdor)).getText().toString());
        // A successful load writes the entry as number- name into the TSA history.
        assertEquals("12301- HOWRAH RAJDHANI", s.getSharedPreferences("TSA", Context.MODE_PRIVATE).getString("history", null));
    }

    @Test
    public void historyPutsTheNewestTrainFirstAndKeepsEachOnce() {
        // Opens 12301, then 12951, then 12301 again. Each new train goes in front, and a repeated
        // one keeps its place, so the history reads 12951 then 12301 with entries joined by ^.
        for (String train : new String[]{"12301", "12951", "12301"}) {
            openTimetable(new Intent(RuntimeEnvironment.getApplication(), TrainSchaduleActivity.class).putExtra("mess", train));
        }
        assertEquals("12951- MUMBAI RAJDHANI^12301- HOWRAH RAJDHANI", RuntimeEnvironment.getApplication()
                .getSharedPreferences("TSA", Context.MODE_PRIVATE).getString("history", null));
    }

    @Test
    public void historyEntryShowsAgainWithServerDown() {
        // Loads 12301 once so the history holds one entry, then stops the server before the search
        // screen opens.
        openTimetable(new Intent(RuntimeEnvironment.getApplication(), TrainSchaduleActivity.class).putExtra("mess", "12301"));
        StandInServer.stop();
        SchaduleActivity s = Robolectric.buildActivity(SchaduleActivity.class).setup().get();
        ListView history = (ListView) s.findViewById(R.id.history_list);
        assertEquals(1, history.getAdapter().getCount());
        // Tapping the entry passes the whole entry text as mess, and the timetable still shows
        // NDLS at the last stop with the server down, so the data is not fetched again.
        history.performItemClick(null, 0, 0);
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals("12301- HOWRAH RAJDHANI", i.getStringExtra("mess"));
        assertEquals("NDLS", cell(openTimetable(i), 7, R.id.tvStnCode));
    }

    @Test
    public void unknownTrainShowsServerBusyWithRetry() {
        // Train 99999 is unknown to the server, which leads to the busy dialog.
        Robolectric.buildActivity(TrainSchaduleActivity.class, new Intent(RuntimeEnvironment.getApplication(), TrainSchaduleActivity.class).putExtra("mess", "99999")).setup();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && BUSY.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog busy = ShadowAlertDialog.getLatestAlertDialog();
        busy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After retry, the busy message must appear again in a new dialog object, which shows the
        // request was repeated.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != busy && BUSY.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}
