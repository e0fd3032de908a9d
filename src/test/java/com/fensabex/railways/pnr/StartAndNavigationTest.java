/*
 * Checks start-up and navigation from the home screen. launch builds MainActivity from the
 * launcher intent, and home first sets first_time so that launch shows the home cards instead of
 * redirecting to Lang_Theme. nextStarted consumes the next started intent and reports it as a
 * class name, or as an action for an intent without a component. Theme and language are chosen
 * through dialogs and stored in the preferences file; each choice restarts MainActivity, so the
 * tests check the effect by launching again. The locale is reset after each test because choosing
 * Hindi changes it.
 */
package com.fensabex.railways.pnr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import vector.media.livetrainstatus.app.R;
import vector.media.livetrainstatus.app.aa.SchaduleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndNavigationTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same file the app reads first_time, theme and lang from; values stay between launches
     * within one test.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);

    @After
    public void resetLocale() {
        Locale.setDefault(Locale.ENGLISH);
    }

    /** Launches the manifest's launcher activity as Android does. */
    private Activity launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private Activity home() {
        prefs.edit().putBoolean("first_time", true).commit();
        return launch();
    }

    private String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", next);
        // Explicit intents give their class name and implicit ones give their action.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void firstRunOpensLangThemeAndConfirmStoresChoicesAndOpensHome() {
        // Nothing is stored yet, so MainActivity starts Lang_Theme and finishes itself.
        Activity main = launch();
        assertEquals(Lang_Theme.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());

        Activity langTheme = Robolectric.buildActivity(Lang_Theme.class).setup().get();
        langTheme.findViewById(R.id.ll_hindi).performClick();
        langTheme.findViewById(R.id.ll_dark).performClick();
        // Hindi and dark are picked before confirm, which stores theme, lang and first_time and
        // starts MainActivity again.
        langTheme.findViewById(R.id.ll_confirm).performClick();
        assertEquals("dark", prefs.getString("theme", null));
        assertEquals("hi", prefs.getString("lang", null));
        assertTrue(prefs.getBoolean("first_time", false));
        assertEquals(MainActivity.class.getName(), nextStarted(langTheme));

        Activity again = launch();
        // With first_time now stored, launch shows the home cards instead of redirecting.
        assertNotNull(again.findViewById(R.id.ll_pnrstatus));
    }

    private void chooseInDialog(Activity activity, int button, int which) {
        activity.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps the chosen dialog button, then idles the main looper so any work posted by the
        // choice runs before the assertions.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int homeBackground(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_frame);
        // The first child of content_frame is the inflated home layout; its solid background
        // colour tells the dark layout from the light one.
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void themeDialogSwitchesBetweenDarkAndLightLayouts() {
        Activity activity = home();
        assertEquals(context.getColor(R.color.bg_light), homeBackground(activity));
        // In the theme dialog the negative button picks dark and the positive button picks light.
        chooseInDialog(activity, R.id.btn_theme_change, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("dark", prefs.getString("theme", null));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        activity = launch();
        assertEquals(context.getColor(R.color.bg_dark), homeBackground(activity));
        chooseInDialog(activity, R.id.btn_theme_change, AlertDialog.BUTTON_POSITIVE);
        assertEquals("light", prefs.getString("theme", null));
        assertEquals(context.getColor(R.color.bg_light), homeBackground(launch()));
    }

    @Test
    public void hindiShowsTheHindiHomeStrings() {
        Activity activity = home();
        // In the language dialog the negative button picks Hindi.
        chooseInDialog(activity, R.id.btn_lang_change, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("hi", prefs.getString("lang", null));
        activity = launch();
        // The first child of the PNR card is its label, read after a fresh launch has applied the
        // stored language.
        TextView label = (TextView) ((ViewGroup) activity.findViewById(R.id.ll_pnrstatus)).getChildAt(0);
        assertEquals("पीएनआर स्थिति", label.getText().toString());
    }

    @Test
    public void eachHomeCardStartsItsScreen() {
        // Pairs each home card id with the activity it must start; the live status and station
        // status cards both open LiveStatus.
        Object[][] cards = {
                {R.id.booktcket, BookTicket.class}, {R.id.ll_searchtrains, FindTrain.class},
                {R.id.ll_timetable, SchaduleActivity.class}, {R.id.ll_livestatus, LiveStatus.class},
                {R.id.ll_pnrstatus, PnrStatus.class}, {R.id.ll_seatavailability, SeatAvailablity.class},
                {R.id.ll_fareenquiry, TrainFare.class}, {R.id.ll_setalarm, AlarmActivity.class},
                {R.id.ll_stationstatus, LiveStatus.class}, {R.id.ll_routeschedule, RouteSchedule.class},
                {R.id.ll_coachlocator, CoachLocator.class}, {R.id.ll_platformlocator, PlatformEnquiry.class},
                {R.id.ll_railwayhelpline, RailwayHelpline.class}, {R.id.ll_traincancelled, Traincancelled_pager.class},
                {R.id.ll_traindiverted, TrainDiverted.class}, {R.id.ll_trainrescheduled, TrainRescheduled.class},
                {R.id.ll_seatmap, SeatMap.class}, {R.id.ll_mealcharges, MealCharge.class},
                {R.id.ll_refundrules, RefundBookTicket.class}, {R.id.ll_nearest_station, NearestMetroStations.class},
                {R.id.ll_railway_wifi, RailwayWiFi.class}};
        Activity activity = home();
        // One activity serves every click, because nextStarted consumes each started intent in
        // turn.
        for (Object[] card : cards) {
            activity.findViewById((Integer) card[0]).performClick();
            assertEquals(((Class<?>) card[1]).getName(), nextStarted(activity));
        }
    }

    @Test
    public void eachMenuRowStartsItsScreenAndRateUsOpensTheStore() {
        Class<?>[] rows = {SchaduleActivity.class, LiveStatus.class, PnrStatus.class, TrainFare.class,
                FindTrain.class, SeatAvailablity.class, RouteSchedule.class, LiveStatus.class,
                PlatformEnquiry.class, CoachLocator.class, Traincancelled_pager.class, TrainRescheduled.class,
                TrainDiverted.class, SeatMap.class, RefundBookTicket.class, MealCharge.class,
                AlarmActivity.class, RailBudget.class};
        Activity activity = home();
        // Makes the side menu visible so its list can be clicked without opening the drawer.
        activity.findViewById(R.id.menu_frame).setVisibility(android.view.View.VISIBLE);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The menu has one row more than rows: the last row opens a store page by URL instead of
        // an activity.
        assertEquals(rows.length + 1, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            // Item position i must start rows[i]; LiveStatus appears twice, at positions 1 and 7.
            list.performItemClick(null, i, i);
            assertEquals(rows[i].getName(), nextStarted(activity));
        }
        list.performItemClick(null, rows.length, rows.length);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.fensabex.railways.pnr", rate.getDataString());
    }
}
