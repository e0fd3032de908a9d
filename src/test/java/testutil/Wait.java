/*
 * Polls a condition between runs of Robolectric's main looper, so tests can wait for results that
 * arrive asynchronously.
 */
package testutil;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper, letting background work (AsyncTask, Volley) finish, until a condition holds. */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before every check, so callbacks posted since the last pass run
            // first; a condition met on the pass after the deadline still succeeds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 15 s");
            try {
                // The short sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
