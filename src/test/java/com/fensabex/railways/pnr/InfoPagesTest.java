/*
 * Checks the web information screens and the home screen's ad paths under Robolectric. setUp
 * stores first_time as true and resets both ad test hooks, so each test chooses its own ad
 * outcome. launch starts MainActivity from the package's launcher intent and keeps it in main.
 * openWifi uses main to follow the Wi-Fi card to its screen.
 */
package com.fensabex.railways.pnr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import vector.media.livetrainstatus.app.R;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    /**
     * Set by launch; openWifi reads the started activities from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("vector.media.livetrainstatus.app", 0).edit().putBoolean("first_time", true).commit();
        // By default interstitial loads get no fill and the native loader has no ad to hand out;
        // single tests switch these on.
        InterstitialAd.setTestFill(false);
        AdLoader.setTestAd(null);
    }

    private MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts MainActivity with the same launcher intent the home screen would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void eachInfoPageShowsItsTitleAndLoadsItsPage() {
        // Pairs each screen class with the title resource its toolbar must show.
        Object[][] pages = {
                {BookTicket.class, R.string.book_ticket}, {TrainFare.class, R.string.fare_enquiry1},
                {PlatformEnquiry.class, R.string.platform_location1}, {RailwayHelpline.class, R.string.card_railway_helpline},
                {TrainDiverted.class, R.string.train_diverted1}, {TrainRescheduled.class, R.string.train_rescheduled1},
                {SeatMap.class, R.string.seat_map1}, {MealCharge.class, R.string.meal_charges1},
                {RefundBookTicket.class, R.string.refund_rules1}, {RailBudget.class, R.string.rail_budget1}};
        for (Object[] p : pages) {
            // The unchecked cast relies on every first element being an Activity class.
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) p[0]).setup().get();
            assertEquals(a.getString((Integer) p[1]), String.valueOf(((Toolbar) a.findViewById(R.id.toolbar)).getTitle()));
            String url = shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
            // Only the https scheme is checked, and a failure message names the class and the
            // address.
            assertTrue(p[0] + " " + url, url != null && url.startsWith("https://"));
        }
    }

    @Test
    public void progressFollowsTheLoadAndBackWalksThePageHistory() {
        // Runs the same checks on RailBudget and on TrainFare.
        for (Class<? extends Activity> cls : new Class[]{RailBudget.class, TrainFare.class}) {
            Activity a = Robolectric.buildActivity(cls).setup().get();
            WebView web = (WebView) a.findViewById(R.id.webView1);
            // Calls the installed chrome client directly, as a load reaching 40 percent would.
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
            assertEquals(40, ((android.widget.ProgressBar) a.findViewById(R.id.progressBar1)).getProgress());
            shadowOf(web).setCanGoBack(true);
            // With history, back goes back once and keeps the screen open; with none, the second
            // back finishes it.
            a.onBackPressed();
            assertFalse(a.isFinishing());
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            shadowOf(web).setCanGoBack(false);
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    /**
     * Clicks the Wi-Fi card on a fresh home screen, checks that RailwayWiFi was started, and
     * builds that screen from the same intent.
     */
    private Activity openWifi() {
        launch().findViewById(R.id.ll_railway_wifi).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(RailwayWiFi.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(RailwayWiFi.class, i).setup().get();
    }

    @Test
    public void wifiImageShows() {
        ImageView img = (ImageView) openWifi().findViewById(R.id.img);
        assertNotNull(img.getDrawable());
        assertEquals(View.VISIBLE, img.getVisibility());
    }

    @Test
    public void interstitialErrorHidesOverlay() {
        View overlay = openWifi().findViewById(R.id.ll_Ad_Progress);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // With no fill, the overlay is gone after 2100 ms of main looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void filledInterstitialHidesOverlayAtOnceAndShows() {
        // With fill on, one idle is enough: the overlay hides and the interstitial is shown
        // exactly once.
        InterstitialAd.setTestFill(true);
        View overlay = openWifi().findViewById(R.id.ll_Ad_Progress);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(1, InterstitialAd.testShows());
    }

    @Test
    public void adHandedToStandInFillsHomeAdContainer() {
        // Only the headline and the call-to-action text are checked below, along with the price
        // view ending INVISIBLE.
        AdLoader.setTestAd(new UnifiedNativeAd("Fast trains", "Book in a tap", "Install", null, null, null, null, null,
                false, new ColorDrawable(Color.BLUE)));
        LinearLayout container = (LinearLayout) launch().findViewById(R.id.native_ad_container);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one ad view is added to the home container.
        assertEquals(1, container.getChildCount());
        assertEquals("Fast trains", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(View.INVISIBLE, container.findViewById(R.id.ad_price).getVisibility());
    }
}
