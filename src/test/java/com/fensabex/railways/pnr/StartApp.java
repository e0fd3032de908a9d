/*
 * start follows the launcher intent. When MainActivity redirects to Lang_Theme, the default
 * choices are confirmed and home is built from the intent that Lang_Theme then starts; otherwise
 * the home screen MainActivity built is shown directly. show prints every visible non-empty
 * TextView, depth first through printTexts, and draws the decor view to a PNG only in native
 * graphics mode. The optional card property names an R.id field whose screen is opened and
 * reported last.
 */
package com.fensabex.railways.pnr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import vector.media.livetrainstatus.app.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: brings up the stand-in server, launches the launcher activity as
 * Android does, prints what each screen shows and saves a PNG of it; confirms the first-start
 * choices and shows the home screen the same way, then, if asked, the screen of one home card.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        standin.StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A null intent means first_time was already stored, so MainActivity shows home itself.
        if (next != null && next.getComponent().getClassName().equals(Lang_Theme.class.getName())) {
            Activity langTheme = Robolectric.buildActivity(Lang_Theme.class, next).setup().get();
            show(langTheme, "1-language-and-theme");
            langTheme.findViewById(R.id.ll_confirm).performClick();
            // Rebuilds home from the intent Lang_Theme starts after confirm, so the home screen
            // reflects the choices just stored.
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(langTheme).getNextStartedActivity()).setup().get();
        }
        show(main, "2-home");
        // -Dcard=<a home card's id>, e.g. ll_traincancelled: taps that card and shows its screen
        // once its data has had a few seconds to arrive.
        String card = System.getProperty("card");
        if (card != null) {
            // Resolves the card name through R.id by reflection; a name with no such field throws
            // NoSuchFieldException.
            main.findViewById(R.id.class.getField(card).getInt(null)).performClick();
            Intent screen = shadowOf(main).getNextStartedActivity();
            // Builds whichever activity the card starts, from the class name in the intent's
            // component.
            Activity opened = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
            // Idles the main looper every 50 ms for 5 seconds, so results posted back from other
            // threads are handled before the screen is printed.
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            show(opened, "3-" + card);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("=== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
        printTexts(activity.getWindow().getDecorView());
        // A PNG is drawn only in NATIVE graphics mode; in any other mode the method stops after
        // printing the text.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("(no PNG: Robolectric's native graphics exist for x86_64 Linux only)");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the size of the decor view as laid out during setup.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; each run overwrites the file of the same name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skips hidden or gone views along with their children, so the text of collapsed sections
        // is not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recurses into children in layout order, which gives a depth-first listing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
