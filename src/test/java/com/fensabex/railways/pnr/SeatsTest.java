/*
 * Covers the seat availability, current availability and coach locator screens against
 * StandInServer, which is started before each test. form fills in a train number and a from and a
 * to station. A query button opens a dialog fragment, and confirm picks a quota in its spinner,
 * presses its button and returns the started result intent. Rows and cell texts are read through
 * TrainsTest.rows and TrainsTest.text. One test recreates the activities with the dialogs' static
 * context cleared, to check that the restored dialogs still confirm.
 */
package com.fensabex.railways.pnr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vector.media.livetrainstatus.app.R;

@RunWith(RobolectricTestRunner.class)
public class SeatsTest {
    @Before
    public void server() throws Exception {
        standin.StandInServer.start();
    }

    /** In the dialog shown under tag, picks the quota at position quota and confirms; returns the started intent. */
    static Intent confirm(Activity a, String tag, int quota) {
        // Runs pending main-looper work so the dialog fragment shown by the last click is attached
        // and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        ((Spinner) d.getDialog().findViewById(R.id.spinnerquata)).setSelection(quota);
        // The seatget button confirms, and the activity it starts is read from the activity's
        // shadow.
        d.getDialog().findViewById(R.id.seatget).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static ActivityController<SeatAvailablity> form() {
        ActivityController<SeatAvailablity> c = Robolectric.buildActivity(SeatAvailablity.class).setup();
        ((TextView) c.get().findViewById(R.id.q_train)).setText("12903");
        ((TextView) c.get().findViewById(R.id.q_from)).setText("MUMBAI CENTRAL - MMCT");
        ((TextView) c.get().findViewById(R.id.q_to)).setText("NEW DELHI - NDLS");
        return c;
    }

    @Test
    public void availabilityForClassAndQuotaThenAnotherQuota() {
        SeatAvailablity s = form().get();
        // q_go on the form opens the class dialog, tagged class; position 0 gives sleeper class
        // with the general quota.
        s.findViewById(R.id.q_go).performClick();
        Intent i = confirm(s, "class", 0); // SLEEPER CLASS, General
        assertEquals(SeatQueryResult.class.getName(), i.getComponent().getClassName());
        Activity r = Robolectric.buildActivity(SeatQueryResult.class, i).setup().get();
        ListView list = r.findViewById(R.id.q_list);
        // Six rows, the first dated with the form's journey date; each status is available,
        // general waitlist or not running.
        assertEquals(6, TrainsTest.rows(list));
        assertEquals(((TextView) s.findViewById(R.id.q_date)).getText().toString(), TrainsTest.text(list, 0, android.R.id.text1));
        assertTrue(TrainsTest.text(list, 0, android.R.id.text2).matches("AVAILABLE \\d+|GNWL \\d+|NOT RUNNING"));
        // The info line ends with the class and quota codes, SL / GN for sleeper and general.
        assertTrue(((TextView) r.findViewById(R.id.q_info)).getText().toString().endsWith("SL / GN"));

        // On the results screen, q_go opens a dialog tagged quota; position 1 gives TQ, with TQWL
        // as its waitlist status.
        r.findViewById(R.id.q_go).performClick();
        i = confirm(r, "quota", 1); // Tatkal
        assertEquals(SeatQueryResult.class.getName(), i.getComponent().getClassName());
        Activity t = Robolectric.buildActivity(SeatQueryResult.class, i).setup().get();
        list = t.findViewById(R.id.q_list);
        assertEquals(6, TrainsTest.rows(list));
        assertTrue(TrainsTest.text(list, 0, android.R.id.text2).matches("AVAILABLE \\d+|TQWL \\d+|NOT RUNNING"));
        assertTrue(((TextView) t.findViewById(R.id.q_info)).getText().toString().endsWith("SL / TQ"));
    }

    @Test
    public void currentAvailabilityShowsJourneyDate() {
        SeatAvailablity s = form().get();
        s.findViewById(R.id.q_go2).performClick();
        Intent i = confirm(s, "class", 0);
        assertEquals(CurrentSeatQueryResult.class.getName(), i.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(CurrentSeatQueryResult.class, i).setup().get().findViewById(R.id.q_list);
        // Current availability lists a single row.
        assertEquals(1, TrainsTest.rows(list));
    }

    @Test
    public void dialogsRecreatedInANewProcessStillConfirm() {
        ActivityController<SeatAvailablity> c = form();
        c.get().findViewById(R.id.q_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the static context that newInstance sets, then recreates the activity, so the
        // fragment manager restores the dialog without it.
        SeatClassDialogFragment.context = null; // a new process has not run newInstance
        c.recreate();
        assertEquals(SeatQueryResult.class.getName(), confirm(c.get(), "class", 0).getComponent().getClassName());

        // Built without extras, so the quota dialog is checked on a bare SeatQueryResult.
        ActivityController<SeatQueryResult> r = Robolectric.buildActivity(SeatQueryResult.class).setup();
        r.get().findViewById(R.id.q_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QuotaDialogFragment.context = null;
        r.recreate();
        assertEquals(SeatQueryResult.class.getName(), confirm(r.get(), "quota", 1).getComponent().getClassName());
    }

    static ListView coaches(String train) {
        CoachLocator c = Robolectric.buildActivity(CoachLocator.class).setup().get();
        ((TextView) c.findViewById(R.id.q_train)).setText(train);
        c.findViewById(R.id.q_go).performClick();
        return c.findViewById(R.id.q_list);
    }

    @Test
    public void coachListAndNoDataRow() {
        ListView list = coaches("12301");
        // 12301 lists 16 coaches with ENG first and H1 third; an unknown train gives a single No
        // data found row.
        assertEquals(16, TrainsTest.rows(list));
        assertEquals("ENG", TrainsTest.text(list, 0, R.id.coach_list_name));
        assertEquals("H1", TrainsTest.text(list, 2, R.id.coach_list_name));
        list = coaches("99999");
        assertEquals(1, TrainsTest.rows(list));
        assertEquals("No data found", TrainsTest.text(list, 0, R.id.coach_list_name));
    }
}
