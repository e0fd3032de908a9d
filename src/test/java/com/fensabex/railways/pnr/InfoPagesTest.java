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
import android.widget.ListView;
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
    private MainActivity main;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("vector.media.livetrainstatus.app", 0).edit().putBoolean("first_time", true).commit();
        InterstitialAd.setTestFill(false);
        AdLoader.setTestAd(null);
    }

    private MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Opens the screen the last tap started and checks its class, title and loaded page. */
    private void assertPage(Class<? extends Activity> cls, int title) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, i).setup().get();
        assertEquals(a.getString(title), String.valueOf(((Toolbar) a.findViewById(R.id.toolbar)).getTitle()));
        String url = shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(cls + " " + url, url != null && url.startsWith("https://"));
    }

    @Test
    public void eachCardOpensItsTitledPage() {
        launch();
        Object[][] cards = {
                {R.id.booktcket, BookTicket.class, R.string.book_ticket},
                {R.id.ll_fareenquiry, TrainFare.class, R.string.fare_enquiry1},
                {R.id.ll_platformlocator, PlatformEnquiry.class, R.string.platform_location1},
                {R.id.ll_railwayhelpline, RailwayHelpline.class, R.string.card_railway_helpline},
                {R.id.ll_traindiverted, TrainDiverted.class, R.string.train_diverted1},
                {R.id.ll_trainrescheduled, TrainRescheduled.class, R.string.train_rescheduled1},
                {R.id.ll_seatmap, SeatMap.class, R.string.seat_map1},
                {R.id.ll_mealcharges, MealCharge.class, R.string.meal_charges1},
                {R.id.ll_refundrules, RefundBookTicket.class, R.string.book_ticket}};
        for (Object[] c : cards) {
            main.findViewById((Integer) c[0]).performClick();
            assertPage((Class<? extends Activity>) c[1], (Integer) c[2]);
        }
    }

    @Test
    public void menuRowsOpenTheirPages() {
        launch();
        ListView menu = (ListView) main.findViewById(R.id.menu_frame).findViewById(android.R.id.list);
        Object[][] rows = {{3, TrainFare.class, R.string.fare_enquiry1}, {8, PlatformEnquiry.class, R.string.platform_location1},
                {14, RefundBookTicket.class, R.string.book_ticket}, {17, RailBudget.class, R.string.rail_budget1}};
        for (Object[] r : rows) {
            menu.performItemClick(null, (Integer) r[0], (Integer) r[0]);
            assertPage((Class<? extends Activity>) r[1], (Integer) r[2]);
        }
    }

    @Test
    public void progressFollowsTheLoadAndBackWalksThePageHistory() {
        for (Class<? extends Activity> cls : new Class[]{RailBudget.class, TrainFare.class}) {
            Activity a = Robolectric.buildActivity(cls).setup().get();
            WebView web = (WebView) a.findViewById(R.id.webView1);
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
            assertEquals(40, ((android.widget.ProgressBar) a.findViewById(R.id.progressBar1)).getProgress());
            shadowOf(web).setCanGoBack(true);
            a.onBackPressed();
            assertFalse(a.isFinishing());
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            shadowOf(web).setCanGoBack(false);
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void adHandedToStandInFillsHomeAdContainer() {
        AdLoader.setTestAd(new UnifiedNativeAd("Fast trains", "Book in a tap", "Install", null, null, null, null, null,
                false, new ColorDrawable(Color.BLUE)));
        LinearLayout container = (LinearLayout) launch().findViewById(R.id.native_ad_container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals("Fast trains", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(View.INVISIBLE, container.findViewById(R.id.ad_price).getVisibility());
    }
}
